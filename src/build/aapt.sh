#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   $1 = ${project.build.directory}   $2 = framework-res.apk
# Needs: aapt (Debian package 'aapt'), framework-res.apk ('android-framework-res'), a JDK ('jar').
# com.mivovex.utils.R and com.mivovex.androideventbus.R are checked in; their ids are pinned in
# src/main/res/values/public.xml, so no R is generated for those two packages.
set -euo pipefail
TARGET=$1
FRAMEWORK_RES=$2
BASEDIR=$(cd "$(dirname "$0")/../.." && pwd)
GEN=$TARGET/generated-sources/r

# --- 0. explode every copied .aar (a zip) into a directory of the same name --------------
for aar in "$TARGET"/aar/main/*.aar "$TARGET"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
done

# --- 0b. the handmark PullToRefresh apklib: sources (a source root in pom.xml) and res ----
APKLIB=$TARGET/apklib/pulltorefresh
for lib in "$TARGET"/apklib/*.apklib; do
  [ -f "$lib" ] || continue
  [ -d "$APKLIB" ] && [ "$APKLIB" -nt "$lib" ] && continue
  rm -rf "$APKLIB"; mkdir -p "$APKLIB"; (cd "$APKLIB" && jar xf "$lib")
done

# --- 1. classes.jar (+ libs/*.jar) of every unpacked AAR onto the class path -------------
extract() { # $1 = exploded AARs root, $2 = destination; a stamp per jar skips repeats
  mkdir -p "$2/.aar-stamps"
  find "$1" \( -path '*/classes.jar' -o -path '*/libs/*.jar' \) -type f | sort | while read -r jar; do
    stamp="$2/.aar-stamps/$(echo "${jar#$1/}" | tr / _)"
    [ "$stamp" -nt "$jar" ] && continue
    (cd "$2" && jar xf "$jar") && touch "$stamp"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
extract "$TARGET/aar/main" "$TARGET/classes"
[ -d "$TARGET/aar/test" ] && extract "$TARGET/aar/test" "$TARGET/test-classes"

# --- 2. res dirs and R packages of the main AARs and the apklib --------------------------
RES_ARGS=()
PKGS=(com.mivovex.widget)
while read -r manifest; do
  dir=$(dirname "$manifest")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$pkg")
  elif [ -s "$dir/R.txt" ]; then
    PKGS+=("$pkg")
  fi
done < <(find "$TARGET/aar/main" "$APKLIB" -maxdepth 2 -name AndroidManifest.xml | sort)
EXTRA=$(IFS=:; echo "${PKGS[*]}")

# --- 3. aapt: app res first (wins), library res as overlays ----------------------------
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_"
# the checked-in com.mivovex.android.Manifest holds the custom permission's name
rm -f "$GEN/com/mivovex/android/Manifest.java"
echo "aapt: R.java for $(find "$GEN" -name R.java | wc -l) packages, $(stat -c %s "$TARGET/resources.ap_") byte resources.ap_"
