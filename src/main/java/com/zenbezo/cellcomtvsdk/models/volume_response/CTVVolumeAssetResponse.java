/*
 * A Gson target whose Content is a single asset typed by the abstract base class. No field has an
 * accessor, so nothing parsed into it can be read.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;

public class CTVVolumeAssetResponse {

    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Content")
    private CTVAbsMusicAsset Content;
}
