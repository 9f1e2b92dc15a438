/*
 * Runs the recordings screen as three tabs: past recordings, future scheduled recordings and
 * series recordings, switched by a strip of buttons. Data comes from the KNPVRManager singleton.
 * Fetches are started here, and results arrive as EventsBus events while the fragment sits between
 * onResume and onPause. Past recordings are split between a child KNPVRRowFragment (last-week
 * items) and a recycler of older items. Series open a detail fragment that reports back through
 * performBack. Deletes go through the manager, and results come back through NPVRManagerListener
 * or the bulk-delete event, with an error dialog on failure. Focus moves between the buttons, the
 * content and the top bar through several view callbacks.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtv.fragments.dialogs.NPVRDeleteAllRecordingsDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.adapters.KNPVRSeriesRecordingsRecyclerAdapter;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.fragments.KNPVRSeriesFragment;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr_rows.KNPVRRowFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.views.KNPVRRecordingRecyclerView;
import com.zenbezo.cellcomtv.kaltura.views.KRemainingRecordingView;
import com.zenbezo.cellcomtv.presenters.KNPVRCardPresenter;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRButtonsLinearLayout;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRFrameLayout;
import com.zenbezo.cellcomtv.views.NPVRCardView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KRecordingGroupedSeriesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaRecordingResult;
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KNPVRFragment extends LLBaseFragment<KNPVRViewModel> implements IMainFocusReceivedListener,
        IFragmentBackPressed, View.OnClickListener, KNPVRRecordingRecyclerView.OnRecordingButtonClicked, FocusManageableNPVRFrameLayout.OnFocusChangeBetweenViews,
         KNPVRSeriesRecordingsRecyclerAdapter.SeriesItemListener, View.OnFocusChangeListener,
        FocusManageableNPVRButtonsLinearLayout.OnFocusChangeFromButtonsCallback, KNPVRRecordingRecyclerView.OnFocusChangeFromNPVRRecyclerCallback,
        KNPVRSeriesFragment.OnGoBackNeededCallback, NPVRDeleteAllRecordingsDialogFragment.OnDeleteAcceptedCallback, AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks,
        BaseOnItemViewSelectedListener, KNPVRRowFragment.OnNPVRRowFragmentItemCallback, EventObserver, KNPVRManager.NPVRManagerListener {

    private static final String TAG = "KNPVRFragment";

    private CTVTextView btnAllRecordings;
    private CTVTextView btnFutureRecordings;
    private CTVTextView btnSeriesRecordings;
    private CTVTextView btnDeleteAllRecordings;
    private View mDivider;
    private CTVTextView mMoreRecordingsHeaderTextView;
    /**
     * Holds which tab is selected: 0 for none, or one of the three constants below. Focus routing,
     * back handling and text coloring all read it.
     */
    private int currentSelectedBtn = 0;
    private final int ALL_RECORDINGS_BUTTON = 1;
    private final int FUTURE_RECORDINGS_BUTTON = 2;
    private final int SERIES_RECORDINGS_BUTTON = 3;
    /**
     * Set in onCreate so that focus moves to the first row item once, on the first records event
     * that arrives while the progress bar is shown.
     */
    private boolean mShouldFocusOnFirstItem;
    private LinearLayout mAllRecordingsLayout;
    private LinearLayout mSeriesRecordingsLayout;
    private LinearLayout mFutureRecordingsLayout;
    private KNPVRRecordingRecyclerView mNPVRAllRecordingRecyclerView;
    private KNPVRRecordingRecyclerView mNPVRFutureRecordingRecyclerView;
    private RecyclerView mNPVRSeriesRecordingRecyclerView;
    private KRemainingRecordingView mRemainingRecordingView;
    private NPVRDeleteAllRecordingsDialogFragment deleteAllRecordingsDialogFragment;
    private boolean mShouldRefreshUI = false;
    /**
     * Cleared when playback starts or the future or series tab opens, and set when the past tab
     * opens or a series is deleted. Only performBack reads it here, to decide whether to refetch.
     */
    private boolean mShouldUpdateData = true;
    private boolean mDeletedRecording = false;
    private boolean mPerformBackDelete = false;
    private FocusManageableNPVRButtonsLinearLayout mFocusManageableNPVRButtonsLinearLayout;
    private NPVRCardView mEmptyFutureRecordings;
    private NPVRCardView mEmptySeriesRecordings;
    private FocusManageableNPVRFrameLayout mFocusManageableNPVRFrameLayout;
    private KNPVRRowFragment mNPVRRowFragment;
    /**
     * Set before a series toggle so that the next future-list refresh puts focus back on the
     * future recycler. setFutureRecordingsData consumes it once.
     */
    private boolean isManualRefreshed;
    private ArrayList<KRecordingGroupedSeriesAssets> mSeriesWithRecordings;
    private AbsUpdatedErrorDialogFragment errorDialogFragment;
    private boolean mUpdateFutureRecording;
    /**
     * The row item chosen for deletion after a long press. onDeleteRecordingComplete removes it
     * from the row fragment when the server confirms.
     */
    private KalturaMediaAsset mNpvrItemToDelete;
    private KNPVRSeriesRecordingsRecyclerAdapter mSeriesRecordingAdapter;
    /**
     * Set by a long press on a row card. onBackPressed and onNPVRRowFragmentItemClicked use it to
     * tell whether the card's delete animation is showing.
     */
    private KNPVRCardPresenter.NPVRCardViewHolder mLongPressNPVRCardViewHolder;
    /**
     * Arms delete-on-click after a long press. Any later click on a row item disarms it, whether
     * or not the delete runs.
     */
    private boolean mDeleteAfterLongPress = false;

    public KNPVRFragment() {
    }

    /**
     * Arguments are an empty Bundle, so the fragment needs no input to be created.
     */
    public static KNPVRFragment newInstance() {
        KNPVRFragment fragment = new KNPVRFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutID() {

        return R.layout.k_fragment_npvr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fetch starts before any view exists, so the first KALTURA_RECORDS_ASSETS event can
        // already carry data when onResume registers for it.
        mShouldFocusOnFirstItem = true;
        KNPVRManager.getInstance().fetchRecordsAssets(true);
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState, boolean isFirstLoad) {
        super.onCreateView(view, savedInstanceState, isFirstLoad);
        // focusFirstRowFragmentItem posts its work, so the focus request runs after the view is
        // set up, not during this call.
        if (view != null) {
            focusFirstRowFragmentItem();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners and content, because initListeners and
        // initViewContent dereference every view field.
        initViews(view);
        initListeners();
        initViewContent();

        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
            ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
        }
    }

    /**
     * Resets the screen to the past tab. It creates a new row fragment on each call and fills both
     * past lists and the future list from the manager's cached data. It is called on view creation
     * and on every click of the all-recordings button.
     */
    private void initViewContent() {
        mAllRecordingsLayout.setVisibility(View.VISIBLE);
        mFutureRecordingsLayout.setVisibility(View.GONE);
        mSeriesRecordingsLayout.setVisibility(View.GONE);
        
        ArrayList<KalturaMediaAsset> recordingsArrayList = KNPVRManager.getInstance().getLastWeekRecordings(false);

        // The new row fragment replaces any earlier one in the container, so its click and
        // selection listeners must be set on each call.
        mNPVRRowFragment = KNPVRRowFragment.newInstance();
        mNPVRRowFragment.setOnNPVRRowFragmentItemClickListener(this);
        mNPVRRowFragment.setOnItemViewSelectedListener(this);
        // The future list is also filled here, even though its layout is hidden, so it already has
        // data when its tab is opened.
        refreshPastOtherRecordingsList();
        setFutureRecordingsData();

        // A null list from the manager leaves the new row fragment without recordings until a
        // KALTURA_RECORDS_ASSETS event calls handleRecordingsComplete.
        if (null != recordingsArrayList) {
            mNPVRRowFragment.setRecordingsArrayList(recordingsArrayList);
        }

        getChildFragmentManager().beginTransaction().replace(R.id.npvr_main_rows_container, mNPVRRowFragment,
                KNPVRRowFragment.TAG).commit();

        mEmptyFutureRecordings.setVisibility(View.GONE);
        mEmptySeriesRecordings.setVisibility(View.GONE);
        currentSelectedBtn = ALL_RECORDINGS_BUTTON;

        // Starts with the pink selected color. colorSelectedButtonText later recomputes it from
        // focus state.
        btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_pink));
    }

    @Override
    public void onResume() {
        super.onResume();
        
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_EVENT_RECORDING_CAT);
        FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_RECORDING_CAT);

        // Refetches with a progress bar only when both the last-week row and the older-recordings
        // list are empty. Example: returning from playback with data cached skips the fetch. A
        // first visit whose data has not arrived yet shows the spinner and fetches again.
        if (!mNPVRRowFragment.hasAssets() && mNPVRAllRecordingRecyclerView.isEmpty()){
            toggleProgressBar(true);
            KNPVRManager.getInstance().fetchRecordsAssets(true);
        }

        // These five registrations are undone in onPause, so events fired while the fragment is
        // paused are not delivered here.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_HOUSHOLD_QUOTA_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_SERIES_RECORDS_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_SCHEDULED_RECORDS_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_RECORDS_ASSETS, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE, this);
        // The quota reply comes back as KALTURA_HOUSHOLD_QUOTA_COMPLETE, which is registered just
        // above, so the event is not missed.
        KNPVRManager.getInstance().fetchRecordsHouseQuota();
    }

    /**
     * Can be called from event callbacks, so the toggle is posted to the UI thread. getActivity is
     * checked again inside the Runnable because the fragment may detach before it runs.
     */
    public void toggleProgressBar(final boolean show){
        if (getActivity() instanceof KBaseMainActivity){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null){
                        ((KBaseMainActivity)getActivity()).toggleProgressMain(show);
                    }

                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_HOUSHOLD_QUOTA_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_SERIES_RECORDS_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_SCHEDULED_RECORDS_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_RECORDS_ASSETS, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches this fragment from views and the manager that hold callbacks to it, so no
        // callback reaches it after the view is gone.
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

        // Clears the listener that deleteItemFromServer set on the manager singleton.
        KNPVRManager.getInstance().setListener(null);
    }

    private void initViews(View view) {
        btnAllRecordings = (CTVTextView) view.findViewById(R.id.btn_nvpr_all_recordings);
        btnFutureRecordings = (CTVTextView) view.findViewById(R.id.btn_nvpr_future_recordings);
        btnDeleteAllRecordings = (CTVTextView) view.findViewById(R.id.btn_nvpr_delete_all_recordings);
        btnSeriesRecordings = (CTVTextView) view.findViewById(R.id.btn_nvpr_series_recordings);

        mDivider = view.findViewById(R.id.npvr_divider);

        mNPVRAllRecordingRecyclerView = (KNPVRRecordingRecyclerView) view.findViewById(R.id.npvr_recycler_view);
        mNPVRFutureRecordingRecyclerView = (KNPVRRecordingRecyclerView) view.findViewById(R.id.npvr_future_recycler_view);
        mNPVRSeriesRecordingRecyclerView = (RecyclerView) view.findViewById(R.id.npvr_series_recycler_view);
        mFocusManageableNPVRFrameLayout = (FocusManageableNPVRFrameLayout) view.findViewById(R.id.npvr_main_rows_container);
        // Both focus-managing layouts call back into this fragment to route focus between the
        // rows, the buttons and the top bar.
        mFocusManageableNPVRFrameLayout.setListener(this);
        mFocusManageableNPVRButtonsLinearLayout = (FocusManageableNPVRButtonsLinearLayout) view.findViewById(R.id.npvr_main_buttons);
        mFocusManageableNPVRButtonsLinearLayout.setListener(this);
        mRemainingRecordingView = (KRemainingRecordingView) view.findViewById(R.id.remaining_quota);

        mAllRecordingsLayout = (LinearLayout) view.findViewById(R.id.all_recordings_layout);
        mFutureRecordingsLayout = (LinearLayout) view.findViewById(R.id.future_recordings_layout);
        mSeriesRecordingsLayout = (LinearLayout) view.findViewById(R.id.series_recordings_layout);

        mEmptyFutureRecordings = (NPVRCardView) view.findViewById(R.id.empty_npvr_future_recordings);
        mEmptySeriesRecordings = (NPVRCardView) view.findViewById(R.id.empty_npvr_series_recordings);

        mMoreRecordingsHeaderTextView = (CTVTextView) view.findViewById(R.id.npvr_main_recycler_header);
        // The series list uses a plain RecyclerView with its own adapter. Clicks arrive through
        // onSeriesItemClicked, and data is set in setSeriesRecordingData.
        mSeriesRecordingAdapter = new KNPVRSeriesRecordingsRecyclerAdapter();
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

        // The delete-all button gets a click listener only. It is left out of onFocusChange
        // coloring because it is never the selected tab.
        btnDeleteAllRecordings.setOnClickListener(this);
        mNPVRAllRecordingRecyclerView.setListener(this);
        mNPVRAllRecordingRecyclerView.setOnFocusChangeFromNPVRRecyclerListener(this);

        mNPVRFutureRecordingRecyclerView.setListener(this);
        mNPVRFutureRecordingRecyclerView.setOnFocusChangeFromNPVRRecyclerListener(this);
    }

    /**
     * Focuses the content of whichever tab layout is visible, checked in the order past, series,
     * future. It returns false only when none is visible. On the series tab with its empty card
     * showing, focus goes to the all-recordings button, because the empty list has nothing to take
     * focus.
     */
    @Override
    public boolean onMainFocusReceived() {
        boolean mFocusSuccess = false;

        if (mAllRecordingsLayout.getVisibility() == View.VISIBLE) {
            mFocusManageableNPVRFrameLayout.requestFocus();
            mFocusSuccess = true;
        } else if (mSeriesRecordingsLayout.getVisibility() == View.VISIBLE) {
            if (mEmptySeriesRecordings.getVisibility() == View.VISIBLE) {
                btnAllRecordings.requestFocus();

            } else {
                mNPVRSeriesRecordingRecyclerView.requestFocus();
            }

            mFocusSuccess = true;
        } else if (mFutureRecordingsLayout.getVisibility() == View.VISIBLE) {
            mNPVRFutureRecordingRecyclerView.requestFocus();
            mFocusSuccess = true;
        }

        return mFocusSuccess;
    }

    /**
     * Undoes one level of UI state per press, in this order: stop a long-press card animation,
     * collapse an expanded cell in the past list, then in the future list, then return to the past
     * tab. Returning false leaves the press to the host when the past tab is already showing with
     * nothing open.
     */
    @Override
    public boolean onBackPressed() {

        if (mLongPressNPVRCardViewHolder != null && mLongPressNPVRCardViewHolder.getCardView().isLongPressAnimation()){
            mLongPressNPVRCardViewHolder.getCardView().toggleAnimation(false);

            return true;
        }else if (mNPVRAllRecordingRecyclerView.closeVisibleCellWhenBackPressed()) {
            return true;
        } else if (mNPVRFutureRecordingRecyclerView.closeVisibleCellWhenBackPressed()) {
            return true;
        } else if (currentSelectedBtn != ALL_RECORDINGS_BUTTON) {
            // performClick runs the all-recordings branch of onClick, which rebuilds the past tab
            // content. Focus is then moved onto the button.
            btnAllRecordings.performClick();
            btnAllRecordings.requestFocus();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRecordingWatchButtonClicked(KalturaMediaAsset kalturaMediaAsset, int position, NPVRRecordingType type) {

        // The connectivity and blocked-user checks come first, so neither kind of user reaches
        // playback. Each check shows its own activity message and stops.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity)getActivity()).handleInternetConnectivityError();

            return;
        }

        if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock() && getActivity() != null && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity) getActivity()).showUserInDebt();

            return;
        }

        // Collapses any expanded cell in the past list before playback starts, whichever list the
        // click came from.
        if (mNPVRAllRecordingRecyclerView != null) {
            mNPVRAllRecordingRecyclerView.closeVisibleCellWhenBackPressed();
        }

        if (null != getActivity() && this.isAdded() && kalturaMediaAsset != null) {
            // Playback is starting, so performBack should not trigger a refetch.
            mShouldUpdateData = false;
            FireBaseAnalyticsManager.getInstance().setWatchRecord(kalturaMediaAsset.getEpgChannelId().toString());
            ((KMainActivity) getActivity()).startPlayProgram(kalturaMediaAsset, true);

        }
    }

    /**
     * The row is removed from the list and focus moves on before the server replies, so the user
     * sees the removal at once. A failed past-recording delete is reported later through
     * onDeleteRecordingComplete as an error popup.
     */
    @Override
    public void onRecordingDeleteButtonClicked(KalturaMediaAsset kalturaMediaAsset, int position, NPVRRecordingType type) {
        mShouldRefreshUI = false;
        // deleteItemFromServer registers this fragment as the manager's listener, so
        // past-recording deletes report back to onDeleteRecordingComplete.
        if (type == NPVRRecordingType.PAST_RECORDINGS) {
            deleteItemFromServer(kalturaMediaAsset);
            mNPVRAllRecordingRecyclerView.notifyItemRemoved(position);
            mNPVRAllRecordingRecyclerView.requestFocusToNextItem(position);
        } else if (type == NPVRRecordingType.FUTURE_RECORDING) {
            // delete series program
            if (kalturaMediaAsset.getRecordingType() == null) {
                cancelSeriesScheduledRecordingFromServer(kalturaMediaAsset);
            } else {
                cancelRecordingItemFromServer(kalturaMediaAsset);
            }

            mNPVRFutureRecordingRecyclerView.notifyItemRemoved(position);
            // If the removed row was the last one, focus goes back to the future button, because
            // updateFutureRecyclerView is about to hide the list behind the empty card.
            if (mNPVRFutureRecordingRecyclerView.isEmpty()) {
                goToButtons();
            } else {
                mNPVRFutureRecordingRecyclerView.requestFocusToNextItem(position);
            }

            updateFutureRecyclerView();
        }
    }


    @Override
    public void onRecordingSeriesDeleteButtonClicked(KalturaMediaAsset kalturaMediaAsset, int position, NPVRRecordingType type) {
        // toggle the series recording: remove it when active, add it otherwise
        if (KNPVRManager.getInstance().getGroupedSerieForRecord(kalturaMediaAsset) != null) {
            // getGroupedSerieForRecord is looked up again for each use, so each call reads the
            // manager's current grouping.
            if (KNPVRManager.getInstance().getGroupedSerieForRecord(kalturaMediaAsset).isActive()) {
                // The active series is removed by looking up the manager's series recording with
                // this series id. An empty id skips the removal but still refreshes the future
                // list.
                String grouped_seriesId = KNPVRManager.getInstance().getGroupedSerieForRecord(kalturaMediaAsset).getSeriesId();
                if (!TextUtils.isEmpty(grouped_seriesId)) {
                    KalturaRecordingResult seriesRecordedProgram = KNPVRManager.getInstance().getSeriesRecordedProgramById(grouped_seriesId);
                    KNPVRManager.getInstance().removeRecordAsset(seriesRecordedProgram);
                }

            } else {
                // Re-adding a series uses the first program of the group as the seed, so the group
                // must have at least one program.
                KNPVRManager.getInstance().addSeriesRecording(KNPVRManager.getInstance().getGroupedSerieForRecord(kalturaMediaAsset).getKalturaProgramList().get(0));
            }
        }

        mShouldRefreshUI = false;
        isManualRefreshed = true;

        // The refetch result arrives as an event that calls setFutureRecordingsData, which then
        // puts focus back on the future list because isManualRefreshed is set.
        refreshFutureRecordings();
    }

    @Override
    public void onRecyclerFocus() {
        if (this.isAdded()) {
            mNPVRAllRecordingRecyclerView.onRecyclerFocusAndCellExpanded();
        }
    }

    @Override
    public void goToTopTL() {
        ((KMainActivity) getActivity()).goToTopBar();
    }

    @Override
    public void goToButtons() {
        // Focuses the button of the current tab. With no tab selected, focus stays where it is.
        switch (currentSelectedBtn) {
            case ALL_RECORDINGS_BUTTON:
                this.btnAllRecordings.requestFocus();
                break;
            case FUTURE_RECORDINGS_BUTTON:
                this.btnFutureRecordings.requestFocus();
                break;
            case SERIES_RECORDINGS_BUTTON:
                this.btnSeriesRecordings.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChangedToTL() {
        ((KMainActivity) getActivity()).goToTopBar();
    }


    @Override
    public void onClick(View view) {
        // Each tab branch hides the other two layouts and sets currentSelectedBtn. Only the past
        // tab shows the delete-all button and divider. The future and series tabs clear
        // mShouldUpdateData.
        switch (view.getId()) {
            case R.id.btn_nvpr_all_recordings:
                mShouldUpdateData = true;
                mNPVRAllRecordingRecyclerView.closeVisibleCellWhenBackPressed();
                mFutureRecordingsLayout.setVisibility(View.GONE);
                mAllRecordingsLayout.setVisibility(View.VISIBLE);
                btnDeleteAllRecordings.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mSeriesRecordingsLayout.setVisibility(View.GONE);
                currentSelectedBtn = ALL_RECORDINGS_BUTTON;
                // The layouts above are set again inside initViewContent. That call also rebuilds
                // the row fragment and reloads past and future data.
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

                // The series tab reads the manager's grouped series each time it opens, and empty
                // groups are dropped before binding.
                mSeriesWithRecordings = KNPVRManager.getInstance().getGroupedSeriesRecordings();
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
                // Opening the delete-all dialog does not change the selected tab. The bulk delete
                // starts only when the dialog reports onDeleteAccepted.
                deleteAllRecordingsDialogFragment = NPVRDeleteAllRecordingsDialogFragment.newInstance();
                deleteAllRecordingsDialogFragment.setOnDeleteAcceptedListener(this);
                deleteAllRecordingsDialogFragment.show(getFragmentManager(), TAG);
                break;
            default:
                // An unknown view id clears the selection, so colorSelectedButtonText leaves all
                // three buttons white.
                currentSelectedBtn = 0;
                break;
        }

        // Runs after every branch, so the text colors always match the new selection and the
        // current focus.
        colorSelectedButtonText();
    }

    /**
     * Shows either the empty card or the list, based on the recycler's own data, so it must run
     * after the data has been set.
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

    private void updateSeriesRecyclerView() {
        // A null series list counts as empty and shows the empty card.
        if (mSeriesWithRecordings == null || mSeriesWithRecordings.isEmpty()) {
            mEmptySeriesRecordings.showEmptyCard();
            mNPVRSeriesRecordingRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptySeriesRecordings.setVisibility(View.GONE);
            mNPVRSeriesRecordingRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty groups are removed before the adapter gets the list, so adapter positions match
     * mSeriesWithRecordings. onSeriesItemClicked and performBack index into that list by the same
     * position.
     */
    private void setSeriesRecordingData() {
        cleanEmptySeriesAssets();
        mSeriesRecordingAdapter.setData(mSeriesWithRecordings);
        mSeriesRecordingAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list that keeps only groups with at least one program. Example: groups with 2,
     * 0 and 1 programs leave two groups, and the third moves to position 1. A null or empty list
     * is left as it is.
     */
    private void cleanEmptySeriesAssets() {
        if (mSeriesWithRecordings != null && mSeriesWithRecordings.size() > 0) {
            ArrayList<KRecordingGroupedSeriesAssets> mCleanedSeriesAssets = new ArrayList<>();
            for (KRecordingGroupedSeriesAssets series : mSeriesWithRecordings) {
                if (!series.getKalturaProgramList().isEmpty()) {
                    mCleanedSeriesAssets.add(series);
                }
            }

            mSeriesWithRecordings = mCleanedSeriesAssets;
        }
    }

    /**
     * Posted to the main handler so focus is requested after the row fragment transaction and
     * layout have run. It only takes effect when the past tab is visible.
     */
    void focusFirstRowFragmentItem() {
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mFocusManageableNPVRFrameLayout != null) {
                    if (mAllRecordingsLayout.getVisibility() == View.VISIBLE)
                        mFocusManageableNPVRFrameLayout.requestFocus();
                }
            }
        });
    }

    private void refreshFutureRecordings() {
        KNPVRManager.getInstance().fetchFutureRecordings();
    }

    /**
     * Only replaces the future list when the manager returns non-null data. The focus request for
     * a manual refresh runs even when no data was set.
     */
    private void setFutureRecordingsData() {
        ArrayList<KalturaMediaAsset> futureRecordings = KNPVRManager.getInstance().getAllScheduledRecordings(true);
        if (mNPVRFutureRecordingRecyclerView != null && futureRecordings != null) {
            mNPVRFutureRecordingRecyclerView.setData(futureRecordings, NPVRRecordingType.FUTURE_RECORDING);
        }

        if (isManualRefreshed) {
            mNPVRFutureRecordingRecyclerView.requestFocus();
            isManualRefreshed = false;
        }

        CTVLogUtils.d(TAG, "Future Recording list has refreshed");

    }

    /**
     * Resets all three buttons to white, then paints the selected one pink unless it has focus,
     * where it stays white. Example: with the future tab selected and focus on the all-recordings
     * button, only the future button is pink.
     */
    private void colorSelectedButtonText()
    {
        btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_white));
        btnFutureRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_white));
        btnSeriesRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_white));

        if(currentSelectedBtn == ALL_RECORDINGS_BUTTON)
        {
            if(btnAllRecordings.isFocused())
                btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            else btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
        }
        if(currentSelectedBtn == FUTURE_RECORDINGS_BUTTON)
        {
            if(btnFutureRecordings.isFocused())
                btnFutureRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            else btnFutureRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
        }
        if(currentSelectedBtn == SERIES_RECORDINGS_BUTTON)
        {
            if(btnSeriesRecordings.isFocused())
                btnSeriesRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            else btnSeriesRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
        }
    }

    @Override
    public void onNPVRRowFragmentItemLongClicked(Presenter.ViewHolder holder) {
        if (this.isAdded()){
            // The cast assumes the row fragment uses KNPVRCardPresenter cards. The holder is kept
            // so later clicks and back presses can check its delete animation.
            mLongPressNPVRCardViewHolder = (KNPVRCardPresenter.NPVRCardViewHolder) holder;
            mDeleteAfterLongPress = true;
        }
    }

    @Override
    public void onNPVRRowFragmentItemClicked(KalturaMediaAsset item) {

        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity)getActivity()).handleInternetConnectivityError();

            return;
        }

        if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock() && getActivity() != null && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity) getActivity()).showUserInDebt();

            return;
        }

        // While the long-pressed card shows its delete animation, a click deletes the item instead
        // of playing it. The item is kept so onDeleteRecordingComplete can remove it from the row.
        if (mLongPressNPVRCardViewHolder != null &&
            mLongPressNPVRCardViewHolder.getCardView().isLongPressAnimation() &&
            mDeleteAfterLongPress){
            mNpvrItemToDelete = item;
            deleteItemFromServer(item);
            mDeleteAfterLongPress = false;

            return;
        } else {
            mDeleteAfterLongPress = false;
        }

        if (null != getActivity() && item != null) {
            mShouldUpdateData = false;
            // The row updates its title for the played item before playback starts.
            mNPVRRowFragment.updateWatchedProgramTitle(item);
            FireBaseAnalyticsManager.getInstance().setWatchRecord(item.getEpgChannelId().toString());

            ((KMainActivity) getActivity()).startPlayProgram(item, true);

        }
    }

    /**
     * Registers this fragment as the manager's listener before the delete, so the completion
     * reaches onDeleteRecordingComplete.
     */
    private void deleteItemFromServer(KalturaMediaAsset item) {
        KNPVRManager.getInstance().setListener(this);
        KNPVRManager.getInstance().removeRecordAsset(item);
        mDeletedRecording = true;
    }

    /**
     * Finds the first raw series recording whose series id matches the asset, then cancels it by
     * that recording's id. Nothing is sent when the manager has no series recordings or none
     * match.
     */
    private void cancelSeriesScheduledRecordingFromServer(KalturaMediaAsset kalturaMediaAsset) {
        List<KalturaRecordingResult> seriesRecordings = KNPVRManager.getInstance().getRawGroupedSeriesRecordings();
        if (seriesRecordings == null || seriesRecordings.isEmpty()) {
            return;
        }

        String recordingId = "";
        for (int i = 0; i < seriesRecordings.size(); i++) {
            if (seriesRecordings.get(i).getSeriesId().equals(kalturaMediaAsset.getSeriesId())) {
                try {
                    recordingId = String.valueOf(seriesRecordings.get(i).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        CTVLogUtils.d(TAG, "Series ID - " + kalturaMediaAsset.getId());
        CTVLogUtils.d(TAG, "Series Recording ID - " + recordingId);

        // An empty id means no matching series recording was found, so no request is sent.
        if (!recordingId.isEmpty()) {
            KNPVRManager.getInstance().cancelSeriesScheduledRecording(recordingId, kalturaMediaAsset.getId());
            mDeletedRecording = true;
        }

    }

    private void cancelRecordingItemFromServer(KalturaMediaAsset kalturaMediaAsset) {
        KNPVRManager.getInstance().removeRecordAsset(kalturaMediaAsset);
        mDeletedRecording = true;
    }

    @Override
    public void onSeriesItemClicked(int position) {
        startNPVRSeriesFragment(position);
    }

    /**
     * Opens the series detail only for a valid position in the current list. It is added over the
     * main full-screen container and pushed to the back stack, so popping it in performBack
     * returns to this screen.
     */
    private void startNPVRSeriesFragment(int seriesPosition) {

        if (mSeriesWithRecordings != null && (seriesPosition < mSeriesWithRecordings.size()) && (seriesPosition >= 0)) {
            KNPVRSeriesFragment npvrSeriesFragment = KNPVRSeriesFragment.newInstance(mSeriesWithRecordings.get(seriesPosition), seriesPosition);
            npvrSeriesFragment.setOnGoBackNeededListener(this);
            getFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_full_container, npvrSeriesFragment)
                    .addToBackStack(TAG)
                    .commit();
        }
    }

    /**
     * Gaining focus turns the button white, and colorSelectedButtonText then recomputes every
     * button's color for the new focus state.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        switch (view.getId()) {
            case R.id.btn_nvpr_all_recordings:
                if(hasFocus) {
                    btnAllRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(),
                            R.color.text_white));
                }
                break;
            case R.id.btn_nvpr_future_recordings:
                if(hasFocus) {
                    btnFutureRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(),
                        R.color.text_white));
                }
                break;
            case R.id.btn_nvpr_series_recordings:
                if(hasFocus) {
                    btnSeriesRecordings.setTextColor(ContextCompat.getColor(App.getAppContext(),
                            R.color.text_white));
                }
                break;
            default:
                break;
        }
        colorSelectedButtonText();
    }

    /**
     * Gives the focus-managing button layout the view to move to from the buttons. Only the past
     * tab returns a view. The future and series tabs request focus themselves and return null, and
     * the empty series tab keeps focus on the buttons.
     */
    @Override
    public View onFocusGoToLastWeekRecordings() {
        switch (currentSelectedBtn) {

            case ALL_RECORDINGS_BUTTON:
                return mFocusManageableNPVRFrameLayout;

            case FUTURE_RECORDINGS_BUTTON: {
                mNPVRFutureRecordingRecyclerView.requestFocus();
                return null;
            }

            case SERIES_RECORDINGS_BUTTON:
                if (mEmptySeriesRecordings.getVisibility() != View.VISIBLE) {
                    mNPVRSeriesRecordingRecyclerView.requestFocus();
                }

                return null;
            default:
                return null;
        }
    }

    /**
     * Called by the series detail fragment to close itself. With no series left, it shows the
     * empty card and re-runs the tab click for whatever view goInvolving goToButtons focused,
     * normally the series button, which reloads the tab.
     */
    @Override
    public void performBack(final int seriesPosition, boolean shouldDelete) {
        getFragmentManager().popBackStack();
        mDeletedRecording = false;
        if (null != mSeriesWithRecordings && 0 == mSeriesWithRecordings.size()) {
            mNPVRSeriesRecordingRecyclerView.setVisibility(View.GONE);
            mEmptySeriesRecordings.showEmptyCard();

            goToButtons();
            // Passing the focused view to onClick re-runs the tab branch for whichever button
            // goToButtons just focused.
            onClick(getActivity().getCurrentFocus());
        } else {
            mDeletedRecording = true;
            mPerformBackDelete = true;
            mEmptySeriesRecordings.setVisibility(View.GONE);
            mNPVRSeriesRecordingRecyclerView.setVisibility(View.VISIBLE);

            // With shouldDelete, the series at seriesPosition is dropped locally. If others
            // remain, the series tab is shown again with focus on the first row. Without it, focus
            // returns to the row that was opened.
            if ((mSeriesWithRecordings != null && mSeriesWithRecordings.size() == 0) || shouldDelete) {
                mShouldUpdateData = true;
                this.mSeriesWithRecordings.remove(seriesPosition);
                if (this.mSeriesWithRecordings.size() != 0) {
                    currentSelectedBtn = SERIES_RECORDINGS_BUTTON;
                    colorSelectedButtonText();
                    mSeriesRecordingsLayout.setVisibility(View.VISIBLE);
                    mFutureRecordingsLayout.setVisibility(View.GONE);
                    mAllRecordingsLayout.setVisibility(View.GONE);
                    btnDeleteAllRecordings.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                    mSeriesRecordingAdapter.notifyItemRemoved(seriesPosition);
                    mNPVRSeriesRecordingRecyclerView.scrollToPosition(0);
                    // The first row is focused after a 50 ms delay, because its view holder may
                    // not exist until the removal and scroll have been laid out.
                    CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mNPVRSeriesRecordingRecyclerView.findViewHolderForAdapterPosition(0) != null)
                                mNPVRSeriesRecordingRecyclerView.findViewHolderForAdapterPosition(0).itemView.requestFocus();
                        }
                    }, 50);


                    if (mShouldUpdateData) {
                        KNPVRManager.getInstance().fetchRecordsAssets(true);
                    }

                } else {
                    goToButtons();
                    onClick(getActivity().getCurrentFocus());
                }
            } else {

                RecyclerView.ViewHolder seriesViewHolder = mNPVRSeriesRecordingRecyclerView.findViewHolderForAdapterPosition(seriesPosition);
                // If the adapter-position lookup finds no holder, the layout-position lookup is
                // tried before giving up on restoring focus.
                if (seriesViewHolder == null) {
                    seriesViewHolder = mNPVRSeriesRecordingRecyclerView.findViewHolderForLayoutPosition(seriesPosition);
                }

                if (null != seriesViewHolder) {
                    seriesViewHolder.itemView.requestFocus();
                }
            }

            mPerformBackDelete = false;
        }
    }

    @Override
    public void onDeleteAccepted() {
        mShouldRefreshUI = true;
        mDeletedRecording = false;

        // Makes the dialog non-cancelable while the bulk delete runs. The
        // KALTURA_RECORDING_ACTION_BULK_DELETE event dismisses it on success, or hides its
        // progress and shows an error.
        deleteAllRecordingsDialogFragment.setCancelable(false);

        KNPVRManager.getInstance().deleteAllPastPrograms();
    }

    /**
     * Passes selection on to the row fragment found by tag, because this fragment is registered as
     * that fragment's selection listener.
     */
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KNPVRRowFragment.TAG);
        if (fragment instanceof BaseOnItemViewSelectedListener) {
            ((BaseOnItemViewSelectedListener) fragment).onItemSelected(itemViewHolder, item, rowViewHolder, row);
        }
    }

    public void setShouldUpdateData(boolean shouldUpdateData) {
        mShouldUpdateData = shouldUpdateData;
    }

    @Override
    public void onEvent(EventType eventType, Object object) {
        switch (eventType) {
            case KALTURA_GET_BOOKMARKS_COMPLETE:
                // Rebinds the older-recordings adapter so its items show new bookmark data.
                mNPVRAllRecordingRecyclerView.mNPVRRecordingsRecyclerAdapter.notifyDataSetChanged();
                break;
            case KALTURA_HOUSHOLD_QUOTA_COMPLETE:
                if (this.isAdded()) {
                    mRemainingRecordingView.setRecordingsBoxStatus(KNPVRManager.getInstance().getQuotaResult());
                }
                break;
            case KALTURA_RECORDING_ACTION_BULK_DELETE:
                if (object instanceof Boolean) {
                    // On success with the dialog still attached, past recordings are fetched again
                    // before the dialog closes. A false result, or a dialog no longer attached,
                    // takes the error path.
                    if ((Boolean) object && deleteAllRecordingsDialogFragment != null && deleteAllRecordingsDialogFragment.isAdded()) {
                        KNPVRManager.getInstance().fetchRecordsAssets(true);
                        deleteAllRecordingsDialogFragment.dismiss();
                    } else {
                        if (deleteAllRecordingsDialogFragment != null) {
                            deleteAllRecordingsDialogFragment.hideProgressBar();
                            showErrorPopup(CTVErrorNumber.ERROR_535);
                        }
                    }
                    break;
                }
                // a non-boolean payload is handled like the other events below
            default:
                // Any event not matched below is treated as a list payload, and the future list is
                // reloaded only when the first element is a KalturaMediaAsset.
                if (!((ArrayList<KalturaMediaAsset>) object).isEmpty() && ((ArrayList<KalturaMediaAsset>) object).get(0) instanceof KalturaMediaAsset)
                    setFutureRecordingsData();
                break;
            case KALTURA_SERIES_RECORDS_COMPLETE:
                // Replaces the held series list with the event payload, so later clicks and
                // performBack index into this list.
                mSeriesWithRecordings = (ArrayList<KRecordingGroupedSeriesAssets>) object;
                setSeriesRecordingData();
                updateSeriesRecyclerView();
                break;
            case KALTURA_SCHEDULED_RECORDS_COMPLETE:
                // Non-list payloads are ignored, so the future list is left unchanged.
                if (object instanceof ArrayList) {
                    setFutureRecordingsData();
                    updateFutureRecyclerView();
                }
                break;
            case KALTURA_RECORDS_ASSETS:
                if (null != getActivity()) {
                    // A visible main progress bar means onResume started this fetch. The bar is
                    // hidden, and the completion may then move focus to the first item.
                    boolean isProgressShow = ((KBaseMainActivity)getActivity()).getProgressMainShow();
                    CTVLogUtils.d(TAG, "progress " + isProgressShow);

                    if (isProgressShow) {
                        toggleProgressBar(false);
                        handleRecordingsComplete(true);
                    } else {
                        handleRecordingsComplete(false);
                    }
                }
                break;
        }
    }

    /**
     * Only ERROR_535 gets a popup model from the errors manager. Other codes build the dialog with
     * a null popup model.
     */
    private void showErrorPopup(CTVErrorNumber errorCode) {
        //General error number
        ErrorUpdatedPopup errorPopup = null;

        if (errorCode == CTVErrorNumber.ERROR_535) {
            errorPopup = KErrorsManager.getInstance().getGeneralUncompleted();
        }

        errorDialogFragment = new KErrorDialogFactory.Builder()
                .setErrorNumber(errorCode)
                .setErrorType(ErrorType.GENERAL_SETTINGS_ERROR)
                .setErrorUpdatedPopUp(errorPopup)
                .buildUpdated();

        errorDialogFragment.setListener(this);

        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, which can happen when the result event arrives late.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(errorDialogFragment, AbsUpdatedErrorDialogFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Reloads both past lists from the manager while attached. The one-time first-item focus runs
     * only when the caller saw the progress bar.
     */
    private void handleRecordingsComplete(boolean ignoreProgressState) {
        if (this.isAdded()) {
            mNPVRRowFragment.setRecordingsArrayList(
                    KNPVRManager.getInstance().getLastWeekRecordings(
                            false
                    )
            );

            refreshPastOtherRecordingsList();
        }

        if (mShouldFocusOnFirstItem && ignoreProgressState) {
            mShouldFocusOnFirstItem = false;
            focusFirstRowFragmentItem();
        }
    }

    private void refreshPastOtherRecordingsList() {
        final ArrayList<KalturaMediaAsset> pastOtherRecordings = KNPVRManager.getInstance().getPastOtherRecordings(false);
        // The older-recordings header is hidden when that list is null or empty. The list itself
        // is replaced only with non-null data.
        mMoreRecordingsHeaderTextView.setVisibility(pastOtherRecordings == null || pastOtherRecordings.isEmpty()
                ? View.GONE : View.VISIBLE);

        if (pastOtherRecordings != null) {
            mNPVRAllRecordingRecyclerView.setData(pastOtherRecordings, NPVRRecordingType.PAST_RECORDINGS);
        }
    }

    /**
     * Closes both the error dialog and any open delete-all dialog, so a failed bulk delete leaves
     * no dialog on screen.
     */
    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType type) {
        if (deleteAllRecordingsDialogFragment != null) {
            deleteAllRecordingsDialogFragment.dismiss();
        }
        errorDialogFragment.dismiss();
    }

    @Override
    public void onErrorDialogCanceled(ErrorType type, CTVErrorNumber errorCode) {
        if (deleteAllRecordingsDialogFragment != null) {
            deleteAllRecordingsDialogFragment.dismiss();
        }
        errorDialogFragment.dismiss();
    }

    @Override
    public void onAddRecordingComplete(boolean success, String recordingID, String coGuid) {

    }

    @Override
    public void onCancelRecordingComplete(boolean success) {

    }

    /**
     * Failures from single deletes show the same error popup as a failed bulk delete. On success,
     * only an item chosen through the long-press flow is removed from the row fragment.
     */
    @Override
    public void onDeleteRecordingComplete(boolean success) {
        if (!success) {
            showErrorPopup(CTVErrorNumber.ERROR_535);
            return;
        }

        if (mNpvrItemToDelete != null && mNPVRRowFragment != null){
            mNPVRRowFragment.deleteNPVRItem(mNpvrItemToDelete);
        }
    }

    @Override
    public void onBulkDeleteRecordingComplete(boolean success) {

    }

    /**
     * Returning true reports every unhandled up press from the rows as handled.
     */
    @Override
    public boolean onUnhandledUp() {
        return true;
    }
}
