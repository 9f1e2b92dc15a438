/*
 * Makes an invisible, focusable view below the search results whose only job is to report when it
 * takes focus. Each time focus arrives, the SearchFocusListener set through setListener gets
 * onGetFocus. Losing focus reports nothing.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * focus view, under search results
 */
public class SearchFocusView extends View {
    private static final String TAG = "SearchFocusView";
    SearchFocusListener mListener;

    public SearchFocusView(Context context) {
        super(context);
        initView();
    }

    public SearchFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SearchFocusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor calls this, so the view can take focus however it is created.
     */
    private void initView() {
        setFocusable(true);
    }

    public void setListener(SearchFocusListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // With no listener set, gaining focus does nothing beyond the default handling.
        if (gainFocus && mListener != null) {
            mListener.onGetFocus();
        }
    }

    /**
     * listener for search focus changed
     */
    public interface SearchFocusListener {
        void onGetFocus();
    }
}
