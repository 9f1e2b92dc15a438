/*
 * Keeps the user's favorites in two lists, the server's favorite items and the media assets they
 * resolve to, and reports results over EventsBus. fetchFavorites starts a thread that lists the
 * items. onFetchFavoritesComplete then starts a second thread that resolves them into assets, and
 * onFetchFavoritesAssetsComplete stores those and fires KALTURA_FETCH_FAVORITES_COMPLETE. Adds and
 * deletes go through network controllers whose replies land in onSuccess, which re-runs part of
 * that chain, while checkIsAssetFavorite asks the server about one asset and answers with
 * KALTURA_CHECK_IS_FAVORITES.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaFavoriteFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.FavoriteActionAddResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.FavoriteActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.FavoriteActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaApiExceptionResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaFavoriteItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.FavoriteActionAddController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.FavoriteActionDeleteController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.FavoriteActionListController;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchFavoritesAssetsThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchFavoritesThread;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KFavoriteManager implements ICTVResponse, KFetchFavoritesThread.FetchFavoritesCallback, KFetchFavoritesAssetsThread.FetchFavoritesAssetsCallback {

    private static final String TAG = KFavoriteManager.class.getSimpleName();
    /**
     * Holds whatever the asset thread passes, null included, which is why hasAssets checks for
     * null.
     */
    private List<KalturaMediaAsset> mFavoriteMediaAssetsList = new ArrayList<>();
    private ArrayList<KalturaFavoriteItem> mFavoriteItemsList = new ArrayList<>();
    public static final int DEFAULT_MEDIA_TYPE = 0;
    /**
     * Set true by addToFavorites and removeFavoriteAsset; only callers clear it, through
     * setDataHasChanged.
     */
    private boolean mDataHasChanged = false;

    private KFavoriteManager() {

    }

    /**
     * Replaces the cached assets and hands the same list to KDataManager without firing any event.
     */
    public void setFavorites(ArrayList<KalturaMediaAsset> favoritesList) {
        mFavoriteMediaAssetsList = favoritesList;
        KDataManager.getInstance().setFavoritesList(favoritesList);
    }

    public void setFavoriteItems(ArrayList<KalturaFavoriteItem> mFavoriteItems) {
        mFavoriteItemsList = mFavoriteItems;
    }

    public static KFavoriteManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static KFavoriteManager INSTANCE = new KFavoriteManager();
    }

    /**
     * Missing titles compare as empty strings, so they sort first. String.compareTo is
     * case-sensitive, so "Zorro" sorts before "alpha" because 'Z' is 90 and 'a' is 97.
     */
    public static class KalturaFavoritesComparator implements Comparator<KalturaMediaAsset> {

        @Override
        public int compare(KalturaMediaAsset asset1, KalturaMediaAsset asset2) {

            String name1 = asset1.getTitle() != null ? asset1.getTitle() : "";
            String name2 = asset2.getTitle() != null ? asset2.getTitle() : "";

            return name1.compareTo(name2);
        }
    }

    /**
     * Answers from the cached assets only, so the result depends on KalturaMediaAsset's equals and
     * on a fetch having run.
     */
    public boolean isAssetFavorite(KalturaMediaAsset asset) {
        return mFavoriteMediaAssetsList.contains(asset);
    }

    public void checkIsAssetFavorite(KalturaMediaAsset mediaAsset) {
        // Types other than MOVIE and SEASON, or a missing type, are sent as 0.
        int mediaType = DEFAULT_MEDIA_TYPE;

        if (mediaAsset.getMediaType() != null) {
            switch (mediaAsset.getMediaType()) {
                case MOVIE:
                    mediaType = Integer.valueOf(KalturaSessionManager.getInstance().getMediaTypes().getMovie());
                    break;
                case SEASON:
                    mediaType = Integer.valueOf(KalturaSessionManager.getInstance().getMediaTypes().getSeason());
                    break;
            }
        }

        // The filter targets this one asset id, so a non-empty item list in the reply means it is
        // a favorite.
        KalturaFavoriteFilter kalturaFavoriteFilter = new KalturaFavoriteFilter("KalturaFavoriteFilter", mediaType, mediaAsset.getId(), false);


        FavoriteActionListController favoriteActionListController = new FavoriteActionListController(kalturaFavoriteFilter, null);
        favoriteActionListController.setListener(this);
        // The answer arrives in onSuccess under KALTURA_FAVORITE_LIST and is not written into the
        // cached lists.
        favoriteActionListController.start();
    }

    /**
     * An episode counts as favorite when any cached asset shares its series id and season number;
     * a favorited season 2 of a series makes every episode of that season return true.
     */
    public boolean isEpisodeFavorite(KalturaMediaAsset media) {

        for (KalturaMediaAsset mediaAsset : mFavoriteMediaAssetsList) {
            if (mediaAsset.getSeriesId().equals(media.getSeriesId()) && mediaAsset.getSeasonNumber().equals(media.getSeasonNumber())) {
                return true;
            }
        }

        return false;
    }

    public boolean isDataHasChanged() {
        return mDataHasChanged;
    }

    public void setDataHasChanged(boolean isChanged) {
        mDataHasChanged = isChanged;
    }

    public List<KalturaMediaAsset> getFavoriteMediaAssetsList() {
        return mFavoriteMediaAssetsList;
    }

    public void fetchFavorites() {
        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            KFetchFavoritesThread fetchFavoritesThread = new KFetchFavoritesThread();
            fetchFavoritesThread.setListener(this);
            fetchFavoritesThread.start();
        } else {
            // When logged out no request is made, and the completion path re-announces the cached
            // assets. The cast holds because every assignment in this class stores an ArrayList.
            onFetchFavoritesAssetsComplete((ArrayList<KalturaMediaAsset>) mFavoriteMediaAssetsList, null);
        }
    }

    public void fetchMediaAssets() {
        // Resolves every cached item, so after an add the whole asset list, new item included, is
        // fetched again.
        KFetchFavoritesAssetsThread fetchFavoritesAssetsThread = new KFetchFavoritesAssetsThread(mFavoriteItemsList);
        fetchFavoritesAssetsThread.setListener(this);
        fetchFavoritesAssetsThread.start();
    }

    public void addToFavorites(String assetId) {
        // Set before the request, so the flag stays true even if the add fails.
        mDataHasChanged = true;
        FavoriteActionAddController favoriteActionAddController = new FavoriteActionAddController(assetId);
        favoriteActionAddController.setListener(this);
        favoriteActionAddController.start();
    }

    public void removeFavoriteAsset(String assetId) {
        mDataHasChanged = true;
        FavoriteActionDeleteController favoriteActionDeleteController = new FavoriteActionDeleteController(assetId);
        favoriteActionDeleteController.setExtra(assetId);
        favoriteActionDeleteController.setListener(this);
        favoriteActionDeleteController.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        boolean isInFavorites = false;
        CTVLogUtils.d(TAG, "KFavoriteManager onSuccess: " + response.getResponseType());
        FavoriteActionAddResponse responseData = null;
        KalturaFavoriteItem favoriteItem = null;

        // Evaluated for every reply type; responseData and favoriteItem are used only by the add
        // case.
        if (response.getResponse() instanceof FavoriteActionAddResponse) {
            responseData = (FavoriteActionAddResponse) response.getResponse();
            favoriteItem = new KalturaFavoriteItem(responseData.getResult());
        }

        switch (response.getResponseType()) {
            case KALTURA_FAVORITE_LIST:
                FavoriteActionListResponse kalturaFavoriteListResponse = (FavoriteActionListResponse) response.getResponse();

                FavoriteActionListResult favoriteActionListResult = kalturaFavoriteListResponse.getResult();
                ArrayList<KalturaFavoriteItem> items = favoriteActionListResult.getItems();

                if (items != null && !items.isEmpty()) {
                    isInFavorites = true;
                    CTVLogUtils.d(TAG, "this item is in fav list");
                } else {
                    CTVLogUtils.d(TAG, "this item is not in fav list ");
                    isInFavorites = false;
                }

                // Posted only when something listens, so with no listener the answer is dropped.
                if (EventsBus.getInstance().hasListeners(EventType.KALTURA_CHECK_IS_FAVORITES))
                    EventsBus.getInstance().notifyEvent(EventType.KALTURA_CHECK_IS_FAVORITES, isInFavorites);

                break;
            case KALTURA_FAVORITE_ADD:
                if (responseData != null && responseData.hasError()) {
                    CTVLogUtils.e(TAG, "onSuccess: " + responseData.getErrorMessage());
                } else {
                    // Index 0 puts the newest favorite first before the assets are re-resolved;
                    // the completion event follows once that thread finishes.
                    mFavoriteItemsList.add(0, favoriteItem);
                    fetchMediaAssets();
                }

                break;
            case KALTURA_FAVORITE_DELETE:
                JSONObject removeDeviceObject;
                try {
                    // The delete reply is parsed from a JSON string; a JSONException is only
                    // printed, and the refetch below still runs.
                    removeDeviceObject = new JSONObject((String) response.getResponse());
                    Object result = removeDeviceObject.get("result");
                    if (result instanceof KalturaApiExceptionResponse) {
                        CTVLogUtils.d(TAG, "" + ((KalturaApiExceptionResponse) result).getError().getMessage());
                        // This early return skips the refetch, leaving the cached lists as they
                        // were.
                        return;
                    } else if (result instanceof Boolean) {
                        CTVLogUtils.d(TAG, "device removed succefully: ");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // The asset is not removed locally; the full list is fetched again, so the caches
                // follow the server.
                fetchFavorites();

                break;

            default:

        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable cause) {
        CTVLogUtils.e(TAG, "onError: " + responseType + " - " + cause.getStackTrace());
        // A failed list, add or delete request ends with the fetch-complete event carrying the
        // unchanged assets, and a failed check sends no KALTURA_CHECK_IS_FAVORITES answer.
        notifyFavoritesComplete();
    }

    @Override
    public void onFetchFavoritesComplete(ArrayList<KalturaFavoriteItem> favoriteItems, Throwable error) {
        // Stored even when null or empty, replacing the earlier items.
        mFavoriteItemsList = favoriteItems;

        if (favoriteItems != null && favoriteItems.size() > 0) {
            fetchMediaAssets();
        } else {
            // Cleared in place, so any caller holding this list object, such as one returned by
            // getFavoriteMediaAssetsList, sees it empty too.
            mFavoriteMediaAssetsList.clear();
            notifyFavoritesComplete();
        }
    }

    @Override
    public void onFetchFavoritesAssetsComplete(ArrayList<KalturaMediaAsset> mediaAssets, Throwable error) {
        // The error argument is ignored, and the list is replaced by whatever the thread passed.
        mFavoriteMediaAssetsList = mediaAssets;
        notifyFavoritesComplete();
    }

    private void notifyFavoritesComplete() {
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_FETCH_FAVORITES_COMPLETE))
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, mFavoriteMediaAssetsList);
    }

    public boolean hasAssets() {
        return mFavoriteMediaAssetsList != null && !mFavoriteMediaAssetsList.isEmpty();
    }
}
