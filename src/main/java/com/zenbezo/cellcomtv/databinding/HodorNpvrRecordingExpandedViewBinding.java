/*
 * Binds a recording layout that is inflated straight into a parent container and exposes nine
 * required descendants: eight CTVTextView fields and one ImageView. inflate requires a non-null
 * parent, adds the layout content to it, and then binds with that parent as the root, so getRoot
 * returns the caller's container rather than a new view. bind can also be called on any existing
 * tree that contains these ids. Lookups run in a fixed order and stop at the first missing view
 * with a NullPointerException that names it, so a returned binding has no unset field.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class HodorNpvrRecordingExpandedViewBinding implements ViewBinding {
    /**
     * Holds whatever view bind received. After inflate this is the parent container, so hiding or
     * removing getRoot acts on that whole container.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CTVTextView npvrRecordingDate;

    @NonNull
    public final CTVTextView npvrRecordingDay;

    @NonNull
    public final CTVTextView npvrRecordingDeleteBtn;

    @NonNull
    public final CTVTextView npvrRecordingDescription;

    @NonNull
    public final CTVTextView npvrRecordingFailed;

    @NonNull
    public final ImageView npvrRecordingIcon;

    @NonNull
    public final CTVTextView npvrRecordingTime;

    @NonNull
    public final CTVTextView npvrRecordingTitle;

    @NonNull
    public final CTVTextView npvrRecordingWatchBtn;

    /**
     * Private so that instances come only from bind, after all nine views have been found.
     */
    private HodorNpvrRecordingExpandedViewBinding(@NonNull View rootView,
            @NonNull CTVTextView npvrRecordingDate, @NonNull CTVTextView npvrRecordingDay,
            @NonNull CTVTextView npvrRecordingDeleteBtn,
            @NonNull CTVTextView npvrRecordingDescription,
            @NonNull CTVTextView npvrRecordingFailed, @NonNull ImageView npvrRecordingIcon,
            @NonNull CTVTextView npvrRecordingTime, @NonNull CTVTextView npvrRecordingTitle,
            @NonNull CTVTextView npvrRecordingWatchBtn) {
        this.rootView = rootView;
        this.npvrRecordingDate = npvrRecordingDate;
        this.npvrRecordingDay = npvrRecordingDay;
        this.npvrRecordingDeleteBtn = npvrRecordingDeleteBtn;
        this.npvrRecordingDescription = npvrRecordingDescription;
        this.npvrRecordingFailed = npvrRecordingFailed;
        this.npvrRecordingIcon = npvrRecordingIcon;
        this.npvrRecordingTime = npvrRecordingTime;
        this.npvrRecordingTitle = npvrRecordingTitle;
        this.npvrRecordingWatchBtn = npvrRecordingWatchBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HodorNpvrRecordingExpandedViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front with the message parent, because the layout is added into
        // it rather than returned on its own.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
        // parent.
        inflater.inflate(R.layout.hodor_npvr_recording_expanded_view, parent);
        // Passing parent rather than the return value keeps the binding rooted at the container
        // that now holds the new children.
        return bind(parent);
    }

    @NonNull
    public static HodorNpvrRecordingExpandedViewBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that the failure path can report which id was absent.
        int id;
        // Each break jumps past the return to the throw. For example, if the first five text views
        // and the icon are found but npvr_recording_time is absent, id still holds that resource
        // and the message names it.
        missingId:
        {
            id = R.id.npvr_recording_date;
            CTVTextView npvrRecordingDate = ViewBindings.findChildViewById(rootView, id);
            if (npvrRecordingDate == null) {
                break missingId;
            }

            id = R.id.npvr_recording_day;
            CTVTextView npvrRecordingDay = ViewBindings.findChildViewById(rootView, id);
            if (npvrRecordingDay == null) {
                break missingId;
            }

            id = R.id.npvr_recording_delete_btn;
            CTVTextView npvrRecordingDeleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (npvrRecordingDeleteBtn == null) {
                break missingId;
            }

            id = R.id.npvr_recording_description;
            CTVTextView npvrRecordingDescription = ViewBindings.findChildViewById(rootView, id);
            if (npvrRecordingDescription == null) {
                break missingId;
            }

            id = R.id.npvr_recording_failed;
            CTVTextView npvrRecordingFailed = ViewBindings.findChildViewById(rootView, id);
            if (npvrRecordingFailed == null) {
                break missingId;
            }

            id = R.id.npvr_recording_icon;
            ImageView npvrRecordingIcon = ViewBindings.findChildViewById(rootView, id);
            if (npvrRecordingIcon == null) {
                break missingId;
            }

            id = R.id.npvr_recording_time;
            CTVTextView npvrRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (npvrRecordingTime == null) {
                break missingId;
            }

            id = R.id.npvr_recording_title;
            CTVTextView npvrRecordingTitle = ViewBindings.findChildViewById(rootView, id);
            if (npvrRecordingTitle == null) {
                break missingId;
            }

            id = R.id.npvr_recording_watch_btn;
            CTVTextView npvrRecordingWatchBtn = ViewBindings.findChildViewById(rootView, id);
            if (npvrRecordingWatchBtn == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. rootView is stored without a cast, so a
            // root of any View type is accepted.
            return new HodorNpvrRecordingExpandedViewBinding(rootView, npvrRecordingDate,
                    npvrRecordingDay, npvrRecordingDeleteBtn, npvrRecordingDescription,
                    npvrRecordingFailed, npvrRecordingIcon, npvrRecordingTime, npvrRecordingTitle,
                    npvrRecordingWatchBtn);
        }
        // Turns the numeric id into its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
