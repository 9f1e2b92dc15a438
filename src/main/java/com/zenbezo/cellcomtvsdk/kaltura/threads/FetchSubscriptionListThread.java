/*
 * Fetches subscription objects, pairs them with the media assets that represent them, and reports
 * both lists to one callback. run starts a subscription list request. Its success reply either
 * matches assets from the KDataManager cache or, when none match, starts a second request for
 * assets by subscription id. Matched assets get a price parsed from their subscription before the
 * result goes out, and every failure or empty reply also ends in notifyResult. setCallback and
 * setIsSubscriptionsList must be called before start, because run reads the flag and results are
 * dropped when no callback is set.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.SubscriptionActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.SubscriptionActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.SubscriptionActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class FetchSubscriptionListThread extends Thread implements ICTVResponse {

    private static final String TAG = FetchSubscriptionListThread.class.getSimpleName();
    /**
     * Receives the single completion call; while it is null, results are computed but not
     * delivered.
     */
    private SubscriptionListCallback mCallback;
    /**
     * When null, the no-argument subscription controller is used and mIsSubscriptionList is not
     * passed on.
     */
    private String mAssetId;
    private boolean mIsSubscriptionList;

    private static final String NAME = "name";

    /**
     * Set from the first successful subscription reply and kept for the asset reply, price
     * matching and the final result.
     */
    private ArrayList<KalturaSubscriptionObject> mSubscriptionsObjects;
    /**
     * Either built from cache matches or replaced by the asset reply's list; proceedPrices writes
     * prices into these objects.
     */
    private ArrayList<KalturaMediaAsset> mSubscriptionsAssetList;

    public FetchSubscriptionListThread(String mAssetId) {
        this.mAssetId = mAssetId;
    }

    public void setIsSubscriptionsList(boolean isSubscriptionList) {
        this.mIsSubscriptionList = isSubscriptionList;
    }

    @Override
    public void run() {
        getSubscriptionList();
    }

    public void setCallback(SubscriptionListCallback l) {
        mCallback = l;
    }

    /**
     * Starts the request and returns; the rest of the work continues in onSuccess or onError
     * through this listener.
     */
    private void getSubscriptionList() {

        SubscriptionActionListController subscriptionActionListController;
        if (mAssetId != null) {
            subscriptionActionListController = new SubscriptionActionListController(mAssetId, mIsSubscriptionList);
        } else {
            subscriptionActionListController = new SubscriptionActionListController();
        }
        subscriptionActionListController.setListener(this);
        subscriptionActionListController.start();
    }


    @Override
    public void onSuccess(CTVResponse result) {

        switch (result.getResponseType()) {
            case KALTURA_SUBSCRIPTION_ACTION_LIST:

                // A reply with an error, a null list or an empty list all end the same way, with
                // two empty lists.
                SubscriptionActionListResponse responseSubscription = (SubscriptionActionListResponse) result.getResponse();
                if (!responseSubscription.hasError() && ((SubscriptionActionListResult) responseSubscription.getResult()).getObjects() != null &&
                        !((SubscriptionActionListResult) responseSubscription.getResult()).getObjects().isEmpty()) {

                    mSubscriptionsObjects = ((SubscriptionActionListResult) responseSubscription.getResult()).getObjects();

                    // Cached assets are tried first, so the second network request is only made
                    // when no cached asset matches any subscription; an asset is added once for
                    // each subscription object whose id equals its long subscription id.
                    final List<KalturaMediaAsset> cachedAssets = KDataManager.getInstance().getAssetActionList();
                    if (cachedAssets != null && !cachedAssets.isEmpty()) {
                        mSubscriptionsAssetList = new ArrayList<>();
                        for (KalturaMediaAsset asset : cachedAssets) {
                            for (KalturaSubscriptionObject object : mSubscriptionsObjects) {
                                // Unlike getLongSubscription, this match uses equals and skips
                                // an asset whose long subscription id is null.
                                if (asset.getLongSubscriptionId() != null && asset.getLongSubscriptionId().equals(object.getId())) {
                                    mSubscriptionsAssetList.add(asset);
                                }
                            }
                        }
                        // Only a complete absence of cached matches falls back to a KSQL query, so
                        // on a partial match, subscriptions without a cached asset get no asset.
                        if (mSubscriptionsAssetList.isEmpty()) {
                            fetchAssetListSubscriptions();
                        } else {
                            proceedPrices();
                        }
                    } else {
                        fetchAssetListSubscriptions();
                    }
                } else {
                    notifyResult(new ArrayList<KalturaSubscriptionObject>(), new ArrayList<KalturaMediaAsset>());
                }
                break;

            case KALTURA_ASSET_ACTION_LIST:
                // This is the reply to the request from fetchAssetListSubscriptions; its list is
                // taken as it comes, without matching it against subscription ids before pricing.
                AssetActionListResponse responseAsset = (AssetActionListResponse) result.getResponse();
                if (!responseAsset.hasError() && ((AssetActionListResult) responseAsset.getResult()).getMediaAssetList() != null &&
                        !((AssetActionListResult) responseAsset.getResult()).getMediaAssetList().isEmpty()) {
                    mSubscriptionsAssetList = ((AssetActionListResult) responseAsset.getResult()).getMediaAssetList();
                    proceedPrices();
                } else {
                    CTVLogUtils.e(TAG, "onSuccess: " + responseAsset.getErrorMessage());
                    // Subscriptions are still reported when the asset reply is empty or has an
                    // error, so the caller receives them with no assets.
                    notifyResult(mSubscriptionsObjects, new ArrayList<KalturaMediaAsset>());
                }
                break;
        }
    }

    /**
     * Each asset's price comes from the "name" entry of the price map of the subscription found by
     * getLongSubscription, so a value of "29.9" becomes 29.9f; a missing, empty or unparsable
     * value leaves the price untouched.
     */
    private void proceedPrices() {
        for (KalturaMediaAsset asset : mSubscriptionsAssetList) {
            KalturaSubscriptionObject obj = getLongSubscription(asset);
            if (obj != null) {
                try {
                    if (obj.getPrice() != null && !TextUtils.isEmpty((String) obj.getPrice().get(NAME))) {
                        asset.setPrice(Float.parseFloat((String) obj.getPrice().get(NAME)));
                    }
                } catch (Exception e) {
                    // price left unset when it can't be read as a number
                }
            }
        }
        notifyResult(mSubscriptionsObjects, mSubscriptionsAssetList);
    }

    /**
     * Returns the first subscription object whose id matches the asset's long subscription id, or
     * null; TextUtils.equals treats two nulls as equal, so an asset with no long subscription id
     * matches an object with a null id.
     */
    private KalturaSubscriptionObject getLongSubscription(KalturaMediaAsset asset) {
        for (KalturaSubscriptionObject object : mSubscriptionsObjects) {
            if (TextUtils.equals(asset.getLongSubscriptionId(), object.getId())) {
                return object;
            }
        }

        return null;
    }

    /**
     * Builds one KSQL filter covering every subscription id and requests the matching assets; the
     * reply arrives in onSuccess under KALTURA_ASSET_ACTION_LIST.
     */
    private void fetchAssetListSubscriptions() {
        if (mSubscriptionsObjects != null && !mSubscriptionsObjects.isEmpty()) {
            List<String> ids = new ArrayList<>();
            for (KalturaSubscriptionObject object : mSubscriptionsObjects) {
                ids.add(object.getId());
            }

            String ksql = KalturaSQLFactory.getMultiplePremiumPackagesKSQL(ids);
            KalturaActionListFilter filter = new KalturaActionListFilter("KalturaSearchAssetFilter",ksql,null );
            AssetActionListController assetActionListController = new AssetActionListController(filter);
            assetActionListController.setListener(this);
            assetActionListController.start();
        } else {
            // With no subscriptions there is nothing to query, so both lists are reported empty.
            notifyResult(new ArrayList<KalturaSubscriptionObject>(), new ArrayList<KalturaMediaAsset>());
        }
    }

    @Override
    public void onError(CTVResponseType type, Throwable error) {

        // A failed subscription request reports two empty lists; a failed asset request still
        // reports the subscriptions already received.
        switch (type) {
            case KALTURA_SUBSCRIPTION_ACTION_LIST:
                CTVLogUtils.e(TAG, "onError: " + error.getMessage());
                notifyResult(new ArrayList<KalturaSubscriptionObject>(), new ArrayList<KalturaMediaAsset>());
                break;
            case KALTURA_ASSET_ACTION_LIST:
                notifyResult(mSubscriptionsObjects, new ArrayList<KalturaMediaAsset>());
                break;
        }
    }


    /**
     * Both sizes are logged before the call, so list and assets must be non-null here.
     */
    private void notifyResult(ArrayList<KalturaSubscriptionObject> list, ArrayList<KalturaMediaAsset> assets) {
        if (mCallback != null) {
            CTVLogUtils.d(TAG, "onGetSubscriptionListComplete: objects.size() = " + list.size() + " assets.size: " + assets.size());
            mCallback.onGetSubscriptionListComplete(list, assets);
        }
    }

    public interface SubscriptionListCallback {
        void onGetSubscriptionListComplete(ArrayList<KalturaSubscriptionObject> list,
                                           ArrayList<KalturaMediaAsset> assets);
    }
}
