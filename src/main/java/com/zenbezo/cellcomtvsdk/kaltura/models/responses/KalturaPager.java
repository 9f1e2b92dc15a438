/*
 * Carries page size and page index for list requests and hands objectType to AbsKalturaPager;
 * there are no getters, so the values are set only through the constructor.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;

/**
 * Filter pager (page size and 1-based page index) of list requests.
 */
public class KalturaPager extends AbsKalturaPager {

    private int pageSize;
    private int pageIndex;

    public KalturaPager(String objectType, int pageSize, int pageIndex) {
        super(objectType);
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
