/*
 * A vertical RecyclerView of channel rows that builds its own layout manager, adapter and snap
 * helper. It turns D-pad up/down into smooth scrolls and forwards left/right keys and info-bar
 * actions to the adapter. While scrolling it reports the row entering view to a
 * ChannelsRecyclerViewCallback at most once per 100 ms. When scrolling goes idle,
 * updateCurrentViewHolder treats the first fully visible row as current and informs the adapter
 * and both listeners. The adapter reference is dropped on detach and recovered on attach, which is
 * why most public methods check it for null.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.adapters.KPlayerVerticalInfoBarAdapter;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.views.player.SmoothScrollLinearLayoutManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.List;

public class KChannelsVerticalRecyclerView extends RecyclerView {

    /**
     * Read once, when the class is first loaded, so App.getAppContext() must already work by then.
     * It is the scroll step for one row.
     */
    public static final int ITEM_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_list_height);

    /**
     * Minimum gap between onChannelChosen reports sent from onScrolled.
     */
    private static final int CHANNEL_CHOSEN_NOTIFICATION_THRESHOLD = 100;//ms

    /**
     * Key code of the last vertical D-pad key, or 0 before any arrives; alignVerticalScroll picks
     * its snap target from it.
     */
    private int mVerticalScrollDirection;
    /**
     * Starts at 0, which is SCROLL_STATE_IDLE, so isIdle is true before any scroll.
     */
    private int mScrollState;

    private KPlayerVerticalInfoBarAdapter mVerticalInfoBarAdapter;

    private ChannelsRecyclerViewCallback mListener;
    private long mLastChannelChosenUpdate;

    /**
     * Together with mDownTime, keeps the time of the first ACTION_DOWN across key auto-repeat, so
     * holding a key can be measured.
     */
    private boolean mDownPressed;
    private long mDownTime;
    private ChannelsRecyclerScrollActionCallback mScrollActionListener;

    public KChannelsVerticalRecyclerView(Context context) {
        super(context);
        init();
    }

    public KChannelsVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KChannelsVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // No off-screen views are cached, so every row that scrolls back into view is rebound by
        // the adapter.
        setItemViewCacheSize(0);
        // Other methods cast getLayoutManager() to SmoothScrollLinearLayoutManager, so setting a
        // different manager type would throw ClassCastException there.
        setLayoutManager(new SmoothScrollLinearLayoutManager(getContext(), VERTICAL, false));
        mVerticalInfoBarAdapter = new KPlayerVerticalInfoBarAdapter();
        setAdapter(mVerticalInfoBarAdapter);
        // Once scrolling settles, the snap helper moves the row closest to the center into place,
        // which is what makes a row fully visible when idle.
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setListener(ChannelsRecyclerViewCallback callback) {
        mListener = callback;
    }

    public void setScrollActionListener(ChannelsRecyclerScrollActionCallback scrollActionListener) {
        mScrollActionListener = scrollActionListener;
    }

    public void setHorizontalScrollListener(KPlayerVerticalInfoBarAdapter.HorizontalScrollListener horizontalScrollListener) {
        if (mVerticalInfoBarAdapter != null) {
            mVerticalInfoBarAdapter.setHorizontalScrollListener(horizontalScrollListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Recovers the adapter only if it was dropped on detach and the view still holds an
        // adapter of the expected type.
        if (mVerticalInfoBarAdapter == null && getAdapter() instanceof KPlayerVerticalInfoBarAdapter) {
            mVerticalInfoBarAdapter = (KPlayerVerticalInfoBarAdapter) getAdapter();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The adapter is released here until re-attach, so calls meanwhile must tolerate a null adapter;
        // updateCurrentViewHolder does not check and would throw if reached after detach.
        if (mVerticalInfoBarAdapter != null) {
            mVerticalInfoBarAdapter.updateCurrentViewHolder(null);
            mVerticalInfoBarAdapter = null;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        if (mScrollActionListener != null) {
            // This listener gets every delta, without the throttle applied below.
            mScrollActionListener.onChannelsRecyclerScrolled(dy);
        }

        if (dy != 0 && isAttachedToWindow()) {
            // Example: with scroll events at 0, 40 and 120 ms, the first report is at 0, 40 is
            // suppressed, and 120 reports again because 120 - 0 > 100.
            if (mListener != null && (System.currentTimeMillis() - mLastChannelChosenUpdate > CHANNEL_CHOSEN_NOTIFICATION_THRESHOLD)) {
                mLastChannelChosenUpdate = System.currentTimeMillis();
                SmoothScrollLinearLayoutManager slm = ((SmoothScrollLinearLayoutManager) getLayoutManager());
                int position = RecyclerView.NO_POSITION;
                // When moving down, the last visible row is reported; when moving up, the first
                // visible row is reported. In both cases this is the row coming into view.
                if (dy > 0) {
                    position = slm.findLastVisibleItemPosition();
                } else {
                    position = slm.findFirstVisibleItemPosition();
                }
                if (position != NO_POSITION) {
                    String channelName = mVerticalInfoBarAdapter.getChannelName(findViewHolderForAdapterPosition(position));
                    // isFirst and isLast are fixed to true and false here; the real flags are
                    // computed only in updateCurrentViewHolder once scrolling is idle.
                    mListener.onChannelChosen(channelName, true, false, position);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Recorded even while detached, so isIdle stays current.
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

    /**
     * Consume key down event from activity
     */
    public boolean consumeKeyDownEvent(ViewHolder vhParam, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Auto-repeat sends more ACTION_DOWN events without an ACTION_UP; the check keeps
            // mDownTime at the first press.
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
                // Example: with ITEM_HEIGHT 200 px, a tap scrolls -200 px, and each repeat after
                // holding 1.5 s scrolls -1000 px. Negative dy moves the list up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Scroll Up, faster while the key is held longer than a second
                    smoothScrollBy(0,
                            (System.currentTimeMillis() - mDownTime > 1000) ? -ITEM_HEIGHT * 5 : -ITEM_HEIGHT);
                    return true;
                }
                // ACTION_UP for up/down is not consumed, so it returns false.
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mVerticalScrollDirection = KeyEvent.KEYCODE_DPAD_DOWN;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Scroll Down, faster while the key is held longer than a second
                    smoothScrollBy(0,
                            (System.currentTimeMillis() - mDownTime > 1000) ? ITEM_HEIGHT * 5 : +ITEM_HEIGHT);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With no adapter, control falls through to default and the method returns false.
                if (mVerticalInfoBarAdapter != null) {
                    return mVerticalInfoBarAdapter.consumeKeyDownEvent(vhParam, event);
                }
            default:
        }
        return false; // Event was not consumed
    }

    /**
     * Snaps to the first visible row after an up key, or the last visible row after a down key. It
     * does nothing before any vertical key has been pressed.
     */
    private void alignVerticalScroll() {
        int snapToPos = NO_POSITION;
        switch (mVerticalScrollDirection) {
            case KeyEvent.KEYCODE_DPAD_UP:
                snapToPos = ((SmoothScrollLinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                snapToPos = ((SmoothScrollLinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                break;
            default:
                break;
        }

        if (snapToPos != NO_POSITION) {
            smoothScrollToPosition(snapToPos);
        }
    }

    public boolean performInfoBarClick(ViewHolder vh) {
        if (mVerticalInfoBarAdapter != null) {
            return mVerticalInfoBarAdapter.performInfoBarClick(vh);
        }
        return false;
    }

    public boolean recordCurrentDisplayingProgram(ViewHolder vh, KIPlayerInfoBarClicked.PlayerInfoBarClickType actionType) {
        if (mVerticalInfoBarAdapter != null) {
            return mVerticalInfoBarAdapter.recordCurrentDisplayingProgram(vh, actionType);
        }
        return false;
    }

    public void setData(List<KalturaMediaAsset> epg, String logoUrl, String channelName, int currentSelectedPosition,
                        int scrollFromPosition, KIPlayerInfoBarClicked listener) {
        if (mVerticalInfoBarAdapter != null) {
            mVerticalInfoBarAdapter.setData(epg, logoUrl, channelName, currentSelectedPosition, scrollFromPosition, listener);
        }
    }

    public int getFirstPositionFromMiddle() {
        if (mVerticalInfoBarAdapter != null) {
            return mVerticalInfoBarAdapter.getFirstPositionFromMiddle();
        }
        // Without an adapter, 0 is returned.
        return 0;
    }

    public void notifyRecorded() {
        // Acts only when idle. It targets the first fully visible row, falling back to the first
        // partly visible row when none is fully shown.
        if (isIdle() && mVerticalInfoBarAdapter != null) {
            int position = ((SmoothScrollLinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position == NO_POSITION) {
                position = ((SmoothScrollLinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            }
            if (position != NO_POSITION) {
                mVerticalInfoBarAdapter.notifyRecord(findViewHolderForAdapterPosition(position));
            }
        }
    }

    public boolean consumeInfoBarBackPress() {
        // Unlike notifyRecorded there is no fallback: it returns false while scrolling or when no
        // row is fully visible.
        if (isIdle() && mVerticalInfoBarAdapter != null) {
            int position = ((SmoothScrollLinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position != NO_POSITION) {
                return mVerticalInfoBarAdapter.consumeInfoBarBackPress(findViewHolderForAdapterPosition(position));
            }
        }

        return false;
    }

    public void updateCurrentViewHolder() {
        // The current row is the first fully visible one. The listener gets its name, its
        // first/last-program flags and its position. The row's description is collapsed without
        // animation, and the scroll listener is told the idle position.
        int position = ((SmoothScrollLinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        ViewHolder vh = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
        if (vh != null) {
            if (mListener != null) {
                mListener.onChannelChosen(mVerticalInfoBarAdapter.getChannelName(vh), mVerticalInfoBarAdapter.isChannelAtFirstProgram(vh),
                        mVerticalInfoBarAdapter.isChannelAtLastProgram(vh), position);
            }
            mVerticalInfoBarAdapter.toggleFullDescriptionInCell(vh, false);

            if (mScrollActionListener != null) {
                mScrollActionListener.onChannelsRecyclerIdle(position);
            }
        }
        // Called even when vh is null, so the adapter clears its current holder when no row is
        // fully visible.
        mVerticalInfoBarAdapter.updateCurrentViewHolder(vh);
    }

    /**
     * The isFirst and isLast flags are exact only when this is called from
     * updateCurrentViewHolder.
     */
    public interface ChannelsRecyclerViewCallback {

        void onChannelChosen(String channelName, boolean isFirst, boolean isLast, int position);
    }

    public interface ChannelsRecyclerScrollActionCallback {

        /**
         * Called only when a fully visible row was found after scrolling stopped or
         * updateCurrentViewHolder was called directly.
         */
        void onChannelsRecyclerIdle(int position);

        /**
         * Receives every vertical delta from onScrolled, including 0.
         */
        void onChannelsRecyclerScrolled(int dy);

    }
}
