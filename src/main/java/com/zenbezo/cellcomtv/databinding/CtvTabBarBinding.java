/*
 * Binds the tab bar layout into an existing parent: inflate adds the layout's views directly to
 * parent and then binds parent, so the root is the caller's container rather than a new view. bind
 * finds seven views by id: a clock view, a search drawable image and a divider image, a frame
 * layout that manages focus, the logo, and the search button with its layout. If any of them is
 * missing, binding stops with a NullPointerException naming the first one absent.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.ClockView;
import com.zenbezo.cellcomtv.views.FocusManageableTopBarFrameLayout;

import java.util.Objects;

public final class CtvTabBarBinding implements ViewBinding {
    /**
     * Typed as a plain View because bind keeps whatever it receives, with no cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ClockView clockView;

    @NonNull
    public final ImageView searchLeftDrawable;

    @NonNull
    public final ImageView searchRightDivider;

    @NonNull
    public final FocusManageableTopBarFrameLayout tabBarFrameLayout;

    @NonNull
    public final ImageView tabBarLogo;

    @NonNull
    public final CTVTextView tabBarSearchBtn;

    @NonNull
    public final RelativeLayout tabBarSearchBtnLayout;

    private CtvTabBarBinding(@NonNull View rootView, @NonNull ClockView clockView,
            @NonNull ImageView searchLeftDrawable, @NonNull ImageView searchRightDivider,
            @NonNull FocusManageableTopBarFrameLayout tabBarFrameLayout,
            @NonNull ImageView tabBarLogo, @NonNull CTVTextView tabBarSearchBtn,
            @NonNull RelativeLayout tabBarSearchBtnLayout) {
        this.rootView = rootView;
        this.clockView = clockView;
        this.searchLeftDrawable = searchLeftDrawable;
        this.searchRightDivider = searchRightDivider;
        this.tabBarFrameLayout = tabBarFrameLayout;
        this.tabBarLogo = tabBarLogo;
        this.tabBarSearchBtn = tabBarSearchBtn;
        this.tabBarSearchBtnLayout = tabBarSearchBtnLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no inflate without a parent, since the views need a container to be added into.
     */
    @NonNull
    public static CtvTabBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here, before any inflation, with a NullPointerException whose
        // message is "parent".
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the views into parent, so parent is what gets bound,
        // not a newly created child.
        inflater.inflate(R.layout.ctv_tab_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static CtvTabBarBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id" for the error below.
        int id;
        // Checks run from the clock view first to the search button layout last, and the first
        // missing view is the one reported.
        missingId: {
            id = R.id.clock_view;
            ClockView clockView = ViewBindings.findChildViewById(rootView, id);
            if (clockView == null) {
                break missingId;
            }

            id = R.id.search_left_drawable;
            ImageView searchLeftDrawable = ViewBindings.findChildViewById(rootView, id);
            if (searchLeftDrawable == null) {
                break missingId;
            }

            id = R.id.search_right_divider;
            ImageView searchRightDivider = ViewBindings.findChildViewById(rootView, id);
            if (searchRightDivider == null) {
                break missingId;
            }

            id = R.id.tab_bar_frame_layout;
            FocusManageableTopBarFrameLayout tabBarFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabBarFrameLayout == null) {
                break missingId;
            }

            id = R.id.tab_bar_logo;
            ImageView tabBarLogo = ViewBindings.findChildViewById(rootView, id);
            if (tabBarLogo == null) {
                break missingId;
            }

            id = R.id.tab_bar_search_btn;
            CTVTextView tabBarSearchBtn = ViewBindings.findChildViewById(rootView, id);
            if (tabBarSearchBtn == null) {
                break missingId;
            }

            id = R.id.tab_bar_search_btn_layout;
            RelativeLayout tabBarSearchBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabBarSearchBtnLayout == null) {
                break missingId;
            }

            // Unlike the bindings with a typed root, no cast happens here, so any View holding
            // these seven children binds.
            return new CtvTabBarBinding(rootView, clockView, searchLeftDrawable, searchRightDivider,
                    tabBarFrameLayout, tabBarLogo, tabBarSearchBtn, tabBarSearchBtnLayout);
        }
        // For example, a parent lacking the logo ends here with id set to tab_bar_logo, giving
        // "Missing required view with ID: <package>:id/tab_bar_logo".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
