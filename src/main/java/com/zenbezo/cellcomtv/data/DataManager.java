/*
 * Keeps app-wide state in a lazily created singleton and routes two kinds of asynchronous work to
 * listeners. checkForInternetConnection stores one callback and starts a
 * CTVCheckConnectionController with this object as its listener. onSuccess or onError for
 * CHECK_CONNECTION then reports true or false to that callback once and clears it. Category lists
 * are cached by category id, mCategoryListRequestsInProgress blocks parallel fetches of one id,
 * and every registered CategoryListDataCallback hears each result or error, not only the caller
 * that asked.
 */
package com.zenbezo.cellcomtv.data;

import androidx.annotation.NonNull;

import com.zenbezo.cellcomtv.models.SeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtv.threads.FetchCategoryListThread;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide holder for deep-link and screen-saver flags, the listener for connection checks,
 * and the category lists of top-level categories, fetched once each and kept until clearData.
 */
public class DataManager implements ICTVResponse {

    /**
     * This class implements the singleton pattern using
     * static inner class.
     */
    private static class LazyHolder {
        /**
         * Created on the first getInstance call, when LazyHolder is first initialized; the JVM's
         * class-initialization locking makes this happen once.
         */
        private static DataManager INSTANCE = new DataManager();
    }

    /**
     * Only one callback is held: a second checkForInternetConnection call before the first answers
     * replaces it, so the earlier caller is never told.
     */
    private CheckConnectionCallback mCheckConnectionCallback;

    /**
     * Added before the fetch thread starts and removed on completion or error, so a category that
     * failed can be fetched again.
     */
    private Set<String> mCategoryListRequestsInProgress = new HashSet<>();
    private final Map<String, List<CTVCategoryItemWithAssets>> mCategoryLists = new HashMap<>();
    /**
     * Copy-on-write, so a listener that adds or removes itself while listeners are being iterated
     * does not break the loop.
     */
    private final List<CategoryListDataCallback> mCategoryListListeners = new CopyOnWriteArrayList<>();
    private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    private AtomicBoolean mVoiceSearchDeepLinkInProgress = new AtomicBoolean();

    private boolean mSearchDeepLink;

    private boolean mSwitchSubscriptionDeepLink;

    private boolean mScreenSaverOn;

    private DataManager() {
    }

    public static DataManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public boolean isVoiceSearchDeepLinkInProgress() {
        return mVoiceSearchDeepLinkInProgress.get();
    }

    public boolean isSearchDeepLink() {
        return mSearchDeepLink;
    }

    public void setSearchDeepLink(boolean searchDeepLinkState) {
        mSearchDeepLink = searchDeepLinkState;
    }

    public boolean isSwitchSubscriptionDeepLink() {
        return mSwitchSubscriptionDeepLink;
    }

    public void setSwitchSubscriptionDeepLink(boolean switchSubscriptionDeepLink) {
        mSwitchSubscriptionDeepLink = switchSubscriptionDeepLink;
    }

    public boolean isScreenSaverOn() {
        return mScreenSaverOn;
    }

    public void setScreenSaverOn(boolean screenSaverOn) {
        mScreenSaverOn = screenSaverOn;
    }

    @Override
    public void onSuccess(CTVResponse result) {
        switch (result.getResponseType()) {
            case CHECK_CONNECTION:
                if (mCheckConnectionCallback != null) {
                    mCheckConnectionCallback.onCheckConnectionComplete(true);
                    mCheckConnectionCallback = null;
                }
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        switch (responseType) {
            case CHECK_CONNECTION:
                if (mCheckConnectionCallback != null) {
                    mCheckConnectionCallback.onCheckConnectionComplete(false);
                    mCheckConnectionCallback = null;
                }
                break;
        }
    }

    /**
     * Each call builds a new controller; its result comes back through onSuccess or onError of
     * this singleton.
     */
    public void checkForInternetConnection(CheckConnectionCallback checkConnectionCallback) {
        mCheckConnectionCallback = checkConnectionCallback;

        CTVCheckConnectionController controller = new CTVCheckConnectionController();
        controller.setListener(this);
        controller.start();
    }

    public interface CheckConnectionCallback {
        void onCheckConnectionComplete(boolean result);
    }

    public void addCategoryListListener(CategoryListDataCallback listener) {
        // Duplicates are ignored, so a listener registered twice is still called once per result.
        if (!mCategoryListListeners.contains(listener)) {
            mCategoryListListeners.add(listener);
        }
    }

    public void removeCategoryListListener(CategoryListDataCallback listener) {
        mCategoryListListeners.remove(listener);
    }

    /**
     * Answers from the kept list when there is one; otherwise starts one fetch per category,
     * however often it is asked for while running. Listeners are called on the main thread.
     */
    public void fetchCategoryListForTL(CTVCategoryItem categoryItem) {
        final String categoryId = categoryItem.getId();
        // A cached list, even an empty one, is delivered synchronously to all listeners on the
        // calling thread.
        List<CTVCategoryItemWithAssets> categories = mCategoryLists.get(categoryId);
        if (categories != null) {
            for (CategoryListDataCallback listener : mCategoryListListeners) {
                listener.onCategoryListDataReady(categoryId, categories);
            }
            return;
        }
        // Set.add returns false when the id is already present, so a repeat request while a fetch
        // runs starts no thread and gets no direct answer; it relies on the listeners.
        if (!mCategoryListRequestsInProgress.add(categoryId)) {
            return;
        }
        new FetchCategoryListThread(categoryItem, new FetchCategoryListThread.FetchCategoryListCallback() {
            @Override
            public void onCategoryListComplete(@NonNull String aCategoryId, @NonNull List<CTVCategoryItemWithAssets> aCategoryList) {
                // The id comes from the thread's callback rather than the captured categoryId.
                mCategoryListRequestsInProgress.remove(aCategoryId);
                mCategoryLists.put(aCategoryId, aCategoryList);
                for (CategoryListDataCallback listener : mCategoryListListeners) {
                    listener.onCategoryListDataReady(aCategoryId, aCategoryList);
                }
            }

            @Override
            public void onFetchCategoryError(@NonNull CTVResponseType aResponseType, @NonNull Throwable ae, @NonNull String aCategoryId) {
                mCategoryListRequestsInProgress.remove(aCategoryId);
                for (CategoryListDataCallback listener : mCategoryListListeners) {
                    // The error carries no category id, so listeners cannot tell which category
                    // failed.
                    listener.onCategoryError(ae);
                }
            }
        }).start();
    }

    /**
     * Drops the kept category lists, so the next requests fetch them again.
     */
    public void clearData() {
        // Only the lists are cleared; fetches still running finish and put their results back.
        mCategoryLists.clear();
    }

    public SeasonAssetWithEpisodesAssets getSeasonAssetWithEpisodesAssets() {
        return mSeasonAssetWithEpisodesAssets;
    }

    public void setSeasonAssetWithEpisodesAssets(SeasonAssetWithEpisodesAssets seasonAssetWithEpisodesAssets) {
        mSeasonAssetWithEpisodesAssets = seasonAssetWithEpisodesAssets;
    }

    public interface CategoryListDataCallback {
        void onCategoryListDataReady(String categoryId, List<CTVCategoryItemWithAssets> categories);

        void onCategoryError(Throwable error);
    }
}
