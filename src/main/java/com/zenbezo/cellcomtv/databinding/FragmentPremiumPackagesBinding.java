/*
 * Binds the fragment_premium_packages layout to final fields. The root is a focus-managing frame
 * layout, and it also serves as the packages list layout; the other fields are a title row, a
 * recycler view, a channels title text, a count text and a purchased-items linear layout. The
 * inflate overloads create the tree and pass its root to bind. bind checks the five child ids and
 * the root cast in a fixed order and constructs the binding only when every step succeeds.
 * Otherwise the first id that could not be found is reported in a NullPointerException.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageablePremiumPackagesFrameLayout;

public final class FragmentPremiumPackagesBinding implements ViewBinding {
  @NonNull
  private final FocusManageablePremiumPackagesFrameLayout rootView;

  @NonNull
  public final LinearLayout newPremiumPackagesTitle;

  /**
   * The same object as rootView: bind takes it from the root rather than from a child lookup.
   */
  @NonNull
  public final FocusManageablePremiumPackagesFrameLayout packagesListLayout;

  @NonNull
  public final RecyclerView premiumPackageRecyclerView;

  @NonNull
  public final CTVTextView settingsPremiumChannelsTitle;

  @NonNull
  public final CTVTextView settingsPremiumPackagesCount;

  @NonNull
  public final LinearLayout settingsPremiumPurchasedLayout;

  private FragmentPremiumPackagesBinding(
      @NonNull FocusManageablePremiumPackagesFrameLayout rootView,
      @NonNull LinearLayout newPremiumPackagesTitle,
      @NonNull FocusManageablePremiumPackagesFrameLayout packagesListLayout,
      @NonNull RecyclerView premiumPackageRecyclerView,
      @NonNull CTVTextView settingsPremiumChannelsTitle,
      @NonNull CTVTextView settingsPremiumPackagesCount,
      @NonNull LinearLayout settingsPremiumPurchasedLayout) {
    this.rootView = rootView;
    this.newPremiumPackagesTitle = newPremiumPackagesTitle;
    this.packagesListLayout = packagesListLayout;
    this.premiumPackageRecyclerView = premiumPackageRecyclerView;
    this.settingsPremiumChannelsTitle = settingsPremiumChannelsTitle;
    this.settingsPremiumPackagesCount = settingsPremiumPackagesCount;
    this.settingsPremiumPurchasedLayout = settingsPremiumPurchasedLayout;
  }

  @Override
  @NonNull
  public FocusManageablePremiumPackagesFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root stays detached and gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a non-null parent only shapes layout params. The addView
    // below does the attaching and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_premium_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumPackagesBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still holding the id it sought, so the throw after the
    // block names that view.
    missingId: {
      id = R.id.new_premium_packages_title;
      // findChildViewById searches only the descendants of rootView, returning null when rootView
      // is not a ViewGroup or nothing matches.
      LinearLayout newPremiumPackagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (newPremiumPackagesTitle == null) {
        break missingId;
      }

      // Cast rather than looked up, because the list layout is the root and a child search never
      // returns the root itself. If the root has another type, this throws ClassCastException
      // after the title lookup has already passed.
      FocusManageablePremiumPackagesFrameLayout packagesListLayout = (FocusManageablePremiumPackagesFrameLayout) rootView;

      id = R.id.premium_package_recycler_view;
      RecyclerView premiumPackageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (premiumPackageRecyclerView == null) {
        break missingId;
      }

      id = R.id.settings_premium_channels_title;
      CTVTextView settingsPremiumChannelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsPremiumChannelsTitle == null) {
        break missingId;
      }

      id = R.id.settings_premium_packages_count;
      CTVTextView settingsPremiumPackagesCount = ViewBindings.findChildViewById(rootView, id);
      if (settingsPremiumPackagesCount == null) {
        break missingId;
      }

      id = R.id.settings_premium_purchased_layout;
      LinearLayout settingsPremiumPurchasedLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsPremiumPurchasedLayout == null) {
        break missingId;
      }

      // Casts the root again for the rootView field, so rootView and packagesListLayout hold one
      // instance.
      return new FragmentPremiumPackagesBinding((FocusManageablePremiumPackagesFrameLayout) rootView,
          newPremiumPackagesTitle, packagesListLayout, premiumPackageRecyclerView,
          settingsPremiumChannelsTitle, settingsPremiumPackagesCount, settingsPremiumPurchasedLayout);
    }
    // Turns the failing id into its package:type/name form. An id these resources do not know
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
