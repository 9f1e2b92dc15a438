/*
 * Recording list filter that stores a single statusIn String next to the object type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs;

public class KalturaRecordActionListFilter extends AbsKalturaFilter
{
    private String statusIn;

    public KalturaRecordActionListFilter(String objectType, String statusIn)
    {
        super(objectType);
        this.statusIn = statusIn;
    }
}
