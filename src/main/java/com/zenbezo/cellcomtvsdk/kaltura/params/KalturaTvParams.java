/*
 * Supplies the fixed application name and "STB" platform string that the TV build reports through
 * the general params type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.params;

public class KalturaTvParams extends KalturaGeneralParams {

    public static final String PLATFORM = "STB";
    public static final String APPLICATION_NAME = "com.Kaltura.Cellcom.androidTV";

    @Override
    public String getApplicationName() {
        return APPLICATION_NAME;
    }


    @Override
    public String getPlatform() {
        return PLATFORM;
    }
}
