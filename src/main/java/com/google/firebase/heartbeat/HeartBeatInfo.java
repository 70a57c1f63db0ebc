package com.google.firebase.heartbeat;

/**
 * Tells which heartbeats are due for an SDK key: none, the SDK's own, the global one, or both.
 */
public interface HeartBeatInfo {

    enum HeartBeat {
        NONE,
        SDK,
        GLOBAL,
        COMBINED
    }

    HeartBeat getHeartBeatCode(String key);
}
