/*
 * A vertical, snapping list of subscribed channels that scrolls one row height per D-pad up or
 * down press, or five rows once the key has been held for over a second, and passes left/right
 * keys and clicks to its adapter. While scrolling, it reports the channel of the row at the
 * leading edge to a listener, at most once per 100 ms. When scrolling goes idle, it takes the
 * first fully visible row as current, reports that channel with its first/last program flags, and
 * tells the adapter which holder is current. The adapter is created in init, released on detach
 * and re-read from getAdapter on reattach, so the pass-through methods test it for null.
 */
package com.zenbezo.cellcomtv.views.player;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.player.PlayerVerticalInfoBarAdapter;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;

import java.util.List;

public class ChannelsVerticalRecyclerView extends RecyclerView {

    /**
     * Minimum gap in milliseconds between channel-chosen callbacks sent while scrolling;
     * onScrolled compares wall-clock time against mLastChannelChosenUpdate.
     */
    private static final int CHANNEL_CHOSEN_NOTIFICATION_THRESHOLD = 100;

    public interface ChannelsRecyclerViewCallback {
        void onChannelChosen(String channelId, boolean isFirstProgram, boolean isLastProgram);
    }

    public interface ChannelsRecyclerScrollActionCallback {
        void onChannelsRecyclerScrolled(int y);

        void onChannelsRecyclerIdle(int position);
    }

    private ChannelsRecyclerViewCallback mListener;
    private ChannelsRecyclerScrollActionCallback mScrollActionListener;
    /**
     * Key code of the last up or down key handled by consumeKeyDownEvent; alignVerticalScroll
     * reads it to choose which edge row to scroll to.
     */
    private int mVerticalScrollDirection;
    private PlayerVerticalInfoBarAdapter mVerticalInfoBarAdapter;
    private long mLastChannelChosenUpdate;
    /**
     * Time of the first ACTION_DOWN in a press, kept while mDownPressed stays true so that
     * repeated down events from a held key measure how long it has been held.
     */
    private long mDownTime;
    private boolean mDownPressed;
    /**
     * Last state passed to onScrollStateChanged; isIdle reads it, and it gates notifyRecorded and
     * consumeInfoBarBackPress.
     */
    private int mScrollState;

    /**
     * Pixel height of one channel row, read once through the application context when the class is
     * initialised; each up or down press scrolls by this amount.
     */
    public static final int ITEM_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_list_height);

    public ChannelsVerticalRecyclerView(Context context) {
        super(context);
        init();
    }

    public ChannelsVerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelsVerticalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With a view cache size of zero, off-screen rows are not kept in the cache, so a row
        // scrolling back into view comes from the recycled pool.
        setItemViewCacheSize(0);
        setLayoutManager(new SmoothScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mVerticalInfoBarAdapter = new PlayerVerticalInfoBarAdapter();
        setAdapter(mVerticalInfoBarAdapter);
        // LinearSnapHelper settles the list after a fling or drag so that a row's centre lines up
        // with the list's centre.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setListener(ChannelsRecyclerViewCallback listener) {
        mListener = listener;
    }

    public void setScrollActionListener(ChannelsRecyclerScrollActionCallback listener) {
        mScrollActionListener = listener;
    }

    public void setHorizontalScrollListener(PlayerVerticalInfoBarAdapter.HorizontalScrollListener listener) {
        if (mVerticalInfoBarAdapter != null) {
            mVerticalInfoBarAdapter.setHorizontalScrollListener(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVerticalInfoBarAdapter != null) {
            // Clears the adapter's current holder before dropping the reference;
            // onAttachedToWindow restores the field from getAdapter().
            mVerticalInfoBarAdapter.updateCurrentViewHolder(null);
            mVerticalInfoBarAdapter = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-read only when the field is null, that is after a detach; getAdapter() returns
        // whatever adapter is still set, normally the one created in init.
        if (mVerticalInfoBarAdapter == null && getAdapter() instanceof PlayerVerticalInfoBarAdapter) {
            mVerticalInfoBarAdapter = (PlayerVerticalInfoBarAdapter) getAdapter();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mScrollActionListener != null) {
            // Every scroll delta, including zero, goes to the scroll-action listener before the
            // throttled channel notification.
            mScrollActionListener.onChannelsRecyclerScrolled(dy);
        }

        if (dy != 0 && isAttachedToWindow()) {
            if (mListener != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // With the threshold at 100, a scroll 80 ms after the last notification is skipped
                // and one 120 ms after is reported; mLastChannelChosenUpdate starts at 0, so the
                // first scroll is reported.
                if ((currentTimeMillis - mLastChannelChosenUpdate) > CHANNEL_CHOSEN_NOTIFICATION_THRESHOLD) {
                    mLastChannelChosenUpdate = currentTimeMillis;
                    SmoothScrollLinearLayoutManager layoutManager = (SmoothScrollLinearLayoutManager) getLayoutManager();
                    int position;
                    // Scrolling down (dy > 0) reports the last visible row, the one entering from
                    // the bottom; scrolling up reports the first visible row.
                    if (dy > 0) {
                        position = layoutManager.findLastVisibleItemPosition();
                    } else {
                        position = layoutManager.findFirstVisibleItemPosition();
                    }
                    if (position != RecyclerView.NO_POSITION) {
                        ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
                        String channelId = mVerticalInfoBarAdapter.getChannelName(viewHolder);
                        // The flags are fixed at first true and last false here; the
                        // adapter-computed flags are sent only from updateCurrentViewHolder once
                        // scrolling is idle.
                        mListener.onChannelChosen(channelId, true, false);
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The state is stored before the attach check, so isIdle reflects it even while detached;
        // only a change to idle triggers the current-row update.
        mScrollState = state;
        if (isAttachedToWindow()) {
            if (mVerticalInfoBarAdapter != null && state == SCROLL_STATE_IDLE) {
                updateCurrentViewHolder();
            }
        }
    }

    public boolean isIdle() {
        return mScrollState == SCROLL_STATE_IDLE;
    }

    public boolean consumeKeyDownEvent(ViewHolder viewHolder, KeyEvent event) {
        // ACTION_DOWN repeats while a key is held; mDownTime is set only on the first one, and
        // ACTION_UP clears mDownPressed so the next press restarts the timer.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mDownPressed) {
                mDownTime = System.currentTimeMillis();
            }
            mDownPressed = true;
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            mDownPressed = false;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                mVerticalScrollDirection = KeyEvent.KEYCODE_DPAD_UP;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A negative dy scrolls toward earlier channels; with a 120 px row, a short
                    // press moves -120 px and each repeat after 1000 ms of holding moves -600 px.
                    int dy = -ITEM_HEIGHT;
                    // Scroll five items at a time once the key has been held for over a second
                    if ((System.currentTimeMillis() - mDownTime) > 1000) {
                        dy *= 5;
                    }
                    smoothScrollBy(0, dy);
                    // Returning true marks the key as handled; ACTION_UP for up or down reaches
                    // the break and the method returns false.
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                mVerticalScrollDirection = KeyEvent.KEYCODE_DPAD_DOWN;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int dy = ITEM_HEIGHT;
                    if ((System.currentTimeMillis() - mDownTime) > 1000) {
                        dy *= 5;
                    }
                    smoothScrollBy(0, dy);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mVerticalInfoBarAdapter != null) {
                    // Whether left and right are consumed is decided entirely by the adapter for
                    // the given holder; with no adapter they fall out of the switch and return
                    // false.
                    return mVerticalInfoBarAdapter.consumeKeyDownEvent(viewHolder, event);
                }
        }
        return false;
    }

    /**
     * Scrolls to the first visible row after an up key or the last visible row after a down key,
     * based on mVerticalScrollDirection; any other value, including the initial 0, leaves
     * NO_POSITION and nothing scrolls.
     */
    private void alignVerticalScroll() {
        int position = NO_POSITION;

        switch (mVerticalScrollDirection) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                SmoothScrollLinearLayoutManager verticalLayoutManager = (SmoothScrollLinearLayoutManager) getLayoutManager();
                position = verticalLayoutManager.findFirstVisibleItemPosition();
                break;
            }

            case KeyEvent.KEYCODE_DPAD_DOWN: {
                SmoothScrollLinearLayoutManager verticalLayoutManager = (SmoothScrollLinearLayoutManager) getLayoutManager();
                position = verticalLayoutManager.findLastVisibleItemPosition();
                break;
            }
        }

        if (position != NO_POSITION) {
            smoothScrollToPosition(position);
        }
    }

    public boolean performInfoBarClick(ViewHolder viewHolder) {
        if (mVerticalInfoBarAdapter != null) {
            return mVerticalInfoBarAdapter.performInfoBarClick(viewHolder);
        }
        return false;
    }

    public boolean recordCurrentDisplayingProgram(ViewHolder viewHolder, IPlayerInfoBarClicked.PlayerInfoBarClickType clickType) {
        if (mVerticalInfoBarAdapter != null) {
            return mVerticalInfoBarAdapter.recordCurrentDisplayingProgram(viewHolder, clickType);
        }
        return false;
    }

    /**
     * Forwards everything to the adapter; while the view is detached the field is null and the
     * data is dropped.
     */
    public void setData(List<CTVSubscribedChannel> channels, String curChannelName, String curProgramName, int curChannelStartOnlineProgramIndex, int positionFromMiddle, IPlayerInfoBarClicked listener) {
        if (mVerticalInfoBarAdapter != null) {
            mVerticalInfoBarAdapter.setData(channels, curChannelName, curProgramName, curChannelStartOnlineProgramIndex, positionFromMiddle, listener);
        }
    }

    public int getFirstPositionFromMiddle() {
        if (mVerticalInfoBarAdapter != null) {
            return mVerticalInfoBarAdapter.getFirstPositionFromMiddle();
        }
        return 0;
    }

    public void notifyRecorded() {
        if (isIdle() && mVerticalInfoBarAdapter != null) {
            // Runs only when idle, so the chosen row is the settled one; it prefers the first
            // fully visible row and falls back to the first partly visible one.
            int position = ((SmoothScrollLinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                position = ((SmoothScrollLinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            }
            if (position != RecyclerView.NO_POSITION) {
                ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
                mVerticalInfoBarAdapter.notifyRecord(viewHolder);
            }
        }
    }

    public boolean consumeInfoBarBackPress() {
        if (isIdle() && mVerticalInfoBarAdapter != null) {
            // Unlike notifyRecorded there is no fallback to a partly visible row; if none is fully
            // visible, the back press is not consumed.
            int position = ((SmoothScrollLinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION) {
                ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
                return mVerticalInfoBarAdapter.consumeInfoBarBackPress(viewHolder);
            }
        }
        return false;
    }

    /**
     * Takes the first fully visible row as current; when there is none, viewHolder is null, the
     * listeners are skipped, and the adapter is handed null.
     */
    public void updateCurrentViewHolder() {
        final SmoothScrollLinearLayoutManager verticalLayoutManager = (SmoothScrollLinearLayoutManager) getLayoutManager();
        int position = verticalLayoutManager.findFirstCompletelyVisibleItemPosition();
        final ViewHolder viewHolder = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            if (mListener != null) {
                String channelId = mVerticalInfoBarAdapter.getChannelName(viewHolder);
                boolean isFirstProgram = mVerticalInfoBarAdapter.isChannelAtFirstProgram(viewHolder);
                boolean isLastProgram = mVerticalInfoBarAdapter.isChannelAtLastProgram(viewHolder);
                mListener.onChannelChosen(channelId, isFirstProgram, isLastProgram);
            }
            // Calls the adapter's full-description toggle with false for this row each time it
            // becomes current, before the idle callback receives its position.
            mVerticalInfoBarAdapter.toggleFullDescriptionInCell(viewHolder, false);
            if (mScrollActionListener != null) {
                mScrollActionListener.onChannelsRecyclerIdle(position);
            }
        }

        // Runs whether or not a row was found, so the adapter's current holder is replaced on
        // every idle transition, possibly with null.
        mVerticalInfoBarAdapter.updateCurrentViewHolder(viewHolder);
    }
}
