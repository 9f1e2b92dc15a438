/*
 * Binds the fragment_past_week layout to a RelativeLayout root and nine required children,
 * including a ViewPager, a RecyclerView, a CTVProgressBar and a
 * FocusManageablePastWeekRelativeLayout. The two inflate overloads create the tree and pass it to
 * bind. bind resolves every child by id in a fixed order before the private constructor runs, so
 * each public field refers to a real view for the binding's lifetime. A missing child is reported
 * as a NullPointerException naming the first id not found, and the later ids are then not looked
 * up.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageablePastWeekRelativeLayout;

public final class FragmentPastWeekBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as RelativeLayout to match the cast in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView channelViewPagerHighlightSelector;

    @NonNull
    public final LinearLayout channelsDividerLayout;

    @NonNull
    public final ViewPager channelsViewPager;

    @NonNull
    public final ImageView daysDivider;

    @NonNull
    public final RecyclerView daysRecyclerView;

    @NonNull
    public final CTVTextView everythingAiredOnChannelTextView;

    /**
     * Requires the view with this id to be a FocusManageablePastWeekRelativeLayout; a view of
     * another type with the same id fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public final FocusManageablePastWeekRelativeLayout focusManageableLayout;

    @NonNull
    public final CTVProgressBar loadingProgramsProgress;

    @NonNull
    public final FrameLayout programsContainer;

    /**
     * Private, so instances come only from bind after the null checks; the argument order there
     * must follow this parameter list.
     */
    private FragmentPastWeekBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView channelViewPagerHighlightSelector,
            @NonNull LinearLayout channelsDividerLayout, @NonNull ViewPager channelsViewPager,
            @NonNull ImageView daysDivider, @NonNull RecyclerView daysRecyclerView,
            @NonNull CTVTextView everythingAiredOnChannelTextView,
            @NonNull FocusManageablePastWeekRelativeLayout focusManageableLayout,
            @NonNull CTVProgressBar loadingProgramsProgress,
            @NonNull FrameLayout programsContainer) {
        this.rootView = rootView;
        this.channelViewPagerHighlightSelector = channelViewPagerHighlightSelector;
        this.channelsDividerLayout = channelsDividerLayout;
        this.channelsViewPager = channelsViewPager;
        this.daysDivider = daysDivider;
        this.daysRecyclerView = daysRecyclerView;
        this.everythingAiredOnChannelTextView = everythingAiredOnChannelTextView;
        this.focusManageableLayout = focusManageableLayout;
        this.loadingProgramsProgress = loadingProgramsProgress;
        this.programsContainer = programsContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPastWeekBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPastWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never lets the inflater attach, since it would then return the parent while bind needs
        // the layout's root; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_past_week, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPastWeekBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if loading_programs_progress is absent, the seven lookups before it pass, id
        // keeps that value through the break, and programs_container is never searched.
        missingId: {
            id = R.id.channel_view_pager_highlight_selector;
            ImageView channelViewPagerHighlightSelector = ViewBindings.findChildViewById(rootView, id);
            if (channelViewPagerHighlightSelector == null) {
                break missingId;
            }

            id = R.id.channels_divider_layout;
            LinearLayout channelsDividerLayout = ViewBindings.findChildViewById(rootView, id);
            if (channelsDividerLayout == null) {
                break missingId;
            }

            id = R.id.channels_view_pager;
            ViewPager channelsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (channelsViewPager == null) {
                break missingId;
            }

            id = R.id.days_divider;
            ImageView daysDivider = ViewBindings.findChildViewById(rootView, id);
            if (daysDivider == null) {
                break missingId;
            }

            id = R.id.days_recycler_view;
            RecyclerView daysRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (daysRecyclerView == null) {
                break missingId;
            }

            id = R.id.everything_aired_on_channel_text_view;
            CTVTextView everythingAiredOnChannelTextView = ViewBindings.findChildViewById(rootView, id);
            if (everythingAiredOnChannelTextView == null) {
                break missingId;
            }

            id = R.id.focus_manageable_layout;
            // Finds the view at any depth below the root, but not the root itself.
            FocusManageablePastWeekRelativeLayout focusManageableLayout = ViewBindings.findChildViewById(rootView, id);
            if (focusManageableLayout == null) {
                break missingId;
            }

            id = R.id.loading_programs_progress;
            CTVProgressBar loadingProgramsProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgramsProgress == null) {
                break missingId;
            }

            id = R.id.programs_container;
            FrameLayout programsContainer = ViewBindings.findChildViewById(rootView, id);
            if (programsContainer == null) {
                break missingId;
            }

            return new FragmentPastWeekBinding((RelativeLayout) rootView,
                    channelViewPagerHighlightSelector, channelsDividerLayout, channelsViewPager,
                    daysDivider, daysRecyclerView, everythingAiredOnChannelTextView,
                    focusManageableLayout, loadingProgramsProgress, programsContainer);
        }
        // The message carries the id's package:id/name form from the root's resources; an id
        // unknown to them throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
