/*
 * Handles cancelling premium channel subscriptions and publishes the entitled asset list for the
 * premium-channel screen. onCancelSubscription records the asset in a pending-removal list passed
 * to KDataManager and starts a cancel request with this view model as its listener. A clean
 * response triggers a channel refresh, while an error response or a failed request sets
 * mShowErrorPop. The refresh is either delegated to the main activity's background player fragment
 * or done directly, and a 15-second timer then sets mTimeOut. mVerifiedEntitledList is filled on
 * demand and again on each entitlement-complete event received between resume and pause.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.CancelSubscriptionController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

public class KPremiumChannelViewModel extends LLBaseViewModel<KPremiumChannelModel> implements ICTVResponse, EventObserver {

    /**
     * Entitled asset list for the screen, refreshed from KDataManager by
     * initKalturaEntitledAssetActionList and by the entitlement-complete event.
     */
    protected MutableLiveData<ArrayList<KalturaMediaAsset>> mVerifiedEntitledList = new MutableLiveData<>();
    /**
     * Set to true when the cancel request fails or its response reports an error.
     */
    protected MutableLiveData<Boolean> mShowErrorPop = new MutableLiveData<>();
    /**
     * Set to true by the refresh timer 15 seconds after a successful cancellation.
     */
    protected MutableLiveData<Boolean> mTimeOut = new MutableLiveData<>();
    /**
     * Accumulates each asset cancelled during this view model's life. It is passed to KDataManager
     * after every addition and emptied in onCleared.
     */
    private ArrayList<KalturaMediaAsset> mPackagesToRemove = new ArrayList<>();

    /**
     * Set by setFragmentContext. When it is null or not a KBaseMainActivity, refreshSubscribedList
     * refreshes channels through the managers directly.
     */
    private Activity mCurrentActivity;
    private Runnable mLoadingPageTimer;

    public KPremiumChannelViewModel(Application application) {
        super(application);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        EventsBus.getInstance().registerEvent(EventType.KALTURA_ENTILTEMENT_COMPLETE, this);
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_ENTILTEMENT_COMPLETE, this);
    }

    void onCancelSubscription(KalturaMediaAsset mediaAsset) {
        mPackagesToRemove.add(mediaAsset);
        KDataManager.getInstance().setEntitledPackageToRemove(mPackagesToRemove);
        CancelSubscriptionController cancelSubscriptionController;
        // Prefers the long subscription ID and falls back to the purchased subscription when that
        // ID is null or empty. For example, an asset whose long ID is "" uses
        // getPurchasedSubscription().
        String subscription = mediaAsset.getLongSubscriptionId() == null || mediaAsset.getLongSubscriptionId().isEmpty() ? mediaAsset.getPurchasedSubscription() : mediaAsset.getLongSubscriptionId();
        cancelSubscriptionController = new CancelSubscriptionController(subscription);
        cancelSubscriptionController.setListener(this);
        cancelSubscriptionController.start();
    }

    void refreshSubscribedList() {
        // When the timer fires, the background player fragment, if present, is told that channels
        // were refreshed. mTimeOut is then set whether or not any activity is known.
        mLoadingPageTimer = new Runnable() {
            @Override
            public void run() {

                if (mCurrentActivity != null) {
                    if (mCurrentActivity instanceof KBaseMainActivity && ((KBaseMainActivity) mCurrentActivity).getBackgroundPlayerFragment() != null) {
                        ((KBaseMainActivity) mCurrentActivity).getBackgroundPlayerFragment().onChannelsRefreshed();
                    }
                }
                mTimeOut.setValue(true);
            }
        };
        // The timer runs after 15000 ms on the main handler unless onCleared removes it first.
        CellcomTvSDK.getMainHandler().postDelayed(mLoadingPageTimer, 15000);
        // With a background player fragment available, that fragment is asked to refresh.
        // Otherwise the package list and the channels are refreshed through the managers directly.
        if (mCurrentActivity != null && mCurrentActivity instanceof KBaseMainActivity && ((KBaseMainActivity) mCurrentActivity).getBackgroundPlayerFragment() != null) {
            ((KBaseMainActivity) mCurrentActivity).getBackgroundPlayerFragment().needRefreshChannel(true);
        } else {
            KDataManager.getInstance().getAssetListPackage();
            KChannelsManager.getInstance().refreshChannel();
        }
    }

    public void setFragmentContext(Activity currentActivity) {
        mCurrentActivity = currentActivity;
    }

    public void initKalturaEntitledAssetActionList() {
        mVerifiedEntitledList.setValue(KDataManager.getInstance().getKalturaEntitledAssetActionList());
    }

    @Override
    public void onSuccess(CTVResponse response) {

        CTVLogUtils.d(TAG, "onSuccess resultType - " + response.getResponseType());

        // A null payload is logged and ignored, so it neither refreshes the list nor raises the
        // error popup.
        if (response.getResponse() == null) {
            CTVLogUtils.d(TAG, "onSuccess response is null...... ");
            return;
        }

        switch (response.getResponseType()) {

            case KALTURA_GET_CANCEL_SUBSCRIPTION:
                // An error inside a successful response is treated the same as a failed request.
                if (((AbsKalturaResponse) response.getResponse()).hasError()) {
                    mShowErrorPop.setValue(true);
                    break;
                }
                refreshSubscribedList();
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable error) {

        CTVLogUtils.d(TAG, "onError responseType - " + responseType);

        switch (responseType) {

            case KALTURA_GET_CANCEL_SUBSCRIPTION:
                mShowErrorPop.setValue(true);
                break;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mPackagesToRemove.clear();
        // Clears KDataManager's pending-removal value so cancellations from this screen do not
        // carry over after the view model is gone.
        KDataManager.getInstance().setEntitledPackageToRemove(null);
        // Removing the timer keeps it from firing and setting mTimeOut after the view model has
        // been cleared.
        CellcomTvSDK.getMainHandler().removeCallbacks(mLoadingPageTimer);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        switch (type) {
            case KALTURA_ENTILTEMENT_COMPLETE:
                mVerifiedEntitledList.setValue(KDataManager.getInstance().getKalturaEntitledAssetActionList());
                break;
        }
    }

}
