/*
 * Result model that Gson fills with an offline-playback flag and the full and view life-cycle
 * strings, each bound by its JSON key.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KAssetFileContextResult extends AbsKalturaResult {

    /**
     * Stays false when the key is missing, as that is Java's default for a boolean field.
     */
    @SerializedName("isOfflinePlayBack")
    private boolean isOfflinePlayBack;

    @SerializedName("fullLifeCycle")
    private String fullLifeCycle;

    @SerializedName("viewLifeCycle")
    private String viewLifeCycle;

    public KAssetFileContextResult(String objectType) {
        super(objectType);
    }


}
