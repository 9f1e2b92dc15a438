/*
 * Holds one channel record that Gson fills from JSON, with each key given by its @SerializedName,
 * and offers read-only getters for part of its fields. The raw "order" text stays a string until
 * getOrder is called. Each call then maps it onto a sort-order enum and also stores the result in
 * a field that the next call overwrites.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.enums.KChannelSortOrder;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaObject;

import java.util.List;

public class KChannel extends KalturaObject {

    /**
     * Written only by getOrder, which replaces it on every call, so a value stored here earlier
     * never survives a call to getOrder.
     */
    private KChannelSortOrder mChannelSortOrder;

    @SerializedName("startDateInSeconds")
    private long startDateInSeconds;

    @SerializedName("endDateInSeconds")
    private long endDateInSeconds;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    /**
     * Raw sort-order text as sent in the JSON; getOrder is the only reader and turns it into an
     * enum.
     */
    @SerializedName("order")
    private String mOrder;

    @SerializedName("orderBy")
    private int mOrderBy;

    @SerializedName("supportSegmentBasedOrdering")
    private Boolean mSupportSegmentBasedOrdering;

    @SerializedName("images")
    private List<KImages> mImages;

    @SerializedName("isActive")
    private Boolean mIsActive;

    @SerializedName("type")
    private String mType;

    @SerializedName("updateDate")
    private int mUpdateDate;

    @SerializedName("createDate")
    private int mCreateDate;

    @SerializedName("systemName")
    private String mSystemName;

    @SerializedName("oldName")
    private String mOldName;

    @SerializedName("oldDescription")
    private String mOldDescription;

    @SerializedName("multilingualName")
    private KMultilingualName mMultilingualName;

    @SerializedName("multilingualDescription")
    private KMultilingualDescription mMultilingualDescription;

    /**
     * Passes only the object type to the parent; on an instance built this way every JSON field
     * keeps its Java default of 0 or null.
     */
    public KChannel(String objectType) {
        super(objectType);
    }

    public long getStartDateInSeconds() {
        return startDateInSeconds;
    }

    public long getEndDateInSeconds() {
        return endDateInSeconds;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns the parsed list itself, so changes a caller makes to it show through this object; it
     * is null when the JSON had no "images" key.
     */
    public List<KImages> getImages() {
        return mImages;
    }

    public KMultilingualDescription getMultilingualDescription() {
        return mMultilingualDescription;
    }

    public KMultilingualName getMultilingualName() {
        return mMultilingualName;
    }

    /**
     * Matches mOrder exactly and case-sensitively against the listed names, e.g. "NAME_ASC" gives
     * NAME_ASC while "name_asc" or "NAME_ASC " with a trailing space gives UNKNOWN. The mapping is
     * recomputed on every call rather than cached, so it always reflects the current mOrder.
     */
    public KChannelSortOrder getOrder() {
        // TextUtils.isEmpty covers both null and "", which also keeps the string switch below from
        // throwing a NullPointerException on null.
        if(TextUtils.isEmpty(mOrder)){
            mChannelSortOrder = KChannelSortOrder.UNKNOWN;
        }else {
            switch (mOrder) {
                case "RATINGS_DESC":
                    mChannelSortOrder = KChannelSortOrder.RATINGS_DESC;
                    break;
                case "NAME_ASC":
                    mChannelSortOrder = KChannelSortOrder.NAME_ASC;
                    break;
                case "VOTES_DESC":
                    mChannelSortOrder = KChannelSortOrder.VOTES_DESC;
                    break;
                case "RELEVANCY_DESC":
                    mChannelSortOrder = KChannelSortOrder.RELEVANCY_DESC;
                    break;
                case "VIEWS_DESC":
                    mChannelSortOrder = KChannelSortOrder.VIEWS_DESC;
                    break;
                case "START_DATE_ASC":
                    mChannelSortOrder = KChannelSortOrder.START_DATE_ASC;
                    break;
                case "NAME_DESC":
                    mChannelSortOrder = KChannelSortOrder.NAME_DESC;
                    break;
                case "LIKES_DESC":
                    mChannelSortOrder = KChannelSortOrder.LIKES_DESC;
                    break;
                case "START_DATE_DESC":
                    mChannelSortOrder = KChannelSortOrder.START_DATE_DESC;
                    break;
                // Unlisted text falls back to UNKNOWN instead of failing, so this method never
                // returns null.
                default:
                    mChannelSortOrder = KChannelSortOrder.UNKNOWN;
                    break;
            }
        }
        return mChannelSortOrder;
    }
}
