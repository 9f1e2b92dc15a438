/*
 * Supplies the fixed application name and "Android" platform string that the mobile build reports
 * through the general params type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.params;

public class KalturaMobileParams extends KalturaGeneralParams {

    public static final String PLATFORM = "Android";
    public static final String APPLICATION_NAME = "com.Kaltura.Cellcom.mobile";

    @Override
    public String getApplicationName() {
        return APPLICATION_NAME;
    }


    @Override
    public String getPlatform() {
        return PLATFORM;
    }

}
