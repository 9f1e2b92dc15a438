package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcelable;

import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel whose program list always grows in start-time order; every method that mutates the list
 * is synchronized.
 */
public abstract class CTVAbsChannel implements Parcelable, Comparable<CTVAbsChannel> {

    public abstract String getChannelId();
    public abstract String getChannelGroup();
    public abstract boolean isMobileLimited();
    public abstract String getImageUrl();

    protected int mSortOrder;

    private transient boolean mIsEmpty;

    private transient int mEmptyViewCardWidth;

    protected List<CTVEPGProgram> mProgramList;

    protected List<CTVEPGProgram> mProgramListForIterations;

    protected boolean mDidReachProgramLimitFuturePrograms = false;

    protected boolean mDidReachProgramLimitPastPrograms = false;

    /**
     * Returns the first program whose start and end strictly surround now; a program starting
     * exactly now is not matched.
     */
    public synchronized CTVEPGProgram getCurrentProgram() {

        // Returns a fake program without touching the list when it has never been set.
        if (mProgramList == null) return getFakeProgram();

        long currentTime = CTVTimeUtils.getCurrentLocalTime();

        int lastValidIndex = -1;
        for (int i = 0; i < mProgramListForIterations.size(); i++) {
            if ((mProgramListForIterations.get(i).getStartTime() < currentTime) &&
                    (mProgramListForIterations.get(i).getEndTime() > currentTime)) {
                lastValidIndex = i;
                break;
            }
        }

        // When nothing covers now, a fake program is inserted in start-time order, unless a
        // program already starts at the same rounded hour.
        if (lastValidIndex >= 0 &&
                lastValidIndex < mProgramListForIterations.size() &&
                lastValidIndex < mProgramList.size()) {
            /* OK - currently we have a valid entry - set the current program */
        } else {

            /* no program covers the current time - add a fake program starting
             * at the current rounded hour to the programming list. */
            if (mProgramList == null) {
                mProgramList = new ArrayList<>();
            }

            CTVEPGProgram fakeProgram = getFakeProgram();
            // The fake gets only a start time, so it still cannot cover now on the next call.
            fakeProgram.setStartTime(CTVTimeUtils.getCurrentTimeRoundedHour());

            int insertAt = 0;
            while (insertAt < mProgramList.size() &&
                    mProgramList.get(insertAt).getStartTime() <= fakeProgram.getStartTime()) {
                insertAt++;
            }
            if (insertAt == 0 || mProgramList.get(insertAt - 1).getStartTime() < fakeProgram.getStartTime()) {
                mProgramList.add(insertAt, fakeProgram);
            }
        }

        // Resync the iteration list so it refers to the same list that was just added to.
        setProgramListForIterations(mProgramList);

        // Only a matched index is returned; the inserted fake itself is never returned, a fresh
        // fake is.
        if (lastValidIndex >= 0 && lastValidIndex < mProgramListForIterations.size()) {
            return mProgramListForIterations.get(lastValidIndex);
        }

        return getFakeProgram();
    }

    public void setProgramListForIterations(List<CTVEPGProgram> programListForIterations) {
        this.mProgramListForIterations = programListForIterations;
    }

    /**
     * Returns 0, not -1, when no list is set, so a null list looks like a match at the first
     * position.
     */
    public synchronized int getProgramPosition(CTVEPGProgram program) {

        if (mProgramList != null) {
            return mProgramList.indexOf(program);
        } else {
            return 0;
        }
    }

    /**
     * Never returns an empty list: a lone fake program is added when the list is null or empty.
     */
    public synchronized List<CTVEPGProgram> getProgramList() {

        if (mProgramList == null) {
            setProgrammList(new ArrayList<CTVEPGProgram>());
            mProgramList.add(getFakeProgram());
        } else {
            if (mProgramList.size() == 0) {
                mProgramList.add(getFakeProgram());
            }
        }

        return mProgramList;
    }

    /**
     * Keeps non-promo programs plus the one with the given id; entries with a null id or
     * attributes are dropped. Falls back to the full list when nothing survives.
     */
    public synchronized List<CTVEPGProgram> getProgramListWithoutPromos(String programId) {
        if (mProgramList == null) return getProgramList();
        List<CTVEPGProgram> newList = new ArrayList<>();
        for (CTVEPGProgram program: mProgramList) {
            if (program != null && program.getProgramId() != null && program.getAttributes() != null) {
                if (program.getProgramId().equals(programId) || !program.getAttributes().isPromo()) {
                    newList.add(program);
                }
            }
        }
        if (newList.size() == 0) {
            return getProgramList();
        }
        return newList;
    }

    public synchronized void setProgrammList(List<CTVEPGProgram> list) {
        this.mProgramList = list;
        setProgramListForIterations(list);
    }

    /**
     * Expects a non-empty list, since it reads the first or last element. Only programs strictly
     * later than the current end, or earlier than the current start, are added, so duplicates and
     * overlaps are skipped.
     */
    public synchronized boolean addProgramsToList(List<CTVEPGProgram> programsToAdd, boolean past) {
        boolean didAddNewPrograms = false;

        if (programsToAdd == null) {
            return didAddNewPrograms;
        }

        if (!past) {
            /* add to the end of a list that looks like this:
             * [ ] [ ] [ ] ( existing list )
             * [ ] [ ] [ ] ( new items to add )
             * 3:00 3:30 4:00 ( the timing of the programs we are adding )
             */

            /* Get the last item in the current program list to check for time */
            CTVEPGProgram lastValidProgram = mProgramList.get(mProgramList.size() - 1);

            // Input should be ascending; any item not later than the last accepted one is skipped.
            for (CTVEPGProgram program : programsToAdd) {
                if (program.getStartTime() > lastValidProgram.getStartTime()) {
                    mProgramList.add(program);
                    lastValidProgram = program;

                    didAddNewPrograms = true;
                }
            }

        } else {

            /*
             * add into the start of the list - that looks like this:
             * [ ] [ ] [ ] ( existing list )
             * [ ] [ ] [ ] ( new items to add )
             * 1:00 1:30 2:00 ( the timing of the programs we are adding )
             *
             */

            CTVEPGProgram firstValidProgram = mProgramList.get(0);

            // Walks backwards so each insert at index 0 keeps ascending order, e.g. 2:00, then
            // 1:30, then 1:00 before a list starting at 3:00.
            for (int i = (programsToAdd.size() - 1); i >= 0; i--) {
                CTVEPGProgram program = programsToAdd.get(i);
                if (program.getStartTime() < firstValidProgram.getStartTime()) {
                    mProgramList.add(0, program);
                    firstValidProgram = program;

                    didAddNewPrograms = true;
                }
            }
        }

        setProgramListForIterations(mProgramList);

        return didAddNewPrograms;
    }

    private CTVEPGProgram getFakeProgram() {
        CTVEPGProgram fakeProgram = new CTVEPGProgram();
        fakeProgram.setFakeProgram(true);

        return fakeProgram;
    }

    public boolean isDidReachProgramLimitFuturePrograms() {
        return mDidReachProgramLimitFuturePrograms;
    }

    public void setDidReachProgramLimitFuturePrograms(boolean didReachProgramLimitFuturePrograms) {
        this.mDidReachProgramLimitFuturePrograms = didReachProgramLimitFuturePrograms;
    }

    public boolean isDidReachProgramLimitPastPrograms() {
        return mDidReachProgramLimitPastPrograms;
    }

    public void setDidReachProgramLimitPastPrograms(boolean didReachProgramLimitPastPrograms) {
        this.mDidReachProgramLimitPastPrograms = didReachProgramLimitPastPrograms;
    }

    public int getMsortOrder() {
        return mSortOrder;
    }

    public void setMsortOrder(int msortOrder) {
        this.mSortOrder = msortOrder;
    }

    @Override
    public int compareTo(CTVAbsChannel absChannel) {
        // Plain subtraction; very large sort orders of opposite sign could overflow and flip the
        // result.
        return mSortOrder - absChannel.mSortOrder;
    }

    /** Marks the placeholder shown in an empty row. */
    public void setIsEmptyChannel() {
        mIsEmpty = true;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    public void setEmptyViewCardWidth(int width) {
        mEmptyViewCardWidth = width;
    }

    public int getEmptyViewCardWidth() {
        return mEmptyViewCardWidth;
    }
}
