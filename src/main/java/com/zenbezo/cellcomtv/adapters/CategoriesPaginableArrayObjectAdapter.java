/*
 * A leanback row adapter that loads a category's assets page by page on a background thread and,
 * once everything is loaded, can present the row as endless. The constructor either copies the
 * items already held by the KCategoryRowItemWithAssets or starts the first fetch.
 * notifyItemSelected triggers further fetches as the selection nears the end, and the thread
 * callback appends only the entries beyond those already held. mInProcess stops loadNextChunk from
 * starting a new fetch while one is still running.
 */
package com.zenbezo.cellcomtv.adapters;

import androidx.leanback.widget.Presenter;

import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchAssetsForCategoryThreadCallback;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchAssetsForRowThread;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class CategoriesPaginableArrayObjectAdapter extends RowArrayObjectAdapter implements KFetchAssetsForCategoryThreadCallback {
    private static final String TAG = "CategoriesPaginableArrayObjectAdapter";
    private KCategoryRowItemWithAssets mCategoryItemWithAssets;
    /**
     * Incremented once per extra chunk; in this code it is used only in the log line.
     */
    private int mCurrentPage = 1;
    private boolean mCompleted = false;
    private boolean mInProcess;

    public CategoriesPaginableArrayObjectAdapter(KCategoryRowItemWithAssets categoryItemWithAssets, Presenter presenter) {
        super(presenter, 1);
        this.mCategoryItemWithAssets = categoryItemWithAssets;

        if (categoryItemWithAssets.getItems().size() > 0) {
            addAll(0, categoryItemWithAssets.getItems());
            this.notifyArrayItemRangeChanged(0, unmodifiableList().size());
        } else {
            fetchAssets();
        }
    }

    public void notifyItemSelected(int position) {
        // Fetches ahead once the selection passes 60% of the loaded count: with 20 items loaded,
        // selecting position 13 (above 12) loads the next chunk, while position 12 does not.
        if (position > 0 && position > unmodifiableList().size() * 0.6 && mCategoryItemWithAssets.hasMoreItemsToFetch()) {
            loadNextChunk();
        }
    }

    private void loadNextChunk() {
        if (mInProcess) {
            return;
        }

        mCurrentPage++;

        CTVLogUtils.d(TAG, "Load Page: " + mCurrentPage);

        fetchAssets();
    }

    private void fetchAssets() {
        KFetchAssetsForRowThread fetchAssetsForRowThread = new KFetchAssetsForRowThread(mCategoryItemWithAssets, this);
        // Entitlement checks are turned on only for categories whose component type contains
        // "purchasedtvodsRT".
        fetchAssetsForRowThread.setShouldCheckEntitlement(mCategoryItemWithAssets.getCategoryItem().getComponentType().contains("purchasedtvodsRT"));
        fetchAssetsForRowThread.setShouldFetchWithPagination(true);
        fetchAssetsForRowThread.start();
        mInProcess = true;
    }

    @Override
    public void onFetchAssetsForCategoryThreadComplete(KCategoryRowItemWithAssets assets, Throwable throwable) {
        int previousAmount = unmodifiableList().size();

        if (assets != null && !assets.getItems().isEmpty()) {
            // The callback's list holds everything fetched so far, so copying starts at the
            // current size: with 20 held and 40 returned, indices 20 to 39 are added. The
            // throwable is not inspected, and mInProcess is cleared in every case so a later
            // selection can fetch again.
            for (int i = unmodifiableList().size(); i < assets.getItems().size(); i++) {
                add(i, assets.getItems().get(i));
            }

            this.notifyArrayItemRangeChanged(previousAmount, unmodifiableList().size());
        }

        mInProcess = false;
    }

    @Override
    public Object get(int index) {
        // While more pages remain, indices map straight through; after that they wrap, so with 5
        // items get(12) returns item 2.
        if (mCategoryItemWithAssets.hasMoreItemsToFetch()) { // More items to fetch
            return super.get(index);
        } else {
            if (unmodifiableList().size() > 0) {
                return unmodifiableList().get(index % unmodifiableList().size());
            }
        }

        return null;
    }

    @Override
    public int size() {
        // A fully loaded cyclic row reports Integer.MAX_VALUE so that it scrolls without end while
        // get wraps the index; an empty one reports 0.
        if (!mCategoryItemWithAssets.hasMoreItemsToFetch() && isCyclic()) {
            if (mCategoryItemWithAssets.getItems().size() > 0) {
                return Integer.MAX_VALUE;
            } else {
                return 0;
            }
        }

        return super.size();
    }

}
