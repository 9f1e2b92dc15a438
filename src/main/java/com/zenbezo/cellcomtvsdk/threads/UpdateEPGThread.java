/*
 * Background thread that adds EPG programs to a list of channels and reports the result once, on
 * the main handler. In single-channel mode it takes its start time from the first channel's
 * program list. It then fetches every channel in the list from that time, backward when past
 * programs are requested and forward otherwise. In normal mode it fetches from the rounded start
 * of the day, but only for channels with three or fewer programs from the current one onward.
 * Fetched programs are merged into each channel through addProgramsToList, which changes the
 * caller's list in place.
 */
package com.zenbezo.cellcomtvsdk.threads;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVChannelsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVChannelContentType;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.List;

public class UpdateEPGThread extends Thread
{
    private static final String TAG = "UpdateEPGThread";
    private UpdateEPGThreadCallback mListener;
    private List<CTVAbsChannel> mChannels;
    /**
     * True from the start of run until notifyResult, which clears it just before posting to the
     * main handler.
     */
    private boolean mIsInProgress = false;
    private boolean mForceUpdateSingleChannel = false;
    private boolean mPastPrograms = false;
    /**
     * Set only in forward single-channel mode, where it locates the last program in the first
     * channel's list.
     */
    private int mProgramListArraySize = 0;

    public UpdateEPGThread(List<CTVAbsChannel> allData, UpdateEPGThreadCallback listener, boolean forceUpdateSingleChannel, boolean isPastProgram)
    {
        mChannels = allData;
        mListener = listener;
        mForceUpdateSingleChannel = forceUpdateSingleChannel;
        mPastPrograms = isPastProgram;
    }

    public boolean isInProgress()
    {
        return mIsInProgress;
    }

    @Override
    public void run()
    {
        mIsInProgress = true;

        // No channels: the listener gets false for both flags.
        if (mChannels == null || mChannels.size() == 0)
        {
            notifyResult(false, false);
            return;
        }

        long fromDate;
        if (mForceUpdateSingleChannel)
        {
            CTVAbsChannel absChannel = mChannels.get(0);
            // If the channel's only program is a fake placeholder, nothing is fetched; the
            // listener gets false for the update flag and true for the refresh flag.
            if ((absChannel.getProgramList().size() == 1) && absChannel.getProgramList().get(0).isFakeProgram())
            {
                notifyResult(false, true);
                return;
            }

            if (mPastPrograms)
            {
                // Past mode works back from the start time of the first program in the list.
                fromDate = CTVTimeUtils.get24HoursAgo(absChannel.getProgramList().get(0).getStartTime());
            }
            else
            {
                mProgramListArraySize = absChannel.getProgramList().size();
                // Forward mode continues from the last program's start time, rounded by
                // getTimeRoundedHour.
                fromDate = CTVTimeUtils.getTimeRoundedHour(absChannel.getProgramList().get(mProgramListArraySize - 1).getStartTime());
            }
        }
        else
        {
            fromDate = CTVTimeUtils.getStartOfDayRoundedHour(null);
        }

        boolean success = false;
        boolean needForceRefresh = false;

        // fill epg data
        for (CTVAbsChannel absChannel : mChannels)
        {
            if (!mForceUpdateSingleChannel)
            {
                // skip channels that still have enough upcoming programs
                int indexOfCurrent = absChannel.getProgramList().indexOf(absChannel.getCurrentProgram());
                // With 10 programs and the current one at index 7, 10 - 7 = 3 is not above 3, so
                // the channel is fetched; at index 6 it is skipped. If the current program is not
                // in the list, indexOf gives -1, so any list of 3 or more programs is skipped.
                if ((absChannel.getProgramList().size() - indexOfCurrent) > 3)
                {
                    continue;
                }
            }

            // Stays UNKNOWN unless the channel is a subscribed channel with a non-null channel
            // item.
            CTVChannelContentType channelContentType = CTVChannelContentType.UNKNOWN;

            if (absChannel instanceof CTVSubscribedChannel)
            {
                CTVChannelItem channel = ((CTVSubscribedChannel)absChannel).getChannel();

                if (channel != null)
                {
                    channelContentType = channel.getChannelContentType();
                }
            }

            List<CTVEPGProgram> channelEpg = CTVChannelsManager.getChannelEpg(absChannel.getChannelId(), fromDate, channelContentType);

            if (mForceUpdateSingleChannel)
            {
                if (channelEpg == null)
                {
                    continue;
                }

                // Overwritten for each channel, so in this mode success reflects only the last
                // channel that got a non-null EPG.
                success = absChannel.addProgramsToList(channelEpg, mPastPrograms);
            }
            else
            {
                if (channelEpg == null)
                {
                    // In normal mode a null EPG still counts as success, but it does not set
                    // needForceRefresh.
                    success = true;
                    continue;
                }

                absChannel.addProgramsToList(channelEpg, false);
                success = true;
            }

            // Reached only when some channel got a non-null EPG list.
            needForceRefresh = true;
        }

        notifyResult(success, needForceRefresh);
    }

    /**
     * The two values reach the listener in this order, as successfullyUpdated and then
     * needForceRefresh.
     */
    private void notifyResult(final boolean didUpdate, final boolean successfulCall)
    {
        mIsInProgress = false;

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (mListener != null)
                {
                    epgUpdateReady(didUpdate, successfulCall);
                }
            }
        };

        CellcomTvSDK.getMainHandler().post(runnable);
    }

    private void epgUpdateReady(boolean successfullyUpdated, boolean needForceRefresh)
    {
        if (mListener != null)
        {
            mListener.onEPGUpdateReady(mChannels, successfullyUpdated, needForceRefresh, mPastPrograms);
            // Cleared so the result is delivered at most once.
            mListener = null;
        }
    }

    public interface UpdateEPGThreadCallback
    {
        void onEPGUpdateReady(List<CTVAbsChannel> allData, boolean successfullyUpdated, boolean needForceRefresh, boolean isPastProgram);
    }
}
