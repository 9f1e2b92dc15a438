/*
 * Wraps the activity_settings layout. It holds the root RelativeLayout, which is also exposed as
 * activityParentalControl, a FrameLayout container, and a nested CtvTitleBarBinding for the title
 * bar view. bind looks up the two children in order, stops at the first missing one, and otherwise
 * builds the nested binding from the found title bar view.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout activityParentalControl;

    @NonNull
    public final FrameLayout settingsFrameLayoutContainer;

    @NonNull
    public final CtvTitleBarBinding settingsTitleBar;

    private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityParentalControl,
            @NonNull FrameLayout settingsFrameLayoutContainer,
            @NonNull CtvTitleBarBinding settingsTitleBar) {
        this.rootView = rootView;
        this.activityParentalControl = activityParentalControl;
        this.settingsFrameLayoutContainer = settingsFrameLayoutContainer;
        this.settingsTitleBar = settingsTitleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the new root. The manual addView needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message.
        int id;
        missingId: {
            // activityParentalControl is the root itself, cast rather than looked up, because
            // findChildViewById searches only below the root. The cast throws ClassCastException
            // for a root of another type.
            RelativeLayout activityParentalControl = (RelativeLayout) rootView;

            id = R.id.settings_frame_layout_container;
            FrameLayout settingsFrameLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (settingsFrameLayoutContainer == null) {
                break missingId;
            }

            id = R.id.settings_title_bar;
            // The title bar is fetched as a plain View because it is handed to
            // CtvTitleBarBinding.bind rather than stored directly.
            View settingsTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (settingsTitleBar == null) {
                break missingId;
            }
            CtvTitleBarBinding binding_settingsTitleBar = CtvTitleBarBinding.bind(settingsTitleBar);

            return new ActivitySettingsBinding((RelativeLayout) rootView, activityParentalControl,
                    settingsFrameLayoutContainer, binding_settingsTitleBar);
        }
        // Reached only by a break, with id naming the first missing child. For example, it names
        // settings_title_bar when the container exists but the title bar does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
