// Stand-in for the discontinued Firebase Crash Reporting (com.google.firebase.crash, not served): nothing is
// sent anywhere; messages and reported errors go to the log only.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    private FirebaseCrash() {
    }

    public static void logcat(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void report(Throwable error) {
        Log.e("FirebaseCrash", "reported", error);
    }
}
