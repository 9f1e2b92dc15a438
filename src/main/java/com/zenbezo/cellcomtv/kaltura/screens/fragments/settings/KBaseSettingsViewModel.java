/*
 * Backs the settings screen by turning Kaltura session and data-manager results into LiveData
 * values for the view. The request methods getDevices, getEntitlement and updatePremiumChannels
 * call the session and data managers. onEvent handles the four bus event types this class
 * registers for, and writes the device count, user details, subscription list, entitled-asset
 * count or an error code. Registration covers only the span between onViewResumed and
 * onViewPaused.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.settings;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KUser;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;

import java.util.ArrayList;

public class KBaseSettingsViewModel extends LLBaseViewModel<KBaseSettingsModel> implements EventObserver
{
    /**
     * Subscription list from the last KALTURA_SUBSCRIPTION_LIST_COMPLETE event whose payload
     * passed the type check in onEvent.
     */
    protected MutableLiveData<ArrayList<KalturaSubscriptionObject>> mSubscriptionInfoArray = new MutableLiveData<>();
    /**
     * Number of devices from the last device-list event; it is set to 0 whenever that payload is
     * rejected.
     */
    protected MutableLiveData<Integer> mDevicesNumber = new MutableLiveData<>();
    protected MutableLiveData<KUser> mUserDetails = new MutableLiveData<>();
    /**
     * Error code for the view to show; onEvent posts ERROR_534 here when the device-list payload
     * is not a non-empty list whose first element is a KalturaDevice.
     */
    protected MutableLiveData<CTVErrorNumber> mShowTryLaterError = new MutableLiveData<>();
    /**
     * Count of entitled assets whose external ID does not contain "basic" in any letter case; both
     * getEntitlement and the entitlement event write it.
     */
    protected MutableLiveData<Integer> mKalturaEntiledAssetList = new MutableLiveData<Integer>();


    public KBaseSettingsViewModel(Application application)
    {
        super(application);
    }

    /**
     * These accessors return the mutable LiveData objects themselves, so the view in this package
     * observes the same instances that onEvent writes to.
     */
    MutableLiveData<ArrayList<KalturaSubscriptionObject>> getSubscriptions(){ return mSubscriptionInfoArray;}
    MutableLiveData<Integer> getDevicesNumber(){return mDevicesNumber;}
    MutableLiveData<KUser> getUserDetails(){return mUserDetails;}
    MutableLiveData<Integer> getEntitledAsset(){return mKalturaEntiledAssetList;}

    @Override
    public void onViewBind()
    {
        super.onViewBind();
    }

    @Override
    public void onViewResumed()
    {
        super.onViewResumed();

        // Registering on resume and unregistering the same four types on pause keeps this observer
        // attached only while the view is resumed. Because onEvent calls setValue, these events
        // have to arrive on the main thread.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_DEVICE_LIST,this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_ENTILTEMENT_COMPLETE,this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE,this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_SUBSCRIPTION_LIST_COMPLETE,this);

    }

    @Override
    public void onViewPaused()
    {
        super.onViewPaused();

        // Unregisters exactly the four types registered in onViewResumed, so no type stays
        // attached after the view pauses.
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_DEVICE_LIST,this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_ENTILTEMENT_COMPLETE,this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE,this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_SUBSCRIPTION_LIST_COMPLETE,this);

    }


    void getDevices()
    {
        // Only issues the request; mDevicesNumber is written in onEvent on KALTURA_DEVICE_LIST,
        // not here.
        KalturaSessionManager.getInstance().getListDevices(true);
    }

    void getEntitlement()
    {
        // Count entitled assets that are not part of a basic package
        ArrayList<KalturaMediaAsset> assetArray = new ArrayList<>();
        // The null-or-empty guard leaves assetArray empty, so nothing is posted below.
        if (KDataManager.getInstance().getKalturaEntitledAssetActionList() != null && !KDataManager.getInstance().getKalturaEntitledAssetActionList().isEmpty())
        {
            for (KalturaMediaAsset asset: KDataManager.getInstance().getKalturaEntitledAssetActionList())
            {
                // Matching is a case-insensitive substring test, so external IDs such as
                // "Basic_HD" or "pkg-BASIC" are skipped while "sports" is counted.
                if (!asset.getExternalId().toLowerCase().contains("basic"))
                {
                    assetArray.add(asset);
                }
            }
        }
        // Unlike the KALTURA_ENTILTEMENT_COMPLETE branch in onEvent, a zero count is not posted
        // here. The LiveData therefore keeps its previous value when the cached list is empty or
        // every asset in it is basic.
        if (assetArray.size()>0)
        {
            mKalturaEntiledAssetList.setValue(assetArray.size());
        }

        // Runs after counting, so the count above comes from whatever list the data manager
        // already held.
        KDataManager.getInstance().getAssetListPackage();
    }

    public void updatePremiumChannels()
    {
        // Subscription results are written in onEvent on KALTURA_SUBSCRIPTION_LIST_COMPLETE, not
        // here.
        KDataManager.getInstance().fetchSubscriptionList();
    }

    private void handleError (CTVErrorNumber error)
    {
        // setValue replaces any earlier error, so observers see only the latest code.
        mShowTryLaterError.setValue(error);
    }

    @Override
    public void onEvent(EventType eventType, Object object)
    {
        switch (eventType)
        {
            case KALTURA_DEVICE_LIST:
                ArrayList<KalturaDevice> devicesArray = new ArrayList<>();
                // Only the first element is type-checked. A non-list payload and an empty list
                // both post ERROR_534 and leave devicesArray empty, so a count of 0 is still
                // published below. For example, an empty ArrayList yields the error,
                // mDevicesNumber 0 and setAmountOfDevices(0).
                if (object instanceof ArrayList)
                {
                    ArrayList<?> array = (ArrayList<?>)object;

                    if (!array.isEmpty() && array.get(0) instanceof KalturaDevice)
                    {
                        devicesArray = (ArrayList<KalturaDevice>)object;
                    }
                    else
                    {
                        handleError(CTVErrorNumber.ERROR_534);
                    }

                }
                else
                {
                    handleError(CTVErrorNumber.ERROR_534);
                }
                // Runs on both the accepted and the rejected path, keeping the LiveData and the
                // data manager's stored device count equal.
                mDevicesNumber.setValue(devicesArray.size());
                KDataManager.getInstance().setAmountOfDevices(devicesArray.size());
                break;

            case KALTURA_FETCH_USER_DATA_COMPLETE:
                // The payload is ignored; user details are read from the session manager at the
                // moment the event is handled.
                mUserDetails.setValue(KalturaSessionManager.getInstance().getUserDetails());
                break;

            case KALTURA_SUBSCRIPTION_LIST_COMPLETE:
                if (object instanceof ArrayList)
                {
                    ArrayList<?> subscriptions = (ArrayList<?>)object;
                    // An empty list is accepted and posted. A list whose first element is another
                    // type, or a non-list payload, is dropped without an error, and the previous
                    // value stays.
                    if (subscriptions.isEmpty() || subscriptions.get(0) instanceof KalturaSubscriptionObject)
                    {
                        mSubscriptionInfoArray.setValue((ArrayList<KalturaSubscriptionObject>)object);
                    }
                }
                break;

            case KALTURA_ENTILTEMENT_COMPLETE:
                // Uses the same basic-package filter as getEntitlement, but here the count is
                // posted even when it is 0, so this event always overwrites the previous value.
                ArrayList<KalturaMediaAsset> assetArray = new ArrayList<>();
                if (KDataManager.getInstance().getKalturaEntitledAssetActionList() != null && !KDataManager.getInstance().getKalturaEntitledAssetActionList().isEmpty())
                {
                    for (KalturaMediaAsset asset: KDataManager.getInstance().getKalturaEntitledAssetActionList())
                    {
                        if (!asset.getExternalId().toLowerCase().contains("basic"))
                        {
                            assetArray.add(asset);
                        }
                    }
                }

                mKalturaEntiledAssetList.setValue(assetArray.size());
                break;
        }

    }
}
