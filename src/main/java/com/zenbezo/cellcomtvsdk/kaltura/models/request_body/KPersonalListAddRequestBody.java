/*
 * Wraps one KPersonalListObject and keeps the caller's reference rather than a copy.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.models.KPersonalListObject;

/**
 * PersonalList
 */
public class KPersonalListAddRequestBody extends AbsKalturaRequestBody
{
    /**
     * Package-private rather than private, so other classes in this package can read or replace it
     * directly.
     */
    KPersonalListObject personalList;

    /**
     * Constructor
     *
     * @param personalList  the personalList
     */
    public KPersonalListAddRequestBody(KPersonalListObject personalList)
    {
        this.personalList = personalList;
    }
}
