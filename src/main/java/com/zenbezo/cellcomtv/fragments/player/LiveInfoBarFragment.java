/*
 * Runs the live-TV info bar inside the player. It builds a channel list from the SDK session and
 * feeds it to a vertical EPG list and a parallel list of channel icons, keeping the two aligned
 * through scroll callbacks scaled by their row heights. It routes D-pad keys to the EPG list and
 * turns record clicks into SDK record requests, showing an inline popup or an activity dialog on
 * failure. Calls must come in order: onResume rebuilds the list and registers listeners, setData
 * finds the selected channel in that list, and init binds and scrolls both lists. onPause drops
 * the list and listeners, so init does nothing until the next onResume.
 */
package com.zenbezo.cellcomtv.fragments.player;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.PlayerActivity;
import com.zenbezo.cellcomtv.adapters.player.PlayerInfoBarChannelsAdapter;
import com.zenbezo.cellcomtv.adapters.player.PlayerVerticalInfoBarAdapter;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.views.player.ChannelsVerticalRecyclerView;
import com.zenbezo.cellcomtv.views.player.InfoBarTopTitleView;
import com.zenbezo.cellcomtv.views.player.SmoothScrollLinearLayoutManager;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.data.npvr.CTVRecordProgramRequest;
import com.zenbezo.cellcomtvsdk.data.npvr.CTVRecordSeriesRequest;
import com.zenbezo.cellcomtvsdk.data.npvr.CTVRecordingsManager;
import com.zenbezo.cellcomtvsdk.enums.NPVRError;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSeriesWithRecordings;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveInfoBarFragment extends AbsFadingPlayerInfoFragment implements CTVRecordProgramRequest.RecordProgramCallbacks, CTVRecordSeriesRequest.RecordSeriesCallbacks, CTVRecordingsManager.OnGetRecordingsCallBack, ChannelsVerticalRecyclerView.ChannelsRecyclerViewCallback, ChannelsVerticalRecyclerView.ChannelsRecyclerScrollActionCallback, PlayerVerticalInfoBarAdapter.HorizontalScrollListener {

    //region Members

    private final static String TAG = LiveInfoBarFragment.class.getSimpleName();

    /**
     * Horizontal distance the record-error popup slides to the left when hidden. It is read once
     * from the application resources when the class loads.
     */
    private static final int RECORD_ERROR_POPUP_WIDTH = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_record_error_message_popup_width);
    /**
     * Time in milliseconds the record-error popup stays visible before the hide runnable runs.
     */
    private static final int RECORD_ERROR_POPUP_DISPLAY_TIME = 2000;

    /**
     * Pixel distance from the top of the icon list at which the selected channel's icon row is
     * pinned.
     */
    private static final int CHANNELS_ICONS_TOP_OFFSET = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_channel_icons_top_offset);
    private static final int ITEM_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_channel_icon_container_height);

    /**
     * Ratio of the icon row height to the EPG row height, used to turn an EPG scroll distance into
     * an icon-list distance. For example, 60 px icon rows against 120 px EPG rows give 0.5, so a
     * 40 px EPG scroll moves the icons 20 px.
     */
    private static final float RECYCLER_VIEWS_RELATIVE_SIZE = (float) ITEM_HEIGHT / (float) ChannelsVerticalRecyclerView.ITEM_HEIGHT;

    /**
     * Index of the selected channel in mChannels, set by setData. init scrolls only when the index
     * lies inside the list.
     */
    private int mItemPosition;
    /**
     * Last title passed to setChannelTitle, stored even when the fragment is detached.
     */
    private String mChosenChannelName;
    private String mCurrentChannelId;
    /**
     * Parent channel id passed to the EPG list, or an empty string when the selected channel has
     * no readable attributes.
     */
    private String mParentChannelId;

    /**
     * Channels shown by both lists, in reversed SDK order. The list is null from onPause until the
     * next onResume.
     */
    private List<CTVSubscribedChannel> mChannels;

    private ChannelsVerticalRecyclerView mRecyclerEpg;
    private RecyclerView mRecyclerChannels;
    private PlayerInfoBarChannelsAdapter mChannelsAdapter;
    private InfoBarTopTitleView mTitleView;
    private ChannelsRecyclerScrollStateListener mChannelsScrollStateListener;

    /**
     * Icon row currently highlighted. It is unselected as soon as the EPG list starts scrolling.
     */
    private RecyclerView.ViewHolder mSelectedViewHolder = null;

    private View mLayoutRecordError;
    private TextView mTextRecordError;
    /**
     * Hides the error popup by fading it out and sliding it back to its offscreen position. It
     * does nothing once the fragment is detached.
     */
    private Runnable mRemoveRecordErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }

            mLayoutRecordError.animate().alpha(0.0f).translationX(-RECORD_ERROR_POPUP_WIDTH).start();
        }
    };

    /**
     * Playlist position handed through to the EPG list by init.
     */
    private int mPlaylistProgramPosition;

    //endregion

    //region Base

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info_bar_live, container, false);

        mRecyclerEpg = v.findViewById(R.id.recycler_vertical_epg);
        mRecyclerChannels = v.findViewById(R.id.recycler_channels);
        LinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(getActivity());
        mRecyclerChannels.setLayoutManager(layoutManager);
        mChannelsAdapter = new PlayerInfoBarChannelsAdapter();
        mRecyclerChannels.setAdapter(mChannelsAdapter);
        mTitleView = v.findViewById(R.id.title_view);

        mLayoutRecordError = v.findViewById(R.id.layout_record_error);
        // The popup starts in the same state the hide runnable leaves it in, so the show animation
        // slides it in from the left.
        mLayoutRecordError.setAlpha(0);
        mLayoutRecordError.setTranslationX(-RECORD_ERROR_POPUP_WIDTH);
        mTextRecordError = v.findViewById(R.id.text_record_error);

        // Tracks the icon list's scroll state so that recordCurrentInfoBarDisplayingProgram can
        // ignore requests while the list is moving.
        mChannelsScrollStateListener = new ChannelsRecyclerScrollStateListener();
        mRecyclerChannels.addOnScrollListener(mChannelsScrollStateListener);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are registered here and cleared in onPause, so recording and EPG callbacks
        // arrive only while the fragment is resumed.
        CTVRecordingsManager.getInstance().setOnGetRecordingsCallBack(this);
        mRecyclerEpg.setListener(this);
        mRecyclerEpg.setScrollActionListener(this);
        mRecyclerEpg.setHorizontalScrollListener(this);

        // The channel list is rebuilt on every resume because onPause clears it.
        updateChannels();
    }

    public void updateChannels() {
        // The list is replaced before the login check, so a logged-out session leaves an empty
        // list rather than null.
        mChannels = new ArrayList<>();

        if (!CTVSessionManager.getInstance().isLoggedIn()) {
            return;
        }

        List<CTVSubscribedChannel> subscribedChannels = CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList();

        for (CTVSubscribedChannel subscribedChannel : subscribedChannels) {
            // Null entries and entries without a channel are skipped.
            if (subscribedChannel != null && subscribedChannel.getChannel() != null) {
                if (subscribedChannel.getChannel().isSubscribed()) {
                    mChannels.add(subscribedChannel);
                } else {
                    // An unsubscribed channel is kept only when its attributes exist and its
                    // parent channel id is null or empty.
                    if (subscribedChannel.getChannel().getAttributes() != null && TextUtils.isEmpty(subscribedChannel.getChannel().getAttributes().getParentChannelId())) {
                        mChannels.add(subscribedChannel);
                    }
                }
            }
        }

        // Reversing sets the order that the index math in init and getNextChannel relies on.
        Collections.reverse(mChannels);
    }

    @Override
    public void onPause() {
        super.onPause();

        CTVRecordingsManager.getInstance().setOnGetRecordingsCallBack(null);
        mRecyclerEpg.setListener(null);
        mRecyclerEpg.setScrollActionListener(null);
        mRecyclerEpg.setHorizontalScrollListener(null);

        // A null list makes init return early and makes getNextChannel unusable until the next
        // onResume.
        mChannels = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches adapters and nulls view references; later posted runnables and callbacks guard
        // on isAdded or on null views.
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

//endregion

    //region Info Bar

    @Override
    public boolean consumeKeyDownEvent(KeyEvent event) {
        // The parent handles the key first. Otherwise both key-down and key-up events are
        // inspected against the first fully visible EPG row.
        if (super.consumeKeyDownEvent(event)) {
            return true;
        }

        if (!isAdded()) {
            return false;
        }

        if (mRecyclerEpg != null && (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_UP)) {
            RecyclerView.ViewHolder vh = null;
            if (mRecyclerEpg != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerEpg.getLayoutManager();
                // When no EPG row is fully visible, vh stays null. Left, right and select then
                // return false.
                int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION) {
                    vh = mRecyclerEpg.findViewHolderForAdapterPosition(position);
                }
            }

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up and down are forwarded to the EPG list without a row.
                    return mRecyclerEpg.consumeKeyDownEvent(null, event);

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (vh != null) {
                        return mRecyclerEpg.consumeKeyDownEvent(vh, event);
                    }
                    return false;

                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    return mRecyclerEpg.consumeKeyDownEvent(null, event);
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (vh != null) {
                        return mRecyclerEpg.consumeKeyDownEvent(vh, event);
                    }
                    return false;
                }

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: {
                    // Select fires only on key-up, so one press produces one click. The key-down
                    // event falls through and returns false.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (vh != null) {
                            return mRecyclerEpg.performInfoBarClick(vh);
                        }
                    }
                    break;
                }
            }
        }

        return false;
    }

    @Override
    protected void resetPlayerControlsRowFocus() {

    }

    @Override
    protected boolean consumeInfoBarBackPress() {
        if (!isAdded()) {
            return false;
        }

        if (mRecyclerEpg != null) {
            // Back press is consumed only if the EPG list handles it.
            return mRecyclerEpg.consumeInfoBarBackPress();
        }

        return false;
    }

    @Override
    public void setData(CTVSubscribedChannel selectedChannel, int playlistProgramPosition) {
        // The position is looked up in the current mChannels, so setData must follow
        // updateChannels in onResume.
        mItemPosition = CTVDataUtils.getSubscribedChannelPosition(mChannels, selectedChannel);
        mCurrentChannelId = selectedChannel.getChannelId();
        mPlaylistProgramPosition = playlistProgramPosition;
        // Any exception along the chain, such as a missing channel or missing attributes, falls
        // back to an empty parent id.
        try {
            mParentChannelId = selectedChannel.getChannel().getAttributes().getParentChannelId();
        } catch (Exception e) {
            mParentChannelId = "";
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        super.init();

        if (!isAdded()) {
            return;
        }

        // The clock is updated even when the channel list is absent.
        mTitleView.setClockTxt(CTVTimeUtils.getCurrentLocalTime());

        if (mChannels == null) {
            return;
        }

        int progress = 0;

        if (getActivity() != null) {
            int currentPosition = ((PlayerActivity) getActivity()).getVodProgress();
            int duration = ((PlayerActivity) getActivity()).getVodDuration();

            // Progress is a percentage of the activity's playback position. For example, 30000 out
            // of 120000 gives 25. A duration of zero or less gives 0 and avoids a division by
            // zero.
            if (duration > 0) {
                progress = (int) ((float) currentPosition / (float) duration * 100);
            } else {
                progress = 0;
            }
        }

        mRecyclerEpg.setData(mChannels, mCurrentChannelId, mParentChannelId, mPlaylistProgramPosition, progress, (IPlayerInfoBarClicked) getActivity());
        mChannelsAdapter.setData(mChannels);
        mRecyclerChannels.swapAdapter(mChannelsAdapter, true);

        // Scrolling, highlighting, the title and focus all depend on a valid index, so an index
        // that was not found leaves both lists unscrolled.
        if (mItemPosition >= 0 && mItemPosition < mChannels.size()) {
            // Both lists add their adapter's first-from-middle position to the channel index. The
            // icon list is pinned at CHANNELS_ICONS_TOP_OFFSET.
            mRecyclerEpg.scrollToPosition(mRecyclerEpg.getFirstPositionFromMiddle() +
                    mItemPosition);

            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerChannels.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(mChannelsAdapter.getFirstPositionFromMiddle()
                    + mItemPosition, CHANNELS_ICONS_TOP_OFFSET);

            // The highlight waits 100 ms because the icon row only gets a view holder after the
            // scroll has been laid out. Before that, findViewHolderForAdapterPosition returns
            // null.
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded() || mRecyclerChannels == null) {
                        return;
                    }

                    makeViewAnimation(mChannelsAdapter.getFirstPositionFromMiddle()
                            + mItemPosition);
                }
            }, 100);

            setChannelTitle(mChannels.get(mItemPosition).getChannel().getName());

            // Focus is requested on a later main-loop pass, after the data binding above.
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

    @Override
    public void onRecordClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType clickType, CTVSubscribedChannel selectedChannel, CTVEPGProgram selectedProgram) {
        if (!isAdded()) {
            return;
        }

        // Placeholder programs cannot be recorded. The click is ignored before any request is
        // built.
        if (selectedProgram != null && selectedProgram.isFakeProgram()) {
            return;
        }

        switch (clickType) {
            case RECORD_PROGRAM: {
                CTVRecordProgramRequest request = new CTVRecordProgramRequest(selectedChannel, selectedProgram);
                request.setListener(this);
                // Each request reports back asynchronously through the onProgram/onSeries
                // callbacks below.
                request.startRecordingProgram();
                break;
            }
            case RECORD_SERIES: {
                CTVRecordSeriesRequest request = new CTVRecordSeriesRequest(selectedChannel, selectedProgram);
                request.setListener(this);
                request.startSeriesRecordingRequest();
                break;
            }
            case CANCEL_RECORDING:
                // A null program is ignored only for cancel. The record requests receive it as
                // given.
                if (selectedProgram != null) {
                    CTVRecordingsManager.getInstance().deleteSingleRecordedProgram(selectedProgram);
                }
                break;
        }
    }

    @Override
    public void onGetRecordingsComplete() {
        if (!isAdded()) {
            return;
        }

        // Recorded marks are refreshed only while the EPG list is idle; a refresh that completes
        // during a scroll is not applied.
        if (mRecyclerEpg != null && mRecyclerEpg.isIdle()) {
            mRecyclerEpg.notifyRecorded();
        }
    }

    @Override
    public void onGetRecordingsFailed() {

    }

    @Override
    public void onGetRecordingsSubscriberComplete() {

    }

    @Override
    public void onGetSeriesRecordingsComplete(ArrayList<CTVSeriesWithRecordings> list) {

    }

    @Override
    public void clear() {
        super.clear();
    }

    //endregion

    //region Record Callbacks

    @Override
    public void onProgramRecorded(CTVSubscribedChannel subscribedChannel, CTVEPGProgram program) {
        CTVLogUtils.d(TAG, "Program Recorded: " + subscribedChannel.getChannel().getName() + ": " + program.getTitle(getString(R.string.epg_fake_program_title)));

        // Starts a fresh fetch of all recordings. Its completion reaches onGetRecordingsComplete,
        // which updates the recorded marks.
        if (isAdded()) {
            if (mRecyclerEpg == null) {
                return;
            }
            CTVRecordingsManager.getInstance().startGetAllRecordingsInfo();
        }
    }

    @Override
    public void onProgramRecordFailed(CTVSubscribedChannel subscribedChannel, CTVEPGProgram program, int errorCode) {
        CTVLogUtils.e(TAG, "Program Record Failed: " + subscribedChannel.getChannel().getName() + ": " + program.getTitle(getString(R.string.epg_fake_program_title)));
        displayRecordError(errorCode, false, subscribedChannel, program);
    }

    @Override
    public void onSeriesRecorded(CTVSubscribedChannel subscribedChannel, CTVEPGProgram program) {
        CTVLogUtils.d(TAG, "Series Recorded: " + subscribedChannel.getChannel().getName() + ": " + program.getTitle(getString(R.string.epg_fake_program_title)));
        if (isAdded()) {
            // The recordings fetch runs one second later and rechecks that the fragment is still
            // attached with its EPG list present.
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded() || mRecyclerEpg == null) {
                        return;
                    }
                    CTVRecordingsManager.getInstance().startGetAllRecordingsInfo();
                }
            }, 1000);
        }
    }

    @Override
    public void onSeriesRecordFailed(CTVSubscribedChannel subscribedChannel, CTVEPGProgram program, int errorCode) {
        CTVLogUtils.e(TAG, "Series Record Failed: " + subscribedChannel.getChannel().getName().trim() + ": " + program.getTitle(getString(R.string.epg_fake_program_title)));
        // Passing true marks a series failure, which changes how some error codes are handled.
        displayRecordError(errorCode, true, subscribedChannel, program);
    }

    //endregion

    //region Error Handling

    private void displayRecordError(int errorCode, boolean isSeries, CTVSubscribedChannel subscribedChannel, CTVEPGProgram program) {
        // Maps the error code to a reaction. Some codes show the inline popup, some only refresh
        // recordings, some retry, and others defer to the activity.
        if (!isAdded()) {
            return;
        }

        boolean showError = false;
        String errorText = "";

        NPVRError npvrError = NPVRError.getError(errorCode);

        switch (npvrError) {
            case ERROR_1:
            case ERROR_465:
            case ERROR_466:
            case ERROR_482:
            case ERROR_485:
                errorText = getString(R.string.player_info_bar_record_eroor_cant_record_program);
                showError = true;
                break;
            case ERROR_2:
                errorText = getString(R.string.player_info_bar_record_eroor_cant_record_channel);
                showError = true;
                break;
            // For a single program this code triggers a recordings refresh instead of an error.
            // For a series it does nothing.
            case ERROR_473:
                if (!isSeries) {
                    CTVRecordingsManager.getInstance().startGetAllRecordingsInfo();
                }
                return;
            // A failed series request with this code is retried as a single-program recording of
            // the same program.
            case ERROR_476:
                if (isSeries) {
                    onRecordClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_PROGRAM, subscribedChannel, program);
                }
                return;
            case ERROR_487:
                if (getActivity() instanceof PlayerActivity) {
                    ((PlayerActivity) getActivity()).displayRecordQuotaError();
                }
                return;
            // Only the activity's general error is shown; showError stays false, so the inline
            // popup is not displayed.
            case ERROR_492:
                if (getActivity() instanceof PlayerActivity) {
                    ((PlayerActivity) getActivity()).displayRecrodErrorGeneral();
                }
                break;
            // Unknown codes are handed to the activity's bottom popup with the numeric code. The
            // inline popup stays hidden because showError is still false.
            default:
                errorText = getString(R.string.player_info_bar_record_eroor_cant_record_program);
                if (getActivity() instanceof PlayerActivity) {
                    ((PlayerActivity) getActivity()).displayRecordBottomPopupErrorGeneral(String.valueOf(errorCode));
                }
                break;
        }

        if (showError) {
            //Cancel a pending hide before showing the error
            CellcomTvSDK.getMainHandler().removeCallbacks(mRemoveRecordErrorRunnable);

            // The popup slides in from the left, and the hide is scheduled after 2000 ms. A
            // repeated error cancels the pending hide above, so the full window starts again.
            mLayoutRecordError.animate().alpha(1.0f).translationX(0).start();
            mTextRecordError.setText(errorText);
            CellcomTvSDK.getMainHandler().postDelayed(mRemoveRecordErrorRunnable, RECORD_ERROR_POPUP_DISPLAY_TIME);
        }
    }

    //endregion

    //region Title

    @Override
    public void onChannelChosen(String channelName, boolean hasPrevious, boolean hasNext) {
        setChannelTitle(channelName);
    }

    private void setChannelTitle(String channelTitle) {
        // The name is stored before the isAdded check, so it is kept even while the view is gone.
        mChosenChannelName = channelTitle;

        if (!isAdded()) {
            return;
        }

        if (mTitleView != null) {
            // A null title is passed to the view unchanged; any other title is trimmed first.
            String channelName = channelTitle != null ? channelTitle.trim() : channelTitle;
            mTitleView.setTitleTxt(channelName);
        }
    }

    //endregion

    //region Listeners

    @Override
    public void onChannelsRecyclerScrolled(int scrollBy) {
        // The highlight is dropped as soon as the EPG list moves, and is restored in
        // onChannelsRecyclerIdle.
        if (mSelectedViewHolder != null) {
            mChannelsAdapter.notifyItemUnselected(mSelectedViewHolder);
        }

        // The EPG distance is scaled to icon rows, so the two lists move together.
        int convertedScrollBy = Math.round(scrollBy * RECYCLER_VIEWS_RELATIVE_SIZE);

        mRecyclerChannels.scrollBy(0, convertedScrollBy);
    }

    @Override
    public void onChannelsRecyclerIdle(int position) {
        if (mRecyclerChannels == null || mRecyclerChannels.getLayoutManager() == null) {
            return;
        }

        // Snaps the settled icon row so that its top sits exactly at CHANNELS_ICONS_TOP_OFFSET.
        View v = mRecyclerChannels.getLayoutManager().findViewByPosition(position);

        if (v != null) {
            int currentTop = v.getTop();

            if (CHANNELS_ICONS_TOP_OFFSET != currentTop) {
                // With an offset of 100, a row top of 130 scrolls the list by 30 so the row moves
                // up, and a top of 70 scrolls by -30 so it moves down.
                if (currentTop > CHANNELS_ICONS_TOP_OFFSET) {
                    int scrollBy = currentTop - CHANNELS_ICONS_TOP_OFFSET;

                    mRecyclerChannels.smoothScrollBy(0, scrollBy);

                } else {
                    int scrollBy = CHANNELS_ICONS_TOP_OFFSET - currentTop;

                    mRecyclerChannels.smoothScrollBy(0, scrollBy * -1);
                }
            }

        } else {
            // When the row is not laid out, the list jumps straight to it with the pinned offset
            // instead of animating.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerChannels.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, CHANNELS_ICONS_TOP_OFFSET);
        }

        // Highlights the row. If it has not been laid out yet, no highlight is applied.
        makeViewAnimation(position);
    }

    @Override
    public void onHorizontalScroll(boolean isGoingLeft) {

    }

    @Override
    public void onHorizontalIsInIdleState(String channelName, boolean shouldDisplayLeftArrow, boolean shouldDisplayRightArrow) {

    }

    private void makeViewAnimation(int position) {
        if (!isAdded() || mRecyclerChannels == null) {
            return;
        }

        // Kept so that the next EPG scroll can unselect this row; it stays null when the row has
        // no holder.
        mSelectedViewHolder = mRecyclerChannels.findViewHolderForAdapterPosition(position);

        if (mSelectedViewHolder != null) {
            if (isAdded() && mChannelsAdapter != null) {
                mChannelsAdapter.notifyItemSelected(mSelectedViewHolder);
            }
        }
    }

    //endregion

    //region Other

    @Override
    protected void onInfoBarOpened(Runnable onAnimationEnd) {
        super.onInfoBarOpened(onAnimationEnd);

        // The EPG list refreshes its current row after the parent starts the open animation.
        mRecyclerEpg.updateCurrentViewHolder();
    }

    public void recordCurrentInfoBarDisplayingProgram(IPlayerInfoBarClicked.PlayerInfoBarClickType playerInfoBarClickType) {
        // Requests are ignored while the icon list is scrolling or settling. The listener starts
        // at 0, which is SCROLL_STATE_IDLE.
        if (mChannelsScrollStateListener.getState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (mRecyclerEpg != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerEpg.getLayoutManager();
            int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The holder may be null if the row is not bound; it is passed on as is.
                RecyclerView.ViewHolder vh = mRecyclerEpg.findViewHolderForAdapterPosition(position);
                mRecyclerEpg.recordCurrentDisplayingProgram(vh, playerInfoBarClickType);
            }
        }
    }

    @Nullable
    public CTVSubscribedChannel getNextChannel(CTVSubscribedChannel currentChannel, int keyCode) {
        // mChannels must be non-null, which holds only between onResume and onPause. A channel
        // that is not in the list yields null.
        int currentIndex = mChannels.indexOf(currentChannel);

        if (currentIndex < 0) {
            return null;
        }

        // Channel up moves to a lower index and wraps to the end. With 5 channels, index 0 goes to
        // 4, and channel down from index 4 goes to 0. Any other key returns the current channel.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            currentIndex--;

            if (currentIndex < 0) {
                currentIndex = mChannels.size() - 1;
            }

        } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            currentIndex++;

            if (currentIndex > (mChannels.size() - 1)) {
                currentIndex = 0;
            }
        }

        return mChannels.get(currentIndex);
    }

    //endregion

    //region Inner Classes

    public static class ChannelsRecyclerScrollStateListener extends RecyclerView.OnScrollListener {
        /**
         * Last scroll state reported by the icon list; the default of 0 counts as idle.
         */
        private int mState;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            mState = newState;

            super.onScrollStateChanged(recyclerView, newState);
        }

        public int getState() {
            return mState;
        }
    }

    //endregion
}
