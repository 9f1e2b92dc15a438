/*
 * Orders media assets by start date: ascending for ASCENDING_DATE, and descending for any other
 * order value, including DESCENDING_DATE.
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.Comparator;

public class KRecordingShowTimeComparator implements Comparator<KalturaMediaAsset> {

    public static final int ASCENDING_DATE = 0, DESCENDING_DATE = 1;
    private int mOrder;

    public KRecordingShowTimeComparator(int order) {
        mOrder = order;
    }

    @Override
    public int compare(KalturaMediaAsset o1, KalturaMediaAsset o2) {
        // Negating the -1, 0 or 1 from Long.compare reverses the order, and the small result
        // cannot overflow.
        return mOrder == ASCENDING_DATE ?
                Long.compare(o1.getStartDate(), o2.getStartDate()) :
                Long.compare(o1.getStartDate(), o2.getStartDate()) * -1;
    }
}
