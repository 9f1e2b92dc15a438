/*
 * Shows a cinema category as leanback rows: one row of VOD cards for each subcategory that has
 * assets, plus a rentals row for logged-in users. onViewCreated registers with DataManager and
 * asks it for the category's data. onCategoryListDataReady then rebuilds every row through
 * loadRows. The rentals row is refilled from CTVCinemaManager in onResume and when a rentals
 * refresh result arrives. Selection sends the focused asset to a parent CinemaFragment, and a
 * click records the asset and opens it through that parent, so a later selection can scroll the
 * row back to it.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.data.DataManager;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.models.CategoriesListRowPresenter;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.VodCardPresenter;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVEmptyVODAsset;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click and selection listener, and as the callback for category data, rentals
 * results, main-menu focus and error dialog buttons.
 */
public class CinemaRowsFragment extends RowsFragment implements DataManager.CategoryListDataCallback,
        BaseOnItemViewClickedListener,
        BaseOnItemViewSelectedListener,
        CTVCinemaManager.IRentalsCallback,
        IMainFocusReceivedListener ,
        CTVAbsErrorDialogFragment.ErrorDialogCallbacks{

    public static final String TAG = CategoryListRowsFragment.class.getSimpleName();

    /**
     * Bundle key for the category. newInstance stores it only when the category is non-null, and
     * onViewCreated reads it only if setCategoryItem has not already set one.
     */
    private static final String EXTRA_KEY_CATEGORY_ITEM = "extra_key_category_item";

    /**
     * Top-level adapter holding all rows. The first loadRows creates it, and later loads clear it
     * rather than replace it, so setAdapter is called only once.
     */
    private ArrayObjectAdapter mRowsAdapter;

    private CTVCategoryItem mCategoryItem;

    /**
     * Card adapter of the rentals row. Each loadRows creates a new one, and it is null before the
     * first load, in which case loadRentalsRow does nothing.
     */
    private RowArrayObjectAdapter mRentalsRowAdapter;

    /**
     * Presenter of the first non-empty category row built while mShouldRequestFocus was set. That
     * presenter is told to request focus for its first non-empty item.
     */
    private VodCardPresenter mVodCardPresenter;

    /**
     * Card adapter of the first non-empty category row from the first load that had one. It is
     * assigned only while null, so later loads keep it. Its item at index 1 is used as the
     * background when an empty asset is selected.
     */
    private ArrayObjectAdapter mCinemaCardRowAdapter;
    /**
     * Set by a click and by setShouldRequestFocus. loadRows clears it after handing focus to one
     * presenter, and onMainFocusReceived clears it too.
     */
    private boolean mShouldRequestFocus = false;
    /**
     * Last clicked asset. onItemSelected scrolls the selected row to it once and then clears it.
     */
    private CTVVodAsset mPreviousAsset;

    public CinemaRowsFragment() {

    }

    /**
     * A null category leaves the bundle empty, so mCategoryItem stays null unless setCategoryItem
     * is called before the view is created.
     */
    public static CinemaRowsFragment newInstance (CTVCategoryItem categoryItem) {
        CinemaRowsFragment cinemaRowsFragment = new CinemaRowsFragment();
        Bundle args = new Bundle();
        if (categoryItem!=null){
            args.putParcelable(EXTRA_KEY_CATEGORY_ITEM,categoryItem);
        }
        cinemaRowsFragment.setArguments(args);
        return cinemaRowsFragment;
    }

    /**
     * Takes precedence over the arguments, because onViewCreated reads the bundle only while
     * mCategoryItem is null.
     */
    public void setCategoryItem(CTVCategoryItem categoryItem){
        mCategoryItem=categoryItem;
    }

    public void setShouldRequestFocus(boolean shouldRequestFocus){
        mShouldRequestFocus = shouldRequestFocus;
    }

    /**
     * True before the first data load, while the adapter is still null, and when the loaded
     * category produced no rows.
     */
    public boolean isPageEmpty(){
        return (mRowsAdapter==null||mRowsAdapter.size() == 0);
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
        // The rentals callback is added here and again before the refresh request below.
        // onRentalsRefreshComplete removes it after one result, and onDestroyView removes it as
        // well.
        CTVCinemaManager.getInstance().addRentalsCallBack(this);

        // loadRentalsRow returns true only when the rentals row went from empty to filled, so the
        // row is inserted here just once. It goes at index 1, or at index 0 when no category row
        // exists.
        if(CTVSessionManager.getInstance().isLoggedIn() && loadRentalsRow()){
            HeaderItem rentalsHeader = new HeaderItem(getResources().getString(R.string.cinema_rentals_row_header));
            CustomListRow rentalsRow = new CustomListRow(rentalsHeader,
                    mRentalsRowAdapter,
                    CustomListRow.ROW_TYPE_CINEMA,
                    null);
            mRowsAdapter.add(Math.min(1, mRowsAdapter.size()),rentalsRow);
        }

        // A refresh is requested only when the manager reports that its rentals list is stale. The
        // new list arrives in onRentalsRefreshComplete.
        if(CTVSessionManager.getInstance().isLoggedIn() && CTVCinemaManager.getInstance().isRentalsNeedUpdate()) {
            CTVLogUtils.e(TAG, "refreshing rentals list...");
            CTVCinemaManager.getInstance().addRentalsCallBack(this);
            CTVCinemaManager.getInstance().getRentalsList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because removal happens in onDestroyView and not in onPause, a refresh that finishes
        // while the fragment is paused still reaches onRentalsRefreshComplete.
        CTVCinemaManager.getInstance().removeRentalsCallBack(this);
    }

    /**
     * Refills the rentals adapter from the cinema manager.
     * Returns true only when the rentals row was empty before and got filled now.
     */
    private boolean loadRentalsRow() {
        // Before loadRows has created the adapter there is nothing to fill, so no row insert is
        // requested.
        if (mRentalsRowAdapter == null)
            return false;

        boolean updateExists = false;

        // Whether the row already had cards decides the result: an existing row is only refilled
        // in place, while an empty one must be inserted by the caller.
        boolean hasRentalsRow  = mRentalsRowAdapter.unmodifiableList().size() > 0;
        // When logged out, or when the manager has no assets, the adapter is left as it is and
        // false is returned.
        if(CTVSessionManager.getInstance().isLoggedIn() && CTVCinemaManager.getInstance().hasAssets()) {
            final List<CTVVodAsset> rentals = CTVCinemaManager.getInstance().getRentals();

            if(hasRentalsRow) {
                // If the list is unchanged, the clear and re-add below are skipped, so the shown
                // cards are left alone.
                if (CTVDataUtils.isListAreEquals(mRentalsRowAdapter.unmodifiableList() , new ArrayList<>(rentals))) {
                    return false;
                }

                // The row is already in mRowsAdapter, so its cards are swapped in place and
                // updateExists stays false.
                mRentalsRowAdapter.removeItems(0, mRentalsRowAdapter.unmodifiableList().size());
            }else {
                // Example: 0 cards before and 3 rentals now returns true, so the caller adds a new
                // rentals row. 2 cards before and 3 different ones now returns false after the row
                // is refilled.
                updateExists = true;
            }

            for (CTVVodAsset vodAsset : rentals) {
                mRentalsRowAdapter.add(vodAsset);
            }

            // Tells a rentals row that is already shown that all its cards changed, so they
            // redraw.
            mRentalsRowAdapter.notifyItemRangeChanged(0,mRentalsRowAdapter.unmodifiableList().size());

        }

        return updateExists;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A category given through setCategoryItem wins over the one in the arguments.
        if(mCategoryItem==null && getArguments()!=null){
            mCategoryItem = getArguments().getParcelable(EXTRA_KEY_CATEGORY_ITEM);
        }
        // Registering before the fetch lets onCategoryListDataReady get a result delivered during
        // the fetch call itself. The spinner shown here is hidden by onCategoryListDataReady or
        // onCategoryError.
        DataManager.getInstance().addCategoryListListener(this);
        ((MainActivity) getActivity()).toggleProgressMain(true);
        DataManager.getInstance().fetchCategoryListForTL(mCategoryItem);
    }

    /**
     * Rebuilds every row from the fetched categories. It skips categories with no assets and
     * assets with an empty id, then inserts the rentals row if it got any cards.
     */
    private void loadRows(final List<CTVCategoryItemWithAssets> categoryItemsWithAssets) {
        boolean createAdapter = false;
        if (mRowsAdapter == null) {
            mRowsAdapter = new ArrayObjectAdapter(new CategoriesListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, null, new CustomRowHeaderPresenter(R.color.text_white,Gravity.CENTER)));
            createAdapter = true;
        } else {
            mRowsAdapter.clear();
        }

        HeaderItem rentalsHeader = new HeaderItem(getResources().getString(R.string.cinema_rentals_row_header));
        // A new rentals adapter on each load means loadRentalsRow always finds it empty here and
        // fills it from the manager.
        mRentalsRowAdapter = new RowArrayObjectAdapter(new VodCardPresenter(true, true), CustomListRow.ROW_TYPE_CINEMA);
        mRentalsRowAdapter.setEmptyViewWidth(1);

        for (CTVCategoryItemWithAssets categoryItemWithAssets : categoryItemsWithAssets) {
            if (categoryItemWithAssets.getAssets().size() != 0) {
                HeaderItem rowHeader = new HeaderItem(categoryItemWithAssets.getCategoryItem().getTitle());
                VodCardPresenter vodCardPresenter = new VodCardPresenter(true, true);

                // Only the first non-empty category row gets the focus request, since the flag is
                // cleared once it is used.
                if(mShouldRequestFocus == true) {
                    mShouldRequestFocus = false;
                    mVodCardPresenter = vodCardPresenter;
                    mVodCardPresenter.setShouldRequestFocusForFirstNonEmptyItem(true);
                }

                RowArrayObjectAdapter listRowAdapter = new RowArrayObjectAdapter(vodCardPresenter, CustomListRow.ROW_TYPE_CINEMA);
                listRowAdapter.setEmptyViewWidth(1);

                if (mCinemaCardRowAdapter == null) {
                    mCinemaCardRowAdapter = listRowAdapter;
                }

                for (CTVVodAsset vodAsset : categoryItemWithAssets.getAssets()) {
                    // Assets without an id get no card in the row.
                    if(TextUtils.isEmpty(vodAsset.getId())){
                        continue;
                    }
                    listRowAdapter.add(vodAsset);
                }
                listRowAdapter.notifyArrayItemRangeChanged(0,listRowAdapter.size());
                CustomListRow row = new CustomListRow(rowHeader,
                        listRowAdapter,
                        CustomListRow.ROW_TYPE_CINEMA,
                        categoryItemWithAssets.getCategoryItem());

                mRowsAdapter.add(row);
            }
        }

        // The return value is not needed here: the adapter was just recreated, so the size check
        // below decides whether to add the row.
        loadRentalsRow();

        // The rentals row is inserted at position 1, below the first category row, or at position 0
        // when no category row was added.
        if (mRentalsRowAdapter.unmodifiableList().size() > 0) {
            CustomListRow rentalsRow = new CustomListRow(rentalsHeader, mRentalsRowAdapter, CustomListRow.ROW_TYPE_CINEMA, null);
            mRowsAdapter.add(Math.min(1, mRowsAdapter.size()), rentalsRow);
        }

        // Later loads change the rows inside the adapter that is already set, so setAdapter is not
        // called again.
        if (createAdapter) {
            setAdapter(mRowsAdapter);
        }
    }

    @Override
    public void onCategoryListDataReady(String categoryId, List<CTVCategoryItemWithAssets> categoryItems) {
        // Check if fragment is added to the activity and if the data belongs to the current category
        if (isAdded() && TextUtils.equals(categoryId,mCategoryItem.getId())) {
            ((MainActivity) getActivity()).toggleProgressMain(false);
            // Each matching result rebuilds all rows, so repeated callbacks for the same category
            // replace the rows instead of adding more.
            loadRows(categoryItems);
        }
    }

    @Override
    public boolean onMainFocusReceived(){
        // Focus moving back to the main menu cancels any pending scroll-back to a clicked asset.
        // Returning false leaves the focus handling to the caller.
        mPreviousAsset = null;
        mShouldRequestFocus = false;
        return false;
    }
    @Override
    public boolean onUnhandledUp(){
        // An up press that nothing else handled is never consumed here.
        return false;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        // making sure the fragment is attached to its activity
        if (!isAdded()) {
            return;
        }

        // check if first row is selected or not
        boolean isFirstRowSelected = (getVerticalGridView().getSelectedPosition() == 0);

        // Without a CinemaFragment parent, a selection has no effect beyond the attached check.
        if (getParentFragment() instanceof CinemaFragment) {
            CinemaFragment parentFragment = (CinemaFragment) getParentFragment();
            // Position 0 of the vertical grid is the top row, so the parent learns whether the top
            // row is focused.
            parentFragment.toggleFirstRowSelected(isFirstRowSelected);

            if (item != null) { // when the item is not null
                if (item instanceof CTVEmptyVODAsset) {
                    /**
                     * If item is an empty asset,
                     * then show a poster from the first row as the background
                     */
                    parentFragment.onAssetSelected((CTVVodAsset)mCinemaCardRowAdapter.get(1));
                } else { // item is not empty
                    /**
                     * the selected item is not an empty asset.
                     * set the background poster to be the selected item
                     */
                    parentFragment.onAssetSelected((CTVVodAsset) item);
                }

            }

            // scroll back to the previously clicked asset
            if(mShouldRequestFocus == true && null!=mPreviousAsset) {
                // Runs on the selections that follow a click, and expects the row to be a
                // CustomListRow backed by an ArrayObjectAdapter. If the asset is not in the
                // selected row, the index is -1 and mPreviousAsset is kept for a later selection.
                final ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((CustomListRow)row).getAdapter();
                final int index = adapter.indexOf(mPreviousAsset);
                if(index > -1 && index < adapter.size()) {
                    // Cleared so that the row scrolls back only once.
                    mPreviousAsset = null;

                    final HorizontalGridView gridView = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView();
                    gridView.scrollToPosition(index);

                }
            }
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                              Object item,
                              RowPresenter.ViewHolder rowViewHolder,
                              Object row) {

        // making sure the activity is still available
        if (!isAdded()) {
            return;
        }

        // checking connection
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            // When offline, a click only triggers the activity's connectivity handling and does
            // not open the asset.
            if (getActivity() instanceof AbsBaseActivity){
                ((AbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
            }
            return;
        }

        if (item instanceof CTVVodAsset) {
            // item is an asset: go to the VODAssetFragment instance
            final CTVVodAsset clickedAsset = (CTVVodAsset) item;
            // Remembered so that, when the user comes back, onItemSelected can scroll the row back
            // to this asset.
            mPreviousAsset = clickedAsset;
            mShouldRequestFocus=true;
            if (getParentFragment() instanceof CinemaFragment) {
                CinemaFragment parentFragment = (CinemaFragment) getParentFragment();
                parentFragment.startVodAssetFragment(clickedAsset);
            }
        }
    }

    @Override
    public void onCategoryError(Throwable throwable) {
        // Hides the spinner started in onViewCreated and lets the activity handle the connection.
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).toggleProgressMain(false);
            ((MainActivity) getActivity()).checkConnectionWhileNavigate();
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType clickedButtonType, ErrorType errorType) {
        // Retry acts only while still offline, by handing the check to the activity. When online,
        // nothing is reloaded here.
        if(clickedButtonType == ErrorButtonType.RETRY_PRESSED){
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()){
                if (getActivity() instanceof AbsBaseActivity){
                    ((AbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
                }
            }
        }
    }

    @Override
    public void onRentalsRefreshComplete(ArrayList<CTVVodAsset> rentals) {
        // Removed on the first result, so each registration handles one refresh.
        CTVCinemaManager.getInstance().removeRentalsCallBack(this);
        // The row is added only when it was empty before. A row that already existed was refilled
        // in place by loadRentalsRow.
        if (loadRentalsRow()) {
            HeaderItem rentalsHeader = new HeaderItem(getResources().getString(R.string.cinema_rentals_row_header));
            CustomListRow rentalsRow = new CustomListRow(rentalsHeader, mRentalsRowAdapter, CustomListRow.ROW_TYPE_CINEMA, null);
            mRowsAdapter.add(Math.min(1, mRowsAdapter.size()), rentalsRow);
        }
    }

    @Override
    public void onRentalsComplete(ArrayList<CTVVodAsset> vodAssets) {

    }

    @Override
    public void onRentalsError(Throwable error) {
    }
}
