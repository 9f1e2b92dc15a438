/*
 * Turns the settings_fragment layout into one object holding typed references to its views, so
 * callers reach each view through a field instead of searching by id. The two inflate methods
 * build the view tree from the layout resource and pass its root to bind. bind looks up every
 * required id below that root in a fixed order and stops at the first one it cannot find, throwing
 * with that id's resource name. Only when every lookup succeeds does bind call the private
 * constructor, so any instance that exists has all its fields set and never changes them.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * Every field is final and is set once by the constructor, so the holder never points at views
 * from two different inflations.
 */
public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind casts the view it is given to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field type sets the class that the view with R.id.btn_launcher_app must have:
   * findChildViewById is generic, and assigning its result to a RelativeLayout casts it, so a view
   * of another class fails with ClassCastException and not with the missing-view error.
   */
  @NonNull
  public final RelativeLayout btnLauncherApp;

  @NonNull
  public final RelativeLayout btnResetApp;

  @NonNull
  public final RelativeLayout settingsAndroidSettingsLayout;

  /**
   * Separators are typed as plain View, so any view class carrying the id is accepted; only its
   * absence can fail bind.
   */
  @NonNull
  public final View settingsAndroidSettingsSeparator;

  @NonNull
  public final CTVTextView settingsAndroidSettingsTitle;

  @NonNull
  public final CTVTextView settingsDevicesNumber;

  @NonNull
  public final CTVTextView settingsDevicesTitle;

  @NonNull
  public final View settingsLastSeparator;

  @NonNull
  public final CTVTextView settingsMakeHomeTitle;

  /**
   * The only ConstraintLayout in the holder; the view with R.id.settings_notification_circle must
   * be that class or a subclass of it for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout settingsNotificationCircle;

  @NonNull
  public final CTVTextView settingsNotificationIndicator;

  @NonNull
  public final RelativeLayout settingsNotificationLayout;

  @NonNull
  public final View settingsNotificationSeparator;

  @NonNull
  public final CTVTextView settingsNotificationTitle;

  @NonNull
  public final LinearLayout settingsNumberOfDevicesLayout;

  @NonNull
  public final CTVTextView settingsParentalAge;

  @NonNull
  public final LinearLayout settingsParentalControlLayout;

  @NonNull
  public final CTVTextView settingsParentalTitle;

  @NonNull
  public final LinearLayout settingsPremiumChannelsLayout;

  @NonNull
  public final CTVTextView settingsPremiumChannelsText;

  @NonNull
  public final CTVTextView settingsPremiumChannelsTitle;

  @NonNull
  public final CTVTextView settingsResetAppTitle;

  @NonNull
  public final LinearLayout settingsSubscriptionLayout;

  @NonNull
  public final View settingsSubscriptionSeparator;

  @NonNull
  public final CTVTextView settingsSubscriptionTitle;

  @NonNull
  public final CTVTextView settingsSubscriptionType;

  @NonNull
  public final View settingsTopSeparator;

  @NonNull
  public final CTVTextView settingsUserNumber;

  @NonNull
  public final CTVTextView settingsUserPassStars;

  @NonNull
  public final CTVTextView settingsUserPassTitle;

  @NonNull
  public final LinearLayout settingsUsernameAndPasswordLayout;

  @NonNull
  public final CTVTextView settingsVersionNumber;

  @NonNull
  public final LinearLayout settingsVolumeUserLayout;

  @NonNull
  public final CTVTextView settingsVolumeUserText;

  @NonNull
  public final CTVTextView settingsVolumeUserTitle;

  @NonNull
  public final CTVTextView tabBarTitle;

  private SettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnLauncherApp, @NonNull RelativeLayout btnResetApp,
      @NonNull RelativeLayout settingsAndroidSettingsLayout,
      @NonNull View settingsAndroidSettingsSeparator,
      @NonNull CTVTextView settingsAndroidSettingsTitle,
      @NonNull CTVTextView settingsDevicesNumber, @NonNull CTVTextView settingsDevicesTitle,
      @NonNull View settingsLastSeparator, @NonNull CTVTextView settingsMakeHomeTitle,
      @NonNull ConstraintLayout settingsNotificationCircle,
      @NonNull CTVTextView settingsNotificationIndicator,
      @NonNull RelativeLayout settingsNotificationLayout,
      @NonNull View settingsNotificationSeparator,
      @NonNull CTVTextView settingsNotificationTitle,
      @NonNull LinearLayout settingsNumberOfDevicesLayout,
      @NonNull CTVTextView settingsParentalAge,
      @NonNull LinearLayout settingsParentalControlLayout,
      @NonNull CTVTextView settingsParentalTitle,
      @NonNull LinearLayout settingsPremiumChannelsLayout,
      @NonNull CTVTextView settingsPremiumChannelsText,
      @NonNull CTVTextView settingsPremiumChannelsTitle,
      @NonNull CTVTextView settingsResetAppTitle,
      @NonNull LinearLayout settingsSubscriptionLayout,
      @NonNull View settingsSubscriptionSeparator,
      @NonNull CTVTextView settingsSubscriptionTitle,
      @NonNull CTVTextView settingsSubscriptionType, @NonNull View settingsTopSeparator,
      @NonNull CTVTextView settingsUserNumber, @NonNull CTVTextView settingsUserPassStars,
      @NonNull CTVTextView settingsUserPassTitle,
      @NonNull LinearLayout settingsUsernameAndPasswordLayout,
      @NonNull CTVTextView settingsVersionNumber,
      @NonNull LinearLayout settingsVolumeUserLayout,
      @NonNull CTVTextView settingsVolumeUserText,
      @NonNull CTVTextView settingsVolumeUserTitle, @NonNull CTVTextView tabBarTitle) {
    // Plain stores with no checks, because bind has already rejected a null for each argument
    // before it gets here.
    this.rootView = rootView;
    this.btnLauncherApp = btnLauncherApp;
    this.btnResetApp = btnResetApp;
    this.settingsAndroidSettingsLayout = settingsAndroidSettingsLayout;
    this.settingsAndroidSettingsSeparator = settingsAndroidSettingsSeparator;
    this.settingsAndroidSettingsTitle = settingsAndroidSettingsTitle;
    this.settingsDevicesNumber = settingsDevicesNumber;
    this.settingsDevicesTitle = settingsDevicesTitle;
    this.settingsLastSeparator = settingsLastSeparator;
    this.settingsMakeHomeTitle = settingsMakeHomeTitle;
    this.settingsNotificationCircle = settingsNotificationCircle;
    this.settingsNotificationIndicator = settingsNotificationIndicator;
    this.settingsNotificationLayout = settingsNotificationLayout;
    this.settingsNotificationSeparator = settingsNotificationSeparator;
    this.settingsNotificationTitle = settingsNotificationTitle;
    this.settingsNumberOfDevicesLayout = settingsNumberOfDevicesLayout;
    this.settingsParentalAge = settingsParentalAge;
    this.settingsParentalControlLayout = settingsParentalControlLayout;
    this.settingsParentalTitle = settingsParentalTitle;
    this.settingsPremiumChannelsLayout = settingsPremiumChannelsLayout;
    this.settingsPremiumChannelsText = settingsPremiumChannelsText;
    this.settingsPremiumChannelsTitle = settingsPremiumChannelsTitle;
    this.settingsResetAppTitle = settingsResetAppTitle;
    this.settingsSubscriptionLayout = settingsSubscriptionLayout;
    this.settingsSubscriptionSeparator = settingsSubscriptionSeparator;
    this.settingsSubscriptionTitle = settingsSubscriptionTitle;
    this.settingsSubscriptionType = settingsSubscriptionType;
    this.settingsTopSeparator = settingsTopSeparator;
    this.settingsUserNumber = settingsUserNumber;
    this.settingsUserPassStars = settingsUserPassStars;
    this.settingsUserPassTitle = settingsUserPassTitle;
    this.settingsUsernameAndPasswordLayout = settingsUsernameAndPasswordLayout;
    this.settingsVersionNumber = settingsVersionNumber;
    this.settingsVolumeUserLayout = settingsVolumeUserLayout;
    this.settingsVolumeUserText = settingsVolumeUserText;
    this.settingsVolumeUserTitle = settingsVolumeUserTitle;
    this.tabBarTitle = tabBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params suited to that container even when
   * attachToParent is false. When attachToParent is true, parent must not be null, because addView
   * is called on it directly.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, not the
    // parent, which is the view bind needs; when attaching is wanted it is done by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required view is absent, so an inflated tree that lacks one is never
    // returned wrapped.
    return bind(root);
  }

  /**
   * Takes a root that has already been inflated, for example one that a fragment received in
   * onViewCreated, and wraps it without inflating again. Each lookup searches the views below
   * rootView, and the result is returned only if all of them are found.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, so the
    // success path is a single return at the end of the block.
    missingId: {
      // id is assigned just before each lookup, so when a break happens it still holds the id that
      // failed. Lookups run in field order; if, say, both settings_devices_number and
      // tab_bar_title were absent, only settings_devices_number would be reported, because bind
      // stops at the first gap.
      id = R.id.btn_launcher_app;
      RelativeLayout btnLauncherApp = ViewBindings.findChildViewById(rootView, id);
      if (btnLauncherApp == null) {
        break missingId;
      }

      id = R.id.btn_reset_app;
      RelativeLayout btnResetApp = ViewBindings.findChildViewById(rootView, id);
      if (btnResetApp == null) {
        break missingId;
      }

      id = R.id.settings_android_settings_layout;
      RelativeLayout settingsAndroidSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsAndroidSettingsLayout == null) {
        break missingId;
      }

      id = R.id.settings_android_settings_separator;
      View settingsAndroidSettingsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsAndroidSettingsSeparator == null) {
        break missingId;
      }

      id = R.id.settings_android_settings_title;
      CTVTextView settingsAndroidSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsAndroidSettingsTitle == null) {
        break missingId;
      }

      id = R.id.settings_devices_number;
      CTVTextView settingsDevicesNumber = ViewBindings.findChildViewById(rootView, id);
      if (settingsDevicesNumber == null) {
        break missingId;
      }

      id = R.id.settings_devices_title;
      CTVTextView settingsDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsDevicesTitle == null) {
        break missingId;
      }

      id = R.id.settings_last_separator;
      View settingsLastSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsLastSeparator == null) {
        break missingId;
      }

      id = R.id.settings_make_home_title;
      CTVTextView settingsMakeHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsMakeHomeTitle == null) {
        break missingId;
      }

      // This lookup assigns its result to a ConstraintLayout, so the layout must use that class
      // for this id.
      id = R.id.settings_notification_circle;
      ConstraintLayout settingsNotificationCircle = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationCircle == null) {
        break missingId;
      }

      id = R.id.settings_notification_indicator;
      CTVTextView settingsNotificationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationIndicator == null) {
        break missingId;
      }

      id = R.id.settings_notification_layout;
      RelativeLayout settingsNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationLayout == null) {
        break missingId;
      }

      id = R.id.settings_notification_separator;
      View settingsNotificationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationSeparator == null) {
        break missingId;
      }

      id = R.id.settings_notification_title;
      CTVTextView settingsNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationTitle == null) {
        break missingId;
      }

      id = R.id.settings_number_of_devices_layout;
      LinearLayout settingsNumberOfDevicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsNumberOfDevicesLayout == null) {
        break missingId;
      }

      id = R.id.settings_parental_age;
      CTVTextView settingsParentalAge = ViewBindings.findChildViewById(rootView, id);
      if (settingsParentalAge == null) {
        break missingId;
      }

      id = R.id.settings_parental_control_layout;
      LinearLayout settingsParentalControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsParentalControlLayout == null) {
        break missingId;
      }

      id = R.id.settings_parental_title;
      CTVTextView settingsParentalTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsParentalTitle == null) {
        break missingId;
      }

      id = R.id.settings_premium_channels_layout;
      LinearLayout settingsPremiumChannelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsPremiumChannelsLayout == null) {
        break missingId;
      }

      id = R.id.settings_premium_channels_text;
      CTVTextView settingsPremiumChannelsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsPremiumChannelsText == null) {
        break missingId;
      }

      id = R.id.settings_premium_channels_title;
      CTVTextView settingsPremiumChannelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsPremiumChannelsTitle == null) {
        break missingId;
      }

      id = R.id.settings_reset_app_title;
      CTVTextView settingsResetAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsResetAppTitle == null) {
        break missingId;
      }

      id = R.id.settings_subscription_layout;
      LinearLayout settingsSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.settings_subscription_separator;
      View settingsSubscriptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscriptionSeparator == null) {
        break missingId;
      }

      id = R.id.settings_subscription_title;
      CTVTextView settingsSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscriptionTitle == null) {
        break missingId;
      }

      id = R.id.settings_subscription_type;
      CTVTextView settingsSubscriptionType = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscriptionType == null) {
        break missingId;
      }

      id = R.id.settings_top_separator;
      View settingsTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsTopSeparator == null) {
        break missingId;
      }

      id = R.id.settings_user_number;
      CTVTextView settingsUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserNumber == null) {
        break missingId;
      }

      id = R.id.settings_user_pass_stars;
      CTVTextView settingsUserPassStars = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserPassStars == null) {
        break missingId;
      }

      id = R.id.settings_user_pass_title;
      CTVTextView settingsUserPassTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserPassTitle == null) {
        break missingId;
      }

      id = R.id.settings_username_and_password_layout;
      LinearLayout settingsUsernameAndPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsUsernameAndPasswordLayout == null) {
        break missingId;
      }

      id = R.id.settings_version_number;
      CTVTextView settingsVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersionNumber == null) {
        break missingId;
      }

      id = R.id.settings_volume_user_layout;
      LinearLayout settingsVolumeUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsVolumeUserLayout == null) {
        break missingId;
      }

      id = R.id.settings_volume_user_text;
      CTVTextView settingsVolumeUserText = ViewBindings.findChildViewById(rootView, id);
      if (settingsVolumeUserText == null) {
        break missingId;
      }

      id = R.id.settings_volume_user_title;
      CTVTextView settingsVolumeUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsVolumeUserTitle == null) {
        break missingId;
      }

      // The last check; reaching the return below means all thirty-six views were found.
      id = R.id.tab_bar_title;
      CTVTextView tabBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabBarTitle == null) {
        break missingId;
      }

      // rootView is cast here and not checked earlier, so a root that is not a LinearLayout fails
      // with ClassCastException only after every lookup has passed.
      return new SettingsFragmentBinding((LinearLayout) rootView, btnLauncherApp, btnResetApp,
          settingsAndroidSettingsLayout, settingsAndroidSettingsSeparator,
          settingsAndroidSettingsTitle, settingsDevicesNumber, settingsDevicesTitle,
          settingsLastSeparator, settingsMakeHomeTitle, settingsNotificationCircle,
          settingsNotificationIndicator, settingsNotificationLayout, settingsNotificationSeparator,
          settingsNotificationTitle, settingsNumberOfDevicesLayout, settingsParentalAge,
          settingsParentalControlLayout, settingsParentalTitle, settingsPremiumChannelsLayout,
          settingsPremiumChannelsText, settingsPremiumChannelsTitle, settingsResetAppTitle,
          settingsSubscriptionLayout, settingsSubscriptionSeparator, settingsSubscriptionTitle,
          settingsSubscriptionType, settingsTopSeparator, settingsUserNumber, settingsUserPassStars,
          settingsUserPassTitle, settingsUsernameAndPasswordLayout, settingsVersionNumber,
          settingsVolumeUserLayout, settingsVolumeUserText, settingsVolumeUserTitle, tabBarTitle);
    }
    // Reached only through a break, with id holding the first id that was not found;
    // getResourceName gives its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // For an absent btn_reset_app the message would read "Missing required view with ID:
    // com.zenbezo.cellcomtv:id/btn_reset_app".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
