/*
 * Holds a text value and its language from the "value" and "language" JSON keys, with no accessors
 * declared.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KalturaMultilingualDescription {

    @SerializedName("value")
    String value;

    @SerializedName("language")
    String mLanguage;
}
