/*
 * Drives a category screen from the category id passed in its arguments. It hosts a
 * KCategoryListRowsFragment child in the categories container and reacts to view-model LiveData:
 * it loads rows, fades the top-shelf shadow, switches the host's main layout state and sets the
 * top-shelf asset. Selected assets open VOD or cinema fragments in the host's full container,
 * tagged with an analytics placement built from the category name. While resumed it marks
 * KDataManager as in a category and listens for error-dialog dismissals. It reloads rows whenever
 * the child is empty and a connection is available. Left-key handling is passed to the rows child.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.categories;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.data.DataManager;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IMoveableRows;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment.KCinemaAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment.KVodAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTopShelf;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCategoryListRelativeLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

public class KCategoryListFragment extends LLBaseFragment<KCategoryListViewModel>
		implements
			FocusManageableCategoryListRelativeLayout.CategoryListFocusListener,
			IMainFocusReceivedListener,
			IMoveableRows,
			EventObserver,
			DataManager.CheckConnectionCallback {

	/**
	 * Length in milliseconds of the shadow fade animations.
	 */
	public static final int DURATION = 300;
	private static final String TAG = KCategoryListFragment.class.getSimpleName();
	private static final String EXTRA_KEY_CATEGORY_ITEM = "extra_key_category_item";
	private FrameLayout mCategoriesContainer;
	private FocusManageableCategoryListRelativeLayout mFocusManageableLayout;
	/**
	 * Stays 0 when the fragment was created without arguments.
	 */
	private int mCategory;
	private CTVTopShelf mTopShelf;
	private ImageView mBottomShadow;
	private CTVProgressBar mProgress;

	/**
	 * Fades the shadow fully in (alpha 1) or fully out (alpha 0) over DURATION.
	 */
	private Observer<? super Boolean> setShadowVisibilityObserver = (Observer<Boolean>) isVisible -> {
		if (isVisible) {
			mBottomShadow.animate().alpha(1f).setDuration(DURATION).start();
		} else {
			mBottomShadow.animate().alpha(0f).setDuration(DURATION).start();
		}
	};

	/**
	 * The null check matters because onDestroyView clears mTopShelf.
	 */
	private Observer<? super KalturaMediaAsset> setTopShelfAsset = (Observer<KalturaMediaAsset>) asset -> {
		if (mTopShelf != null) {
			mTopShelf.setKalturaAsset(asset);
		}
	};

	private Observer<? super KBaseMainActivity.MainLayoutState> toggleLayoutState = (Observer<KBaseMainActivity.MainLayoutState>) mainLayoutState -> {
		if (getActivity() != null && isAdded()) {
			toggleMainLayoutState(mainLayoutState);
		}
	};

	/**
	 * Only a true value loads rows; false is ignored.
	 */
	private Observer<? super Boolean> loadRowsObserver = (Observer<Boolean>) loadRows -> {
		if(isAdded() && loadRows) {
			loadRows();
		}
	};

	/**
	 * Tied to the view lifecycle, so the observers stop at onDestroyView; getViewLifecycleOwner
	 * throws if no view exists yet.
	 */
	private void initObservers() {
		getViewModel().loadRowsMLD().observe(getViewLifecycleOwner(), loadRowsObserver);
		getViewModel().getShadowVisibilityMLD().observe(getViewLifecycleOwner(), setShadowVisibilityObserver);
		getViewModel().toggleMainLayoutStateMLD().observe(getViewLifecycleOwner(), toggleLayoutState);
		getViewModel().setTopShelfAssetMLD().observe(getViewLifecycleOwner(), setTopShelfAsset);
	}

	/**
	 * The id goes into the arguments so that a recreated fragment reads it again in onCreate.
	 */
	public static KCategoryListFragment newInstance(int category) {
		KCategoryListFragment fragment = new KCategoryListFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_KEY_CATEGORY_ITEM, category);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mCategory = getArguments().getInt(EXTRA_KEY_CATEGORY_ITEM);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are looked up first because LiveData delivers its latest value when an observer
		// becomes active, which touches mBottomShadow and mTopShelf. Listeners need
		// mFocusManageableLayout.
		initViews(view);
		initObservers();
		initListeners();
		if (getActivity() instanceof KMainActivity) {
			((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
		}
		if (getActivity() instanceof KBaseMainActivity) {
			((KBaseMainActivity) getActivity()).setPositionToPakaar(true);
		}
	}

	private void initViews(@NonNull View view) {
		mProgress = view.findViewById(R.id.categories_progress_bar);
		mFocusManageableLayout = view.findViewById(R.id.category_list_parent);
		mCategoriesContainer = view.findViewById(R.id.categories_list_container);
		mTopShelf = view.findViewById(R.id.categories_top_shelf);
		mBottomShadow = view.findViewById(R.id.top_shelf_bottom_shadow);
		mProgress.setVisibility(View.GONE);
	}

	private void initListeners() {
		mFocusManageableLayout.setListener(this);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.fragment_category_list;
	}

	/**
	 * Replaces any existing child under KCategoryListRowsFragment.TAG, the same tag that
	 * isPageEmpty and onLeftClick look up, and asks the new child to take focus.
	 */
	public void loadRows() {
		KCategoryListRowsFragment kCategoryListFragment = KCategoryListRowsFragment.newInstance(mCategory);
		kCategoryListFragment.setShouldRequestFocus(true);
		getChildFragmentManager().beginTransaction().replace(R.id.categories_list_container, kCategoryListFragment, KCategoryListRowsFragment.TAG).commit();
	}

	/**
	 * Posted to the main handler so callers on any thread can use it; the change happens on a
	 * later loop pass.
	 */
	public void toggleProgressBar(final boolean show) {
		CellcomTvSDK.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (show) {
					mProgress.setVisibility(View.VISIBLE);
				} else {
					mProgress.setVisibility(View.GONE);
				}
			}
		});
	}

	private void toggleMainLayoutState(final KBaseMainActivity.MainLayoutState state) {
		if(isAdded()) {
			// Applied after 100 ms; isAdded is checked again inside because the fragment may
			// detach during the delay.
			CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isAdded() && getActivity() instanceof KMainActivity) {
						((KMainActivity) getActivity()).toggleLayoutState(state);
					}
				}
			}, 100);
		}
	}

	/**
	 * The placement is the category-VOD key followed by the category name, for example key +
	 * "Kids". It stays empty when the category is unknown or unnamed.
	 */
	public void startVodAssetFragment(KalturaMediaAsset kalturaMediaAsset) {
		KOttCategoryResult category = KDataManager.getInstance().getCategoryById(mCategory);
		String placement = "";
		if (category != null) {
			if (category.getName() != null && !category.getName().isEmpty()) {
				placement = KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_CATEGORY_VOD.getKey() + category.getName();
			}
		}

		// Only SVOD movies open the cinema screen; a null asset or any other asset opens
		// KVodAssetFragment. Both replace the full container under the same back-stack name.
		if (kalturaMediaAsset != null && kalturaMediaAsset.isSvod() && kalturaMediaAsset.isMovie()) {
			getParentFragmentManager().beginTransaction()
					.replace(R.id.main_fragment_full_container, KCinemaAssetFragment.newInstance(kalturaMediaAsset, KBaseMainActivity.MainLayoutState.FULL, placement))
					.addToBackStack(KVodAssetFragment.TAG)
					.commit();
		} else {
			getParentFragmentManager().beginTransaction()
					.replace(R.id.main_fragment_full_container, KVodAssetFragment.newInstance(kalturaMediaAsset, false, placement))
					.addToBackStack(KVodAssetFragment.TAG)
					.commit();
		}
	}

	public void startTVodAssetFragment(KalturaMediaAsset kalturaMediaAsset) {
		if (isAdded()) {
			// Passes false to the host's top-bar toggle before opening the asset.
			toggleTopBar(false);
			KOttCategoryResult category = KDataManager.getInstance().getCategoryById(mCategory);
			String placement = "";
			if (category != null) {
				if (category.getName() != null && !category.getName().isEmpty()) {
					placement = KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_CATEGORY_VOD.getKey() + category.getName();
				}
			}
			// Uses add rather than replace, so this fragment stays under the cinema screen, which
			// is pushed on the back stack under KCinemaAssetFragment.TAG.
			getFragmentManager()
					.beginTransaction()
					.add(R.id.main_fragment_full_container, KCinemaAssetFragment.newInstance(kalturaMediaAsset, KBaseMainActivity.MainLayoutState.FULL, placement), KCinemaAssetFragment.TAG)
					.addToBackStack(KCinemaAssetFragment.TAG)
					.commit();
		}
	}

	public void onAssetSelected(KalturaMediaAsset asset, boolean selected) {
		getViewModel().onAssetSelected(asset, selected);
		// The same flag goes to both the view model and the top-bar toggle.
		toggleTopBar(selected);
	}

	private void toggleTopBar(boolean hide) {
		if (getActivity() instanceof KMainActivity) {
			((KMainActivity) getActivity()).toggleTopBar(hide);
		}
	}

	void refreshPageIfNeeded() {
		// Reloads only when no rows are shown and the device is online.
		if (isPageEmpty() && CTVConnectivityManager.getInstance().isConnectionAvailable()) {
			loadRows();
		}
	}

	@Override
	public View goToCategoriesList() {
		return mCategoriesContainer;
	}

	public boolean isPageEmpty() {
		// Counts as empty when no rows child exists yet, so the first refreshPageIfNeeded after a
		// missing load triggers loadRows.
		boolean isChildFragmentEmpty = true;
		Fragment fragment = getChildFragmentManager().findFragmentByTag(KCategoryListRowsFragment.TAG);
		if (fragment instanceof KCategoryListRowsFragment) {
			isChildFragmentEmpty = ((KCategoryListRowsFragment) fragment).isPageEmpty();
		}
		return isChildFragmentEmpty;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the top bar on leaving when the host is KMainActivity.
		if (getActivity() instanceof KMainActivity) {
			((KMainActivity) getActivity()).toggleTopBar(true);
		}

		// Views are dropped once the view is gone; observers already stop at this point through
		// the view lifecycle.
		mTopShelf = null;
		mFocusManageableLayout = null;
		mCategoriesContainer = null;
		mBottomShadow = null;
	}

	@Override
	public boolean onLeftClick(KeyEvent event) {
		Fragment fragment = getChildFragmentManager().findFragmentByTag(KCategoryListRowsFragment.TAG);
		// Left presses are handled only if the rows child takes them; false if no child is
		// present.
		if (fragment instanceof IMoveableRows) {
			return ((IMoveableRows) fragment).onLeftClick(event);
		}
		return false;
	}

	@Override
	public boolean onRightClick(KeyEvent event) {
		// Right and unhandled-up presses are never consumed here.
		return false;
	}

	@Override
	public boolean onUnhandledUp() {
		return false;
	}

	@Override
	public void goToTopBar() {
		if (isAdded()) {
			if (getActivity() instanceof KMainActivity) {
				((KMainActivity) getActivity()).goToTopBar();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set true here and false in onPause, so the flag holds only while this screen is resumed.
		KDataManager.getInstance().setInCategory(true);
		KOttCategoryResult category = KDataManager.getInstance().getCategoryById(mCategory);
		if (category != null) {
			String categoryName = category.getName();
			if (categoryName != null && !categoryName.isEmpty()) {
				FireBaseAnalyticsManager.getInstance().setCategoryScreen(categoryName);
			}
		}
		// Paired with the unregister in onPause, so dismissals are handled only while resumed.
		EventsBus.getInstance().registerEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, this);
		refreshPageIfNeeded();
	}

	@Override
	public void onPause() {
		super.onPause();
		KDataManager.getInstance().setInCategory(false);
		EventsBus.getInstance().unregisterEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, this);
	}

	@Override
	public boolean onMainFocusReceived() {
		// Hands focus to the rows container and reports the focus as handled.
		mCategoriesContainer.requestFocus();
		return true;
	}

	@Override
	public void onEvent(EventType eventType, Object o) {
		if (isAdded()) {
			switch (eventType) {
				case ERROR_DIALOG_HAS_DISMISSED:
					// Starts an asynchronous connection check; the result comes back through
					// onCheckConnectionComplete.
					DataManager.getInstance().checkForInternetConnection(this);
					break;
			}
		}
	}

	@Override
	public void onCheckConnectionComplete(boolean success) {
		if(isAdded()) {
			if (success) {
				// A failed check does nothing; a successful one reloads rows only if the page is
				// still empty.
				refreshPageIfNeeded();
			}
		}
	}
}
