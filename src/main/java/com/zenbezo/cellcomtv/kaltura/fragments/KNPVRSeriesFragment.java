/*
 * Shows the recordings of one grouped series and lets the user play, delete or stop recording
 * them. The series bundle and its position in the parent list come in through the fragment
 * arguments. initViews fills the card with the first program's name and its channel logo, and
 * hands the program list to the recording list view. The recording button adds or cancels the
 * series recording, and the delete-all button opens a confirmation dialog. Results come back
 * through KNPVRManager listener callbacks, ICTVResponse callbacks from cancel controllers, and
 * event-bus events that are registered only between onResume and onPause.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtv.fragments.dialogs.NPVRDeleteAllRecordingsDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr.KNPVRFragment;
import com.zenbezo.cellcomtv.kaltura.views.KNPVRRecordingRecyclerView;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRFrameLayout;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRSeriesLinearLayout;
import com.zenbezo.cellcomtv.views.NPVRCardView;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KRecordingGroupedSeriesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaRecordingResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.RecordingActionCancelController;
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for the recording list, the focus layouts, the delete dialog, the
 * error dialog, KNPVRManager, the event bus and network responses, so all of these report back
 * into one instance.
 */
public class KNPVRSeriesFragment extends Fragment
        implements
        IMainFocusReceivedListener,
        IFragmentBackPressed,
        View.OnClickListener,
        KNPVRRecordingRecyclerView.OnRecordingButtonClicked,
        FocusManageableNPVRFrameLayout.OnFocusChangeBetweenViews,
        FocusManageableNPVRSeriesLinearLayout.OnFocusChangedBetweenViewsCallback,
        KNPVRRecordingRecyclerView.OnFocusChangeFromNPVRRecyclerCallback,
        NPVRDeleteAllRecordingsDialogFragment.OnDeleteAcceptedCallback,
        KNPVRManager.NPVRManagerListener,
        AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks,
        EventObserver,
        ICTVResponse {

    /**
     * Series being shown. handleRecordingBtn writes its active flag, and onClick and
     * onDeleteAccepted read that flag to choose between cancel/add and delete-past/remove-all.
     */
    private KRecordingGroupedSeriesAssets mKRecordingGroupedSeriesAssets;

    private CTVTextView btnKeepRecordingSeries, btnDeleteAllRecordings;
    private KNPVRRecordingRecyclerView mNPVRSeriesRecordingRecyclerView;
    private FocusManageableNPVRSeriesLinearLayout mFocusManageableNPVRSeriesLinearLayout;

    private static final String EXTRA_SERIES_WITH_RECORDING = "extra_series_with_recording";
    private static final String EXTRA_SERIES_POSITION = "extra_series_position";

    /**
     * Index of this series in the parent list. It is passed back unchanged on every performBack
     * call so the parent can find the series.
     */
    private int mSeriesPosition;

    private static final String TAG = "KNPVRSeriesFragment";
    /**
     * Parent that handles navigation back. When it is a KNPVRFragment it is also told to refresh
     * its data before going back.
     */
    private OnGoBackNeededCallback mOnGoBackNeededListener;
    private NPVRCardView mNPVRCardView;
    /**
     * Null until the delete-all button is first clicked. Result callbacks check isAdded before
     * touching it, so they act only while the dialog is attached.
     */
    private NPVRDeleteAllRecordingsDialogFragment deleteAllRecordingsDialogFragment;
    private AbsUpdatedErrorDialogFragment errorDialogFragment;
    /**
     * Index of the recording last started for playback. It is null until a watch click sets it,
     * and onResume sets it to -1 after refocusing it.
     */
    private Integer mPosition;
    private boolean mDeleteAllInProgress;

    /**
     * Packs the series and its position into the arguments Bundle rather than fields, so onCreate
     * can read them back even when the system recreates the fragment.
     */
    public static KNPVRSeriesFragment newInstance(KRecordingGroupedSeriesAssets recordingGroupedSeriesAssets, int position) {
        KNPVRSeriesFragment seriesFragment = new KNPVRSeriesFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SERIES_WITH_RECORDING, recordingGroupedSeriesAssets);
        args.putInt(EXTRA_SERIES_POSITION, position);
        seriesFragment.setArguments(args);

        return seriesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments, getArguments
        // returns null and this line throws.
        mKRecordingGroupedSeriesAssets = getArguments().getParcelable(EXTRA_SERIES_WITH_RECORDING);
        mSeriesPosition = getArguments().getInt(EXTRA_SERIES_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.k_fragment_npvr_series, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews runs first because it ends by calling onMainFocusReceived, which needs the
        // recycler view to be assigned. initListeners then wires the views it found.
        initViews(view);
        initListeners();
        if (mNPVRSeriesRecordingRecyclerView != null) {
            mNPVRSeriesRecordingRecyclerView.setListener(this);
            mNPVRSeriesRecordingRecyclerView.setOnFocusChangeFromNPVRRecyclerListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches from KNPVRManager, undoing initListeners, so manager callbacks stop reaching a
        // fragment whose views are gone.
        KNPVRManager.getInstance().setListener(null);

        if (mNPVRSeriesRecordingRecyclerView != null) {
            mNPVRSeriesRecordingRecyclerView.removeListener();
        }
    }

    private void initViews(View view) {

        mFocusManageableNPVRSeriesLinearLayout = view.findViewById(R.id.series_linear_focusable);
        btnKeepRecordingSeries = view.findViewById(R.id.btn_keep_recording_series);
        btnDeleteAllRecordings = view.findViewById(R.id.btn_delete_all_recordings);
        mNPVRSeriesRecordingRecyclerView = view.findViewById(R.id.npvr_series_recycler_view);
        mNPVRCardView = view.findViewById(R.id.npvr_series_card_view);
        mNPVRCardView.getFrameLayout().setBackground(getActivity().getDrawable(R.drawable.npvr_gradient_yellow));

        // Get relevant data.
        ArrayList<KalturaMediaAsset> data = mKRecordingGroupedSeriesAssets.getKalturaProgramList();

        // Set it's data
        mNPVRSeriesRecordingRecyclerView.setData(data, NPVRRecordingType.SERIES_RECORDING, true);

        // Set series data in the NPVRCardView
        if (!(mKRecordingGroupedSeriesAssets.getKalturaProgramList() == null ||
                mKRecordingGroupedSeriesAssets.getKalturaProgramList().isEmpty())) {

            // The title comes only from the first program, and only when the list is non-empty;
            // otherwise the card keeps its layout title.
            KalturaMediaAsset firstProgram = mKRecordingGroupedSeriesAssets.getKalturaProgramList().get(0);
            String seriesTitle = firstProgram.getName();
            mNPVRCardView.getTitleTextView().setText(seriesTitle);
        }
        mNPVRCardView.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), android.R.color.transparent));
        // The channel id is the first program's EPG channel id as a string. It is compared against
        // each channel's external ids to find the logo.
        String channelId = (mKRecordingGroupedSeriesAssets.getKalturaProgramList() == null ||
                mKRecordingGroupedSeriesAssets.getKalturaProgramList().isEmpty()) ? "" :
                String.valueOf(mKRecordingGroupedSeriesAssets.getKalturaProgramList().get(0).getEpgChannelId());
        // Stays null when no channel matches, and that null is passed on to the scale-URL builder.
        String imageUrl = null;
        List<KalturaMediaAsset> channelsDataList = KChannelsManager.getInstance().getUnfilteredChannelsList();
        // Scans the unfiltered channel list and stops at the first channel whose external ids
        // equal the channel id.
        for (KalturaMediaAsset channel : channelsDataList) {
            if (channelId.equals(channel.getExternalIds())) {
                imageUrl = channel.getLogoUrl();
                break;
            }
        }

        // Requests the logo scaled to the card image's width and height in pixels, taken from
        // dimension resources.
        String scaledImageURL = CTVKalturaUrlFactory.getKalturaImageScaleUrl(imageUrl,
                App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width),
                App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height));
        ImageView imageView = mNPVRCardView.getMainImageView();
        // Glide shows the series placeholder as a thumbnail until the scaled logo finishes
        // loading.
        Glide.with(App.getAppContext())
                .load(scaledImageURL)
                .thumbnail(Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop())
                .into(imageView);
        // A non-empty record id means the series recording is active, so the button starts with
        // the cancel label. An empty or null id gives the keep label.
        handleRecordingBtn(!TextUtils.isEmpty(mKRecordingGroupedSeriesAssets.getRecordId()));
        onMainFocusReceived();
    }

    private void initListeners() {
        // Registers this fragment for add, cancel and delete results. onDestroyView clears it, and
        // onEvent sets it again before refetching.
        KNPVRManager.getInstance().setListener(this);
        btnKeepRecordingSeries.setOnClickListener(this);
        btnDeleteAllRecordings.setOnClickListener(this);
        mFocusManageableNPVRSeriesLinearLayout.setOnFocusChangedBetweenViews(this);
    }

    /**
     * Moves the focus to the recordings list and expands the focused cell.
     *
     * @return boolean
     */
    @Override
    public boolean onMainFocusReceived() {

        mNPVRSeriesRecordingRecyclerView.onRecyclerFocusAndCellExpanded();
        return true;
    }

    @Override
    public boolean onUnhandledUp() {
        // Returning true reports the up key as handled by this screen.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // The first back press closes an expanded cell if one is open. Only when nothing was
        // closed does the screen navigate back.
        if (mNPVRSeriesRecordingRecyclerView.closeVisibleCellWhenBackPressed()) {
            return true;
        } else {
            // The series' active state may have changed here, so the parent list is flagged to
            // reload before returning.
            if (mOnGoBackNeededListener instanceof KNPVRFragment) {
                CTVLogUtils.d(TAG, "onBackPressed: series active state has changed. should update recordings data");
                ((KNPVRFragment)mOnGoBackNeededListener).setShouldUpdateData(true);
            }
            if (mOnGoBackNeededListener != null) {
                // isDeleted is false because the series still has recordings, even though its
                // active state may have changed.
                mOnGoBackNeededListener.performBack(mSeriesPosition,false);
                return true;
            }
        }
        // Reached only when there is no back listener, leaving the back press to the caller.
        return false;
    }

    /**
     * this method gives the possibility to perform actions when OnRecordingWatchButtonClicked clicked
     *
     * @param epgProgram epg program
     */
    @Override
    public void onRecordingWatchButtonClicked(KalturaMediaAsset epgProgram, int position, NPVRRecordingType npvrRecordingType) {

        // Checks run in order: no connection shows the connectivity error, a fully blocked user
        // sees the debt screen, and only then does playback start.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
            return;
        }
        if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock() && getActivity() != null && getActivity() instanceof KAbsBaseActivity) {// is in debt
            ((KAbsBaseActivity) getActivity()).showUserInDebt();
            return;
        }
        if (getActivity() != null && epgProgram != null) {

            // Stores the row so onResume can return focus to it after playback ends.
            setPosition(position);
            // Reports the program's EPG channel id to analytics before starting playback of the
            // whole series list from this program.
            FireBaseAnalyticsManager.getInstance().setWatchRecord(epgProgram.getEpgChannelId().toString());
            ((KMainActivity) getActivity()).startPlayProgramInRow(mNPVRSeriesRecordingRecyclerView.getRecordingsData(), epgProgram);
        }
    }

    @Override
    public void onRecordingDeleteButtonClicked(KalturaMediaAsset epgProgram, int position, NPVRRecordingType npvrRecordingType) {

        // Removes the row from the list view, then removes the asset through the manager.
        mNPVRSeriesRecordingRecyclerView.notifyItemRemoved(position);
        KNPVRManager.getInstance().removeRecordAsset(epgProgram);

        // When the last recording is gone, the screen leaves with isDeleted true so the parent can
        // drop the series; otherwise focus moves to the next row.
        if (mNPVRSeriesRecordingRecyclerView.getRecordingsData().isEmpty()) {
            if (mOnGoBackNeededListener != null)
                mOnGoBackNeededListener.performBack(mSeriesPosition,true);
        } else {
            mNPVRSeriesRecordingRecyclerView.requestFocusToNextItem(position);
        }
    }

    /**
     * Left empty on purpose: a series-level delete from a row keeps the user on this screen.
     */
    @Override
    public void onRecordingSeriesDeleteButtonClicked(KalturaMediaAsset epgProgram, int position, NPVRRecordingType npvrRecordingType) {
        //the user stay on screen
    }

    @Override
    public void onRecyclerFocus() {

        // Refocuses the list and expands the focused cell, the same as onMainFocusReceived.
        mNPVRSeriesRecordingRecyclerView.onRecyclerFocusAndCellExpanded();
    }

    @Override
    public void goToTopTL() {

        ((KMainActivity) getActivity()).goToTopBar();
    }

    @Override
    public void goToButtons() {
        // The delete-all button is the focus entry point into the side buttons;
        // onFocusChangedToSideButtons uses it too.
        btnDeleteAllRecordings.requestFocus();
    }

    @Override
    public void onClick(View v) {

        // The keep/cancel button acts on the series' active flag, and the delete button opens a
        // confirmation dialog.
        int id = v.getId();
        if (id == R.id.btn_keep_recording_series) {
            // When active, every raw grouped series recording with a matching series id gets its
            // own cancel controller, so several requests may be sent. Each response comes back to
            // onSuccess.
            if (mKRecordingGroupedSeriesAssets.isActive()) {
                final String seriesId = mKRecordingGroupedSeriesAssets.getSeriesId();
                for (final KalturaRecordingResult recording : KNPVRManager.getInstance().getRawGroupedSeriesRecordings()) {
                    if (recording.getSeriesId().equals(seriesId)) {
                        final String recordingId = String.valueOf(recording.getId());
                        RecordingActionCancelController cancelController = new RecordingActionCancelController(recordingId, "SERIES");
                        // The recording id and the "SERIES" type are also attached as the
                        // controller's extra, alongside the constructor arguments.
                        Pair<String, String> param = new Pair<>(recordingId, "SERIES");
                        cancelController.setExtra(param);
                        cancelController.setListener(KNPVRSeriesFragment.this);
                        cancelController.start();
                    }
                }
            } else {
                // Reactivating uses the first program of the list as the seed for the series
                // recording; nothing is seeded when the list is empty.
                if (mKRecordingGroupedSeriesAssets.getKalturaProgramList() != null
                        && !mKRecordingGroupedSeriesAssets.getKalturaProgramList().isEmpty()) {
                    KNPVRManager.getInstance().addSeriesRecording(mKRecordingGroupedSeriesAssets.getKalturaProgramList().get(0));
                }
            }
        } else if (id == R.id.btn_delete_all_recordings) {
            // A new dialog is built on every click. The field keeps the latest one so that result
            // callbacks can hide its progress bar or dismiss it.
            deleteAllRecordingsDialogFragment = NPVRDeleteAllRecordingsDialogFragment.newInstance();
            deleteAllRecordingsDialogFragment.setOnDeleteAcceptedListener(this);
            // Shown through the child fragment manager, so the dialog belongs to this fragment.
            deleteAllRecordingsDialogFragment.show(getChildFragmentManager(), TAG);
        }
    }

    @Override
    public void onFocusChangedToTL() {

        ((KMainActivity) getActivity()).goToTopBar();
    }

    @Override
    public void onFocusChangedToRecordings() {

        // Focus arriving from the layout expands the focused cell, the same as onRecyclerFocus.
        mNPVRSeriesRecordingRecyclerView.onRecyclerFocusAndCellExpanded();
    }

    @Override
    public void onFocusChangedToSideButtons() {

        // Side-button focus always lands on the delete-all button, not on the keep button.
        btnDeleteAllRecordings.requestFocus();
    }


    @Override
    public void onDeleteAccepted() {
        // When active, only past programs are deleted by record id and the series recording
        // continues. When inactive, every program asset in the list is removed. Results arrive
        // through onBulkDeleteRecordingComplete or delete events.
        if (mKRecordingGroupedSeriesAssets != null && mKRecordingGroupedSeriesAssets.isActive()) {
            KNPVRManager.getInstance().deleteAllSeriesPastPrograms(mKRecordingGroupedSeriesAssets.getRecordId());
        } else {
            KNPVRManager.getInstance().removeAllSeriesAssets(mKRecordingGroupedSeriesAssets.getKalturaProgramList());
        }
    }

    /**
     * Returns null until the first watch click, and -1 after onResume has used the stored value.
     */
    public Integer getPosition() {
        return mPosition;
    }

    public void setPosition(Integer position) {
        this.mPosition = position;
    }

    @Override
    public void onAddRecordingComplete(boolean success, String recordId, String scheduledRecordingId) {
        // The button switches to the active state only when the add succeeded.
        if (success) {
            handleRecordingBtn(true);
        }
    }

    @Override
    public void onCancelRecordingComplete(boolean success) {
        // The button switches to the inactive state only when the cancel succeeded.
        if (success) {
            handleRecordingBtn(false);
        }
    }

    /**
     * A true argument marks the series active and labels the button for cancelling; false does the
     * reverse. Example: with an empty record id the button shows keep. Clicking it calls
     * addSeriesRecording, and a successful onAddRecordingComplete switches it to cancel.
     */
    private void handleRecordingBtn(boolean cancel){
        if(cancel){
            mKRecordingGroupedSeriesAssets.setActive(true);
            btnKeepRecordingSeries.setText(KDataUtils.getStringByKey("npvr_btn_cancel_recording_series"));
        } else {
            mKRecordingGroupedSeriesAssets.setActive(false);
            btnKeepRecordingSeries.setText(KDataUtils.getStringByKey("npvr_btn_keep_recording_series"));
        }
    }

    @Override
    public void onDeleteRecordingComplete(boolean success) {
        // Only a failed delete has visible effect here: it shows the general uncompleted error.
        if(success){
            if(mDeleteAllInProgress) {
                mDeleteAllInProgress = false;
                List<KalturaMediaAsset> recordingsData = mNPVRSeriesRecordingRecyclerView.getRecordingsData();
                mKRecordingGroupedSeriesAssets.getKalturaProgramList().removeAll(recordingsData);
                if(mOnGoBackNeededListener != null) {
                    if(mOnGoBackNeededListener instanceof KNPVRFragment) {
                        ((KNPVRFragment)mOnGoBackNeededListener).setShouldUpdateData(true);
                    }
                    mOnGoBackNeededListener.performBack(mSeriesPosition,false);
                }
            }
        } else {
            showUncompleteError();
        }
    }

    @Override
    public void onBulkDeleteRecordingComplete(boolean success) {
        // Computed once so that both outcomes act only while the confirmation dialog is still
        // attached.
        boolean isDialogShowing = deleteAllRecordingsDialogFragment != null && deleteAllRecordingsDialogFragment.isAdded();
        if(success){
            if(isDialogShowing) {
                // The dialog is dismissed first. onBackPressed then closes an expanded cell, or
                // else flags the parent for refresh and navigates back.
                deleteAllRecordingsDialogFragment.dismiss();
                onBackPressed();
            }
        } else {
            if(isDialogShowing) {
                // The dialog stays open with its spinner hidden, and the error popup is added on
                // top of it.
                deleteAllRecordingsDialogFragment.hideProgressBar();
                showErrorPopup(CTVErrorNumber.ERROR_535);
            }
        }
    }

    private void showUncompleteError() {
        // Builds the service-down dialog from the general uncompleted popup content.
        // commitAllowingStateLoss lets the transaction commit even after the activity's state has
        // been saved.
        AbsUpdatedErrorDialogFragment uncompleteErrorDialogFragment = new KErrorDialogFactory.Builder()
                .setErrorType(ErrorType.SERVICE_IS_DOWN)
                .setErrorUpdatedPopUp(KErrorsManager.getInstance().getGeneralUncompleted())
                .buildUpdated();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(uncompleteErrorDialogFragment, AbsUpdatedErrorDialogFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onEvent(EventType eventType, Object eventData) {
        // Both delete event types share one branch. A Boolean true means the delete worked, false
        // means it failed, and payloads that are not Boolean are ignored.
        switch (eventType) {
            case KALTURA_SERIES_RECORDING_ACTION_DELETE:
            case KALTURA_RECORDING_ACTION_BULK_DELETE:
                if (eventData instanceof Boolean) {
                    if ((Boolean) eventData) {
                        // Registers as the manager listener again before refetching the recording
                        // assets with true passed in.
                        KNPVRManager.getInstance().setListener(this);
                        KNPVRManager.getInstance().fetchRecordsAssets(true);
                    } else {
                        // A failure is shown only while the confirmation dialog is attached; it
                        // hides the dialog's spinner and opens error 535.
                        if (deleteAllRecordingsDialogFragment != null && deleteAllRecordingsDialogFragment.isAdded()) {
                            deleteAllRecordingsDialogFragment.hideProgressBar();
                            showErrorPopup(CTVErrorNumber.ERROR_535);
                        }
                    }
                }
                break;
            default:
        }
    }

    private void showErrorPopup(CTVErrorNumber errorNumber) {
        ErrorUpdatedPopup errorUpdatedPopup = null;
        // Only ERROR_535 maps to popup content, the general uncompleted text. Any other number
        // leaves the popup null.
        switch (errorNumber) {
            case ERROR_535:
                errorUpdatedPopup = KErrorsManager.getInstance().getGeneralUncompleted();
                break;
            default:
        }

        errorDialogFragment = new KErrorDialogFactory.Builder()
                .setErrorNumber(errorNumber)
                .setErrorType(ErrorType.GENERAL_SETTINGS_ERROR)
                .setErrorUpdatedPopUp(errorUpdatedPopup)
                .buildUpdated();
        // The fragment listens to the dialog, so either its button or cancelling it closes both it
        // and the confirmation dialog.
        errorDialogFragment.setListener(this);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(errorDialogFragment, AbsUpdatedErrorDialogFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // showErrorPopup is only reached while deleteAllRecordingsDialogFragment is attached, so
        // both fields are set when this dialog reports back.
        deleteAllRecordingsDialogFragment.dismiss();
        errorDialogFragment.dismiss();
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber) {
        // Cancelling the error dialog has the same effect as pressing its button: both dialogs
        // close.
        deleteAllRecordingsDialogFragment.dismiss();
        errorDialogFragment.dismiss();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        CTVLogUtils.d("KNPVRManager", "onSuccess: - " + response.getResponseType());
        boolean hasError;
        // Only an AbsKalturaResponse can carry an error; any other payload counts as success.
        if (response.getResponse() instanceof AbsKalturaResponse) {
            hasError = ((AbsKalturaResponse) response.getResponse()).hasError();
        } else hasError = false;
        if (hasError) {
            AbsKalturaError error = ((AbsKalturaResponse) response.getResponse()).getResult().getError();
            CTVLogUtils.d(TAG, "onSuccess: WITH ERROR - " + error.getMessage());
            // A response with an error goes to onError, and returning here keeps the success
            // switch from running.
            onError(response.getResponseType(), new Exception(error.getMessage()));
            return;
        }
        switch (response.getResponseType()) {
            case KALTURA_RECORDING_ACTION_CANCEL:
                // Each successful cancel response switches the button back to keep and marks the
                // series inactive. When several recordings were cancelled, this runs once per
                // response.
                handleRecordingBtn(false);
                break;
            default: // ignore
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        switch (responseType) {
            default: // ignore
        }
    }

    /**
     * seriesPosition identifies the series in the parent's list. isDeleted is true only when the
     * screen closes because its last recording was removed.
     */
    public interface OnGoBackNeededCallback {
        void performBack(int seriesPosition, boolean isDeleted);
    }

    public void setOnGoBackNeededListener(OnGoBackNeededCallback onGoBackNeededListener) {
        mOnGoBackNeededListener = onGoBackNeededListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A position stored in KDataManager wins over mPosition, with -1 meaning none. Each value
        // is reset to -1 after use, so focus is restored only once per return. Example: stored 2
        // gives focus to row 2, then the store becomes -1.
        if (KDataManager.getInstance().getLastSeriesRecordWatched() > -1) {
            mNPVRSeriesRecordingRecyclerView.focusToSpecificRecording(
                    KDataManager.getInstance().getLastSeriesRecordWatched());
            KDataManager.getInstance().setLastSeriesRecordWatched(-1);
        } else if (getPosition() != null && getPosition() != -1) {
            mNPVRSeriesRecordingRecyclerView.focusToSpecificRecording(getPosition());
            setPosition(-1);
        }
        // Registered here and removed in onPause, so delete events reach this fragment only while
        // it is resumed.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_SERIES_RECORDING_ACTION_DELETE, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_SERIES_RECORDING_ACTION_DELETE, this);
    }

}
