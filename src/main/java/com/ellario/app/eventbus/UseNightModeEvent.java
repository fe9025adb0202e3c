/*
 * EventBus message that carries the night-mode value just stored.
 */
package com.ellario.app.eventbus;

public class UseNightModeEvent {
    public final boolean useNightMode;

    public UseNightModeEvent(boolean useNightMode) {
        this.useNightMode = useNightMode;
    }
}
