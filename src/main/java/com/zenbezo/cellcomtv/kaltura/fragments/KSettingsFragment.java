/*
 * Adjusts the base settings screen: it hides the notification and Android-settings rows and their
 * separators, blocks most clicks while offline and toggles the launcher-app preference. initView
 * runs the base setup before hiding rows. onClick shows a connectivity error and stops for every
 * button but the launcher one when no connection is available. The launcher button works offline
 * and still reaches the base handler after toggling.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.settings.KBaseSettingsFragment;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class KSettingsFragment extends KBaseSettingsFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Five rows and separators are hidden after the base view is built; ids not present in the
        // layout are skipped.
        hideView(view,
                com.zenbezo.cellcomtv.R.id.settings_notification_separator,
                com.zenbezo.cellcomtv.R.id.settings_notification_layout,
                com.zenbezo.cellcomtv.R.id.settings_android_settings_separator,
                com.zenbezo.cellcomtv.R.id.settings_android_settings_layout,
                com.zenbezo.cellcomtv.R.id.settings_last_separator
        );
    }

    private void hideView(View rootView, int ... idsToHide) {
        for (int idToHide : idsToHide) {
            View view = rootView.findViewById(idToHide);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When offline and hosted by KAbsBaseActivity, the error handler runs and super.onClick is
     * skipped; with any other host the click still reaches super.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != com.zenbezo.cellcomtv.R.id.btn_launcher_app) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                if (getActivity() instanceof KAbsBaseActivity) {
                    ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
                    return;
                }
            }
        }

        if (v.getId() ==  com.zenbezo.cellcomtv.R.id.btn_launcher_app) {
            onHomeAppClicked();
        }

        super.onClick(v);
    }

    /**
     * Flips the stored launcher flag, logs the analytics action and updates the button with the
     * new value, e.g. stored true becomes false on both.
     */
    private void onHomeAppClicked() {
        if (isAdded()) {
            boolean isLauncherApp = CTVSharedPrefsManager.getInstance().isLauncherApp();
            FireBaseAnalyticsManager.getInstance().setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SET_APP);
            CTVSharedPrefsManager.getInstance().setLauncherApp(!isLauncherApp);
            updateLauncherAppButton(!isLauncherApp);
        }
    }

    @Override
    public View goToCategoriesList() {
        return null;
    }

    @Override
    public void goToTopBar() {
    }
}
