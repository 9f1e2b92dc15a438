/*
 * Runs the shared flow for changing a channels package. start stores the callback and then either
 * reports that a purchase PIN is required or asks the server, through the can-update controller,
 * whether the subscription may change. That controller answers through onSuccess or onError.
 * Success notifies onTransactionOpened and hands off to the subclass's onTransactionOpen; failure
 * reports onTransactionPending. After a subclass submits its change, it calls
 * refreshChannelsPackages, and onRefreshChannelsComplete runs when subscription info arrives or
 * fails. Subclasses share mCallback and mSubscriptionInfo, and start must run first so that
 * notifications have a callback to reach.
 */
package com.zenbezo.cellcomtvsdk.data.package_purchase;

import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVCanUpdateSubscriptionController;

public abstract class CTVBaseChannelsPackageRepository<T extends IChannelsPackageCallback> implements ICTVResponse, CTVDataManager.CTVSubscriptionInfoCallback {

    protected T mCallback;

    protected CTVSubscriptionInfo mSubscriptionInfo;

    /**
     * Only skipProtection sets this, and nothing resets it, so every later start on this instance
     * bypasses the PIN check.
     */
    private boolean mSkipProtection = false;

    public CTVBaseChannelsPackageRepository(CTVSubscriptionInfo subscriptionInfo){
        mSubscriptionInfo = subscriptionInfo;
    }

    /**
     * if the purchase pin is enabled and protection is not skipped, the callback is notified.
     * otherwise checks whether the subscription can be updated.
     *
     * @param callback in callback to handle all the state of the package and callbacks
     */
    public void start(T callback) {
        mCallback = callback;
        // On the PIN branch no request is sent. The can-update check only starts here when the PIN
        // is off or skipProtection() was called before start.
        if(CTVPreferencesManager.getInstance().isPurchasePinEnabled() && !isSkipProtection()) {
            notifyPurchasePinEnabled();
        } else {
            checkForLockedTransaction();
        }
    }

    /**
     * onError calls this when the can-update check fails, and the error reaches the callback
     * unchanged.
     */
    public void onTransactionPending(Throwable error) {
        notifyTransactionPending(error);
    }

    /**
     * asks the server whether the subscription can be updated;
     * the answer arrives in onSuccess / onError
     */
    protected void checkForLockedTransaction() {
        CTVCanUpdateSubscriptionController controller = new CTVCanUpdateSubscriptionController();
        // The listener is set before start so that the controller's answer reaches onSuccess or
        // onError of this object, including any subclass override.
        controller.setListener(this);
        controller.start();
    }

    public void notifyPurchasePinEnabled() {
        // Notifications are dropped while no callback is set, as before start is called.
        if(mCallback != null) {
            mCallback.onPurchasePinEnabled(mSubscriptionInfo);
        }
    }

    protected void refreshChannelsPackages() {
        // The repository registers itself as the single subscription-info callback. It is cleared
        // again in onSubscriptionInfoCompleted and in onSubscriptionInfoError.
        CTVDataManager.getInstance().setSubscriptionInfoCallback(this);
        CTVDataManager.getInstance().getSubscriptionInfoDetails();
    }

    public void notifyTransactionPending(Throwable error) {
        if(mCallback != null) {
            mCallback.onTransactionPending(mSubscriptionInfo, error);
        }
    }

    private void notifyTransactionOpened() {
        if(mCallback != null) {
            mCallback.onTransactionOpened(mSubscriptionInfo);
        }
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // Only CAN_UPDATE_SUBSCRIPTION is handled here, and other response types are ignored. The
        // callback hears onTransactionOpened before the subclass starts its own request in
        // onTransactionOpen.
        switch (response.getResponseType()) {
            case CAN_UPDATE_SUBSCRIPTION:
                notifyTransactionOpened();
                onTransactionOpen();
                break;
        }
    }

    public abstract void onTransactionOpen();

    @Override
    public void onError(CTVResponseType requestType, Throwable error) {
        switch (requestType) {
            case CAN_UPDATE_SUBSCRIPTION:
                onTransactionPending(error);
                break;
        }
    }

    /**
     * Returns this so it can be chained before start, as in repo.skipProtection().start(cb).
     */
    public CTVBaseChannelsPackageRepository<T> skipProtection() {
        mSkipProtection = true;
        return this;
    }

    public boolean isSkipProtection() {
        return mSkipProtection;
    }

    @Override
    public void onSubscriptionInfoCompleted(Object response) {
        // The response object is not inspected, and the error path below also ends in
        // onRefreshChannelsComplete, so a subclass cannot tell whether the refresh succeeded.
        CTVDataManager.getInstance().setSubscriptionInfoCallback(null);
        onRefreshChannelsComplete();
    }

    @Override
    public void onSubscriptionInfoError(Throwable error) {
        CTVDataManager.getInstance().setSubscriptionInfoCallback(null);
        onRefreshChannelsComplete();
    }

    protected abstract void onRefreshChannelsComplete();
}
