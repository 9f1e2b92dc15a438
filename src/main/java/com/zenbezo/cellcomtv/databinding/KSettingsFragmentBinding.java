/*
 * Gives typed, named access to every view in the k_settings_fragment layout, so callers avoid
 * repeated id lookups and casts. Callers get an instance from one of the two inflate methods,
 * which inflate the layout and pass its root to bind, or they call bind directly on a tree that is
 * already inflated. bind looks up each required id under the root in a fixed order and builds the
 * object only after every lookup has found a view. The private constructor then stores each
 * reference in a final field. If any id is absent, bind throws a NullPointerException naming that
 * id instead of returning a partly filled binding, and getRoot hands back the LinearLayout at the
 * top of the tree.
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
import com.zenbezo.cellcomtv.views.FocusManageableSettingsRelativeLayout;

/**
 * Implementing ViewBinding is what requires getRoot. Every field is final and set once in the
 * constructor, so an instance never changes which views it points to after bind returns it.
 */
public final class KSettingsFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to LinearLayout, so a layout whose
   * root is some other view class fails with a ClassCastException when the instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared type is also a check on the layout. findChildViewById is generic, so the
   * cast happens when its result is assigned in bind, and a view with this id that is not a
   * RelativeLayout or a subclass throws ClassCastException there.
   */
  @NonNull
  public final RelativeLayout btnLauncherApp;

  @NonNull
  public final RelativeLayout btnResetApp;

  @NonNull
  public final LinearLayout hearingImpairedView;

  @NonNull
  public final LinearLayout itgView;

  @NonNull
  public final LinearLayout lowLateView;

  @NonNull
  public final LinearLayout pakaarView;

  /**
   * Exposed with its own custom type rather than as a plain ViewGroup, so callers can use that
   * class's methods directly without casting the field.
   */
  @NonNull
  public final FocusManageableSettingsRelativeLayout rowsSettings;

  @NonNull
  public final RelativeLayout settingsAndroidSettingsLayout;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup; changing it
   * to another widget type in the layout needs no change here.
   */
  @NonNull
  public final View settingsAndroidSettingsSeparator;

  /**
   * Like the other CTVTextView fields, this only binds if the layout declares that exact class or
   * a subclass for the id; a stock TextView in its place fails the cast in bind.
   */
  @NonNull
  public final CTVTextView settingsAndroidSettingsTitle;

  @NonNull
  public final CTVTextView settingsDevicesNumber;

  @NonNull
  public final CTVTextView settingsDevicesTitle;

  @NonNull
  public final CTVTextView settingsHearingImpairedIndicator;

  @NonNull
  public final CTVTextView settingsHearingImpairedText;

  @NonNull
  public final CTVTextView settingsInfoBarLanguage;

  @NonNull
  public final LinearLayout settingsInfoBarLanguageLayout;

  @NonNull
  public final CTVTextView settingsInfoBarLanguageTitle;

  @NonNull
  public final CTVTextView settingsItgIndicator;

  @NonNull
  public final CTVTextView settingsItgText;

  @NonNull
  public final View settingsLastSeparator;

  @NonNull
  public final CTVTextView settingsLowLateIndicator;

  @NonNull
  public final CTVTextView settingsLowLateText;

  @NonNull
  public final CTVTextView settingsMakeHomeTitle;

  /**
   * Uses the androidx ConstraintLayout class, so the layout must declare that widget for this id;
   * an ordinary ViewGroup of another class is rejected by the cast in bind.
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
  public final CTVTextView settingsPakaarIndicator;

  @NonNull
  public final CTVTextView settingsPakaarText;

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

  /**
   * Fields are declared, passed to the constructor and looked up in bind in the same order, sorted
   * by name, so adding or removing a view means editing all three places together.
   */
  @NonNull
  public final CTVTextView tabBarTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a non-null view; that is what backs the NonNull marks on the fields. The
   * parameters are positional and many share the CTVTextView type, so two swapped arguments would
   * still compile and quietly bind one view under the other's name.
   */
  private KSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnLauncherApp, @NonNull RelativeLayout btnResetApp,
      @NonNull LinearLayout hearingImpairedView, @NonNull LinearLayout itgView,
      @NonNull LinearLayout lowLateView, @NonNull LinearLayout pakaarView,
      @NonNull FocusManageableSettingsRelativeLayout rowsSettings,
      @NonNull RelativeLayout settingsAndroidSettingsLayout,
      @NonNull View settingsAndroidSettingsSeparator,
      @NonNull CTVTextView settingsAndroidSettingsTitle,
      @NonNull CTVTextView settingsDevicesNumber, @NonNull CTVTextView settingsDevicesTitle,
      @NonNull CTVTextView settingsHearingImpairedIndicator,
      @NonNull CTVTextView settingsHearingImpairedText,
      @NonNull CTVTextView settingsInfoBarLanguage,
      @NonNull LinearLayout settingsInfoBarLanguageLayout,
      @NonNull CTVTextView settingsInfoBarLanguageTitle, @NonNull CTVTextView settingsItgIndicator,
      @NonNull CTVTextView settingsItgText, @NonNull View settingsLastSeparator,
      @NonNull CTVTextView settingsLowLateIndicator, @NonNull CTVTextView settingsLowLateText,
      @NonNull CTVTextView settingsMakeHomeTitle,
      @NonNull ConstraintLayout settingsNotificationCircle,
      @NonNull CTVTextView settingsNotificationIndicator,
      @NonNull RelativeLayout settingsNotificationLayout,
      @NonNull View settingsNotificationSeparator,
      @NonNull CTVTextView settingsNotificationTitle,
      @NonNull LinearLayout settingsNumberOfDevicesLayout,
      @NonNull CTVTextView settingsPakaarIndicator, @NonNull CTVTextView settingsPakaarText,
      @NonNull CTVTextView settingsParentalAge, @NonNull LinearLayout settingsParentalControlLayout,
      @NonNull CTVTextView settingsParentalTitle,
      @NonNull LinearLayout settingsPremiumChannelsLayout,
      @NonNull CTVTextView settingsPremiumChannelsText,
      @NonNull CTVTextView settingsPremiumChannelsTitle,
      @NonNull CTVTextView settingsResetAppTitle, @NonNull LinearLayout settingsSubscriptionLayout,
      @NonNull View settingsSubscriptionSeparator,
      @NonNull CTVTextView settingsSubscriptionTitle,
      @NonNull CTVTextView settingsSubscriptionType, @NonNull View settingsTopSeparator,
      @NonNull CTVTextView settingsUserNumber, @NonNull CTVTextView settingsUserPassStars,
      @NonNull CTVTextView settingsUserPassTitle,
      @NonNull LinearLayout settingsUsernameAndPasswordLayout,
      @NonNull CTVTextView settingsVersionNumber, @NonNull LinearLayout settingsVolumeUserLayout,
      @NonNull CTVTextView settingsVolumeUserText, @NonNull CTVTextView settingsVolumeUserTitle,
      @NonNull CTVTextView tabBarTitle) {
    // Each assignment keeps the reference to the view object living in the tree, so text or
    // visibility changes made through a field show up directly on screen.
    this.rootView = rootView;
    this.btnLauncherApp = btnLauncherApp;
    this.btnResetApp = btnResetApp;
    this.hearingImpairedView = hearingImpairedView;
    this.itgView = itgView;
    this.lowLateView = lowLateView;
    this.pakaarView = pakaarView;
    this.rowsSettings = rowsSettings;
    this.settingsAndroidSettingsLayout = settingsAndroidSettingsLayout;
    this.settingsAndroidSettingsSeparator = settingsAndroidSettingsSeparator;
    this.settingsAndroidSettingsTitle = settingsAndroidSettingsTitle;
    this.settingsDevicesNumber = settingsDevicesNumber;
    this.settingsDevicesTitle = settingsDevicesTitle;
    this.settingsHearingImpairedIndicator = settingsHearingImpairedIndicator;
    this.settingsHearingImpairedText = settingsHearingImpairedText;
    this.settingsInfoBarLanguage = settingsInfoBarLanguage;
    this.settingsInfoBarLanguageLayout = settingsInfoBarLanguageLayout;
    this.settingsInfoBarLanguageTitle = settingsInfoBarLanguageTitle;
    this.settingsItgIndicator = settingsItgIndicator;
    this.settingsItgText = settingsItgText;
    this.settingsLastSeparator = settingsLastSeparator;
    this.settingsLowLateIndicator = settingsLowLateIndicator;
    this.settingsLowLateText = settingsLowLateText;
    this.settingsMakeHomeTitle = settingsMakeHomeTitle;
    this.settingsNotificationCircle = settingsNotificationCircle;
    this.settingsNotificationIndicator = settingsNotificationIndicator;
    this.settingsNotificationLayout = settingsNotificationLayout;
    this.settingsNotificationSeparator = settingsNotificationSeparator;
    this.settingsNotificationTitle = settingsNotificationTitle;
    this.settingsNumberOfDevicesLayout = settingsNumberOfDevicesLayout;
    this.settingsPakaarIndicator = settingsPakaarIndicator;
    this.settingsPakaarText = settingsPakaarText;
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

  /**
   * Returns the same root object on every call, typed as LinearLayout so callers can use it
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. With no parent, LayoutInflater cannot build
   * LayoutParams for the root, so the root's own layout_ size attributes are not applied until a
   * container adds it.
   */
  @NonNull
  public static KSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it is used to build the root's LayoutParams even if attachToParent is
   * false. Passing true with a null parent reaches parent.addView on null and throws
   * NullPointerException.
   */
  @NonNull
  public static KSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attaching turned off. With attaching on, LayoutInflater returns the
    // parent rather than the layout's root, and bind would then search from, and cast, the wrong
    // view.
    View root = inflater.inflate(R.layout.k_settings_fragment, parent, false);
    // Attaching is done here by hand instead, after inflation, so the value handed to bind is
    // still the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces as the exception thrown by bind, after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not just one made by inflate, as long as it holds every required id.
   * The tree is searched again for each id, so bind is meant to be called once per inflated tree
   * and the result kept.
   */
  @NonNull
  public static KSettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A labeled block rather than a loop: a break jumps past the return to the code after the
    // block, where id still holds the value set just before the failed lookup.
    missingId: {
      // Lookups follow sorted field names, not the visual order of the screen. For example, if
      // both btn_reset_app and tab_bar_title are absent, id holds btn_reset_app when the break
      // fires, so only that one is reported; once it is added, the next bind reports
      // tab_bar_title.
      id = R.id.btn_launcher_app;
      // findChildViewById returns null when no view under rootView has the id, which is the only
      // condition that leaves the block early; a wrong view class throws at this assignment
      // instead.
      RelativeLayout btnLauncherApp = ViewBindings.findChildViewById(rootView, id);
      if (btnLauncherApp == null) {
        break missingId;
      }

      id = R.id.btn_reset_app;
      RelativeLayout btnResetApp = ViewBindings.findChildViewById(rootView, id);
      if (btnResetApp == null) {
        break missingId;
      }

      id = R.id.hearing_impaired_view;
      LinearLayout hearingImpairedView = ViewBindings.findChildViewById(rootView, id);
      if (hearingImpairedView == null) {
        break missingId;
      }

      id = R.id.itg_view;
      LinearLayout itgView = ViewBindings.findChildViewById(rootView, id);
      if (itgView == null) {
        break missingId;
      }

      id = R.id.low_late_view;
      LinearLayout lowLateView = ViewBindings.findChildViewById(rootView, id);
      if (lowLateView == null) {
        break missingId;
      }

      id = R.id.pakaar_view;
      LinearLayout pakaarView = ViewBindings.findChildViewById(rootView, id);
      if (pakaarView == null) {
        break missingId;
      }

      id = R.id.rows_settings;
      // The result goes straight into the custom type, so the layout must declare that class for
      // rows_settings or this assignment fails before the null check runs.
      FocusManageableSettingsRelativeLayout rowsSettings = ViewBindings.findChildViewById(rootView, id);
      if (rowsSettings == null) {
        break missingId;
      }

      id = R.id.settings_android_settings_layout;
      RelativeLayout settingsAndroidSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsAndroidSettingsLayout == null) {
        break missingId;
      }

      // Separators are looked up as plain View, so this step can only fail when the id is absent,
      // never because of the view's class.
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

      id = R.id.settings_hearing_impaired_indicator;
      CTVTextView settingsHearingImpairedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (settingsHearingImpairedIndicator == null) {
        break missingId;
      }

      id = R.id.settings_hearing_impaired_text;
      CTVTextView settingsHearingImpairedText = ViewBindings.findChildViewById(rootView, id);
      if (settingsHearingImpairedText == null) {
        break missingId;
      }

      id = R.id.settings_info_bar_language;
      CTVTextView settingsInfoBarLanguage = ViewBindings.findChildViewById(rootView, id);
      if (settingsInfoBarLanguage == null) {
        break missingId;
      }

      id = R.id.settings_info_bar_language_layout;
      LinearLayout settingsInfoBarLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsInfoBarLanguageLayout == null) {
        break missingId;
      }

      id = R.id.settings_info_bar_language_title;
      CTVTextView settingsInfoBarLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsInfoBarLanguageTitle == null) {
        break missingId;
      }

      id = R.id.settings_itg_indicator;
      CTVTextView settingsItgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (settingsItgIndicator == null) {
        break missingId;
      }

      id = R.id.settings_itg_text;
      CTVTextView settingsItgText = ViewBindings.findChildViewById(rootView, id);
      if (settingsItgText == null) {
        break missingId;
      }

      id = R.id.settings_last_separator;
      View settingsLastSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsLastSeparator == null) {
        break missingId;
      }

      id = R.id.settings_low_late_indicator;
      CTVTextView settingsLowLateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (settingsLowLateIndicator == null) {
        break missingId;
      }

      id = R.id.settings_low_late_text;
      CTVTextView settingsLowLateText = ViewBindings.findChildViewById(rootView, id);
      if (settingsLowLateText == null) {
        break missingId;
      }

      id = R.id.settings_make_home_title;
      CTVTextView settingsMakeHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsMakeHomeTitle == null) {
        break missingId;
      }

      id = R.id.settings_notification_circle;
      // A wrong class here fails on the cast rather than through the break, so the message built
      // after the block is never produced for it.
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

      id = R.id.settings_pakaar_indicator;
      CTVTextView settingsPakaarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (settingsPakaarIndicator == null) {
        break missingId;
      }

      id = R.id.settings_pakaar_text;
      CTVTextView settingsPakaarText = ViewBindings.findChildViewById(rootView, id);
      if (settingsPakaarText == null) {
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

      // Checked after settings_last_separator and the subscription views only because of name
      // order; the order decides which id is reported when several are missing, not how the views
      // relate.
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

      // Last lookup. Reaching the check below it with a non-null value means every required view
      // has been found.
      id = R.id.tab_bar_title;
      CTVTextView tabBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabBarTitle == null) {
        break missingId;
      }

      // Reached only when no lookup was null. The cast of rootView happens here, after all
      // lookups, so a layout that lacks a view and also has the wrong root class reports the
      // missing id rather than the class problem.
      return new KSettingsFragmentBinding((LinearLayout) rootView, btnLauncherApp, btnResetApp,
          hearingImpairedView, itgView, lowLateView, pakaarView, rowsSettings,
          settingsAndroidSettingsLayout, settingsAndroidSettingsSeparator,
          settingsAndroidSettingsTitle, settingsDevicesNumber, settingsDevicesTitle,
          settingsHearingImpairedIndicator, settingsHearingImpairedText, settingsInfoBarLanguage,
          settingsInfoBarLanguageLayout, settingsInfoBarLanguageTitle, settingsItgIndicator,
          settingsItgText, settingsLastSeparator, settingsLowLateIndicator, settingsLowLateText,
          settingsMakeHomeTitle, settingsNotificationCircle, settingsNotificationIndicator,
          settingsNotificationLayout, settingsNotificationSeparator, settingsNotificationTitle,
          settingsNumberOfDevicesLayout, settingsPakaarIndicator, settingsPakaarText,
          settingsParentalAge, settingsParentalControlLayout, settingsParentalTitle,
          settingsPremiumChannelsLayout, settingsPremiumChannelsText, settingsPremiumChannelsTitle,
          settingsResetAppTitle, settingsSubscriptionLayout, settingsSubscriptionSeparator,
          settingsSubscriptionTitle, settingsSubscriptionType, settingsTopSeparator,
          settingsUserNumber, settingsUserPassStars, settingsUserPassTitle,
          settingsUsernameAndPasswordLayout, settingsVersionNumber, settingsVolumeUserLayout,
          settingsVolumeUserText, settingsVolumeUserTitle, tabBarTitle);
    }
    // Turns the numeric id into its full resource name in the form package:id/entry, so the
    // message names the view by its layout id rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with unset fields. The
    // exception type is NullPointerException, so a handler that catches ClassCastException will
    // not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
