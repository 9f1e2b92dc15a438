/*
 * Shows one recorded series: a card with the series name and its channel's image, a list of the
 * series' recordings, and two buttons, one to start or cancel series recording and one to delete
 * every recording. newInstance stores the series and its list position in the arguments, onCreate
 * reads them back, and onViewCreated fills the views and wires the listeners. Deletions and back
 * navigation are reported to the host through OnGoBackNeededCallback. Series-recording results
 * come back through the CTVRecordingsManager singleton callback, which a button click registers
 * and onDestroyView clears.
 */
package com.zenbezo.cellcomtv.fragments;

import androidx.fragment.app.FragmentActivity;
import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtv.fragments.dialogs.NPVRDeleteAllRecordingsDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRFrameLayout;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRSeriesLinearLayout;
import com.zenbezo.cellcomtv.views.NPVRCardView;
import com.zenbezo.cellcomtv.views.NPVRRecordingRecyclerView;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.npvr.CTVRecordingsManager;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSeriesWithRecordings;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the listener for its own child views, the delete dialog and the recordings
 * manager, so focus moves between the list, the buttons and the top bar are routed through these
 * callback methods.
 */
public class NPVRSeriesFragment extends Fragment
        implements IMainFocusReceivedListener, IFragmentBackPressed,
        View.OnClickListener, NPVRRecordingRecyclerView.OnRecordingButtonClicked, FocusManageableNPVRFrameLayout.OnFocusChangeBetweenViews,
        FocusManageableNPVRSeriesLinearLayout.OnFocusChangedBetweenViewsCallback, NPVRRecordingRecyclerView.OnFocusChangeFromNPVRRecyclerCallback,
        NPVRDeleteAllRecordingsDialogFragment.OnDeleteAcceptedCallback, CTVRecordingsManager.RecordingActionsCallBack {

    /**
     * Also used as the tag when the delete-all dialog is shown.
     */
    private static final String TAG = "NPVRSeriesFragment";
    /**
     * Argument keys are written by newInstance and read in onCreate.
     */
    private static final String EXTRA_SERIES_WITH_RECORDING = "extra_series_with_recording";
    private static final String EXTRA_SERIES_POSITION = "extra_series_position";

    private FocusManageableNPVRSeriesLinearLayout mFocusManageableNPVRSeriesLinearLayout;
    private NPVRRecordingRecyclerView mNPVRSeriesRecordingRecyclerView;
    private NPVRCardView mNPVRCardView;
    private CTVTextView btnKeepRecordingSeries;
    private CTVTextView btnDeleteAllRecordings;

    /**
     * Its active flag picks the label of the series-recording button, and its recordings list
     * fills the recycler.
     */
    private CTVSeriesWithRecordings mCTVSeriesWithRecordings;

    /**
     * Set by the host. While it is null, deletions do not navigate and onBackPressed returns false
     * once no open cell needs closing.
     */
    private OnGoBackNeededCallback mOnGoBackNeededListener;

    /**
     * Values go through the arguments bundle rather than fields, so they are still there when the
     * system re-creates the fragment.
     */
    public static NPVRSeriesFragment newInstance(CTVSeriesWithRecordings ctvSeriesWithRecordings, int seriesPosition) {
        NPVRSeriesFragment fragment = new NPVRSeriesFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SERIES_WITH_RECORDING, ctvSeriesWithRecordings);
        args.putInt(EXTRA_SERIES_POSITION, seriesPosition);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passed back in performBack so the host can find, or drop, this series in its own list.
     */
    private int mSeriesPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only filled by newInstance; a fragment built any other way fails here.
        mCTVSeriesWithRecordings = getArguments().getParcelable(EXTRA_SERIES_WITH_RECORDING);
        mSeriesPosition = getArguments().getInt(EXTRA_SERIES_POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_npvr_series, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first because initListeners attaches to the buttons and layout it
        // looks up.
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
        // Clearing the manager callback keeps the singleton from calling back into this fragment's
        // views after they are gone.
        if (mNPVRSeriesRecordingRecyclerView != null) {
            mNPVRSeriesRecordingRecyclerView.removeListener();
        }
        CTVRecordingsManager.getInstance().setRecordingActionsCallBack(null);
    }

    private void initViews(View view) {
        mFocusManageableNPVRSeriesLinearLayout = view.findViewById(R.id.series_linear_focusable);
        btnKeepRecordingSeries = view.findViewById(R.id.btn_keep_recording_series);
        btnDeleteAllRecordings = view.findViewById(R.id.btn_delete_all_recordings);
        mNPVRSeriesRecordingRecyclerView = view.findViewById(R.id.npvr_series_recycler_view);
        mNPVRCardView = view.findViewById(R.id.npvr_series_card_view);
        // Gives the series card a yellow gradient background.
        mNPVRCardView.getFrameLayout().setBackground(getActivity().getDrawable(R.drawable.npvr_gradient_yellow));

        ArrayList<CTVRecording> ctvRecordingsList = mCTVSeriesWithRecordings.getRecordings();
        // Recordings are shown with the SERIES_RECORDING type.
        mNPVRSeriesRecordingRecyclerView.setData(ctvRecordingsList, NPVRRecordingType.SERIES_RECORDING,true);

        mNPVRCardView.getTitleTextView().setText(mCTVSeriesWithRecordings.getSeries().getName());
        mNPVRCardView.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), android.R.color.transparent));

        // Use the image of the subscribed channel the series is recorded from
        final String schedulerId = mCTVSeriesWithRecordings.getRecordings().get(0).getChannelId();
        // Stays null when no subscribed channel matches the scheduler id or the channel list has not
        // been loaded. Every channel is checked without breaking, so if several match, the last
        // one's image wins.
        String channelImageUrl = null;
        if (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null) {
            for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
                if (schedulerId.equals(subscribedChannel.getChannel().getAttributes().getSchedulerChannelId())) {
                    channelImageUrl = subscribedChannel.getImageUrl();
                }
            }
        }
        // The channel image URL may still be null here; it is scaled to the card's image size
        // taken from dimension resources.
        String scaledImageUrl = CTVUrlFactory.getImageScaleUrl(channelImageUrl, App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width), App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height));

        ImageView mainImageView = mNPVRCardView.getMainImageView();

        // The placeholder drawable loads as a thumbnail and shows until the channel image arrives.
        Glide.with(App.getAppContext()).load(scaledImageUrl)
                .thumbnail(Glide.with(App.getAppContext())
                        .load(R.drawable.series_cell_placeholder).centerCrop())
                .into(mainImageView);

        // The label names the opposite action: an active series shows the cancel text, an inactive
        // one the keep text.
        if (mCTVSeriesWithRecordings.isActive()) {
            btnKeepRecordingSeries.setText(getString(R.string.npvr_btn_cancel_recording_series));
        } else {
            btnKeepRecordingSeries.setText(getString(R.string.npvr_btn_keep_recording_series));
        }

        // Gives the list its first focus as soon as the view is built, expanding a cell.
        this.onMainFocusReceived();
    }

    private void initListeners() {
        btnKeepRecordingSeries.setOnClickListener(this);
        btnDeleteAllRecordings.setOnClickListener(this);
        mFocusManageableNPVRSeriesLinearLayout.setOnFocusChangedBetweenViews(this);
    }

    @Override
    public boolean onMainFocusReceived() {
        // Returns true so the caller treats the focus as handled.
        mNPVRSeriesRecordingRecyclerView.onRecyclerFocusAndCellExpanded();
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // The first back press only collapses an expanded cell; a later one asks the host to go
        // back.
        if (mNPVRSeriesRecordingRecyclerView.closeVisibleCellWhenBackPressed()) {
            return true; //Need to close card view
        }

        if (mOnGoBackNeededListener != null) {
            // removedItem is false because nothing was deleted on this path.
            mOnGoBackNeededListener.performBack(mSeriesPosition, false);
            return true;
        }
        return false;
    }

    @Override
    public void onRecordingWatchButtonClicked(CTVRecording recording, int position, NPVRRecordingType npvrRecordingType) {
        // The offline error is shown only when the activity is an AbsBaseActivity; otherwise the
        // method goes on to the null checks.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            return;
        }

        if (getActivity() == null || recording == null) {
            return;
        }
        ((MainActivity) getActivity()).startPlay(recording);
    }

    @Override
    public void onRecordingDeleteButtonClicked(CTVRecording recording, int position, NPVRRecordingType npvrRecordingType) {
        // The row is removed and focus moved before the delete request is sent. If the recycler
        // then holds no recordings, the host is told to go back with removedItem true so it can
        // drop the series.
        mNPVRSeriesRecordingRecyclerView.notifyItemRemoved(position);
        mNPVRSeriesRecordingRecyclerView.requestFocusToNextItem(position);

        CTVRecordingsManager.getInstance().deleteRecordedProgram(recording.getShowingId(), true);
        if (mNPVRSeriesRecordingRecyclerView.getRecordingsData().isEmpty()) {
            if (mOnGoBackNeededListener != null) {
                mOnGoBackNeededListener.performBack(mSeriesPosition, true);
            }
        }

    }

    /**
     * No action is taken; the list was already updated when the delete button was clicked.
     */
    @Override
    public void onRecordProgramDeleted() {

    }

    @Override
    public void onRecyclerFocus() {
        mNPVRSeriesRecordingRecyclerView.onRecyclerFocusAndCellExpanded();
    }

    /**
     * Returning true consumes up-key presses the list does not handle.
     */
    @Override
    public boolean onUnhandledUp() {
        return true;
    }

    /**
     * The cast assumes the host activity is a MainActivity.
     */
    @Override
    public void goToTopTL() {
        ((MainActivity) getActivity()).goToTopBar();
    }

    @Override
    public void goToButtons() {
        // Both focus paths to the side buttons land on the delete-all button.
        btnDeleteAllRecordings.requestFocus();
    }

    /**
     * Implemented by the host to leave this screen; removedItem tells it whether recordings of
     * this series were deleted.
     */
    public interface OnGoBackNeededCallback {
        /**
         * indicates fragment to finish
         */
        void performBack(int position, boolean removedItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_keep_recording_series:
                // After the start or cancel request is sent, this fragment is registered for the
                // result, and onStartSeriesRecording or onCancelSeriesRecording then updates the
                // flag and the label.
                if (mCTVSeriesWithRecordings.isActive()) {

                    CTVRecordingsManager.getInstance().cancelSeriesRecording(mCTVSeriesWithRecordings.getSeries().getSeriesID());
                    CTVRecordingsManager.getInstance().setRecordingActionsCallBack(this);
                } else {
                    // Starting uses the first recording's showing id, while cancelling uses the
                    // series id.
                    CTVRecordingsManager.getInstance().startSeriesRecording(mCTVSeriesWithRecordings.getRecordings().get(0).getShowingId());
                    CTVRecordingsManager.getInstance().setRecordingActionsCallBack(this);
                }
                break;
            case R.id.btn_delete_all_recordings:
                NPVRDeleteAllRecordingsDialogFragment deleteRecordingFragment = NPVRDeleteAllRecordingsDialogFragment.newInstance();
                deleteRecordingFragment.setOnDeleteAcceptedListener(this);
                // Cast to FragmentActivity so the dialog can use the support fragment manager.
                deleteRecordingFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), TAG);
                break;
        }
    }

    @Override
    public void onFocusChangedToTL() {
        ((MainActivity) getActivity()).goToTopBar();
    }

    @Override
    public void onFocusChangedToRecordings() {
        mNPVRSeriesRecordingRecyclerView.onRecyclerFocusAndCellExpanded();
    }

    @Override
    public void onFocusChangedToSideButtons() {
        btnDeleteAllRecordings.requestFocus();
    }

    @Override
    public void onDeleteAccepted() {
        // Takes the recycler's current list, sends one batch delete for it, then removes the same
        // entries from the series model.
        List<CTVRecording> toDeleteList = mNPVRSeriesRecordingRecyclerView.getRecordingsData();
        CTVRecordingsManager.getInstance().deleteRecordedProgramArray(toDeleteList);
        mCTVSeriesWithRecordings.getRecordings().removeAll(toDeleteList);

        // removedItem is true here because every recording was deleted.
        if (mOnGoBackNeededListener != null) {
            mOnGoBackNeededListener.performBack(mSeriesPosition, true);
        }
    }

    public void setOnGoBackNeededListener(OnGoBackNeededCallback listener) {
        mOnGoBackNeededListener = listener;
    }

    @Override
    public void onStartSeriesRecording() {
        // Called by the manager after a start; flipping the flag makes the next click cancel.
        mCTVSeriesWithRecordings.setActive(true);
        btnKeepRecordingSeries.setText(getString(R.string.npvr_btn_cancel_recording_series));
    }

    @Override
    public void onCancelSeriesRecording() {
        // Called by the manager after a cancel; flipping the flag makes the next click start
        // recording again.
        mCTVSeriesWithRecordings.setActive(false);
        btnKeepRecordingSeries.setText(getString(R.string.npvr_btn_keep_recording_series));
    }
}
