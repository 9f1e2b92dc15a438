/*
 * Singleton that turns the stored list of last-watched content ids into VOD assets and reports
 * them to registered listeners. getLastWatched can reload preferences first, and
 * onGetPreferencesComplete then continues. loadLastWatchedList reads the ids from
 * CTVPreferencesManager and starts a filter-offering request. A successful body goes to
 * CTVRefreshLastWatchedThread, whose callback delivers the finished asset list. addLastWatched
 * registers for the set-preferences result and notifies OnAddLastWatchedCallback listeners on
 * success and on failure alike.
 */
package com.zenbezo.cellcomtvsdk.data;

import com.zenbezo.cellcomtvsdk.data.assets.CTVRefreshLastWatchedThread;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFilterOfferingController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;

public class CTVLastWatchedManager extends Observable implements CTVPreferencesManager.onPreferencesComplete, CTVRefreshLastWatchedThread.RefreshLastWatchedThreadCallback, ICTVResponse, CTVPreferencesManager.OnSetPreferencesComplete {

    /**
     * Copy-on-write lists let the notify loops walk a snapshot, so a listener may add or remove
     * itself while being notified without disturbing the loop.
     */
    private CopyOnWriteArrayList<ILastWatchedCallback> mCallBack = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnAddLastWatchedCallback> mOnAddLastWatchedCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Map returned by the refresh thread; it stays null until the first refresh completes and is
     * passed into each later refresh thread.
     */
    private Map<String, CTVVodAsset> mAllAssets;

    public void addLastWatched(String contentId) {
        // Registering before the add request means the set-preferences result cannot arrive
        // unheard; onPreferencesComplete removes the registration again.
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
        CTVPreferencesManager.getInstance().addLastWatched(contentId);
    }

    public interface ILastWatchedCallback {
        void onLastWatchedComplete(List<CTVVodAsset> ctvVodAssets);

        void onPreferencesFailed();
    }

    public interface OnAddLastWatchedCallback {
        void onAddLastWatchedComplete();
    }

    private CTVLastWatchedManager() {
    }

    public static CTVLastWatchedManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM makes that
         * initialisation thread-safe.
         */
        private static CTVLastWatchedManager INSTANCE = new CTVLastWatchedManager();
    }

    public synchronized void addCallBack(ILastWatchedCallback callback) {
        // The contains check and the add run under the same lock, so a listener is never
        // registered twice.
        if (!mCallBack.contains(callback)) {
            mCallBack.add(callback);
        }
    }

    public synchronized void removeCallBack(ILastWatchedCallback callback) {
        mCallBack.remove(callback);
    }

    public synchronized void addOnAddLastWatchedCallback(OnAddLastWatchedCallback callback) {
        if (!mOnAddLastWatchedCallbacks.contains(callback)) {
            mOnAddLastWatchedCallbacks.add(callback);
        }
    }

    public synchronized void removeOnAddLastWatchedCallback(OnAddLastWatchedCallback callback) {
        mOnAddLastWatchedCallbacks.remove(callback);
    }

    /**
     * True reloads preferences and continues in onGetPreferencesComplete; false uses the ids
     * CTVPreferencesManager already holds.
     */
    public void getLastWatched(boolean needRefreshPreferences) {
        if (needRefreshPreferences) {
            CTVPreferencesManager.getInstance().addPreferencesCallbacks(this);
            CTVPreferencesManager.getInstance().loadPreferences();
        } else {
            loadLastWatchedList();
        }
    }

    @Override
    public void onGetPreferencesComplete() {
        // The preferences registration lasts for a single load.
        CTVPreferencesManager.getInstance().removePreferencesCallbacks(this);
        loadLastWatchedList();
    }


    private void loadLastWatchedList() {
        ArrayList<String> assetsIDs = CTVPreferencesManager.getInstance().getLastWatchedArray();
        // Listeners can tell the cases apart: no id list gives them null, and an empty list gives
        // them an empty result without any network request.
        if (assetsIDs == null) {
            notifyLastWatchedComplete(null);
        } else if (assetsIDs.isEmpty()) {
            notifyLastWatchedComplete(new ArrayList<>());
        } else {
            // The ids go to the filter-offering controller together with the fixed "he" argument;
            // its reply comes back through onSuccess or onError.
            CTVFilterOfferingController lastWatchedController = new CTVFilterOfferingController("he", assetsIDs);
            lastWatchedController.setListener(this);
            lastWatchedController.start();
        }

    }

    private void notifyLastWatchedComplete(List<CTVVodAsset> assets) {
        if (mCallBack != null) {
            for (ILastWatchedCallback iLastWatchedCallback : mCallBack) {
                if (iLastWatchedCallback != null) {
                    iLastWatchedCallback.onLastWatchedComplete(assets);
                }
            }
        }
    }

    /**
     * Tells every listener that loading preferences failed; it is called only from
     * onGetPreferencesFailed.
     */
    private void notifyPreferencesComplete() {
        if (mCallBack != null) {
            for (ILastWatchedCallback iLastWatchedCallback : mCallBack) {
                if (iLastWatchedCallback != null) {
                    iLastWatchedCallback.onPreferencesFailed();
                }
            }
        }
    }

    private void notifyAddLastWatchedComplete() {
        if (mOnAddLastWatchedCallbacks != null) {
            for (OnAddLastWatchedCallback callback : mOnAddLastWatchedCallbacks) {
                if (callback != null) {
                    callback.onAddLastWatchedComplete();
                }
            }
        }
    }

    @Override
    public void onGetPreferencesFailed(Throwable throwable) {
        notifyPreferencesComplete();
    }

    @Override
    public void onRefreshLastWatchedThreadComplete(List<CTVVodAsset> assets, Map<String, CTVVodAsset> allAssets) {
        // Kept so that the next refresh thread receives this map.
        mAllAssets = allAssets;
        notifyLastWatchedComplete(assets);
    }

    @Override
    public void onSuccess(CTVResponse ctvResponse) {
        // Only FILTER_OFFERING responses are handled; other response types are ignored.
        switch (ctvResponse.getResponseType()) {
            case FILTER_OFFERING: {
                parseResult(ctvResponse);
                break;
            }
        }
    }

    @Override
    public void onError(CTVResponseType ctvResponseType, Throwable throwable) {
        switch (ctvResponseType) {
            case FILTER_OFFERING: {
                // A failed request reports an empty list, not null, so to listeners it looks the
                // same as having no history.
                notifyLastWatchedComplete(new ArrayList<>());
                break;
            }
        }
    }

    private void parseResult(CTVResponse ctvResponse) {
        // The response object is cast to a retrofit Response; a body that is not an ArrayList,
        // including null, takes the error path and yields an empty list.
        Object payload = ((Response) ctvResponse.getResponse()).body();
        if (payload instanceof ArrayList) {
            ArrayList assets = (ArrayList) payload;
            new CTVRefreshLastWatchedThread(assets, mAllAssets, this).start();
        } else {
            onError(ctvResponse.getResponseType(), new Exception());
        }
    }

    /**
     * Success and failure end the same way: the registration is dropped and add-listeners are
     * notified.
     */
    @Override
    public void onSetPreferencesCompleteSuccessfully() {
        onPreferencesComplete();
    }

    @Override
    public void onSetPreferencesCompleteFailed() {
        onPreferencesComplete();
    }

    private void onPreferencesComplete() {
        CTVPreferencesManager.getInstance().removeOnSetPreferencesCompleteCallback(this);
        notifyAddLastWatchedComplete();
    }

    /**
     * These response callbacks carry nothing this manager uses.
     */
    @Override
    public void onGetFavoriteComplete(List<CTVVodAsset> list) {

    }

    @Override
    public void onGetLastWatched(List<CTVVodAsset> list) {

    }
}
