/*
 * Holds an expiry, a session duration and a hash type that the constructor always sets to
 * "SHA256". With no getters or setters, the values are fixed once built.
 */
package com.zenbezo.cellcomtvsdk.models;

public class KalturaAppTokenObject {
    private long expiry;
    private long sessionDuration;
    private String hashType ;

    public KalturaAppTokenObject( long expiry, long sessionDuration) {
        this.expiry = expiry;
        this.sessionDuration = sessionDuration;
        this.hashType = "SHA256";
    }
}
