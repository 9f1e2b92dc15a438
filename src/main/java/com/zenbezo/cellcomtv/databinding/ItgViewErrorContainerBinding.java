/*
 * Binds the itg_view_error_container layout, a LinearLayout root, to an inner error container, a
 * TextView and two CTVTextView fields for an error title and description. Callers get an instance
 * from either inflate method, which passes the new root to bind, or from bind on an existing tree.
 * bind returns a binding only after all four children are found by id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ItgViewErrorContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final CTVTextView tvErrorDesc;

  @NonNull
  public final CTVTextView tvErrorTitle;

  private ItgViewErrorContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull TextView tvError,
      @NonNull CTVTextView tvErrorDesc, @NonNull CTVTextView tvErrorTitle) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.tvError = tvError;
    this.tvErrorDesc = tvErrorDesc;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItgViewErrorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItgViewErrorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params only. The flag is
    // applied by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.itg_view_error_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItgViewErrorContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and id always holds the view being sought. So if tvError is
    // present but tv_error_desc is not, the break leaves id on tv_error_desc.
    missingId: {
      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Both error text ids come from another package's R class, not the imported one.
      id = com.cellcom.cellcom_tv.R.id.tv_error_desc;
      CTVTextView tvErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDesc == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.tv_error_title;
      CTVTextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a LinearLayout.
      return new ItgViewErrorContainerBinding((LinearLayout) rootView, errorContainer, tvError,
          tvErrorDesc, tvErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
