/*
 * Orders series-with-recordings by series name using String.compareTo, which is case-sensitive, so
 * "Z" sorts before "a".
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.models.CTVSeriesWithRecordings;

import java.util.Comparator;

public class CTVSeriesWithRecordingsNameComparator implements Comparator<CTVSeriesWithRecordings> {
    @Override
    public int compare(CTVSeriesWithRecordings item1, CTVSeriesWithRecordings item2) {
        return item1.getSeries().getName().compareTo(item2.getSeries().getName());
    }
}
