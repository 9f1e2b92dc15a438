/*
 * Context result with two life-cycle strings and an offline-playback flag, each parsed from the
 * JSON key of the same name. A missing flag reads false, and the missing strings read null. The
 * content-type header is passed through to AbsKalturaResult.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KGetContextResult extends AbsKalturaResult {
    @SerializedName("fullLifeCycle")
    private String fullLifeCycle;

    @SerializedName("viewLifeCycle")
    private String viewLifeCycle;

    @SerializedName("isOfflinePlayBack")
    private boolean isOfflinePlayBack;

    public KGetContextResult(String contentTypeHeader) {
        super(contentTypeHeader);
    }

    public String getFullLifeCycle() {
        return fullLifeCycle;
    }

    public String getViewLifeCycle() {
        return viewLifeCycle;
    }

    public boolean isOfflinePlayBack() {
        return isOfflinePlayBack;
    }
}
