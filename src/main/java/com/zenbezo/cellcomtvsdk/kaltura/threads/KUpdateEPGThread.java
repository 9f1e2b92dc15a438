/*
 * Extends the stored program guide for channels on a separate thread. In list mode, every channel
 * whose stored programs run out within three of the current one gets a
 * KFetchChannelsProgramsThread with this object as callback; the other channels are simply
 * counted. Each fetch callback merges the returned programs through
 * KChannelsProgramsUtils.addProgramsToList and adds to the same atomic count. When the count
 * equals the channel count, the listener gets onEPGUpdateReady. In force-single mode only the
 * first channel is fetched, over a 24-hour window before or after its stored programs.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.kaltura.managers.KFetchChannelsProgramsThread;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public class KUpdateEPGThread extends Thread implements KFetchChannelsProgramsThread.FetchChannelsProgramsThreadCallback {

    private List<KalturaMediaAsset> mChannels;
    private KUpdateEPGThreadCallback mListener;
    /**
     * Channels finished so far in list mode. Run counts channels that need no fetch, the callback
     * counts the rest, and the total is compared with mChannels.size() to decide when to report.
     */
    private AtomicInteger mTotalCounter;
    /**
     * Set only in the fetch callback, so it stays false when no fetch completes.
     */
    private boolean mSuccessful;
    /**
     * Overwritten by each non-empty merge, so it reflects only the most recent one.
     */
    private boolean mDidUpdate;
    private boolean mIsInProgress = false;

    private static final String TAG = "KUpdateEPGThread";

    /**
     * When true, only the first channel is updated, and the report follows the first fetch
     * callback.
     */
    private boolean mForceUpdateSingleChannel;
    private boolean mPastPrograms;

    public KUpdateEPGThread(List<KalturaMediaAsset> channels, KUpdateEPGThreadCallback listener, boolean forceUpdateSingleChannel, boolean pastPrograms) {

        mChannels = channels;
        mListener = listener;
        mForceUpdateSingleChannel = forceUpdateSingleChannel;
        mPastPrograms = pastPrograms;
        mTotalCounter = new AtomicInteger(0);
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    @Override
    public void run() {

        // Set when run starts; nothing here clears it.
        mIsInProgress = true;

        // If we have no channels, notify
        if (mChannels == null || mChannels.size() == 0) {

            mSuccessful = false;
            mDidUpdate = false;
            epgUpdateReady();
            return;
        }

        CTVLogUtils.d(TAG, ":update epg for channelID " + mChannels.get(0).getExternalIds());

        if (!mForceUpdateSingleChannel) {
            for (KalturaMediaAsset channel : mChannels) {
                if (mForceUpdateSingleChannel)
                    break;

                String channelExternalIds = channel.getExternalIds();

                // When no program airs now, a fake program is returned; if indexOf then gives -1,
                // the remaining count below becomes size + 1.
                KalturaMediaAsset currentProgram = KChannelsProgramsUtils.getCurrentProgramByChannelId(channelExternalIds);
                ArrayList<KalturaMediaAsset> programsList = KChannelsProgramsUtils.getProgramsByChannelId(channelExternalIds);
                int currentProgramIndex = programsList.indexOf(currentProgram);

                CTVLogUtils.d(TAG, "channelExternalIds: " + channelExternalIds);
                CTVLogUtils.d(TAG, "currentProgram: " + currentProgram);
                CTVLogUtils.d(TAG, "currentProgramIndex: " + currentProgramIndex);

                // If three or fewer programs are left from the current program on, fetch more programs
                if (programsList.size() - currentProgramIndex <= 3) {

                    // Example: 10 stored programs with the current one at index 7 leave 10 - 7 =
                    // 3, so a fetch starts; at index 6 they leave 4, and the channel is only
                    // counted.
                    KFetchChannelsProgramsThread t = new KFetchChannelsProgramsThread(channel);
                    t.setCallback(this);
                    t.start();
                } else if (mTotalCounter.incrementAndGet() == mChannels.size()) {
                    epgUpdateReady();
                }
            }
        } else {
            KalturaMediaAsset channel = mChannels.get(0);
            ArrayList<KalturaMediaAsset> programsList = KChannelsProgramsUtils.getProgramsByChannelId(channel.getExternalIds());

            // With no stored programs there is no edge to extend from, so the report goes out at
            // once with the flags as they stand.
            if (programsList.isEmpty()) {
                epgUpdateReady();
            } else {
                long startDate, endDate;

                if (mPastPrograms) {
                    // For past programs, the window ends where the first stored program starts
                    // and reaches back 24 hours.
                    endDate = programsList.get(0).getStartDate();
                    startDate = CTVTimeUtils.get24HoursAgo(endDate);

                } else {
                    // The future window runs from the end of the last stored program to 24 hours
                    // later.
                    startDate = programsList.get(programsList.size() - 1).getEndDate();
                    endDate = CTVTimeUtils.get24HoursAhead(startDate);
                }

                // Limits how far back the guide may reach: a fetch starts only when startDate lies
                // after the moment 8 days before now, and otherwise this branch starts nothing and
                // sends no report. The zone only affects how the days are counted, because
                // before() compares instants.
                Calendar minAllowedDate = Calendar.getInstance();
                minAllowedDate.setTimeZone(TimeZone.getTimeZone("Asia/Jerusalem"));
                // Set the farthest back date (8 days ago).
                minAllowedDate.add(Calendar.DAY_OF_YEAR, -8);

                Calendar startTimeDate = Calendar.getInstance();
                startTimeDate.setTimeInMillis(startDate);

                if (minAllowedDate.before(startTimeDate)) {
                    KFetchChannelsProgramsThread t = new KFetchChannelsProgramsThread(channel);
                    t.setStartTime(startDate);
                    t.setEndTime(endDate);
                    t.setCallback(this);
                    t.start();
                }
            }
        }
    }

    /**
     * A null or empty result leaves mDidUpdate as it was; otherwise it becomes whether this merge
     * added anything.
     */
    private void onGetPrograms(KalturaMediaAsset channel, List<KalturaMediaAsset> programs) {

        if (programs == null || programs.isEmpty()) {
            return;
        }

        mDidUpdate = KChannelsProgramsUtils.addProgramsToList(programs, channel.getExternalIds(), mPastPrograms);
    }

    /**
     * The listener is cleared after the call, so a later call finds no listener and does nothing.
     */
    private void epgUpdateReady() {
        if (mListener != null) {
            mListener.onEPGUpdateReady(mChannels, mDidUpdate, mSuccessful, mPastPrograms);
            mListener = null;
        }
    }


    //
    // Callbacks
    //

    // FetchChannelsProgramThread
    @Override
    public void onGetChannelsProgramComplete(KalturaMediaAsset channel, List<KalturaMediaAsset> programs, Throwable exception) {

        // Any callback marks the update successful; the exception argument is not examined.
        mSuccessful = true;

        onGetPrograms(channel, programs);

        // In force mode the first callback ends the update, because run starts at most one fetch
        // there.
        if (mForceUpdateSingleChannel) {
            epgUpdateReady();
        } else {
            int counter = mTotalCounter.incrementAndGet();

            // Channels that needed no fetch are counted in run, so this equality is met once every
            // channel is done.
            if (counter == mChannels.size()) {
                epgUpdateReady();
            }
        }
    }

    //
    // Callback - Outgoing
    //

    public interface KUpdateEPGThreadCallback {
        void onEPGUpdateReady(List<KalturaMediaAsset> channels, boolean didUpdate, boolean success, boolean pastPrograms);
    }
}
