/*
 * Holds the id of the token to delete; @SerializedName makes Gson write the field under the name
 * "id".
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class DeleteTokenRequestBody extends AbsKalturaRequestBody
{
    @SerializedName("id")
    private String tokenId;

    public DeleteTokenRequestBody(String id){
        tokenId = id;
    }
}
