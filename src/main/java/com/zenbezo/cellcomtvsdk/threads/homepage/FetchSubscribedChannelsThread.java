/*
 * Loads subscribed channels with their program guides on a worker thread and reports them, with
 * radio stations, to a listener on the main thread. If no channels were passed in, run() asks
 * CTVChannelsManager to fetch them, and the result comes back through
 * onGetSubscribedChannelsAndProgrammsCallback. Otherwise run() fills each given channel's program
 * list in place and reports success. Both paths end in notifyResult, which clears mIsInProgress
 * and posts a single delivery.
 */
package com.zenbezo.cellcomtvsdk.threads.homepage;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVChannelsManager;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.List;

public class FetchSubscribedChannelsThread extends Thread implements CTVChannelsManager.CTVSubscribedChannelsAndProgramsCallback {
    private static final String TAG = "FetchSubscribedChannelsThread";
    private List<CTVSubscribedChannel> mSubscribedChannels;
    private List<CTVRadioStation> mRadioStations;
    private FetchSubscribedChannelsThreadCallback mListener;
    private boolean mIsInProgress = false;

    public FetchSubscribedChannelsThread(List<CTVSubscribedChannel> subscribedChannels, List<CTVRadioStation> radioStations, FetchSubscribedChannelsThreadCallback listener) {
        mSubscribedChannels = subscribedChannels;
        mRadioStations = radioStations;
        mListener = listener;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    @Override
    public void run() {
        mIsInProgress = true;
        // Start of the guide window for the channels passed in; the fetch path does not use it.
        long startTime = CTVTimeUtils.getStartOfDayRoundedHour(null);
        // A null or empty list both trigger a fetch, and on that path the radio stations from the
        // callback are reported instead of those given to the constructor.
        if (mSubscribedChannels == null || mSubscribedChannels.size() == 0) {
            CTVChannelsManager manager = new CTVChannelsManager();
            manager.getSubscribedChannels(this);
        } else {
            for (CTVSubscribedChannel subscribedChannel : mSubscribedChannels) {
                // Each guide request is made in turn on this thread, so run() lasts as long as all
                // of them together.
                subscribedChannel.setProgrammList(
                        CTVChannelsManager.getChannelEpg(subscribedChannel.getChannelId(),
                                startTime,
                                subscribedChannel.getChannel().getChannelContentType()));
            }
            // Success is always reported as true on this path.
            notifyResult(mSubscribedChannels, mRadioStations, true);
        }
    }

    @Override
    public void onGetSubscribedChannelsAndProgrammsCallback(List<CTVSubscribedChannel> subscribedChannels, List<CTVRadioStation> radioStations, boolean success) {
        notifyResult(subscribedChannels, radioStations, success);
    }

    private void notifyResult(final List<CTVSubscribedChannel> subscribedChannels,
                              final List<CTVRadioStation> radioStations, final boolean success) {
        mIsInProgress = false;
        Runnable listenerRunnable = new Runnable() {
            @Override
            public void run() {
                // Subscribed channels are delivered before radio stations in one runnable;
                // clearing the listener afterwards makes any later notifyResult deliver nothing.
                if (mListener != null) {
                    mListener.onSubscribedChannelsReady(subscribedChannels, success);
                    mListener.onRadioChannelsReady(radioStations, success);
                    mListener = null;
                }
            }
        };
        CellcomTvSDK.getMainHandler().post(listenerRunnable);
    }

    public interface FetchSubscribedChannelsThreadCallback {
        void onSubscribedChannelsReady(List<CTVSubscribedChannel> subscribedChannels, boolean success);
        void onRadioChannelsReady(List<CTVRadioStation> radioStations, boolean success);
    }
}
