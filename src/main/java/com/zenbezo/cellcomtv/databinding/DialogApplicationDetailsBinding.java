/*
 * Binds the dialog_application_details layout: a FrameLayout root holding an image with its
 * wrapper, a chooser with its wrapper, and two text actions for changing position and
 * uninstalling. Either inflate overload creates the tree and calls bind. bind can also take a root
 * inflated by other means. It fetches six children in a fixed order and returns a binding only
 * when all are found. Otherwise it throws NullPointerException naming the first missing id.
 * Callers then use the public final fields without any further lookups.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class DialogApplicationDetailsBinding implements ViewBinding {
  /**
   * The root is also a FrameLayout, like dialogApplicationDetailsImageWrapper. The lookups skip
   * the root itself, so the wrapper must be a separate view below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CTVTextView dialogApplicationDetailsChangePosition;

  /**
   * The chooser and its wrapper have different layout classes, LinearLayout and ConstraintLayout.
   * Each id must point to a view of the matching class.
   */
  @NonNull
  public final LinearLayout dialogApplicationDetailsChooser;

  @NonNull
  public final ConstraintLayout dialogApplicationDetailsChooserWrapper;

  @NonNull
  public final ImageView dialogApplicationDetailsImage;

  @NonNull
  public final FrameLayout dialogApplicationDetailsImageWrapper;

  @NonNull
  public final CTVTextView dialogApplicationDetailsUninstall;

  /**
   * Private; bind is the only caller, and only after its six null checks pass.
   */
  private DialogApplicationDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull CTVTextView dialogApplicationDetailsChangePosition,
      @NonNull LinearLayout dialogApplicationDetailsChooser,
      @NonNull ConstraintLayout dialogApplicationDetailsChooserWrapper,
      @NonNull ImageView dialogApplicationDetailsImage,
      @NonNull FrameLayout dialogApplicationDetailsImageWrapper,
      @NonNull CTVTextView dialogApplicationDetailsUninstall) {
    this.rootView = rootView;
    this.dialogApplicationDetailsChangePosition = dialogApplicationDetailsChangePosition;
    this.dialogApplicationDetailsChooser = dialogApplicationDetailsChooser;
    this.dialogApplicationDetailsChooserWrapper = dialogApplicationDetailsChooserWrapper;
    this.dialogApplicationDetailsImage = dialogApplicationDetailsImage;
    this.dialogApplicationDetailsImageWrapper = dialogApplicationDetailsImageWrapper;
    this.dialogApplicationDetailsUninstall = dialogApplicationDetailsUninstall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: nothing is attached, and the root gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attaching is left to the check below.
    View root = inflater.inflate(R.layout.dialog_application_details, parent, false);
    // Only with attachToParent true is the root added, and then parent must be non-null or addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplicationDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Order of checks: change position, chooser, chooser wrapper, image, image wrapper,
      // uninstall. When several are absent, the first in this order is the one reported.
      id = R.id.dialog_application_details_change_position;
      CTVTextView dialogApplicationDetailsChangePosition = ViewBindings.findChildViewById(rootView, id);
      if (dialogApplicationDetailsChangePosition == null) {
        break missingId;
      }

      id = R.id.dialog_application_details_chooser;
      LinearLayout dialogApplicationDetailsChooser = ViewBindings.findChildViewById(rootView, id);
      if (dialogApplicationDetailsChooser == null) {
        break missingId;
      }

      id = R.id.dialog_application_details_chooser_wrapper;
      // The typed assignment casts the found view, so a view of another class under this id throws
      // ClassCastException and never reaches the null check.
      ConstraintLayout dialogApplicationDetailsChooserWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dialogApplicationDetailsChooserWrapper == null) {
        break missingId;
      }

      id = R.id.dialog_application_details_image;
      ImageView dialogApplicationDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogApplicationDetailsImage == null) {
        break missingId;
      }

      id = R.id.dialog_application_details_image_wrapper;
      FrameLayout dialogApplicationDetailsImageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dialogApplicationDetailsImageWrapper == null) {
        break missingId;
      }

      id = R.id.dialog_application_details_uninstall;
      CTVTextView dialogApplicationDetailsUninstall = ViewBindings.findChildViewById(rootView, id);
      if (dialogApplicationDetailsUninstall == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout here means a root of another class fails only after all
      // six children have been found.
      return new DialogApplicationDetailsBinding((FrameLayout) rootView,
          dialogApplicationDetailsChangePosition, dialogApplicationDetailsChooser,
          dialogApplicationDetailsChooserWrapper, dialogApplicationDetailsImage,
          dialogApplicationDetailsImageWrapper, dialogApplicationDetailsUninstall);
    }
    // Reached only by a break. For example, if dialog_application_details_image is missing, id
    // still equals that constant, and the image wrapper and uninstall ids are never checked.
    // getResourceName then gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
