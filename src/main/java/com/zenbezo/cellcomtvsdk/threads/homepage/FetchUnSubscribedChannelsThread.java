/*
 * Fetches unsubscribed channels with their programs on a worker thread and hands them to a
 * listener on the main thread. run() starts the request for the unsubscribed-channels promotion id
 * and returns at once. The result comes back through
 * onGetUnSubscribedChannelsAndProgramsTaskCompleted, which clears mIsInProgress and posts the
 * delivery to the main handler.
 */
package com.zenbezo.cellcomtvsdk.threads.homepage;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVChannelsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVPromotionId;
import com.zenbezo.cellcomtvsdk.models.CTVUnsubscribedChannel;

import java.util.List;

public class FetchUnSubscribedChannelsThread extends Thread implements CTVChannelsManager.CTVUnSabscribedChannelsAndProgramsCallback {
    private static final String TAG = "FetchUnSubscribedChannelsThread";
    private FetchUnSubscribedChannelsThreadCallback mListener;
    private boolean mIsInProgress = false;

    public FetchUnSubscribedChannelsThread(FetchUnSubscribedChannelsThreadCallback listener) {
        mListener = listener;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    @Override
    public void run() {
        mIsInProgress = true;
        // The channels are not returned here; they arrive through this object's callback.
        new CTVChannelsManager().getUnsabscribedChannelsWithPrograms(CTVPromotionId.UnsubscribedChannels, this);
    }

    @Override
    public void onGetUnSubscribedChannelsAndProgramsTaskCompleted(final List<CTVUnsubscribedChannel> unSubscribedChannels) {
        mIsInProgress = false;

        Runnable listenerRunnable = new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onUnSubscribedChannelsReady(unSubscribedChannels);
                    // Clearing the listener means a second completion delivers nothing.
                    mListener = null;
                }
            }
        };
        CellcomTvSDK.getMainHandler().post(listenerRunnable);
    }

    public interface FetchUnSubscribedChannelsThreadCallback {
        void onUnSubscribedChannelsReady(List<CTVUnsubscribedChannel> unSubscribedChannels);
    }
}
