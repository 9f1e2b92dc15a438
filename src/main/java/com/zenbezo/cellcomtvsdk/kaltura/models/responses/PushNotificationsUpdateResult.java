/*
 * Carries the single boolean result of a notification state update.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class PushNotificationsUpdateResult extends AbsKalturaResult {

    /**
     * Defaults to false when the key is missing, so a reply without a result looks the same as a
     * failed update.
     */
    @SerializedName("result")
    private boolean result;

    public PushNotificationsUpdateResult(String objectType) {
        super(objectType);
    }

    public boolean isResult() {
        return result;
    }
}
