/*
 * Gives typed access to the five named views of the volume_add_user_fragment layout: two EditText
 * fields and three CTVTextView items under a LinearLayout root. Inflating goes through bind, which
 * finds each view by id in a fixed order. bind then casts the root and stores everything in final
 * fields. The first id that no descendant carries ends the process with a NullPointerException
 * naming that resource.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class VolumeAddUserFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind requires the passed view to be a
   * LinearLayout, or the cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView volumeAddUserBottomLine;

  @NonNull
  public final EditText volumeAddUserEmail;

  @NonNull
  public final CTVTextView volumeAddUserEnter;

  @NonNull
  public final EditText volumeAddUserPassword;

  @NonNull
  public final CTVTextView volumeAddUserTitle;

  private VolumeAddUserFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView volumeAddUserBottomLine, @NonNull EditText volumeAddUserEmail,
      @NonNull CTVTextView volumeAddUserEnter, @NonNull EditText volumeAddUserPassword,
      @NonNull CTVTextView volumeAddUserTitle) {
    this.rootView = rootView;
    this.volumeAddUserBottomLine = volumeAddUserBottomLine;
    this.volumeAddUserEmail = volumeAddUserEmail;
    this.volumeAddUserEnter = volumeAddUserEnter;
    this.volumeAddUserPassword = volumeAddUserPassword;
    this.volumeAddUserTitle = volumeAddUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * One-argument form equal to passing a null parent and no attaching, so the root is built
   * without parent layout params.
   */
  @NonNull
  public static VolumeAddUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeAddUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater give the root layout params fitting
    // that parent without adding it yet.
    View root = inflater.inflate(R.layout.volume_add_user_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeAddUserFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Five lookups run in field order; if the email field were missing, the bottom line lookup
    // passes, id is then set to volume_add_user_email and the block is left at that check.
    missingId: {
      id = R.id.volume_add_user_bottom_line;
      CTVTextView volumeAddUserBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (volumeAddUserBottomLine == null) {
        break missingId;
      }

      id = R.id.volume_add_user_email;
      EditText volumeAddUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (volumeAddUserEmail == null) {
        break missingId;
      }

      id = R.id.volume_add_user_enter;
      CTVTextView volumeAddUserEnter = ViewBindings.findChildViewById(rootView, id);
      if (volumeAddUserEnter == null) {
        break missingId;
      }

      id = R.id.volume_add_user_password;
      EditText volumeAddUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (volumeAddUserPassword == null) {
        break missingId;
      }

      id = R.id.volume_add_user_title;
      CTVTextView volumeAddUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeAddUserTitle == null) {
        break missingId;
      }

      // The cast is made only after all five lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new VolumeAddUserFragmentBinding((LinearLayout) rootView, volumeAddUserBottomLine,
          volumeAddUserEmail, volumeAddUserEnter, volumeAddUserPassword, volumeAddUserTitle);
    }
    // id still holds the constant of the lookup that failed, giving its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
