/*
 * Product price filter holding the file id list as one String, beside the object type passed to
 * AbsKalturaFilter.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaProductPriceFilter extends AbsKalturaFilter
{
    private String fileIdIn;

    public KalturaProductPriceFilter(String objectType,String fileIdIn) {
        super(objectType);
        this.fileIdIn = fileIdIn;
    }
}
