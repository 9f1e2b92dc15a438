/*
 * Tracks cinema rental and entitlement state as a lazily created singleton. It starts get-context
 * and PPV purchase network controllers with itself as listener. Their results come back through
 * onSuccess and onError and go either to the caller's callback or to EventsBus events.
 * checkAssetsEntitlement builds a price map keyed by media file id and copies entitlement,
 * purchase status, PPV module id and price onto matching assets. refreshRentalsRow loads the
 * assets of a named rentals category row on a background thread and publishes the row when it
 * finishes.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.util.Pair;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.GetContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KGetContextResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KProductPriceItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KProductPriceListItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KTransactionPurchaseResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.GetContextController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.TransactionPurchaseController;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchAssetsForCategoryThreadCallback;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchCinemaPurchasedAssetsThread;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KCinemaManager implements ICTVResponse, KFetchAssetsForCategoryThreadCallback {
	private static final String TAG = KCinemaManager.class.getSimpleName();
    /**
     * Only the callback from the latest fetchAssetGetContext call is kept, so a result for an
     * earlier pending request is delivered to the newer callback.
     */
    private FetchGetContextCallback mCallback;
    private boolean mNeedToShowCinemaServiceBlocked = false;
    private boolean mNeedToShowCinemaServiceTrailerBlocked = false;
    /**
     * Set to true in onSuccess after a rental succeeds or the PPV is already owned; it is cleared
     * only through setRefreshListNeeded.
     */
    private boolean mRefreshListNeeded = false;
    private List<KalturaMediaAsset> mRentedAssetsProductList;
    /**
     * Keyed by file id as a string. Entries accumulate across checkAssetsEntitlement calls: a
     * later price list overwrites keys it shares with earlier ones and leaves the rest in place.
     */
    private HashMap<String, KProductPriceListItem> productPriceListItemMap = new HashMap<>();
    private HashMap<String, KalturaMediaAsset> assetListItemMap = new HashMap<>();

    public boolean isRefreshListNeeded() {
        return mRefreshListNeeded;
    }

    public void setRefreshListNeeded(boolean refreshListNeeded){
        mRefreshListNeeded = refreshListNeeded;
    }

    /**
     * Class initialization creates INSTANCE once, the first time getInstance touches LazyHolder.
     * The constructor is public, so objects made with new do not share this instance's state.
     */
    private static class LazyHolder {
        private static KCinemaManager INSTANCE = new KCinemaManager();
    }

    public static KCinemaManager getInstance() {
        return KCinemaManager.LazyHolder.INSTANCE;
    }

    public KCinemaManager() {
    }

    public void fetchAssetGetContext(String assetId, FetchGetContextCallback callback) {
        mCallback = callback;
        GetContextController controller = new GetContextController(assetId);
        // The asset id travels as the response extra, so onSuccess can return it as the first
        // element of the Pair.
        controller.setExtra(assetId);
        controller.setListener(this);
        controller.start();
    }

    public void rentAsset(long assetFileId, String comment, long ppvModuleId) {
        // The outcome arrives in onSuccess or onError as KALTURA_GET_TRANSACTION_PURCHASE and is
        // published as KALTURA_RENT_ASSET_COMPLETE.
        TransactionPurchaseController controller = new TransactionPurchaseController(ppvModuleId, assetFileId, comment, "PPV", "");
        controller.setListener(this);
        controller.start();
    }

    public void refreshRentalsRow() {
        KOttCategoryResult rentalsRow = KDataManager.getInstance().getCategoryChildItemByName("tvodPT","purchasedtvodsRT");
        // If no row is found under these names, nothing is fetched and no refresh event fires. A
        // found row completes in onFetchAssetsForCategoryThreadComplete.
        if(rentalsRow != null){
            KCategoryRowItemWithAssets rentalsRowWithAssets = new KCategoryRowItemWithAssets(rentalsRow, rentalsRow.getId());
            new KFetchCinemaPurchasedAssetsThread(rentalsRowWithAssets, this).start();
        }
    }

    /**
     * The payload is Boolean true on success, or the Throwable from onError. Nothing is sent when
     * the event has no listeners.
     */
    private void notifyRentAssetComplete(Object result){
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_RENT_ASSET_COMPLETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_RENT_ASSET_COMPLETE, result);
        }
    }

    private void notifyGetContextComplete(Pair id) {
        if (mCallback != null) {
            mCallback.onGetContextComplete(id);
        }
    }

    /*
     * Marks TVOD, live channel and SVOD assets with their entitlement and purchase data.
     */
    public void checkAssetsEntitlement(ArrayList<KalturaMediaAsset> mediaAssets, List<KProductPriceListItem> productPriceList, boolean isKidsView) {
        // The map is filled first so that each asset below is matched by file-id key rather than
        // by scanning the list.
        for (KProductPriceListItem item : productPriceList) {
            productPriceListItemMap.put("" + item.getFileId(), item);
        }
        for (Object mediaAsset : mediaAssets) {
            // Only TVOD, live-channel and SVOD assets are updated; other assets keep whatever
            // entitlement fields they already had.
            if ((mediaAsset instanceof KalturaMediaAsset && (((KalturaMediaAsset) mediaAsset).isTvod() || ((KalturaMediaAsset)mediaAsset).isLiveChannel())) || ((KalturaMediaAsset) mediaAsset).isSvod()) {
                checkAssetEntitled((KalturaMediaAsset) mediaAsset, productPriceList, isKidsView);
            }
        }
    }

    private void checkAssetEntitled(KalturaMediaAsset mediaAsset, List<KProductPriceListItem> productPriceList, boolean isKidsView) {
        // Any exception from one asset is printed and swallowed, so the loop in
        // checkAssetsEntitlement moves on to the next asset.
        try {
            if (mediaAsset != null && mediaAsset.getMediaFile() != null) {
                if(mediaAsset.getMediaFile().getId() != null) {
                    // Example: a media file id of 123 looks up the key "123". An asset with no
                    // price entry is left unchanged.
                    if (productPriceListItemMap.get("" + mediaAsset.getMediaFile().getId()) != null) {
                        entitledAsset(mediaAsset, productPriceListItemMap.get("" + mediaAsset.getMediaFile().getId()), isKidsView);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void entitledAsset(KalturaMediaAsset mediaAsset, KProductPriceListItem productLine, boolean isKidsView) {
        String purchaseStatus = productLine.getPurchaseStatus();
        // Passing an empty status makes isAssetEntitled read the status from productLine; kids
        // view returns true regardless of status.
        mediaAsset.setEntitled(isAssetEntitled(productLine, "", isKidsView));
        mediaAsset.setPurchaseStatus(purchaseStatus);
        mediaAsset.setPpvModuleId(productLine.getPpvModuleId());
        KProductPriceItem productPriceItem = productLine.getPrice();
        // The price is overwritten only when the line carries one, so an asset keeps any earlier
        // price otherwise.
        if (productPriceItem != null) {
            mediaAsset.setPrice(productPriceItem.getAmount());
        }
    }

    /**
     * Scans linearly and compares asset ids with equals. It returns false until
     * setRentedAssetsProductList has supplied a list.
     */
    public boolean isAssetRented(KalturaMediaAsset kalturaMediaAsset){
        if(mRentedAssetsProductList != null){
            for (int i = 0; i < mRentedAssetsProductList.size(); i++) {
                if (kalturaMediaAsset.getId().equals(mRentedAssetsProductList.get(i).getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect later entitlement
     * lookups.
     */
    public HashMap<String, KProductPriceListItem> getProductPriceListItemMap() {
        return productPriceListItemMap;
    }

    public void setRentedAssetsProductList(List<KalturaMediaAsset> rentedAssets) {
        mRentedAssetsProductList = rentedAssets;
    }

    public List<KalturaMediaAsset> getRentedAssetsProductList() {
        return mRentedAssetsProductList;
    }

    public  interface FetchGetContextCallback {
        public void onGetContextComplete(Pair id);
    }

    public boolean isNeedToShowCinemaServiceBlocked() {
        return mNeedToShowCinemaServiceBlocked;
    }

    public void setNeedToShowCinemaServiceBlocked(boolean mNeedToShowCinemaServiceBlocked) {
        this.mNeedToShowCinemaServiceBlocked = mNeedToShowCinemaServiceBlocked;
    }

    public void setNeedToShowCinemaTrailerServiceBlocked(boolean needToShowCinemaTrailerServiceBlocked) {
        this.mNeedToShowCinemaServiceTrailerBlocked = needToShowCinemaTrailerServiceBlocked;
    }

    public boolean isNeedToShowCinemaTrailerServiceBlocked() {
        return mNeedToShowCinemaServiceTrailerBlocked;
    }

    /**
     * purchaseStatus must not be null, because switching on a null String throws
     * NullPointerException. An empty status returns false, since no product line is available to
     * fall back on.
     */
    public boolean isAssetEntitled(String purchaseStatus) {
        return isAssetEntitled(null, purchaseStatus, false);
    }

    /**
     * @param kidsView -  in kids view all the items are entitled
     */
    private boolean isAssetEntitled(KProductPriceListItem productLine, String purchaseStatusOriginal, boolean kidsView) {
        String purchaseStatus = purchaseStatusOriginal;

        if (kidsView) {
            return true;
        }

        // Example: called with "" and a line whose status is "free", the status becomes "free" and
        // the result is true. A non-empty argument always takes precedence over the line.
        if (purchaseStatus.isEmpty() && productLine != null) {
            purchaseStatus = productLine.getPurchaseStatus();
        }

        boolean ret = false;
        // This set includes the for-sale statuses "for_purchase" and
        // "for_purchase_subscription_only", so entitled here is broader than purchased in
        // isAssetPurchased. Any other value, including "", gives false.
        switch (purchaseStatus) {
            case "ppv_purchased":
            case "for_purchase_subscription_only":
            case "subscription_purchased_wrong_currency":
            case "subscription_purchased":
            case "for_purchase":
            case "free":
            case "pre_paid_purchased":
            case "collection_purchased":
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Unlike isAssetEntitled, the two for_purchase statuses return false here. A null status also
     * returns false.
     */
    public boolean isAssetPurchased(String purchaseStatus) {
        if (purchaseStatus != null) {
            switch (purchaseStatus) {
                case "ppv_purchased":
                case "subscription_purchased_wrong_currency":
                case "subscription_purchased":
                case "free":
                case "pre_paid_purchased":
                case "collection_purchased":
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(CTVResponse result) {
        CTVLogUtils.d(TAG, "onSuccess resultType - " + result.getResponseType());

        // Returns without notifying anyone, so neither the get-context callback nor rental
        // listeners hear about a null response.
        if (result.getResponse() == null) {
            CTVLogUtils.d(TAG, "onSuccess response is null...... ");
            return;
        }

        switch (result.getResponseType()) {
            case KALTURA_GET_CONTEXT:
                if (result.getResponse() instanceof GetContextResponse) {
                    GetContextResponse response = (GetContextResponse) result.getResponse();
                    KGetContextResult container = response.getResult();
                    String lineId = "";
                    // Falls back to "" when the extra is not a String.
                    if (result.getExtra() instanceof String) {
                        lineId = (String) result.getExtra();
                    }
                    // The Pair carries the requested asset id and the result's view life cycle.
                    notifyGetContextComplete(new Pair<>(lineId, container.getViewLifeCycle()));
                }
                break;
            case KALTURA_GET_TRANSACTION_PURCHASE:
                if(result.getResponse() instanceof KTransactionPurchaseResponse) {
                    boolean alreadyOwned = false;
                    KTransactionPurchaseResponse transactionPurchaseResponse = (KTransactionPurchaseResponse)result.getResponse();
                    if(transactionPurchaseResponse.hasError()){
                        AbsKalturaError error = transactionPurchaseResponse.getError();
                        CTVLogUtils.e(TAG, "onSuccess: " + error.getMessage());
                        // Only this exact message is treated as success. Any other error returns
                        // with no event, so rental listeners are not told of the failure.
                        if(error.getMessage().equals("PPV already purchased")){
                            alreadyOwned = true;
                        } else {
                            return;
                        }
                    }
                    // Without the already-owned case, success requires the result state to equal
                    // "OK"; when already owned, the result is not read at all.
                    if((!alreadyOwned) && !transactionPurchaseResponse.getResult().getState().equals("OK")){
                        return;
                    }
                    // The flag is set before the event fires, so listeners already see that a
                    // refresh is needed.
                    mRefreshListNeeded = true;
                    notifyRentAssetComplete(true);
                }
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        CTVLogUtils.d(TAG, "onError responseType - " + responseType);
        CTVLogUtils.d(TAG, "onError t - " + t.getMessage());

        // Only purchase errors are forwarded to listeners; a get-context failure never reaches
        // mCallback.
        switch (responseType) {
            case KALTURA_GET_TRANSACTION_PURCHASE:
                notifyRentAssetComplete(t);
                break;
        }
    }

    @Override
    public void onFetchAssetsForCategoryThreadComplete(KCategoryRowItemWithAssets result, Throwable t) {
        // A failed fetch is only printed, and no refresh event is published.
        if(t != null){
            t.printStackTrace();
        } else {
            notifyRentalsRefreshed(result);
        }
    }

    private void notifyRentalsRefreshed(KCategoryRowItemWithAssets result) {
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_RENTALS_ROW_REFRESHED)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_RENTALS_ROW_REFRESHED, result);
        }
    }
}
