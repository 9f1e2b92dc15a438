/*
 * Holds a mutable pair: a component-type string and a long value marking where a range ends, both
 * set in the constructor and readable or replaceable through getters and setters.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

public class MainCategoryRange {

    private String categoryItemComponentType;
    /**
     * Stored as given; nothing here checks its range or compares it with other instances.
     */
    private long endDateOfRange;

    public MainCategoryRange(String categoryItemComponentType, long endDateOfRange) {
        this.categoryItemComponentType = categoryItemComponentType;
        this.endDateOfRange = endDateOfRange;
    }

    public String getCategoryItemComponentType() {
        return categoryItemComponentType;
    }

    public void setCategoryItemComponentType(String categoryItemComponentType) {
        this.categoryItemComponentType = categoryItemComponentType;
    }

    public long getEndDateOfRange() {
        return endDateOfRange;
    }

    public void setEndDateOfRange(long endDateOfRange) {
        this.endDateOfRange = endDateOfRange;
    }
}
