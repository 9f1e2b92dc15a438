/*
 * Shows one channel's programs for a single chosen day as leanback rows, with one program per row.
 * onCreate resolves the channel from its id and starts a worker thread that fetches programs for
 * the passed days. The result arrives in onGotPrograms as a map from day index to programs.
 * setSelectedDay and onGotPrograms may come in either order, and whichever comes second renders
 * the day through loadPrograms. Clicks start playback through the activity, and progress and
 * shadow changes are forwarded to the parent PastWeekFragment.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Fragment;
import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.PastWeekProgramCardPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVPastWeekDayItem;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.threads.GetLast7DaysProgramsForChannelThread;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PastWeekProgramsFragment extends RowsFragment implements CTVAbsErrorDialogFragment.ErrorDialogCallbacks, PastWeekProgramCardPresenter.PastWeekProgramsListener, GetLast7DaysProgramsForChannelThread.GetLast7DaysProgramsForChannelCallback {

    private static final String TAG = PastWeekProgramsFragment.class.getSimpleName();
    private static final String EXTRA_SUBSCRIBED_CHANNEL_ID = "extra_subscribed_channel_id";
    private static final String EXTRA_DAYS_LIST = "extra_days_list";
    private ArrayObjectAdapter mRowsAdapter;
    private CTVSubscribedChannel mChannel;
    private ArrayList<CTVPastWeekDayItem> mDaysList;
    /**
     * Null until the thread reports; keyed by index into mDaysList.
     */
    private HashMap<Integer, List<CTVEPGProgram>> mProgramsList;
    private GetLast7DaysProgramsForChannelThread mGetLast7DaysProgramsForChannel;
    /**
     * -1 means no day has been chosen yet; the parent sets 0 right after creating the fragment.
     */
    private int lastSelectedDayIndex = -1;

    public static PastWeekProgramsFragment newInstance(String channelId, ArrayList<CTVPastWeekDayItem> daysList) {
        PastWeekProgramsFragment fragment = new PastWeekProgramsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SUBSCRIBED_CHANNEL_ID, channelId);
        args.putParcelableArrayList(EXTRA_DAYS_LIST, daysList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CTVAbsChannel channel = CTVDataUtils.getChannelById(getArguments().getString(EXTRA_SUBSCRIBED_CHANNEL_ID));
        // Left null when the id doesn't resolve to a subscribed channel; the thread and playback
        // then receive null.
        if (channel instanceof CTVSubscribedChannel)
            mChannel = (CTVSubscribedChannel) channel;

        mDaysList = getArguments().getParcelableArrayList(EXTRA_DAYS_LIST);

        // Shows the parent's spinner; onGotPrograms hides it.
        toggleProgress(true);

        mGetLast7DaysProgramsForChannel = new GetLast7DaysProgramsForChannelThread(mChannel, mDaysList);
        mGetLast7DaysProgramsForChannel.setListener(this);
        mGetLast7DaysProgramsForChannel.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds existing rows when the fragment restarts so the cards are redrawn.
        if (mRowsAdapter != null)
            mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unhooks this fragment from the thread so a result arriving later is not delivered here.
        mGetLast7DaysProgramsForChannel.setListener(null);
    }

    /**
     * Repeats of the current index are ignored. Before programs arrive only the index is stored,
     * and onGotPrograms renders it later.
     */
    public void setSelectedDay(int selectedDay) {
        if (lastSelectedDayIndex == selectedDay)
            return;
        lastSelectedDayIndex = selectedDay;

        if (mProgramsList == null) {
            return;
        }
        loadPrograms(mProgramsList.get(lastSelectedDayIndex));
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        // Only retry is handled, and only with no connection, by asking the activity to recheck;
        // other buttons, or retry with a connection, do nothing.
        if (buttonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                if (getActivity() instanceof AbsBaseActivity) {
                    ((AbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
                }
            }
        }
    }


    /**
     * Always builds a new rows adapter; a null list, such as a day missing from the map, yields an
     * empty adapter and clears the rows. Each program gets its own row backed by a one-item
     * adapter, and all rows share one card presenter and its listener. The adapter is applied
     * through the main handler, and only if still attached when the post runs.
     */
    private void loadPrograms(List<CTVEPGProgram> programs) {
        CustomListRowPresenter presenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, null, new CustomRowHeaderPresenter(R.color.text_pink, 14));
        mRowsAdapter = new ArrayObjectAdapter(presenter);

        if (programs != null) {
            PastWeekProgramCardPresenter programCardPresenter = new PastWeekProgramCardPresenter();

            for (CTVEPGProgram program : programs) {
                programCardPresenter.setListener(this);
                ArrayObjectAdapter programAdapter = new ArrayObjectAdapter(programCardPresenter);
                programAdapter.add(program);

                CustomListRow programRow = new CustomListRow(programAdapter, 5);

                mRowsAdapter.add(programRow);

            }
        }

        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    setAdapter(mRowsAdapter);
                    getVerticalGridView().scrollToPosition(0);
                }
            }
        });
    }

    public static String getTAG() {
        return TAG;
    }

    private void toggleProgress(boolean isToShow) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PastWeekFragment) {
            ((PastWeekFragment) parentFragment).toggleProgressBar(isToShow);
        }
    }

    @Override
    public void onProgramClicked(CTVEPGProgram program) {
        // With no connection and an AbsBaseActivity, the error is shown and playback skipped;
        // otherwise playback starts for this fragment's channel and the clicked program.
        if (!isAdded())
            return;
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
                return;
            }
        }
        ((MainActivity) getActivity()).startPlay(mChannel, program);
    }

    @Override
    public void toggleShadow(boolean isToShow) {
        if (getParentFragment() instanceof PastWeekFragment) {
            ((PastWeekFragment) getParentFragment()).toggleProgramsShadow(isToShow);
        }
    }

    @Override
    public void onGotPrograms(HashMap<Integer, List<CTVEPGProgram>> programs) {
        mProgramsList = programs;

        if (!isAdded())
            return;
        toggleProgress(false);
        loadPrograms(mProgramsList.get(lastSelectedDayIndex));
    }

    /**
     * Used by the parent when focus moves into the programs.
     */
    public void scrollToFirstItem() {
        getVerticalGridView().scrollToPosition(0);
    }
}
