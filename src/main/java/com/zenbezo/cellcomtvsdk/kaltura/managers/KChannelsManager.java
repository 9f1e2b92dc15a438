package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.comparators.KChannelPackagesComparator;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.IFetchCategoryCallback;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.KRepresentativePackageWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchAssetsForCategoryThreadCallback;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchRepPackagesFromChannelThread;
import com.zenbezo.cellcomtvsdk.models.KChannel;
import com.zenbezo.cellcomtvsdk.utils.CTVDisplayUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Channels manager.
 */
public class KChannelsManager implements KFetchAssetsForCategoryThreadCallback, IFetchCategoryCallback {

    private static final String TAG = KChannelsManager.class.getSimpleName();

    private KFetchAssetsForCategoryThreadCallback mListener;
    private List<KRepresentativePackageWithAssets> mPackagesList;
    private List<KalturaMediaAsset> mFilteredChannelsList = new ArrayList<>();
    private List<KalturaMediaAsset> mHomeRowChannelsList = new ArrayList<>();
    private List<KalturaMediaAsset> mChannelsList = new ArrayList<>();
    private List<KalturaMediaAsset> mPastWeekChannels = new ArrayList<>();

    public List<KalturaMediaAsset> getPastWeekChannels() {
        return mPastWeekChannels;
    }

    /**
     * Holder idiom: INSTANCE is created on first getInstance() call, and JVM class initialisation
     * makes that creation thread-safe without locking.
     */
    private static class LazyHolder {
        private static KChannelsManager INSTANCE = new KChannelsManager();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static KChannelsManager getInstance() {
        return KChannelsManager.LazyHolder.INSTANCE;
    }

    /**
     * Sets the unfiltered channels list.
     * Set directly only for Mobile,Tablet when the live category is fetched
     *
     * @param unfilteredChannelsList the unfiltered channels list
     */
    public void setUnfilteredChannelsList(List<KalturaMediaAsset> unfilteredChannelsList) {
        mChannelsList = unfilteredChannelsList;
    }

    /**
     * Gets channels list
     *
     * @return unfiltered channel list unfiltered channels list
     */
    public List<KalturaMediaAsset> getUnfilteredChannelsList() {
        return mChannelsList;
    }

    /**
     * Gets channels list filtered by packages and device support.
     *
     * @return filtered channels
     */
    public List<KalturaMediaAsset> getFilteredChannels() {
        return mFilteredChannelsList;
    }

    /**
     * Returns the filtered channels that have a quality other than 4K
     *
     * @return the filtered channels without 4K
     */
    public List<KalturaMediaAsset> getFilteredChannelsWithOut4K() {
        // Channels whose quality is null are dropped here. The unfiltered variant below keeps
        // them.
        List<KalturaMediaAsset> output = new ArrayList<>();
        for (KalturaMediaAsset filteredChannel : mFilteredChannelsList) {
            if (filteredChannel.getQuality() != null &&
                    !filteredChannel.getQuality().equals("4K")) {
                output.add(filteredChannel);
            }
        }

        return output;
    }

    /**
     * Returns the unfiltered channels without the 4K ones
     *
     * @return the unfiltered channels without 4K
     */
    public List<KalturaMediaAsset> getUnfilteredChannelsWithOut4K() {
        // Only channels whose quality is exactly "4K" are dropped. Null quality is kept, unlike
        // getFilteredChannelsWithOut4K.
        List<KalturaMediaAsset> output = new ArrayList<>();
        for (KalturaMediaAsset filteredChannel : mChannelsList) {
            if (filteredChannel.getQuality() != null &&
                    filteredChannel.getQuality().equals("4K")) {
                continue;
            } else {
                output.add(filteredChannel);
            }
        }

        return output;
    }

    /**
     * Sets filtered channels list
     *
     * @param filteredChannelsList the channels list
     */
    public void setFilteredChannels(List<KalturaMediaAsset> filteredChannelsList) {
        this.mFilteredChannelsList = filteredChannelsList;
    }

    /**
     * Gets packages list
     *
     * @return the packages list
     */
    public List<KRepresentativePackageWithAssets> getPackagesList() {
        return mPackagesList;
    }

    /**
     * Sets packages list
     *
     * @param packagesList the packages list
     */
    public void setPackagesList(List<KRepresentativePackageWithAssets> packagesList) {
        this.mPackagesList = packagesList;
    }

    /**
     * Fetch live representative packages
     *
     * @param filteredLiveChannelsCategory the filtered live channels category
     * @param callback                     the callback
     */
    public void fetchLiveRepresentativePackages(KOttCategoryResult filteredLiveChannelsCategory,
                                                KFetchAssetsForCategoryThreadCallback callback) {
        // Only one listener is kept, so a second call replaces the callback of the first.
        mListener = callback;
        CTVLogUtils.d(TAG, "fetchLiveRepresentativePackages ...");
        //Start fetch representing packages
        if (filteredLiveChannelsCategory != null && filteredLiveChannelsCategory.getChannels() != null &&
                filteredLiveChannelsCategory.getChannels().size() > 0) {
            // Starts one thread per non-null channel. Every thread reports back to this manager's
            // onFetchAssetsForCategoryThreadComplete, which is then called once per thread.
            for (int i = 0; i < filteredLiveChannelsCategory.getChannels().size(); i++) {
                if (filteredLiveChannelsCategory.getChannels().get(i) != null) {
                    // Assumes every non-null entry of getChannels() is a KChannel. Any other type
                    // throws ClassCastException.
                    String id = String.valueOf(filteredLiveChannelsCategory.getChannels().get(i).getId());
                    new KFetchRepPackagesFromChannelThread(filteredLiveChannelsCategory, id, this).start();
                }
            }
        }
    }

    /**
     * Gets channel by id
     *
     * @param id the id
     * @return the channel
     */
    public KalturaMediaAsset getChannel(String id) {
        for (KalturaMediaAsset filteredChannel : mChannelsList) {
            if (filteredChannel.getId().equals(id)) {
                return filteredChannel;
            }
        }
        return null;
    }

    /**
     * Gets channel by ext_id
     *
     * @param extId the id
     * @return the channel
     */
    public KalturaMediaAsset getChannelByExtID(String extId) {
        for (KalturaMediaAsset filteredChannel : mChannelsList) {
            if (filteredChannel.getExternalId().equals(extId)) {
                return filteredChannel;
            }
        }
        return null;
    }

    /**
     * Gets channel by ext_id from the home row channels
     *
     * @param extId the id
     * @return the channel
     */
    public KalturaMediaAsset getChannelByExtIDFromHomeRowChannelsList(String extId) {
        for (KalturaMediaAsset filteredChannel : mHomeRowChannelsList) {
            if (filteredChannel.getExternalId().equals(extId)) {
                return filteredChannel;
            }
        }
        return null;
    }

    /**
     * Gets channel by ext_ids
     *
     * @param extIds the ids
     * @return the channel
     */
    public KalturaMediaAsset getChannelByExtIDs(String extIds) {
        for (KalturaMediaAsset filteredChannel : mChannelsList) {
            if (filteredChannel.getExternalIds().equals(extIds)) {
                return filteredChannel;
            }
        }
        return null;
    }

    public KalturaMediaAsset getChannelByChannelNumber(int channelNumber) {

        // The unfiltered list is searched first, so a match there wins over the filtered list. The
        // filtered list is only reached for numbers missing from mChannelsList, for example
        // playout channels added for the home row.
        if (mChannelsList != null && mChannelsList.size() > 0)
            for (KalturaMediaAsset filteredChannel : mChannelsList) {
                if (filteredChannel.getChannelNumber() != null &&
                        !filteredChannel.getChannelNumber().isEmpty()) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric channel
                    // number such as "12a". Only null and empty values are skipped beforehand.
                    if (Integer.parseInt(filteredChannel.getChannelNumber()) == channelNumber) {
                        return filteredChannel;
                    }
                }
            }

        if (mFilteredChannelsList != null &&
                mFilteredChannelsList.size() > 0) {
            for (KalturaMediaAsset filteredChannel : mFilteredChannelsList) {
                if (filteredChannel.getChannelNumber() != null &&
                        !filteredChannel.getChannelNumber().isEmpty()) {
                    if (Integer.parseInt(filteredChannel.getChannelNumber()) == channelNumber) {
                        return filteredChannel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gets filtered channel by external id
     *
     * @param id the external id
     * @return the  channel
     */
    public KalturaMediaAsset getFilteredChannelByExternalId(String id) {
        for (KalturaMediaAsset filteredChannel : mFilteredChannelsList) {
            if (filteredChannel.getExternalId().equals(id)) {
                return filteredChannel;
            }
        }
        return null;
    }

    /**
     * Refresh channel list
     */
    public void refreshChannel() {
        CTVLogUtils.d(TAG, "refreshChannel ...");
        KDataManager.getInstance().addFetchCategoryCallback(this);
        KDataManager.getInstance().fetchCategoryWithEntitlement("livePT", true);
    }

    /**
     * Refresh subscribed channel list
     */
    public void refreshMobileChannel() {
        KDataManager.getInstance().addFetchCategoryCallback(this);
        KDataManager.getInstance().fetchCategoryWithEntitlement("livePT", true);
    }

    /**
     * Filter channels by packages and set the result in mFilteredChannelsList
     */
    private void filterChannels() {
        filterChannel(null);
    }

    /**
     * Filter channel by packages; when no list is given, the result is set in mFilteredChannelsList
     */
    private List<KalturaMediaAsset> filterChannel(List<KalturaMediaAsset> channelsList) {

        // Marks whether this call works on the shared filtered list, so the result is published
        // back to mFilteredChannelsList at the end.
        boolean initializeChannelsList = false;
        if (channelsList == null || channelsList.isEmpty()) {
            // With no list given, filtering starts from a copy of the full channel list.
            // mFilteredChannelsList points at that copy at once, so readers see removals as they
            // happen rather than a stale list.
            channelsList = new CopyOnWriteArrayList<>(mChannelsList);
            mFilteredChannelsList = channelsList;
            initializeChannelsList = true;
        }

        // The loop walks this snapshot and removes from channelsList. A CopyOnWriteArrayList
        // iterator never sees later changes, so removing while iterating cannot throw
        // ConcurrentModificationException.
        CopyOnWriteArrayList<KalturaMediaAsset> res = new CopyOnWriteArrayList<>(channelsList);
        for (int i = 0; i < mPackagesList.size(); i++) {
            KRepresentativePackageWithAssets pack = mPackagesList.get(i);
            // Only packages flagged with the exact string "true" filter anything. With no such
            // package, no channel is removed, not even an unsupported one.
            if (pack.getRepresentativePackage().getShowOnlyRepresentingAsset().equals("true")) { //Remove other channels except representing asset
                String representingAssetId = pack.getRepresentativePackage().getRepresentingAssetId();
                for (KalturaMediaAsset channel : res) {

                    //skip netflix/playout
                    if (channel.getTitle().toLowerCase().contains("netflix") || channel.isPlayout()) {
                        continue;
                    }

                    //if there is our group then keep always one channel from the group
                    if ((representingAssetId != null && channel.getPackageId() != null) &&
                            (channel.getPackageId().equals(pack.getId()) && !channel.getId().equals(representingAssetId) &&
                                    !channel.isPurchased()) || !isChannelSupported(channel)) {

                        //if we don`t allow the asset due to its not supported our device then we remove the channel directly
                        channelsList.remove(channel);
                    }
                }
            }
        }

        // Republishes the filtered list. The field was already set to this same object above, so
        // this keeps both in sync.
        if (initializeChannelsList) {
            mFilteredChannelsList = channelsList;
        }

        return channelsList;
    }

    /**
     * The representing asset is looked up in the unfiltered list, so it can be found even if
     * filtering removed it.
     */
    public KalturaMediaAsset getRepresentingAsset(KalturaMediaAsset channel) {
        if (channel == null || TextUtils.isEmpty(channel.getPackageId())) {
            return null;
        }
        // Requires mPackagesList to be set. It stays null until packages arrive or setPackagesList
        // is called.
        for (int i = 0; i < mPackagesList.size(); i++) {
            KRepresentativePackageWithAssets pack = mPackagesList.get(i);
            if (channel.getPackageId().equals(pack.getId())) {
                return getChannel(pack.getRepresentativePackage().getRepresentingAssetId());
            }
        }
        return null;
    }

    public List<KalturaMediaAsset> getFilteredChannelsForHomeRow(List<KalturaMediaAsset> homeLinearChannelsList) {

        // Removals go to this copy while the loop walks the caller's list, so the input list is
        // never modified.
        CopyOnWriteArrayList<KalturaMediaAsset> res = new CopyOnWriteArrayList<>(homeLinearChannelsList);

        for (KalturaMediaAsset channel : homeLinearChannelsList) {
            //allow playout/netflix channels
            if (channel.getTitle().toLowerCase().contains("netflix") ||
                    channel.isPlayout()) {
                //we want playout channels, even if we didn`t add to pt
                if (!mFilteredChannelsList.contains(channel)) {
                    mFilteredChannelsList.add(channel);
                }
                continue;
            }

            //remove channels which should not be seen by the user as per admin config in packages filter
            if (!mFilteredChannelsList.contains(channel)) {
                res.remove(channel);
            }
        }
        return res;
    }

    /**
     * Return true if the device support this channel
     *
     * @param channel the channel
     * @return true if the channel is supported
     */
    private boolean isChannelSupported(KalturaMediaAsset channel) {
        return isAllowedChannel(channel, CTVDisplayUtils.isDeviceSupport4k());
    }

    /**
     * information comes from json description _"Description": "{\"AllowedDevices\":\"4K\"}
     * if we get in the description "4K" as optional value, we might need to remove the channel
     * and now since we do filtering by packages, then I`ll remove the channel as well
     *
     * @param channel the channel
     * @param is4k    whether the device supports 4k
     * @return true if the channel is allowed
     */
    private boolean isAllowedChannel(KalturaMediaAsset channel, boolean is4k) {

        // A description that is not JSON, or lacks "AllowedDevices", throws JSONException and
        // falls through to "allowed". Missing metadata never hides a channel.
        try {
            JSONObject jsonObject = new JSONObject(channel.getDescription());
            // Every client type other than MOBILE and TABLET is matched against "SCREENS".
            String clientType = "SCREENS";
            switch (CellcomTvSDK.getClientType()) {
                case MOBILE:
                case TABLET:
                    clientType = "Mobile";
                    break;
            }

            String allowedDevicesString = jsonObject.getString("AllowedDevices");
            //if we don`t have value then allow it
            if (allowedDevicesString != null && !allowedDevicesString.contains(clientType)
                    && !allowedDevicesString.equals("")) { //we don`t support this channel

                // On a 4K-capable device, a restricted channel is still allowed if its list
                // mentions 4k in any case, or if it has any quality set.
                if (is4k) {
                    if (allowedDevicesString.toLowerCase().contains("4k")) { //the allowed output contain 4k so both devices allowed
                        return true;
                    } else {
                        if (channel.getQuality() != null) { //we have quality that user should decide
                            return true;
                        }
                    }
                }

                if (allowedDevicesString.equals(CTVAssetType.NETFLIX)) {
                    return true;
                }

                return false;
            }

        } catch (JSONException e) {
            //do nothing
        }
        return true;
    }

    public String getColorBckForChannel(KalturaMediaAsset channel) {
        KRepresentativePackageWithAssets pack = getRepresentativePackage(channel);
        if (pack != null && pack.getRepresentativePackage() != null &&  pack.getRepresentativePackage().getColor() != null) {
            return pack.getRepresentativePackage().getColor();
        }
        return null;
    }

    private KRepresentativePackageWithAssets getRepresentativePackage(KalturaMediaAsset channel) {
        if (channel == null || channel.getPackageId() == null) {
            return null;

        }
        for (KRepresentativePackageWithAssets pack : mPackagesList) {
            if (channel.getPackageId().equals(pack.getId())) {
                return pack;
            }
        }
        return null;
    }

    /**
     * Initialize or fill up the list of the channels from the packages
     */
    private void getAllChannelsFromPackages() {
        // Replaces the list rather than clearing it, so references taken earlier from
        // getUnfilteredChannelsList keep the old contents.
        mChannelsList = new ArrayList<>();

        if (mPackagesList != null && mPackagesList.size() > 0) {
            for (KRepresentativePackageWithAssets pack : mPackagesList) {
                // A package contributes its channels only when its first item is a
                // KalturaMediaAsset. The other items are added without a type check.
                if (!pack.getItems().isEmpty() && pack.getItems().get(0) instanceof KalturaMediaAsset) {
                    mChannelsList.addAll(pack.getItems());
                }
            }
        }
    }

    @Override
    public void onFetchAssetsForCategoryThreadComplete(KCategoryRowItemWithAssets channelsObj, Throwable error) {
        CTVLogUtils.d(TAG, "onFetchAssetsForCategoryThreadComplete ..");
        // The packages list is replaced on every callback, including the per-channel thread
        // callbacks.
        mPackagesList = channelsObj.getItems();
        if (mPackagesList != null && mPackagesList.size() > 0) {
            KChannelPackagesComparator channelPackagesComparator = new KChannelPackagesComparator();
            //sort packages with the channel packages comparator
            Collections.sort(mPackagesList, channelPackagesComparator);

            CTVLogUtils.d(TAG, "getAllChannelsFromPackages ... " +
                    " filterChannels... " +
                    "updatePastWeekChannel...");
            // Order matters: filterChannels copies mChannelsList, and updatePastWeekChannel looks
            // channels up in it. Both need the list rebuilt first.
            getAllChannelsFromPackages();
            filterChannels();
            updatePastWeekChannel();
        }
        // This runs even when no packages arrived, so most-watched state is refreshed on every
        // completion.
        KMostWatchedChannelsManager.getInstance().initMostWatchedChannels();
        CTVLogUtils.d(TAG, "onFetchAssetsForCategoryThreadComplete");
        if (mListener != null) {
            mListener.onFetchAssetsForCategoryThreadComplete(channelsObj, null);
        }
    }

    public void fetchChannelsPT() {
        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            KDataManager.getInstance().addFetchCategoryCallback(this);
            KDataManager.getInstance().fetchCategory("channelPT", true);
        }
    }

    private void updatePastWeekChannel() {

        if (mPastWeekChannels != null && mPastWeekChannels.size() > 0) {

            // Iterates over a copy because entries are removed from mPastWeekChannels inside the
            // loop.
            for (KalturaMediaAsset channel : new ArrayList<>(mPastWeekChannels)) {
                KalturaMediaAsset pastWeekChannel = getChannel(channel.getId());
                if (pastWeekChannel != null && mPastWeekChannels.contains(channel)) {
                    //remove the channel if it is neither purchased nor playout
                    if (!pastWeekChannel.isPurchased()) {
                        if (!pastWeekChannel.isPlayout()) {
                            mPastWeekChannels.remove(channel);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFetchCategoryComplete(ArrayList<KCategoryRowItemWithAssets> result, int categoryId) {
        if (categoryId == KDataManager.getInstance().getCategoryIdByName("channelPT") && !result.isEmpty()) {

            CTVLogUtils.d(TAG, "onFetchCategoryComplete: " + categoryId + " channels: " + result.get(0).getItems().size() + " current: " + KDataManager.getInstance().getCategoryIdByName("channelPT") + " - " + categoryId);
            // The past-week list is rebuilt from scratch on each channelPT result, so earlier
            // entries do not carry over.
            mPastWeekChannels = new ArrayList<>();
            for (KCategoryRowItemWithAssets fetchCategoryRowItemWithAssets : result) {
                if (fetchCategoryRowItemWithAssets.getItems() != null && fetchCategoryRowItemWithAssets.getItems().size() > 0) {
                    for (Object item : fetchCategoryRowItemWithAssets.getItems()) {
                        if (item instanceof KalturaMediaAsset) {
                            KalturaMediaAsset kAsset = ((KalturaMediaAsset) item);
                            KalturaMediaAsset channel = getChannel(kAsset.getId());

                            //keep purchased or playout channels, otherwise remove it from the past week channels
                            if ((channel != null && channel.isPurchased()) || (channel != null && channel.isPlayout())) {
                                mPastWeekChannels.add(channel);
                            } else {
                                if (channel != null && mPastWeekChannels.contains(channel) &&
                                        !channel.isPurchased()) {

                                    mPastWeekChannels.remove(channel);
                                }
                            }
                        }
                    }
                }
            }
            if (mListener != null) {
                mListener.onFetchAssetsForCategoryThreadComplete(result.get(0), null);
            }
            // Reversed after filling, so the list is in the opposite order to the category items.
            Collections.reverse(mPastWeekChannels);
            notifyChannelPTComplete(true);
        }

        // The livePT result feeds the unfiltered list on mobile and tablet only. The home linear
        // fetch that follows leads to the liveRT branch below.
        if (categoryId == KDataManager.getInstance().getCategoryIdByName("livePT") && !result.isEmpty()) {

            CTVLogUtils.d(TAG, "Fetching Home Linear channels");
            if (CellcomTvSDK.getClientType() == CTVClientType.MOBILE ||
                    CellcomTvSDK.getClientType() == CTVClientType.TABLET) {
                KCategoryRowItemWithAssets channels = result.get(0);
                if (channels != null) {
                    setUnfilteredChannelsList(channels.getItems());
                }
            }
            KDataManager.getInstance().fetchHomeLinearChannel();
        }

        // Home-row items replace the stored list only when non-empty, so an empty response keeps
        // the previous home row.
        if (categoryId == KDataManager.getInstance().getIDCategoryChildByName("mainPT", "liveRT") && result.size() > 0) {

            if (result.get(0).getItems().size() > 0) {
                mHomeRowChannelsList = result.get(0).getItems();
            }

            KProgramsForChannelsManager.getInstance().refreshCurrentProgramsForAllChannels();

            // On TV the chain goes on to fetch channelPT, whose branch fires the completion event.
            // Other clients fire it here.
            if (CellcomTvSDK.getClientType() == CTVClientType.TV) {
                KChannelsManager.getInstance().fetchChannelsPT();
            } else {
                notifyChannelPTComplete(true);
            }
        }

        if (categoryId == KDataManager.getInstance().getCategoryIdByName("mainPT")) {
            if (CellcomTvSDK.getClientType() == CTVClientType.MOBILE ||
                    CellcomTvSDK.getClientType() == CTVClientType.TABLET) {
                notifyChannelPTComplete(true);
            }
        }
    }

    public List<KalturaMediaAsset> getFilteredChannelsForHome() {

        if (mHomeRowChannelsList != null && !mHomeRowChannelsList.isEmpty()) {
            return getFilteredChannelsForHomeRow(mHomeRowChannelsList);
        }

        // Returns null, not an empty list, when there is no home row yet.
        return null;
    }

    public void setFilteredChannelsForHome(List<KalturaMediaAsset> mChannelsList) {
        mHomeRowChannelsList = mChannelsList;
    }

    private void notifyChannelPTComplete(final boolean success) {
        // The event is sent only when someone is listening, so a completion with no listeners is
        // not delivered later.
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_CHANNEL_PT_COMPLETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_CHANNEL_PT_COMPLETE, success);
        }
    }

    @Override
    public void onCategoryError(Throwable t) {
        // Any category error is reported as a failed channel-PT completion, whichever category
        // failed.
        CTVLogUtils.e(TAG, "Past Week Channels fetch didn`t succeed - " + t.getMessage());
        notifyChannelPTComplete(false);
    }
}
