package com.mivovex.android;

/**
 * Holds permission names built from the application id, so they follow the id if it changes.
 */
public final class Manifest {

    public static final class permission {
        /**
         * For "com.mivovex.android" this gives "com.mivovex.android.permission.JPUSH_MESSAGE";
         * the string must match the manifest declaration exactly for the permission to match.
         */
        public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }

}
