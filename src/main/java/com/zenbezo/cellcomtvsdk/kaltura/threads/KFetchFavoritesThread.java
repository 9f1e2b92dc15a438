/*
 * Downloads the user's favorite items page by page, 50 per request, and hands the accumulated list
 * to one callback. The total count in the first response decides whether more pages are needed. If
 * the first page already holds every item, the fetch completes; otherwise calculatePagesNeeded
 * sets mPagesCount, and proceedWithFavoritesFetch asks for page after page through
 * loadFavoritesNextPage. Failed pages are skipped, and notifyResults passes the collected items
 * with a null error and then clears the listener.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaFavoriteFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.FavoriteActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.FavoriteActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaFavoriteItem;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.FavoriteActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

public class KFetchFavoritesThread extends Thread implements ICTVResponse {
    private static final String TAG = "KFetchFavoritesThread";
    /**
     * Cap on the items kept from one response; it equals the page size, so it only trims a
     * response longer than the one requested.
     */
    private static int MAX_ITEM_FAVORITE_TO_SHOW = 50;

    private FetchFavoritesCallback mListener;
    private int mPageSize = 50;
    private int mFavoritesPageIndex = 1;
    private long mPagesCount;
    private boolean mInProcess;
    private boolean mFetchComplete = false;
    private long mTotalPagesCount = 0;

    private ArrayList<KalturaFavoriteItem> favItems = new ArrayList<>();

    public void setListener(FetchFavoritesCallback listener) {
        mListener = listener;
    }

    public void cancel() {
        mListener = null;
    }
    //
    // Thread
    //

    @Override
    public void run() {
        fetchFavorites();
    }

    public void fetchFavorites() {
        // The pager carries mFavoritesPageIndex, so each call asks for the current page; calling
        // this directly instead of through start() runs it on the caller's thread.
        KalturaFavoriteFilter filter = new KalturaFavoriteFilter("KalturaFavoriteFilter", 0);
        KalturaProgramsPager pager = new KalturaProgramsPager(mPageSize, mFavoritesPageIndex);
        FavoriteActionListController controller = new FavoriteActionListController(filter, pager);
        controller.setListener(this);
        controller.start();
    }

    private void calculatePagesNeeded(float itemsCount) {
        float totalPages = (itemsCount / mPageSize);
        int wholePart = Math.round(totalPages);
        mPagesCount = (totalPages > wholePart) ? (wholePart + 1) : wholePart;
    }

    //
    // ICTVResponse
    //

    @Override
    public void onSuccess(CTVResponse response) {
        mInProcess = false;
        CTVLogUtils.d(TAG, "KFavoriteManager onSuccess: " + response.getResponseType());
        switch (response.getResponseType()) {
            case KALTURA_FAVORITE_LIST:
                FavoriteActionListResponse favoriteListResponse = (FavoriteActionListResponse) response.getResponse();
                FavoriteActionListResult favoriteListResult = favoriteListResponse.getResult();
                ArrayList<KalturaFavoriteItem> kalturaFavItems = favoriteListResult.getItems();

                // mTotalPagesCount stays 0 in the shown code, so this block runs on every
                // successful favorites response and derives the page count again from the reported
                // total.
                if (mTotalPagesCount == 0) {
                    try {
                        // If the reported total equals the number of items returned (30 of 30),
                        // everything arrived in one page; otherwise a total of 120 gives 3 pages.
                        // Any exception here, such as missing items, is printed and leaves
                        // mPagesCount at 0, which ends the fetch after this page.
                        if (favoriteListResponse.getResult().getCount() == favoriteListResult.getItems().size()) {
                            mFetchComplete = true;
                        } else {
                            long itemsCount = ((FavoriteActionListResponse) response.getResponse()).getResult().getCount();
                            calculatePagesNeeded(itemsCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An error or a missing item list adds nothing but still moves paging forward.
                if (favoriteListResponse.hasError() || kalturaFavItems == null) {
                    proceedWithFavoritesFetch();
                    break;
                }
                if (!kalturaFavItems.isEmpty() && kalturaFavItems.size() > MAX_ITEM_FAVORITE_TO_SHOW) {
                    kalturaFavItems = new ArrayList<>(kalturaFavItems.subList(0, MAX_ITEM_FAVORITE_TO_SHOW));
                }

                favItems.addAll(kalturaFavItems);
                proceedWithFavoritesFetch();
                break;
            default:
                break;
        }
    }

    private void proceedWithFavoritesFetch() {
        // Paging stops when there is no known page count or once the page just received is the
        // last; the list is then delivered, even if it is empty.
        if (mPagesCount == 0 || mPagesCount == mFavoritesPageIndex) {
            mFetchComplete = true;
        }
        if (!mFetchComplete) {
            loadFavoritesNextPage();
        } else {
            notifyResults(favItems, null);
        }
    }

    private void loadFavoritesNextPage() {
        // Prevents a second page request while one is still in flight.
        if (mInProcess) {
            return;
        }
        mInProcess = true;
        mFavoritesPageIndex++;
        fetchFavorites();
    }

    private void notifyResults(ArrayList<KalturaFavoriteItem> items, Throwable error) {
        if (mListener != null) {
            mListener.onFetchFavoritesComplete(items, error);
            mListener = null;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable error) {
        CTVLogUtils.e(TAG, "onError: responseType: " + responseType);
        // An error clears the in-flight flag and is treated like an empty page; it is never passed
        // to the listener.
        mInProcess = false;
        switch (responseType) {
            case KALTURA_FAVORITE_LIST:
                proceedWithFavoritesFetch();
                break;
            default:
                break;
        }
    }

    //
    // Callback
    //

    public interface FetchFavoritesCallback {
        void onFetchFavoritesComplete(ArrayList<KalturaFavoriteItem> favorites, Throwable error);
    }
}
