/*
 * Splits the input into movies and one representative episode per distinct VOD tree id, resolves
 * each representative to a category in the cached tree from CTVDataManager, and starts a
 * FetchAssetsForCategoryThread for each resolved category. Each representative either bumps a
 * shared counter directly or leaves that to the category thread's callback. The caller that brings
 * the counter to the number of representatives matches the collected seasons and movies against
 * the input order and posts the result to the main handler. The listener is read only when that
 * runnable runs, so it just has to be set before delivery.
 */
package com.zenbezo.cellcomtvsdk.threads;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVContinueWatch;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVVodDetailsController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Groups continue-watch episodes by series, fetches a season asset for each series
 * and returns the assets ordered like the original list.
 */
public class FetchAssetsForContinueWatchThread extends Thread implements FetchAssetsForCategoryThread.FetchAssetsForCategoryThreadCallback {

    /**
     * Log tag, used only when getSeriesFromSubcategory gets no series id.
     */
    private static final String TAG = "UnifyEpisodesIntoSeason";

    private FetchAssetsForContinueWatchThread.FetchAssetForContinueWatchCallback mListener;
    /**
     * Input order; sortByOriginalList walks it to order the output, and the movie and episode
     * lists are both drawn from it.
     */
    private List<CTVVodAsset> mOriginalist;
    private List<CTVContinueWatch> mContinueWatchList;
    /**
     * Season assets from category threads; written from several threads, and read by
     * sortByOriginalList once the counter is complete.
     */
    private ArrayList<CTVVodAsset> mSeasonsArray = new ArrayList<>();
    private ArrayList<CTVVodAsset> mOtherAssetsArray = new ArrayList<>();
    /**
     * One episode per distinct tree id, with the first occurrence winning; its size is the target
     * the counter must reach, and the same list is handed to the listener.
     */
    private ArrayList<CTVVodAsset> mEpisodesToPresent = new ArrayList<>();
    /**
     * Created in run(), so it is null until the thread starts.
     */
    private AtomicInteger mCounter;
    /**
     * Marker that getSeriesFromSubcategory cuts on to keep the path before an ENH_ segment.
     */
    public static final String ENH = "/ENH_";

    /**
     * Series segment marker: getCategoryFromVodTreeWithId uses it to spot the series segment, and
     * sortByOriginalList uses it to decide whether a tree id has a series suffix.
     */
    public static final String SR = "SR_";

    /**
     * The input list is kept by reference, so changes the caller makes to it while the thread runs
     * are seen by the pass.
     */
    public FetchAssetsForContinueWatchThread(List<CTVVodAsset> range, List<CTVContinueWatch> mContinueWatches) {
        mOriginalist = range;
        this.mContinueWatchList = mContinueWatches;
    }

    public void setListener(FetchAssetForContinueWatchCallback mListener) {
        this.mListener = mListener;
    }

    @Override
    public void run() {
        // Threads start only after mEpisodesToPresent is fully built, so the target size stays
        // fixed while the counter moves.
        mCounter = new AtomicInteger(0);
        unifyEpisodesIntoSeasonArray();
    }

    private void unifyEpisodesIntoSeasonArray() {
        ArrayList<CTVVodAsset> episodesArray = new ArrayList<>();

        // Anything whose type is not MOVIE is treated as an episode.
        for (CTVVodAsset asset : mOriginalist) {
            if (asset.getAssetType() == CTVAssetType.MOVIE) {
                mOtherAssetsArray.add(asset);
            } else {
                episodesArray.add(asset);
            }
        }
        // Deduplication is by exact id string: "/TL_1/SC_2/SR_7/SN_1" twice plus
        // "/TL_1/SC_2/SR_7/SN_2" gives two representatives, one per season.
        for (CTVVodAsset episode : episodesArray) {
            String vodTreeId = getVodTreeId(episode);

            // Episodes with no tree id get no season lookup.
            if (TextUtils.isEmpty(vodTreeId)) {
                continue;
            }
            boolean isNewAssetForSeries = true;
            for (CTVVodAsset vodAsset : mEpisodesToPresent) {
                if (TextUtils.equals(vodTreeId, getVodTreeId(vodAsset))) {
                    isNewAssetForSeries = false;
                    break;
                }
            }
            if (!isNewAssetForSeries) {
                continue;
            }
            mEpisodesToPresent.add(episode);
        }
        // With no representatives, no callback would ever bump the counter, so the result, which
        // holds movies only, is posted at once.
        if (mEpisodesToPresent.isEmpty()) {
            final List<CTVVodAsset> finalSortedWatched = sortByOriginalList();
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFetchAssetsComplete(finalSortedWatched, mEpisodesToPresent);
                    }
                }
            });
            return;
        }
        // A representative whose category is not found still has to count, or the total would
        // never be reached and nothing would be posted.
        for (CTVVodAsset asset : mEpisodesToPresent) {
            CTVCategoryItem categoryItemSR = getCategoryFromVodTreeWithId(getVodTreeId(asset));
            if (categoryItemSR != null) {
                getSameAssetFromCategory(categoryItemSR);

            } else {
                increaseAndCheck();
            }
        }
    }

    /**
     * Prefers the asset's own tree id and falls back to the first "SVOD::Category" metadata value;
     * returns null when neither is present.
     */
    @Nullable
    private String getVodTreeId(CTVVodAsset episode) {
        if (!TextUtils.isEmpty(episode.getVodTreeId())) {
            return episode.getVodTreeId();
        } else if (episode.getVodDetails() != null && episode.getVodDetails().getTitleMetadata() != null) {
            List<String> svodCategorylist = episode.getVodDetails().getTitleMetadata().get("SVOD::Category");
            if (svodCategorylist != null && svodCategorylist.size() > 0) {
                return svodCategorylist.get(0);
            }
        }
        return null;
    }

    private void getSameAssetFromCategory(CTVCategoryItem categoryItem) {
        String sortIx = "TITLE";
        String sorDir = "ASCENDING";
        if (categoryItem.getSortIx() != null) {
            sortIx = categoryItem.getSortIx();
        }
        if (categoryItem.getSortDir() != null) {
            sorDir = categoryItem.getSortDir();
        }
        // The fetch targets the first child of the resolved category, not the category itself.
        // When there is no child, or the child's id is empty, the representative counts as done
        // without a fetch.
        CTVCategoryItem enh = categoryItem.getCategories().size() > 0 ? categoryItem.getCategories().get(0) : null;
        if (!TextUtils.isEmpty(enh != null ? enh.getId() : "")) {
            // Passing this as the callback sends results to onFetchAssetsForCategoryThreadComplete
            // on the new thread.
            new FetchAssetsForCategoryThread(enh, sortIx, sorDir, this).start();
        } else {
            increaseAndCheck();
        }
    }

    /**
     * Called from each category thread, so these calls can run at the same time; the atomic
     * counter keeps the count right, and adds to mSeasonsArray are synchronized.
     */
    @Override
    public void onFetchAssetsForCategoryThreadComplete(CTVCategoryItemWithAssets categoryItemWithAssets) {
        // Any miss (null result, no assets, null first asset, or no details and no vod id) adds
        // nothing but still counts below.
        if (categoryItemWithAssets != null) {
            List<CTVVodAsset> vodAssetList = categoryItemWithAssets.getAssets();

            if (vodAssetList != null && !vodAssetList.isEmpty()) {
                // Only the first asset of the category becomes the season entry.
                CTVVodAsset asset = vodAssetList.get(0);

                if (asset != null) {
                    asset.setAssetType(CTVAssetType.SEASON);
                    if (!TextUtils.isEmpty(asset.getVodTreeId())) {
                        // An existing tree id is replaced with the fetched category's id, and
                        // sortByOriginalList later compares that id with the episode's tree id.
                        asset.setVodTreeId(categoryItemWithAssets.getCategoryItem().getId());

                    }
                    if (asset.getVodDetails() != null) {
                        synchronized (mSeasonsArray) {
                            mSeasonsArray.add(asset);
                        }
                    } else if (asset.getVodId() != null) {
                        // The details come back as a return value on this category thread and are
                        // set before the asset is stored.
                        asset.setVodDetails((new CTVVodDetailsController(asset.getVodId())).startSync());
                        synchronized (mSeasonsArray) {
                            mSeasonsArray.add(asset);
                        }
                    }
                }
            }
        }
        increaseAndCheck();
    }

    /**
     * incrementAndGet gives each caller a distinct value, so only one caller sees the exact
     * target. With 3 representatives the values 1, 2 and 3 arrive in any order, and only the
     * caller that gets 3 sorts and posts, on its own thread.
     */
    private void increaseAndCheck() {

        int currentCounter = mCounter.incrementAndGet();
        if (currentCounter == mEpisodesToPresent.size()) {
            final List<CTVVodAsset> finalSortedWatched = sortByOriginalList();
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFetchAssetsComplete(finalSortedWatched, mEpisodesToPresent);
                    }
                }
            });
        }
    }

    /**
     * For each input asset, the first matching candidate wins, and seasons are tried before
     * movies; each input adds at most one item, and an input with no match adds nothing.
     */
    private List<CTVVodAsset> sortByOriginalList() {
        List<CTVVodAsset> sortedList = new ArrayList<>();
        List<CTVVodAsset> assetsLists = new ArrayList<>();
        assetsLists.addAll(mSeasonsArray);
        assetsLists.addAll(mOtherAssetsArray);

        for (CTVVodAsset asset : mOtherAssetsArray) {
            asset.setAssetType(CTVAssetType.MOVIE);
        }
        for (CTVVodAsset asset : mOriginalist) {
            for (CTVVodAsset vodItem : assetsLists) {
                // Matching by equal id is how movies are placed; this path does not check for an
                // earlier copy in the output.
                if (vodItem != null && asset != null && !TextUtils.isEmpty(vodItem.getId())) {
                    if (TextUtils.equals(asset.getId(), vodItem.getId())) {
                        sortedList.add(vodItem);
                        break;
                    }
                }
                String[] str = null;
                String[] vodItemStr = null;
                String continueProvider = "original";
                String catProvider = "asset";
                String catVodItem = "";
                // The suffix is the text after the last "SR" in the id: "/TL_1/SC_2/SR_7/SN_3"
                // splits into "/TL_1/SC_2/" and "_7/SN_3", giving "_7/SN_3".
                if (!TextUtils.isEmpty(asset.getVodTreeId())) {
                    if (asset.getVodTreeId().contains(SR)) {
                        str = asset.getVodTreeId().split("SR");
                    }
                    if (str != null && str.length > 0) {
                        continueProvider = str[str.length - 1];
                    }
                } else if (asset.getVodDetails() != null && asset.getVodDetails().getTitleMetadata() != null) {
                    List<String> svodCategorylist = asset.getVodDetails().getTitleMetadata().get("SVOD::Category");
                    if (svodCategorylist != null && svodCategorylist.size() > 0) {
                        if (svodCategorylist.get(0).contains(SR)) {
                            str = svodCategorylist.get(0).split("SR");
                            if (str.length > 0) {
                                continueProvider = str[str.length - 1];
                            }
                        }
                    }
                }
                if (vodItem != null) {
                    catVodItem = vodItem.getVodTreeId();
                }
                // A season candidate "/TL_1/SC_2/SR_7" yields "_7", which the test below pairs
                // with an episode suffix "_7/SN_3".
                if (!TextUtils.isEmpty(catVodItem)) {
                    if (vodItem.getVodTreeId().contains(SR)) {
                        vodItemStr = vodItem.getVodTreeId().split("SR");
                    }
                    if (vodItemStr != null && vodItemStr.length > 0) {
                        catProvider = vodItemStr[vodItemStr.length - 1];
                    }
                } else if (vodItem != null && vodItem.getVodDetails() != null && vodItem.getVodDetails().getTitleMetadata() != null) {
                    List<String> svodCategorylist = vodItem.getVodDetails().getTitleMetadata().get("SVOD::Category");
                    if (svodCategorylist != null && svodCategorylist.size() > 0) {
                        if (svodCategorylist.get(0).contains(SR)) {
                            vodItemStr = svodCategorylist.get(0).split("SR");
                            if (vodItemStr.length > 0) {
                                catProvider = vodItemStr[vodItemStr.length - 1];
                            }
                        }
                    }
                }

                // A suffix matches when it equals the other or the other continues it after a "/",
                // so "_1" matches "_1/SN_2" but not "_12"; the defaults "original" and "asset" never
                // match, so items without an "SR" suffix on both sides are not matched this way.
                if ((catProvider + "/").startsWith(continueProvider + "/") || (continueProvider + "/").startsWith(catProvider + "/")) {

                    // A season already in the output, compared by vod id, is not added again, so
                    // two episodes of one series yield one entry; the inner loop then tries the
                    // next candidate instead of stopping.
                    boolean insertToList = true;
                    for (CTVVodAsset sortedVodItem : sortedList) {
                        if (TextUtils.equals(sortedVodItem.getVodId(), vodItem.getVodId())) {
                            insertToList = false;
                            break;
                        }
                    }
                    if (insertToList) {
                        sortedList.add(vodItem);
                        break;
                    }
                }
            }
        }
        return sortedList;
    }

    /**
     * Retrieves a VOD category item with the specified VOD tree ID.
     *
     * @param vodTreeId the VOD tree ID of the category item to retrieve
     * @return the VOD category item with the specified VOD tree ID, or null if not found
     */
    public static CTVCategoryItem getCategoryFromVodTreeWithId(String vodTreeId) {
        if (vodTreeId == null) {
            return null;
        }

        // Rebuilds path prefixes from the segments: "/TL_1/SC_2/SR_7/SN_3" gives tagTl "/TL_1",
        // subCategory "/TL_1/SC_2", seriesSR "/TL_1/SC_2/SR_7" and subSeries
        // "/TL_1/SC_2/SR_7/SN_3".
        String[] cats = vodTreeId.split("/");

        String tagTl = "";
        String subCategory = "";
        String seriesSR = "";
        String subSeries = "";

        for (String cat : cats) {
            // The checks run in this order, so a segment holding both "TL_" and "SC_" counts as
            // TL.
            if (cat.contains("TL_")) {
                tagTl = "/" + cat;
            } else if (cat.contains("SC_")) {
                // Further SC_ segments are chained onto the subcategory path.
                if (!TextUtils.isEmpty(subCategory)) {
                    subCategory = subCategory + "/" + cat;
                } else {
                    subCategory = tagTl + "/" + cat;
                }
            } else if (cat.contains(SR)) {
                // A series segment that contains "ENH" does not set seriesSR.
                if (!cat.contains("ENH")) {
                    seriesSR = subCategory + "/" + cat;
                } else {
                    if (TextUtils.isEmpty(seriesSR)) {

                    }
                }
            } else if (cat.contains("SN_")) {
                subSeries = seriesSR + "/" + cat;
            }
        }
        // Top level is matched by tagTl; then either the second level by subCategory, when the id
        // has no SN_ segment, or the third level by seriesSR.
        for (CTVCategoryItem lastCategory : CTVDataManager.getInstance().getVodCategoryTree().getCategories()) {
            if (TextUtils.equals(lastCategory.getId(), tagTl)) {
                List<CTVCategoryItem> tvCategories = lastCategory.getCategories();
                if (tvCategories != null && !tvCategories.isEmpty()) {

                    for (CTVCategoryItem category : tvCategories) {
                        // This branch returns its result even when it is null, which ends the
                        // search; the nested branch below keeps looking after a null.
                        if (category.getId().equals(subCategory) && TextUtils.isEmpty(subSeries)) {
                            return getSeriesFromSubcategory(seriesSR, category);
                        }
                        for (CTVCategoryItem subCategoryItem : category.getCategories()) {
                            if (TextUtils.equals(subCategoryItem.getId(), seriesSR)) {
                                CTVCategoryItem seriesFromCategory = getSeriesFromSubcategory(subSeries, subCategoryItem);
                                if (seriesFromCategory != null) {
                                    return seriesFromCategory;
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
     * Retrieves the series category from a VOD subcategory with the specified series ID.
     *
     * @param series      the series ID to search for
     * @param subCategory the subcategory in which to search for the series
     * @return the series category with the specified series ID, or null if not found
     */
    private static CTVCategoryItem getSeriesFromSubcategory(String series, CTVCategoryItem subCategory) {
        // "/TL_1/SC_2/SR_7/ENH_4" becomes "/TL_1/SC_2/SR_7 4", so enhStr[0] is the path before the
        // ENH segment. The split on spaces also cuts at any space already in the id.
        String[] enhStr = null;
        if (!TextUtils.isEmpty(series)) {
            if (series.contains(ENH)) {
                enhStr = series.replaceAll(ENH, " ").split(" ");
            }
        } else {
            CTVLogUtils.d(TAG, "vodTreeId null");
        }
        CTVCategoryItem category;

        // A parent with children is searched by containment among those children; a childless
        // parent falls back to a whole-tree search for an exact id.
        if (!subCategory.getCategories().isEmpty()) {
            category = getSeriesFromCategory(subCategory, enhStr, series);
        } else {
            category = getSeriesFromVodTree(series);
        }
        return category;
    }

    /**
     * Searches for a series category within a subcategory with the specified series ID.
     *
     * @param subCategory the subcategory to search within
     * @param enhStr      the ENH string to use for searching (may be null)
     * @param series      the series ID to search for
     * @return the series category with the specified series ID, or null if not found
     */
    private static CTVCategoryItem getSeriesFromCategory(CTVCategoryItem subCategory, String[] enhStr, String series) {
        CTVCategoryItem category = null;
        // The first child whose id contains the key wins, so tree order matters, and a key
        // "/TL_1/SC_2/SR_7" also matches a child "/TL_1/SC_2/SR_70".
        for (CTVCategoryItem enh : subCategory.getCategories()) {
            if ((enhStr != null && enhStr.length > 0)) {
                if (enh.getId().contains(enhStr[0])) {
                    category = enh;
                    break;
                }
            } else if (enh.getId().contains(series)) {
                category = enh;
                break;
            }
        }
        return category;
    }

    /**
     * Searches for a series category within the VOD tree with the specified series ID.
     *
     * @param series the series ID to search for
     * @return the series category with the specified series ID, or null if not found
     */
    private static CTVCategoryItem getSeriesFromVodTree(String series) {
        CTVCategoryItem category = null;
        if (series != null) {
            // The id needs at least two segments: for "/TL_1/SC_2/SR_7/SN_3", cats[0] is empty and
            // cats[1] is "TL_1". That segment selects top-level nodes by containment, and the
            // grandchildren are then compared exactly.
            String[] cats = series.split("/");

            for (CTVCategoryItem child : CTVDataManager.getInstance().getVodCategoryTree().getCategories()) {
                if (child.getId().contains(cats[1])) {
                    for (CTVCategoryItem subCategory : child.getCategories()) {
                        for (CTVCategoryItem enh : subCategory.getCategories()) {
                            if (enh.getId().equals(series)) {
                                category = enh;
                                return category;
                            }
                        }
                    }
                }
            }
        }

        return category;
    }

    /**
     * Delivered on the main handler: assets is the ordered result, and episodesToPresent is the
     * list of representatives.
     */
    public interface FetchAssetForContinueWatchCallback {

        void onFetchAssetsComplete(List<CTVVodAsset> assets, List<CTVVodAsset> episodesToPresent);

    }
}
