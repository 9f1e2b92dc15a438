/*
 * Binds the title bar layout, a LinearLayout root with a logo image and three text views. inflate
 * builds R.layout.ctv_title_bar and passes its root to bind. bind uses the root itself as
 * loginBarLayoutRoot and looks up the rest by id. The two login-bar ids are read from a different
 * R class than the logo and tab-bar title ids.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class CtvTitleBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object getRoot returns; bind assigns it without a lookup.
     */
    @NonNull
    public final LinearLayout loginBarLayoutRoot;

    @NonNull
    public final CTVTextView loginBarTitle;

    @NonNull
    public final CTVTextView loginBarTitleSeparator;

    @NonNull
    public final ImageView tabBarLogo;

    @NonNull
    public final CTVTextView tabBarTitle;

    private CtvTitleBarBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout loginBarLayoutRoot, @NonNull CTVTextView loginBarTitle,
            @NonNull CTVTextView loginBarTitleSeparator, @NonNull ImageView tabBarLogo,
            @NonNull CTVTextView tabBarTitle) {
        this.rootView = rootView;
        this.loginBarLayoutRoot = loginBarLayoutRoot;
        this.loginBarTitle = loginBarTitle;
        this.loginBarTitleSeparator = loginBarTitleSeparator;
        this.tabBarLogo = tabBarLogo;
        this.tabBarTitle = tabBarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CtvTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CtvTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies LayoutParams here. The root is added below when attachToParent is
        // true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.ctv_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CtvTitleBarBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id" for the error below.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException ahead of any missing-view error.
            LinearLayout loginBarLayoutRoot = (LinearLayout) rootView;

            // This id and the next are read from another package's R class, while the last two use
            // this package's R.
            id = com.cellcom.cellcom_tv.R.id.login_bar_title;
            CTVTextView loginBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginBarTitle == null) {
                break missingId;
            }

            id = com.cellcom.cellcom_tv.R.id.login_bar_title_separator;
            CTVTextView loginBarTitleSeparator = ViewBindings.findChildViewById(rootView, id);
            if (loginBarTitleSeparator == null) {
                break missingId;
            }

            id = R.id.tab_bar_logo;
            ImageView tabBarLogo = ViewBindings.findChildViewById(rootView, id);
            if (tabBarLogo == null) {
                break missingId;
            }

            id = R.id.tab_bar_title;
            CTVTextView tabBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabBarTitle == null) {
                break missingId;
            }

            // The root is cast twice, here and for loginBarLayoutRoot, and both refer to one
            // object.
            return new CtvTitleBarBinding((LinearLayout) rootView, loginBarLayoutRoot,
                    loginBarTitle, loginBarTitleSeparator, tabBarLogo, tabBarTitle);
        }
        // For example, without the separator, id holds login_bar_title_separator and the message
        // ends in ":id/login_bar_title_separator".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
