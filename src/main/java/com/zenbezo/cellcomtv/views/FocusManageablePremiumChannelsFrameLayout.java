/*
 * Redirects two vertical moves in a premium-channels layout to views supplied by a listener. Down
 * from the channel item layout goes to the listener's back-button view, and up from the close
 * button goes to the listener's channel-packages list view. When no listener is set, when the
 * listener returns null, or when the view and direction match neither case, the normal FrameLayout
 * search decides.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtv.R;

public class FocusManageablePremiumChannelsFrameLayout extends FrameLayout {

    public interface PremiumChannelsFocusListener{
        View goToBackButton();
        View goToChannelsPackagesRecyclerView();
    }

    /**
     * Checked for null before each call, so it may stay unset.
     */
    PremiumChannelsFocusListener mListener;

    public void setListener(PremiumChannelsFocusListener listener) {
        this.mListener = listener;
    }

    public FocusManageablePremiumChannelsFrameLayout(Context context) {
        super(context);
    }

    public FocusManageablePremiumChannelsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageablePremiumChannelsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocusView=null;
        switch (focused.getId()){

            case R.id.item_premium_channels_layout:
                if(direction==View.FOCUS_DOWN){
                    if(mListener!=null) nextFocusView=mListener.goToBackButton();
                }
                break;

            case R.id.premium_channels_close_button:
                if(direction==View.FOCUS_UP){
                    if(mListener!=null) nextFocusView=mListener.goToChannelsPackagesRecyclerView();
                }
                break;
        }
        // A null from the listener falls through to the normal search rather than blocking the
        // move.
        if(nextFocusView!=null) return nextFocusView;

        return super.focusSearch(focused, direction);
    }
}
