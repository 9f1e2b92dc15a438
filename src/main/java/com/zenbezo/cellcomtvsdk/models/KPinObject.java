/*
 * Holds a PIN request body: object type, PIN, origin and type. One of two constructors sets all of
 * them.
 */
package com.zenbezo.cellcomtvsdk.models;

public class KPinObject {


    String objectType;
    String pin;
    String origin;
    String type;

    /**
     * Fills fixed defaults for object type, origin "USER" and type "PARENTAL", so callers supply
     * only the PIN.
     */
    public KPinObject(String pin) {

        objectType = "KalturaPin";
        this.pin = pin;
        origin = "USER";
        type = "PARENTAL";

    }

    /**
     * Lets the caller set every field, for requests that need other origin or type values.
     */
    public KPinObject(String objectType, String pin, String origin, String type) {
        this.objectType = objectType;
        this.pin = pin;
        this.origin = origin;
        this.type = type;
    }
}
