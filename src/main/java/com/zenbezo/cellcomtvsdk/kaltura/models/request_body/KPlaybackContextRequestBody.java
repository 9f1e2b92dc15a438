/*
 * Holds an asset id, an asset type and a ContextData object, and overrides toString so the body
 * prints in one readable line.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ContextData;

/**
 * Body
 */
public class KPlaybackContextRequestBody extends AbsKalturaRequestBody
{
    private String assetId;
    private String assetType;
    private ContextData contextDataParams;



    /**
     * Constructor
     *
     * @param assetType         the param
     * @param contextDataParams the param
     */
    public KPlaybackContextRequestBody(String assetId, String assetType, ContextData contextDataParams)
    {
        this.assetId = assetId;
        this.assetType = assetType;
        this.contextDataParams = contextDataParams;
    }

    @Override
    public String toString()
    {
        // String concatenation prints null fields as null, and contextDataParams uses its own
        // toString. For example, id 12 and type media with no context give
        // KPlaybackContextRequestBody{assetId='12', assetType='media', contextDataParams=null}.
        return "KPlaybackContextRequestBody{" +
                "assetId='" + assetId + '\'' +
                ", assetType='" + assetType + '\'' +
                ", contextDataParams=" + contextDataParams +
                '}';
    }
}
