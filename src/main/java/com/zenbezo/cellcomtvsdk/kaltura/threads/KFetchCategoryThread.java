/*
 * Loads rows for one category or home-screen row on a background thread by handing the work to a
 * new KCategoryRowsManager, which reports to the callback. The child name and callback are set
 * through setters, so they must be assigned before start() for run to see them.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.kaltura.managers.KCategoryRowsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;

import java.util.ArrayList;
import java.util.List;

public class KFetchCategoryThread extends Thread {
    private static final String TAG = "KFetchCategoryThread";

    private int mCategory;
    private String mChildName;
    private List<KOttCategoryResult> mRootCategory;
    private KFetchCategoriesThreadCallback mCallback;
    private boolean mCheckEntitlement;

    /**
     * Set true when run begins; this class never clears it, so callers reset it through
     * setInProgress.
     */
    private boolean mIsInProgress = false;

    public KFetchCategoryThread(int category, List<KOttCategoryResult> rootCategory, boolean checkEntitlement) {
        mCategory = category;
        mRootCategory = rootCategory;
        mCheckEntitlement = checkEntitlement;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    public void setInProgress(boolean value) {mIsInProgress = value;}

    public void setCallback(KFetchCategoriesThreadCallback callback) {mCallback = callback;}

    public void setChildName(String value){mChildName = value;}

    @Override
    public void run() {
        mIsInProgress = true;
        KCategoryRowsManager categoryRowsManager = new KCategoryRowsManager();
        categoryRowsManager.setShouldCheckEntitlement(mCheckEntitlement);
        // The child name chooses the request: "liveRT" fetches the live channels home row, any
        // other non-null name fetches the home row of that name, and null falls back to the
        // category rows for mCategory, the only branch that uses the category id.
        if(mChildName != null && mChildName.equals("liveRT")) {  //live channels home row
            categoryRowsManager.fetchChannelHomeRow(mRootCategory, mCallback);
        } else if(mChildName != null){
            categoryRowsManager.fetchHomeRow(mRootCategory, mCallback, mChildName);
        } else {

            categoryRowsManager.fetchCategoryRows(mCategory, mRootCategory, mCallback);
        }
    }

    public interface KFetchCategoriesThreadCallback {
        void onFetchCategoryThreadComplete(ArrayList<KCategoryRowItemWithAssets> rowItems, int categoryID, Throwable error);
    }
}
