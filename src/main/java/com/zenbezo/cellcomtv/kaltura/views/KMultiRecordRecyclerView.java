/*
 * A horizontal strip of record-choice buttons that starts near its middle and is stepped one
 * button at a time by its owner. It reports record-program or record-series depending on which
 * button is first fully visible once scrolling has stopped. onScrollStateChanged keeps
 * mScrollState, and getRecordType answers only while that state is idle.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.adapters.player.MultiRecordButtonAdapter;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked.PlayerInfoBarClickType;
import com.zenbezo.cellcomtv.views.player.SmoothScrollLinearLayoutManager;

public class KMultiRecordRecyclerView extends RecyclerView {

    private MultiRecordButtonAdapter mMultiRecordButtonAdapter;
    /**
     * The last state passed to onScrollStateChanged. It starts at 0, which is SCROLL_STATE_IDLE.
     */
    private int mScrollState;

    public KMultiRecordRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public KMultiRecordRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KMultiRecordRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private SmoothScrollLinearLayoutManager mSmoothScrollLinearLayoutManager;

    private void init(){
        mMultiRecordButtonAdapter = new MultiRecordButtonAdapter();
        setAdapter(mMultiRecordButtonAdapter);
        mSmoothScrollLinearLayoutManager = new SmoothScrollLinearLayoutManager(getContext(), HORIZONTAL, false);
        setLayoutManager(mSmoothScrollLinearLayoutManager);
        // Starts at the middle minus one for an odd count and at the middle for an even count: 5
        // buttons give 2 - 1 = 1, and 4 buttons give 2 - 0 = 2.
        int middlePosition = (mMultiRecordButtonAdapter.getItemCount() / 2);
        scrollToPosition(middlePosition - (mMultiRecordButtonAdapter.getItemCount() % 2));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void consumeHorizontalClick(boolean isRight) {
        if (isAttachedToWindow() && mSmoothScrollLinearLayoutManager != null && mMultiRecordButtonAdapter != null) {
            // Steps from the first fully visible button, falling back to the first partly visible
            // one. Targets before 0 or past the last button are ignored, so stepping stops at
            // either end.
            int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if(firstVisibleItemPosition == RecyclerView.NO_POSITION){
                firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            }
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return;
            }

            int position = firstVisibleItemPosition + (isRight ? 1 : -1);
            if (position >= 0 && position < mMultiRecordButtonAdapter.getItemCount()) {
                smoothScrollToPosition(position);
            }
        }
    }

    public PlayerInfoBarClickType getRecordType() {
        // Returns null while scrolling, while detached, or when no button is fully visible.
        if (isAttachedToWindow() && mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            int firstVisibleItemPosition = mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return null;
            }
            // even positions are record-program, odd positions are record-series.
            return firstVisibleItemPosition % 2 == 0 ? PlayerInfoBarClickType.RECORD_PROGRAM : PlayerInfoBarClickType.RECORD_SERIES;
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only records the state, which getRecordType reads.
        mScrollState = state;
    }
}
