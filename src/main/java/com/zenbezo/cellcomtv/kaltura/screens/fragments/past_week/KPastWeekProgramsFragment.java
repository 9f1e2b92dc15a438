/*
 * Shows one channel's past programs for a single day of the last week, as a vertical list where
 * each row holds one catch-up card. setSelectedDay works out a one-day time window and starts a
 * KFetchChannelsProgramsThread. Its callback, onGetChannelsProgramComplete, reverses the result,
 * caches it in KDataManager and passes it to loadPrograms, which filters the programs and builds
 * the rows adapter. The progress bar and focus changes go through the parent KPastWeekFragment, if
 * the parent is one. A click stores the clicked card and the grid position; the watched-assets
 * event later refreshes that card's bookmark, and onResume scrolls back to the stored position.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.past_week;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.BaseRowsFragment;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.presenters.KPastWeekProgramCardPresenter;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.views.PastWeekProgramCardView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KFetchChannelsProgramsThread;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class KPastWeekProgramsFragment extends BaseRowsFragment implements AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks, KPastWeekProgramCardPresenter.PastWeekProgramsListener, KFetchChannelsProgramsThread.FetchChannelsProgramsThreadCallback, EventObserver
{
    private final static String TAG = "KPastWeekProgramsFragment";
    private static final String EXTRA_DAYS_LIST = "extra_days_list";
    private static final String EXTRA_SUBSCRIBED_CHANNEL = "extra_subscribed_channel_id";
    /**
     * Channel whose programs are fetched, read from the fragment arguments in onCreate; it is null
     * if no arguments were set.
     */
    private KalturaMediaAsset mChannel;

    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Only the latest fetch is kept here; starting a new day or destroying the fragment cancels it
     * and clears the field.
     */
    private KFetchChannelsProgramsThread mFetchChannelsProgramsThread;

    /**
     * Set together with lastViewClicked on a successful click so onEvent can update the bookmark
     * of that exact card.
     */
    private KalturaMediaAsset mLastProgramClicked;
    private PastWeekProgramCardView lastViewClicked;

    /**
     * The channel goes into the arguments Bundle rather than a field, so it is still available
     * when the system recreates the fragment.
     */
    public static KPastWeekProgramsFragment newInstance(KalturaMediaAsset subscribedChannel)
    {
        KPastWeekProgramsFragment fragment = new KPastWeekProgramsFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SUBSCRIBED_CHANNEL, subscribedChannel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts at -1 so the first setSelectedDay(0) call from onCreate is not treated as a repeat
     * and skipped.
     */
    private int lastSelectedDayIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            mChannel = getArguments().getParcelable(EXTRA_SUBSCRIBED_CHANNEL);
        }

        // Unregistered in onDestroy; the event drives the bookmark refresh in onEvent.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE, this);
        toggleProgress(true);
        setSelectedDay(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is null until the first fetch has loaded, so the refresh is skipped before
        // that.
        if(mRowsAdapter != null) {
            mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE, this);
        cancelFetchPrograms();
    }

    private void cancelFetchPrograms()
    {
        // Null after cancellation, so repeated calls (a day change followed by onDestroy) do
        // nothing.
        if (mFetchChannelsProgramsThread != null)
        {
            mFetchChannelsProgramsThread.cancel();
            mFetchChannelsProgramsThread = null;
        }
    }

    public void setSelectedDay(int dayIndex)
    {
        // Selecting the day already shown does not clear the list or start a new fetch.
        if (lastSelectedDayIndex == dayIndex)
        {
            return;
        }
        lastSelectedDayIndex = dayIndex;

        if (mRowsAdapter != null)
        {
            // Old rows are removed at once so the previous day's programs are not visible while
            // the new day loads.
            mRowsAdapter.clear();
        }
        cancelFetchPrograms();

        CTVLogUtils.d(TAG, "setSelectedDay: index: " + dayIndex);


        // Day 0 uses this start-of-day time as is; earlier days step back from it.
        Date startDate = new Date(CTVTimeUtils.getStartOfDayRoundedHour(null));

        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);

        if (dayIndex > 0)
        {
            // For example, dayIndex 2 moves the start back two days from today's start.
            cal.add(Calendar.DATE, -dayIndex);
            startDate = cal.getTime();
        }

        // The end is always one day after the chosen start, so with dayIndex 2 the window runs
        // from two days back to one day back, and with dayIndex 0 from today's start to tomorrow's
        // start.
        cal.add(Calendar.DATE, 1);
        Date endDate = new Date(cal.getTimeInMillis());
        toggleProgress(true);
        mFetchChannelsProgramsThread = new KFetchChannelsProgramsThread(mChannel);
        mFetchChannelsProgramsThread.returnToMainThread();
        mFetchChannelsProgramsThread.setDelay(500);//half second
        mFetchChannelsProgramsThread.setStartTime(startDate.getTime());
        mFetchChannelsProgramsThread.setEndTime(endDate.getTime());
        mFetchChannelsProgramsThread.setCallback(this);
        mFetchChannelsProgramsThread.start();
    }

    private void loadPrograms(List<KalturaMediaAsset> programs)
    {
        // Bookmarks are requested for the whole fetched list before filtering, including programs
        // that get skipped below.
        KDataManager.getInstance().getBookmarks(programs,"epg");

        CustomListRowPresenter customListRowPresenter = new CustomListRowPresenter(3, null, new CustomRowHeaderPresenter(R.color.text_white, 14));
        customListRowPresenter.setOffset(0);
        // A new adapter replaces the old one, so rows never build up across day changes.
        mRowsAdapter = new ArrayObjectAdapter(customListRowPresenter);
        if(programs != null) {
            KPastWeekProgramCardPresenter presenter = new KPastWeekProgramCardPresenter();
            for (KalturaMediaAsset program : programs) {
                // Read for each program, so the cutoff moves forward if the loop takes time.
                long currentLocalTime = CTVTimeUtils.getCurrentLocalTime();
                // Programs that have not started yet cannot be watched from the past, so they are
                // left out.
                if (program.getStartDate() > currentLocalTime) {
                    continue;
                }
                if (!program.isEnableCatchUp()) {
                    continue;
                }
                presenter.setListener(this);
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
                listRowAdapter.add(program);
                // Each program gets its own row holding one card, which makes a vertical list of
                // single cards.
                CustomListRow row = new CustomListRow(listRowAdapter, 15);
                mRowsAdapter.add(row);
            }
            // If every program was filtered out, the adapter is not attached and focus moves back
            // to the channel list instead.
            if(isEmpty()){
                moveFocusToChannels();
                return;
            }
        }

        // Posted to the main handler, and checked again with isAdded when it runs, because the
        // fragment may have been detached by then.
        CellcomTvSDK.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isAdded())
                {
                    return;
                }
                setAdapter(mRowsAdapter);
                getVerticalGridView().scrollToPosition(0);
            }
        });
    }

    public static String getTAG()
    {
        return TAG;
    }

    private void toggleProgress(boolean show)
    {
        Fragment parent = getParentFragment();
        // If the parent is not a KPastWeekFragment, no progress bar is shown.
        if(parent instanceof KPastWeekFragment){
            ((KPastWeekFragment) parent).toggleProgressBar(show);
        }
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType)
    {
        // Only a retry pressed while still offline triggers a connection check; every other button
        // does nothing here.
        if (errorButtonType == ErrorButtonType.RETRY_PRESSED && !CTVConnectivityManager.getInstance().isConnectionAvailable())
        {
            if (getActivity() instanceof KAbsBaseActivity)
            {
                ((KAbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
            }
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber)
    {

    }

    @Override
    public void onProgramClicked(KalturaMediaAsset program, PastWeekProgramCardView view)
    {
        // Checks run in order: attached, then connectivity, then fully blocked user. The first one
        // that fails ends the click without playing.
        if (!isAdded())
        {
            return;
        }

        if (!CTVConnectivityManager.getInstance().isConnectionAvailable())
        {
            if (getActivity() instanceof KAbsBaseActivity)
            {
                ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }
            return;
        }

        if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock())
        {
            if (getActivity() != null && getActivity() instanceof KAbsBaseActivity)
            {
                ((KAbsBaseActivity) getActivity()).showUserInDebt();
            }
            return;
        }

        if (getActivity() instanceof KMainActivity)
        {
            // This position is what onResume reads to scroll the grid back after returning from
            // playback.
            KDataManager.getInstance().setPastProgramPosition(getVerticalGridView().getSelectedPosition());
            mLastProgramClicked = program;
            lastViewClicked = view;
            ((KMainActivity) getActivity()).startPlayProgramContinuously(program, true, KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_24_7.getKey());
        }
    }

    @Override
    public void onGetChannelsProgramComplete(KalturaMediaAsset channel, List<KalturaMediaAsset> programs, Throwable error)
    {
        // Guards against results that arrive after the fragment is detached.
        if (!isAdded())
        {
            return;
        }
        toggleProgress(false);
        if (programs == null || programs.isEmpty())
        {
            // An empty or missing result skips loadPrograms and sends focus to the channel list.
            moveFocusToChannels();
            return;
        }
        // The received order is reversed in place, so the list cached below and the rows are in
        // that reversed order.
        Collections.reverse(programs);
        KDataManager.getInstance().lastPastWeekSelectedDayPrograms = programs;
        loadPrograms(programs);
    }

    @Override
    public void onEvent(EventType type, Object data)
    {
        switch (type)
        {
            case KALTURA_FETCH_WATCHED_ASSETS_COMPLETE:
                if(lastViewClicked != null) {
                    // Only the last clicked card is updated; its bookmark shows when
                    // KContinueWatchManager reports that program as last watched.
                    lastViewClicked.setBookmarkVisibility(KContinueWatchManager.getInstance().isLastWatched(mLastProgramClicked));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        int position = KDataManager.getInstance().getPastProgramPosition();
        // -1 or lower means no position has been stored, so the grid stays where it is.
        if (position > -1)
        {
            getVerticalGridView().scrollToPosition(position);
        }
        // mRowsAdapter is null until the first fetch finishes, so the exception from calling it
        // then is caught and logged instead of crashing onResume.
        try {
            mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size() - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void scrollToFirstItem(){
        getVerticalGridView().scrollToPosition(0);
    }

    public boolean isEmpty() {
        // Also true while the first fetch is still loading, because the adapter does not exist
        // yet.
        return (mRowsAdapter == null) || mRowsAdapter.unmodifiableList().isEmpty();
    }

    private void moveFocusToChannels() {
        Fragment parent = getParentFragment();
        // Focus moves only when the parent is a KPastWeekFragment; otherwise this does nothing.
        if(parent instanceof KPastWeekFragment){
            ((KPastWeekFragment) parent).goToChannels();
        }
    }
}
