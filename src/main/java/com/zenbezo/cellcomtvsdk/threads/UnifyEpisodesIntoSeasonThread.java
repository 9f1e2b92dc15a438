/*
 * Collapses a list of VOD assets so that episodes of a series show up as one season entry. The
 * first "SVOD::Category" value splits assets into series-tagged ones (containing "SR") and others.
 * One episode is kept per vodTreeId, and its series category is resolved in the cached VOD tree. A
 * FetchAssetsForCategoryThread is started per season to take that season's first asset as the
 * representative. Every finished or skipped lookup bumps an atomic counter. When the counter
 * equals the number of kept episodes, seasons and other assets are reordered to follow the input
 * list and posted to the listener on the main handler.
 */
package com.zenbezo.cellcomtvsdk.threads;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVVodDetailsController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UnifyEpisodesIntoSeasonThread extends Thread implements FetchAssetsForCategoryThread.FetchAssetsForCategoryThreadCallback{

    /**
     * Marker that getSeriesFromSubcategory strips out of a series id before matching children by
     * prefix.
     */
    public static final String ENH = "/ENH_";

    private UnifyEpisodesCallback mUnifyedEpisodesListener;
    /**
     * Input list; its order defines the order of the final result.
     */
    private List<CTVVodAsset> mOriginalist;

    /**
     * Season representatives, added from fetch callbacks that may run on other threads, hence the
     * synchronized adds.
     */
    private ArrayList<CTVVodAsset> mSeasonsArray = new ArrayList<>();
    private ArrayList<CTVVodAsset> mOtherAssetsArray = new ArrayList<>();
    /**
     * One representative episode per vodTreeId. Its size is the number of counter increments
     * needed before the result is posted, and it is also passed as the listener's second argument.
     */
    private ArrayList<CTVVodAsset> mEpisodesToPresent = new ArrayList<>();
    /**
     * Created in run before any fetch starts, so increaseAndCheck never sees it null.
     */
    private AtomicInteger mCounter;

    private static final String TAG = "UnifyEpisodesIntoSeason";

    public interface UnifyEpisodesCallback {
        void onUnifyEpisodesComplete(List<CTVVodAsset> allAssets, List<CTVVodAsset> allOtherAssets);
    }

    public UnifyEpisodesIntoSeasonThread(List<CTVVodAsset> originalList){
        this.mOriginalist = originalList;
    }

    public void setUnifyedEpisodesListener(UnifyEpisodesCallback listener) {
        this.mUnifyedEpisodesListener = listener;
    }

    @Override
    public void run() {
        // A fresh counter per run means completion is counted only against the lookups launched by
        // this run.
        mCounter = new AtomicInteger(0);

        unifyEpisodesIntoSeasonArray();
    }

    private void unifyEpisodesIntoSeasonArray() {

        List<CTVVodAsset> episodesArray = new ArrayList<>();
        // Assets with no "SVOD::Category" value are dropped from both outputs, including those
        // where the key is missing or its list is empty.
        for (CTVVodAsset asset : mOriginalist) {

            CTVVODDetails vodDetails = asset.getVodDetails();
            if (vodDetails != null && vodDetails.getTitleMetadata() != null &&
                   vodDetails.getTitleMetadata().get("SVOD::Category") != null && !vodDetails.getTitleMetadata().get("SVOD::Category").isEmpty() &&
                   vodDetails.getTitleMetadata().get("SVOD::Category").get(0) != null && !TextUtils.isEmpty(vodDetails.getTitleMetadata().get("SVOD::Category").get(0))) {
                // Substring test on the first category value. For example, "/TL1/SC2/SR3" counts
                // as an episode, and a value without "SR" goes to the other assets.
                if (vodDetails.getTitleMetadata().get("SVOD::Category").get(0).contains("SR")) {
                    episodesArray.add(asset);
                } else {
                    mOtherAssetsArray.add(asset);
                }
            }
        }

        for (CTVVodAsset episode : episodesArray) {

            boolean shouldAdd = true;

            // The grouping key is the asset's own vodTreeId when non-empty, otherwise the first
            // "SVOD::Category" entry.
            String episodeVodTreeId = null;
            if (!TextUtils.isEmpty(episode.getVodTreeId())) {
                episodeVodTreeId = episode.getVodTreeId();
            } else if (episode.getVodDetails() != null && episode.getVodDetails().getTitleMetadata() != null) {
                List<String> svodCategory = episode.getVodDetails().getTitleMetadata().get("SVOD::Category");
                if (svodCategory != null && svodCategory.size() > 0) {
                    episodeVodTreeId = svodCategory.get(0);
                }
            }

            // Episodes without any key are dropped here. Among episodes sharing a key, the first
            // in input order wins. For example, two episodes both keyed "/TL1/SC2/SR3" keep only
            // the first.
            if(!TextUtils.isEmpty(episodeVodTreeId)) {
                for (CTVVodAsset tempAsset : mEpisodesToPresent) {
                    String tempAssetVodTreeId = null;
                    if (!TextUtils.isEmpty(tempAsset.getVodTreeId())) {
                        tempAssetVodTreeId = tempAsset.getVodTreeId();
                    } else if (tempAsset.getVodDetails() != null && tempAsset.getVodDetails().getTitleMetadata() != null) {
                        List<String> svodCategory = tempAsset.getVodDetails().getTitleMetadata().get("SVOD::Category");
                        if (svodCategory != null && svodCategory.size() > 0) {
                            tempAssetVodTreeId = svodCategory.get(0);
                        }
                    }

                    if(TextUtils.equals(episodeVodTreeId, tempAssetVodTreeId)){
                        shouldAdd = false;
                        break;
                    }
                }

                if(shouldAdd){
                    mEpisodesToPresent.add(episode);
                }
            }
        }

        // With no kept episodes, no increaseAndCheck call would ever happen, so the result is
        // posted directly. The seasons list is still empty, so only other assets are ordered.
        if(mEpisodesToPresent.isEmpty()){

            final List<CTVVodAsset> finalSortedWatched = sortByOriginalList();

            // final callback
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(mUnifyedEpisodesListener != null){
                        mUnifyedEpisodesListener.onUnifyEpisodesComplete(finalSortedWatched, mEpisodesToPresent);
                    }
                }
            });

            return;
        }

        for(CTVVodAsset episode : mEpisodesToPresent) {

            String episodeVodTreeId = null;
            if (!TextUtils.isEmpty(episode.getVodTreeId())) {
                episodeVodTreeId = episode.getVodTreeId();
            } else if (episode.getVodDetails() != null && episode.getVodDetails().getTitleMetadata() != null) {
                List<String> svodCategory = episode.getVodDetails().getTitleMetadata().get("SVOD::Category");
                if (svodCategory != null && svodCategory.size() > 0) {
                    episodeVodTreeId = svodCategory.get(0);
                }
            }

            CTVCategoryItem category = null;
            try {
                // Any exception from the lookup, such as a null key or an unexpected tree shape,
                // is swallowed and treated as "no category".
                category = getCategoryFromVodTreeWithId(episodeVodTreeId);
            } catch (Exception e) {
            }

            // Each kept episode must end in exactly one increaseAndCheck call, made here, in
            // getSameAssetFromCategory, or in the fetch callback. Otherwise the counter never
            // reaches its target and nothing is posted.
            if (category != null) {
                getSameAssetFromCategory(category);
            } else {
                increaseAndCheck();
            }
        }
    }

    private void getSameAssetFromCategory(CTVCategoryItem category) {
        String sortIx = "TITLE";
        String sortDir = "ASCENDING";

        if(category.getSortIx() != null){
            sortIx = category.getSortIx();
        }

        if(category.getSortDir() != null){
            sortDir = category.getSortDir();
        }

        String vodTreeId = null;
        CTVCategoryItem seasonCategory = null;

        // The first child of the series category is taken as the season whose first asset
        // represents the series.
        if(category.getCategories().size() > 0) {
            seasonCategory = category.getCategories().get(0);
        }

        if(seasonCategory != null){
            vodTreeId = seasonCategory.getId();
        }

        if(!TextUtils.isEmpty(vodTreeId)){

            // The fetch thread calls onFetchAssetsForCategoryThreadComplete, possibly off this
            // thread; their adds to the shared mSeasonsArray are synchronized.
            new FetchAssetsForCategoryThread(seasonCategory, sortIx, sortDir, this).start();

        } else {
            increaseAndCheck();
        }
    }

    @Override
    public void onFetchAssetsForCategoryThreadComplete(CTVCategoryItemWithAssets result) {

        if(result != null){
            List<CTVVodAsset> assets = result.getAssets();
            if(assets != null && !assets.isEmpty()){

                // The first asset of the season category, in the fetched sort order, becomes the
                // season entry.
                CTVVodAsset season = assets.get(0);

                if(season != null){
                    CTVCategoryItem categoryItem = result.getCategoryItem();

                    season.setAssetType(CTVAssetType.SEASON);

                    // The vodTreeId is replaced by the season category id only when it is already
                    // non-empty.
                    if (!TextUtils.isEmpty(season.getVodTreeId())) {
                        season.setVodTreeId(categoryItem.getId());
                    }

                    if(season.getVodDetails() != null) {
                        synchronized (mSeasonsArray) {
                            mSeasonsArray.add(season);
                        }
                    } else {
                        //if VodDetails not present - fetch!

                        String vodId = season.getVodId();
                        // A season with neither details nor a vodId is not added, but the counter
                        // below is still incremented. The details request runs synchronously on
                        // the calling fetch thread.
                        if(vodId != null){
                            CTVVodDetailsController vodDetailsController = new CTVVodDetailsController(vodId);
                            season.setVodDetails(vodDetailsController.startSync());
                            synchronized (mSeasonsArray) {
                                mSeasonsArray.add(season);
                            }
                        }
                    }

                }
            }
        }

        increaseAndCheck();
    }

    private void increaseAndCheck() {


        // incrementAndGet returns a distinct value to each caller, so exactly one caller sees the
        // target and posts once. For example, with 3 kept episodes, only the third increment
        // returns 3.
        int value = mCounter.incrementAndGet();

        if (value == mEpisodesToPresent.size()) {

            final List<CTVVodAsset> finalSortedWatched = sortByOriginalList();

            // final callback
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(mUnifyedEpisodesListener != null){
                        mUnifyedEpisodesListener.onUnifyEpisodesComplete(finalSortedWatched, mEpisodesToPresent);
                    }
                }
            });
        }
    }

    /**
     * For each input asset, the first final-list asset with the same non-empty id is taken.
     * Failing that, the text after the last "SR" on both sides is compared, taken from the
     * vodTreeId or else the first "SVOD::Category" value. The pair matches when either text
     * contains the other and no asset with the same vodId was already added. Input assets without
     * a match contribute nothing, and assets matched by no input are left out. Example: input
     * "/TL1/SC2/SR7/SN1" gives "7/SN1", a season "/TL1/SC2/SR7" gives "7", and "7/SN1" contains
     * "7", so they match.
     */
    private List<CTVVodAsset> sortByOriginalList() {

        List<CTVVodAsset> finalList = new ArrayList<>();
        finalList.addAll(mSeasonsArray);
        finalList.addAll(mOtherAssetsArray);

        List<CTVVodAsset> sortedWatched = new ArrayList<>();

        for (CTVVodAsset asset1 : mOriginalist) {
            for (CTVVodAsset asset2 : finalList) {

                // check if the same asset.
                if (asset2 != null && asset1 !=null && !TextUtils.isEmpty(asset2.getId()) && TextUtils.equals(asset1.getId(), asset2.getId())) {
                    sortedWatched.add(asset2);
                    break;
                } else {
                    // asset1 is the episode that was watched (old). check for it in final list.
                    String orig = "original";
                    String originalAssetTreeId = asset1.getVodTreeId();

                    if(!TextUtils.isEmpty(originalAssetTreeId)){
                        String[] originalVodIdDelimited = null;
                        if (originalAssetTreeId.contains("SR")) {
                            originalVodIdDelimited = originalAssetTreeId.split("SR");
                        }

                        if (originalVodIdDelimited != null && originalVodIdDelimited.length > 0) {
                            orig = originalVodIdDelimited[originalVodIdDelimited.length - 1];
                        }
                    }
                    else if(asset1.getVodDetails() != null && asset1.getVodDetails().getTitleMetadata() != null){
                        List<String> svodCategory = asset1.getVodDetails().getTitleMetadata().get("SVOD::Category");

                        if(svodCategory != null && svodCategory.size() > 0 && svodCategory.get(0).contains("SR")){
                            String[] delimited = svodCategory.get(0).split("SR");

                            if(delimited != null && delimited.length > 0) {
                                orig = delimited[delimited.length - 1];
                            }
                        }
                    }

                    // asset2 is the new asset.
                    String newV = "asset";
                    String vodTreeId = "";
                    if(asset2 != null){
                        vodTreeId = asset2.getVodTreeId();
                    }


                    if (!TextUtils.isEmpty(vodTreeId)) {

                        String[] newVodIdDelimited = null;
                        if (vodTreeId.contains("SR")) {
                            newVodIdDelimited = vodTreeId.split("SR");
                        }

                        if (newVodIdDelimited != null && newVodIdDelimited.length > 0) {
                            newV = newVodIdDelimited[newVodIdDelimited.length - 1];
                        }
                    } else {

                        if(asset2 != null && asset2.getVodDetails() != null && asset2.getVodDetails().getTitleMetadata() != null){
                            List<String> svodCategory = asset2.getVodDetails().getTitleMetadata().get("SVOD::Category");

                            if(svodCategory != null && svodCategory.size() > 0 && svodCategory.get(0).contains("SR")){
                                String[] delimited = svodCategory.get(0).split("SR");

                                if(delimited != null && delimited.length > 0) {
                                    newV = delimited[delimited.length - 1];
                                }
                            }
                        }
                    }

                    if (newV.contains(orig) || orig.contains(newV)) {

                        boolean shouldContinue = true;

                        //checks if the episode already in sortedWatched
                        for (CTVVodAsset tempAsset : sortedWatched) {
                            if (TextUtils.equals(tempAsset.getVodId(), asset2.getVodId())) {
                                shouldContinue = false;
                                break;
                            } else {
                                shouldContinue = true;
                            }
                        }

                        if (shouldContinue) {
                            sortedWatched.add(asset2);
                            break;
                        }
                    }
                }
            }
        }

        return sortedWatched;
    }

    /**
     * Splits the id on "/" and rebuilds prefix paths by substring tests checked in the order TL,
     * SC, SR, SN. Repeated SC segments are chained, and SR segments containing "ENH" are skipped.
     * Example: "/TL1/SC2/SR3" gives "/TL1", "/TL1/SC2", "/TL1/SC2/SR3" and an empty SN path. The
     * top-level category equal to the TL path is then searched. A child equal to the SC path with
     * no SN part is searched for the series. Otherwise a grandchild equal to the SR path is
     * searched for the SN path.
     */
    public static CTVCategoryItem getCategoryFromVodTreeWithId(String vodTreeId) throws Exception {
        String[] vodTreeIdSplited = vodTreeId.split("/");
        String TLcommon = "", SCcommon = "", SRcommon = "", SNcommon = "";
        for (String str : vodTreeIdSplited) {
            if (str.contains("TL")) {
                TLcommon = "/" + str;
            } else if (str.contains("SC")) {
                if (!TextUtils.isEmpty(SCcommon)) {
                    SCcommon = SCcommon + ("/" + str);
                } else {
                    SCcommon = TLcommon + ("/" + str);
                }
            } else if (str.contains("SR")) {
                // ENH series segments are skipped
                if (!str.contains("ENH")) {
                    SRcommon = SCcommon + ("/" + str);
                }
            } else if (str.contains("SN")) {
                SNcommon = SRcommon + ("/" + str);
            }
        }

        for (CTVCategoryItem categoryItem : CTVDataManager.getInstance().getVodCategoryTree().getCategories()) {
            if (TextUtils.equals(categoryItem.getId(), TLcommon)) {
                List<CTVCategoryItem> categories = categoryItem.getCategories();

                if (categories != null && !categories.isEmpty()) {
                    for (CTVCategoryItem category : categories) {
                        if (category.getId().equals(SCcommon) && TextUtils.isEmpty(SNcommon)) {
                            return getSeriesFromSubcategory(SRcommon, category);
                        }

                        for (CTVCategoryItem subcategory : category.getCategories()) {
                            if (TextUtils.equals(subcategory.getId(), SRcommon)) {
                                CTVCategoryItem seriesCategory = getSeriesFromSubcategory(SNcommon, subcategory);

                                if (seriesCategory != null) {
                                    return seriesCategory;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * When the id contains "/ENH_", each occurrence becomes a space and the result is split on
     * spaces, so element 0 is the text before the first marker. For example, "/TL1/SC2/ENH_SR3"
     * yields ["/TL1/SC2", "SR3"]. A category with children is searched directly; one without
     * children falls back to the whole tree.
     */
    private static CTVCategoryItem getSeriesFromSubcategory(String vodTreeId, CTVCategoryItem category) throws Exception {
        String id = null;
        String[] enhVodTreeId = null;

        if (!TextUtils.isEmpty(vodTreeId)) {
            if (vodTreeId.contains(ENH)) {
                id = vodTreeId.replaceAll(ENH, " ");
                enhVodTreeId = id.split(" ");
            }
        } else {
            CTVLogUtils.d(TAG, "vodTreeId null");
        }


        if (!category.getCategories().isEmpty()) {
            return getSeriesFromCategory(category, enhVodTreeId, vodTreeId);
        } else {
            return getSeriesFromVodTree(vodTreeId);
        }
    }

    /**
     * Returns the first child whose id contains the pre-marker prefix when one was extracted,
     * otherwise the full id. It returns null when no child matches.
     */
    private static CTVCategoryItem getSeriesFromCategory(CTVCategoryItem category, String[] enhVodTreeId, String vodTreeId) throws Exception {

        for (CTVCategoryItem subcategory : category.getCategories()) {
            if (enhVodTreeId != null && enhVodTreeId.length > 0) {
                if (subcategory.getId().contains(enhVodTreeId[0])) {
                    return subcategory;
                }
            } else {
                if (subcategory.getId().contains(vodTreeId)) {
                    return subcategory;
                }
            }
        }

        return null;
    }

    /**
     * The id's second "/" segment, for example "TL1" from "/TL1/SC2/SR3" since the leading slash
     * makes element 0 empty, picks top-level categories by containment. Their grandchildren are
     * then scanned for an exact id match.
     */
    private static CTVCategoryItem getSeriesFromVodTree(String vodTreeId) throws Exception {

        if (vodTreeId != null) {
            String[] currentVodTreeIdDelimited = vodTreeId.split("/");

            for (CTVCategoryItem categoryItem : CTVDataManager.getInstance().getVodCategoryTree().getCategories()) {

                if (categoryItem.getId().contains(currentVodTreeIdDelimited[1])) {
                    for (CTVCategoryItem subcategory : categoryItem.getCategories()) {
                        List<CTVCategoryItem> categories = subcategory.getCategories();

                        for (CTVCategoryItem item : categories) {
                            if (item.getId().equals(vodTreeId)) {
                                return item;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

}
