/*
 * Pay-per-view list result: a totalCount from the server and an array of KPayPerViewItem, each
 * returned as parsed; totalCount reads 0 when its key is missing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KPayPerViewResult extends AbsKalturaResult {


    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("objects")
    private KPayPerViewItem[] objects;

    public KPayPerViewResult(String contentTypeHeader) {
        super(contentTypeHeader);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public KPayPerViewItem[] getObjects() {
        return objects;
    }
}
