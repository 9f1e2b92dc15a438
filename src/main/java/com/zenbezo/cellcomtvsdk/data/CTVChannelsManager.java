/*
 * Builds two kinds of channel lists, each with its EPG programs from a start time given by
 * CTVTimeUtils.getStartOfDayRoundedHour. One kind is promoted channels the user is not subscribed
 * to; the other is subscribed TV channels plus radio stations. Promotions and their EPGs are
 * fetched synchronously on the caller's thread, and that result goes to a listener kept in
 * instance fields. Subscribed channels come from an asynchronous all-channels request: its success
 * handler starts a new thread that filters the channels, fetches EPGs one by one, sorts them and
 * calls back. A static playlist offset, recomputed by every constructor, shifts the program times
 * of PLAYLIST channels in getChannelEpg, which other code can also call statically.
 */
package com.zenbezo.cellcomtvsdk.data;

import androidx.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.comparators.CTVChannelComparator;
import com.zenbezo.cellcomtvsdk.data.assets.CTVAssetsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVChannelContentType;
import com.zenbezo.cellcomtvsdk.enums.CTVPromotionId;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVChannelDescription;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVUnsubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.responses.CTVEPGResponse;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVEPGController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVPromotionsController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVAllChannelsController;
import com.zenbezo.cellcomtvsdk.utils.CTVDisplayUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@WorkerThread
public class CTVChannelsManager {

    private static final String TAG = CTVAssetsManager.class.getSimpleName();
    /**
     * Matched two ways: a description containing it marks the Netflix channel that is placed
     * first, and an AllowedDevices value equal to it keeps a channel allowed on any screen.
     */
    public static final String NETFLIX = "NETFLIX";

    /**
     * Shared by all instances and by the static getChannelEpg. Each constructor sets it from the
     * configured offset and the subscriber id, and sets it to 0 when the user is not logged in or
     * the offset is 0.
     */
    private static int mPlaylistStartTimeOffset;

    public interface CTVSubscribedChannelsAndProgramsCallback {

        /**
         * responseStatus is false only on the request's error path, which passes two empty lists;
         * the success path reports true even when no channels came back.
         */
        void onGetSubscribedChannelsAndProgrammsCallback(
                List<CTVSubscribedChannel> subscribedChannelsList,
                List<CTVRadioStation> radioStationsList,
                boolean responseStatus);

    }

    public interface CTVUnSabscribedChannelsAndProgramsCallback {
        void onGetUnSubscribedChannelsAndProgramsTaskCompleted(List<CTVUnsubscribedChannel> unSubribedCheannels);
    }

    /**
     * Set by each getUnsabscribedChannelsWithPrograms call and handed to the listener, so two
     * calls running at once on one instance would share these fields.
     */
    private List<CTVUnsubscribedChannel> mUnsabscribedChannels;
    private CTVUnSabscribedChannelsAndProgramsCallback mUnSubsribedListener;

    public CTVChannelsManager() {
        calculatePlaylistStartTimeOffset();
    }

    @WorkerThread
    public void getUnsabscribedChannelsWithPrograms(CTVPromotionId promotionId, CTVUnSabscribedChannelsAndProgramsCallback listener) {
        mUnSubsribedListener = listener;
        mUnsabscribedChannels = new ArrayList<>();
        CTVPromotionsController promoController = new CTVPromotionsController(promotionId.name());
        try {
            getChannelsPrograms(promoController.startSync());
        } catch (Exception e) {
            notifyGetProgramsComplete();
        }
    }

    @WorkerThread
    private void getChannelsPrograms(List<CTVPromotion> promotionList) {
        long startTime = CTVTimeUtils.getStartOfDayRoundedHour(null);
        for (CTVPromotion promotion : promotionList) {
            CTVUnsubscribedChannel channel = new CTVUnsubscribedChannel(promotion);
            // UNKNOWN content type means the playlist offset is never applied to promotion EPGs.
            List<CTVEPGProgram> epgProgramsList = getChannelEpg(promotion.getRefId(), startTime, CTVChannelContentType.UNKNOWN);
            // A channel whose EPG request gives null is still listed, just without a
            // setProgrammList call.
            if (epgProgramsList != null) {
                channel.setProgrammList(epgProgramsList);
            }
            mUnsabscribedChannels.add(channel);
        }
        notifyGetProgramsComplete();
    }

    @WorkerThread
    public void getSubscribedChannels(CTVSubscribedChannelsAndProgramsCallback listener) {
        // Computed once when the request starts and used for every channel's EPG, even though the
        // EPG calls run later on another thread.
        long startTime = CTVTimeUtils.getStartOfDayRoundedHour(null);
        CTVAllChannelsController allChannelsController = new CTVAllChannelsController();
        allChannelsController.setListener(new ICTVResponse<HashMap<String, CTVChannelItem>>() {
            @Override
            public void onSuccess(final CTVResponse<HashMap<String, CTVChannelItem>> pResponse) {

                // A new thread is started because each channel's EPG is fetched with a blocking
                // synchronous request, one after another.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<CTVChannelItem> allSubscribedChannels = new ArrayList<>();
                        List<CTVChannelItem> radioList = new ArrayList<>();
                        CTVChannelItem netflixChannel = null;
                        HashMap<String, CTVChannelItem> channels = pResponse.getResponse();
                        if (channels != null) {
                            // 4K-only channels can pass only if the device supports 4K and the
                            // custom config enables it.
                            boolean is4K = CTVDisplayUtils.isDeviceSupport4k() && CTVCustomConfigsManager.getInstance().is4KEnabled();
                            Gson gson = new Gson();
                            for (CTVChannelItem channelItem : channels.values()) {

                                if (channelItem == null) {
                                    continue;
                                }

                                // The same for every channel: true only for a test set-top box
                                // with staging enabled.
                                boolean isTestSTB = CTVPreferencesManager.getInstance().isStagingEnabled() && CTVPreferencesManager.getInstance().isTestSTB();

                                // The test-box route accepts a channel only if its attributes mark
                                // it as an STG screen or as 4K.
                                boolean isAllowedTest = channelItem.getAttributes() != null && (TextUtils.equals(channelItem.getAttributes().getScreens(), "STG") || channelItem.getAttributes().is4K());

                                String description = channelItem.getDescription();
                                boolean isAdditionalBoxActive = false;
                                // A description in JSON form may set the channel package and mark
                                // the channel for additional test boxes; a null or absent
                                // AllowedDevices leaves it unmarked.
                                if (description.startsWith("{")) {
                                    CTVChannelDescription descModel = gson.fromJson(description, CTVChannelDescription.class);
                                    if (descModel != null) {
                                        channelItem.setChannelPackage(descModel.getChannelPackage());
                                        isAdditionalBoxActive = "TEST".equals(descModel.getAllowedDevices());
                                    }
                                }

                                // Radio channels (application id RAD) skip the allowed-device
                                // checks; those whose URL is null or does not start with http are
                                // dropped.
                                if (channelItem.getApplicationId().equals("RAD")) {
                                    if (channelItem.getUrl() != null &&
                                            channelItem.getUrl().startsWith("http")) {
                                        radioList.add(channelItem);
                                    }
                                } else if (isAllowedChannel(channelItem, is4K) &&
                                        !isIdanPlus(channelItem) &&
                                        !isExternal(channelItem) && isInTimeGroup(channelItem)) {
                                    // If several channels name NETFLIX in their description, the
                                    // last one seen is kept and the others are dropped.
                                    if (channelItem.getDescription().contains(NETFLIX)) {
                                        netflixChannel = channelItem;
                                    } else {
                                        allSubscribedChannels.add(channelItem);
                                    }
                                } else if (isTestSTB && isAdditionalBoxActive && isAllowedTest) {
                                    // A channel rejected above is still kept on a staging test box
                                    // when its description marks TEST and its attributes allow it.
                                    allSubscribedChannels.add(channelItem);
                                }
                            }
                        }
                        // Radio items sort by CTVChannelItem's natural ordering before their EPGs
                        // are fetched, so stations keep that order.
                        Collections.sort(radioList);
                        List<CTVSubscribedChannel> subscribedChannelsList = new ArrayList<>();
                        for (CTVChannelItem channelItem : allSubscribedChannels) {
                            List<CTVEPGProgram> epgProgramsList = getChannelEpg(channelItem.getChannelId(), startTime, channelItem.getChannelContentType());

                            // Channels whose EPG request gives null are left out entirely.
                            if (epgProgramsList == null) {
                                continue;
                            }

                            CTVSubscribedChannel channel = new CTVSubscribedChannel(channelItem);
                            channel.setProgrammList(epgProgramsList);
                            subscribedChannelsList.add(channel);
                        }

                        List<CTVRadioStation> radioStations = new ArrayList<>();
                        for (CTVChannelItem channelItem : radioList) {
                            List<CTVEPGProgram> epgProgramsList = getChannelEpg(channelItem.getChannelId(), startTime, channelItem.getChannelContentType());
                            if (epgProgramsList == null) {
                                continue;
                            }
                            CTVRadioStation channel = new CTVRadioStation(channelItem);
                            channel.setProgrammList(epgProgramsList);
                            radioStations.add(channel);
                        }
                        // Sorting happens before the Netflix channel is inserted, so that channel
                        // always ends up at index 0 whatever its channel number.
                        Collections.sort(subscribedChannelsList, new CTVChannelComparator());
                        if (netflixChannel != null) {
                            // Unlike the other channels, the Netflix channel is kept even if its
                            // EPG comes back null.
                            List<CTVEPGProgram> programsList = getChannelEpg(netflixChannel.getChannelId(), startTime, netflixChannel.getChannelContentType());
                            CTVSubscribedChannel channel = new CTVSubscribedChannel(netflixChannel);
                            channel.setProgrammList(programsList);
                            subscribedChannelsList.add(0, channel);
                        }
                        // The callback runs on the worker thread started above, not on the
                        // caller's thread.
                        if (listener != null) {
                            listener.onGetSubscribedChannelsAndProgrammsCallback(subscribedChannelsList, radioStations, true);
                        }
                    }
                }).start();

            }

            @Override
            public void onError(CTVResponseType pResponseType, Throwable pError) {
                if (listener != null) {
                    listener.onGetSubscribedChannelsAndProgrammsCallback(new ArrayList<CTVSubscribedChannel>(), new ArrayList<CTVRadioStation>(), false);
                }
            }
        });
        allChannelsController.start();
    }


    /**
     * Spreads playlist times per subscriber: the subscriber id modulo twice the offset, minus the
     * offset, falls in [-offset, offset-1] for a positive offset and is then multiplied by 1000.
     * E.g. offset 300 and id 1234: 1234 % 600 = 34, 34 - 300 = -266, times 1000 = -266000.
     */
    private static void calculatePlaylistStartTimeOffset() {
        int playlistOffset = CTVCustomConfigsManager.getInstance().getPlaylistOffset();
        if (playlistOffset != 0 && CTVSessionManager.getInstance().isLoggedIn()) {
            long subscriberIdDigitValue = 0;
            String uid = CTVPreferencesManager.getInstance().getSubscriberId();
            // Ids that are not all digits count as 0, giving -offset seconds; an id too long for
            // long makes parseLong throw.
            if (!TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid)) {
                subscriberIdDigitValue = Long.parseLong(CTVPreferencesManager.getInstance().getSubscriberId());
            }
            mPlaylistStartTimeOffset = (int) ((subscriberIdDigitValue % (playlistOffset * 2) - playlistOffset) * 1000);
        } else {
            mPlaylistStartTimeOffset = 0;
        }

    }

    /**
     * Fetches the EPG synchronously and returns the response's program list, or null if the
     * response is null. For PLAYLIST channels, each program's start time is first moved by the
     * shared offset.
     */
    public static List<CTVEPGProgram> getChannelEpg(String refID, long startTime, CTVChannelContentType contentType) {

        CTVEPGResponse epgResponse = new CTVEPGController(refID, startTime).startSync();
        if (epgResponse != null && contentType == CTVChannelContentType.PLAYLIST) {
            List<CTVEPGProgram> prorgamList = epgResponse.getPrograms();
            if (prorgamList != null) {
                for (CTVEPGProgram program : prorgamList) {
                    program.setStartTime(program.getStartTime() + mPlaylistStartTimeOffset);
                }
            }
        }

        return epgResponse == null ? null : epgResponse.getPrograms();
    }

    /**
     * True when the description is a JSON object with an external key; a non-JSON description or a
     * missing key makes JSONObject throw, which gives false.
     */
    private boolean isExternal(CTVChannelItem channelItem) {
        try {
            String ext = new JSONObject(channelItem.getDescription()).getString("external");
            return ext != null;
        } catch (JSONException ex) {
            return false;
        }
    }

    /**
     * Decides from the description's AllowedDevices value whether this client may show the
     * channel. Mobile and tablet clients look for "Mobile", TV and other clients for "SCREENS"; an
     * empty value, or one containing that name, allows the channel. Otherwise a 4K-capable client
     * also allows values containing 4k in any case, or channels whose attributes are 4K. Any other
     * channel passes only if the value is exactly NETFLIX.
     */
    private boolean isAllowedChannel(CTVChannelItem channel, boolean is4K) {
        try {
            String screenName = "";

            switch (CellcomTvSDK.getClientType()) {
                case MOBILE:
                case TABLET:
                    screenName = "Mobile";
                    break;
                case TV:
                default:
                    screenName = "SCREENS";
                    break;
            }

            String allowedDevices = new JSONObject(channel.getDescription()).getString("AllowedDevices");
            if (allowedDevices == null || allowedDevices.contains(screenName) || allowedDevices.equals("")) {
                return true;
            } else {
                if (is4K) {
                    if (allowedDevices.toLowerCase().contains("4k")) {
                        return true;
                    }
                    if (channel.getAttributes() != null && channel.getAttributes().is4K()) {
                        return true;
                    }
                }

                return allowedDevices.equals(NETFLIX);
            }
        } catch (JSONException ex) {
            // A description that is not JSON, or has no AllowedDevices key, allows the channel.
            return true;
        }
    }

    /**
     * True when the URI of the first main declared stream contains "dvb", which excludes the
     * channel; an empty main stream list gives false.
     */
    private boolean isIdanPlus(CTVChannelItem channel) {
        return channel.getDeclaredStreams().getMain().size() > 0 && channel.getDeclaredStreams().getMain().get(0).getUri().contains("dvb");
    }

    private boolean isInTimeGroup(CTVChannelItem channel) {
        // The whole description string is passed on, and the time-group rule itself is applied by
        // the preferences manager.
        return CTVPreferencesManager.getInstance().isChannelInTimeGroup(channel.getDescription());
    }

    /**
     * Called on both the normal and the exception path; it delivers the list and then clears the
     * listener reference.
     */
    private void notifyGetProgramsComplete() {
        if (mUnsabscribedChannels != null) {
            mUnSubsribedListener.onGetUnSubscribedChannelsAndProgramsTaskCompleted(mUnsabscribedChannels);
            mUnSubsribedListener = null;
        }
    }

}
