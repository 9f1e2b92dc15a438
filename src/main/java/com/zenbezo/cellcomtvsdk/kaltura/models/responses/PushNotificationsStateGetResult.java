/*
 * Holds four notification switches from a state query: mail, push follow, push notification and
 * SMS. Each getter returns its flag as decoded.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class PushNotificationsStateGetResult extends AbsKalturaResult {

    /**
     * All four flags are primitive booleans, so a key missing from the response reads as false,
     * the same as a disabled setting.
     */
    @SerializedName("mailEnabled")
    private boolean mailEnabled;

    @SerializedName("pushFollowEnabled")
    private boolean pushFollowEnabled;

    @SerializedName("pushNotificationEnabled")
    private boolean pushNotificationEnabled;

    @SerializedName("smsEnabled")
    private boolean smsEnabled;

    /**
     * Only the object type is passed on here; the four flags come from deserialization alone.
     */
    public PushNotificationsStateGetResult(String objectType) {
        super(objectType);
    }

    public boolean isMailEnabled() {
        return mailEnabled;
    }

    public boolean isPushFollowEnabled() {
        return pushFollowEnabled;
    }

    public boolean isPushNotificationEnabled() {
        return pushNotificationEnabled;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }
}
