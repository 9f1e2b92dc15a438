/*
 * Gson-mapped subscription response holding a list of subscription info entries and a lock flag,
 * which reads false when "subscriptionLocked" is absent because it is a primitive boolean.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;

import java.util.ArrayList;

public class CTVSubscriptionInfoResponse {

    @SerializedName ("subscriptionInfo")
    public ArrayList<CTVSubscriptionInfo> mSubscriptionInfo;

    @SerializedName ("subscriptionLocked")
    public boolean mSubscriptionLocked;

    public ArrayList<CTVSubscriptionInfo> getSubscriptionInfo() {
        return  mSubscriptionInfo;
    }

    public boolean isSubscriptionLocked() {
        return mSubscriptionLocked;
    }
}
