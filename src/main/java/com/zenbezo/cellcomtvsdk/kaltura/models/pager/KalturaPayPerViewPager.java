/*
 * Pager that takes its object type explicitly and keeps its own pageSize and pageIndex fields. No
 * bounds are checked, so zero or negative values are stored as given.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.pager;

import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;

public class KalturaPayPerViewPager extends AbsKalturaPager
{
    private int pageSize;
    private int pageIndex;

    public KalturaPayPerViewPager(String objectType, int pageSize, int pageIndex) {
        super(objectType);
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
