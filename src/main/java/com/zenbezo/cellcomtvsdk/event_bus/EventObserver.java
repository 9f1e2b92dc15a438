/*
 * Callback that receives an event type and an optional argument, which may be null.
 */
package com.zenbezo.cellcomtvsdk.event_bus;

public interface EventObserver {
    void onEvent(EventType eventType, Object arg);
}
