/*
 * Sends vertical moves in a premium-packages layout to views that the listener picks. Down from
 * the view with the channel item layout ID goes to the un-purchased packages view, and up from the
 * view with the close button ID goes to the purchased packages view. Both IDs are matched against
 * the focused view itself, so only those exact views trigger the redirect. Any other view or
 * direction, a missing listener, or a null answer leaves the choice to FrameLayout's own search.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtv.R;

public class FocusManageablePremiumPackagesFrameLayout extends FrameLayout {

    public interface PremiumPackagesFocusListener {
        View goToUnPurchasedPackagesView();
        View goToPurchasedPackagesView();
    }

    /**
     * Checked for null before each call; setListener may replace it at any time.
     */
    PremiumPackagesFocusListener mListener;

    public FocusManageablePremiumPackagesFrameLayout(Context context) {
        super(context);
    }

    public FocusManageablePremiumPackagesFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageablePremiumPackagesFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusManageablePremiumPackagesFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setListener(PremiumPackagesFocusListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Stays null unless one of the two redirect cases applies and the listener returns a view.
        View nextFocusView=null;
        switch (focused.getId()){

            case R.id.item_premium_channels_layout:
                if(direction==View.FOCUS_DOWN){
                    if(mListener!=null) nextFocusView=mListener.goToUnPurchasedPackagesView();
                }
                break;

            case R.id.premium_channels_close_button:
                if(direction==View.FOCUS_UP){
                    if(mListener!=null) nextFocusView=mListener.goToPurchasedPackagesView();
                }
                break;
        }
        if(nextFocusView!=null) return nextFocusView;

        return super.focusSearch(focused, direction);
    }
}
