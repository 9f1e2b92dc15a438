/*
 * Orders recordings by show start time, ascending by default or descending when built with true;
 * descending swaps the arguments to Long.compare, and equal times compare as 0.
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.models.CTVRecording;

import java.util.Comparator;

public class CTVRecordingComparator implements Comparator<CTVRecording> {
    private boolean mDescOrder;

    public CTVRecordingComparator(boolean pDescOrder) {
        mDescOrder = pDescOrder;
    }

    @Override
    public int compare(CTVRecording recording1, CTVRecording recording2) {
        return mDescOrder ? Long.compare(recording2.getShowStartTime(), recording1.getShowStartTime())
                : Long.compare(recording1.getShowStartTime(), recording2.getShowStartTime());
    }
}
