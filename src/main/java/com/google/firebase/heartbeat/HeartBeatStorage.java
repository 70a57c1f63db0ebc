/*
 * Keeps, in one private SharedPreferences file, the time each heartbeat key was last reported, and
 * says whether one is due now. A yes is recorded at once. The check and the write both run under
 * the single instance's lock, so a second caller later in the same day gets no.
 */
package com.google.firebase.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when each heartbeat was last sent, so that each is due at most once a day.
 */
class HeartBeatStorage {

    private static final String PREFERENCES_NAME = "FirebaseHeartBeat";
    private static final String GLOBAL = "fire-global";
    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Created by the first getInstance call; later calls return it and ignore the context they
     * pass.
     */
    private static HeartBeatStorage instance;

    private final SharedPreferences preferences;

    private HeartBeatStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    static synchronized HeartBeatStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatStorage(context);
        }
        return instance;
    }

    synchronized boolean shouldSendSdkHeartBeat(String key, long millis) {
        return isDue(key, millis);
    }

    synchronized boolean shouldSendGlobalHeartBeat(long millis) {
        return isDue(GLOBAL, millis);
    }

    /** True, and recorded, when the key was never sent or was last sent a day or more ago. */
    private boolean isDue(String key, long millis) {
        // Example: stored 1,000, asked at 86,400,999: the gap of 86,399,999 is under a day, so not
        // due. At 86,401,000 it is due. A time before the stored one gives a negative gap, so it
        // is not due either.
        if (preferences.contains(key) && millis - preferences.getLong(key, -1) < ONE_DAY_MILLIS) {
            return false;
        }
        // commit writes before it returns; its boolean result is not read here.
        preferences.edit().putLong(key, millis).commit();
        return true;
    }
}
