/*
 * Carries the id of one personal list as a string, kept exactly as passed with no validation.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KPersonalListDeleteRequestBody extends AbsKalturaRequestBody
{
    private String personalListId;

    /**
     * Constructor
     *
     * @param personalListId id
     */
    public KPersonalListDeleteRequestBody(String personalListId)
    {
        this.personalListId = personalListId;
    }
}
