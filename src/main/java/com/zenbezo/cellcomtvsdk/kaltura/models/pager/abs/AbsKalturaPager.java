/*
 * Lets code read a pager's object type even though the request JSON takes it only from subclasses
 * that declare their own field.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs;

/**
 * Base of the pagers sent in request bodies. The object type is kept here but not written to the
 * JSON: a pager that sends one declares its own objectType field (KalturaAssetHistoryPager), which
 * Gson would otherwise reject as a duplicate.
 */
public abstract class AbsKalturaPager {

    /**
     * Gson skips transient fields when reading too, so a parsed pager would have this null.
     */
    protected transient String objectType;

    public AbsKalturaPager(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectType() {
        return objectType;
    }
}
