package com.google.firebase.heartbeat;

/**
 * Marker for the libraries that HeartBeatController receives as a set of components.
 */
public interface HeartBeatLibrary {
}
