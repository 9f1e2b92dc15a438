/*
 * Static helpers for the SDK's VOD category tree and live channel lists. They prune and flatten a
 * fetched category tree, map assets back to nodes of that tree through their slash-separated path
 * ids, and group channels. Tree filtering runs through filterVODTree, which prunes each top-level
 * child with the recursive removeFilteredCategory and then lifts nested sub categories with
 * flattenVodTree. The lookup helpers read the tree and channel lists held by the CTVDataManager
 * singleton, so they find nothing until that manager has been filled. Other helpers read login
 * state, preferences and custom configs from their singletons, and the rest are small string,
 * date, price and timing utilities.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Pair;

import com.zenbezo.cellcomtvsdk.comparators.CTVChannelsGroupComparator;
import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.enums.CTVCategoryType;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVChannelsGroup;
import com.zenbezo.cellcomtvsdk.models.CTVChannelsGroupWithChannels;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVUnsubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.responses.CTVPriceValueResponse;
import com.zenbezo.cellcomtvsdk.threads.FetchAssetsForCategoryThread;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

/**
 * The constructor is private, so only the static members are used from outside; the callback
 * override below has an empty body.
 */
public class CTVDataUtils implements FetchAssetsForCategoryThread.FetchAssetsForCategoryThreadCallback {

	/**
	 * Log tag used when an LWS or LWE date fails to parse.
	 */
	private static final String TAG = CTVDataUtils.class.getSimpleName();

	public static final String MOD_STREAMING = "MOD_STREAMING";
	public static final String TVOD = "TVOD";
	public static final String STG = "STG";
	/**
	 * Price text returned by getRealPriceStringByPriceIndex when no configured price window gives
	 * a value.
	 */
	public static final String DEFAULT_PRICE_MARK = "₪--";

	/**
	 * Day-precision formatter for the LWS and LWE metadata strings in year-month-day form.
	 * Formatting the current time and parsing it back drops the time of day, so "today" compares
	 * as a whole date.
	 */
	private static final SimpleDateFormat SDF_CATEGORY_TIME_WINDOW = new SimpleDateFormat("yyyy-MM-dd");


	private CTVDataUtils() { // prevent instantiation
		SDF_CATEGORY_TIME_WINDOW.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Prunes the root's direct children in place, then flattens the tree and returns the same root
	 * object. A child is dropped when its upper-cased id is HIDDEN, its rating is X, or
	 * removeFilteredCategory says so.
	 */
	public static CTVCategoryItem filterVODTree(CTVCategoryItem categoryItem) {
		Date todayDate;
		try {
			// The round trip through the formatter truncates the current instant to midnight of
			// the formatter's day, so an LWS equal to today counts as released.
			todayDate = SDF_CATEGORY_TIME_WINDOW.parse(SDF_CATEGORY_TIME_WINDOW.format(new Date()));
		} catch (ParseException e) {
			todayDate = new Date();
			final Calendar instance = Calendar.getInstance();
			instance.set(Calendar.HOUR_OF_DAY, 0);
		}
		if (categoryItem.hasChildren()) {
			// Walks backwards so that removing index i does not shift the children not yet
			// visited.
			for (int i = categoryItem.getCategories().size() - 1; i >= 0; i--) {
				CTVCategoryItem subCategoryItem = categoryItem.getCategories().get(i);
				if (TextUtils.equals(subCategoryItem.getId().toUpperCase(), "HIDDEN")
						|| TextUtils.equals(subCategoryItem.getRating(), "X")
						|| removeFilteredCategory(subCategoryItem, todayDate)) {
					categoryItem.getCategories().remove(i);
				}
			}
		}

		// Flattening runs only after pruning, so nested sub categories of removed branches are
		// never lifted.
		flattenVodTree(categoryItem);
		return categoryItem;
	}

	/**
	 * Returns true when the item should be removed, and prunes the item's own children recursively
	 * as a side effect. Checks run in order, and the first match decides: a fixed test title, an
	 * UNKNOWN type, STG gating, the LWS/LWE window for non-series, then the children and package
	 * rules.
	 */
	private static boolean removeFilteredCategory(@NonNull CTVCategoryItem item, Date todayDate) {

		if (item == null) {
			return true;
		}

		// Must run before the type checks below, since getCTVCategoryType reads the result.
		item.processCategoryType();
		boolean isStgEnabled = CTVPreferencesManager.getInstance().isStagingEnabled();

		if (TextUtils.equals(item.getTitle(), "קטגורית בדיקות")) {
			return true;
		}

		if (item.getCTVCategoryType() == CTVCategoryType.UNKNOWN) {
			return true;
		}

		//keep 'STG' categories only when staging is enabled or when it's a TVOD with cinema on
		if (item.getCTVMetadata() != null && item.getCTVMetadata().get(STG) != null) {
			// The STG flag is set even when the item is kept, so later code can build ENH_STG_ ids
			// for it.
			item.setStg(true);
			boolean isCinemaOn = CTVCustomConfigsManager.getInstance().isCinemaOn();
			// An STG item survives with staging off only if it is TVOD and cinema is on; with
			// staging on it always passes this check.
			boolean toRemove = !(isTvod(item) && isCinemaOn);
			if (!isStgEnabled && toRemove) {
				return true;
			}
		}

		boolean isSeries = false;
		//is series or a season
		if ((item.getCTVCategoryType() == CTVCategoryType.SR) || (item.getCTVCategoryType() == CTVCategoryType.SN)) {
			isSeries = true;
		}

		// Series (SR) and seasons (SN) skip the release window. Any other item without a non-empty
		// LWS list is removed.
		if (!isSeries) {
			//remove unreleased assets according to lws value
			if (item.getCTVMetadata() == null || (item.getCTVMetadata().get("LWS") == null)
					|| (item.getCTVMetadata().get("LWS").size() == 0)) {
				return true;
			}
			List<String> lwsArray = item.getCTVMetadata().get("LWS");
			try {
				Date lwsDate = SDF_CATEGORY_TIME_WINDOW.parse(lwsArray.get(0));
				// An LWS after today means the item is not released yet. An LWE before today means
				// its window has closed; an LWE equal to today still keeps it.
				if (todayDate.before(lwsDate)) {
					return true;
				}
				//remove assets with pased LWE date
				if (item.getCTVMetadata() != null && (item.getCTVMetadata().get("LWE") != null)
						&& (item.getCTVMetadata().get("LWE").size() > 0)) {
					Date lweDate = SDF_CATEGORY_TIME_WINDOW.parse(item.getCTVMetadata().get("LWE").get(0));
					if (todayDate.after(lweDate)) {
						return true;
					}
				}
			} catch (ParseException e) {
				// A malformed date is only logged. The item is not removed here and goes on to the
				// children and package checks.
				CTVLogUtils.e(TAG, "Failed to Parse LWS Date: " + e.getMessage());
			}
		}

		boolean hasEnhPackage = false;
		//series look for their matching ENH package, other sub categories are filtered recursively
		if (item.hasChildren()) {
			// Iterates backwards and removes by object, so the children still to be visited keep
			// their indexes.
			for (int i = item.getCategories().size() - 1; i >= 0; i--) {
				CTVCategoryItem subCategoryItem = item.getCategories().get(i);
				String id = subCategoryItem.getId();
				// Compares only the last path segment of each id. For a parent "/TL_1/SC_2/SR_9",
				// a child ending in "ENH_SR_9" matches, and "ENH_STG_SR_9" matches when staging is
				// enabled.
				String withoutSubStringId = id.substring(id.lastIndexOf("/") + 1);
				String parentId = item.getId();
				String withoutParentSubStringId = parentId.substring(parentId.lastIndexOf("/") + 1);
				// ENH children are never recursed into or removed. They only set hasEnhPackage,
				// and only for a series or season that has packages.
				if (withoutSubStringId.startsWith("ENH_")) {
					if (isSeries && subCategoryItem.isHasPackages()
							&& (TextUtils.equals("ENH_" + withoutParentSubStringId, withoutSubStringId)
							|| (isStgEnabled && TextUtils.equals("ENH_STG_" + withoutParentSubStringId, withoutSubStringId)))) {
						hasEnhPackage = true;
					}
				} else if (removeFilteredCategory(subCategoryItem, todayDate)) {
					item.getCategories().remove(subCategoryItem);
				}
			}
		}


		//remove categories without elements
		if (!item.hasChildren() && !item.isHasPackages()) {
			return true;
		}

		//remove series without ENH item
		if (!hasEnhPackage && isSeries) {
			return true;
		}

		//remove series holding only the ENH item and no packages
		return hasEnhPackage && (item.getCategories().size() <= 1) && !item.isHasPackages();
	}

	/**
	 * Expects non-null metadata; the caller in this class checks that first. True only when the
	 * first TVOD value is the literal TVOD and the first STG value is the literal STG.
	 */
	public static boolean isTvod(@NonNull CTVCategoryItem categoryItem) {
		List<String> tvodMetaDataList = categoryItem.getCTVMetadata().get(TVOD);
		List<String> stgMetaDataList = categoryItem.getCTVMetadata().get(STG);
		return tvodMetaDataList != null && !tvodMetaDataList.isEmpty() && stgMetaDataList != null && !stgMetaDataList.isEmpty()
				&& TextUtils.equals(tvodMetaDataList.get(0), TVOD) && TextUtils.equals(stgMetaDataList.get(0), STG);
	}

	//this method flatten vod tree to be x2 levels
	private static void flattenVodTree(@NonNull CTVCategoryItem categoryItem) {
		// Works on the children of the root's direct children. Each sub category child whose id
		// holds two "SC_" segments is retitled, detached, and re-inserted one level up, just
		// before the sub category it came from.
		List<CTVCategoryItem> categories = categoryItem.getCategories();
		for (CTVCategoryItem category : categories) {
			int categoryCount = 0;
			TreeMap<Integer, CTVCategoryItem> flattenCategories = new TreeMap<>();
			for (CTVCategoryItem subCategoryItem : category.getCategories()) {
				List<CTVCategoryItem> itemsToRemove = new ArrayList<>();
				for (CTVCategoryItem childCategoryItem : subCategoryItem.getCategories()) {
					String id = childCategoryItem.getId();
					// For example "/TL_1/SC_2/SC_3" splits into three parts, while a plain
					// "/TL_1/SC_2" splits into two and stays in place.
					if (id.split("SC_").length == 3) { // nested sub category
						String title = childCategoryItem.getTitle();
						title = subCategoryItem.getTitle() + ": " + title;
						childCategoryItem.setTitle(title);
						// The child is retitled and detached even when an item with the same id
						// already sits one level up, so no duplicate is inserted.
						if (!scExistsInTopLevel(category, childCategoryItem.getId())) {
							// The counter equals the source sub category's position after earlier
							// insertions. With children [A, B] where A holds X and B holds Y, X
							// gets key 0 and Y gets key 2, and inserting them in order gives [X,
							// A, Y, B].
							flattenCategories.put(categoryCount, childCategoryItem);
							categoryCount++;
						}
						itemsToRemove.add(childCategoryItem);
					}
				}
				// Removal waits until the inner loop ends, because removing inside the for-each
				// would make the list iterator fail.
				subCategoryItem.getCategories().removeAll(itemsToRemove);
				// Counts the sub category itself, so the next lifted item lands after it.
				categoryCount++;
			}

			List<CTVCategoryItem> categoryItems = category.getCategories();
			for (Map.Entry<Integer, CTVCategoryItem> entry : flattenCategories.entrySet()) {
				int index = entry.getKey();
				// Inserts in ascending key order through the TreeMap; an index past the end
				// appends instead.
				if (index >= 0 && index <= categoryItems.size()) {
					categoryItems.add(index, entry.getValue());
				} else {
					categoryItems.add(entry.getValue());
				}
			}
		}
	}

	private static boolean scExistsInTopLevel(@NonNull CTVCategoryItem category, @NonNull String id) {
		List<CTVCategoryItem> categories = category.getCategories();
		for (CTVCategoryItem itemCategory : categories) {
			if (TextUtils.equals(itemCategory.getId(), id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Strips any "/ENH_" suffix first, so "/TL_1/SC_2/SR_9/ENH_SR_9" resolves to
	 * "/TL_1/SC_2/SR_9". It then looks for an exact id among tl's direct children only. If tl has
	 * no children it searches the whole shared tree instead; if tl has children but none match it
	 * returns null.
	 */
	public static CTVCategoryItem getCatagoryItemFromAsset(@NonNull CTVVodAsset ctvVodAsset, @NonNull CTVCategoryItem tl) {
		String vodTreeId = ctvVodAsset.getVodTreeId();
		if (vodTreeId.contains("/ENH_")) {
			String[] split = vodTreeId.split("/ENH_");
			vodTreeId = split[0];
		}
		if (tl.hasChildren()) {
			for (CTVCategoryItem categoryItem : tl.getCategories()) {
				if (categoryItem.getId().equals(vodTreeId)) {
					return categoryItem;
				}
			}
		} else {
			return getCatagoryItemFromAsset(ctvVodAsset);
		}
		return null;
	}

	/**
	 * Builds the ENH child id for an asset's tree node. "/TL_1/SC_2/SR_9" gives
	 * "/TL_1/SC_2/SR_9/ENH_SR_9", or "/TL_1/SC_2/SR_9/ENH_STG_SR_9" when the asset is STG. Returns
	 * "" for a null asset or tree id.
	 */
	public static String getENHIdFromVodTreeID(CTVVodAsset ctvVodAsset) {
		if (ctvVodAsset == null) {
			return "";
		} else {
			String vodTreeId = ctvVodAsset.getVodTreeId();
			if (vodTreeId == null) {
				return "";
			}
			String[] split = vodTreeId.split("/");
			if (split.length > 0) {
				if (ctvVodAsset.isStg()) {
					return vodTreeId + "/ENH_STG_" + split[split.length - 1];
				} else {
					return vodTreeId + "/ENH_" + split[split.length - 1];
				}
			} else {
				return "";
			}
		}

	}

	/**
	 * Cuts the id at its last "/SN" segment, so "/TL_1/SC_2/SR_9/SN_4" gives "/TL_1/SC_2/SR_9".
	 * Ids without "SN" come back unchanged.
	 */
	public static String getParentParentVodTreeID(CTVVodAsset ctvVodAsset) {
		String vodTreeId = ctvVodAsset.getVodTreeId();
		if (vodTreeId.contains("SN")) {
			return vodTreeId.substring(0, vodTreeId.lastIndexOf("/SN"));
		}
		return vodTreeId;
	}


	/**
	 * After stripping any ENH suffix, split("/") yields ["", "TL_x", "SC_y", ...], so indexes 1
	 * and 2 are the top-level and sub category segments. The first two levels match by substring,
	 * the third by exact id, and a fourth level is searched only under a node whose id is
	 * contained in the path and which has children.
	 */
	public static CTVCategoryItem getCatagoryItemFromAsset(@NonNull CTVVodAsset ctvVodAsset) {
		String vodTreeId = ctvVodAsset.getVodTreeId();
		if (vodTreeId.contains("/ENH_")) {
			String[] split = vodTreeId.split("/ENH_");
			vodTreeId = split[0];
		}
		String[] split = vodTreeId.split("/");
		List<CTVCategoryItem> tls = CTVDataManager.getInstance().getVodCategoryTree().getCategories();
		for (CTVCategoryItem tl : tls) {
			if (tl.getId().contains(split[1])) {
				for (CTVCategoryItem sc : tl.getCategories()) {
					if (sc.getId().contains(split[2])) {
						for (CTVCategoryItem vod : sc.getCategories()) {
							if (vod.getId().equals(vodTreeId)) {
								return vod;
							} else if (vodTreeId.contains(vod.getId()) && vod.hasChildren()) {
								for (CTVCategoryItem series : vod.getCategories()) {
									if (series.getId().equals(vodTreeId)) {
										return series;
									}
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
	 * Returns the first episode in the list whose first SVOD::Series_ID value equals the selected
	 * episode's, not the episode that comes last in the list. Returns null when the list is null
	 * or nothing matches.
	 */
	@Nullable
	public static CTVVodAsset getLastEpisodeForSeason(CTVVodAsset selectedEpisode, List<CTVVodAsset> episodesList) {
		if (episodesList == null) {
			return null;
		}
		// Stays "" when the selected episode has no series metadata, so only episodes whose first
		// series value is also empty can match.
		String seriesId = "";
		if ((selectedEpisode.getVodDetails() != null) && (selectedEpisode.getVodDetails().getTitleMetadata() != null)) {
			List<String> selectedSeriesSVOD = selectedEpisode.getVodDetails().getTitleMetadata().get("SVOD::Series_ID");
			if ((selectedSeriesSVOD != null) && (selectedSeriesSVOD.size() > 0)) {
				seriesId = selectedSeriesSVOD.get(0);
			}
		}

		for (CTVVodAsset asset : episodesList) {
			if ((asset != null) && (asset.getVodDetails() != null) && (asset.getVodDetails().getTitleMetadata() != null)) {
				List<String> seriesSVOD = asset.getVodDetails().getTitleMetadata().get("SVOD::Series_ID");
				if ((seriesSVOD != null) && (seriesSVOD.size() > 0)) {
					if (TextUtils.equals(seriesId, seriesSVOD.get(0))) {
						return asset;
					}
				}
			}

		}
		return null;
	}

	/**
	 * Performs the same tree walk as getCatagoryItemFromAsset but only reports whether a node
	 * exists. A movie with no tree id but with an asset id counts as valid, and an unloaded tree
	 * gives false.
	 */
	public static boolean isCategoryItemValid(CTVVodAsset ctvVodAsset) {

		String vodTreeId = ctvVodAsset.getVodTreeId();
		if (vodTreeId == null && ctvVodAsset.getId() != null && ctvVodAsset.getAssetType() == CTVAssetType.MOVIE) {
			return true;
		}
		if (vodTreeId.contains("/ENH_")) {
			String[] split = vodTreeId.split("/ENH_");
			vodTreeId = split[0];
		}
		String[] split = vodTreeId.split("/");
		CTVCategoryItem vodCategoryTree = CTVDataManager.getInstance().getVodCategoryTree();
		if (vodCategoryTree == null) {
			return false;
		}
		List<CTVCategoryItem> tls = vodCategoryTree.getCategories();
		for (CTVCategoryItem tl : tls) {
			if (tl.getId().contains(split[1])) {
				for (CTVCategoryItem sc : tl.getCategories()) {
					if (sc.getId().contains(split[2])) {
						for (CTVCategoryItem vod : sc.getCategories()) {
							if (vod.getId().equals(vodTreeId)) {
								return true;
							} else if (vodTreeId.contains(vod.getId()) && vod.hasChildren()) {
								for (CTVCategoryItem series : vod.getCategories()) {
									if (series.getId().equals(vodTreeId)) {
										return true;
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Finds the subscribed-list entry with the same channel id as the given unsubscribed channel,
	 * or null.
	 */
	public static CTVSubscribedChannel getSubscribedFromUnSubscribed(CTVUnsubscribedChannel next) {
		if (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null) {
			for (CTVSubscribedChannel channelsWithPrograms : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
				if (TextUtils.equals(next.getChannelId(), channelsWithPrograms.getChannelId())) {
					return channelsWithPrograms;
				}
			}
		}
		return null;
	}

	/**
	 * Returns 0 both for the first position and when the target is absent or the list is null, so
	 * callers cannot tell those cases apart.
	 */
	public static int getSubscribedChannelPosition(List<CTVSubscribedChannel> list, CTVSubscribedChannel target) {
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (TextUtils.equals(target.getChannelId(), list.get(i).getChannelId())) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Searches the subscribed list when logged in and the unsubscribed list otherwise. Returns
	 * null for an empty id or when no channel matches.
	 */
	public static CTVAbsChannel getChannelById(String channelId) {
		if (CTVSessionManager.getInstance().isLoggedIn()) {
			if (!TextUtils.isEmpty(channelId) && (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) != null) {
				for (CTVSubscribedChannel channelsWithPrograms : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
					if ((channelsWithPrograms != null) && TextUtils.equals(channelsWithPrograms.getChannelId(), channelId)) {
						return channelsWithPrograms;
					}
				}
			}
		} else {
			if (!TextUtils.isEmpty(channelId) && (CTVDataManager.getInstance().getUnSubscribeChannelsWithProgramsList()) != null) {
				for (CTVUnsubscribedChannel channelsWithPrograms : CTVDataManager.getInstance().getUnSubscribeChannelsWithProgramsList()) {
					if ((channelsWithPrograms != null) && TextUtils.equals(channelsWithPrograms.getChannelId(), channelId)) {
						return channelsWithPrograms;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Keeps subscribed channels, plus unsubscribed ones whose attributes exist and have an empty
	 * parent channel id. Null entries, entries without a channel item, and unsubscribed channels
	 * with a parent id are dropped.
	 */
	public static List<CTVSubscribedChannel> filterUnsubscribedChannelsWithParentId(List<CTVSubscribedChannel> subscribedChannels) {
		List<CTVSubscribedChannel> result = new ArrayList<>();
		for (CTVSubscribedChannel subscribedChannel : subscribedChannels) {
			if (subscribedChannel != null && subscribedChannel.getChannel() != null) {
				CTVChannelItem channel = subscribedChannel.getChannel();
				if (channel.isSubscribed()) {
					result.add(subscribedChannel);
				}
				else if (channel.getAttributes() != null && TextUtils.isEmpty(channel.getAttributes().getParentChannelId())) {
					result.add(subscribedChannel);
				}
			}
		}

		return result;
	}

	/**
	 * Wraps each non-null group with an empty channel list. Each channel from the subscribed or
	 * unsubscribed shared list then joins the first group whose id equals its channel group, and
	 * channels without a matching group are dropped. Returns null, not an empty list, when the
	 * source list is null or empty.
	 */
	public static List<CTVChannelsGroupWithChannels> getChannelsGroupsWithParentId(List<CTVChannelsGroup> subscribedIds, boolean isSubscribed) {

		List<CTVChannelsGroupWithChannels> channels = new ArrayList<>();
		for (CTVChannelsGroup group : subscribedIds) {
			if (group != null) {
				CTVChannelsGroupWithChannels channelsGroupWithChannels = new CTVChannelsGroupWithChannels(group, new ArrayList<>(), isSubscribed);
				channels.add(channelsGroupWithChannels);
			}
		}

		List<? extends CTVAbsChannel> mainGroupsLists;
		if (isSubscribed) {
			mainGroupsLists = CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList();
		} else {
			mainGroupsLists = CTVDataManager.getInstance().getUnSubscribeChannelsWithProgramsList();
		}

		if (mainGroupsLists != null && !mainGroupsLists.isEmpty()) {

			if (mainGroupsLists != null) {
				for (CTVAbsChannel channel : mainGroupsLists) {
					if (channel != null) {
						for (CTVChannelsGroupWithChannels group : channels) {
							if (TextUtils.equals(group.getChannelsGroup().getId(), channel.getChannelGroup())) {
								if (channel instanceof CTVSubscribedChannel) {
									CTVSubscribedChannel ctvSubscribedChannel = (CTVSubscribedChannel) channel;
									CTVChannelItem channelItem = ctvSubscribedChannel.getChannel();
									if (channelItem != null) {
										// One unsubscribed channel item is enough to mark its
										// whole group as not subscribed.
										if (!channelItem.isSubscribed()) {
											group.setSubscribed(false);
										}
									}
								}

								group.addChannel(channel);
								break;
							}
						}
					}
				}
			}

			// Sorting happens after all channels are assigned, so the comparator sees the final
			// subscribed flag of each group.
			Collections.sort(channels, new CTVChannelsGroupComparator(isSubscribed));
			return channels;
		}
		return null;
	}

	public static boolean isStringHebrew(String str) {
		return isStringInLanguage(LanguageKeyboardType.Hebrew, str);
	}

	public static boolean isStringCyrillic(String str) {
		return isStringInLanguage(LanguageKeyboardType.Cyrillic, str);
	}

	/**
	 * True when any character falls in the inclusive code range: Hebrew letters U+05D0 to U+05EA
	 * by default, or the Cyrillic block U+0400 to U+04FF. An empty string gives false.
	 */
	private static boolean isStringInLanguage(LanguageKeyboardType keyboardType, String str) {
		int maxLetter = 1514;  //ת
		int minLetter = 1488;  //א

		switch (keyboardType) {
			case Hebrew:
				//Letters stay default
				break;
			case Cyrillic:
				minLetter = 1024;  //Ѐ
				maxLetter = 1279;  //ӿ
				break;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ((int) c >= minLetter && (int) c <= maxLetter) {
				return true;
			}
		}
		return false;
	}
//formats arrays of {1,2,3} to {1000,2000,3000}

	public static ArrayList<Integer> getIntegerArray(String arraysIntegers, boolean defaultArray) {
		// Returns null for a null or empty input.
		if (TextUtils.isEmpty(arraysIntegers)) {
			return null;
		}

		// Drops the first and last characters when the text starts with "{" or "[", whatever the
		// last one is.
		String firstChar = String.valueOf(arraysIntegers.charAt(0));
		if (TextUtils.equals(firstChar, "{") ||
				TextUtils.equals(firstChar, "[")) {
			arraysIntegers = arraysIntegers.substring(1, arraysIntegers.length() - 1);
		}
		List<String> converterIntegerArray = Arrays.asList(arraysIntegers.split(","));
		ArrayList<Integer> intsResult = new ArrayList<>();
		for (String integer : converterIntegerArray) {
			// Pieces with spaces or signs fail the digit check and are skipped, so "[5, 7]" yields
			// only 5000.
			if (TextUtils.isDigitsOnly(integer)) {
				int i = Integer.valueOf(integer);
				if (defaultArray) {
					intsResult.add(i * 1000);
				}
			}
		}
		return intsResult;
	}

	/**
	 * Rebuilds cumulative ids from the path. For the example path, TL is "/TL_272", SC is
	 * "/TL_272/SC_4487", SR appends "/SR_82363" and SN appends "/SN_878968"; the NG segment is
	 * ignored. It then finds the series in the shared tree and picks a season through
	 * getSeasonBySeasonId.
	 */
	public static @Nullable
	CTVCategoryItem getSeasonCategoryItem(@NonNull String matchingSeasonPath, boolean containsNseason) {

		if (TextUtils.isEmpty(matchingSeasonPath)) {
			return null;
		}
		//"/TL_272/SC_4487/SR_82363/SN_878968/NG_585581"
		String[] pathArray = matchingSeasonPath.split("/");
		//they are not final on purpose
		String TL_id = "";
		String SC_id = "";
		String SR_id = "";
		String SN_id = "";

		// The SC check comes before the SR check, and a segment holding both SR and ENH is
		// skipped. Repeated SC segments are chained onto one id.
		for (String temp : pathArray) {
			if (temp.contains("TL_")) {
				TL_id = "/" + temp;
			} else if (temp.contains("SC_")) {
				if (!TextUtils.isEmpty(SC_id)) {
					SC_id += "/" + temp;
				} else {
					SC_id = TL_id + "/" + temp;
				}
			} else if (temp.contains("SR")) {
				if (temp.contains("ENH")) {
					if (TextUtils.isEmpty(SR_id)) {
					}
				} else {
					SR_id = SC_id + "/" + temp;
				}

			} else if (temp.startsWith("SN_")) {
				SN_id = SR_id + "/" + temp;
			}
		}

		List<CTVCategoryItem> tls = CTVDataManager.getInstance().getVodCategoryTree().getCategories();
		for (CTVCategoryItem tl : tls) {
			if (TextUtils.equals(tl.getId(), TL_id)) {
				List<CTVCategoryItem> scs = tl.getCategories();
				if (scs != null && !scs.isEmpty()) {
					for (CTVCategoryItem sc : scs) {
						// Every sub category that is not the SC match with an empty season id has
						// its children searched for the exact series id.
						if (sc.getId().equals(SC_id) && TextUtils.isEmpty(SN_id)) {
							return getSeasonBySeasonId(SN_id, sc.getCategories(), containsNseason);
						} else {
							List<CTVCategoryItem> srs = sc.getCategories();
							for (CTVCategoryItem sr : srs) {
								if (TextUtils.equals(sr.getId(), SR_id)) {
									return getSeasonBySeasonId(SN_id, sr.getCategories(), containsNseason);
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
	 * Takes the first segment of the matching path that starts with SR, for example "SR_9", and
	 * checks whether actualPath contains it as a substring.
	 */
	public static boolean isSameSeries(@NonNull String actualPath, @NonNull String matchingSeriesPath) {

		String srId = "";
		String[] pathArray = matchingSeriesPath.split("/");
		if (pathArray.length > 0) {
			for (String item : pathArray) {
				if (item.startsWith("SR")) {
					srId = item;
					break;
				}
			}
			return actualPath.contains(srId);
		}
		return false;
	}

	private enum LanguageKeyboardType {
		Hebrew,
		Cyrillic
	}

	/**
	 * With containsNseason true it returns the season whose id matches. Otherwise it returns the
	 * item right after the match in list order. It gives null when there is no match or the match
	 * is last.
	 */
	@Nullable
	private static CTVCategoryItem getSeasonBySeasonId(@NonNull String seasonLastId, @NonNull List<CTVCategoryItem> items, boolean containsNseason) {
		boolean isPrevSeason = false;
		for (CTVCategoryItem item : items) {
			if (isPrevSeason) {
				return item;
			}
			if (TextUtils.equals(item.getId(), seasonLastId)) {
				if (containsNseason) {
					return item;
				}
				isPrevSeason = true;
			}
		}
		return null;
	}

	/**
	 * Sort order defaults to TITLE and ASCENDING unless tl overrides either one. Only the first
	 * child is fetched; it is retyped as a season and handed to a new thread that reports through
	 * the callback, so this method returns before any assets arrive.
	 */
	public static void getAssetFromCategoryItem(@NonNull CTVCategoryItem tl, @NonNull FetchAssetsForCategoryThread.FetchAssetsForCategoryThreadCallback callback) {

		String sortIx = "TITLE";
		String sortDir = "ASCENDING";
		if (tl.getSortIx() != null) {
			sortIx = tl.getSortIx();
		}
		if (tl.getSortDir() != null) {
			sortDir = tl.getSortDir();
		}

		CTVCategoryItem ctvCategoryItem = tl.getCategories().size() > 0 ? tl.getCategories().get(0) : null;
		String id = ctvCategoryItem == null ? "" : ctvCategoryItem.getId();
		// Does nothing when tl has no children or the first child's id is empty.
		if (!TextUtils.isEmpty(id) && ctvCategoryItem != null) {
			ctvCategoryItem.setCTVCategoryType(CTVCategoryType.SN);
			FetchAssetsForCategoryThread assetsForCategoryThread = new FetchAssetsForCategoryThread(ctvCategoryItem, sortIx, sortDir, callback);
			assetsForCategoryThread.start();
		}
	}

	/**
	 * Returns the first path segment starting with SR, such as "SR_9" from "/TL_1/SC_2/SR_9/SN_4",
	 * or null when there is none.
	 */
	public static @Nullable
	String getSeriesId(String vodTreeId) {
		String[] split = vodTreeId.split("/");
		if (split.length > 0) {

			for (String part : split) {
				if (part.startsWith("SR")) {
					return part;
				}
			}
		}
		return null;
	}

	/**
	 * Uses only the text before the first "|" and splits it on ":" first, then on "-". "Show: Part
	 * 2 | HD" gives ("Show", "Part 2"), and "A - B - C" keeps just ("A", "B"). Without a separator
	 * it returns the text with a null subtitle, untrimmed on the right, so "Show | HD" gives "Show
	 * ".
	 */
	public static Pair<String, String> getTitleAndSubtitleForPauseSurface(String title) {
		if (title != null) {
			try {
				String[] res = title.trim().split("\\|");
				if (res.length > 0) {
					String titleWithSubtitle = res[0];
					if (titleWithSubtitle.contains(":")) {
						String[] resSubtitles = titleWithSubtitle.split(":");
						if (resSubtitles.length > 1) {
							return new Pair<>(resSubtitles[0].trim(), resSubtitles[1].trim());
						}
					}
					if (titleWithSubtitle.contains("-")) {
						String[] resSubtitle = titleWithSubtitle.split("-");
						if (resSubtitle.length > 1) {
							return new Pair<>(resSubtitle[0].trim(), resSubtitle[1].trim());
						}
					}
					return new Pair<>(titleWithSubtitle, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Both preference values are in milliseconds and are truncated to whole minutes. A uniformly
	 * random minute count between them, inclusive, is converted back to milliseconds, so 90000 and
	 * 300000 give 60000 to 300000 in one-minute steps. Below Lollipop the maximum is returned
	 * unchanged.
	 */
	public static long getRandomDismissTimeDurationMs() {

		long minValue = CTVPreferencesManager.getInstance().getAwakePopupTimeout();
		long maxValue = CTVPreferencesManager.getInstance().getTimerMaxValue();
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int secondsMin = (int) TimeUnit.MILLISECONDS.toMinutes(minValue);
			int secondsMax = (int) TimeUnit.MILLISECONDS.toMinutes(maxValue);
			int randomSeconds = getRandomTimeDurationMs(secondsMin, secondsMax);
			return TimeUnit.MINUTES.toMillis(randomSeconds);
		} else {
			return maxValue;
		}
	}

	/**
	 * Adds one to the upper bound because ThreadLocalRandom.nextInt excludes it. nextInt throws
	 * IllegalArgumentException when the minimum exceeds the maximum.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static int getRandomTimeDurationMs(int secondsMin, int secondsMax) {
		return ThreadLocalRandom.current().nextInt(secondsMin, secondsMax + 1);
	}

	/**
	 * Returns the credential device's client id, or "" when no device is set.
	 */
	public static String getDeviceUniqueId() {
		String udid = "";
		if (CTVCredential.getInstance().getDevice() != null) {
			udid = CTVCredential.getInstance().getDevice().getClientId();
		}
		return udid;
	}

	/**
	 * Returns the first episode title with newline characters removed and surrounding whitespace
	 * trimmed, or null when there are no attributes or titles.
	 */
	@Nullable
	public static String getProgramSubtitle(CTVEPGProgram epgProgram) {
		if (epgProgram.getAttributes() != null) {
			List<String> episodeTitles = epgProgram.getAttributes().getEpisodeTitle();
			if ((episodeTitles != null) && !episodeTitles.isEmpty()) {
				String replace = episodeTitles.get(0).replaceAll("\\n", "");
				return replace.trim();
			}
		}
		return null;
	}

	/**
	 * Reports time since the app start time as minutes within the hour, then a dot, then seconds,
	 * unpadded. An uptime of 3725000 ms gives "2.5", and hours are dropped.
	 */
	public static String getDeviceUptime() {
		int uptime = (int) (System.currentTimeMillis() - CTVDataManager.getInstance().getAppStartTime());
		String minuts = (uptime / 1000 / 60 % 60) + "";
		String seconds = (((uptime / 1000) % 60)) + "";
		return minuts + "." + seconds;
	}

	/**
	 * Removes every whitespace character, including inner ones, not just leading and trailing
	 * ones.
	 */
	public static String removeSpace(String guid) {
		return guid.replaceAll("\\s", "");
	}

	/**
	 * Returns the price at the index from the first configured window that strictly contains the
	 * current time and has a price there. A window whose dates fail to convert is skipped, and
	 * without any hit the default mark is returned.
	 */
	public static String getRealPriceStringByPriceIndex(int priceIndex) {
		Date today = new Date();

		ArrayList<CTVPriceValueResponse> tvodPriceValues = CTVCustomConfigsManager.getInstance().getTvodPriceValues();
		if (tvodPriceValues != null) {
			for (CTVPriceValueResponse priceValue : tvodPriceValues) {
				Date startDate = CTVTimeUtils.convertYearMonthDayToDate(priceValue.getStart());
				Date endDate = CTVTimeUtils.convertYearMonthDayToDate(priceValue.getStop());
				if (startDate != null && endDate != null) {
					if (today.after(startDate) && today.before(endDate)) {
						if (priceValue.getPriceByIndex(priceIndex) != null) {
							return priceValue.getPriceByIndex(priceIndex);
						}
					}
				}
			}
		}
		return DEFAULT_PRICE_MARK;
	}

	/**
	 * Uses the asset's own service type and falls back to its details' type only when the first is
	 * null. Any type containing MOD_STREAMING counts.
	 */
	public static boolean isAssetTvod(CTVVodAsset asset) {
		if (asset != null) {
			String serviceType = asset.getServiceType();
			if ((serviceType == null) && (asset.getVodDetails() != null)) {
				serviceType = asset.getVodDetails().getServiceType();
			}
			if (serviceType != null) {
				if (serviceType.contains(MOD_STREAMING)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True only when both lists are non-null, equal in size and hold the same asset ids in the
	 * same order; two null lists give false.
	 */
	public static boolean isListAreEquals(List<CTVVodAsset> oldList, List<CTVVodAsset> newList) {
		if ((oldList != null) && (newList != null)) {
			if (oldList.size() != newList.size()) {//reset posters
				return false;
			} else {
				for (int i = 0; i < oldList.size(); i++) {
					CTVVodAsset oldPoster = oldList.get(i);
					CTVVodAsset nowPoster = newList.get(i);
					if (!TextUtils.equals(oldPoster.getId(), nowPoster.getId())) {
						return false;
					}
				}
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onFetchAssetsForCategoryThreadComplete(CTVCategoryItemWithAssets categoryItemWithAssets) {

	}
}
