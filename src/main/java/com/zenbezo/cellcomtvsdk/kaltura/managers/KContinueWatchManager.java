/*
 * Keeps the user's continue-watching history in a lazily created singleton. The fetch methods
 * start KFetchRefreshContinueWatchThread with a filter flag. Its callback stores filtered results
 * in mContinueWatchAssets and unfiltered ones in mAllContinueWatchAssets, and both paths fire
 * KALTURA_FETCH_WATCHED_ASSETS_COMPLETE with the filtered list. The remove methods start
 * AssetHistoryActionCleanController; a successful clean sets mDataChanged and refetches the
 * filtered history. Local edits adjust the filtered list directly, and program and radio bookmarks
 * are stored through CTVSharedPrefsManager.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetHistoryActionCleanController;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchRefreshContinueWatchThread;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KContinueWatchManager implements ICTVResponse, KFetchRefreshContinueWatchThread.OnContinueWatchFetched {

  private static final String TAG = KContinueWatchManager.class.getSimpleName();

  /**
   * Passed as the days argument to every history-clean request below.
   */
  public static final int DAYS_LESS_THAN_OR_EQUAL = 100;
  private List<KalturaMediaAsset> mContinueWatchAssets = new ArrayList<>();

  //Unfiltered history, used to find the watched episodes of a series when removing
  private List<KalturaMediaAsset> mAllContinueWatchAssets = new ArrayList<>();
  /**
   * Holds id strings supplied by callers and read by isLastWatchedUnfilter; no fetch in this class
   * writes to it.
   */
  private List<String> mUnfilteredAssets = new ArrayList<>();

  /**
   * Comma-joined ids from the last filtered fetch, used to detect a changed list. It starts as "",
   * so the first non-empty fetch counts as a change.
   */
  private String mWatchedAssets = "";
  private boolean mDataChanged = false;

  public void setUnfilteredAssets(List<String> asets) {
    mUnfilteredAssets = asets;
  }

  public void addUnfilteredAssets(List<String> sNextIds) {
    mUnfilteredAssets.addAll(sNextIds);
    // Fires the refresh event even though the filtered list itself has not changed.
    notifyAssetHistoryRefreshed();
  }

  public ArrayList<KalturaMediaAsset> getAllMediaAlreadyWatched() {
    // Returns a copy, so callers can modify the result without touching the stored list.
    return new ArrayList<>(mContinueWatchAssets);
  }

  private static class LazyHolder {
    private static KContinueWatchManager INSTANCE = new KContinueWatchManager();
  }

  public static KContinueWatchManager getInstance() {
    return KContinueWatchManager.LazyHolder.INSTANCE;
  }

  public KContinueWatchManager() {
  }

  public boolean isLastWatched(KalturaMediaAsset mediaAsset) {
    // Membership depends on how KalturaMediaAsset defines equals.
    if (mContinueWatchAssets.contains(mediaAsset)) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isLastWatchedUnfilter(String mediaAsset){
    if(mUnfilteredAssets.contains(mediaAsset)) {
      return true;
    }

    return false;
  }

  public boolean isDataHasChanged() {
    return mDataChanged;
  }

  public void setDataChanged(boolean changed) {
    mDataChanged = changed;
  }

  public void fetchLastWatchedAssets() {
    // When logged out, listeners still receive the event with the current list, so the caller is
    // not left waiting for a fetch that never starts.
    if (!KalturaSessionManager.getInstance().isLoggedIn()) {
      notifyAssetHistoryRefreshed();
      return;
    }

    CTVLogUtils.e(TAG, "fetchLastWatchedAssets: ");

    KFetchRefreshContinueWatchThread thread = new KFetchRefreshContinueWatchThread(this, true);
    thread.start();
  }

  public void fetchUnfilteredLastWatchedAssets() {
    KFetchRefreshContinueWatchThread thread = new KFetchRefreshContinueWatchThread(this, false);
    thread.start();
  }

  public void removeAsset(String assetId) {
    AssetHistoryActionCleanController controller = new AssetHistoryActionCleanController(assetId, DAYS_LESS_THAN_OR_EQUAL);
    controller.setListener(this);
    controller.start();
  }

  public void removeAssetProgram(String assetId) {
    AssetHistoryActionCleanController controller = new AssetHistoryActionCleanController(assetId, DAYS_LESS_THAN_OR_EQUAL, "0");
    controller.setListener(this);
    controller.start();
  }

  public void removeAssetSeries(String assetId) {
    AssetHistoryActionCleanController controller = new AssetHistoryActionCleanController(assetId, DAYS_LESS_THAN_OR_EQUAL, true);
    controller.setListener(this);
    controller.start();
  }

  public void removeAsset(KalturaMediaAsset mediaAsset) {
    //handle episode case
    //remove all watched episodes of the same series in one call
    // else call normal remove
    if ((mAllContinueWatchAssets != null) && !mAllContinueWatchAssets.isEmpty() && mediaAsset.isEpisode()) {
      boolean lastEpisode = true;
      StringBuilder episodeBuilder = new StringBuilder();

      for (KalturaMediaAsset episode : mAllContinueWatchAssets) {
        // The clicked asset's series id must be non-null, because equals is called on it.
        if (mediaAsset.getSeriesId().equals(episode.getSeriesId())) {
          if (!lastEpisode) {
            episodeBuilder.append(",");
          }
          lastEpisode = false;
          episodeBuilder.append(episode.getId());
        }
      }
      CTVLogUtils.d(TAG, "removeAsset : " + episodeBuilder.toString());
      removeAsset(lastEpisode ? mediaAsset.getId() : episodeBuilder.toString());
    } else {
      removeAsset(mediaAsset.getId());
    }
  }

  public void removeAssetLocally(String assetId) {
    // Only edits the local filtered list; no server request is made.
    if ((mContinueWatchAssets == null) || mContinueWatchAssets.isEmpty()) {
      return;
    }

    int index = -1;

    for (KalturaMediaAsset asset : mContinueWatchAssets) {
      if (asset.getId().equals(assetId)) {
        index = mContinueWatchAssets.indexOf(asset);
        break;
      }
    }

    // The changed flag is set and listeners are notified only when a matching id was actually
    // removed.
    if ((index > -1) && (mContinueWatchAssets.size() > index)) {
      mContinueWatchAssets.remove(index);
      setDataChanged(true);
      notifyAssetHistoryRefreshed();
    }
  }

  public void setContinueWatchItems(List<KalturaMediaAsset> mediaAssets) {
    // Stores the given reference, not a copy, so later changes by the caller show up here.
    mContinueWatchAssets = mediaAssets;
  }

  public List<KalturaMediaAsset> getContinueWatchAssets() {
    return mContinueWatchAssets;
  }

  public String[] getContinueWatchTypeInParam() {
    String movie = KalturaSessionManager.getInstance().getMediaTypes().getMovie();
    String series = KalturaSessionManager.getInstance().getMediaTypes().getSeries();
    String episode = KalturaSessionManager.getInstance().getMediaTypes().getEpisode();
    String program = KalturaSessionManager.getInstance().getMediaTypes().getProgram();

    // Programs are requested only on TV clients, or on mobile when the custom config allows them.
    if (((CellcomTvSDK.getClientType() == CTVClientType.TV)) ||
        KCustomConfigManager.getInstance().shouldDisplayProgramsInMobile()) {

      return new String[]{movie, series, episode, program};

    } else {
      return new String[]{movie, series, episode};
    }
  }

  public void setProgramBookmark(KalturaMediaAsset mediaAsset, int timestamp) {
    if (!mediaAsset.isProgram()) {
      CTVLogUtils.e(TAG, "Unable to save non-program bookmark");
      return;
    }

    if (TextUtils.isEmpty(mediaAsset.getId())) {
      CTVLogUtils.e(TAG, "Unable to save program bookmark");
      return;
    }

    // The id must parse as an integer, otherwise Integer.valueOf throws NumberFormatException. The
    // third argument is the current time in seconds, while timestamp is stored as given.
    AssetHistoryObject obj = new AssetHistoryObject(Integer.valueOf(mediaAsset.getId()), timestamp, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
    CTVLogUtils.d(TAG, "setProgramBookmark: " + timestamp);
    CTVSharedPrefsManager.getInstance().setProgramBookmark(obj);
  }

  public void clearProgramBookmark() {
    CTVSharedPrefsManager.getInstance().clearProgramBookmark();
  }

  public AssetHistoryObject getProgramBookmark() {
    return CTVSharedPrefsManager.getInstance().getProgramBookmark();
  }

  @Override
  public void onContinueWatchFetchComplete(List<KalturaMediaAsset> mediaAssets, boolean shouldFilter) {
    if (mediaAssets != null) {
      CTVLogUtils.d(TAG, "mediaAssets size is: " + mediaAssets.size() + "suppressFilter: " + shouldFilter);

      if (shouldFilter) {
        // Copied so that later changes to the thread's list do not alter the stored one.
        mContinueWatchAssets = new ArrayList<>(mediaAssets);
        //check if list is new - check using string of ids
        StringBuilder idStringBuilder = new StringBuilder();
        // Example: assets with ids 5, 7 and 9 produce "5,7,9", with no trailing comma.
        for (int i = 0; i < mContinueWatchAssets.size(); i++) {
          idStringBuilder.append(String.valueOf(mContinueWatchAssets.get(i).getId()));
          if (i != mediaAssets.size() - 1) {
            idStringBuilder.append(",");
          }
        }
        String newIdsString = idStringBuilder.toString();

        // Once true, the flag stays true even if a later fetch matches again, until a caller
        // resets it through setDataChanged.
        if (!mDataChanged) {
          mDataChanged = !mWatchedAssets.equals(newIdsString);
        }
        mWatchedAssets = newIdsString;
        notifyAssetHistoryRefreshed();
      } else {
        // This path still notifies listeners, and the payload is the filtered list.
        mAllContinueWatchAssets.clear();
        mAllContinueWatchAssets.addAll(mediaAssets);
        for (KalturaMediaAsset continueWatchedAsset : mediaAssets) {
        }

        notifyAssetHistoryRefreshed();
      }
    }
  }

  public void addRadioStation(KalturaMediaAsset mediaAsset) {
    if (mediaAsset != null && mediaAsset.isRadio()) {
      CTVLogUtils.d(TAG, "addRadioStation added station - " + mediaAsset.getName());

      // The bookmark is written only when no id is stored yet or the stored id differs.
      if (CTVSharedPrefsManager.getInstance().getRadioBookmark().isEmpty() ||
          !CTVSharedPrefsManager.getInstance().getRadioBookmark().equals(mediaAsset.getId())) {

        CTVSharedPrefsManager.getInstance().setRadioBookmark(mediaAsset.getId());
      }
    }
  }

  public void addRadioStationToContinueWatchLocally(KalturaMediaAsset mediaAsset) {
    if (mediaAsset == null) {
      return;
    }

    int radioIndex = -1;
    int newRadioIndex = 0;

    if (mContinueWatchAssets == null) {
      mContinueWatchAssets = new ArrayList<>();
    }

    if (!mContinueWatchAssets.isEmpty()) {

      // Only the first radio entry is considered. If it is the same station, the list stays
      // exactly as it is.
      for (KalturaMediaAsset asset : mContinueWatchAssets) {
        if (asset.isRadio()) {
          if (asset.getId().equals(mediaAsset.getId())) {
            //no need to update continue watched - same radio
            return;
          } else {
            radioIndex = mContinueWatchAssets.indexOf(asset);
            break;
          }
        }
      }

      if (radioIndex > -1) {
        mContinueWatchAssets.remove(radioIndex);
      }

      // Example: [program P, radio R1, movie M] plus radio R2 becomes [P, M] after R1 is removed,
      // then [P, R2, M] after R2 is inserted at index 1. For an empty list, -1 maps to index 0.
      if ((mContinueWatchAssets.size() > 0) && mContinueWatchAssets.get(0).isProgram()) {
        //add next after program
        newRadioIndex = 1;
      }

    } else {
      //empty list, the radio is added at position 0
      newRadioIndex = -1;
    }

    //add radio to first row - indexes 0 or 1 in case the first item is program
    mContinueWatchAssets.add((newRadioIndex > -1) ? newRadioIndex : 0, mediaAsset);
  }

  @Override
  public void onSuccess(CTVResponse result) {
    // A response carrying an error is only logged; no refetch or event follows.
    if (result.getResponse() instanceof AbsKalturaResponse && ((AbsKalturaResponse) result.getResponse()).hasError()) {
      String errorMsg = ((AbsKalturaResponse) result.getResponse()).getErrorMessage();
      CTVLogUtils.d(TAG, "onSuccess with error " + errorMsg);
    } else {
      CTVLogUtils.d(TAG, "onSuccess: - " + result.getResponseType());

      switch (result.getResponseType()) {
        case KALTURA_ASSET_HISTORY_CLEAN:
          // A successful clean marks the data as changed before refetching. When logged out, the
          // refetch only re-sends the current list.
          setDataChanged(true);
          fetchLastWatchedAssets();
          break;
      }
    }
  }

  /**
   * Failed requests are not reported to listeners and trigger no refetch.
   */
  @Override
  public void onError(CTVResponseType responseType, Throwable t) {

  }

  private void notifyAssetHistoryRefreshed() {
    if (EventsBus.getInstance().hasListeners(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE)) {
      // The payload is the live filtered list, not a copy.
      EventsBus.getInstance().notifyEvent(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE, mContinueWatchAssets);
    }
  }
}
