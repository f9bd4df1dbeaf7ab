/*
 * Wraps one Otto Bus that enforces the main thread, and forwards register, unregister and post
 * calls onto the main looper so that callers on any thread can use them.
 */
package com.garrevio.messenger.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.jetbrains.annotations.NotNull;

public class EventBus {

    private static final String TAG = EventBus.class.getSimpleName();
    /**
     * ThreadEnforcer.MAIN makes the Bus reject calls made off the main thread, which is why every
     * call below goes through HANDLER.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.MAIN, "main");
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private EventBus() {
        // No instance.
    }

    /**
     * @param object Object to unregister
     */
    public static void unregister(@NotNull final Object object) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                BUS.unregister(object);
            }
        });
    }

    /**
     * @param event Object to send to subscribers
     */
    public static void postEvent(final Object event) {
        // Delivery is asynchronous. The main queue runs these tasks in the order they were posted,
        // so a register queued earlier takes effect before this event is delivered, and an event
        // queued before an unregister still reaches that subscriber.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                BUS.post(event);
            }
        });
    }

    /**
     * @param object Object to register
     */
    public static void register(@NotNull final Object object) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                BUS.register(object);
            }
        });
    }

}
