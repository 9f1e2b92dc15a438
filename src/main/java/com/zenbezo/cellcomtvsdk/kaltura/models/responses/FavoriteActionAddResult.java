/*
 * Gson model of an added favorite: asset id, asset info, creation time and extra data. The fields
 * have no access modifier and no getters, so only code in this package reads them, and the long
 * creation time reads 0 when its key is absent.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class FavoriteActionAddResult extends AbsKalturaResult {

    @SerializedName("assetId")
    String mAssetId ;
    @SerializedName("asset")
    KAssetInfo mAssetInfo ;
    @SerializedName("createDate")
    long mCreateDate ;
    @SerializedName("extraData")
    String mExtraData ;

    public FavoriteActionAddResult(String objectType) {
        super(objectType);
    }
}
