/*
 * Names one asset by id plus a reference type; the constructor's assetId parameter is stored in
 * the field called id.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KAssetActionGetRequestBody extends AbsKalturaRequestBody
{
    private String id;
    private String assetReferenceType;

    public KAssetActionGetRequestBody(String assetId, String assetReferenceType)
    {
        this.id = assetId;
        this.assetReferenceType = assetReferenceType;
    }
}
