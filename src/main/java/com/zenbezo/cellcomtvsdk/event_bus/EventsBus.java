/*
 * Process-wide registry that maps each EventType to its own EventObservable, created lazily on the
 * first registration. Notifying a type forwards the event and its optional argument to that
 * observable's observers. Notifying a type that was never registered throws IllegalStateException,
 * so senders can guard the call with hasListeners.
 */
package com.zenbezo.cellcomtvsdk.event_bus;

import java.util.HashMap;

public class EventsBus {

    private static EventsBus instance;
    private HashMap<EventType, EventObservable> mObservableHashMap = new HashMap<EventType, EventObservable>();

    private EventsBus() {
        // Singleton
    }

    /**
     * Creates the single instance on first use; the method is synchronized so concurrent first
     * calls share one object.
     */
    public static synchronized EventsBus getInstance() {
        if (instance == null) {
            instance = new EventsBus();
        }

        return instance;
    }

    public void registerEvent(EventType eventType, EventObserver eventObserver) {
        EventObservable eventObservable = mObservableHashMap.get(eventType);
        if (eventObservable == null) {
            eventObservable = new EventObservable();
            mObservableHashMap.put(eventType, eventObservable);

        }

        // Android's Observable throws IllegalStateException for an observer that is already
        // registered; the duplicate is logged and ignored.
        try {
            eventObservable.registerObserver(eventObserver);
        } catch (IllegalStateException err) {
            err.printStackTrace();
        }

    }

    public void unregisterEvent(EventType eventType, EventObserver eventObserver) {
        EventObservable eventObservable = mObservableHashMap.get(eventType);

        if (eventObservable != null) {
            try {
                // Removing an observer that isn't registered throws IllegalStateException, which
                // is only logged.
                eventObservable.unregisterObserver(eventObserver);
            } catch (IllegalStateException err) {
                err.printStackTrace();
            }
        }
    }

    public void notifyEvent(EventType eventType) {
        EventObservable eventObservable = mObservableHashMap.get(eventType);
        if (eventObservable != null) {
            eventObservable.notifyEvent(eventType);
        } else {
            throw new IllegalStateException("Event observable for event " + eventType + " does not exist");
        }
    }

    public void notifyEvent(EventType eventType, Object object) {
        EventObservable eventObservable = mObservableHashMap.get(eventType);
        if (eventObservable != null) {
            eventObservable.notifyEvent(eventType, object);
        } else {
            throw new IllegalStateException("Event observable for event " + eventType + " does not exist");
        }
    }

    /**
     * True once the type has ever been registered, even after every observer has unregistered,
     * because observables are never removed from the map.
     */
    public boolean hasListeners(EventType eventType) {
        return mObservableHashMap.get(eventType) != null;
    }


}
