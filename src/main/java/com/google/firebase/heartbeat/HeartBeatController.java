/*
 * Works out which kind of heartbeat is due for a key by asking a shared storage object two
 * questions at the same instant. The component registration builds the controller from the
 * container's Context and its set of HeartBeatLibrary entries. The private constructor wraps the
 * storage lookup in a Lazy, so HeartBeatStorage.getInstance runs only on first use. The
 * package-private constructor lets callers supply storage and executor directly.
 */
package com.google.firebase.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeatController implements HeartBeatInfo {

    private static final ThreadFactory threadFactory =
            (Runnable runnable) -> new Thread(runnable, "heartbeat-information-executor");
    private final Executor executor;
    private Provider<HeartBeatStorage> storage;

    private HeartBeatController(Context context, Set<HeartBeatLibrary> sdks) {
        // A core size of 0 and a maximum of 1 with an unbounded queue means the pool starts at
        // most one thread. That thread runs queued tasks one at a time and ends after 30 idle
        // seconds.
        this(
                new Lazy(() -> HeartBeatStorage.getInstance(context)),
                sdks,
                new ThreadPoolExecutor(
                        /* corePoolSize= */ 0,
                        /* maximumPoolSize= */ 1,
                        /* keepAliveTime= */ 30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        threadFactory));
    }

    HeartBeatController(
            Provider<HeartBeatStorage> storage, Set<HeartBeatLibrary> sdks, Executor executor) {
        this.storage = storage;
        this.executor = executor;
    }

    public static Component<HeartBeatInfo> component() {
        Component.Builder<HeartBeatInfo> builder =
                Component.builder(HeartBeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.setOf(HeartBeatLibrary.class));
        // The factory runs when the container resolves HeartBeatInfo, once the required Context
        // and the HeartBeatLibrary set declared above can be supplied.
        builder.factory(container -> new HeartBeatController(container.get(Context.class), container.setOf(HeartBeatLibrary.class)));

        return builder.build();
    }

    @Override
    public HeartBeatInfo.HeartBeat getHeartBeatCode(String key) {
        long currentMillis = System.currentTimeMillis();

        // Both checks get the same currentMillis, so their answers describe one moment, and each
        // storage.get() returns the instance held by the provider.
        boolean shouldSendSdkHeartBeat = storage.get().shouldSendSdkHeartBeat(key, currentMillis);
        boolean shouldSendGlobalHeartBeat = storage.get().shouldSendGlobalHeartBeat(currentMillis);

        // For example, SDK due and global not due falls through to the SDK branch. Both due yields
        // COMBINED, and neither due yields NONE.
        if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
            return HeartBeatInfo.HeartBeat.COMBINED;
        } else if (shouldSendGlobalHeartBeat) {
            return HeartBeatInfo.HeartBeat.GLOBAL;
        } else if (shouldSendSdkHeartBeat) {
            return HeartBeatInfo.HeartBeat.SDK;
        } else {
            return HeartBeatInfo.HeartBeat.NONE;
        }
    }
}
