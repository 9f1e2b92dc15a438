/*
 * Shows the apps screen: a child AppsRowFragment holding app rows, plus two store buttons.
 * onCreateView inflates the layout, binds the views, attaches click listeners and commits the row
 * fragment under its tag. The row fragment calls back into this class when the row count changes,
 * when its view is created and on a long click. A long click opens the details dialog, whose
 * callbacks lead to uninstall or a position change. Back and left/right keys are forwarded to the
 * row fragment whenever it can be found by tag; otherwise they are not consumed.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.ApplicationDetailsDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IMoveableRows;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.views.FocusManageableAppsLinearLayout;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.models.CTVApplicationModel;
import com.zenbezo.cellcomtvsdk.services.ApplicationHelper;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class AppsFragment extends Fragment implements FocusManageableAppsLinearLayout.IAppsFocusCallback, IMainFocusReceivedListener
		, View.OnClickListener, AppsRowFragment.AppsRowCallbacks, ApplicationDetailsDialogFragment.ApplicationDialogCallbacks
		, IMoveableRows, IFragmentBackPressed {
	private static final String TAG = "AppsFragment";
	private View mGooglePlayStore;
	private View mGoogleGameStore;

	/**
	 * Receives this fragment as its focus callback only between onResume and onPause.
	 */
	private FocusManageableAppsLinearLayout mFocusManageableAppsLinearLayout;
	private View mRowsWrapper;
	private FrameLayout mRowsContainer;

	/**
	 * The arguments bundle is empty; nothing is passed to the fragment.
	 */
	public static AppsFragment newInstance() {

		Bundle args = new Bundle();
		AppsFragment fragment = new AppsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The tag is what getAppsRowFragment() looks up later. Callbacks are set before commit so the
	 * child can report its row count and view creation. Because commit only schedules the replace,
	 * lookups may return null until it runs, which is why callers check for null.
	 */
	public void loadRows() {
		AppsRowFragment appsRowFragment = AppsRowFragment.newInstance();
		appsRowFragment.setAppsRowCallbacks(this);
		getChildFragmentManager().beginTransaction().replace(R.id.apps_rows_container, appsRowFragment, AppsRowFragment.TAG).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the callbacks stops a still-existing child from calling into this destroyed
		// fragment.
		AppsRowFragment appsRowFragment = getAppsRowFragment();
		if (appsRowFragment != null) {
			appsRowFragment.setAppsRowCallbacks(null);
		}
	}

	/**
	 * Returns null both when no fragment has the tag and when the tagged fragment is of another
	 * type.
	 */
	private AppsRowFragment getAppsRowFragment() {
		Fragment fragment = getChildFragmentManager().findFragmentByTag(AppsRowFragment.TAG);
		if (fragment instanceof AppsRowFragment) {
			return (AppsRowFragment) fragment;
		}
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_apps, container, false);
		// initViews must run before initListeners and loadRows, because both use the view fields
		// it assigns and the container it finds.
		initViews(view);
		initListeners();
		loadRows();

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Switches the main activity to its START layout, darkens the background player and passes
		// true to toggleTopBar.
		if (getActivity() instanceof KBaseMainActivity) {
			((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
			((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
			((KMainActivity) getActivity()).toggleTopBar(true);
		}
	}

	/**
	 * Sets the rows wrapper's layout weight to the current row count, so the rows take more of the
	 * parent as rows are added. For example, 2 rows give weight 2 and 0 rows give weight 0. Three
	 * or more rows, or non-LinearLayout params, leave the weight unchanged.
	 */
	private void locateButtonsPosition() {
		AppsRowFragment appsRowFragment = getAppsRowFragment();
		if (appsRowFragment != null) {
			int rowsCount = appsRowFragment.getRowsCount();
			ViewGroup.LayoutParams layoutParams = mRowsWrapper.getLayoutParams();
			if (layoutParams instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) layoutParams;
				switch (rowsCount) {
					case 0:
					case 1:
						//scale weight so if only 1 row, it'll take half of the container and same for 2 rows and etc...
						linearLayoutParam.weight = rowsCount;
						mRowsWrapper.setLayoutParams(linearLayoutParam);
						break;
					case 2:
						linearLayoutParam.weight = 2;
						mRowsWrapper.setLayoutParams(linearLayoutParam);
						break;
				}
			}

		}
	}

	private void initListeners() {
		mGooglePlayStore.setOnClickListener(this);
		mGoogleGameStore.setOnClickListener(this);
	}

	private void initViews(View view) {
		mRowsWrapper = view.findViewById(R.id.apps_row_container_wrapper);
		mRowsContainer = view.findViewById(R.id.apps_rows_container);
		mFocusManageableAppsLinearLayout = view.findViewById(R.id.apps_container);
		mGoogleGameStore = view.findViewById(R.id.apps_game_store);
		mGooglePlayStore = view.findViewById(R.id.apps_google_play);
	}

	@Override
	public void onResume() {
		super.onResume();
		mFocusManageableAppsLinearLayout.setCallback(this);
		// The row count may have changed while paused, so the layout weight is recomputed on every
		// resume.
		locateButtonsPosition();
	}

	@Override
	public void onPause() {
		super.onPause();
		mFocusManageableAppsLinearLayout.setCallback(null);

	}

	@Override
	public View goToRows() {
		return mRowsContainer;
	}

	/**
	 * Leaving the rows for the store button first ends any app-moving mode, so a half-done move is
	 * reset.
	 */
	@Override
	public View goToPlayStore() {
		if (getAppsRowFragment() != null) {
			getAppsRowFragment().stopMovementModeAndReset();
		}
		return mGooglePlayStore;
	}

	@Override
	public View goToGameStore() {
		return mGoogleGameStore;
	}

	@Override
	public boolean onMainFocusReceived() {
		mRowsContainer.requestFocus(); //make something focused so in case there is no rows, we don't lose the focus
		return true;
	}

	@Override
	public boolean onUnhandledUp() {
		if (getAppsRowFragment() != null) {
			getAppsRowFragment().stopMovementModeAndReset();
		}
		// The up press is always consumed, even when no row fragment exists.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.apps_game_store:
				// Each button first records a download event with its package name and the app
				// page placement, then opens that package using the application context.
				FireBaseAnalyticsManager.getInstance().setDownloadApp("com.google.android.play.games", KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_MENU_APP_PAGE);
				ApplicationHelper.openApp(App.getAppContext(), "com.google.android.play.games");
				break;
			case R.id.apps_google_play:
				FireBaseAnalyticsManager.getInstance().setDownloadApp("com.android.vending", KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_MENU_APP_PAGE);
				ApplicationHelper.openApp(App.getAppContext(), "com.android.vending");
				break;
		}
	}

	@Override
	public void onAppLongClicked(CTVApplicationModel model, int rowIndex, int extra, Object object) {
		// This fragment is passed as the dialog's callback, so the uninstall and position-change
		// choices come back to the methods below.
		ApplicationDetailsDialogFragment.newInstance(rowIndex, extra, model, this, object).show(getFragmentManager(), ApplicationDetailsDialogFragment.TAG);
	}

	@Override
	public void onRowsCountChanged() {
		locateButtonsPosition();
	}

	@Override
	public void onAppsRowViewCreated() {
		mRowsContainer.requestFocus();
	}


	@Override
	public void onUninstallClicked(ApplicationDetailsDialogFragment dialogFragment) {
		FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_REMOVE_APP);
		Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
		// The package comes from the dialog's model, which must still be set here; it is cleared
		// only after the intent is built.
		intent.setData(Uri.parse("package:" + dialogFragment.getApplicationModel().getPackageName()));
		// This extra asks the system to return the outcome, which onActivityResult then logs.
		intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
		// request code 1 identifies the uninstall request in onActivityResult
		this.startActivityForResult(intent, 1);
		dialogFragment.setApplicationModel(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is only logged; no row or list is refreshed here.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				CTVLogUtils.d(TAG, "onActivityResult: user accepted the (un)install");
			} else if (resultCode == Activity.RESULT_CANCELED) {
				CTVLogUtils.d(TAG, "onActivityResult: user canceled the (un)install");
			} else if (resultCode == Activity.RESULT_FIRST_USER) {
				CTVLogUtils.d(TAG, "onActivityResult: failed to (un)install");
			}
		}
	}

	@Override
	public void onPositionChangeClicked(ApplicationDetailsDialogFragment dialogFragment) {
		if (getAppsRowFragment() != null) {
			// The extra and model are read before the model is cleared below, so this order must
			// stay.
			getAppsRowFragment().onChangePositionClicked(dialogFragment.getExtra(), dialogFragment.getApplicationModel());
		}
		dialogFragment.setApplicationModel(null);
	}

	@Override
	public boolean onBackPressed() {
		if (getAppsRowFragment() != null) {
			// The back press is consumed only if the row fragment reports that it left a movement
			// mode; with no row fragment it is not consumed.
			return getAppsRowFragment().stopMovementModeAndReset();
		}
		return false;
	}

	@Override
	public boolean onRightClick(KeyEvent event) {
		if (getAppsRowFragment() != null) {
			// Left and right keys go to the row fragment so it can move a selected app; without
			// the row fragment the key is not consumed.
			return getAppsRowFragment().onRightClick(event);
		}
		return false;
	}

	@Override
	public boolean onLeftClick(KeyEvent event) {
		if (getAppsRowFragment() != null) {
			return getAppsRowFragment().onLeftClick(event);
		}
		return false;
	}
}
