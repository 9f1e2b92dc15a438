/*
 * A filter with no criteria of its own; it only hands the object type to AbsKalturaFilter.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaAssetHistorySuppressFilter extends AbsKalturaFilter
{
    public KalturaAssetHistorySuppressFilter(String objectType) {
        super(objectType);
    }
}
