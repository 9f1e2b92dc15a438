/*
 * Orders watch-history entries by watched date: ascending for ASCENDING_DATE, and descending for
 * any other order value.
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryObject;

import java.util.Comparator;

public class KContinueWatchedTimeComparator implements Comparator<AssetHistoryObject> {

    public static final int ASCENDING_DATE = 0, DESCENDING_DATE = 1;
    private int mOrder;

    public KContinueWatchedTimeComparator(int order) {
        mOrder = order;
    }

    @Override
    public int compare(AssetHistoryObject o1, AssetHistoryObject o2) {
        // Long.compare yields -1, 0 or 1, so multiplying by -1 reverses it. Dates 100 and 200 give
        // -1 ascending and 1 descending.
        return mOrder == ASCENDING_DATE ?
                Long.compare(o1.getWatchedDate(), o2.getWatchedDate()) :
                Long.compare(o1.getWatchedDate(), o2.getWatchedDate()) * -1;
    }
}
