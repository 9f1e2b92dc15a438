/*
 * Shows the live-TV info bar: a vertical EPG list of channel rows next to a smaller list of
 * channel icons that follows it. Scrolling in the EPG list is copied onto the icon list, scaled to
 * its smaller item height. When scrolling stops, the icon list is aligned to a fixed top offset
 * and the centred icon is highlighted. D-pad keys go to the EPG list. Record, series and cancel
 * requests go to KNPVRManager, whose callbacks turn results into record-button state and errors
 * shown by the parent KPlayerFragment or by an inline popup. The order of calls is onResume (loads
 * mChannels), then setData, then init.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.kaltura.adapters.KPlayerInfoBarChannelsAdapter;
import com.zenbezo.cellcomtv.kaltura.adapters.KPlayerVerticalInfoBarAdapter;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtv.kaltura.views.KChannelsVerticalRecyclerView;
import com.zenbezo.cellcomtv.views.player.InfoBarTopTitleView;
import com.zenbezo.cellcomtv.views.player.SmoothScrollLinearLayoutManager;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.NPVRError;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KLiveInfoBarFragment extends KAbsFadingPlayerInfoFragment implements KChannelsVerticalRecyclerView.ChannelsRecyclerViewCallback, KChannelsVerticalRecyclerView.ChannelsRecyclerScrollActionCallback, KPlayerVerticalInfoBarAdapter.HorizontalScrollListener, KNPVRManager.NPVRManagerListener, EventObserver {

    private static final String TAG = "KLiveInfoBarFragment";

    /**
     * Compared as a string with the errorCode passed to onAddRecordingComplete, where it selects
     * the quota-error path.
     */
    private static final String ERROR_CODE_RECORDING_QUOTA_EXEDED = "3042";

    /**
     * Milliseconds the inline record-error popup stays visible before mRemoveRecordErrorRunnable
     * slides it out.
     */
    private static final int RECORD_ERROR_POPUP_DISPLAY_TIME = 2000;
    /**
     * Also used as the hidden horizontal offset: the popup rests one full width to the left while
     * it is invisible.
     */
    private static final int RECORD_ERROR_POPUP_WIDTH = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_record_error_message_popup_width);
    private static final int CHANNELS_ICONS_TOP_OFFSET = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_channel_icons_top_offset);
    private static final int ITEM_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_channel_icon_container_height);
    /**
     * Ratio of icon row height to EPG row height, used to turn EPG scroll distances into icon-list
     * distances; for example, with 60 px icon rows and 120 px EPG rows the ratio is 0.5, so an EPG
     * scroll of 30 px moves the icons 15 px.
     */
    private static final float RECYCLER_VIEWS_RELATIVE_SIZE = (float) ITEM_HEIGHT / ((float) KChannelsVerticalRecyclerView.ITEM_HEIGHT);


    // A flag that should mark if on next recycler load data we should request focus
    private boolean mShouldRequestFocus = false;

    private KChannelsVerticalRecyclerView mRecyclerEpg;
    private RecyclerView mRecyclerChannels;
    private KPlayerInfoBarChannelsAdapter mChannelsAdapter;
    /**
     * Index of the current channel in mChannels as returned by KDataUtils; init uses it only when
     * it falls inside the list bounds.
     */
    private int mItemPosition;
    private String mCurrentChannelId;
    private String mParentChannelId;
    private int mPlaylistProgramPosition;
    private InfoBarTopTitleView mTitleView;
    /**
     * Icon holder highlighted last by makeViewAnimation, kept so the next scroll can unselect it.
     */
    private RecyclerView.ViewHolder mSelectedViewHolder = null;
    private ChannelsRecyclerScrollStateListener mChannelsScrollStateListener;
    private List<KalturaMediaAsset> mChannels;
    private boolean mAddedRecord;

    private View mLayoutRecordError;
    private TextView mTextRecordError;
    /**
     * Posted with a delay, so it can run after the fragment is detached; the isAdded check keeps
     * it from animating a released view.
     */
    private Runnable mRemoveRecordErrorRunnable = new Runnable() {
        @Override
        public void run() {

            if (!isAdded()) {
                return;
            }

            // Returns the popup to the hidden state set in onCreateView, which is where the next
            // show animation starts from.
            mLayoutRecordError.animate().alpha(0).translationX(-RECORD_ERROR_POPUP_WIDTH).start();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_bar_live_kaltura, container, false);
        mRecyclerEpg = view.findViewById(R.id.recycler_vertical_epg);
        mRecyclerChannels = view.findViewById(R.id.recycler_channels);
        mRecyclerChannels.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity()));
        mChannelsAdapter = new KPlayerInfoBarChannelsAdapter();
        mRecyclerChannels.setAdapter(mChannelsAdapter);
        mTitleView = view.findViewById(R.id.title_view);
        mLayoutRecordError = view.findViewById(R.id.layout_record_error);
        // Starts the popup transparent and shifted left by its width, the same state the hide
        // runnable leaves it in.
        mLayoutRecordError.setAlpha(0F);
        mLayoutRecordError.setTranslationX(-RECORD_ERROR_POPUP_WIDTH);
        mTextRecordError = view.findViewById(R.id.text_record_error);

        // Keeps the icon list's scroll state so recordCurrentInfoBarDisplayingProgram can refuse
        // requests while it moves.
        mChannelsScrollStateListener = new ChannelsRecyclerScrollStateListener();
        mRecyclerChannels.addOnScrollListener(mChannelsScrollStateListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EPG callbacks are attached here and cleared in onPause, so they reach this fragment only
        // while it is resumed.
        mRecyclerEpg.setListener(this);
        mRecyclerEpg.setScrollActionListener(this);
        mRecyclerEpg.setHorizontalScrollListener(this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_RECORDS_ASSETS, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_SERIES_RECORDS_COMPLETE, this);

        // mChannels is rebuilt on every resume and cleared on pause; init fills the lists only
        // when it is non-null.
        updateChannels();
    }

    /**
     * Sorting happens on a copy, so the order of the list returned by KChannelsManager is left
     * unchanged; mChannels then gets its own copy of the sorted list.
     */
    public void updateChannels() {
        List<KalturaMediaAsset> channels = KChannelsManager.getInstance().getFilteredChannels();
        List<KalturaMediaAsset> newChannels = new ArrayList<>(channels);

        KDataUtils.sortChannels(newChannels);
        mChannels = new ArrayList<>(newChannels);
    }

    @Override
    public void onPause() {
        super.onPause();
        mRecyclerEpg.setListener(null);
        mRecyclerEpg.setScrollActionListener(null);
        mRecyclerEpg.setHorizontalScrollListener(null);

        // After pause, init skips filling the lists. getNextChannel reads mChannels directly, so
        // it needs the fragment to be resumed.
        mChannels = null;
    }

    /**
     * Event-bus listeners, registered on each resume, are removed here. The adapters are detached
     * and the view fields are cleared; later key and back handling checks mRecyclerEpg for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_RECORDS_ASSETS, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_SERIES_RECORDS_COMPLETE, this);
        mRecyclerChannels.removeOnScrollListener(mChannelsScrollStateListener);
        mChannelsScrollStateListener = null;
        mRecyclerEpg.setAdapter(null);
        mRecyclerEpg = null;
        mRecyclerChannels.setAdapter(null);
        mRecyclerChannels = null;
        mChannelsAdapter = null;
        mTitleView = null;
        mLayoutRecordError = null;
        mTextRecordError = null;
    }

    @Override
    public boolean consumeKeyDownEvent(KeyEvent event) {
        // We are first going to check if super actually consumes the key event
        if (super.consumeKeyDownEvent(event)) {
            return true;
        }

        if (!isAdded() || mRecyclerEpg == null) {
            return false;
        }

        // Only down and up actions are handled; other actions (such as multiple) go back to the
        // caller unconsumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN && event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }

        RecyclerView.ViewHolder holder = null;
        int position;
        LinearLayoutManager epgManager;

        // Getting epg position and viewHolder
        epgManager = (LinearLayoutManager) mRecyclerEpg.getLayoutManager();
        // The first completely visible EPG row is treated as the selected row; holder stays null
        // when no row is fully visible or it is not laid out.
        if (mRecyclerEpg != null && (position = epgManager.findFirstCompletelyVisibleItemPosition()) != RecyclerView.NO_POSITION) {
            holder = mRecyclerEpg.findViewHolderForAdapterPosition(position);
        }

        boolean consumed;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Vertical moves are handled by the EPG list itself and need no row holder.
                consumed = mRecyclerEpg.consumeKeyDownEvent(null, event);
                return consumed;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Horizontal moves act on the programmes of one row, so without a visible row the
                // key is not consumed.
                if (holder != null) {
                    consumed = mRecyclerEpg.consumeKeyDownEvent(holder, event);
                    return consumed;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only the down action clicks, so one press with its matching up event produces a
                // single click.
                if (event.getAction() == KeyEvent.ACTION_DOWN && holder != null) {
                    return mRecyclerEpg.performInfoBarClick(holder);
                }
                return false;
        }

        return false;
    }

    @Override
    protected boolean consumeInfoBarBackPress() {
        if (!isAdded() || mRecyclerEpg == null) {
            return false;
        }

        // Lets the EPG list consume back (for example to leave a programme it is showing) before
        // the info bar handles it.
        return mRecyclerEpg.consumeInfoBarBackPress();
    }

    @Override
    protected void resetPlayerControlsRowFocus() {
        // Nothing to do here
    }

    @Override
    public void setData(KalturaMediaAsset channel, int playlistPosition) {
        // mChannels must already be loaded by updateChannels, or the position is computed against
        // a null or stale list.
        mItemPosition = KDataUtils.getSubscribedChannelPosition(mChannels, channel);
        mCurrentChannelId = channel.getExternalIds();
        mPlaylistProgramPosition = playlistPosition;

        // If reading the id throws, the parent id becomes an empty string instead of failing
        // setData.
        try {
            mParentChannelId = channel.getId();
        } catch (Exception e) {
            mParentChannelId = "";
            e.printStackTrace();
        }
    }

    public void setShouldRequestFocus(boolean shouldRequestFocus) {
        mShouldRequestFocus = shouldRequestFocus;
    }

    @Override
    public void init() {
        super.init();

        if (!isAdded()) {
            return;
        }

        // Refreshes the data tree only when KDataManager reports it is due, before the lists are
        // rebuilt.
        if (KDataManager.getInstance().shouldUpdateTreeData()){
            KDataManager.getInstance().updateTreeData();
        }

        mTitleView.setClockTxt(CTVTimeUtils.getCurrentLocalTime());
        if (mChannels != null) {
            int vodProgress = 0;
            int vodDuration = 0;
            int progressPercents = 0;
            if(isAdded() && getParentFragment() instanceof KPlayerFragment) {
                KPlayerFragment kPlayerFragment = (KPlayerFragment) getParentFragment();
                vodProgress = kPlayerFragment.getVodProgress();
                vodDuration = kPlayerFragment.getVodDuration();
                // A zero or negative duration leaves progress at 0 and avoids dividing by zero;
                // for example, progress 30 of duration 120 gives 30/120*100 = 25.
                if (vodDuration > 0) {
                    progressPercents = (int) ((float) vodProgress / vodDuration * 100);
                }
            }
            mRecyclerEpg.setData(mChannels, String.valueOf(mCurrentChannelId), mParentChannelId, mPlaylistProgramPosition, progressPercents, mPlayerInfoBarClicked);
            mChannelsAdapter.setData(mChannels);
            // Swapping the adapter with removal of existing views makes the icon list rebind every
            // row from the newly set channel list.
            mRecyclerChannels.swapAdapter(mChannelsAdapter, true);
            if (mItemPosition >= 0 && mItemPosition < mChannels.size()) {
                // Both lists are shifted by their own getFirstPositionFromMiddle, so channel index
                // mItemPosition maps to the same logical row in each.
                mRecyclerEpg.scrollToPosition(mItemPosition + mRecyclerEpg.getFirstPositionFromMiddle());
                LinearLayoutManager channelsManager = (LinearLayoutManager) mRecyclerChannels.getLayoutManager();

                // The offset places the current icon at the fixed top position that
                // onChannelsRecyclerIdle also aligns to.
                channelsManager.scrollToPositionWithOffset(mItemPosition + mChannelsAdapter.getFirstPositionFromMiddle(), CHANNELS_ICONS_TOP_OFFSET);
                // Delayed by 100 ms so the scrolled icon list has laid out its rows;
                // findViewHolderForAdapterPosition returns null for rows not yet laid out.
                CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded() || mRecyclerChannels == null) {
                            return;
                        }

                        KLiveInfoBarFragment.this.makeViewAnimation(mChannelsAdapter.getFirstPositionFromMiddle() + mItemPosition);
                    }
                }, 100);
                setChannelTitle(mChannels.get(mItemPosition).getName());

                // Focus is requested only once per request: the flag is set through
                // setShouldRequestFocus, and the request is posted so it runs after the current
                // main-thread work.
                if (mShouldRequestFocus) {
                    CellcomTvSDK.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            mRecyclerEpg.requestFocus();
                        }
                    });
                }
            }
        }
    }

    /**
     * Null programs and programs marked fake are ignored. Each action registers this fragment as
     * the KNPVRManager listener, so its completion callbacks come back here.
     */
    @Override
    public void onRecordClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType type, final KalturaMediaAsset channel, final KalturaMediaAsset program) {

        if (!isAdded()) {
            return;
        }

        if (program == null || program.isFake()) {
            return;
        }
        switch (type) {
            case RECORD_PROGRAM:
                KNPVRManager.getInstance().addRecording(program);
                KNPVRManager.getInstance().setListener(this);
                break;
            case RECORD_SERIES:
                KNPVRManager.getInstance().addSeriesRecording(program);
                KNPVRManager.getInstance().setListener(this);
                break;
            case CANCEL_RECORDING:
                KNPVRManager.getInstance().removeRecordAsset(program);
                KNPVRManager.getInstance().setListener(this);
                break;

        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * Maps an NPVR error code to a reaction. Some codes return early with no popup and no button
     * change: 473 refetches recordings, 476 retries as a single-programme record, 487 shows the
     * parent's quota error. Other codes fall through to the popup and button handling below.
     * onDeleteRecordingComplete calls it with 535, which shows the general-uncompleted title.
     */
    private void displayRecordError(int errorCode, boolean isRetry, KalturaMediaAsset channel, KalturaMediaAsset program) {

        if (!isAdded()) {
            return;
        }

        NPVRError npvrError = NPVRError.getError(errorCode);
        boolean shouldDisplayErrorPopup = true;
        String errorMessage;
        switch (npvrError) {
            case ERROR_465:
            case ERROR_466:
            case ERROR_485:
            case ERROR_482:
            case ERROR_1:
                errorMessage = KDataUtils.getStringByKey("player_info_bar_record_eroor_cant_record_program");
                break;
            case ERROR_535:
                errorMessage = KErrorsManager.getInstance().getGeneralUncompleted().getTitle();
                break;
            // No inline popup for this code, but the record button is still switched off and
            // reports are sent below.
            case ERROR_492:
                shouldDisplayErrorPopup = false;

                if(isAdded() && getParentFragment() instanceof KPlayerFragment) {
                    KPlayerFragment kPlayerFragment = (KPlayerFragment) getParentFragment();
                }

                errorMessage = "";
                break;
            case ERROR_2:
                errorMessage = KDataUtils.getStringByKey("player_info_bar_record_eroor_cant_record_channel");
                break;
            case ERROR_473:
                // The recording list is refetched only on the first attempt, so a retry with the
                // same error does not refetch again.
                if(!isRetry) {
                    KNPVRManager.getInstance().fetchRecordsAssets(false);
                }
                return;
            case ERROR_476:
                // Re-sends the request only when isRetry is set, always as a single-programme
                // recording whatever the original type was.
                if(isRetry) {
                    onRecordClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_PROGRAM, channel, program);
                }
                return;
            case ERROR_487:
                if(isAdded() && getParentFragment() instanceof KPlayerFragment) {
                    KPlayerFragment kPlayerFragment = (KPlayerFragment) getParentFragment();
                    kPlayerFragment.displayRecordQuotaError();
                }
                return;
            // Unknown codes go to the parent's bottom popup with the numeric code; the message set
            // here is not shown inline.
            default:
                errorMessage = KDataUtils.getStringByKey("player_info_bar_record_eroor_cant_record_program");
                shouldDisplayErrorPopup = false;
                if(isAdded() && getParentFragment() instanceof KPlayerFragment) {
                    KPlayerFragment kPlayerFragment = (KPlayerFragment) getParentFragment();
                    kPlayerFragment.displayRecordBottomPopupErrorGeneral(String.valueOf(errorCode));
                }
                break;
        }

        // Only popup cases add an error report before sending; every case that reaches the end
        // sets the button to not-recording and sends the queued reports.
        if(shouldDisplayErrorPopup) {
            KEPAManager.getInstance().addErrorReport(new ErrorReportFactory.Builder().setErrorNumber(npvrError.getString()).kbuild());

            // Cancelling the pending hide restarts the timer, so a second error shown soon after
            // still stays visible for the full 2000 ms.
            CellcomTvSDK.getMainHandler().removeCallbacks(mRemoveRecordErrorRunnable);

            mLayoutRecordError.animate().alpha(1).translationX(0).start();
            mTextRecordError.setText(errorMessage);
            CellcomTvSDK.getMainHandler().postDelayed(mRemoveRecordErrorRunnable, RECORD_ERROR_POPUP_DISPLAY_TIME);
        }
        toggleRecordButton(false);
        KEPAManager.getInstance().sendAllErrorsReports();
    }

    /**
     * Updates the title and hides the divider on the matching icon row; viewHolder may be null if
     * that row is not laid out.
     */
    @Override
    public void onChannelChosen(String channelName, boolean isRecordable, boolean isPlaying, int position) {
        setChannelTitle(channelName);
        RecyclerView.ViewHolder viewHolder = mRecyclerChannels.findViewHolderForAdapterPosition(position);
        if(isAdded() && mChannelsAdapter!=null) {
            mChannelsAdapter.hideDivider(viewHolder);
        }
    }

    private void setChannelTitle(String channelName) {
        if (!isAdded()) {
            return;
        }

        if (mTitleView != null) {
            if (channelName != null) {
                // Surrounding whitespace is trimmed; a null name is passed to the title view
                // unchanged.
                channelName = channelName.trim();
            }
            mTitleView.setTitleTxt(channelName);
        }
    }

    /**
     * Clears the highlight as soon as the EPG list moves, then scrolls the icon list by the scaled
     * distance; with a ratio of 0.5, dy -25 rounds to -12.
     */
    @Override
    public void onChannelsRecyclerScrolled(int dy) {
        if (mSelectedViewHolder != null) {
            mChannelsAdapter.notifyItemUnselected(mSelectedViewHolder);
        }
        int scrollDistance = Math.round(dy * RECYCLER_VIEWS_RELATIVE_SIZE);
        mRecyclerChannels.scrollBy(0, scrollDistance);
    }

    /**
     * Snaps the icon at itemPosition to the top offset, then highlights it.
     */
    @Override
    public void onChannelsRecyclerIdle(int itemPosition) {
        if (mRecyclerChannels != null && mRecyclerChannels.getLayoutManager() != null) {
            View pendingView = mRecyclerChannels.getLayoutManager().findViewByPosition(itemPosition);

            if (pendingView != null) {
                int pendingTop = pendingView.getTop();

                // With an offset of 40, a top of 90 scrolls by 50 and a top of 10 scrolls by -30;
                // both branches come to pendingTop minus the offset.
                if (CHANNELS_ICONS_TOP_OFFSET != pendingTop) {
                    // Animate only if needed
                    if (pendingTop > CHANNELS_ICONS_TOP_OFFSET) {
                        mRecyclerChannels.smoothScrollBy(0, pendingTop - CHANNELS_ICONS_TOP_OFFSET);
                    } else {
                        mRecyclerChannels.smoothScrollBy(0, (CHANNELS_ICONS_TOP_OFFSET - pendingTop) * -1);
                    }
                }
            } else {
                ((LinearLayoutManager) mRecyclerChannels.getLayoutManager()).scrollToPositionWithOffset(itemPosition, CHANNELS_ICONS_TOP_OFFSET);
            }

            makeViewAnimation(itemPosition);

        }
    }

    private void makeViewAnimation(int itemIndex) {
        if (!isAdded() || mRecyclerChannels==null) {
            return;
        }
        // Kept even when null, so onChannelsRecyclerScrolled only unselects a holder that was
        // actually found.
        mSelectedViewHolder = mRecyclerChannels.findViewHolderForAdapterPosition(itemIndex);
        if (mSelectedViewHolder != null) {
            if(isAdded() && mChannelsAdapter!=null) {
                mChannelsAdapter.notifyItemSelected(mSelectedViewHolder);
            }
        }
    }

    @Override
    public void onHorizontalIsInIdleState(String channelName, boolean isIdle, boolean shouldPerformClick) {
    }


    @Override
    public void onHorizontalScroll(boolean horizontalDirectionToLeft) {
    }

    @Override
    protected void onInfoBarOpened(Runnable listener) {
        super.onInfoBarOpened(listener);
        // Brings the EPG list's current row up to date each time the bar opens.
        mRecyclerEpg.updateCurrentViewHolder();
    }

    /**
     * Records or cancels from the EPG row in view, as long as the icon list is idle and the view
     * still exists.
     */
    public void recordCurrentInfoBarDisplayingProgram(KIPlayerInfoBarClicked.PlayerInfoBarClickType type) {
        // Ignore the request while the channels recycler is scrolling
        if (mChannelsScrollStateListener.getState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }


        if (mRecyclerEpg == null) {
            return;
        }

        // Record from the first completely visible ViewHolder
        int position = ((LinearLayoutManager) mRecyclerEpg.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION) {
            RecyclerView.ViewHolder epgViewHolder = mRecyclerEpg.findViewHolderForAdapterPosition(position);
            mRecyclerEpg.recordCurrentDisplayingProgram(epgViewHolder, type);
        }
    }

    @Override
    public void onAddRecordingComplete(boolean success, String serverResponse, String errorCode) {
        CTVLogUtils.d("Recordings","onAddRecordingComplete - " + success  + "  errorCode " + errorCode);
        // Success switches the button to recording. Failure shows either the quota error (code
        // 3042) or the generic recording error through the parent. If the parent is not a
        // KPlayerFragment, nothing is shown.
        if(success) {
            toggleRecordButton(success);
        } else {
            boolean shouldDisplay = true;
            if(errorCode!=null) {
                switch (errorCode) {
                    case ERROR_CODE_RECORDING_QUOTA_EXEDED:
                        if (isAdded() && getParentFragment() instanceof KPlayerFragment) {
                            shouldDisplay = false;
                            KPlayerFragment kPlayerFragment = (KPlayerFragment) getParentFragment();
                            kPlayerFragment.displayRecordQuotaError();
                        }
                        break;
                }
            }
            if(shouldDisplay) {
                if (isAdded() && getParentFragment() instanceof KPlayerFragment) {
                    KPlayerFragment kPlayerFragment = (KPlayerFragment) getParentFragment();
                    kPlayerFragment.displayErrorRecording();
                }
            }
        }
    }

    @Override
    public void onCancelRecordingComplete(boolean success) {
        CTVLogUtils.d("Recordings","onCancelRecordingComplete - " + success);

        // A successful cancel turns the button off; a failed cancel leaves it showing as
        // recording.
        toggleRecordButton(!success);
    }

    @Override
    public void onDeleteRecordingComplete(boolean success) {
        CTVLogUtils.d("Recordings","onDeleteRecordingComplete - " + success);
        toggleRecordButton(!success);
        // A failed delete shows the inline general-uncompleted message through code 535.
        if(!success) {
            displayRecordError(535, false, null, null);
        }
    }

    @Override
    public void onBulkDeleteRecordingComplete(boolean success) {

    }

    private void showUncompleteError() {
        AbsUpdatedErrorDialogFragment fragment = new KErrorDialogFactory.Builder()
                .setErrorType(ErrorType.SERVICE_IS_DOWN)
                .setErrorUpdatedPopUp(KErrorsManager.getInstance().getGeneralUncompleted())
                .buildUpdated();
        getActivity().getSupportFragmentManager().beginTransaction().add(fragment, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * Does nothing unless the fragment is attached under a KPlayerFragment, which owns the record
     * button.
     */
    public void toggleRecordButton(boolean isRecording) {
        if(isAdded() && getParentFragment() instanceof KPlayerFragment) {
            KPlayerFragment kPlayerFragment = (KPlayerFragment) getParentFragment();
            kPlayerFragment.toggleRecordButton(isRecording);
        }
    }

    @Override
    public void onEvent(EventType eventType, Object payload) {
        CTVLogUtils.d(TAG, "===> onEvent " + eventType);
        // Both recording events only ask the EPG list to refresh its recorded markers, and only
        // while the fragment is attached and its view exists.
        switch (eventType) {
            case KALTURA_RECORDS_ASSETS:
                if(isAdded()) {
                    if(mRecyclerEpg!=null) {
                        mRecyclerEpg.notifyRecorded();
                    }
                }
                break;
            case KALTURA_SERIES_RECORDS_COMPLETE:
                if(isAdded()) {
                    if(mRecyclerEpg!=null) {
                        mRecyclerEpg.notifyRecorded();
                    }
                }
                break;
        }
    }

    /**
     * Moves through mChannels with wrap-around and returns null when currentChannel is not in the
     * list (matched by equals). With 5 channels, channel-up from index 0 gives index 4, and
     * channel-down from index 4 gives index 0. Any other key code returns the same channel.
     */
    public KalturaMediaAsset getNextChannel(KalturaMediaAsset currentChannel, int keyCode) {
        int currentChanelIndex = mChannels.indexOf(currentChannel);

        if (currentChanelIndex < 0) {
            return null;
        }

        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            currentChanelIndex--;

            if (currentChanelIndex < 0) {
                currentChanelIndex = mChannels.size() - 1;
            }
        } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            currentChanelIndex++;

            if (currentChanelIndex > mChannels.size() - 1) {
                currentChanelIndex = 0;
            }
        }

        return mChannels.get(currentChanelIndex);
    }


    // This listener will provide recycler scroll state
    public static class ChannelsRecyclerScrollStateListener extends RecyclerView.OnScrollListener {
        /**
         * Starts at 0, which is RecyclerView.SCROLL_STATE_IDLE, so recording is allowed before the
         * first scroll.
         */
        private int mState;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Updated on every state change, so getState always reflects the latest state of the
            // list it is attached to.
            mState = newState;
            super.onScrollStateChanged(recyclerView, newState);
        }

        public int getState() {
            return mState;
        }
    }
}
