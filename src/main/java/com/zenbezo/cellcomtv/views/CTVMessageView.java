/*
 * A clickable notification message view that inflates its layout and forwards taps to an
 * IMessageViewCallback. It also redirects D-pad navigation: left and right keep focus in place, up
 * asks the callback to go to the top menu, and down moves to the view the callback returns.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class CTVMessageView extends ConstraintLayout implements View.OnClickListener {

    private static final String TAG = CTVMessageView.class.getSimpleName();
    private CTVTextView mTitle;
    private IMessageViewCallback mCallback;

    public CTVMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CTVMessageView(Context context) {
        super(context);
        init();
    }

    public CTVMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.notification_message_view_layout, this);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CTVLogUtils.d(TAG, "message clicked!!!");
        if (mCallback != null) {
            mCallback.onMessageClick();
        }
    }

    /**
     * Up keeps focus here even after calling goToTopMenu. Down without a callback falls through to
     * super.focusSearch(direction), which searches from this view rather than from the focused
     * child.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        switch (direction){
            case View.FOCUS_LEFT:
                return focused;
            case View.FOCUS_UP:
                if(mCallback != null) {
                    mCallback.goToTopMenu();
                }
                return focused;
            case View.FOCUS_RIGHT:
                return focused;
            case View.FOCUS_DOWN:
                if(mCallback != null){
                    return mCallback.goToRows();
                }
        }
        return super.focusSearch(direction);
    }

    public void setListener(IMessageViewCallback callback){
        mCallback = callback;
    }

    /**
     * The view returned by goToRows becomes the next focus target when moving down.
     */
    public interface IMessageViewCallback {

        void onMessageClick();

        void goToTopMenu();

        View goToRows();
    }
}
