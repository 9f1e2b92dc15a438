/*
 * Repeatedly asks CTVChannelsManager for programs from 24 hours before the channel's earliest
 * known program and feeds each batch into the channel's list, until addProgramsToList says to
 * stop, a request returns null, or an empty batch marks the past-program limit. Every exit path
 * then sorts the channel's program list into the days of mDaysList, newest first, and posts the
 * map to the main handler. The listener is called at most once and then cleared.
 */
package com.zenbezo.cellcomtvsdk.threads;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVChannelsManager;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVPastWeekDayItem;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetLast7DaysProgramsForChannelThread extends Thread {

    private CTVSubscribedChannel mChannel;
    private HashMap<Integer, List<CTVEPGProgram>> mDaysHashMap;
    private GetLast7DaysProgramsForChannelCallback mListener;
    private ArrayList<CTVPastWeekDayItem> mDaysList;

    public interface GetLast7DaysProgramsForChannelCallback {

        void onGotPrograms(HashMap<Integer, List<CTVEPGProgram>> programs);

    }

    public GetLast7DaysProgramsForChannelThread(CTVSubscribedChannel channel, ArrayList<CTVPastWeekDayItem> daysList) {
        mChannel = channel;
        mDaysList = daysList;

    }

    public void setListener(GetLast7DaysProgramsForChannelCallback listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        // A list holding only a placeholder program gives nothing to extend from.
        if (mChannel.getProgramList().size() == 1 && mChannel.getProgramList().get(0).isFakeProgram()) {
            notifyResult();
            return;
        }

        // The flag is kept on the channel, so later runs for the same channel skip the requests.
        if (mChannel.isDidReachProgramLimitPastPrograms()) {
            notifyResult();
            return;
        }

        boolean shouldGetMoreProgramsPast = true;

        while (shouldGetMoreProgramsPast) {
            // Index 0 is taken as the earliest program, so each round reaches another day further
            // back.
            long fromTime = CTVTimeUtils.get24HoursAgo(mChannel.getProgramList().get(0).getStartTime());

            List<CTVEPGProgram> tempPrograms = CTVChannelsManager.getChannelEpg(mChannel.getChannelId(), fromTime, mChannel.getChannel().getChannelContentType());

            if (tempPrograms == null) {
                notifyResult();
                return;
            }

            if (tempPrograms.size() == 0) {
                // An empty batch means there is nothing older, and the channel remembers this.
                mChannel.setDidReachProgramLimitPastPrograms(true);
                notifyResult();
                return;
            }

            // Only this return value, a null batch or an empty batch end the loop.
            shouldGetMoreProgramsPast = mChannel.addProgramsToList(tempPrograms, true);
        }

        notifyResult();
    }

    private void notifyResult() {
        // The key is the index into mDaysList, and each value lists that day's programs newest
        // first.
        mDaysHashMap = new HashMap<>();

        List<CTVEPGProgram> tempDayProgramsList = new ArrayList<>();

        int daysListIndex = 0;

        CTVPastWeekDayItem currentDay = mDaysList.get(daysListIndex);

        // Day 0's window ends now, so programs that have not started are left out.
        long currentProgramLimit = System.currentTimeMillis();

        for (int i = mChannel.getProgramList().size() - 1; i >= 0; i--) {
            CTVEPGProgram program = mChannel.getProgramList().get(i);
            if (program.getStartTime() >= currentDay.getDayTimeInMillis() && program.getStartTime() < currentProgramLimit) {
                tempDayProgramsList.add(program);
            } else {
                // A program such as 23:30–00:30 that starts before the day but ends on it is added
                // to the current day and skipped, not carried to the older day.
                boolean didAddMidnightProgram = addMidnightPrograms(tempDayProgramsList, currentDay, program);

                if (didAddMidnightProgram) {
                    continue;
                }

                // While the current day is still empty, an out-of-window program is dropped and
                // the day does not advance.
                if (!tempDayProgramsList.isEmpty()) {
                    mDaysHashMap.put(daysListIndex, tempDayProgramsList);
                    tempDayProgramsList = new ArrayList<>();
                    // The program that closed the day opens the next list without a range check.
                    tempDayProgramsList.add(program);

                    daysListIndex++;
                    if (daysListIndex >= mDaysList.size()) {
                        break;
                    }

                    currentDay = mDaysList.get(daysListIndex);
                    // The next day's window is [day start, day start + 24h).
                    currentProgramLimit = CTVTimeUtils.get24HoursAhead(currentDay.getDayTimeInMillis());
                }
            }
        }

        // Stores the last day when the programs ran out before the days did.
        if (daysListIndex < mDaysList.size() && !tempDayProgramsList.isEmpty()) {
            mDaysHashMap.put(daysListIndex, tempDayProgramsList);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGotPrograms(mDaysHashMap);
                    mListener = null;
                }
            }
        };

        CellcomTvSDK.getMainHandler().post(runnable);
    }

    /**
     * Returns true only when the program's start and end fall on different days and the end falls
     * on the current day.
     */
    private boolean addMidnightPrograms(List<CTVEPGProgram> tempDayProgramsList, CTVPastWeekDayItem currentDay, CTVEPGProgram program) {
        //if program passes through midnight add to both days
        boolean isSame = CTVTimeUtils.isSameDay(program.getStartTime(), program.getEndTime());
        boolean isProgramEnd = CTVTimeUtils.isSameDay(program.getEndTime(), currentDay.getDayTimeInMillis());

        if (!isSame && isProgramEnd) {
            tempDayProgramsList.add(program);
            return true;
        }

        return false;
    }

}
