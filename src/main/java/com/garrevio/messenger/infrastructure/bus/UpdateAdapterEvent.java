/*
 * Bus signal with no payload; both constructors do nothing, so the Throwable argument is dropped.
 */
package com.garrevio.messenger.infrastructure.bus;

public class UpdateAdapterEvent {
    public static final String TAG = UpdateAdapterEvent.class.getSimpleName();

    public UpdateAdapterEvent(Throwable throwable) {
    }

    public UpdateAdapterEvent() {
    }
}
