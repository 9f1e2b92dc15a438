/*
 * Shows a horizontal strip of info-bar cells, either for a sorted list of episodes or for a live
 * channel's program guide, and drives it from remote-control key events. setKVodData or
 * setLiveData builds a fresh adapter, scrolls to the current item and, on a later main-thread
 * turn, refreshes the description of the cell in view. A key press first offers the first visible
 * cell to the adapter and otherwise scrolls by one cell width. A key release asks alignItem to
 * snap, and onScrollStateChanged finishes the snap once scrolling stops. mIsScrolling gates
 * clicks, record, back-press and item queries, and bus events received while attached extend the
 * guide or re-center it.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.kaltura.adapters.KLiveInfoBarHorizontalAdapter;
import com.zenbezo.cellcomtv.kaltura.adapters.KVodInfoBarHorizontalAdapter;
import com.zenbezo.cellcomtv.kaltura.fragments.KAbsInfoBarHorizontalAdapter;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.views.player.SmoothScrollLinearLayoutManager;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.comparators.EpisodesComparator;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KHorizontalPlayerRecyclerView extends RecyclerView implements EventObserver {

    /**
     * Replaced by each setKVodData or setLiveData call and null until one of them runs, so the
     * methods below test it for null or use instanceof before touching it.
     */
    private KAbsInfoBarHorizontalAdapter mPlayerInfoBarHorizontalAdapter;

    /**
     * Set by alignItem on key release and cleared at the next idle scroll state, where it triggers
     * one corrective scroll that brings the first visible cell's right edge to the view's right
     * edge.
     */
    private boolean mShouldFixAlignOnIdle = false;
    /**
     * True from the first horizontal movement in onScrolled until onScrollStateChanged decides
     * scrolling is over. While true, toggleFullDescriptionInCell passes no cell, and the click,
     * record, back-press and current-item methods return false or null.
     */
    private boolean mIsScrolling = false;

    /**
     * Reported only when a scroll ends, together with whether adapter position 0 and the last
     * adapter position are among the visible cells.
     */
    public interface HorizontalScrollStateChangedCallback{
        void onScrollStateChanged(int newState, boolean isFirstItemDisplaying, boolean isLastItemDisplaying);
    }

    public interface HorizontalScrollCallback{
        void onHorizontalScroll(int dx);
    }

    /**
     * onPastProgramsUpdated receives the count returned by the live adapter's
     * addPastProgramsToData.
     */
    public interface PastProgramsUpdatedCallback{
        void onPastProgramsUpdated(int addedPastItemCount);
        void onFutureProgramsUpdated();
    }

    private SmoothScrollLinearLayoutManager mSmoothScrollLinearLayoutManager;
    private HorizontalScrollStateChangedCallback mHorizontalScrollStateChangedListener;
    private HorizontalScrollCallback mHorizontalScrollListener;
    private PastProgramsUpdatedCallback mPastProgramsUpdatedListener;
    /**
     * The last D-pad direction seen, stored as a KeyEvent key code, which alignItem uses to pick
     * the position to snap to. It stays 0 until the first arrow key.
     */
    private int mHorizontalScrollDirection;

    public KHorizontalPlayerRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public KHorizontalPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KHorizontalPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setHorizontalScrollStateChangedListener(HorizontalScrollStateChangedCallback listener){
        mHorizontalScrollStateChangedListener = listener;
    }

    public void setHorizontalScrollListener(HorizontalScrollCallback listener){
        mHorizontalScrollListener = listener;
    }

    public void setPastProgramsUpdatedListener(PastProgramsUpdatedCallback listener){
        mPastProgramsUpdatedListener = listener;
    }

    /**
     * Called by every constructor. The horizontal, non-reversed layout manager is kept in a field
     * because the position lookups below need its find methods.
     */
    public void init(){
        mSmoothScrollLinearLayoutManager = new SmoothScrollLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mSmoothScrollLinearLayoutManager);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens only while attached, and onDetachedFromWindow removes it, so bus
        // events reach only an attached view.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_EPG_UPDATE_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_PROGRAMS_COMPLETE, this);
        // The view never takes focus itself; keys reach it through consumeKeyDownEvent.
        setFocusable(false);
    }

    public void setKVodData(List<KalturaMediaAsset> data, int currentIndex, KIPlayerInfoBarClicked kInfoBarClicked, boolean isAligned){
        mPlayerInfoBarHorizontalAdapter = new KVodInfoBarHorizontalAdapter();
        // Sorting a copy leaves the caller's list in its order, which is the order the incoming
        // currentIndex refers to.
        List<KalturaMediaAsset> specificVodSeasonList = new ArrayList<>();
        specificVodSeasonList.addAll(data);
        EpisodesComparator episodesComparator = new EpisodesComparator();
        episodesComparator.setAscOrder(true);
        Collections.sort(specificVodSeasonList, episodesComparator);
        // Maps the index into sorted order by finding the same element, so currentIndex must be a
        // valid index into data. For example, if the ascending comparator moves the element at
        // index 0 to the end of three, currentIndex becomes 2.
        currentIndex = specificVodSeasonList.indexOf(data.get(currentIndex));
        ((KVodInfoBarHorizontalAdapter)mPlayerInfoBarHorizontalAdapter).setData(specificVodSeasonList);
        ((KVodInfoBarHorizontalAdapter)mPlayerInfoBarHorizontalAdapter).setInfoBarClickListener(kInfoBarClicked);
        if(mPlayerInfoBarHorizontalAdapter instanceof KVodInfoBarHorizontalAdapter){
            ((KVodInfoBarHorizontalAdapter)mPlayerInfoBarHorizontalAdapter).setCurrentPlayingEpisodePosition(currentIndex);
        }
        setAdapter(mPlayerInfoBarHorizontalAdapter);
        // Scrolls only for an index from 0 to itemCount-1, so a -1 from indexOf leaves the scroll
        // position as it is.
        if(currentIndex >= 0)
            if(currentIndex < mPlayerInfoBarHorizontalAdapter.getItemCount())
                scrollToPosition(currentIndex);
        // Posted to the main handler so the visible-cell lookup runs after this call returns, once
        // the view has had a chance to lay out the new adapter.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                toggleFullDescriptionInCell(false);
            }
        });
    }

    /**
     * Returns the live adapter's current-program position. The view scrolls there only when it is
     * from 1 to itemCount-1; 0 or a negative value is returned without scrolling.
     */
    public int setLiveData(KalturaMediaAsset mediaAsset, String imageBaseUrl, String imageLogoUrl, int correctImageWidth, int correctImageHeight, KIPlayerInfoBarClicked kInfoBarClicked){
        mPlayerInfoBarHorizontalAdapter = new KLiveInfoBarHorizontalAdapter();
        ((KLiveInfoBarHorizontalAdapter)mPlayerInfoBarHorizontalAdapter).setData(mediaAsset, imageBaseUrl, imageLogoUrl, correctImageWidth, correctImageHeight);
        mPlayerInfoBarHorizontalAdapter.setInfoBarClickListener(kInfoBarClicked);
        setAdapter(mPlayerInfoBarHorizontalAdapter);
        int currentIndex = ((KLiveInfoBarHorizontalAdapter)mPlayerInfoBarHorizontalAdapter).getCurrentLiveProgramPosition();
        if(currentIndex > 0) {
            if (currentIndex < mPlayerInfoBarHorizontalAdapter.getItemCount()) {
                scrollToPosition(currentIndex);
            }
        }
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                toggleFullDescriptionInCell(false);
            }
        });
        return currentIndex;
    }

    public void toggleFullDescriptionInCell(boolean shouldDisplayFullDescription){
        if(mPlayerInfoBarHorizontalAdapter != null) {
            // While scrolling, no cell is looked up, so the adapter gets a null holder together
            // with isScrolling true. At rest it gets the first fully visible cell, or null when no
            // cell is fully visible or that holder is not found.
            int position = mIsScrolling ? NO_POSITION : mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            ViewHolder currentVisibleViewHolder = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
            mPlayerInfoBarHorizontalAdapter.toggleFullDescriptionInCell(mIsScrolling, currentVisibleViewHolder, shouldDisplayFullDescription);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_EPG_UPDATE_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_PROGRAMS_COMPLETE, this);
    }

    /**
     * Returns false only when detached; every other event counts as consumed, including keys other
     * than left and right.
     */
    public boolean consumeKeyDownEvent(KeyEvent event) {
        if (!isAttachedToWindow()) {
            return false; // We didn't consume
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first visible cell, which may be only partly shown, is both the target offered
            // to the adapter and the source of the one-cell scroll width.
            int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            ViewHolder currentVisibleViewHolder = firstVisibleItemPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(firstVisibleItemPosition);
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT: // Right
                    mHorizontalScrollDirection = KeyEvent.KEYCODE_DPAD_RIGHT;
                    if(isIdle()){
                        // At rest the adapter may handle the press inside the current cell, with
                        // false meaning right; if it does, no scroll happens.
                        if(mPlayerInfoBarHorizontalAdapter != null && mPlayerInfoBarHorizontalAdapter.consumeHorizontalClick(currentVisibleViewHolder, false)){
                            return true;
                        }
                    }
                    // Right scrolls by the cell's width toward higher positions and is skipped
                    // when position 0 is first visible. For example, a 400px cell at position 3
                    // gives smoothScrollBy(400, 0); a null holder gives a zero scroll.
                    if(firstVisibleItemPosition != 0) {
                        int viewWidth = currentVisibleViewHolder == null ? 0 : currentVisibleViewHolder.itemView.getWidth();
                        smoothScrollBy(viewWidth, 0);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT: // Left
                    mHorizontalScrollDirection = KeyEvent.KEYCODE_DPAD_LEFT;
                    if(isIdle()){
                        if(mPlayerInfoBarHorizontalAdapter != null && mPlayerInfoBarHorizontalAdapter.consumeHorizontalClick(currentVisibleViewHolder, true)){
                            return true;
                        }
                    }
                    // Left scrolls by minus the cell width only while the first fully visible
                    // position is below itemCount-2. With 10 items that means positions up to 7,
                    // or NO_POSITION (-1).
                    if(mPlayerInfoBarHorizontalAdapter != null && mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition() < mPlayerInfoBarHorizontalAdapter.getItemCount() - 2) {
                        int viewWidth = currentVisibleViewHolder == null ? 0 : -currentVisibleViewHolder.itemView.getWidth();
                        smoothScrollBy(viewWidth, 0);
                    }
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // On release the direction is recorded again and alignItem starts the snap, which
            // onScrollStateChanged completes at idle.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT: { // Right
                    mHorizontalScrollDirection = KeyEvent.KEYCODE_DPAD_RIGHT;
                    alignItem();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: { // Left
                    mHorizontalScrollDirection = KeyEvent.KEYCODE_DPAD_LEFT;
                    alignItem();
                    break;
                }
                default:
                    break;
            }
        }

        // we consumed the event
        return true;
    }

    /**
     * This is the only place mIsScrolling changes, and each change is passed to the adapter
     * through toggleFullDescriptionInCell.
     */
    private void setHorizontalScrollingStateChanged(boolean isScrolling){
        mIsScrolling = isScrolling;
        toggleFullDescriptionInCell(false);
    }

    private boolean isIdle(){
        return !mIsScrolling;
    }

    /**
     * Like the record, back-press and current-item methods below, this works only at rest and on
     * the first visible cell. It returns false while scrolling, before data is set, or when the
     * adapter declines.
     */
    public boolean performInfoBarClick() {
        if(isIdle() && mPlayerInfoBarHorizontalAdapter != null) {
            int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            ViewHolder currentVisibleViewHolder = firstVisibleItemPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(firstVisibleItemPosition);
            return mPlayerInfoBarHorizontalAdapter.performInfoBarClick(currentVisibleViewHolder);
        }
        return false;
    }

    public boolean recordCurrentDisplayingProgram(KIPlayerInfoBarClicked.PlayerInfoBarClickType playerInfoBarClickType) {
        if(isIdle() && mPlayerInfoBarHorizontalAdapter != null) {
            int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            ViewHolder currentVisibleViewHolder = firstVisibleItemPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(firstVisibleItemPosition);
            return mPlayerInfoBarHorizontalAdapter.forceRecordCurrentDisplayingProgram(currentVisibleViewHolder, playerInfoBarClickType);
        }
        return false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Any nonzero dx while idle marks scrolling as started, while the listener receives every
        // dx, including 0.
        if(isIdle() && dx != 0){
            setHorizontalScrollingStateChanged(true);
        }
        if(mHorizontalScrollListener != null){
            mHorizontalScrollListener.onHorizontalScroll(dx);
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
        if (!isAttachedToWindow()) {
            return;
        }

        // Starts from the current flag. If the view is already idle, the final branch does nothing
        // because it also needs mIsScrolling true.
        boolean isIdle = isIdle();

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // After a key release, the first idle state triggers one corrective scroll instead of
            // ending the scroll: dx is the right edge of the first fully visible cell, or else the
            // first visible one, minus the view width. A right edge of 1030 in a 1000-wide view
            // scrolls by 30. A dx of 0 ends the scroll here; otherwise the next idle state, with
            // the flag cleared, ends it.
            if(mShouldFixAlignOnIdle) {
                mShouldFixAlignOnIdle = false;
                int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if(firstVisibleItemPosition == RecyclerView.NO_POSITION){
                    firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
                }
                RecyclerView.ViewHolder viewHolder = firstVisibleItemPosition == RecyclerView.NO_POSITION ? null : findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (viewHolder != null) {
                    int currentItemsWidth = viewHolder.itemView.getRight();
                    int recyclerViewWidth = getWidth();
                    int dx = currentItemsWidth - recyclerViewWidth;
                    smoothScrollBy(dx, 0);
                    if (dx == 0) {
                        isIdle = true;

                    }
                }
            }else{
                // An idle state with no pending alignment ends the scroll at once.
                isIdle = true;
            }
        }

        // Runs once per scroll, because setHorizontalScrollingStateChanged(false) clears
        // mIsScrolling. The first and last visibility flags are computed after that refresh.
        if (mIsScrolling && isIdle) {
            setHorizontalScrollingStateChanged(false);
            if(mHorizontalScrollStateChangedListener != null){
                boolean isFirstItemDisplaying = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition() == 0;
                boolean isLastItemDisplaying = mSmoothScrollLinearLayoutManager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1;
                mHorizontalScrollStateChangedListener.onScrollStateChanged(newState, isFirstItemDisplaying, isLastItemDisplaying);
            }
        }
    }

    /**
     * Right snaps to the first visible position, which may be partly shown; left snaps to the
     * first fully visible one. In either case mShouldFixAlignOnIdle is set, even when no scroll is
     * started.
     */
    private void alignItem() {
        if(isAttachedToWindow() && mSmoothScrollLinearLayoutManager != null) {
            mShouldFixAlignOnIdle = true;
            if(mHorizontalScrollDirection == KeyEvent.KEYCODE_DPAD_RIGHT) {
                int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < getAdapter().getItemCount()) {
                    smoothScrollToPosition(firstVisibleItemPosition);
                }
            }else{
                int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < getAdapter().getItemCount()) {
                    smoothScrollToPosition(firstVisibleItemPosition);
                }
            }
        }
    }

    /**
     * Unlike the posted calls after setting data, this asks the adapter to show the full
     * description.
     */
    public void notifyRecord() {
        if(mPlayerInfoBarHorizontalAdapter != null) {
            toggleFullDescriptionInCell(true);
        }
    }

    public boolean consumeInfoBarBackPress() {
        if(isIdle() && mPlayerInfoBarHorizontalAdapter != null) {
            int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            ViewHolder currentVisibleViewHolder = firstVisibleItemPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(firstVisibleItemPosition);
            return mPlayerInfoBarHorizontalAdapter.consumeInfoBarBackPress(currentVisibleViewHolder);
        }
        return false;
    }

    /**
     * Returns whatever the adapter maps to the first visible position, which may be NO_POSITION
     * (-1). Returns null while scrolling or before data is set.
     */
    public Object getCurrentDisplayingItem() {
        if(isIdle() && mPlayerInfoBarHorizontalAdapter != null) {
            int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            return mPlayerInfoBarHorizontalAdapter.getCurrentItem(firstVisibleItemPosition);
        }
        return null;
    }

    /**
     * Only a live adapter reacts. true adds older programs and false adds newer ones, and the
     * listener is told after the adapter's data changes.
     */
    public void onUpdateEpgComplete(boolean isPastUpdate) {
        if(mPlayerInfoBarHorizontalAdapter instanceof KLiveInfoBarHorizontalAdapter) {
            if (isPastUpdate) {
                int addedItemsCount = (((KLiveInfoBarHorizontalAdapter) mPlayerInfoBarHorizontalAdapter).addPastProgramsToData());
                if(mPastProgramsUpdatedListener != null){
                    mPastProgramsUpdatedListener.onPastProgramsUpdated(addedItemsCount);
                }
            } else {
                ((KLiveInfoBarHorizontalAdapter) mPlayerInfoBarHorizontalAdapter).addFutureProgramsToData();
                if(mPastProgramsUpdatedListener != null){
                    mPastProgramsUpdatedListener.onFutureProgramsUpdated();
                }
            }
        }
    }

    /**
     * Has no effect unless the episode adapter is in use.
     */
    public void setCurrentPosition(int currentIndex) {
        if(mPlayerInfoBarHorizontalAdapter instanceof KVodInfoBarHorizontalAdapter){
            ((KVodInfoBarHorizontalAdapter)mPlayerInfoBarHorizontalAdapter).setCurrentPlayingEpisodePosition(currentIndex);
        }
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        // The EPG event's data must be a non-null Boolean and is handled on the calling thread,
        // while the programs event is posted to the main handler before it touches the adapter.
        switch (eventType) {
            case KALTURA_EPG_UPDATE_COMPLETE:
                onUpdateEpgComplete((boolean) data);
                break;
            case KALTURA_PROGRAMS_COMPLETE:
                CellcomTvSDK.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(mPlayerInfoBarHorizontalAdapter instanceof KLiveInfoBarHorizontalAdapter){
                            KLiveInfoBarHorizontalAdapter liveInfoBarHorizontalAdapter = (KLiveInfoBarHorizontalAdapter) mPlayerInfoBarHorizontalAdapter;
                            int prevCurrentProgramIndex = liveInfoBarHorizontalAdapter.getCurrentLiveProgramPosition();
                            int currentProgramIndex = liveInfoBarHorizontalAdapter.updateCurrentProgramIndex();
                            // Re-scrolls only when the adapter's current program changed, and only
                            // to a position from 1 to itemCount-1, the same bounds as setLiveData.
                            if(prevCurrentProgramIndex != currentProgramIndex) {
                                if (currentProgramIndex > 0) {
                                    if (currentProgramIndex < mPlayerInfoBarHorizontalAdapter.getItemCount()) {
                                        scrollToPosition(currentProgramIndex);
                                    }
                                }
                            }
                        }
                    }
                });
                break;
        }
    }
}
