/*
 * Shows the recordings screen with three tabs: past recordings, scheduled future recordings and
 * series. Each tab button makes one layout visible and records the choice in currentSelectedBtn.
 * Data comes from the CTVRecordingsManager singleton: the fragment reads cached lists directly and
 * starts fetches whose results return through the OnGetRecordingsCallBack methods, which are
 * registered only between onResume and onPause. A set of boolean flags decides whether a finished
 * fetch rebuilds the past tab, refreshes the future list or is ignored, so that local removals
 * after a delete are not overwritten. Deletes come from per-item delete buttons, a long-press
 * followed by a click on a row card, the delete-all dialog, and the series detail fragment, which
 * reports back through performBack.
 */
package com.zenbezo.cellcomtv.fragments;

import androidx.fragment.app.FragmentActivity;
import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.leanback.widget.Presenter;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.adapters.NPVRSeriesRecordingsRecyclerAdapter;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtv.fragments.dialogs.NPVRDeleteAllRecordingsDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.models.NPVRItem;
import com.zenbezo.cellcomtv.presenters.NPVRCardPresenter;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRButtonsLinearLayout;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRFrameLayout;
import com.zenbezo.cellcomtv.views.NPVRCardView;
import com.zenbezo.cellcomtv.views.NPVRRecordingRecyclerView;
import com.zenbezo.cellcomtv.views.RemainingRecordingView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.npvr.CTVRecordingsManager;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSeriesWithRecordings;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;

/**
 * Acts as the listener for its own buttons, the row fragment, both recording recycler views, the
 * series adapter, the focus-managing containers, the series detail fragment and the delete-all
 * dialog. Each hook is wired in initViews, initListeners, initViewContent, startNPVRSeriesFragment
 * or the delete-all click.
 */
public class NPVRFragment extends Fragment implements IMainFocusReceivedListener,
        IFragmentBackPressed, View.OnClickListener, CTVRecordingsManager.OnGetRecordingsCallBack,
        NPVRRecordingRecyclerView.OnRecordingButtonClicked,
        FocusManageableNPVRFrameLayout.OnFocusChangeBetweenViews, NPVRRowFragment.OnNPVRRowFragmentItemCallback, NPVRSeriesRecordingsRecyclerAdapter.SeriesItemListener, View.OnFocusChangeListener,
        FocusManageableNPVRButtonsLinearLayout.OnFocusChangeFromButtonsCallback,
        NPVRRecordingRecyclerView.OnFocusChangeFromNPVRRecyclerCallback,
        NPVRSeriesFragment.OnGoBackNeededCallback, NPVRDeleteAllRecordingsDialogFragment.OnDeleteAcceptedCallback {
    private static final String TAG = "NPVRFragment";

    private CTVTextView btnAllRecordings, btnFutureRecordings, btnDeleteAllRecordings, btnSeriesRecordings;
    private NPVRRecordingRecyclerView mNPVRAllRecordingRecyclerView, mNPVRFutureRecordingRecyclerView;
    private RecyclerView mNPVRSeriesRecordingRecyclerView;
    private RemainingRecordingView mRemainingRecordingView;
    private CTVTextView mMoreRecordingsHeaderTextView;
    private LinearLayout mAllRecordingsLayout, mSeriesRecordingsLayout, mFutureRecordingsLayout;
    private View mDivider;
    private NPVRRowFragment mNPVRRowFragment;
    private FocusManageableNPVRFrameLayout mFocusManageableNPVRFrameLayout;
    private FocusManageableNPVRButtonsLinearLayout mFocusManageableNPVRButtonsLinearLayout;
    /**
     * Holder of the card most recently long-clicked in the row fragment. onBackPressed and
     * onNPVRRowFragmentItemClicked act on it only while its card plays the long-press animation,
     * and onDestroyView clears it.
     */
    private NPVRCardPresenter.NPVRCardViewHolder mLongPressNPVRCardViewHolder;
    /**
     * One-shot flag: true from onCreate until the first onGetRecordingsComplete posts focus to the
     * rows container.
     */
    private boolean mShouldFocusOnFirstItem;
    private NPVRCardView mEmptyFutureRecordings, mEmptySeriesRecordings;
    private NPVRSeriesRecordingsRecyclerAdapter mSeriesRecordingAdapter;
    /**
     * Copy of the latest series list. It stays null until onGetSeriesRecordingsComplete runs, and
     * performBack removes entries from it in step with the adapter.
     */
    private ArrayList<CTVSeriesWithRecordings> mSeriesWithRecordings;
    /**
     * Set by performBack; the next onGetRecordingsComplete consumes it, clears it and reloads the
     * scheduled recordings once.
     */
    private boolean mUpdateFutureRecording;

    public NPVRFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static NPVRFragment newInstance() {
        NPVRFragment fragment = new NPVRFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShouldFocusOnFirstItem = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_npvr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners and content are set up, since both dereference the
        // fields that initViews fills.
        initViews(view);
        initListeners();
        initViewContent();
        // The quota display starts from the manager's cached box status;
        // onGetRecordingsSubscriberComplete updates it later.
        mRemainingRecordingView.setRecordingsBoxStatus(CTVRecordingsManager.getInstance().getRecordingBoxStatus());

        // Starts the series fetch; its result lands in onGetSeriesRecordingsComplete and is kept
        // until the series tab is opened.
        CTVRecordingsManager.getInstance().getAllSeriesRecordings();
    }

    /**
     * Rebuilds the past-recordings tab from the manager's cached lists and makes it the selected
     * tab. A new NPVRRowFragment is created and swapped into the rows container on every call.
     */
    private void initViewContent() {
        mAllRecordingsLayout.setVisibility(View.VISIBLE);
        mFutureRecordingsLayout.setVisibility(View.GONE);
        mSeriesRecordingsLayout.setVisibility(View.GONE);

        ArrayList<CTVRecording> tempRecordingsList = CTVRecordingsManager.getInstance().getLastWeekRecordings(false);
        ArrayList<CTVRecording> tempOtherRecordings = CTVRecordingsManager.getInstance().getPastOtherRecordings(false);

        mNPVRRowFragment = NPVRRowFragment.newInstance();
        mNPVRRowFragment.setOnNPVRRowFragmentItemClickListener(this);
        // The header over the lower list shows only when other past recordings exist; a null or
        // empty list hides it.
        mMoreRecordingsHeaderTextView.setVisibility(tempOtherRecordings != null && !tempOtherRecordings.isEmpty() ? View.VISIBLE : View.GONE);

        mNPVRAllRecordingRecyclerView.setData(tempRecordingsList, NPVRRecordingType.PAST_RECORDINGS);

        // The future list is reloaded here too, so each rebuild also picks up the current schedule
        // even while its tab is hidden.
        refreshFutureRecordings();

        if (tempOtherRecordings != null) {
            mNPVRAllRecordingRecyclerView.setData(tempOtherRecordings, NPVRRecordingType.PAST_RECORDINGS);
        }
        // Each last-week recording is wrapped with its index in the list, so the third one becomes
        // NPVRItem(2, recording); a null list yields an empty row.
        ArrayList<NPVRItem> tempNPVRList = new ArrayList<>();

        if (tempRecordingsList != null) {
            for (int i = 0; i < tempRecordingsList.size(); i++) {
                tempNPVRList.add(new NPVRItem(i, tempRecordingsList.get(i)));
        }
    }

        mNPVRRowFragment.setRecordingsArrayList(tempNPVRList);

        // replace drops any row fragment left from an earlier call. commit only schedules the
        // transaction, so the new row appears after this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.npvr_main_rows_container, mNPVRRowFragment).commit();

        // Both empty cards start hidden; updateFutureRecyclerView and updateSeriesRecyclerView
        // decide their visibility when their tabs open.
        mEmptyFutureRecordings.setVisibility(View.GONE);
        mEmptySeriesRecordings.setVisibility(View.GONE);

        // Callers such as onViewCreated and onGetRecordingsComplete do not go through onClick, so
        // the tab is selected and painted pink here.
        currentSelectedBtn = ALL_RECORDINGS_BUTTON;
        btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));

}
    /**
     * 0 means no tab is selected, and goToButtons then moves no focus. The three constants are the
     * tab ids used by onClick, goToButtons, onBackPressed and onFocusGoToLastWeekRecordings.
     */
    private int currentSelectedBtn = 0;
    private final int ALL_RECORDINGS_BUTTON = 1;
    private final int FUTURE_RECORDINGS_BUTTON = 2;
    private final int SERIES_RECORDINGS_BUTTON = 3;
    /**
     * Decides whether the next onGetRecordingsComplete may rebuild the past tab; when a completion
     * is skipped because this is false, that completion sets it back to true.
     */
    private boolean mShouldRefreshUI = false;

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to the resumed state; onPause clears it again.
        CTVRecordingsManager.getInstance().setOnGetRecordingsCallBack(this);
        // mShouldUpdateData is false after playback starts or after leaving for the future or
        // series tab, so returning on those paths skips the refetch. When a refetch does start,
        // both flags are set so that its completion rebuilds the past tab.
        if (mShouldUpdateData) {
            mShouldRefreshUI = true;
            mDeletedRecording = false;
            CTVRecordingsManager.getInstance().startGetAllRecordingsInfo();
        }

        // The top bar reacts to focus only while this screen is resumed; onPause turns this off.
        CTVTabBar.setShouldTopBarActOnFocus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVRecordingsManager.getInstance().setOnGetRecordingsCallBack(null);
        CTVTabBar.setShouldTopBarActOnFocus(false);
    }

    @Override
    public void onDestroyView() {
        // Listeners are detached so that the recycler views, focus container and row fragment hold
        // no callback into a fragment whose views are gone. The null checks cover a view hierarchy
        // that was never bound.
        super.onDestroyView();
        if (mNPVRAllRecordingRecyclerView != null) {
            mNPVRAllRecordingRecyclerView.removeListener();
            mNPVRAllRecordingRecyclerView.setOnFocusChangeFromNPVRRecyclerListener(null);
        }
        if (mNPVRFutureRecordingRecyclerView != null) {
            mNPVRFutureRecordingRecyclerView.removeListener();
            mNPVRFutureRecordingRecyclerView.setOnFocusChangeFromNPVRRecyclerListener(null);
        }
        if (mFocusManageableNPVRFrameLayout != null) {
            mFocusManageableNPVRFrameLayout.setListener(null);
        }
        if (mNPVRRowFragment != null) {
            mNPVRRowFragment.setOnNPVRRowFragmentItemClickListener(null);
        }
        mLongPressNPVRCardViewHolder = null;
    }

    private void initViews(View view) {
        btnAllRecordings = view.findViewById(R.id.btn_nvpr_all_recordings);
        btnFutureRecordings = view.findViewById(R.id.btn_nvpr_future_recordings);
        btnDeleteAllRecordings = view.findViewById(R.id.btn_nvpr_delete_all_recordings);
        btnSeriesRecordings = view.findViewById(R.id.btn_nvpr_series_recordings);
        mDivider = view.findViewById(R.id.npvr_divider);

        mNPVRAllRecordingRecyclerView = view.findViewById(R.id.npvr_recycler_view);
        mNPVRFutureRecordingRecyclerView = view.findViewById(R.id.npvr_future_recycler_view);
        mNPVRSeriesRecordingRecyclerView = view.findViewById(R.id.npvr_series_recycler_view);

        mFocusManageableNPVRFrameLayout = view.findViewById(R.id.npvr_main_rows_container);
        mFocusManageableNPVRFrameLayout.setListener(this);
        mFocusManageableNPVRButtonsLinearLayout = view.findViewById(R.id.npvr_main_buttons);
        mFocusManageableNPVRButtonsLinearLayout.setListener(this);

        mRemainingRecordingView = view.findViewById(R.id.remaining_quota);
        mAllRecordingsLayout = view.findViewById(R.id.all_recordings_layout);
        mFutureRecordingsLayout = view.findViewById(R.id.future_recordings_layout);
        mSeriesRecordingsLayout = view.findViewById(R.id.series_recordings_layout);
        mEmptyFutureRecordings = view.findViewById(R.id.empty_npvr_future_recordings);
        mEmptySeriesRecordings = view.findViewById(R.id.empty_npvr_series_recordings);
        mMoreRecordingsHeaderTextView = view.findViewById(R.id.npvr_main_recycler_header);

        mSeriesRecordingAdapter = new NPVRSeriesRecordingsRecyclerAdapter();
        mSeriesRecordingAdapter.setListener(this);


        mNPVRSeriesRecordingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNPVRSeriesRecordingRecyclerView.setAdapter(mSeriesRecordingAdapter);
    }

    private void initListeners() {
        btnAllRecordings.setOnClickListener(this);
        btnFutureRecordings.setOnClickListener(this);
        btnSeriesRecordings.setOnClickListener(this);
        btnAllRecordings.setOnFocusChangeListener(this);
        btnFutureRecordings.setOnFocusChangeListener(this);
        btnSeriesRecordings.setOnFocusChangeListener(this);
        btnDeleteAllRecordings.setOnClickListener(this);
        mNPVRAllRecordingRecyclerView.setListener(this);
        mNPVRAllRecordingRecyclerView.setOnFocusChangeFromNPVRRecyclerListener(this);
        mNPVRFutureRecordingRecyclerView.setListener(this);
        mNPVRFutureRecordingRecyclerView.setOnFocusChangeFromNPVRRecyclerListener(this);
    }

    /**
     * Gives focus to the content of whichever layout is visible and reports true; returns false
     * when none of the three is visible. On the series tab with the empty card showing, focus goes
     * to the all-recordings button because the list is hidden.
     */
    @Override
    public boolean onMainFocusReceived() {
        if (mAllRecordingsLayout.getVisibility() == View.VISIBLE) {
            mFocusManageableNPVRFrameLayout.requestFocus();
            return true;
        } else if (mSeriesRecordingsLayout.getVisibility() == View.VISIBLE) {
            if (mEmptySeriesRecordings.getVisibility() == View.VISIBLE) {
                btnAllRecordings.requestFocus();
            } else {
                mNPVRSeriesRecordingRecyclerView.requestFocus();
            }

            return true;
        } else if (mFutureRecordingsLayout.getVisibility() == View.VISIBLE) {
            mNPVRFutureRecordingRecyclerView.requestFocus();
            return true;
        }

        return false;
    }

    /**
     * Back is consumed one level per press: first stop a long-press animation, then collapse an
     * expanded cell in the past list, then one in the future list, then switch back to the
     * all-recordings tab. Only on that tab, with nothing open, does it return false so the caller
     * handles back.
     */
    @Override
    public boolean onBackPressed() {
        if (mLongPressNPVRCardViewHolder != null && mLongPressNPVRCardViewHolder.getCardView().isLongPressAnimation()) {
            mLongPressNPVRCardViewHolder.getCardView().toggleAnimation(false);
            return true;
        }

        if (mNPVRAllRecordingRecyclerView.closeVisibleCellWhenBackPressed()) {
            return true;
        }

        if (mNPVRFutureRecordingRecyclerView.closeVisibleCellWhenBackPressed()) {
            return true;
        }

        if (currentSelectedBtn != ALL_RECORDINGS_BUTTON) {
            btnAllRecordings.performClick();
            btnAllRecordings.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onRecordingWatchButtonClicked(CTVRecording recording, int recordingPosition,
                                              NPVRRecordingType npvrRecordingType) {

        // Without a connection, the activity shows its connectivity error and no playback starts.
        // If the host is not an AbsBaseActivity, the check is skipped.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
            return;
        }

        if (isAdded() && recording != null) {
            // Cleared so that onResume after playback does not refetch and rebuild the lists.
            mShouldUpdateData = false;
            ((MainActivity) this.getActivity()).startPlay(recording);
        }
    }

    /**
     * Removes the recording on the server and from the list in place rather than rebuilding.
     * deleteItemFromServer sets mDeletedRecording and mShouldRefreshUI is cleared, so the next
     * onGetRecordingsComplete skips the rebuild and only resets mShouldRefreshUI.
     */
    @Override
    public void onRecordingDeleteButtonClicked(CTVRecording recording, int recordingPosition, NPVRRecordingType npvrRecordingType) {
        deleteItemFromServer(recording);
        mShouldRefreshUI = false;
        if (npvrRecordingType == NPVRRecordingType.PAST_RECORDINGS) {
            mNPVRAllRecordingRecyclerView.notifyItemRemoved(recordingPosition);
            mNPVRAllRecordingRecyclerView.requestFocusToNextItem(recordingPosition);
        } else if (npvrRecordingType == NPVRRecordingType.FUTURE_RECORDING) {
            mNPVRFutureRecordingRecyclerView.notifyItemRemoved(recordingPosition);
            // When the last future recording is gone there is no next item, so focus returns to
            // the tab buttons; updateFutureRecyclerView then swaps in the empty card.
            if (mNPVRFutureRecordingRecyclerView.isEmpty()) {
                goToButtons();
            } else {
                mNPVRFutureRecordingRecyclerView.requestFocusToNextItem(recordingPosition);
            }

            updateFutureRecyclerView();
        }
    }

    @Override
    public void onRecyclerFocus() {
        if (isAdded()) {
            mNPVRAllRecordingRecyclerView.onRecyclerFocusAndCellExpanded();
        }
    }

    /**
     * Both top-bar hooks require the host to be MainActivity because of the cast.
     */
    @Override
    public void goToTopTL() {
        ((MainActivity) getActivity()).goToTopBar();
    }

    /**
     * Returns focus to the button of the selected tab; with no tab selected (0), focus stays where
     * it is.
     */
    @Override
    public void goToButtons() {
        switch (currentSelectedBtn) {
            case ALL_RECORDINGS_BUTTON:
                btnAllRecordings.requestFocus();
                break;
            case FUTURE_RECORDINGS_BUTTON:
                btnFutureRecordings.requestFocus();
                break;
            case SERIES_RECORDINGS_BUTTON:
                btnSeriesRecordings.requestFocus();
                break;
        }
    }

    @Override
    public void onFocusChangedToTL() {
        ((MainActivity) getActivity()).goToTopBar();
    }

    /**
     * mShouldUpdateData means refetch on the next onResume. mDeletedRecording means a delete is
     * pending, so completions must not rebuild the past tab. mPerformBackDelete means ignore
     * series results while performBack edits the series list. mDeleteAfterLongPress means the next
     * row click deletes instead of playing.
     */
    private boolean mShouldUpdateData = true;
    private boolean mDeletedRecording = false;
    private boolean mPerformBackDelete = false;
    private boolean mDeleteAfterLongPress = false;
    /**
     * Handles the tab buttons and delete-all. Any other view, such as the one performBack passes
     * from getCurrentFocus, clears the selection to 0. Text colours are recomputed after every
     * branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nvpr_all_recordings:
                // The all-recordings tab is the only one that re-enables refetch on resume, and it
                // rebuilds its content through initViewContent on every click.
                mShouldUpdateData = true;
                mNPVRAllRecordingRecyclerView.closeVisibleCellWhenBackPressed();
                mFutureRecordingsLayout.setVisibility(View.GONE);
                mAllRecordingsLayout.setVisibility(View.VISIBLE);
                btnDeleteAllRecordings.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mSeriesRecordingsLayout.setVisibility(View.GONE);
                currentSelectedBtn = ALL_RECORDINGS_BUTTON;
                initViewContent();
                break;
            case R.id.btn_nvpr_future_recordings:
                mShouldUpdateData = false;
                mNPVRFutureRecordingRecyclerView.closeVisibleCellWhenBackPressed();
                mFutureRecordingsLayout.setVisibility(View.VISIBLE);
                mAllRecordingsLayout.setVisibility(View.GONE);
                btnDeleteAllRecordings.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mSeriesRecordingsLayout.setVisibility(View.GONE);
                updateFutureRecyclerView();
                currentSelectedBtn = FUTURE_RECORDINGS_BUTTON;
                break;

            case R.id.btn_nvpr_series_recordings:
                mShouldUpdateData = false;
                // Adapter data is set before the layout shows; updateSeriesRecyclerView then
                // chooses between the list and the empty card based on the same list.
                setSeriesRecordingData();
                mSeriesRecordingsLayout.setVisibility(View.VISIBLE);
                mFutureRecordingsLayout.setVisibility(View.GONE);
                mAllRecordingsLayout.setVisibility(View.GONE);
                btnDeleteAllRecordings.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                updateSeriesRecyclerView();
                currentSelectedBtn = SERIES_RECORDINGS_BUTTON;
                break;
            case R.id.btn_nvpr_delete_all_recordings:
                // Delete-all goes through a confirmation dialog on the host's support fragment
                // manager, so the host must be a FragmentActivity; acceptance calls
                // onDeleteAccepted.
                NPVRDeleteAllRecordingsDialogFragment dialogFragment = NPVRDeleteAllRecordingsDialogFragment.newInstance();
                dialogFragment.setOnDeleteAcceptedListener(NPVRFragment.this);
                dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), TAG);
                break;
            default:
                currentSelectedBtn = 0;
                break;
        }

        colorSelectedButtonText();
    }

    /**
     * Shows the empty card in place of the future list whenever the list reports no items, and the
     * list otherwise.
     */
    private void updateFutureRecyclerView() {
        if (mNPVRFutureRecordingRecyclerView.isEmpty()) {
            mEmptyFutureRecordings.showEmptyCard();
            mNPVRFutureRecordingRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyFutureRecordings.setVisibility(View.GONE);
          mNPVRFutureRecordingRecyclerView.setVisibility(View.VISIBLE);
         }
    }

    /**
     * A series list that has not loaded yet (null) counts as empty.
     */
    private void updateSeriesRecyclerView() {
        if (mSeriesWithRecordings == null || mSeriesWithRecordings.isEmpty()) {
            mEmptySeriesRecordings.showEmptyCard();
            mNPVRSeriesRecordingRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptySeriesRecordings.setVisibility(View.GONE);
            mNPVRSeriesRecordingRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while no series result has arrived.
     */
    private void setSeriesRecordingData() {
        if (mSeriesWithRecordings != null) {
            mSeriesRecordingAdapter.setData(mSeriesWithRecordings);
            mSeriesRecordingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides what a finished fetch does. A pending future refresh from performBack runs first and
     * is cleared. The past tab is rebuilt and series refetched only when mShouldRefreshUI is set
     * and no delete is pending; otherwise nothing is rebuilt and mShouldRefreshUI is re-armed. For
     * example, after onRecordingDeleteButtonClicked, mShouldRefreshUI is false and
     * mDeletedRecording is true, so the list keeps its local removal and the flag becomes true
     * again.
     */
    @Override
    public void onGetRecordingsComplete() {
        if (isAdded()) {
            if (mUpdateFutureRecording) {
                mUpdateFutureRecording = false;
                refreshFutureRecordings();
            }
            if (mShouldRefreshUI && !mDeletedRecording) {
                initViewContent();
                CTVRecordingsManager.getInstance().getAllSeriesRecordings();
            } else {
                mShouldRefreshUI = true;
            }
        }

        // This check sits outside isAdded, so the first completion consumes the flag even when the
        // fragment is detached; the posted request checks the container for null.
        if (mShouldFocusOnFirstItem) {
            mShouldFocusOnFirstItem = false;
            focusFirstRowFragmentItem();
        }
    }

    @Override
    public void onGetRecordingsFailed() {
    }

    /**
     * Posts the focus request to the main handler, so it runs as a later message after the current
     * callback has returned.
     */
    void focusFirstRowFragmentItem() {
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mFocusManageableNPVRFrameLayout != null)
                    mFocusManageableNPVRFrameLayout.requestFocus();
            }
        });
    }

    /**
     * Reloads scheduled recordings into the future list; the null check skips this when the view
     * is not bound.
     */
    private void refreshFutureRecordings() {
        ArrayList<CTVRecording> tempOtherRecordings = CTVRecordingsManager.getInstance().getAllScheduledRecordings(true);
        if (mNPVRFutureRecordingRecyclerView != null)
            mNPVRFutureRecordingRecyclerView.setData(tempOtherRecordings, NPVRRecordingType.FUTURE_RECORDING);
    }

    /**
     * The result is copied into a new ArrayList, so removals in performBack do not touch the
     * caller's list. While performBack is editing the series list, the result is dropped so it
     * cannot overwrite those edits.
     */
    @Override
    public void onGetSeriesRecordingsComplete(ArrayList<CTVSeriesWithRecordings> seriesWithRecordings) {
        if (!mPerformBackDelete) {
            mSeriesWithRecordings = new ArrayList<>(seriesWithRecordings);
            setSeriesRecordingData();
        }

    }

    /**
     * Paints all three tab buttons white, then the selected one pink unless it has focus, because
     * a focused button uses white. For example, with series selected and focus on the all button,
     * all and future are white and series is pink; once focus moves to series, it turns white.
     */
    private void colorSelectedButtonText() {
        btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
        btnFutureRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
        btnSeriesRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));

        if (currentSelectedBtn == ALL_RECORDINGS_BUTTON) {
            if (btnAllRecordings.isFocused()) {
                btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            } else {
                btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
            }
        }

        if (currentSelectedBtn == FUTURE_RECORDINGS_BUTTON) {
            if (btnFutureRecordings.isFocused()) {
                btnFutureRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            } else {
                btnFutureRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
            }
        }

        if (currentSelectedBtn == SERIES_RECORDINGS_BUTTON) {
            if (btnSeriesRecordings.isFocused()) {
                btnSeriesRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            } else {
                btnSeriesRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
            }
        }
    }

    /**
     * Updates the quota box from the manager only while attached.
     */
    @Override
    public void onGetRecordingsSubscriberComplete() {
        if (isAdded()) {
            mRemainingRecordingView.setRecordingsBoxStatus(CTVRecordingsManager.getInstance().getRecordingBoxStatus());
        }
    }

    /**
     * Arms delete mode: the next row click deletes instead of playing, as long as this holder's
     * card is still in its long-press animation.
     */
    @Override
    public void onNPVRRowFragmentItemLongClicked(Presenter.ViewHolder rowViewHolder) {
        if (isAdded()) {
            mLongPressNPVRCardViewHolder = (NPVRCardPresenter.NPVRCardViewHolder) rowViewHolder;
            mDeleteAfterLongPress = true;
        }
    }

    /**
     * Connectivity is checked before both branches, so without a connection even a delete in
     * long-press mode is refused.
     */
    @Override
    public void onNPVRRowFragmentItemClicked(NPVRItem item) {
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
            return;
        }

        if (mLongPressNPVRCardViewHolder != null &&
                mLongPressNPVRCardViewHolder.getCardView().isLongPressAnimation()
                && mDeleteAfterLongPress) {
            // The item is removed from the row fragment and from the server in the same step; the
            // mDeletedRecording flag set by deleteItemFromServer keeps the next fetch result from
            // rebuilding the row.
            mNPVRRowFragment.deleteNPVRItem(item);

            deleteItemFromServer(item.getCTVRecording());
            mDeleteAfterLongPress = false;
        } else {
            // Any click outside long-press mode disarms it and plays the item.
            mDeleteAfterLongPress = false;
            if (getActivity() != null && item != null) {
                mShouldUpdateData = false;
                ((MainActivity) getActivity()).startPlay(item.getCTVRecording());
            }
        }
    }

    /**
     * Asks the manager to delete by the recording's showing id and marks a delete as pending. The
     * flag stays set until onResume with a refetch, performBack or onDeleteAccepted clears it.
     */
    private void deleteItemFromServer(CTVRecording recording) {
        CTVRecordingsManager.getInstance().deleteRecordedProgram(recording.getShowingId(), true);
        mDeletedRecording = true;
    }

    @Override
    public void onSeriesItemClicked(int position) {
        startNPVRSeriesFragment(position);
    }

    /**
     * Positions outside the current series list are ignored. The detail fragment is added on top
     * of the activity's main container with a back-stack entry, which performBack pops.
     */
    private void startNPVRSeriesFragment( int position) {
        if (position < mSeriesWithRecordings.size() && position >= 0) {
            NPVRSeriesFragment npvrSeriesFragment = NPVRSeriesFragment.newInstance(mSeriesWithRecordings.get(position), position);
            npvrSeriesFragment.setOnGoBackNeededListener(this);
            getFragmentManager().beginTransaction().add(R.id.main_fragment_container, npvrSeriesFragment).addToBackStack(TAG).commit();
        }
    }

    /**
     * The white set on focus gain is immediately recomputed by colorSelectedButtonText, which also
     * restores pink on the selected button when it loses focus.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.btn_nvpr_all_recordings:
                if (b) {
                    btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
                }
                break;
            case R.id.btn_nvpr_future_recordings:
                if (b) {
                    btnFutureRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
                }
                break;
            case R.id.btn_nvpr_series_recordings:
                if (b) {
                    btnSeriesRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
                }
                break;
        }

        colorSelectedButtonText();
    }

    /**
     * On the all tab, the container is returned for the caller to focus. On the other tabs, this
     * method requests focus itself and returns null; an empty series tab returns null without
     * moving focus.
     */
    @Override
    public View onFocusGoToLastWeekRecordings() {
        switch (currentSelectedBtn) {
            case ALL_RECORDINGS_BUTTON:
                return mFocusManageableNPVRFrameLayout;
            case FUTURE_RECORDINGS_BUTTON:
                mNPVRFutureRecordingRecyclerView.requestFocusToItem();
                return null;
            case SERIES_RECORDINGS_BUTTON:
                if (mEmptySeriesRecordings.getVisibility() == View.VISIBLE) {
                    return null;
                } else {
                    mNPVRSeriesRecordingRecyclerView.requestFocus();
                    return null;
                }
        }

        return null;
    }

    /**
     * Reports every unhandled up key as handled.
     */
    @Override
    public boolean onUnhandledUp() {
        return true;
    }

    /**
     * Called by the series detail fragment: pops it, then updates the series tab for the series at
     * position. If that series has no recordings, was emptied or is inactive, it is removed from
     * the list and adapter and a refetch starts; otherwise focus returns to its row.
     */
    @Override
    public void performBack(int position, boolean seriesEmptied) {
        getFragmentManager().popBackStack();
        mDeletedRecording = false;
        // An empty list here means no series remain: show the empty card, focus the selected tab
        // button and re-run onClick on it so that tab is selected again.
        if (mSeriesWithRecordings.isEmpty()) {
            mNPVRSeriesRecordingRecyclerView.setVisibility(View.GONE);
            mEmptySeriesRecordings.showEmptyCard();
            goToButtons();
            onClick(getActivity().getCurrentFocus());
        } else {
            // Marks a delete as pending so the fetch started below does not rebuild the past tab,
            // and blocks series results until this method finishes.
            mDeletedRecording = true;
            mPerformBackDelete = true;
            mUpdateFutureRecording = true;// Update future recordings after deleting recording from series
            mEmptySeriesRecordings.setVisibility(View.GONE);
            mNPVRSeriesRecordingRecyclerView.setVisibility(View.VISIBLE);
            if ((mSeriesWithRecordings.get(position).getRecordings().size() == 0 || seriesEmptied) ||
                    !mSeriesWithRecordings.get(position).isActive()) {
                mSeriesWithRecordings.remove(position);
                if (mSeriesWithRecordings.size() != 0) {
                    // 3 is SERIES_RECORDINGS_BUTTON; the series tab is made visible as onClick
                    // would show it, but without resetting the adapter data.
                    currentSelectedBtn = 3;
                    colorSelectedButtonText();
                    mSeriesRecordingsLayout.setVisibility(View.VISIBLE);
                    mFutureRecordingsLayout.setVisibility(View.GONE);
                    mAllRecordingsLayout.setVisibility(View.GONE);
                    btnDeleteAllRecordings.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                    mSeriesRecordingAdapter.notifyItemRemoved(position);
                    mNPVRSeriesRecordingRecyclerView.scrollToPosition(0);
                    // Focus on the first row is delayed 50 ms so the scroll and removal can lay
                    // out first; the holder may still be absent, hence the null check.
                    CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mNPVRSeriesRecordingRecyclerView.findViewHolderForAdapterPosition(0) != null) {

                                mNPVRSeriesRecordingRecyclerView.findViewHolderForAdapterPosition(0).itemView.requestFocus();

                            }
                        }
                    }, 50);
                } else {
                    goToButtons();
                    onClick(getActivity().getCurrentFocus());
                }
                // With mUpdateFutureRecording and mDeletedRecording set, this fetch refreshes the
                // future list without rebuilding the past tab.
                CTVRecordingsManager.getInstance().startGetAllRecordingsInfo();
            } else {
                // The adapter position is tried first and the layout position as a fallback; if
                // neither is bound, focus stays unchanged.
                RecyclerView.ViewHolder viewHolder = mNPVRSeriesRecordingRecyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder == null) {
                    viewHolder = mNPVRSeriesRecordingRecyclerView.findViewHolderForLayoutPosition(position);
                }
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                }
            }

            mPerformBackDelete = false;
        }
    }

    /**
     * Resets both flags so that the next fetch completion rebuilds the past tab after deleting all
     * past programs, unlike single deletes.
     */
    @Override
    public void onDeleteAccepted() {
        mShouldRefreshUI = true;
        mDeletedRecording = false;
        CTVRecordingsManager.getInstance().deleteAllPastPrograms();
    }
}
