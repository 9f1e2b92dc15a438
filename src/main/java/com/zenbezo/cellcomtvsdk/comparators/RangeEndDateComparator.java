/*
 * Sorts category ranges by end date, earliest first, with no reverse option.
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.kaltura.models.MainCategoryRange;

import java.util.Comparator;

public class RangeEndDateComparator implements Comparator<MainCategoryRange> {

    @Override
    public int compare(MainCategoryRange o1, MainCategoryRange o2) {
        return Long.compare(o1.getEndDateOfRange(), o2.getEndDateOfRange());
    }
}
