/*
 * Adds the purchase step to the base package flow. Once the server says the subscription can
 * change, onTransactionOpen stops adult packages through onAdultPackage and otherwise submits the
 * package's service id with the flag true. A successful submit triggers refreshChannelsPackages,
 * and when that refresh ends onPurchaseComplete fires with a null error. A failed submit fires
 * onPurchaseComplete with its error at once, and response types other than SUBMIT_SUBSCRIPTION go
 * to the base class.
 */
package com.zenbezo.cellcomtvsdk.data.package_purchase;

import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVSubmitSubscriptionController;

public class CTVPurchaseChannels extends CTVBaseChannelsPackageRepository<CTVPurchaseChannels.IPurchaseCallback>  {

    public CTVPurchaseChannels(CTVSubscriptionInfo subscriptionInfo) {
        super(subscriptionInfo);
    }

    public void onTransactionOpen() {
        //safety check that it is not an adult package
        safePurchaseChannelsPackage();
    }

    protected void onRefreshChannelsComplete() {
        // A null error means the submit succeeded; the following refresh has ended, whether or
        // not it succeeded.
        notifyPurchaseComplete(null);
    }

    private void safePurchaseChannelsPackage() {
        // An adult package ends the flow here: no submit request is sent and onPurchaseComplete is
        // never called.
        if(CTVDataManager.isAdultPackage(mSubscriptionInfo)) {
            notifyAdultPackage();
        } else {
            // The true flag is what sets this apart from CTVRemovePackage, which sends false for
            // the same service id. mSubscriptionInfo and its service info must be non-null here,
            // or this line throws a NullPointerException.
            CTVSubmitSubscriptionController controller = new CTVSubmitSubscriptionController(mSubscriptionInfo.getServiceInfo().getServiceId(), true);
            controller.setListener(this);
            controller.start();
        }
    }

    private void notifyAdultPackage() {
        if(mCallback != null) {
            mCallback.onAdultPackage(mSubscriptionInfo);
        }
    }

    public void notifyPurchaseComplete(Throwable error) {
        if(mCallback != null) {
            mCallback.onPurchaseComplete(mSubscriptionInfo, error);
        }
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // CAN_UPDATE_SUBSCRIPTION falls through to the base class, which opens the transaction and
        // then calls onTransactionOpen.
        switch (response.getResponseType()) {
            case SUBMIT_SUBSCRIPTION:
                refreshChannelsPackages();
                break;
            default:
                super.onSuccess(response);
                break;
        }
    }

    @Override
    public void onError(CTVResponseType requestType, Throwable error) {
        switch (requestType) {
            case SUBMIT_SUBSCRIPTION:
                // No refresh runs on this path, so the callback receives the submit error
                // directly.
                notifyPurchaseComplete(error);
                break;
            default:
                super.onError(requestType, error);
                break;
        }
    }

    /**
     * Purchase-only events, added to the shared callbacks.
     */
    public interface IPurchaseCallback extends IChannelsPackageCallback {
        void onAdultPackage(CTVSubscriptionInfo cellcomTVSubscriptionInfo);

        void onPurchaseComplete(CTVSubscriptionInfo subscriptionInfo, Throwable error);
    }
}
