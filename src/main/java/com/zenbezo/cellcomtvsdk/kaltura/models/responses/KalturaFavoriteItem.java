/*
 * Holds one favourite entry (an asset, its id, a creation time and free-form extra data). It is
 * parsed by Gson, built from an object type plus id and extra data, or built from a
 * FavoriteActionAddResult whose object type and fields it copies.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KalturaFavoriteItem extends KalturaObject {

    @SerializedName("asset")
    private KAssetInfo mAsset;

    @SerializedName("assetId")
    private String mAssetId;

    @SerializedName("createDate")
    private Long mCreateDate;

    @SerializedName("extraData")
    private String extraData;

    /**
     * Leaves the asset and the creation time null; only the id and the extra data are set.
     */
    public KalturaFavoriteItem(String objectType, String assetId, String extraData) {
        super(objectType);
        mAssetId = assetId;
        this.extraData = extraData;
    }

    /**
     * Takes the result's values by reference, so the asset info object is shared with kasset
     * rather than duplicated.
     */
    public KalturaFavoriteItem(FavoriteActionAddResult kasset) {
        super(kasset.mObjectType);
        mAsset = kasset.mAssetInfo;
        mAssetId = kasset.mAssetId;
        mCreateDate = kasset.mCreateDate;
        extraData = kasset.mExtraData;


    }


    public KAssetInfo getAsset() {
        return mAsset;
    }

    public String getAssetId() {
        return mAssetId;
    }

    public long getCreateDate() {
        return mCreateDate;
    }

    public String getExtraData() {
        return extraData;
    }

}
