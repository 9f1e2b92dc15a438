/*
 * Shows one content category as Leanback rows of asset cards, with one row for each fetched row
 * item that has at least one asset. On resume it does one of two things: it replays rows that
 * arrived while the fragment was detached, or, if nothing is shown yet, it registers with
 * KDataManager and asks it to fetch the category. onFetchCategoryComplete keeps only results for
 * this category and either builds rows at once or parks them in mPendingRows. Selections and
 * clicks go to a parent KCategoryListFragment, when that is the parent, which updates the top
 * shelf and opens asset screens. The first-row flag drives the main activity's top bar and the
 * unhandled-up answer, while mShouldRequestFocus and mPreviousAsset carry focus restoration until
 * onMainFocusReceived clears them.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.categories;

import android.os.Bundle;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.CategoriesPaginableArrayObjectAdapter;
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
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.interfaces.IFetchCategoryCallback;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;

public class KCategoryListRowsFragment extends BaseRowsFragment implements BaseOnItemViewClickedListener, BaseOnItemViewSelectedListener, IMainFocusReceivedListener,
        AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks, CustomListRowPresenter.RowItemCallbacks, EventObserver, IFetchCategoryCallback {

    public static final String TAG = "KCategoryListRowsFragment";
    /**
     * Argument key that carries the category id from newInstance to onCreate.
     */
    private static final String EXTRA_KEY_CATEGORY_ITEM = "extra_key_category_item";
    /**
     * Presenter of the row that took the pending focus request; it is assigned only when loadRows
     * uses up mShouldRequestFocus.
     */
    private KalturaCardPresenter mVodCardPresenter;
    /**
     * Adapter of the first row ever built; it is set only while null, so later reloads keep the
     * first one, and onItemSelected falls back to its first card.
     */
    private CategoriesPaginableArrayObjectAdapter mVodCardRowAdapter;
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Category id that is sent to fetchCategory and compared against each completed fetch.
     */
    private int mCategory;
    /**
     * One-shot request: loadRows gives it to the first non-empty row and clears it, and
     * onMainFocusReceived also clears it.
     */
    private boolean mShouldRequestFocus = false;
    /**
     * Last clicked asset; a later selection in a row that holds it scrolls back to it, then clears
     * it.
     */
    private KalturaMediaAsset mPreviousAsset;
    /**
     * Rows delivered while the fragment was not added, held until onResume replays them.
     */
    private ArrayList<KCategoryRowItemWithAssets> mPendingRows;
    /**
     * True when the last selected row index was 0; onUnhandledUp and onRowItemSelected read it.
     */
    boolean mFirstRowSelected = false;

    /**
     * Keeping the id in the arguments bundle lets it survive fragment recreation, where onCreate
     * reads it back.
     */
    public static KCategoryListRowsFragment newInstance(int category) {
        KCategoryListRowsFragment kCategoryListRowsFragment = new KCategoryListRowsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_CATEGORY_ITEM, category);
        kCategoryListRowsFragment.setArguments(bundle);
        return kCategoryListRowsFragment;
    }

    /**
     * A value set before onCreate is overwritten whenever arguments exist, and a new value takes
     * effect only on a later fetch from onResume.
     */
    public void setCategoryItem(int categoryItem) {
        this.mCategory = categoryItem;
    }

    public void setShouldRequestFocus(boolean shouldRequest) {
        mShouldRequestFocus = shouldRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
        // Fragments built without newInstance have no arguments, so they keep the setter's value.
        if (getArguments() != null) {
            mCategory = getArguments().getInt(EXTRA_KEY_CATEGORY_ITEM);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending rows win over a fetch and are nulled afterwards, so they are replayed exactly
        // once.
        if (mPendingRows != null) {
            loadRows(mPendingRows);
            mPendingRows = null;
        } else if (isPageEmpty()){
            toggleProgressBar(true);
            KDataManager.getInstance().addFetchCategoryCallback(this);
            KDataManager.getInstance().fetchCategory(mCategory, false, true);
        }
    }

    /**
     * The progress bar belongs to the parent fragment; under any other parent this does nothing.
     */
    private void toggleProgressBar(boolean shouldShow) {
        if (getParentFragment() instanceof KCategoryListFragment) {
            ((KCategoryListFragment) getParentFragment()).toggleProgressBar(shouldShow);
        }
    }

    /**
     * The first call creates mRowsAdapter and posts setAdapter. Later calls clear and refill that
     * same adapter, so the fragment keeps one adapter across reloads.
     */
    private void loadRows(ArrayList<KCategoryRowItemWithAssets> items) {
        toggleProgressBar(false);

        // A null list only hides the progress bar and leaves the current rows as they are.
        if (items == null) {
            return;
        }

        // A fresh presenter is built on every call but is used only when the adapter is created
        // the first time.
        final CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(2, null, new CustomRowHeaderPresenter(R.color.text_white, 20));

        boolean shouldSetAdapter = false;
        if (mRowsAdapter == null) {
            shouldSetAdapter = true;
            mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);
        } else {
            mRowsAdapter.clear();
        }

        for (KCategoryRowItemWithAssets item : items) {
            final String headerTitle = Utils.shouldAddNewIconToCategory(item.getCategoryItem());
            // Empty rows are skipped: three items with one empty produce two rows, and an
            // all-empty list leaves isPageEmpty true.
            boolean hasItems = !item.getItems().isEmpty();
            if (hasItems) {
                HeaderItem header = new HeaderItem(headerTitle);

                KalturaCardPresenter cardPresenter = new KalturaCardPresenter(true);
                cardPresenter.setImageType(item.getCategoryItem().getImageType());
                cardPresenter.setCategoryRow(true);
                // Only the first non-empty row in this pass gets the focus request.
                if (mShouldRequestFocus) {
                    mShouldRequestFocus = false;
                    mVodCardPresenter = cardPresenter;
                    cardPresenter.setShouldRequestFocus(true);
                }
                CategoriesPaginableArrayObjectAdapter listRowAdapter = new CategoriesPaginableArrayObjectAdapter(item, cardPresenter);
                if (mVodCardRowAdapter == null) {
                    mVodCardRowAdapter = listRowAdapter;
                }
                mRowsAdapter.add(new CustomListRow(header, listRowAdapter, 1));
            }
        }

        final boolean finalShouldSetAdapter = shouldSetAdapter;
        // The adapter is attached from a task posted to the SDK main handler, which hides the
        // progress bar again before attaching.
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
     * True before the first load and after a load in which every row was empty.
     */
    public boolean isPageEmpty() {
        return mRowsAdapter == null || mRowsAdapter.size() == 0;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
        // Unregistering stops KDataManager from calling a destroyed fragment.
        KDataManager.getInstance().removeFetchCategoryCallback(this);
    }

    @Override
    public void onCategoryError(Throwable exc) {
        // Only a KMainActivity host hides the progress bar here; under other hosts it stays
        // visible.
        if (getActivity() instanceof KMainActivity) {
            toggleProgressBar(false);
            ((KMainActivity) getActivity()).checkConnectionWhileNavigate();
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {

        // Clicks that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }

        // When offline, the click only triggers the activity's connection check and no screen
        // opens.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof KAbsBaseActivity) {
                ((KAbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
            }
            return;
        }

        if (item instanceof KalturaMediaAsset) {
            mPreviousAsset = (KalturaMediaAsset) item;
            // Playout area and category are set only when both the category lookup and the row
            // header exist.
            KOttCategoryResult category = KDataManager.getInstance().getCategoryById(mCategory);
            if (null != row && row instanceof CustomListRow) {
                CustomListRow customListRow = (CustomListRow) row;
                if (customListRow.getHeaderItem() != null && category != null) {
                    KEPAManager.getInstance().setPlayoutAreaAndCategory(category.getName(), ((CustomListRow) row).getHeaderItem().getName());
                    KEPAManager.getInstance().setVodCategorySelected(((CustomListRow) row).getHeaderItem().getName());
                }
            }

            if (getParentFragment() instanceof KCategoryListFragment) {
                KCategoryListFragment categoryListFragment = (KCategoryListFragment) getParentFragment();
                // TVOD assets open a different asset screen than other assets.
                if (mPreviousAsset.isTvod()) {
                    categoryListFragment.startTVodAssetFragment(mPreviousAsset);
                } else {
                    categoryListFragment.startVodAssetFragment(mPreviousAsset);
                }
            }
        }
    }

    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder holder, boolean resizing) {

    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        // A selection without a row, as while the rows are cleared, is ignored: the base class and
        // the code below read the row's adapter.
        if (!isAdded() || row == null) {
            return;
        }

        // The base class runs only after the detached and null-row guards pass.
        super.onItemSelected(itemViewHolder, item, rowViewHolder, row);

        // Moves focus into the selected row's card grid.
        if (rowViewHolder instanceof ListRowPresenter.ViewHolder) {
            HorizontalGridView gridView = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView();
            if (gridView != null) {
                gridView.requestFocus();
            }
        }
        // getSelectedPosition is the row index, so only the top row counts as first.
        mFirstRowSelected = getSelectedPosition() == 0;

        if (getParentFragment() instanceof KCategoryListFragment) {
            KCategoryListFragment categoryListFragment = (KCategoryListFragment) getParentFragment();
            if (item != null) {
                categoryListFragment.onAssetSelected((KalturaMediaAsset) item, mFirstRowSelected);
            } else if (mVodCardRowAdapter.size() > 0) {
                categoryListFragment.onAssetSelected((KalturaMediaAsset) mVodCardRowAdapter.get(0), mFirstRowSelected);
            }

            // Focus restoration scrolls the grid to the previously clicked asset when this row
            // holds it, and clears mPreviousAsset so this happens once.
            if (mShouldRequestFocus && mPreviousAsset != null) {
                ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) ((CustomListRow) row).getAdapter();
                int mPreviousAssetPosition = rowAdapter.indexOf(mPreviousAsset);
                if (mPreviousAssetPosition > -1 && mPreviousAssetPosition < rowAdapter.size()) {
                    mPreviousAsset = null;
                    ((ListRowPresenter.ViewHolder)rowViewHolder).getGridView().scrollToPosition(mPreviousAssetPosition);
                }
            }

            // The paginating adapter is told the selected position; indexOf gives -1 for an item
            // not in the row.
            ArrayObjectAdapter paginableArrayObjectAdapter = (ArrayObjectAdapter) ((CustomListRow) row).getAdapter();
            if (paginableArrayObjectAdapter instanceof CategoriesPaginableArrayObjectAdapter) {
                int assetPosition = paginableArrayObjectAdapter.indexOf(item);
                ((CategoriesPaginableArrayObjectAdapter) paginableArrayObjectAdapter).notifyItemSelected(assetPosition);
            }
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        mPreviousAsset = null;
        mShouldRequestFocus = false;
        return false;
    }

    @Override
    public boolean onUnhandledUp() {
        return mFirstRowSelected;
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        if (buttonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
                ((KAbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
            }
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber) {

    }


    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowViewholder, boolean selected) {

        if (getSelectedPosition() == -1) return;

        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).toggleTopBar(mFirstRowSelected);
        }

    }

    @Override
    public void onEvent(EventType eventType, Object object) {
        switch (eventType) {
            case KALTURA_FETCH_ASSET_COMPLETE:
                if (object instanceof KalturaMediaAsset) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFetchCategoryComplete(ArrayList<KCategoryRowItemWithAssets> list, int category) {
        if (category == mCategory) {
            if (!isAdded()) {
                mPendingRows = list;
            } else {
                loadRows(list);
            }
        }
    }

}
