package com.google.firebase.version;

import kotlin.KotlinVersion;

public final class LibraryVersion {

    /**
     * Returns the runtime version string.
     *
     * @return null when the version class is not available.
     */
    public static String getVersion() {
        // KotlinVersion may be absent at runtime; catching NoClassDefFoundError turns that into a
        // null result instead of a crash.
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }
}
