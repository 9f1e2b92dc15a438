/*
 * Callbacks shared by both package flows, each given the package's subscription info: transaction
 * opened, purchase PIN required, or can-update check failed with its error.
 */
package com.zenbezo.cellcomtvsdk.data.package_purchase;

import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;

public interface IChannelsPackageCallback {
    void onTransactionOpened(CTVSubscriptionInfo subscriptionInfo);
    void onPurchasePinEnabled(CTVSubscriptionInfo subscriptionInfo);
    void onTransactionPending(CTVSubscriptionInfo subscriptionInfo, Throwable error);
}
