/*
 * Fetches homepage categories for a given VOD category tree through CTVHomePageManager on a
 * background thread. The result is posted to the listener on the main handler. run sets the
 * in-progress flag and passes the tree, unchanged, to the manager with this object as its
 * callback. The completion callback clears the flag and posts a runnable that calls the listener
 * at most once.
 */
package com.zenbezo.cellcomtvsdk.threads.homepage;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.homepage.CTVHomePageManager;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;

import java.util.List;

public class FetchHomepageCategoriesThread extends Thread implements CTVHomePageManager.CTVHomePageCategoriesCallback
{
    private static final String TAG = "FetchHomepageCategoriesThread";

    private FetchHomepageCategoriesThreadCallback mListener;
    private boolean mIsInProgress = false;
    private CTVCategoryItem mVodCategoryTree;

    public FetchHomepageCategoriesThread(CTVCategoryItem vodCategoryTree, FetchHomepageCategoriesThreadCallback listener)
    {
        mVodCategoryTree = vodCategoryTree;
        mListener = listener;
    }

    public boolean isInProgress()
    {
        return mIsInProgress;
    }

    @Override
    public void run()
    {
        mIsInProgress = true;

        CTVHomePageManager homePageManager = new CTVHomePageManager(this);
        homePageManager.fetchHomePageCategories(mVodCategoryTree);
    }

    @Override
    public void onHomePageCategoriesCompleted(final List<CTVCategoryItemWithAssets> categoryItemWithAssetsList)
    {
        // Cleared before the posted delivery runs, so isInProgress can return false while the
        // listener has not yet been called.
        mIsInProgress = false;

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (mListener != null)
                {
                    mListener.onHomepageCategoriesReady(categoryItemWithAssetsList);
                    // Cleared so any later completion is not delivered again.
                    mListener = null;
                }
            }
        };

        CellcomTvSDK.getMainHandler().post(runnable);
    }

    public interface FetchHomepageCategoriesThreadCallback
    {
        void onHomepageCategoriesReady(List<CTVCategoryItemWithAssets> categoryItemWithAssetsList);
    }
}
