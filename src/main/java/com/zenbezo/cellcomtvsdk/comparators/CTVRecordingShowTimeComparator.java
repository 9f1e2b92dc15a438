/*
 * Orders recordings by show start time, ascending when built with ASCENDING_DATE and descending
 * otherwise; the descending branch negates the Long.compare result, so equal times still give 0.
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.models.CTVRecording;

import java.util.Comparator;

public class CTVRecordingShowTimeComparator implements Comparator<CTVRecording> {

    public static final int ASCENDING_DATE = 0;
    public static final int DESCENDING_DATE = 1;
    private int mOrder;

    /**
     * @param pOrder can be {@link #ASCENDING_DATE} or {@link #DESCENDING_DATE}
     */
    public CTVRecordingShowTimeComparator(int pOrder) {
        mOrder = pOrder;
    }

    @Override
    public int compare(CTVRecording c1, CTVRecording c2) {

        // Any order value other than ASCENDING_DATE, such as 5, falls to the descending branch.
        if (mOrder == ASCENDING_DATE) {
            return Long.compare(c1.getShowStartTime(), c2.getShowStartTime());
        } else {
            return Long.compare(c1.getShowStartTime(), c2.getShowStartTime()) * (-1);
        }

    }
}
