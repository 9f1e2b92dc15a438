/*
 * Shows the user's favorite VOD assets in a vertical grid of cards. onResume shows progress and
 * asks CTVPreferencesManager to load preferences, and onGetPreferencesComplete then requests the
 * favorites. onGetFavoriteComplete drops invalid and duplicate assets, sorts the rest and fills
 * the grid, or goes home when there are none. A preferences failure goes either to the activity's
 * connectivity handling or to a service error dialog. A click opens the asset's detail page in the
 * main container and turns on focus requests for later selections.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.comparator.FavoritesComparator;
import com.zenbezo.cellcomtv.enums.DeviceModel;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.factory.ErrorDialogFactory;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.presenters.CustomVerticalGridPresenter;
import com.zenbezo.cellcomtv.presenters.VodCardPresenter;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.exceptions.CTVMissingInternetConnection;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritesFragment extends AbsCTVVerticalGridFragment implements CTVPreferencesManager.onPreferencesComplete,
        OnItemViewClickedListener, OnItemViewSelectedListener, IMainFocusReceivedListener {

    private static final String TAG = "FavoritesFragment";

    /**
     * The column count goes in the arguments because onCreate reads it from there before building
     * the grid presenter.
     */
    public static FavoritesFragment newInstance(int numberOfColumns) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putInt("number_of_columns", numberOfColumns);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setupFragment, which reads mNumberOfColumns when it builds the grid
        // presenter.
        setNumberOfColumns(getArguments().getInt("number_of_columns"));

        setupFragment();

        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
        VodCardPresenter presenter = new VodCardPresenter(false, false);
        presenter.setShouldRequestFocusForFirstNonEmptyItem(true);
        // setData refills this same adapter, and onDestroy sets it to null.
        mAdapter = new ArrayObjectAdapter(presenter);
        setAdapter(mAdapter);
    }

    private void setupFragment() {
        CustomVerticalGridPresenter customVerticalGridPresenter = new CustomVerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, 0);
        customVerticalGridPresenter.setNumberOfColumns(mNumberOfColumns);
        setGridPresenter(customVerticalGridPresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress stays visible until onGetFavoriteComplete or onGetPreferencesFailed hides it.
        toggleProgress(true);
        // Added on resume and removed in onPause, so this fragment stops getting preference
        // results while it is paused.
        CTVPreferencesManager.getInstance().addPreferencesCallbacks(this);
        // Preferences load first, and the favorites request follows in onGetPreferencesComplete.
        CTVPreferencesManager.getInstance().loadPreferences();
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVPreferencesManager.getInstance().removePreferencesCallbacks(this);
    }

    public void toggleProgress(boolean visible) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).toggleProgressMain(visible);
        }
    }

    private void setData(List<CTVVodAsset> favoritesList) {
        // Clearing first makes a reload replace the previous list instead of adding to it.
        mAdapter.clear();
        for (CTVVodAsset asset : favoritesList)
            mAdapter.add(asset);

        // pad the grid with empty assets
        int size = favoritesList.size();
        // Example: 5 favorites get 7 blank assets, for 12 cells in all. With 12 or more favorites
        // the loop adds none.
        for (int i = size; i < 12; i += 1) {
            CTVVodAsset asset = new CTVVodAsset();
            mAdapter.add(asset);
        }

        setAdapter(mAdapter);
    }

    @Override
    public void onGetPreferencesComplete() {
        // The favorites list arrives in onGetFavoriteComplete.
        CTVPreferencesManager.getInstance().getFavorites();
    }

    @Override
    public void onGetFavoriteComplete(List<CTVVodAsset> favoritesList) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }

        toggleProgress(false);

        // With no favorites, the user is sent home instead of being shown an empty grid.
        if (favoritesList.size() == 0) {
            ((MainActivity) getActivity()).goToHome();
            return;
        }
        List<CTVVodAsset> tempFavoriteList = new ArrayList<>();
        for (CTVVodAsset favorite : favoritesList) {
            // contains compares with equals, so only the first copy of a duplicate is kept. For
            // example, [A, B, A] becomes [A, B] before sorting.
            if (CTVDataUtils.isCategoryItemValid(favorite) && !tempFavoriteList.contains(favorite))
                tempFavoriteList.add(favorite);
        }
        Collections.sort(tempFavoriteList, new FavoritesComparator());
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).goToTopBar();
        }
        setData(tempFavoriteList);
    }

    @Override
    public void onGetPreferencesFailed(Throwable t) {
        // making sure this fragment is attached to its activity
        if (!isAdded()) {
            return;
        }

        toggleProgress(false);

        // A missing connection is handled by the activity, and no dialog is shown.
        if (t instanceof CTVMissingInternetConnection && getActivity() instanceof AbsBaseActivity) { // missing internet connection
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            return;
        }

        // Looking up a shown dialog by tag stops repeated failures from stacking dialogs.
        CTVAbsErrorDialogFragment errorFragmentByTag = (CTVAbsErrorDialogFragment) getFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
        if (errorFragmentByTag == null) {
            CTVAbsErrorDialogFragment errorDialogFragment = new ErrorDialogFactory.Builder()
                    .setErrorType(ErrorType.SERVICE_IS_DOWN)
                    .setErrorNumber(CTVErrorNumber.ERROR_430)
                    .build();

            errorDialogFragment.show(getFragmentManager(), CTVAbsErrorDialogFragment.TAG);
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                              Object item,
                              RowPresenter.ViewHolder rowViewHolder,
                              Row row) {

        if (!isAdded()) return;
        CTVCategoryItem categoryItem = null;

        if (item != null) {
            if (item instanceof CTVVodAsset) {
                final CTVVodAsset clickedAsset = (CTVVodAsset) item;
                // A click on a card with neither an id nor VOD details does nothing.
                if (clickedAsset.getId() != null || clickedAsset.getVodDetails() != null) {
                    mShouldRequestFocus = true;
                    // Typed assets other than movies also pass a category item built from the
                    // asset. Movies and assets with no type pass null.
                    if (clickedAsset.getAssetType() != null && clickedAsset.getAssetType() != CTVAssetType.MOVIE) {
                        categoryItem = CTVDataUtils.getCatagoryItemFromAsset(clickedAsset);
                    }

                    startVodAssetFragment(clickedAsset, categoryItem);
                }
            } else if (item instanceof CTVSubscribedChannel) {
                ((MainActivity) getActivity()).startPlay((CTVSubscribedChannel) item);
            }
        }
    }

    /**
     * Replaces the main container's content and adds the transaction to the back stack under TAG,
     * so pressing back returns to the grid.
     */
    private void startVodAssetFragment(CTVVodAsset clickedAsset, CTVCategoryItem categoryItem) {
        getActivity().getFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, VODAssetFragment.newInstance(clickedAsset,
                        categoryItem, true, null, false))
                .addToBackStack(TAG)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, mAdapter is null, so isPageEmpty reports true.
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
        mAdapter = null;
    }

    /**
     * Set by a card click and never cleared in this class, so every later selection requests focus
     * on its card.
     */
    private boolean mShouldRequestFocus = false;
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (!isAdded()) {
            return;
        }
        DeviceModel deviceModel = Utils.getDeviceModel();
        // Philips devices skip the explicit focus request. All other devices request focus on the
        // selected card's view once a card has been clicked.
        switch (deviceModel) {
            case Philips:
                break;
            default:
                if(mShouldRequestFocus == true) {
                    if(null!=itemViewHolder){
                        itemViewHolder.view.requestFocus();
                    }
                }
                break;
        }
        // The base class still handles the selection on every device.
        super.onItemSelected(itemViewHolder, item, rowViewHolder, row);
    }

    @Override
    public void onGetLastWatched(List<CTVVodAsset> vodAssets) {

    }

    @Override
    public boolean onMainFocusReceived(){
        // When the view exists, it takes focus and the event is reported as handled. Otherwise the
        // base class decides.
        if (getView() != null) {
            getView().requestFocus();
            return true;
        } else {
            return super.onMainFocusReceived();
        }
    }
    /**
     * After setData the adapter holds at least 12 items because of the padding, so this is true
     * only before data arrives or after onDestroy.
     */
    public boolean isPageEmpty(){
        return (mAdapter==null || mAdapter.size() == 0);
    }
}
