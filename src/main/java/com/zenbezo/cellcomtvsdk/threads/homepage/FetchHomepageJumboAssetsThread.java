/*
 * Builds the homepage "jumbo" asset list on a worker thread and hands it to a listener on the main
 * thread. run() asks CTVMixedVodAssetsManager for VOD assets and promotions for the promotion id.
 * The result comes back through onMixedVodAssetsTaskCompleted, which picks a TV or mobile build by
 * promotion id and stores the list in mCombinedAssets. The TV build keeps the first six VOD assets
 * in order, shuffles the rest and inserts live channel promotions at their sort positions. It also
 * merges Netflix promotions when setAddNetflix(true) was called before the result arrives.
 */
package com.zenbezo.cellcomtvsdk.threads.homepage;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMixedVodAssetsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVPromotionId;
import com.zenbezo.cellcomtvsdk.models.CTVAbsAsset;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FetchHomepageJumboAssetsThread extends Thread implements CTVMixedVodAssetsManager.CTVMixedVodAssetsCallback {
    private static final String TAG = "FetchHomepageJumboAssetsThread";
    private CTVPromotionId mPromotionId;
    private FetchHomepageJumboAssetsThreadCallback mListener;

    /**
     * Set in run() and cleared once the combined list is built; read through isInProgress().
     */
    private boolean mIsInProgress = false;
    /**
     * Result handed to the listener; each completed task replaces this list rather than appending
     * to it.
     */
    private ArrayList<CTVAbsAsset> mCombinedAssets;
    /**
     * Only the TV build reads this flag.
     */
    private boolean mAddNetflix;

    public FetchHomepageJumboAssetsThread(CTVPromotionId promotionId, FetchHomepageJumboAssetsThreadCallback listener) {
        mPromotionId = promotionId;
        mListener = listener;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    @Override
    public void run() {
        mIsInProgress = true;
        CTVMixedVodAssetsManager manager = new CTVMixedVodAssetsManager(this);
        // The result arrives later through onMixedVodAssetsTaskCompleted, so run() returns before
        // the list exists.
        manager.getMixedVodAssetsAssets(mPromotionId.name(), true, true);
    }

    @Override
    public void onMixedVodAssetsTaskCompleted(List<CTVVodAsset> vodAssets, List<CTVPromotion> jumboPromotions) {

        // TV pool and mobile ids get their own builds; any other id yields an empty list, so the
        // listener still receives a non-null result.
        if (mPromotionId == CTVPromotionId.ScreensJamboPool) {
            getTVJumbo(vodAssets, jumboPromotions);
        } else if (mPromotionId == CTVPromotionId.VodMobile) {
            getMobileJumbo(vodAssets, jumboPromotions);
        } else
            mCombinedAssets = new ArrayList<>();
        mIsInProgress = false;
        Runnable listenerRunnable = new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onJumboAssetsReady(mCombinedAssets);
                    // Clearing the listener means a second completion delivers nothing.
                    mListener = null;
                }
            }
        };
        // The listener always runs on the main handler's thread, and mCombinedAssets is read when
        // the runnable runs, not when it is posted.
        CellcomTvSDK.getMainHandler().post(listenerRunnable);
    }

    /**
     * Mobile ordering: VOD assets keep their order and live channel promotions are appended after
     * them, with no sort positions or header titles applied. Promotions of any other ref type are
     * ignored.
     */
    private void getMobileJumbo(List<CTVVodAsset> vodAssets, List<CTVPromotion> jumboPromotions) {
        List<CTVChannelItem> channelItems = new ArrayList<>();
        if (jumboPromotions != null) {
            for (CTVPromotion promotion : jumboPromotions) {
                if (promotion.getRefType().equals("LIVECHANNEL")) {
                    CTVChannelItem channelItem = new CTVChannelItem();
                    channelItem.setName(promotion.getTitle());
                    channelItem.setPosterUrl(promotion.getPosterUrl());
                    channelItem.setChannelId(promotion.getRefId());
                    // A channel is marked big only when the promotion text is exactly "big";
                    // TextUtils.equals also accepts a null text.
                    channelItem.setJumboBig(TextUtils.equals(promotion.getText(), "big"));
                    channelItems.add(channelItem);
                }
            }
        }
        mCombinedAssets = new ArrayList<>();
        if (vodAssets != null)
            mCombinedAssets.addAll(vodAssets);
        mCombinedAssets.addAll(channelItems);
    }

    private void getTVJumbo(List<CTVVodAsset> vodAssets, List<CTVPromotion> jumboPromotions) {
        List<CTVChannelItem> channelItems = new ArrayList<>();
        List<CTVVodAsset> firstAssets = new ArrayList<>();
        List<CTVVodAsset> jumboRandomAssets = new ArrayList<>();
        ArrayList<CTVAbsAsset> combinedAssets = new ArrayList<>();
        if (vodAssets != null) {
            // The first 6 assets keep their order, the rest are shuffled
            for (int i = 0; i < 6; i++) {
                if (i < vodAssets.size()) {
                    firstAssets.add(vodAssets.get(i));
                }
            }
            // With 10 assets, indexes 0–5 stay fixed and 6–9 are shuffled; with 4 assets nothing
            // is shuffled.
            for (int i = 6; i < vodAssets.size(); i++) {
                jumboRandomAssets.add(vodAssets.get(i));
            }
            Collections.shuffle(jumboRandomAssets);
        }
        if (jumboPromotions != null) {
            for (CTVPromotion promotion : jumboPromotions) {
                if (promotion.getRefType().equals("LIVECHANNEL")) {
                    CTVChannelItem channelItem = new CTVChannelItem();
                    channelItem.setName(promotion.getTitle());
                    channelItem.setPosterUrl(promotion.getPosterUrl());
                    channelItem.setChannelId(promotion.getRefId());
                    channelItem.setJumboBig(TextUtils.equals(promotion.getText(), "big"));
                    channelItem.setSortOrder(promotion.getSortOrder());
                    channelItems.add(channelItem);
                }
                // A header title is set only on the fixed first assets; when several header
                // promotions exist, the last one wins.
                if (promotion.getRefType().equals("HEADER")) {
                    String title = promotion.getTitle();
                    for (CTVVodAsset vodAsset : firstAssets) {
                        vodAsset.setJumboHeaderTitle(title);
                    }
                }
            }
        }
        combinedAssets.addAll(firstAssets);
        combinedAssets.addAll(jumboRandomAssets);
        mCombinedAssets = new ArrayList<>();
        mCombinedAssets.addAll(combinedAssets);
        // Channels are inserted after the VOD assets are in place, so their positions index into
        // the VOD order.
        addLiveChannels(channelItems);

        // Netflix items go in after the live channels, so their positions count the channels
        // already placed.
        if (mAddNetflix)
            mCombinedAssets = new FetchHomepageNetflixJumboAssetsManager().fetchNetflixAssets(mCombinedAssets);

    }

    /**
     * Inserts channels in list order, and each insert shifts later items, so a later channel's
     * position counts earlier inserted ones. Example with 8 assets: sort order 3 goes to index 2,
     * sort order 20 is appended, and sort order 0 goes to index 0.
     */
    private void addLiveChannels(List<CTVChannelItem> channelItems) {
        for (CTVChannelItem channelItem : channelItems) {
            // Sort order is 1-based; out-of-range positions are appended
            int sortOrder = channelItem.getSortOrder();
            if (sortOrder > 0)
                sortOrder = sortOrder - 1;

            // An index equal to the size is still valid for add(index, item) and lands at the end.
            if (sortOrder > mCombinedAssets.size())
                mCombinedAssets.add(channelItem);
            else
                mCombinedAssets.add(sortOrder, channelItem);
        }
    }

    public void setAddNetflix(boolean mAddNetflix) {
        this.mAddNetflix = mAddNetflix;
    }

    public interface FetchHomepageJumboAssetsThreadCallback {
        void onJumboAssetsReady(List<CTVAbsAsset> combinedAssets);
    }
}
