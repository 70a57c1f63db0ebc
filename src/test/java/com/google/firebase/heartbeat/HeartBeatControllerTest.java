/*
 * Checks that the component from HeartBeatController, run in a ComponentRuntime that also provides
 * the application Context, yields a HeartBeatInfo. For one day, that HeartBeatInfo reports
 * COMBINED on a tag's first call, NONE on a repeat, and SDK for a second tag.
 */
package com.google.firebase.heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerTest {

    @Test
    public void firstCallIsDueAndRepeatSameDayIsNone() {
        // The Context component hands the Robolectric application to whatever in the runtime asks
        // for Context.
        ComponentRuntime runtime = new ComponentRuntime(Executors.newSingleThreadExecutor(), Collections.emptyList(),
                Component.of(RuntimeEnvironment.getApplication(), Context.class), HeartBeatController.component());
        HeartBeatInfo info = runtime.get(HeartBeatInfo.class);
        // Nothing has been sent yet today, so both the global and the per-SDK heartbeat are due.
        assertEquals(HeartBeatInfo.HeartBeat.COMBINED, info.getHeartBeatCode("fire-test"));
        assertEquals(HeartBeatInfo.HeartBeat.NONE, info.getHeartBeatCode("fire-test"));
        // A new tag on the same day: the global heartbeat is already spent, so only the SDK part
        // is due.
        assertEquals(HeartBeatInfo.HeartBeat.SDK, info.getHeartBeatCode("fire-other"));
    }
}
