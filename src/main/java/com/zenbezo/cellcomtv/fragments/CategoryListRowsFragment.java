/*
 * Leanback rows list for one category, the child of CategoryListFragment. On view creation it
 * registers with DataManager, shows the main progress indicator and requests the category's
 * sublists. Only a reply whose category id matches mCategoryItem hides the progress and builds one
 * row per sublist. Selections are forwarded to the parent for the top shelf and first-row state.
 * Clicks open a VOD asset page through the parent, or start playback for a channel. mPreviousAsset
 * and mShouldRequestFocus together restore the row scroll and card focus when the user comes back
 * from an opened asset.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import android.text.TextUtils;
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
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.util.List;

public class CategoryListRowsFragment extends RowsFragment implements DataManager.CategoryListDataCallback, BaseOnItemViewClickedListener, BaseOnItemViewSelectedListener, IMainFocusReceivedListener, CTVAbsErrorDialogFragment.ErrorDialogCallbacks {
    public static final String TAG = CategoryListRowsFragment.class.getSimpleName();
    private static final String EXTRA_KEY_CATEGORY_ITEM = "extra_key_category_item";
    /**
     * Set either by setCategoryItem before the view is created or from the arguments in
     * onViewCreated; the setter takes priority.
     */
    private CTVCategoryItem mCategoryItem;
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * The first row adapter ever built; it is kept across reloads, because loadRows only assigns
     * it while it is null.
     */
    private RowArrayObjectAdapter mVodCardRowAdapter;
    private VodCardPresenter mVodCardPresenter;
    /**
     * One-shot flag consumed by the first row built in loadRows, and by the scroll restore in
     * onItemSelected. Set again on each asset click.
     */
    private boolean mShouldRequestFocus = false;
    private CTVVodAsset mPreviousAsset;
    /**
     * True while the vertical grid's selected row is position 0; read by onUnhandledUp.
     */
    boolean firstRowSelected = false;

    public static CategoryListRowsFragment newInstance(CTVCategoryItem categoryItem) {
        CategoryListRowsFragment fragment = new CategoryListRowsFragment();
        Bundle args = new Bundle();
        // A null item leaves the key absent, so onViewCreated finds no parcelable and keeps the
        // value from setCategoryItem.
        if (categoryItem != null)
            args.putParcelable(EXTRA_KEY_CATEGORY_ITEM, categoryItem);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCategoryItem(CTVCategoryItem categoryItem) {
        mCategoryItem = categoryItem;
    }

    public void setShouldRequestFocus(boolean shouldRequestFocus) {
        this.mShouldRequestFocus = shouldRequestFocus;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCategoryItem == null && getArguments() != null) {
            mCategoryItem = getArguments().getParcelable(EXTRA_KEY_CATEGORY_ITEM);
        }

        // The listener is registered before the fetch is started, so a reply delivered during
        // fetchCategoryListForTL is not missed; it is removed in onDestroyView.
        DataManager.getInstance().addCategoryListListener(this);
        ((MainActivity) getActivity()).toggleProgressMain(true);
        DataManager.getInstance().fetchCategoryListForTL(mCategoryItem);
    }

    private void loadRows(List<CTVCategoryItemWithAssets> categories) {

        CategoriesListRowPresenter rowPresenter = new CategoriesListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, null,
                new CustomRowHeaderPresenter(R.color.text_pink, 20));
        // On the first load a new adapter is created and installed with setAdapter. Later loads
        // clear and refill the same adapter, so the grid keeps its adapter instance.
        boolean createRows=false;
        if (mRowsAdapter == null) {
            mRowsAdapter = new ArrayObjectAdapter(rowPresenter);
            createRows=true;
        } else {
            mRowsAdapter.clear();
            createRows=false;
        }

        for (CTVCategoryItemWithAssets itemWithAssets : categories) {

            HeaderItem header = new HeaderItem(itemWithAssets.getCategoryItem().getTitle());

            VodCardPresenter cardPresenter = new VodCardPresenter();

            // Only the first row built while the flag is set gets the focus request, for example
            // row 0 on a fresh load, since the flag is cleared right away.
            if (mShouldRequestFocus) {
                mShouldRequestFocus = false;
                mVodCardPresenter = cardPresenter;
                mVodCardPresenter.setShouldRequestFocusForFirstNonEmptyItem(true);
            }

            RowArrayObjectAdapter rowAdapter = new RowArrayObjectAdapter(cardPresenter, CustomListRow.ROW_TYPE_VOD);
            rowAdapter.setEmptyViewWidth(1);
            if (mVodCardRowAdapter == null) {
                mVodCardRowAdapter = rowAdapter;
            }
            for (CTVVodAsset asset : itemWithAssets.getAssets()) {
                rowAdapter.add(asset);
            }

            // Notifies the full range from 0 to size, after the cards are added.
            rowAdapter.notifyArrayItemRangeChanged(0,rowAdapter.size());
            mRowsAdapter.add(new CustomListRow(header, rowAdapter, CustomListRow.ROW_TYPE_VOD, itemWithAssets.getCategoryItem()));
        }
        if(createRows) {
            setAdapter(mRowsAdapter);
        }

    }

    /**
     * Empty before the first successful load and when the category returned no sublists.
     */
    public boolean isPageEmpty() {
        if (mRowsAdapter == null) {
            return true;
        }
        if (mRowsAdapter.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataManager.getInstance().removeCategoryListListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
    }

    @Override
    public void onCategoryListDataReady(String categoryId, List<CTVCategoryItemWithAssets> categories) {
        // DataManager can broadcast replies for other categories to every listener; the id check
        // keeps only this fragment's own category.
        if (isAdded() && TextUtils.equals(categoryId, mCategoryItem.getId())) {
            ((MainActivity) getActivity()).toggleProgressMain(false);
            loadRows(categories);
        }
    }

    @Override
    public void onCategoryError(Throwable error) {
        // The progress indicator shown in onViewCreated is hidden on failure as well as on
        // success.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).toggleProgressMain(false);
            ((MainActivity) getActivity()).checkConnectionWhileNavigate();
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded()) {
            return;
        }

        // Offline clicks do nothing but trigger the connection check.
        if (!(CTVConnectivityManager.getInstance().isConnectionAvailable())) {
            if (getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
            }
            return;
        }

        if (item != null) {
            if (item instanceof CTVVodAsset) {
                CTVVodAsset vodAsset = (CTVVodAsset) item;
                // Remembered so that, after returning from the asset page, onItemSelected can
                // scroll this row back to the clicked card.
                mPreviousAsset = vodAsset;
                mShouldRequestFocus = true;
                CTVCategoryItem categoryItem = null;
                // Movies open with no category context; other types get a category derived from
                // the asset and the clicked row's category.
                if (vodAsset.getAssetType() != CTVAssetType.MOVIE) {
                    categoryItem = CTVDataUtils.getCatagoryItemFromAsset(vodAsset, ((CustomListRow) row).getCategoryItem());
                }
                if (getParentFragment() instanceof CategoryListFragment) {
                    ((CategoryListFragment) getParentFragment()).startVodAssetFragment(vodAsset, categoryItem);
                }
            } else if (item instanceof CTVAbsChannel) {
                CTVAbsChannel channelAsset = (CTVAbsChannel) item;
                ((MainActivity) getActivity()).startPlay(channelAsset);
            }
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded()) {
            return;
        }
        // Uses the grid's selected row position, so position 0 means the first category row is
        // selected.
        if (getVerticalGridView().getSelectedPosition() == 0) {
            firstRowSelected = true;
        } else {
            firstRowSelected = false;
        }
        if (getParentFragment() instanceof CategoryListFragment) {
            CategoryListFragment fragment = (CategoryListFragment) getParentFragment();

            if (item != null) {
                fragment.onAssetSelected((CTVVodAsset) item, firstRowSelected);
            } else {
                // When there is no item, the entry at index 1 of the first row adapter built is
                // reported instead.
                fragment.onAssetSelected((CTVVodAsset) mVodCardRowAdapter.get(1), firstRowSelected);
            }

            // Restores the scroll only in a row that contains the clicked asset, then clears
            // mPreviousAsset so it happens once.
            if (mShouldRequestFocus && mPreviousAsset != null) {
                ArrayObjectAdapter objectAdapter = (ArrayObjectAdapter) ((CustomListRow) row).getAdapter();
                int index = objectAdapter.indexOf(mPreviousAsset);
                if (index > -1 && index < objectAdapter.size()) {
                    mPreviousAsset = null;
                    ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView().scrollToPosition(index);
                }
            }
        }
    }

    @Override
    public boolean onMainFocusReceived() {

        // Focus returning through the main path cancels any pending restore of the clicked card;
        // returning false lets the caller handle focus.
        mPreviousAsset = null;
        mShouldRequestFocus = false;
        return false;
    }

    @Override
    public boolean onUnhandledUp() {
        // Reports true only when the selection is on the first row, letting an up press there pass
        // to the top bar.
        return firstRowSelected;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is on only while this fragment is resumed; onPause turns it back off.
        CTVTabBar.setShouldTopBarActOnFocus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVTabBar.setShouldTopBarActOnFocus(false);
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        // A retry only re-runs the connection check when still offline; a retry while online does
        // nothing here.
        if (buttonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                if (getActivity() instanceof AbsBaseActivity) {
                    ((AbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
                }
            }
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }
}
