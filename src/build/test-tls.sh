#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-test-resources. $1 = output dir.
# Self-signed certificate for the server stand-in whose SAN lists every host name in
# stubs/hosts (the app's URLs, pointed at 127.0.0.1), and a trust store holding it.
set -euo pipefail
OUT=$1
BASEDIR=$(cd "$(dirname "$0")/../.." && pwd)
[ -f "$OUT/truststore.p12" ] && [ "$OUT/truststore.p12" -nt "$BASEDIR/stubs/hosts" ] && exit 0
rm -rf "$OUT"; mkdir -p "$OUT"
SAN=$(awk '{print "dns:" $2}' "$BASEDIR/stubs/hosts" | paste -sd, -)
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=localhost" -ext "SAN=$SAN,dns:localhost,ip:127.0.0.1" \
  -storetype PKCS12 -keystore "$OUT/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore "$OUT/server.p12" -storepass changeit -rfc -file "$OUT/server.crt"
keytool -importcert -noprompt -alias server -file "$OUT/server.crt" \
  -storetype PKCS12 -keystore "$OUT/truststore.p12" -storepass changeit
