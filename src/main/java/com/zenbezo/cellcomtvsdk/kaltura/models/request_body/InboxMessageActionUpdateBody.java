/*
 * Pairs a message id with the new status to apply; both Strings are stored as passed, including
 * null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class InboxMessageActionUpdateBody extends AbsKalturaRequestBody
{
    private String id;
    private String status;


    public InboxMessageActionUpdateBody(String id, String status) {
        this.id = id;
        this.status = status;
    }
}
