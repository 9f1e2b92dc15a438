/*
 * Builds one mixed list of VOD assets from a group's promotions and hands it to a single callback.
 * getMixedVodAssetsAssets fetches the promotions through startSync and sorts them into four
 * buckets by ref type. It then runs four builders in a fixed order; each one sets its own
 * completion flag and calls notifyFetcherComplete. Only when all four flags are set does the
 * callback receive the combined list, with entity and playout assets first and then series and
 * season assets, optionally reordered to follow the promotions. Within this class the asset lists
 * and flags are only ever added to or set, never cleared.
 */
package com.zenbezo.cellcomtvsdk.data;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVPromotionsController;

import java.util.ArrayList;
import java.util.List;

public class CTVMixedVodAssetsManager {

    private static final String TAG = "CTVMixedVodAssetsManager";
    /**
     * May be null; every delivery path checks it before calling.
     */
    private CTVMixedVodAssetsCallback mListener;
    private boolean mSortAssetsByPromotions;
    /**
     * Holds the assets built from both VODENTITY and VODPLAYOUT promotions.
     */
    private List<CTVVodAsset> mVodEntitiesAssets = new ArrayList<>();
    private List<CTVVodAsset> mENHAssets = new ArrayList<>();
    /**
     * Each flag is set once by its builder. Because the builders run one after another, the
     * delivering call is the one made by fetchVODPlayoutList, the last builder.
     */
    private boolean mVODEntitiesTaskCompleted = false;
    private boolean mVODSeriesTaskCompleted = false;
    private boolean mVODSeasonTaskCompleted = false;
    private boolean mVODPlayoutTaskCompleted = false;

    /**
     * Also sets the output order when sorting is requested.
     */
    private List<CTVPromotion> mPromotionsById;

    public CTVMixedVodAssetsManager(CTVMixedVodAssetsCallback ctvMixedVodAssetsCallback) {
        mListener = ctvMixedVodAssetsCallback;
    }

    public void getMixedVodAssetsAssets(String groupId, boolean sortAssetsByPromotions, boolean isTextAsPosterUrl) {
        mSortAssetsByPromotions = sortAssetsByPromotions;
        //load promotions by group id
        mPromotionsById = new CTVPromotionsController(groupId).startSync();
        List<CTVPromotion> entityPromotions = new ArrayList<>();
        List<CTVPromotion> seriesPromotions = new ArrayList<>();
        List<CTVPromotion> seasonPromotions = new ArrayList<>();
        List<CTVPromotion> playoutPromotions = new ArrayList<>();

        // When no promotions come back, the callback gets an empty list and null promotions; the
        // later empty case below passes the promotion list instead.
        if (mPromotionsById == null || mPromotionsById.size() == 0) {
            if (mListener != null) {
                mListener.onMixedVodAssetsTaskCompleted(new ArrayList<>(), null);
            }
        } else {
            for (CTVPromotion promotion : mPromotionsById) {
                // Each promotion must have a non-null ref type, or equals throws; promotions with
                // any other ref type are left out of every bucket.
                if (promotion.getRefType().equals("VODENTITY")) {
                    entityPromotions.add(promotion);
                } else if (promotion.getRefType().equals("VODSERIES")) {
                    seriesPromotions.add(promotion);
                } else if (promotion.getRefType().equals("VODSEASON")) {
                    seasonPromotions.add(promotion);
                } else if (promotion.getRefType().equals("VODPLAYOUT")) {
                    playoutPromotions.add(promotion);
                }
            }

            // Promotions exist but none has a known ref type, so an empty list is delivered
            // together with the promotions.
            if (entityPromotions.isEmpty() && seriesPromotions.isEmpty() && seasonPromotions.isEmpty() && playoutPromotions.isEmpty()) {
                if (mListener != null) {
                    mListener.onMixedVodAssetsTaskCompleted(new ArrayList<>(), mPromotionsById);
                }
            } else {
                //fetch for VODENTITY
                fetchVODEntityList(entityPromotions, isTextAsPosterUrl);
                // fetch for SERIES
                fetchENHAssetsForPromotion(seriesPromotions, CTVAssetType.SERIES);
                //fetch for SEASON
                fetchENHAssetsForPromotion(seasonPromotions, CTVAssetType.SEASON);
                //fetch for playout
                fetchVODPlayoutList(playoutPromotions);
            }
        }
    }

    /**
     * Entity assets get both id and vodTreeId from the ref id. Text is read one of two ways. If
     * isTextAsPosterUrl is true, only the text "big" marks the asset jumbo. If it is false, any
     * non-empty text, such as "x.jpg", becomes the poster URL and marks the asset jumbo.
     */
    private void fetchVODEntityList(List<CTVPromotion> promotions, boolean isTextAsPosterUrl) {
        if (promotions.size() == 0) {
            mVODEntitiesTaskCompleted = true;
            notifyFetcherComplete();
        } else {
            for (CTVPromotion promotion : promotions) {
                CTVVodAsset asset = new CTVVodAsset();
                asset.setAssetType(CTVAssetType.MOVIE);
                asset.setPosterUrl(promotion.getPosterUrl());
                asset.setVodTreeId(promotion.getRefId());
                asset.setId(promotion.getRefId());
                asset.setTitle(promotion.getTitle());
                if (isTextAsPosterUrl) {
                    if (TextUtils.equals(promotion.getText(), "big")) {
                        asset.setJumboBig(true);
                    }
                } else {
                    if (!TextUtils.isEmpty(promotion.getText())) {
                        asset.setJumboBig(true);
                        asset.setPosterUrl(promotion.getText()); //text as poster setting
                    }
                }
                mVodEntitiesAssets.add(asset);
            }
            mVODEntitiesTaskCompleted = true;
            notifyFetcherComplete();
        }
    }

    private void fetchVODPlayoutList(List<CTVPromotion> promotions) {
        // Even an empty bucket must set its flag and check completion, or the callback would never
        // fire.
        if (promotions.size() == 0) {
            mVODPlayoutTaskCompleted = true;
            notifyFetcherComplete();
        } else {
            for (CTVPromotion promotion : promotions) {
                CTVVodAsset asset = new CTVVodAsset();
                asset.setAssetType(CTVAssetType.PLAYOUT);
                asset.setPosterUrl(promotion.getPosterUrl());
                asset.setVodTreeId(promotion.getRefId());
                asset.setId(promotion.getRefId());
                asset.setTitle(promotion.getTitle());

                // Playout assets always use the "big" rule, whatever isTextAsPosterUrl says.
                if (TextUtils.equals(promotion.getText(), "big")) {
                    asset.setJumboBig(true);
                }
                mVodEntitiesAssets.add(asset);
            }
            mVODPlayoutTaskCompleted = true;
            notifyFetcherComplete();
        }
    }

    private void fetchENHAssetsForPromotion(List<CTVPromotion> promotions, CTVAssetType type) {
        if (promotions.size() == 0) {
            // An empty bucket still goes through notifyENHFetchCompleted, so its SERIES or SEASON
            // flag gets set.
            notifyENHFetchCompleted(type);
        } else {
            //convert promotions to VodAsset
            convertPromotionsToAssets(promotions, type);
        }
    }

    /**
     * Unlike the entity builder, this one sets no id, only vodTreeId; sorting matches on
     * vodTreeId, so these assets can still be ordered.
     */
    private void convertPromotionsToAssets(List<CTVPromotion> promotions, CTVAssetType type) {
        List<CTVVodAsset> assets = new ArrayList<>();
        for (CTVPromotion promotion : promotions) {
            CTVVodAsset asset = new CTVVodAsset();
            asset.setAssetType(type);
            asset.setVodTreeId(promotion.getRefId());
            asset.setPosterUrl(promotion.getPosterUrl());
            asset.setTitle(promotion.getTitle());
            if (TextUtils.equals(promotion.getText(), "big")) {
                asset.setJumboBig(true);
            }
            assets.add(asset);
        }
        mENHAssets.addAll(assets);
        notifyENHFetchCompleted(type);
    }

    private void notifyENHFetchCompleted(CTVAssetType assetType) {
        //check for assets , if none ,mark this promotion as completed
        if (mENHAssets.size() == 0) {
            // Only SERIES and SEASON set a flag here; any other type sets none.
            switch (assetType) {
                case SERIES:
                    mVODSeriesTaskCompleted = true;
                    break;
                case SEASON:
                    mVODSeasonTaskCompleted = true;
                    break;
            }
            notifyFetcherComplete();
        } else {
            switch (assetType) {
                case SERIES:
                    mVODSeriesTaskCompleted = true;
                    break;
                case SEASON:
                    mVODSeasonTaskCompleted = true;
                    break;
            }
            //did all areas returned from all operations?
            notifyFetcherComplete();
        }
    }

    private void notifyFetcherComplete() {
        // Example: with only series promotions, the entity, series and season steps each find a
        // flag still unset. Playout then sets the last flag, and the list is delivered exactly
        // once.
        if (mVODEntitiesTaskCompleted && mVODSeriesTaskCompleted && mVODSeasonTaskCompleted && mVODPlayoutTaskCompleted) {
            if (mListener != null) {
                List<CTVVodAsset> assets = new ArrayList<>();
                assets.addAll(mVodEntitiesAssets);
                assets.addAll(mENHAssets);
                if (mSortAssetsByPromotions) {
                    // Sorting can drop assets, so the delivered list may be shorter than the one
                    // built.
                    assets = sortAssetsByPromotions(assets);
                    mListener.onMixedVodAssetsTaskCompleted(assets, mPromotionsById);
                } else {
                    mListener.onMixedVodAssetsTaskCompleted(assets, mPromotionsById);
                }
            }
        }
    }

    /**
     * The promotions are walked in order, and for each one the first asset with a matching
     * vodTreeId is taken. Example: promotions [B, A] and assets [A, B] give [B, A]. An asset that
     * no promotion matches is dropped, and two promotions with the same ref id add the same asset
     * twice.
     */
    private List<CTVVodAsset> sortAssetsByPromotions(List<CTVVodAsset> assets) {
        List<CTVVodAsset> sortedAssets = new ArrayList<>();
        for (CTVPromotion promotion : mPromotionsById) {
            for (CTVVodAsset asset : assets) {
                if (TextUtils.equals(asset.getVodTreeId(), promotion.getRefId())) {
                    sortedAssets.add(asset);
                    break;
                }
            }
        }
        return sortedAssets;
    }

    /**
     * Receives the final list together with the fetched promotions, which are null when none were
     * returned.
     */
    public interface CTVMixedVodAssetsCallback {
        void onMixedVodAssetsTaskCompleted(List<CTVVodAsset> assetsList, List<CTVPromotion> mPromotionsById);
    }
}
