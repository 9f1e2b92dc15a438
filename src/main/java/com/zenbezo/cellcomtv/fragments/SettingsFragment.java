/*
 * Adapts the shared settings screen: it hides the set-top-box buttons and, before passing clicks
 * on to the base class, blocks them while offline and toggles the launcher-app preference.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

public class SettingsFragment extends BaseSettingsFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void initView(View contentView)
	{
		super.initView(contentView);
		//hide 'Set Top Box' area.
		mStbButtonsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v)
    {
		// Every button except the launcher-app one is stopped while offline; the activity shows
		// the connectivity error and super.onClick never runs for that click.
		if(v.getId() != R.id.btn_launcher_app)//don't block the launcher app button
	    {
		    if(!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity)
		    {
			    ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
			    return;
		    }
	    }

	    if(v.getId() == R.id.btn_launcher_app)
        {
            onHomeAppClicked();
        }

        super.onClick(v);
    }

    private void onHomeAppClicked()
    {
	    if(isAdded())
	    {
		    boolean currentlyChecked = CTVPreferencesManager.getInstance().isLauncherApp();
		    // Flips the stored flag, so each click alternates it.
		    CTVPreferencesManager.getInstance().setLauncherApp(!currentlyChecked);
	    }
    }
}
