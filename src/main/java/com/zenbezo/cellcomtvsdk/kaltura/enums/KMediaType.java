/*
 * Media item kinds, from linear channels to episodes, banners and cinema, each paired with a
 * capitalized display label returned by getTypeDescription.
 */
package com.zenbezo.cellcomtvsdk.kaltura.enums;

public enum KMediaType
{
    LINEAR("Linear"),
    MOVIE("Movie"),
    EPISODE("Episode"),
    SERIES("Series"),
    SEASON("Season"),
    PACKAGE("Package"),
    BANNER("Banner"),
    TRAILER("Trailer"),
    PROGRAM("Program"),
    EPG("Epg"),
    CINEMA("Cinema"),
    UNKNOWN("Unknown");

    private String typeDescription;

    KMediaType(String str)
    {
        this.typeDescription = str;
    }

    public String getTypeDescription()
    {
        return typeDescription;
    }
}
