/*
 * Binds the views of the error_dialog_number_fragment layout, whose root is a
 * FocusManageableErrorDialogFrameLayout, to final fields. Both inflate overloads lead into bind,
 * which resolves eleven children by id and takes one field straight from the root, failing on the
 * first child that cannot be found. The root is held twice, as the private rootView returned by
 * getRoot and as the public errorParentContainer, so both refer to the same view.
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
import com.zenbezo.cellcomtv.views.CTVChannelThumb;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout;

public final class ErrorDialogNumberFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as the custom frame layout rather than plain View, so callers
   * can use that type's methods without a cast.
   */
  @NonNull
  private final FocusManageableErrorDialogFrameLayout rootView;

  @NonNull
  public final CTVTextView btnFirst;

  @NonNull
  public final CTVTextView btnSecond;

  @NonNull
  public final CTVChannelThumb channelThumb;

  @NonNull
  public final LinearLayout errorDialogContentParent;

  /**
   * Set from the root itself, not from a child lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final FocusManageableErrorDialogFrameLayout errorParentContainer;

  @NonNull
  public final ImageView fullScreenImage;

  @NonNull
  public final ImageView ivErrorImage;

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

  private ErrorDialogNumberFragmentBinding(
      @NonNull FocusManageableErrorDialogFrameLayout rootView, @NonNull CTVTextView btnFirst,
      @NonNull CTVTextView btnSecond, @NonNull CTVChannelThumb channelThumb,
      @NonNull LinearLayout errorDialogContentParent,
      @NonNull FocusManageableErrorDialogFrameLayout errorParentContainer,
      @NonNull ImageView fullScreenImage, @NonNull ImageView ivErrorImage,
      @NonNull CTVTextView tvErrorBodyDetails, @NonNull CTVTextView tvErrorBodySub1,
      @NonNull CTVTextView tvErrorBodySub2, @NonNull CTVTextView tvErrorNumber,
      @NonNull CTVTextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.channelThumb = channelThumb;
    this.errorDialogContentParent = errorDialogContentParent;
    this.errorParentContainer = errorParentContainer;
    this.fullScreenImage = fullScreenImage;
    this.ivErrorImage = ivErrorImage;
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
  public static ErrorDialogNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDialogNumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, and a true attachToParent with
    // a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.error_dialog_number_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorDialogNumberFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup so that, when a break leaves the block, it still names
    // the view that was not found.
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

      id = R.id.channelThumb;
      CTVChannelThumb channelThumb = ViewBindings.findChildViewById(rootView, id);
      if (channelThumb == null) {
        break missingId;
      }

      id = R.id.error_dialog_content_parent;
      LinearLayout errorDialogContentParent = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogContentParent == null) {
        break missingId;
      }

      // No lookup is done for this field because findChildViewById searches only below rootView;
      // the cast throws ClassCastException for a root of another type, before the remaining
      // lookups run.
      FocusManageableErrorDialogFrameLayout errorParentContainer = (FocusManageableErrorDialogFrameLayout) rootView;

      id = R.id.full_screen_image;
      ImageView fullScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenImage == null) {
        break missingId;
      }

      id = R.id.iv_error_image;
      ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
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

      // Unlike the other ids, this one is read from com.cellcom.cellcom_tv.R, so the view must
      // carry that class's tv_error_title id for the lookup to succeed.
      id = com.cellcom.cellcom_tv.R.id.tv_error_title;
      CTVTextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and, through errorParentContainer,
      // as the same view a second time.
      return new ErrorDialogNumberFragmentBinding((FocusManageableErrorDialogFrameLayout) rootView,
          btnFirst, btnSecond, channelThumb, errorDialogContentParent, errorParentContainer,
          fullScreenImage, ivErrorImage, tvErrorBodyDetails, tvErrorBodySub1, tvErrorBodySub2,
          tvErrorNumber, tvErrorTitle);
    }
    // Reached only through a break; getResourceName expands the missing id into its full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
