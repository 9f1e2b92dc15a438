/*
 * Fetches a category row's assets by walking its channels one request at a time, each request
 * issued from the previous one's success callback. A page is complete only after every channel has
 * answered for the same page number; its assets then go into the row's items and to the listener
 * together. getAssetsFromChannel and loadNextPage start a walk, onSuccess and onError continue or
 * end it, and the paging fields carry the walk between these calls.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.models.KChannel;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A category row with the assets of its channels. The assets are read page by page (50 a page)
 * from each channel in turn; the row keeps the page reached so that loadNextPage goes on from it.
 */
public class KCategoryRowItemWithAssets<T> implements ICTVResponse {

    private static final int PAGE_SIZE = 50;

    private final KOttCategoryResult mCategoryItem;
    private final long mId;
    private List<T> mItems = new ArrayList<>();

    private FetchAssetsForChannelCallback mListener;

    // Paging state of the current fetch
    private List<KChannel> mChannels = new ArrayList<>();
    private int mChannelIndex;
    private int mPageIndex;
    private boolean mFetchAllPages;
    /**
     * This is the largest totalCount any channel has reported so far. Channels that are already
     * exhausted are still queried on later pages and return nothing.
     */
    private int mMaxTotalCount;
    /**
     * Assets gathered for the page in progress; cleared at each page start and copied out once the
     * last channel answers.
     */
    private final List<T> mFetched = new ArrayList<>();

    public KCategoryRowItemWithAssets(KOttCategoryResult categoryItem, long id) {
        mCategoryItem = categoryItem;
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public KOttCategoryResult getCategoryItem() {
        return mCategoryItem;
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> items) {
        mItems = items != null ? items : new ArrayList<T>();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void setListener(FetchAssetsForChannelCallback listener) {
        mListener = listener;
    }

    /**
     * Reads the channels' assets into the row: every page when fetchAllPages, else the first page.
     */
    public synchronized void getAssetsFromChannel(List<KChannel> channels, boolean fetchAllPages) {
        // The copy keeps later changes by the caller out of the walk; null means no channels,
        // which completes the page at once with an empty result.
        mChannels = channels != null ? new ArrayList<>(channels) : new ArrayList<KChannel>();
        mFetchAllPages = fetchAllPages;
        mPageIndex = 1;
        mMaxTotalCount = 0;
        // A fresh list replaces the items, so a list obtained earlier through getItems no longer
        // receives new assets.
        mItems = new ArrayList<>();
        startPage();
    }

    public boolean hasMoreItemsToFetch() {
        // Example: after page 2 with a total of 120, 2*50=100 < 120, so a third page exists; after
        // page 3, 150 >= 120 ends it.
        return mPageIndex * PAGE_SIZE < mMaxTotalCount;
    }

    /**
     * Appends the next page of the channels to the row; with none left the listener gets an empty
     * page at once.
     */
    public synchronized void loadNextPage() {
        if (!hasMoreItemsToFetch()) {
            // On a row that has not fetched yet the total is still 0, so this reports an empty
            // page.
            notifyListener(new ArrayList<T>(), null);
            return;
        }
        mPageIndex++;
        startPage();
    }

    private void startPage() {
        mChannelIndex = 0;
        mFetched.clear();
        fetchCurrentChannel();
    }

    private void fetchCurrentChannel() {
        if (mChannelIndex >= mChannels.size()) {
            pageComplete();
            return;
        }
        String channelId = String.valueOf(mChannels.get(mChannelIndex).getId());
        KalturaActionListFilter filter = new KalturaActionListFilter("KalturaChannelFilter", channelId,
                KalturaSQLFactory.getInstance().getKSqlWithDRMParams(), "START_DATE_DESC");
        AssetActionListController controller = new AssetActionListController(filter, new KalturaProgramsPager(PAGE_SIZE, mPageIndex));
        controller.setListener(this);
        controller.start();
    }

    private void pageComplete() {
        List<T> page = new ArrayList<>(mFetched);
        mItems.addAll(page);
        // An empty page also stops the fetch-all loop, even if the reported total promises more.
        if (mFetchAllPages && !page.isEmpty() && hasMoreItemsToFetch()) {
            mPageIndex++;
            startPage();
            return;
        }
        notifyListener(page, null);
    }

    private void notifyListener(List<T> page, Throwable throwable) {
        if (mListener != null) {
            mListener.onFetchAssetsFromChannel(page, throwable);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(CTVResponse response) {
        // Replies of another type are ignored, and the walk does not advance.
        if (response.getResponseType() != CTVResponseType.KALTURA_ASSET_ACTION_LIST) return;
        AssetActionListResponse body = (AssetActionListResponse) response.getResponse();
        if (body == null || body.hasError()) {
            // On an error body the listener gets a null page; assets this page already gathered
            // are not added to the items.
            notifyListener(null, new Exception(body != null ? body.getErrorMessage() : "Empty asset list response"));
            return;
        }
        AssetActionListResult result = body.getResult();
        if (result != null && result.getMediaAssetList() != null) {
            // Because of erasure the cast checks no elements; they are only checked where they are
            // read as T.
            mFetched.addAll((List<T>) (List<?>) result.getMediaAssetList());
            mMaxTotalCount = Math.max(mMaxTotalCount, result.getTotalCount());
        }
        mChannelIndex++;
        fetchCurrentChannel();
    }

    @Override
    public void onError(CTVResponseType type, Throwable throwable) {
        // A transport failure ends the walk: the page in progress is dropped, and earlier pages
        // stay in the items.
        notifyListener(null, throwable);
    }

    public interface FetchAssetsForChannelCallback {
        void onFetchAssetsFromChannel(List result, Throwable throwable);
    }
}
