package com.zenbezo.cellcomtv.threads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVFetchVirtualCategoriesForTLRequest;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVPromotionsController;
import com.zenbezo.cellcomtvsdk.threads.FetchAssetsForCategoryThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background thread used to asynchronously fetch all assets for a specific category. This is achieved by retrieving all assets from all of
 * the categories inside the current category. Furthermore, promotions for the category are fetched and turned into virtual categories,
 * which are inserted into the category list according to their sort index.
 */
public class FetchCategoryListThread extends Thread implements
        FetchAssetsForCategoryThread.FetchAssetsForCategoryThreadCallback,
        CTVFetchVirtualCategoriesForTLRequest.CTVFetchVirtualCategoriesForTLCallback,
        ICTVResponse
{
    // ~ Members
    // ----------------------------------------------------------------------------------------------------------------

    private CTVCategoryItem mCategoryItem;
    private String mCategoryId;
    private List<CTVCategoryItemWithAssets> mUnsortedRealCategories;
    private List<CTVCategoryItemWithAssets> mRealCategories;
    private List<CTVCategoryItemWithAssets> mVirtualCategories;
    private FetchCategoryListCallback mListener;

    private AtomicInteger mTaskCounter;
    private AtomicInteger mRealCategoriesCounter;

    // ~ Constructors
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Constructor
     *
     * @param categoryItem
     *            Category item used to fetch internal assets
     * @param listener
     *            Category listener to send list through callback
     */
    public FetchCategoryListThread(@NonNull CTVCategoryItem categoryItem, @NonNull FetchCategoryListCallback listener)
    {
        // The thread is named after the category id.
        super(categoryItem.getId());

        mCategoryId = categoryItem.getId();
        mCategoryItem = categoryItem;
        mListener = listener;

        // Each task counts down exactly once through decrementTaskAndCheck; the merge and
        // completion happen only when the count reaches zero.
        mTaskCounter = new AtomicInteger(3); // 3 tasks; one for real categories, two for virtual category requests
        mUnsortedRealCategories = Collections.synchronizedList(new ArrayList<CTVCategoryItemWithAssets>());
        mRealCategories = new ArrayList<>();
        mVirtualCategories = new ArrayList<>();
    }

    // ~ Override methods
    // ---------------------------------------------------------------------------------------------------------

    // runs in background
    @Override
    public void run()
    {
        // When the category gives no sort settings, the default is title, ascending.
        String sortedIx = TextUtils.isEmpty(mCategoryItem.getSortIx()) ? "TITLE" : mCategoryItem.getSortIx();
        String sortDir = TextUtils.isEmpty(mCategoryItem.getSortDir()) ? "ASCENDING" : mCategoryItem.getSortDir();
        int realCategoriesCount = mCategoryItem.getCategories().size();

        if (realCategoriesCount == 0)
        {
            // With no sub-categories, the real-categories task is done at once and
            // mRealCategoriesCounter stays null.
            decrementTaskAndCheck();
        }
        else
        {
            mRealCategoriesCounter = new AtomicInteger(realCategoriesCount);

            // Get all assets for categories inside category (first level)
            for (CTVCategoryItem category : mCategoryItem.getCategories())
            {
                new FetchAssetsForCategoryThread(category, sortedIx, sortDir, this).start();
            }
        }
        // There is no separator, so id "123" gives "/VodCategory123".
        String virtualCategoryTree = "/VodCategory" + mCategoryId;
        // This request is synchronous and blocks this background thread.
        List<CTVPromotion> promotionList = getPromotionsByCategoryId(virtualCategoryTree);

        if (promotionList != null)
        {
            // Each of these two requests reports once through onVirtualCategoriesForTLComplete.
            new CTVFetchVirtualCategoriesForTLRequest(this).getCategoriesWithAssets(promotionList, mCategoryId);
            new CTVFetchVirtualCategoriesForTLRequest(this).getSubCategoryWithAssets(promotionList, mCategoryItem);
        }
        else
        {
            // On this path the two virtual tasks never count down, so only the error reaches the
            // listener.
            notifyError(CTVResponseType.PROMOTIONS, new IllegalStateException());
        }
    }

    /**
     * Method to synchronously get promotions based on a category path. The resulting promotion list may be used as new categories.
     *
     * @param aCtvCategoryId
     *            Category path used to identify promotions to fetch
     * @return List of Promotion instances, or null if none could be fetched
     */
    @Nullable
    private List<CTVPromotion> getPromotionsByCategoryId(@NonNull String aCtvCategoryId)
    {
        CTVPromotionsController promotionListRequestConfig = new CTVPromotionsController(aCtvCategoryId);
        promotionListRequestConfig.setListener(this);
        return promotionListRequestConfig.startSync();
    }

    // ~ Listeners methods
    // -------------------------------------------------------------------------------------------------------------

    /**
     * Callback used internally to inform that a category process has finished; this means all assets for a certain category have been fetched.
     * We ignore categories without assets, and finish when all categories inside the category associated to this thread have been processed,
     * keeping the original category order.
     * @param categoryItemWithAssets
     *            Category instance with its assets
     */
    @Override
    public void onFetchAssetsForCategoryThreadComplete(@NonNull CTVCategoryItemWithAssets categoryItemWithAssets)
    {
        mUnsortedRealCategories.add(categoryItemWithAssets);
        // Only the last sub-category to finish does the reordering.
        if (mRealCategoriesCounter.decrementAndGet() == 0)
        {
            // The output follows the parent's sub-category order, not the order in which fetches
            // finished. Categories with null or empty assets are dropped.
            for (CTVCategoryItem item : mCategoryItem.getCategories())
            {
                for (CTVCategoryItemWithAssets realFetchedCategory : mUnsortedRealCategories)
                {
                    if (realFetchedCategory != null && realFetchedCategory.getAssets() != null && realFetchedCategory.getAssets().size() != 0 && item.getId().equals(realFetchedCategory.getCategoryItem().getId()))
                    {
                        mRealCategories.add(realFetchedCategory);
                        break;
                    }
                }
            }
            decrementTaskAndCheck();
        }
    }

    /**
     * Callback used to signalize that a virtual category request has been processed.
     * @param categoryItems
     *            List of Category instances, formed by promotions
     */
    @Override
    public void onVirtualCategoriesForTLComplete(@NonNull List<CTVCategoryItemWithAssets> categoryItems)
    {
        mVirtualCategories.addAll(categoryItems);

        // Virtual categories are merged in this sorted order, so earlier ones take their slots
        // first.
        Collections.sort(mVirtualCategories);
        decrementTaskAndCheck();
    }

    /**
     * Checks if all tasks are completed, used as a way to join all background threads into one response through callback.
     * This are the processes running in the background:
     * 1- real categories fetch
     * 2- virtual categories fetch (two requests)
     * Virtual categories are inserted into the real category list according to their sort index.
     * Finally, the listener is detached after triggering onCategoryListComplete event.
     */
    private void decrementTaskAndCheck()
    {

        // The counter passes zero only once, so the merge runs once.
        if (mTaskCounter.decrementAndGet() == 0)
        {
            for (CTVCategoryItemWithAssets vc : mVirtualCategories)
            {
                int vcIndex = vc.getCategoryItem().getSortIndex();
                // The sort index first moves past any sub-category family it would split.
                vcIndex = getIndexWithoutBreakingScFamily(mRealCategories, vcIndex);
                // It then moves past virtual categories already inserted, so virtuals with the
                // same index keep their sorted order.
                vcIndex = getIndexAfterSkippingVirtuals(mRealCategories, mVirtualCategories, vcIndex);

                // An index past the end appends the category.
                if (mRealCategories.size() > vcIndex)
                {
                    mRealCategories.add(vcIndex, vc);
                }
                else
                {
                    mRealCategories.add(vc);
                }
            }
            // The listener is called on the main thread and then cleared, so it receives only the
            // first of completion or error.
            CellcomTvSDK.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mListener != null)
                    {
                        mListener.onCategoryListComplete(mCategoryId, mRealCategories);
                        mListener = null;
                    }
                }
            });
        }
    }

    private int getIndexWithoutBreakingScFamily(List<CTVCategoryItemWithAssets> mRealCategories, int index)
    {
        // Index 0 has no predecessor to compare against.
        if (index == 0) return index;

        while (index < mRealCategories.size())
        {
            CTVCategoryItem item = mRealCategories.get(index).getCategoryItem();
            CTVCategoryItem prev = mRealCategories.get(index - 1).getCategoryItem();
            if (item == null || prev == null) continue;

            // Two neighbours form a family when both ids split into three parts on "SC_" with the
            // same middle part. For example, at index 2 in [A, "SC_7SC_1", "SC_7SC_2", B], the "7"
            // entries match, so the result is 3.
            String[] itemParts = item.getId().split("SC_");
            String[] prevParts = prev.getId().split("SC_");

            boolean actAsSon = itemParts.length == 3 && prevParts.length == 3 && itemParts[1].equals(prevParts[1]);
            if (!actAsSon)
            {
                break;
            }
            index++;
        }
        return index;
    }

    private int getIndexAfterSkippingVirtuals(
            List<CTVCategoryItemWithAssets> packages,
            List<CTVCategoryItemWithAssets> virtualCategories,
            int index)
    {

        while (index < packages.size())
        {
            CTVCategoryItemWithAssets cis = packages.get(index);
            // A null id ends the scan at the current index.
            if (cis.getCategoryItem().getId() == null) break;

            boolean isVirtual = false;
            for (CTVCategoryItemWithAssets virtualCategory : virtualCategories)
            {
                // Virtual entries are matched by id against the virtual list.
                if (virtualCategory.getId().equals(cis.getId()))
                {
                    isVirtual = true;
                    break;
                }
            }

            if (!isVirtual) break;
            index++;
        }
        return index;
    }

    /**
     * Error triggered by a request; only PROMOTIONS errors are reported to the listener, which is then removed
     * @param responseType
     *            Response type
     * @param error
     *            Throwable error instance
     */
    @Override
    public void onError(@NonNull CTVResponseType responseType, @NonNull Throwable error)
    {
        switch (responseType)
        {
            // Errors of every other type are ignored.
            case PROMOTIONS:
                // only IllegalStateException is reported
                if (error instanceof IllegalStateException)
                {
                    notifyError(responseType, error);
                }
                break;
        }
    }

    @Override
    public void onSuccess(CTVResponse response)
    {

    }

    private void notifyError(@NonNull final CTVResponseType responseType, @NonNull final Throwable t)
    {
        // Posted to the main thread, like completion, so mListener is only read and cleared there.
        CellcomTvSDK.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mListener != null)
                {
                    mListener.onFetchCategoryError(responseType, t, mCategoryId);
                    mListener = null;
                }
            }
        });
    }

    // ~ Classes
    // -------------------------------------------------------------------------------------------------------------------

    public interface FetchCategoryListCallback
    {
        /**
         * Callback method to inform that entire request has finished correctly
         * @param aCategoryId Category Id used as identifier for this callback'
         * @param aCategoryList Final category list, containing all real (and virtual) categories, properly ordered
         */
        void onCategoryListComplete(@NonNull String aCategoryId, @NonNull List<CTVCategoryItemWithAssets> aCategoryList);

        /**
         * Callback method to inform that a problem occured during category list fetch. Only promotions can produce a response.
         * @param aResponseType Response type, for easy identification. Must be PROMOTIONS
         * @param ae Throwable instance, contains error information
         * @param aCategoryId Category Id used as identifier for this callback'
         */
        void onFetchCategoryError(@NonNull CTVResponseType aResponseType, @NonNull Throwable ae, @NonNull String aCategoryId);
    }
}
