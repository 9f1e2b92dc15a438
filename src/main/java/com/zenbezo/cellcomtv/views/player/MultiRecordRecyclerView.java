/*
 * A horizontal carousel of record buttons in which the fully visible item decides the record type.
 * init creates the adapter and a SmoothScrollLinearLayoutManager and jumps to a position near the
 * middle. consumeHorizontalClick moves one item at a time with a smooth scroll, and
 * onScrollStateChanged stores the scroll state. getRecordType reads the current item only while
 * attached and idle, mapping even positions to program recording and odd ones to series recording.
 */
package com.zenbezo.cellcomtv.views.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.adapters.player.MultiRecordButtonAdapter;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;

public class MultiRecordRecyclerView extends RecyclerView
{
    private MultiRecordButtonAdapter mMultiRecordButtonAdapter;
    private SmoothScrollLinearLayoutManager mSmoothScrollLinearLayoutManager;
    /**
     * Starts at 0, which equals SCROLL_STATE_IDLE, so getRecordType works before any scroll has
     * happened.
     */
    private int mScrollState;

    public MultiRecordRecyclerView(Context context)
    {
        super(context);

        init();
    }

    public MultiRecordRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public MultiRecordRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init()
    {
        mMultiRecordButtonAdapter = new MultiRecordButtonAdapter();

        setAdapter(mMultiRecordButtonAdapter);

        mSmoothScrollLinearLayoutManager = new SmoothScrollLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        setLayoutManager(mSmoothScrollLinearLayoutManager);

        // Example: 5 items give 2 - 1 = 1, 4 items give 2 - 0 = 2, and 0 items give 0.
        int startPosition = (mMultiRecordButtonAdapter.getItemCount() / 2) - (mMultiRecordButtonAdapter.getItemCount() % 2);

        scrollToPosition(startPosition);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    public void consumeHorizontalClick(boolean isLeft)
    {
        if (isAttachedToWindow())
        {
            if (mSmoothScrollLinearLayoutManager != null && mMultiRecordButtonAdapter != null)
            {
                // When no item is fully visible, for example mid-scroll, the first partly visible
                // item is used instead.
                int position = mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

                if (position == RecyclerView.NO_POSITION)
                {
                    position = mSmoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
                }

                if (position != RecyclerView.NO_POSITION)
                {
                    // Left steps to the next position and right to the previous one, e.g. from 3
                    // left goes to 4 and right goes to 2.
                    if (isLeft)
                    {
                        position++;
                    }
                    else
                    {
                        position--;
                    }

                    // A step past either end is ignored, so the carousel does not wrap around.
                    if (position >= 0 && position < mMultiRecordButtonAdapter.getItemCount())
                    {
                        smoothScrollToPosition(position);
                    }
                }
            }
        }
    }

    public IPlayerInfoBarClicked.PlayerInfoBarClickType getRecordType()
    {
        // Returns null while detached or while a scroll is running, so a press during a scroll is
        // never mapped to an item that has only partly arrived.
        if (isAttachedToWindow() && mScrollState == RecyclerView.SCROLL_STATE_IDLE)
        {
            int targetPosition = mSmoothScrollLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

            if (targetPosition == RecyclerView.NO_POSITION)
            {
                return null;
            }

            // Example: position 2 gives RECORD_PROGRAM and position 3 gives RECORD_SERIES.
            return (targetPosition % 2 == 0 ? IPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_PROGRAM : IPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_SERIES);
        }

        return null;
    }

    @Override
    public void onScrollStateChanged(int state)
    {
        // Only stores the state, which getRecordType compares against SCROLL_STATE_IDLE.
        mScrollState = state;
    }
}
