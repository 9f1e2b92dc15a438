/*
 * A LinearLayoutManager whose smooth scrolls run at a fixed speed and, on the horizontal axis, end
 * with the target aligned to the end of the list. init picks a milliseconds-per-inch value from
 * the orientation. smoothScrollToPosition builds an anonymous HorizontalSnappedSmoothScroller that
 * takes its direction from this manager, turns that value into a per-pixel speed, and starts it
 * toward the requested position.
 */
package com.zenbezo.cellcomtv.views.player;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager
{
    /**
     * Time in milliseconds to scroll one inch; both axes use the same value.
     */
    private static final float MILLISECONDS_PER_INCH_HORIZONTAL = 50f;
    private static final float MILLISECONDS_PER_INCH_VERTICAL = 50f;

    private float mMillisPerInch;

    public SmoothScrollLinearLayoutManager(Context context)
    {
        super(context);

        init();
    }

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);

        init();
    }

    public SmoothScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init()
    {
        // Read once after the superclass constructor has set the orientation; a later
        // setOrientation call does not update mMillisPerInch, and it stays 0 if neither case
        // matches.
        int orientation = getOrientation();

        switch (orientation)
        {
            case LinearLayoutManager.HORIZONTAL:
            {
                mMillisPerInch = MILLISECONDS_PER_INCH_HORIZONTAL;
                break;
            }

            case LinearLayoutManager.VERTICAL:
            {
                mMillisPerInch = MILLISECONDS_PER_INCH_VERTICAL;
                break;
            }
        }
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        LinearSmoothScroller linearSmoothScroller = new HorizontalSnappedSmoothScroller(SmoothScrollLinearLayoutManager.this, recyclerView.getContext())
        {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition)
            {
                int orientation = getOrientation();

                if (orientation != LinearLayoutManager.VERTICAL)
                {
                    // Any non-vertical orientation scrolls along x; the layout manager picks the
                    // direction toward the target.
                    return SmoothScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // A vertical layout always scrolls toward higher positions, wherever the target
                // lies.
                return new PointF(0, 1);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
            {
                // Example: at 320 dpi this gives 50 / 320 = 0.15625 ms per pixel, so 1000 pixels
                // take about 156 ms.
                return mMillisPerInch / (float) displayMetrics.densityDpi;
            }

        };

        // startSmoothScroll reads the target when it begins, so the target is set first.
        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * A LinearSmoothScroller that takes its direction from the given manager and, horizontally,
     * aligns the target's end with the list's end.
     */
    private static class HorizontalSnappedSmoothScroller extends LinearSmoothScroller
    {
        private SmoothScrollLinearLayoutManager layoutManager;

        public HorizontalSnappedSmoothScroller(SmoothScrollLinearLayoutManager layoutManager, Context context)
        {
            super(context);
            this.layoutManager = layoutManager;
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition)
        {
            // LinearLayoutManager returns a vector pointing toward the target, or null when the
            // list has no children.
            return layoutManager.computeScrollVectorForPosition(targetPosition);
        }


        @Override
        protected int getHorizontalSnapPreference()
        {
            return SNAP_TO_END;
        }
    }
}
