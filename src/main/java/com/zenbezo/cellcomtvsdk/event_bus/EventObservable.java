/*
 * Delivers an event to every registered observer by looping over a snapshot of the observer list,
 * so observers that register or unregister during delivery don't disturb the loop.
 */
package com.zenbezo.cellcomtvsdk.event_bus;

import android.database.Observable;

import java.util.ArrayList;

public class EventObservable extends Observable<EventObserver> {
    /**
     * Observers receive a null argument.
     */
    public void notifyEvent(EventType eventType) {
        //clone the list
        ArrayList<EventObserver> copy = new ArrayList<>(mObservers);
        synchronized (copy)
        {
            for (EventObserver observer: copy)
                observer.onEvent(eventType, null);
        }
    }
    
    public void notifyEvent(EventType eventType, Object arg) {
        //clone the list
        ArrayList<EventObserver> copy = new ArrayList<>(mObservers);
        synchronized (copy)
        {
            for (EventObserver observer: copy)
                observer.onEvent(eventType, arg);
        }
    }
    
}
