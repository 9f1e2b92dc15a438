/*
 * Result model for deleting a personal list entry. It keeps the deleted flag as text, which the
 * isDeleted getter and toString expose.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KPersonalListDeleteResult extends AbsKalturaResult
{
    /**
     * No annotation is given, so Gson maps the JSON key "deleted" by field name. The field stays
     * null when the key is absent.
     */
    private String deleted;

    public KPersonalListDeleteResult(String objectType)
    {
        super(objectType);
    }

    public String isDeleted()
    {
        return deleted;
    }

    @Override
    public String toString()
    {
        return "KPersonalListDeleteResult{" + "deleted=" + deleted
                + '}';
    }
}
