/*
 * Holds a page size and index and offers two ways to build it: one passes the given object type to
 * AbsKalturaPager, the other passes null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.pager;

import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;

public class KalturaProgramsPager extends AbsKalturaPager
{
    private int pageSize;
    private int pageIndex;

    public KalturaProgramsPager(String objectType, int pageSize, int pageIndex)
    {
        super(objectType);

        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    public KalturaProgramsPager(int pageSize, int pageIndex)
    {
        // The default pagers elsewhere use this constructor; for example, new
        // KalturaProgramsPager(50, 1) gives size 50, index 1 and a null object type.
        super(null);

        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
