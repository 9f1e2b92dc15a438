/*
 * Bookmark record as read from JSON. It has read-only getters for each field bound by its
 * annotation, and it is typed as a response over the base result class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KBookmarkItem extends AbsKalturaResponse<AbsKalturaResult> {

    /**
     * A primitive boolean, unlike the boxed field in KBookmark, so a missing key simply reads as
     * false.
     */
    @SerializedName("finishedWatching")
    private boolean finishedWatching;

    @SerializedName("playerData")
    private KPlayerData playerData;

    @SerializedName("programId")
    private int programId;

    @SerializedName("type")
    private String type;

    @SerializedName("isReportingMode")
    private boolean isReportingMode;

    @SerializedName("position")
    private int position;

    @SerializedName("positionOwner")
    private String positionOwner;

    @SerializedName("userId")
    private String userId;

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isFinishedWatching() {
        return finishedWatching;
    }

    public boolean isReportingMode() {
        return isReportingMode;
    }

    /**
     * Declared to return Object although the field is a KPlayerData, so callers must cast to use
     * its members.
     */
    public Object getPlayerData() {
        return playerData;
    }

    public int getPosition() {
        return position;
    }

    public String getPositionOwner() {
        return positionOwner;
    }

    public int getProgramId() {
        return programId;
    }

    public String getUserId() {
        return userId;
    }
}
