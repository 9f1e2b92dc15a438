/*
 * Rent confirmation body that adds a purchase token to the vodId and metadata from
 * CTVRentVODRequestBody.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import com.google.gson.annotations.SerializedName;

public class CTVRentVODConfirmRequestBody extends CTVRentVODRequestBody {

    public CTVRentVODConfirmRequestBody(String vodId, String displayPrice, String purchaseToken) {
        // Builds the parent's vodId and metadata first, then adds the token under the Gson key
        // "purchaseToken".
        super(vodId, displayPrice);

        this.mPurchaseToken = purchaseToken;
    }

    @SerializedName("purchaseToken")
    private String mPurchaseToken;

}
