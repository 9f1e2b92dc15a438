/*
 * Fetches programme-guide data for channels on background threads, stores it in KDataManager keyed
 * by channel id, and posts KALTURA_PROGRAMS_COMPLETE on the event bus. On TV clients it starts one
 * thread per non-null channel over a 24-hour window, and each completion decrements a shared
 * atomic counter, so the event fires once the counter reaches zero. Other clients, and the refresh
 * call, run a single all-channels thread whose callback stores each returned asset and fires the
 * event directly. The class also listens for network responses: a Kaltura-level error is rerouted
 * to onError, and an asset-list result forwards its first asset as a playout-VOD event.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class KProgramsForChannelsManager implements KFetchChannelsProgramsThread.FetchChannelsProgramsThreadCallback, KFetchAllChannelsProgramsThread.FetchChannelsProgramsThreadCallback, ICTVResponse {

    private final static String TAG = KProgramsForChannelsManager.class.getSimpleName();

    private HashMap<String, KalturaMediaAsset> currentProgramsForChannels;

    /**
     * Number of per-channel threads whose callback has not yet arrived; only the TV path of
     * fetchCategoryRows adds to it, and only onGetChannelsProgramComplete decrements it.
     */
    private AtomicInteger mCategoriesTaskCounter;
    private int mCategoriesTaskTotalSize;

    private KProgramsForChannelsManager() {
        currentProgramsForChannels = new HashMap<>();
        mCategoriesTaskCounter = new AtomicInteger(0);
    }

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily,
     * and JVM class initialisation makes that creation happen once.
     */
    public static KProgramsForChannelsManager getInstance() {
        return KProgramsForChannelsManager.LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static KProgramsForChannelsManager INSTANCE = new KProgramsForChannelsManager();
    }

    /**
     * Completion arrives in onGetAllChannelsProgramComplete, which posts the programs event
     * whatever the result, so the per-channel counter is not involved.
     */
    public void refreshCurrentProgramsForAllChannels() {
        KFetchAllChannelsProgramsThread thread = new KFetchAllChannelsProgramsThread();
        thread.setCallback(this);
        thread.start();
    }

    public void fetchCategoryRows(List<KalturaMediaAsset> channels) {
        // No thread would ever call back for an empty list, so completion is posted at once and
        // listeners are not left waiting.
        if (channels == null || channels.isEmpty()) {
            notifyCategoryFetchComplete();
            return;
        }

        // The counter holds the number of channel threads still running across all fetches, so
        // overlapping fetches share it and completion is posted once all of them have finished.
        mCategoriesTaskTotalSize = channels.size();

        if (CellcomTvSDK.getClientType() != CTVClientType.TV) {

            // The channels list is not handed to this thread; its results come back through
            // onGetAllChannelsProgramComplete.
            KFetchAllChannelsProgramsThread thread = new KFetchAllChannelsProgramsThread();
            thread.setCallback(this);
            thread.start();

        } else {

            // The whole batch is added to the counter before any thread starts. If each thread
            // were counted just before it started, a fast thread could bring the count to zero and
            // fire the event while later channels were still uncounted.
            int startedCount = 0;
            for (KalturaMediaAsset channel : channels) {
                if (channel != null) {
                    startedCount++;
                }
            }
            // A list made up only of nulls starts no thread, so nothing would decrement the
            // counter; completion is posted here instead.
            if (startedCount == 0) {
                notifyCategoryFetchComplete();
                return;
            }
            mCategoriesTaskCounter.addAndGet(startedCount);

            for (KalturaMediaAsset channel : channels) {
                // Null channels start no thread and are not counted.
                if (channel != null) {

                    // Each thread gets a window running from the CTVTimeUtils start-of-day value
                    // to get24HoursAhead of that start, both as epoch milliseconds.
                    Date start = new Date(CTVTimeUtils.getStartOfDayRoundedHour(null));
                    Date end = new Date(CTVTimeUtils.get24HoursAhead(start.getTime()));

                    KFetchChannelsProgramsThread thread = new KFetchChannelsProgramsThread(channel);
                    thread.setStartTime(start.getTime());
                    thread.setEndTime(end.getTime());
                    thread.setCallback(this);
                    thread.start();
                }
            }
        }
    }

    @Override
    public void onSuccess(CTVResponse response) {
        CTVLogUtils.d(TAG, "KDataManager onSuccess: - " + response.getResponseType());

        // A transport-level success can still carry a Kaltura error in its result; that case goes
        // to onError and skips the type-specific handling.
        if (response.getResponse() instanceof AbsKalturaResponse) {
            if (((AbsKalturaResponse) response.getResponse()).hasError()) {
                AbsKalturaError error = ((AbsKalturaResponse) response.getResponse()).getResult().getError();
                CTVLogUtils.d(TAG, "onSuccess: WITH ERROR - " + error.getMessage());

                onError(response.getResponseType(), new Exception(error.getMessage()));
                return;
            }
        }

        switch (response.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                // Only the first media asset is forwarded; a null or empty list posts nothing.
                AssetActionListResult assetResult = ((AssetActionListResponse) response.getResponse()).getResult();
                if (assetResult.getMediaAssetList() != null && !assetResult.getMediaAssetList().isEmpty()) {
                    notifyFetchPlayoutVod(assetResult.getMediaAssetList().get(0));
                }
                break;
        }
    }

    private void notifyFetchPlayoutVod(KalturaMediaAsset mediaAsset) {
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_FETCH_PLAYOUT_VOD_COMPLETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_FETCH_PLAYOUT_VOD_COMPLETE, mediaAsset);
        }
    }

    @Override
    public void onError(CTVResponseType ctvError, Throwable message) {
        // nothing to do here
    }

    @Override
    public void onGetChannelsProgramComplete(KalturaMediaAsset channel, List<KalturaMediaAsset> programs, Throwable error) {
        // Failed or empty fetches store nothing but still fall through to the decrement, so one
        // bad channel cannot hold back the completion event.
        if (channel != null && programs != null && !programs.isEmpty()) {

            KDataManager.getInstance().insertProgramsByChannelId(channel.getExternalIds(), programs);
        }

        // The event fires only when no channel threads remain. Callbacks can run on
        // several threads, so the decrement is atomic.
        if (mCategoriesTaskCounter.decrementAndGet() == 0) {
            notifyCategoryFetchComplete();
        }
    }

    private void notifyCategoryFetchComplete() {
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_PROGRAMS_COMPLETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_PROGRAMS_COMPLETE);
        }
    }

    @Override
    public void onGetAllChannelsProgramComplete(List<KalturaMediaAsset> channelsPrograms, Throwable error) {
        if (channelsPrograms != null && !channelsPrograms.isEmpty()) {
            for (KalturaMediaAsset channelMediaAsset : channelsPrograms) {

                // Each returned asset is wrapped in a one-element list and stored under its EPG
                // channel id as a string, so two assets with the same id make two inserts for that
                // id.
                List<KalturaMediaAsset> programs = new ArrayList<>();
                programs.add(channelMediaAsset);
                KDataManager.getInstance().insertProgramsByChannelId(String.valueOf(channelMediaAsset.getEpgChannelId()), programs);
            }
        }
        // Posted even when the list is null or empty or an error was passed in.
        notifyCategoryFetchComplete();
    }
}
