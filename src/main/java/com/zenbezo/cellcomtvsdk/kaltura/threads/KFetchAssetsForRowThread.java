/*
 * Fills one category row with assets. This class does not extend Thread: start runs on the
 * caller's thread, and the work then continues through callbacks. start either loads the row's
 * next page or picks channels. To pick channels it drops the staging channel, keeps channels whose
 * date window contains now, records their end dates in KDataManager, and otherwise falls back to
 * the first channel. The row object then fetches the assets and calls onFetchAssetsFromChannel.
 * That callback extracts a jumbo title, enriches banner placeholders through up to two banner
 * threads tracked by mBannersCounter, optionally runs a price lookup, and finally notifyResults
 * delivers the row to the listener.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaCustomerType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.MainCategoryRange;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KDynamicDataItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.KChannel;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class KFetchAssetsForRowThread implements KCategoryRowItemWithAssets.FetchAssetsForChannelCallback, KFetchProductPriceThread.FetchProductPriceCallback,
        KFetchBannersAssetActionListThread.FetchBannersAssetsCallback {
    private static final String TAG = KFetchAssetsForRowThread.class.getSimpleName();

    // Input data
    private KCategoryRowItemWithAssets mKCategoryRowItemWithAssets;
    private KOttCategoryResult mRowCategory;
    private KFetchAssetsForCategoryThreadCallback mListener;
    private boolean mShouldCheckEntitlement;
    private boolean mShouldFetchWithPagination;

    /**
     * Banners whose entry id points at a regular asset. Programs-from-meta banners go to the next
     * list, and each non-empty list gets its own lookup thread.
     */
    private ArrayList<KalturaMediaAsset> mRegularBannerAssets = new ArrayList<>();
    private ArrayList<KalturaMediaAsset> mProgramsBannerAssets = new ArrayList<>();
    /**
     * Counts banner lookups still outstanding. It is atomic because the two banner threads
     * decrement it from their own callbacks.
     */
    private AtomicInteger mBannersCounter = new AtomicInteger();

    public KFetchAssetsForRowThread(KCategoryRowItemWithAssets categoryRow, KFetchAssetsForCategoryThreadCallback listener) {
        mKCategoryRowItemWithAssets = categoryRow;
        mRowCategory = categoryRow.getCategoryItem();
        mListener = listener;
    }

    public void setShouldCheckEntitlement(boolean shouldCheckEntitlement) {
        mShouldCheckEntitlement = shouldCheckEntitlement;
    }

    public void setShouldFetchWithPagination(boolean isFetchWithLazyLoad) {
        mShouldFetchWithPagination = isFetchWithLazyLoad;
    }

    public void start() {
        CTVLogUtils.d(TAG, "fetch channels for category: " + mRowCategory.getName() + " with pagination: " + mShouldFetchWithPagination);

        // A row that already has items moves to its next page when pagination is on. An empty row
        // always goes through channel selection first.
        if (mShouldFetchWithPagination && !mKCategoryRowItemWithAssets.getItems().isEmpty()) {

            mKCategoryRowItemWithAssets.setListener(this);
            mKCategoryRowItemWithAssets.loadNextPage();

        } else {
            fetchAssetsFromChannels();
        }

    }

    public void fetchAssetsFromChannels() {
        List<KChannel> channelList = mRowCategory.getChannels();

        if (channelList != null && !channelList.isEmpty()) {
            ArrayList<KChannel> selectedChannels = filterSelectedChannels(channelList);
            if (selectedChannels.isEmpty()) {
                notifyResults();
                return;
            }

            mKCategoryRowItemWithAssets.setListener(this);
            // The second argument is the inverse of the pagination setting. Completion arrives in
            // onFetchAssetsFromChannel.
            mKCategoryRowItemWithAssets.getAssetsFromChannel(selectedChannels, !mShouldFetchWithPagination);

        } else {
            // A category with no channels is delivered as it stands, with no error.
            notifyResults();
        }
    }

    private ArrayList<KChannel> filterSelectedChannels(List<KChannel> channelList) {

        ArrayList<KChannel> selectedChannels = new ArrayList<>();
        String stagingContentId = mKCategoryRowItemWithAssets.getCategoryItem().getStagingContentId();

        //filter out staging id
        if (!TextUtils.isEmpty(stagingContentId) && KalturaSessionManager.getInstance().getUserCustomerType() != KalturaCustomerType.BASIC_TESTER) {

            for (KChannel channel : channelList) {
                try {
                    String id = String.valueOf(channel.getId());
                    if (TextUtils.equals(id, stagingContentId)) {
                        channelList.remove(channel);
                        break;
                    }
                }catch (Exception ignored) {}
            }
        }

        String currentComponentType = mKCategoryRowItemWithAssets.getCategoryItem().getComponentType();

        // Clears the range stored for this component type, so the ranges reflect only this
        // selection.
        KDataManager.getInstance().removeMainCategoryRange(currentComponentType);

        // Date filtering runs only when there are several channels. A single remaining channel
        // goes straight to the fallback below.
        if (channelList.size() > 1) {
            for (KChannel channel : channelList) {
                // A channel whose start or end is 0 or less is never picked by date. For example,
                // a start of 1000 s and an end of 2000 s become 1,000,000 ms and 2,000,000 ms, and
                // the channel is kept only if now lies strictly between them.
                if (channel.getStartDateInSeconds() > 0 && channel.getEndDateInSeconds() > 0) {
                    long startDate = TimeUnit.SECONDS.toMillis(channel.getStartDateInSeconds());
                    long endDate = TimeUnit.SECONDS.toMillis(channel.getEndDateInSeconds());

                    Date currentDate = Calendar.getInstance().getTime();
                    Date startMetaDate = new Date(startDate);
                    Date endMetaDate = new Date(endDate);

                    if (currentDate.after(startMetaDate) && currentDate.before(endMetaDate)) {
                        selectedChannels.add(channel);
                        CTVLogUtils.d(TAG, "filterSelectedChannels endDate " + endDate);
                        CTVLogUtils.d(TAG, "filterSelectedChannels currentComponentType " + currentComponentType);
                        KDataManager.getInstance().addMainCategoryRange(new MainCategoryRange(currentComponentType, endDate));
                    }
                }
            }

            long endDateOfRangeForCategory = KDataManager.getInstance().getEndDateOfRangeForCategory(currentComponentType);
            // A result of 0 is treated as no active range. In that case the first channel's end
            // date, converted to milliseconds, is recorded instead.
            if (endDateOfRangeForCategory == 0) {
                KDataManager.getInstance().addMainCategoryRange(new MainCategoryRange(currentComponentType, TimeUnit.SECONDS.toMillis(channelList.get(0).getEndDateInSeconds())));
            }
        }

        // The result is empty only when no channel remains after the staging filter.
        if (selectedChannels.isEmpty() && !channelList.isEmpty()) {
            // When no channel is active by date, the first remaining channel is used, so the
            // result is non-empty whenever any channel survives the staging filter.
            selectedChannels.add(channelList.get(0));
        }
        return selectedChannels;
    }

    private void notifyResults(){
        if (mListener != null) {
            // The throwable is always null here. The listener is cleared so that later price or
            // banner completions cannot deliver again.
            mListener.onFetchAssetsForCategoryThreadComplete(mKCategoryRowItemWithAssets, null);
            mListener = null;
        }
    }

    @Override
    public void onFetchAssetsFromChannel(List result, final Throwable throwable) {

        if (throwable != null) {
            // The error is forwarded without clearing the listener, and no banner or price work
            // starts.
            mListener.onFetchAssetsForCategoryThreadComplete(null, throwable);
            return;
        }

        // The jumbo descriptor item is removed before banners are sorted, so it is never looked up
        // as a banner.
        initJumboDynamicTitle();
        initBannerAssetsTypeLists((ArrayList) mKCategoryRowItemWithAssets.getItems());

        // While banner lookups are pending, the flow continues in onFetchBannersAssetsComplete
        // once the counter reaches zero.
        boolean shouldContinue = loadBanners();

        if (shouldContinue)
            return;

        if (mShouldCheckEntitlement) {
            CTVLogUtils.d(TAG, "mShouldCheckEntitlement");
            fetchProductListForRows();

        } else {

            notifyResults();
        }
    }

    private void initJumboDynamicTitle() {
        KDynamicDataItem componentType = mRowCategory.getDynamicData().getComponentType();
        if (componentType == null)
            return;

        // For the "jamboRT" component type, the title defaults to the row name. It is replaced by
        // the name of the first banner with an empty (non-null) entry id and no deep-link type,
        // and that item is removed from the row.
        if (TextUtils.equals(componentType.getValue(), "jamboRT")) {

            KDataManager.getInstance().setJumboDynamicTitle(mRowCategory.getName());
            for (Object object : mKCategoryRowItemWithAssets.getItems()) {
                if (object instanceof KalturaMediaAsset){
                    KalturaMediaAsset item = (KalturaMediaAsset) object;
                    if (item.isBanner() && item.getEntryId() != null && item.getEntryId().isEmpty()
                        && TextUtils.isEmpty(item.getDeepLinkType())){

                        //remove the jumbo dynamic descriptor
                        mKCategoryRowItemWithAssets.getItems().remove(object);
                        KDataManager.getInstance().setJumboDynamicTitle(item.getName());
                        break;
                    }
                }
            }
        }
    }

    // region Banner Start
    //check if needed to fetch banners
    private boolean loadBanners() {
        if (!mRegularBannerAssets.isEmpty()) {
            // Each lookup started is counted here, and onFetchBannersAssetsComplete decrements the
            // counter once per lookup.
            mBannersCounter.incrementAndGet();
            fetchBannerAssets(mRegularBannerAssets);
        }

        if (!mProgramsBannerAssets.isEmpty()) {
            mBannersCounter.incrementAndGet();
            fetchBannerAssets(mProgramsBannerAssets);
        }

        // True means the caller must stop and wait for the banner callbacks.
        return mBannersCounter.get() > 0;
    }

    private void fetchBannerAssets(ArrayList<KalturaMediaAsset> bannersList) {
        KFetchBannersAssetActionListThread thread = new KFetchBannersAssetActionListThread(bannersList);
        thread.setListener(this);
        thread.start();
    }

    private void initBannerAssetsTypeLists(List<KalturaMediaAsset> assetList) {
        // Both lists are rebuilt from the row's current items on every call.
        mRegularBannerAssets.clear();
        mProgramsBannerAssets.clear();

        if (assetList != null) {
            for (KalturaMediaAsset asset : assetList) {
                // An asset counts as a banner when its media-type description matches BANNER
                // ignoring case and its entry id is non-empty. Program-meta banners are looked up
                // as programs, and banners with a "youtube" deep link are not looked up at all.
                if (asset.getMediaType().getTypeDescription().toLowerCase().equals(KMediaType.BANNER.getTypeDescription().toLowerCase())
                        && asset.getEntryId() != null && asset.getEntryId() != null && !asset.getEntryId().isEmpty()) {
                    if (asset.isProgramFromMeta()) {
                        mProgramsBannerAssets.add(asset);
                    } else if ((asset.getDeepLinkType() != null && !asset.getDeepLinkType().equals("youtube")) || asset.getDeepLinkType() == null) {
                        mRegularBannerAssets.add(asset);
                    }
                }
            }
        }
    }
    // endregion Banner End

    private void fetchProductListForRows() {
        ArrayList<KalturaMediaAsset> mediaAssets = (ArrayList) mKCategoryRowItemWithAssets.getItems();

        // Prices are fetched only when the first item is TVOD or a live channel. The decision
        // rests on that one item.
        if (mediaAssets != null && !mediaAssets.isEmpty() && (mediaAssets.get(0).isTvod() || mediaAssets.get(0).isLiveChannel())) {
            KFetchProductPriceThread thread = new KFetchProductPriceThread(mediaAssets);
            thread.setListener(this);
            thread.start();
        } else {
            notifyResults();
        }
    }

    // region Callbacks
    @Override
    public void onFetchProductPriceComplete(final ArrayList<KalturaMediaAsset> result, final Throwable throwable) {
        // The price result and error are not read; the row is delivered as it stands.
        notifyResults();
    }

    @Override
    public void onFetchBannersAssetsComplete(ArrayList<KalturaMediaAsset> result, Throwable throwable) {
        if (throwable != null) {
            // A banner failure is only printed. The row still continues to the price step or to
            // delivery.
            throwable.printStackTrace();
        }

        if (result != null && !result.isEmpty()) {
            updateBannerAssetsWithData(result);
        }

        // Only the last lookup to finish continues. With two lookups, the first callback takes the
        // counter from 2 to 1 and returns, and the second takes it from 1 to 0 and proceeds.
        int i = mBannersCounter.decrementAndGet();
        if (i > 0)
            return;

        if (mShouldCheckEntitlement) {
            CTVLogUtils.d(TAG, "mShouldCheckEntitlement");
            fetchProductListForRows();
        }
        else {
            notifyResults();
        }
    }

    private void updateBannerAssetsWithData(List<KalturaMediaAsset> assetList) {

        // The loops iterate over a snapshot so the row's items can be replaced in place. Because
        // each swap keeps the list size, an index found in the snapshot is also valid in the row.
        List<Object> newList = new CopyOnWriteArrayList<>(mKCategoryRowItemWithAssets.getItems());

        for (KalturaMediaAsset bannerAsset : assetList) {
            for (Object object : newList) {
                // The fetched asset takes the place of any item whose entry id equals its id, at
                // the same position.
                if (object instanceof KalturaMediaAsset && bannerAsset.getId().equals(((KalturaMediaAsset) object).getEntryId())) {
                    int index = newList.indexOf(object);

                    mKCategoryRowItemWithAssets.getItems().remove(index);
                    mKCategoryRowItemWithAssets.getItems().add(index, bannerAsset);
                }
            }
        }
    }

    // endregion
}
