/*
 * Mirrors the purchase flow for removing a package. After the can-update check succeeds,
 * onTransactionOpen submits the package's service id with the flag false, with no adult-package
 * check. A successful submit refreshes subscription info and then reports
 * onRemoveChannelsPackageComplete with a null error. A failed submit reports it with the error,
 * and other response types go to the base class.
 */
package com.zenbezo.cellcomtvsdk.data.package_purchase;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVSubmitSubscriptionController;

public class CTVRemovePackage extends CTVBaseChannelsPackageRepository<CTVRemovePackage.IRemovePackageCallback> {

    public CTVRemovePackage(CTVSubscriptionInfo subscriptionInfo) {
        super(subscriptionInfo);
    }

    public void onTransactionOpen() {
        safeRemoveChannelsPackage();
    }

    protected void onRefreshChannelsComplete() {
        notifyRemoveChannelsPackageComplete(null);
    }

    private void safeRemoveChannelsPackage() {
        // false asks for removal, the counterpart of the true flag that CTVPurchaseChannels sends.
        // A null subscription or service info throws a NullPointerException here.
        CTVSubmitSubscriptionController controller = new CTVSubmitSubscriptionController(mSubscriptionInfo.getServiceInfo().getServiceId(), false);
        controller.setListener(this);
        controller.start();
    }

    private void notifyRemoveChannelsPackageComplete(Throwable error) {
        if(mCallback != null) {
            mCallback.onRemoveChannelsPackageComplete(mSubscriptionInfo, error);
        }
    }

    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()) {
            case SUBMIT_SUBSCRIPTION:
                // Completion is reported only once the refresh ends, through
                // onRefreshChannelsComplete.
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
                // A failed submit skips the refresh and reports the error at once.
                notifyRemoveChannelsPackageComplete(error);
                break;
            default:
                super.onError(requestType, error);
                break;
        }
    }

    public interface IRemovePackageCallback extends IChannelsPackageCallback {
        void onRemoveChannelsPackageComplete(CTVSubscriptionInfo subscriptionInfo, Throwable error);
    }
}
