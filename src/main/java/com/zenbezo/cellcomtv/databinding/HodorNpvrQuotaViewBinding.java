/*
 * Binds a layout whose content is inflated straight into a parent supplied by the caller. inflate
 * adds that content to parent and then binds with parent itself as the root, so getRoot returns
 * the caller's container. bind finds three required descendants and throws a NullPointerException
 * that names the first one that is absent.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class HodorNpvrQuotaViewBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever view was passed to bind, not a view this class
     * created.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout quotaBoxes;

    @NonNull
    public final CTVTextView remainingTime;

    @NonNull
    public final CTVTextView totalTime;

    private HodorNpvrQuotaViewBinding(@NonNull View rootView, @NonNull LinearLayout quotaBoxes,
            @NonNull CTVTextView remainingTime, @NonNull CTVTextView totalTime) {
        this.rootView = rootView;
        this.quotaBoxes = quotaBoxes;
        this.remainingTime = remainingTime;
        this.totalTime = totalTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HodorNpvrQuotaViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails at once with a NullPointerException whose message is parent, because the layout
        // must be added into an existing container.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated content to parent, so no separate addView
        // call is needed.
        inflater.inflate(R.layout.hodor_npvr_quota_view, parent);
        // Binds from parent rather than from the inflated result, so the lookups cover the newly
        // added children and getRoot returns parent.
        return bind(parent);
    }

    @NonNull
    public static HodorNpvrQuotaViewBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks here to the throw, with id left at the resource that was not
        // found. For example, if total_time is absent after two successful lookups, the message
        // reports total_time.
        missingId:
        {
            id = R.id.quota_boxes;
            LinearLayout quotaBoxes = ViewBindings.findChildViewById(rootView, id);
            if (quotaBoxes == null) {
                break missingId;
            }

            id = R.id.remaining_time;
            CTVTextView remainingTime = ViewBindings.findChildViewById(rootView, id);
            if (remainingTime == null) {
                break missingId;
            }

            id = R.id.total_time;
            CTVTextView totalTime = ViewBindings.findChildViewById(rootView, id);
            if (totalTime == null) {
                break missingId;
            }

            return new HodorNpvrQuotaViewBinding(rootView, quotaBoxes, remainingTime, totalTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
