package com.zenbezo.cellcomtvsdk.kaltura.params;

/**
 * General class for Common params shared between all platform types
 * Mobile / TV and etc...
 */

public abstract class KalturaGeneralParams {

    /**
     * Each concrete subclass returns fixed constants, so one instance serves per platform type.
     */
    public abstract String getApplicationName();
    public abstract String getPlatform();
}
