/*
 * Inflates the fragment_hodor_notice_device_not_supported layout and holds typed, non-null
 * references to its LinearLayout root and five descendants: four CTVTextView fields and one
 * CTVKeyboardWrapper. The one-argument inflate passes a null parent. The three-argument inflate
 * builds the view detached and adds the root to the parent only on request. Both hand the result
 * to bind, which searches for each required ID in declaration order and stops at the first absent
 * one, reporting it by resource name in a NullPointerException.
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
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class FragmentHodorNoticeDeviceNotSupportedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView btnSubmit;

  @NonNull
  public final CTVTextView hodorSwitchDeviceSubtitle;

  @NonNull
  public final CTVTextView hodorSwitchDeviceTitle;

  @NonNull
  public final CTVKeyboardWrapper kwUnsupportedDevicesNumbers;

  @NonNull
  public final CTVTextView tvPhoneError;

  private FragmentHodorNoticeDeviceNotSupportedBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView btnSubmit, @NonNull CTVTextView hodorSwitchDeviceSubtitle,
      @NonNull CTVTextView hodorSwitchDeviceTitle,
      @NonNull CTVKeyboardWrapper kwUnsupportedDevicesNumbers, @NonNull CTVTextView tvPhoneError) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.hodorSwitchDeviceSubtitle = hodorSwitchDeviceSubtitle;
    this.hodorSwitchDeviceTitle = hodorSwitchDeviceTitle;
    this.kwUnsupportedDevicesNumbers = kwUnsupportedDevicesNumbers;
    this.tvPhoneError = tvPhoneError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHodorNoticeDeviceNotSupportedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHodorNoticeDeviceNotSupportedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hodor_notice_device_not_supported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHodorNoticeDeviceNotSupportedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // rather than throwing when nothing matches; the null check turns that result into the
      // labeled break.
      CTVTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.hodor_switch_device_subtitle;
      CTVTextView hodorSwitchDeviceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (hodorSwitchDeviceSubtitle == null) {
        break missingId;
      }

      id = R.id.hodor_switch_device_title;
      CTVTextView hodorSwitchDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (hodorSwitchDeviceTitle == null) {
        break missingId;
      }

      id = R.id.kw_unsupported_devices_numbers;
      CTVKeyboardWrapper kwUnsupportedDevicesNumbers = ViewBindings.findChildViewById(rootView, id);
      if (kwUnsupportedDevicesNumbers == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      CTVTextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a root of another
      // type fails with ClassCastException rather than with the missing-ID error.
      return new FragmentHodorNoticeDeviceNotSupportedBinding((LinearLayout) rootView, btnSubmit,
          hodorSwitchDeviceSubtitle, hodorSwitchDeviceTitle, kwUnsupportedDevicesNumbers,
          tvPhoneError);
    }
    // Reached only by a break. getResourceName turns the numeric id into package:type/entry form,
    // so a missing tv_phone_error is reported with a name ending in id/tv_phone_error. The local
    // missingId does not clash with the block label of the same name, because Java keeps labels in
    // a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
