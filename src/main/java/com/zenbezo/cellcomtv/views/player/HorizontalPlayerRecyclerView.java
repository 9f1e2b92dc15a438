/*
 * Shows the player's info bar as a horizontal row of cells, one per VOD asset or live or playlist
 * program, driven by D-pad key events passed in from outside. setVodData or setLiveData installs a
 * new adapter and jumps to a starting cell. A key press first offers the move to the adapter and
 * otherwise scrolls by one cell width, and a key release calls alignItem, whose flag lets
 * onScrollStateChanged nudge the cell into place once scrolling settles. mIsScrolling is set in
 * onScrolled and cleared in onScrollStateChanged; while it is true, the click, record and
 * back-press methods return false and getCurrentItem returns null. While attached, the view
 * listens to the data manager and adds past or future programs to a live adapter.
 */
package com.zenbezo.cellcomtv.views.player;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zenbezo.cellcomtv.adapters.player.AbsInfoBarHorizontalAdapter;
import com.zenbezo.cellcomtv.adapters.player.LiveInfoBarHorizontalAdapter;
import com.zenbezo.cellcomtv.adapters.player.VodInfoBarHorizontalAdapter;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.enums.CTVChannelContentType;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.List;

public class HorizontalPlayerRecyclerView extends RecyclerView implements CTVDataManager.CTVDataManagerChannelsCallback {

    /**
     * Replaced by each setVodData or setLiveData call and null before the first one, so most
     * methods check it for null before use.
     */
    private AbsInfoBarHorizontalAdapter mPlayerInfoBarHorizontalAdapter;
    private SmoothScrollLinearLayoutManager mSmoothScrollLinearLayoutManager;
    private HorizontalScrollStateChangedCallback mHorizontalScrollStateChangedListener;
    private HorizontalScrollCallback mHorizontalScrollListener;
    private PastProgramsUpdatedCallback mPastProgramsUpdatedListener;
    private int mHorizontalScrollDirection;      //last horizontal key direction, read by alignItem()
    /**
     * Set by alignItem on key release and cleared the next time the scroll state becomes idle,
     * which then runs one correcting scroll.
     */
    private boolean mShouldFixAlignOnIdle = false;
    /**
     * Becomes true on the first onScrolled with a nonzero dx while idle, and false only when
     * onScrollStateChanged decides the scroll has fully settled; isIdle() is its negation.
     */
    private boolean mIsScrolling = false;

    public interface HorizontalScrollStateChangedCallback {

        /**
         * isFirstItemVisible and isLastItemVisible compare the layout manager's first and last
         * visible positions with 0 and itemCount - 1.
         */
        void onScrollStateChanged(int state, boolean isFirstItemVisible, boolean isLastItemVisible);
    }

    public interface HorizontalScrollCallback {

        void onHorizontalScroll(int dx);
    }

    public interface PastProgramsUpdatedCallback {

        /**
         * Receives the count returned by the live adapter's addPastProgramsToData.
         */
        void onPastProgramsUpdated(int newDataPosition);

        void onFutureProgramsUpdated();
    }

    public HorizontalPlayerRecyclerView(Context context) {
        super(context);

        init();
    }

    public HorizontalPlayerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public HorizontalPlayerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void setHorizontalScrollStateChangedListener(HorizontalScrollStateChangedCallback horizontalScrollStateChangedListener) {
        this.mHorizontalScrollStateChangedListener = horizontalScrollStateChangedListener;
    }

    public void setHorizontalScrollListener(HorizontalScrollCallback horizontalScrollListener) {
        this.mHorizontalScrollListener = horizontalScrollListener;
    }

    public void setPastProgramsUpdatedListener(PastProgramsUpdatedCallback pastProgramsUpdatedListener) {
        this.mPastProgramsUpdatedListener = pastProgramsUpdatedListener;
    }

    /**
     * Called by all three constructors; the horizontal, non-reversed layout manager it installs is
     * used by every position lookup, so it must exist before any key or scroll event arrives.
     */
    public void init() {
        mSmoothScrollLinearLayoutManager = new SmoothScrollLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mSmoothScrollLinearLayoutManager);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration here is paired with removal in onDetachedFromWindow.
        super.onAttachedToWindow();

        //listen to data manager
        CTVDataManager.getInstance().addChannelsListeners(this);
    }

    public void setVodData(List<CTVVodAsset> vodAssetList, int defaultPosition, IPlayerInfoBarClicked playerInfoBarClickListener) {
        mPlayerInfoBarHorizontalAdapter = new VodInfoBarHorizontalAdapter();

        ((VodInfoBarHorizontalAdapter) mPlayerInfoBarHorizontalAdapter).setData(vodAssetList);
        mPlayerInfoBarHorizontalAdapter.setInfoBarClickListener(playerInfoBarClickListener);
        setAdapter(mPlayerInfoBarHorizontalAdapter);

        // A position outside 0..itemCount-1, such as -1, leaves the scroll position unchanged.
        if (0 <= defaultPosition && defaultPosition < mPlayerInfoBarHorizontalAdapter.getItemCount()) {
            scrollToPosition(defaultPosition);
        }

        // Posted instead of called directly, so the toggle runs later on the main loop, after the
        // adapter and scroll position just set have had a chance to be laid out.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                toggleFullDescriptionInCell(false);
            }
        });
    }

    /**
     * Returns the position it picked: for LIVE channels the adapter's current live program, for
     * PLAYLIST channels todayProgramsCount when defaultChannel is the channel named by channelID,
     * and 0 otherwise. For example, a playlist with todayProgramsCount 5 and 12 items returns 5
     * and scrolls there.
     */
    public int setLiveData(CTVSubscribedChannel defaultChannel, String channelID, String programID, int todayProgramsCount, int previousDayProgramsCount, IPlayerInfoBarClicked playerInfoBarClickListener) {
        int defaultPosition = 0;

        mPlayerInfoBarHorizontalAdapter = new LiveInfoBarHorizontalAdapter();

        ((LiveInfoBarHorizontalAdapter) mPlayerInfoBarHorizontalAdapter).setData(defaultChannel, channelID, programID, todayProgramsCount, previousDayProgramsCount);
        mPlayerInfoBarHorizontalAdapter.setInfoBarClickListener(playerInfoBarClickListener);
        setAdapter(mPlayerInfoBarHorizontalAdapter);

        // defaultChannel must be non-null here, since getChannel() is called on it.
        if (defaultChannel.getChannel().getChannelContentType() == CTVChannelContentType.LIVE) {
            defaultPosition = ((LiveInfoBarHorizontalAdapter) mPlayerInfoBarHorizontalAdapter).getCurrentLiveProgramPosition();
            // Uses 0 < rather than 0 <=, so a live position of 0 is returned without a scroll
            // call.
            if (0 < defaultPosition && defaultPosition < mPlayerInfoBarHorizontalAdapter.getItemCount()) {
                scrollToPosition(defaultPosition);
            }
        } else if (defaultChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST) {
            // TextUtils.equals also treats two null ids as equal.
            if (TextUtils.equals(defaultChannel.getChannelId(), channelID)) {        //is currently displayed channel, so should scroll to program. if different channel, left at 0.
                defaultPosition = todayProgramsCount;
                if (0 <= defaultPosition && defaultPosition < mPlayerInfoBarHorizontalAdapter.getItemCount()) {
                    scrollToPosition(defaultPosition);
                }
            }
        }

        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                toggleFullDescriptionInCell(false);
            }
        });

        return defaultPosition;
    }

    /**
     * While scrolling, the adapter gets a null holder with isScrolling true; when idle it gets the
     * holder of the first fully visible cell, or null if none is fully visible or bound.
     * notifyRecord is the one caller here that passes true.
     */
    public void toggleFullDescriptionInCell(final boolean shouldForceForwardFullDescription) {
        if (mPlayerInfoBarHorizontalAdapter != null) {
            RecyclerView.ViewHolder currentInfoBarVH = null;

            if (!mIsScrolling) {
                int visibleChild = mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (visibleChild != RecyclerView.NO_POSITION) {
                    currentInfoBarVH = findViewHolderForAdapterPosition(visibleChild);
                }
            }

            mPlayerInfoBarHorizontalAdapter.toggleFullDescriptionInCell(mIsScrolling, currentInfoBarVH, shouldForceForwardFullDescription);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the click listener first, then stops listening for channel updates.
        if (mPlayerInfoBarHorizontalAdapter != null) {
            mPlayerInfoBarHorizontalAdapter.setInfoBarClickListener(null);
        }

        //un-listen to data manager
        CTVDataManager.getInstance().removeChannelsListeners(this);
    }

    /**
     * Returns false only when detached; while attached every key and action, including keys it
     * ignores, is reported as consumed.
     */
    public boolean consumeKeyDownEvent(KeyEvent event) {
        if (!isAttachedToWindow()) {
            return false;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Uses the first visible cell, which may be only partly on screen, as the cell the key
            // acts on.
            int firstVisibleItem = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            RecyclerView.ViewHolder viewHolder = firstVisibleItem == RecyclerView.NO_POSITION ? null : findViewHolderForAdapterPosition(firstVisibleItem);

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    mHorizontalScrollDirection = KeyEvent.KEYCODE_DPAD_LEFT;

                    // When idle, the adapter may take the press for the current cell; otherwise
                    // the view scrolls by minus one cell width only while the first fully visible
                    // position is below itemCount - 2. With 10 items that means positions up to 7,
                    // and NO_POSITION (-1) also passes.
                    if (isIdle() && mPlayerInfoBarHorizontalAdapter != null && mPlayerInfoBarHorizontalAdapter.consumeHorizontalClick(viewHolder, true)) {
                        //do nothing.
                    } else if (mPlayerInfoBarHorizontalAdapter != null && mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition() < mPlayerInfoBarHorizontalAdapter.getItemCount() - 2) {
                        // A null holder gives a zero-distance scroll.
                        smoothScrollBy(viewHolder == null ? 0 : -viewHolder.itemView.getWidth(), 0);
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    mHorizontalScrollDirection = KeyEvent.KEYCODE_DPAD_RIGHT;

                    // Mirrors the left case, except the scroll is skipped when the first visible
                    // position is 0.
                    if (isIdle() && mPlayerInfoBarHorizontalAdapter != null && mPlayerInfoBarHorizontalAdapter.consumeHorizontalClick(viewHolder, false)) {
                        //do nothing.
                    } else if (firstVisibleItem == 0) {
                        //do nothing.
                    } else {
                        smoothScrollBy(viewHolder == null ? 0 : viewHolder.itemView.getWidth(), 0);
                    }
                    return true;

                default:
                    return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // On release the direction is recorded again before alignItem reads it.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    mHorizontalScrollDirection = KeyEvent.KEYCODE_DPAD_LEFT;
                    alignItem();
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    mHorizontalScrollDirection = KeyEvent.KEYCODE_DPAD_RIGHT;
                    alignItem();
                    return true;

                default:
                    return true;
            }
        }

        return true;
    }

    /**
     * Each change of the scrolling flag refreshes the description state of the visible cell.
     */
    private void setHorizontalScrollingStateChanged(boolean isStarted) {
        mIsScrolling = isStarted;
        toggleFullDescriptionInCell(false);
    }

    private boolean isIdle() {
        return !mIsScrolling;
    }

    /**
     * Forwards the click to the adapter for the first visible cell, whose holder may be null if
     * that position is not bound.
     */
    public boolean performInfoBarClick() {
        if (isIdle() && mPlayerInfoBarHorizontalAdapter != null) {
            int firstVisibleItem = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            RecyclerView.ViewHolder viewHolder = firstVisibleItem == RecyclerView.NO_POSITION ? null : findViewHolderForAdapterPosition(firstVisibleItem);

            return mPlayerInfoBarHorizontalAdapter.performInfoBarClick(viewHolder);
        }

        return false;
    }

    /**
     * Same gating as performInfoBarClick, passing the requested playback action to the adapter.
     */
    public boolean recordCurrentDisplayingProgram(IPlayerInfoBarClicked.PlayerInfoBarClickType playbackAction) {
        if (isIdle() && mPlayerInfoBarHorizontalAdapter != null) {
            int firstVisibleItem = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            RecyclerView.ViewHolder viewHolder = firstVisibleItem == RecyclerView.NO_POSITION ? null : findViewHolderForAdapterPosition(firstVisibleItem);

            return mPlayerInfoBarHorizontalAdapter.forceRecordCurrentDisplayingProgram(viewHolder, playbackAction);
        }

        return false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // Only the first nonzero horizontal move while idle flips the state; later moves only
        // reach the listener.
        if (isIdle() && dx != 0) {
            setHorizontalScrollingStateChanged(true);
        }

        //communicate to the outside
        if (mHorizontalScrollListener != null) {
            // The listener receives every dx, including 0.
            mHorizontalScrollListener.onHorizontalScroll(dx);
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
        // Returns early when detached, so no settle handling or listener call happens then.
        if (!isAttachedToWindow()) {
            return;
        }

        // Starts from the current flag; only the IDLE branch below can turn it true, so the
        // outside listener is told only with newState equal to SCROLL_STATE_IDLE.
        boolean isIdle = isIdle();

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mShouldFixAlignOnIdle) {
                // Cleared before the correcting scroll, so the idle state that follows it takes
                // the else branch and ends the scroll.
                mShouldFixAlignOnIdle = false;

                int visibleChild = mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (visibleChild == RecyclerView.NO_POSITION) {
                    visibleChild = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
                }

                ViewHolder viewHolder = visibleChild == RecyclerView.NO_POSITION ? null : findViewHolderForAdapterPosition(visibleChild);
                if (viewHolder != null) {
                    // Distance from the cell's right edge to the view's width; for example a right
                    // edge at 1100 in a 1080-wide view scrolls 20 more and stays in the scrolling
                    // state.
                    int leftToScroll = viewHolder.itemView.getRight() - getWidth();
                    smoothScrollBy(leftToScroll, 0);

                    isIdle = leftToScroll == 0;
                }
            } else {
                isIdle = true;
            }
        }

        // Reports only the change from scrolling to settled, not every state change.
        if (mIsScrolling && isIdle) {
            setHorizontalScrollingStateChanged(false);

            if (mHorizontalScrollStateChangedListener != null) {
                //communicate to the outside
                mHorizontalScrollStateChangedListener.onScrollStateChanged(newState, mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition() == 0, mSmoothScrollLinearLayoutManager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1);
            }
        }
    }

    /**
     * Going right aligns to the first visible cell even if partly shown; going left aligns to the
     * first fully visible one. The flag set here makes the next idle state run a final edge
     * correction.
     */
    private void alignItem() {
        if (!isAttachedToWindow() || mSmoothScrollLinearLayoutManager == null) {
            return;
        }

        mShouldFixAlignOnIdle = true;

        if (mHorizontalScrollDirection == KeyEvent.KEYCODE_DPAD_RIGHT) {
            int visibleChild = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            if (0 <= visibleChild && visibleChild < getAdapter().getItemCount()) {
                smoothScrollToPosition(visibleChild);
            }
        } else {
            int visibleChild = mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (0 <= visibleChild && visibleChild < getAdapter().getItemCount()) {
                smoothScrollToPosition(visibleChild);
            }
        }
    }

    /**
     * Passes true so the adapter is told to force the forward full description.
     */
    public void notifyRecord() {
        if (mPlayerInfoBarHorizontalAdapter != null) {
            toggleFullDescriptionInCell(true);
        }
    }

    /**
     * Returns false while scrolling or without an adapter; otherwise the adapter decides whether
     * the back press was used by the first visible cell.
     */
    public boolean consumeInfoBarBackPress() {
        if (isIdle() && mPlayerInfoBarHorizontalAdapter != null) {
            int firstVisibleItem = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            RecyclerView.ViewHolder viewHolder = firstVisibleItem == RecyclerView.NO_POSITION ? null : findViewHolderForAdapterPosition(firstVisibleItem);

            return mPlayerInfoBarHorizontalAdapter.consumeInfoBarBackPress(viewHolder);
        }

        return false;
    }

    public Object getCurrentItem() {
        if (isIdle() && mPlayerInfoBarHorizontalAdapter != null) {
            int firstVisibleItem = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();

            // The raw position is passed on, so the adapter may receive NO_POSITION (-1).
            return mPlayerInfoBarHorizontalAdapter.getCurrentItem(firstVisibleItem);
        }

        return null;
    }

    @Override
    public void onSubscribedChannelsCompleted(boolean success, boolean isUpdateFromBackButtonPress) {
        if (mPlayerInfoBarHorizontalAdapter instanceof LiveInfoBarHorizontalAdapter) {
            LiveInfoBarHorizontalAdapter mLiveInfoBarHorizontalAdapter = (LiveInfoBarHorizontalAdapter) mPlayerInfoBarHorizontalAdapter;

            if (isUpdateFromBackButtonPress) {
                int newPastProgramsCount = mLiveInfoBarHorizontalAdapter.addPastProgramsToData();
                if (mPastProgramsUpdatedListener != null) {
                    mPastProgramsUpdatedListener.onPastProgramsUpdated(newPastProgramsCount);
                }
            } else {
                mLiveInfoBarHorizontalAdapter.addFutureProgramsToData();
                if (mPastProgramsUpdatedListener != null) {
                    mPastProgramsUpdatedListener.onFutureProgramsUpdated();
                }
            }
        }
    }

    @Override
    public void onUnSubscribedChannelsCompleted(boolean success) {
        //do nothing here
    }
}
