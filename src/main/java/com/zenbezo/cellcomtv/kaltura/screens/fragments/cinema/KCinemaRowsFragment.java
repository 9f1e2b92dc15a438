/*
 * Shows one category as rows of media-asset cards and keeps its rentals row in step with rental
 * changes. onViewCreated registers for rentals-refresh events and for category-fetch callbacks,
 * then asks the data manager for the category. onFetchCategoryComplete builds one row per
 * non-empty category through loadRows. Later rentals events go through onEvent to
 * refreshRentalsRow, which refills, inserts or removes the row whose component type contains
 * "purchasedtvodsRT". Selections and clicks are forwarded to a parent KCinemaFragment, and the
 * clicked grid position is stored in the data manager so onResume can scroll back to it after
 * returning.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.BaseRowsFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.presenters.KalturaCardPresenter;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.IFetchCategoryCallback;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCinemaManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KCinemaRowsFragment extends
        BaseRowsFragment implements BaseOnItemViewClickedListener, BaseOnItemViewSelectedListener, IMainFocusReceivedListener, AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks, IFetchCategoryCallback, EventObserver {

    public static final String TAG = KCinemaRowsFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the category id that onViewCreated reads back.
     */
    private static final String EXTRA_KEY_CATEGORY_ITEM = "extra_key_category_item";

    /**
     * Category id shown here; fetch results delivered for any other id are ignored.
     */
    private int mCategory;

    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Holds the first card-row adapter loadRows ever builds; it is set once and not replaced on
     * later loads.
     */
    private ArrayObjectAdapter mCinemaCardRowAdapter;
    /**
     * Adapter of the rentals row, set by loadRows or refreshRentalsRow and reset to null by
     * removeRentalsRow.
     */
    private RowArrayObjectAdapter mRentalsRowAdapter;
    /**
     * When true, the next loadRows hands a focus request to the first row's card presenter and
     * resets the flag; a card click sets it and onMainFocusReceived clears it.
     */
    private boolean mShouldRequestFocus;
    private KalturaMediaAsset mPreviousAsset;

    /**
     * onViewCreated reads the category id from the arguments set here, so instances are meant to
     * be built through this method.
     */
    public static KCinemaRowsFragment newInstance(int categoryItem) {
        KCinemaRowsFragment categoriesFragment = new KCinemaRowsFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_KEY_CATEGORY_ITEM, categoryItem);
        categoriesFragment.setArguments(args);

        return categoriesFragment;
    }

    public KCinemaRowsFragment() {
        mShouldRequestFocus = false;
    }

    public void setShouldRequestFocus(boolean shouldRequestFocus) {
        this.mShouldRequestFocus = shouldRequestFocus;
    }

    /**
     * True before the first load has created the adapter, and also when every fetched category was
     * skipped by loadRows.
     */
    public boolean isPageEmpty() {
        return mRowsAdapter == null || mRowsAdapter.size() == 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending-refresh flag is consumed even when the page is empty, so in that case the
        // refresh is dropped rather than postponed.
        if(KCinemaManager.getInstance().isRefreshListNeeded()) {
            KCinemaManager.getInstance().setRefreshListNeeded(false);
            if(!isPageEmpty()) {
                KCinemaManager.getInstance().refreshRentalsRow();
            }
        }

        // On return from the asset screen, the position saved by onItemClicked is restored once;
        // writing back -1 marks it as used so later resumes do not scroll again.
        if (KDataManager.getInstance().ismIsFromKCinemaAndAssetsFragment()) {
            if (KDataManager.getInstance().getmCinemaCurrentSelectedPosition() > -1) {
                getVerticalGridView().scrollToPosition(KDataManager.getInstance().getmCinemaCurrentSelectedPosition());
                KDataManager.getInstance().setmCinemaCurrentSelectedPosition(-1);
            }
            KDataManager.getInstance().setmIsFromBack(true);
            KDataManager.getInstance().setmIsFromKCinemaAndAssetsFragment(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations from onViewCreated so the manager and the event bus stop
        // calling a fragment that has no view.
        KDataManager.getInstance().removeFetchCategoryCallback(this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_RENTALS_ROW_REFRESHED, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCategory = getArguments().getInt(EXTRA_KEY_CATEGORY_ITEM);

        // The parent's spinner is hidden again either by the runnable posted in loadRows or by
        // onCategoryError.
        toggleProgressBar(true);

        EventsBus.getInstance().registerEvent(EventType.KALTURA_RENTALS_ROW_REFRESHED, this);

        // The callback is added before fetchCategory is called, so a result delivered during that
        // call still reaches this fragment.
        KDataManager.getInstance().addFetchCategoryCallback(this);

        KDataManager.getInstance().fetchCategory(mCategory, true);
    }

    @Override
    public void onFetchCategoryComplete(ArrayList<KCategoryRowItemWithAssets> categories, int category) {
        // Callbacks may come for other categories or after detaching; those are dropped, and the
        // callback stays registered until the matching result arrives.
        if (isAdded() && category == mCategory) {
            loadRows(categories);
            KDataManager.getInstance().removeFetchCategoryCallback(this);
        }
    }

    @Override
    public void onCategoryError(Throwable throwable) {
        // The spinner is only hidden and the connection check only run when hosted by
        // KMainActivity.
        if (getActivity() instanceof KMainActivity) {
            toggleProgressBar(false);
            ((KMainActivity) getActivity()).checkConnectionWhileNavigate();
        }
    }

    /**
     * The progress bar belongs to the parent KCinemaFragment; under any other parent this does
     * nothing.
     */
    private void toggleProgressBar(boolean show) {
        if (getParentFragment() instanceof KCinemaFragment) {
            ((KCinemaFragment) getParentFragment()).toggleProgressBar(show);
        }
    }

    /**
     * The first call creates the rows adapter and attaches it later on the main handler; later
     * calls clear and refill the same adapter, so the grid keeps its adapter.
     */
    private void loadRows(ArrayList<KCategoryRowItemWithAssets> categories) {
        if (categories == null) {
            return;
        }

        // This presenter is only used when the adapter is first created; on later calls it is
        // discarded.
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(2, null, new CustomRowHeaderPresenter(R.color.text_white, 17));
        boolean shouldSetAdapter = false;
        if (mRowsAdapter == null) {
            mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);
            shouldSetAdapter = true;
        } else {
            mRowsAdapter.clear();
        }

        for (KCategoryRowItemWithAssets categoryRowItem : categories) {
            // Categories with null or empty items or a null category item produce no row;
            // countShownRowsBefore applies the same test so the rentals insert index matches the
            // rows shown.
            if (categoryRowItem.getItems() != null && categoryRowItem.getItems().size() > 0 && categoryRowItem.getCategoryItem() != null) {
                HeaderItem headerItem = new HeaderItem(Utils.shouldAddNewIconToCategory(categoryRowItem.getCategoryItem()));
                KalturaCardPresenter cinemaCardPresenter = new KalturaCardPresenter(true);
                cinemaCardPresenter.setImageType(categoryRowItem.getCategoryItem().getImageType());
                // Because the flag is reset at once, only the first row built gets the focus
                // request.
                if(mShouldRequestFocus) {
                    mShouldRequestFocus = false;
                    cinemaCardPresenter.setShouldRequestFocus(true);
                }

                RowArrayObjectAdapter cinemaCardRowAdapter = new RowArrayObjectAdapter(cinemaCardPresenter, 11);
                if (mCinemaCardRowAdapter == null) {
                    mCinemaCardRowAdapter = cinemaCardRowAdapter;
                }

                for (Object mediaObject : categoryRowItem.getItems()) {
                    // Items that are not media assets are skipped, so a row can end up with no
                    // cards even though its category listed items.
                    if (mediaObject instanceof KalturaMediaAsset) {
                        KalturaMediaAsset kMediaAsset = (KalturaMediaAsset) mediaObject;
                        cinemaCardRowAdapter.add(kMediaAsset);
                    }
                }

                cinemaCardRowAdapter.notifyArrayItemRangeChanged(0, cinemaCardRowAdapter.size());

                // The rentals row is found by a substring of the component type; if several
                // categories match, the last one becomes mRentalsRowAdapter.
                if (categoryRowItem.getCategoryItem().getComponentType().contains("purchasedtvodsRT")) {
                    mRentalsRowAdapter = cinemaCardRowAdapter;
                }

                CustomListRow customListRow = new CustomListRow(headerItem, cinemaCardRowAdapter, 11);
                customListRow.setKalturaCategoryItem(categoryRowItem.getCategoryItem());

                mRowsAdapter.add(customListRow);
            }
        }


        // Copied into a local that is not reassigned, so the anonymous Runnable can read it.
        boolean finalShouldSetAdapter = shouldSetAdapter;
        // Hiding the spinner and attaching the adapter are posted to the SDK's main handler rather
        // than run inline.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                toggleProgressBar(false);
                if (finalShouldSetAdapter) {
                    setAdapter(mRowsAdapter);
                }
            }
        });


    }

    /**
     * Takes the card data from newRental, and the header and position from the entry in categories
     * whose component type contains "purchasedtvodsRT". If no such entry exists or newRental has
     * no items, the row is removed instead. Example: no rentals row yet and rentals at index 3,
     * with one earlier empty category, gives a new row inserted at position 2.
     */
    public void refreshRentalsRow(ArrayList<KCategoryRowItemWithAssets> categories, KCategoryRowItemWithAssets newRental) {

        // A logged-out session leaves the current rows unchanged, including any existing rentals
        // row.
        if (!KalturaSessionManager.getInstance().isLoggedIn()) return;

        boolean rentalsExists = false;
        int rentalsRowIndex = -1;
        KOttCategoryResult rentalsCategory = null;
        for (int i = 0; i < categories.size(); i++) {
            KCategoryRowItemWithAssets category = categories.get(i);
            if (category.getCategoryItem().getComponentType().contains("purchasedtvodsRT")) {
                // An empty newRental is treated like a missing rentals category, which leads to
                // removeRentalsRow.
                if (newRental.getItems().size() > 0) {
                    rentalsCategory = category.getCategoryItem();
                    rentalsRowIndex = i;
                    rentalsExists = true;
                    break;
                }
            }
        }

        if (rentalsExists) {
            // add the row/refresh it
            boolean adapterCreated = false;
            // With no rentals row yet, a new adapter is made and its row inserted below; otherwise
            // the existing adapter is refilled in place.
            if (mRentalsRowAdapter == null) {
                KalturaCardPresenter kalturaCardPresenter = new KalturaCardPresenter(true);
                mRentalsRowAdapter = new RowArrayObjectAdapter(kalturaCardPresenter, 11);
                adapterCreated = true;
            }
            mRentalsRowAdapter.clear();
            // Only the first item's type is checked before the whole list is cast; if it is not a
            // media asset the row stays cleared.
            if(newRental.getItems().get(0) instanceof KalturaMediaAsset) {
                for(KalturaMediaAsset asset : (List<KalturaMediaAsset>) newRental.getItems()) {
                    mRentalsRowAdapter.add(asset);
                }
            }

            // rentalsCategory is always set when rentalsExists is true, so this branch is chosen
            // by whether the adapter was just created.
            if (adapterCreated && rentalsCategory != null) {
                HeaderItem headerItem = new HeaderItem(rentalsCategory.getTitle().toString());
                CustomListRow customListRow = new CustomListRow(headerItem, mRentalsRowAdapter, 11);
                customListRow.setKalturaCategoryItem(rentalsCategory);


                // The insert position counts only the earlier categories that loadRows would show,
                // so categories skipped for having no items are not counted.
                int rowPosition = Math.min(countShownRowsBefore(categories, rentalsRowIndex), mRowsAdapter.size());
                mRowsAdapter.add(rowPosition, customListRow);
                mRowsAdapter.notifyItemRangeChanged(rowPosition, 1);
            } else {
                // The row already exists, so only its cards are re-bound.
                CTVLogUtils.d(TAG, "RefreshedRow");
                mRentalsRowAdapter.notifyItemRangeChanged(0, mRentalsRowAdapter.unmodifiableList().size());
            }

        } else {
            // remove the row
            removeRentalsRow();
        }
    }

    /**
     * Counts entries before index that pass the same test loadRows uses to build a row; for [A
     * with 3 items, B with 0, C with 2, rentals] and index 3 the result is 2.
     */
    private int countShownRowsBefore(ArrayList<KCategoryRowItemWithAssets> categories, int index) {
        int count = 0;
        for (int j = 0; j < index; j++) {
            KCategoryRowItemWithAssets item = categories.get(j);
            if (item.getItems() != null && item.getItems().size() > 0 && item.getCategoryItem() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs only when a rentals adapter is known; it removes each row whose category component type
     * contains the rentals marker.
     */
    private void removeRentalsRow() {
        if(mRentalsRowAdapter != null && mRowsAdapter != null) {
            // Iterates over a copy so removing rows does not disturb the loop.
            for(Object row : new ArrayList<>(mRowsAdapter.unmodifiableList())) {
                if(row instanceof CustomListRow) {
                    CustomListRow customRow = (CustomListRow) row;
                    if(customRow.getKalturaCategoryItem().getComponentType().contains("purchasedtvodsRT")) {
                        int rowIndex = mRowsAdapter.indexOf(row);
                        mRowsAdapter.remove(row);
                        mRowsAdapter.notifyItemRangeChanged(rowIndex, 1);
                        mRentalsRowAdapter = null;
                    }
                }
            }
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded()) {
            return;
        }
        // The parent is told whether the top row holds the selection.
        boolean isFirstRowSelected = getVerticalGridView().getSelectedPosition() == 0;
        if (getParentFragment() instanceof KCinemaFragment) {
            KCinemaFragment kCinemaFragment = (KCinemaFragment) getParentFragment();
            kCinemaFragment.toggleFirstRowSelected(isFirstRowSelected);
            if (item != null) {
                // The cast relies on rows holding only media assets, which loadRows and
                // refreshRentalsRow ensure.
                KalturaMediaAsset kalturaMediaAsset = (KalturaMediaAsset) item;
                kCinemaFragment.onAssetSelected(kalturaMediaAsset);
            }
            // The base handling runs only when the parent is a KCinemaFragment.
            super.onItemSelected(itemViewHolder, item, rowViewHolder, row);
        }
    }

    public void requestFocus() {
        getView().requestFocus();
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded()) {
            return;
        }
        // With no connection the click only triggers the activity's connection check; nothing is
        // opened or stored.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof KAbsBaseActivity) {
                ((KAbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
            }
            return;
        }

        boolean isMediaAsset = item instanceof KalturaMediaAsset;

        if (isMediaAsset) {
            KalturaMediaAsset kalturaMediaAsset = (KalturaMediaAsset) item;
            mPreviousAsset = kalturaMediaAsset;
            // Makes the next loadRows request focus on its first row's cards.
            mShouldRequestFocus = true;

            if(row != null && row instanceof CustomListRow) {
                CustomListRow customListRow = (CustomListRow) row;
                if(customListRow.getHeaderItem() != null) {
                    // The row header's name is passed as the category together with the playout
                    // area "tvodPT".
                    KEPAManager.getInstance().setPlayoutAreaAndCategory("tvodPT", customListRow.getHeaderItem().getName());
                }
            }

            if (getParentFragment() instanceof KCinemaFragment) {
                KCinemaFragment kCinemaFragment = (KCinemaFragment) getParentFragment();
                kCinemaFragment.startVodAssetFragment(kalturaMediaAsset);
            }
        }

        // Stored for every click, media or not; onResume scrolls back to it when returning from
        // the asset screen.
        KDataManager.getInstance().setmCinemaCurrentSelectedPosition(getVerticalGridView().getSelectedPosition());
        if(isMediaAsset) {
            KDataManager.getInstance().setmCurrentCalturaMediaAsset((KalturaMediaAsset)item);
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        // Focus moving to the main menu clears click state, so a later reload does not pull focus
        // into the rows.
        mPreviousAsset = null;
        mShouldRequestFocus = false;
        return false;
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber ctvErrorNumber) {

    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Only the retry button is handled; other buttons and cancelling do nothing here.
        if (errorButtonType == ErrorButtonType.RETRY_PRESSED) {
            // if still no internet, we try again to open the dialog
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
                ((KAbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
            }
        }
    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }

    @Override
    public void onEvent(EventType eventType, Object eventData) {
        switch (eventType) {
            case KALTURA_RENTALS_ROW_REFRESHED:
                if(eventData instanceof KCategoryRowItemWithAssets) {
                    // The rentals category is looked up by the name "tvodPT"; the refresh is
                    // skipped if that category is not cached or before rows have been built.
                    int rentalsCategoryId = KDataManager.getInstance().getCategoryIdByName("tvodPT");
                    ArrayList<KCategoryRowItemWithAssets> categories = KDataManager.getInstance().getCategory(rentalsCategoryId);
                    if(categories != null && mRowsAdapter != null) {
                        refreshRentalsRow(categories, ((KCategoryRowItemWithAssets)eventData));
                    }
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
