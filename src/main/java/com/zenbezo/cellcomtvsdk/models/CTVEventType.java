/*
 * Lists playback event kinds, each carrying the fixed event-type string that getEventType returns.
 */
package com.zenbezo.cellcomtvsdk.models;

public enum CTVEventType {

    None("Ericsson.nv.svod.None"),
    Start("Ericsson.nv.svod.Start"),
    Stop("Ericsson.nv.svod.Stop"),
    Resume("Ericsson.nv.svod.Resume"),
    Pause("Ericsson.nv.svod.Pause");

    private String mEventType;

    CTVEventType(String eventType) {
        this.mEventType = eventType;
    }

    public String getEventType() {
        return mEventType;
    }

}
