/*
 * Pairs a file id, kept in the field id, with a context type; both are stored as given.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KAssetFileGetContextRequestBody extends AbsKalturaRequestBody
{
    private String id;
    private String contextType;

    public KAssetFileGetContextRequestBody(String fileId, String contextType){
        this.id = fileId;
        this.contextType = contextType;
    }


}
