/*
 * Binds the views of the error_fragment layout to final fields over a
 * FocusManageableErrorDialogFrameLayout root. The inflate overloads inflate that layout and
 * optionally attach it, then call bind, which looks up eight children by id and constructs the
 * binding only when all eight are found. Unlike the number dialog binding, errorParentContainer
 * here is a LinearLayout child found by id, not the root itself.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout;

public final class ErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final FocusManageableErrorDialogFrameLayout rootView;

  @NonNull
  public final CTVTextView btnFirst;

  @NonNull
  public final CTVTextView btnSecond;

  @NonNull
  public final LinearLayout errorParentContainer;

  @NonNull
  public final CTVTextView tvErrorBodyDetails;

  @NonNull
  public final CTVTextView tvErrorBodySub1;

  @NonNull
  public final CTVTextView tvErrorBodySub2;

  @NonNull
  public final CTVTextView tvErrorNumber;

  @NonNull
  public final CTVTextView tvErrorTitle;

  private ErrorFragmentBinding(@NonNull FocusManageableErrorDialogFrameLayout rootView,
      @NonNull CTVTextView btnFirst, @NonNull CTVTextView btnSecond,
      @NonNull LinearLayout errorParentContainer, @NonNull CTVTextView tvErrorBodyDetails,
      @NonNull CTVTextView tvErrorBodySub1, @NonNull CTVTextView tvErrorBodySub2,
      @NonNull CTVTextView tvErrorNumber, @NonNull CTVTextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.errorParentContainer = errorParentContainer;
    this.tvErrorBodyDetails = tvErrorBodyDetails;
    this.tvErrorBodySub1 = tvErrorBodySub1;
    this.tvErrorBodySub2 = tvErrorBodySub2;
    this.tvErrorNumber = tvErrorNumber;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public FocusManageableErrorDialogFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; with no parent at inflation time the inflater builds no layout
    // params for it from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_fragment, parent, false);
    // Attaching is done here instead of by the inflater; parent must be non-null when
    // attachToParent is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first absent view stops the search; for example, if only btn_second is missing, btnFirst
    // is found, the block breaks with id set to btn_second, and the later six lookups never run.
    missingId: {
      id = R.id.btn_first;
      CTVTextView btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btn_second;
      CTVTextView btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.error_parent_container;
      LinearLayout errorParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorParentContainer == null) {
        break missingId;
      }

      id = R.id.tv_error_body_details;
      CTVTextView tvErrorBodyDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorBodyDetails == null) {
        break missingId;
      }

      id = R.id.tv_error_body_sub1;
      CTVTextView tvErrorBodySub1 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorBodySub1 == null) {
        break missingId;
      }

      id = R.id.tv_error_body_sub2;
      CTVTextView tvErrorBodySub2 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorBodySub2 == null) {
        break missingId;
      }

      id = R.id.tv_error_number;
      CTVTextView tvErrorNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorNumber == null) {
        break missingId;
      }

      // This id is taken from com.cellcom.cellcom_tv.R instead of the imported R, so the inflated
      // layout must carry that class's tv_error_title id for the lookup to match.
      id = com.cellcom.cellcom_tv.R.id.tv_error_title;
      CTVTextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a
      // FocusManageableErrorDialogFrameLayout, even after all eight lookups succeed.
      return new ErrorFragmentBinding((FocusManageableErrorDialogFrameLayout) rootView, btnFirst,
          btnSecond, errorParentContainer, tvErrorBodyDetails, tvErrorBodySub1, tvErrorBodySub2,
          tvErrorNumber, tvErrorTitle);
    }
    // Reached only through a break, so id is the missing view's id and the message gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
