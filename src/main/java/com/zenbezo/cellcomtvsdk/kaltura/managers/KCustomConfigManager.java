package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.models.CTVDeviceImage;
import com.zenbezo.cellcomtvsdk.models.CTVRemoveDevicesImagesResponse;
import com.zenbezo.cellcomtvsdk.models.YoutubeURLs;
import com.zenbezo.cellcomtvsdk.models.responses.CTVDRMResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVGetGeneralHashMapController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * this class get the custom configs from your system
 */
public class KCustomConfigManager implements ICTVResponse {

    public static final String TAG = "KCustomConfigManager";


    /**
     * customize your app by adding keys of your system
     */
    private HashMap<String, Object> mCustomConfig;

    private KCustomConfigManager() {
        // Starts from the copy saved by the last successful fetch, so values are available before
        // fetchCustomConfigs completes. This may be null, and getters that dereference
        // mCustomConfig without a null check or try block throw in that case.
        mCustomConfig = CTVSharedPrefsManager.getInstance().getKalturaCustomConfigs();
    }

    public static KCustomConfigManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the instance until getInstance is first called, and the
     * JVM's class initialization makes that creation happen once.
     */
    private static class LazyHolder {
        private static KCustomConfigManager INSTANCE = new KCustomConfigManager();
    }


    /**
     * this method call custom configs method and giving his url
     */
    public void fetchCustomConfigs() {
        // Without a URL no request is made and no completion event is posted, so callers waiting
        // for KALTURA_CUSTOM_CONFIG_COMPLETE get nothing.
        String customConfigsUrl = KalturaSessionManager.getInstance().getCustomConfigsUrl();
        if (customConfigsUrl == null) {
            return;
        }
        CTVGetGeneralHashMapController customConfigController = new CTVGetGeneralHashMapController(customConfigsUrl);
        customConfigController.setListener(this);
        // This tag must match the case in onSuccess, or the response is ignored.
        customConfigController.setExtra("custom_config");
        customConfigController.start();
    }

    /**
     * a callback that called after the api call to custom config response success
     *
     * @param response return a CTV response - that the object isn't null
     */
    @Override
    public void onSuccess(CTVResponse response) {
        // The extra set in fetchCustomConfigs is read back here to route the response; any other
        // tag or a null tag leaves the current config untouched.
        String tag = (String) response.getExtra();
        if (tag != null) {
            switch (tag) {
                case "custom_config":
                    // Replaces the whole map with the fetched one and persists it, so keys missing
                    // from the response are dropped rather than kept from the previous fetch.
                    // Getters that read mCustomConfig see the new values on their next call.
                    mCustomConfig = (HashMap<String, Object>) response.getResponse();
                    CTVSharedPrefsManager.getInstance().setKalturaCustomConfigs(mCustomConfig);
                    CTVLogUtils.d(TAG, "mCustomConfig done");

                    // Listeners are notified only after the map is stored, so a listener that
                    // reads config values sees the fetched ones.
                    if (EventsBus.getInstance().hasListeners(EventType.KALTURA_CUSTOM_CONFIG_COMPLETE)) {
                        EventsBus.getInstance().notifyEvent(EventType.KALTURA_CUSTOM_CONFIG_COMPLETE, null);
                    }
                    break;
            }
        }
    }

    /**
     * a callback that called after the api call to custom config response error
     *
     * @param type      CTVResponse type
     * @param throwable return the error throwable
     */
    @Override
    public void onError(CTVResponseType type, Throwable throwable) {
        // Errors are only logged; mCustomConfig keeps whatever was loaded from shared preferences
        // or a previous fetch.
        CTVLogUtils.d(TAG, "onError: " + type + " StackTrace: " + throwable.getStackTrace());
    }

    /**
     * this method get a key from initialized customizes key's
     *
     * @param key get a customizes key
     * @return return a key object
     */
    public Object getConfigByKey(String key) {
        // Returns null both for a missing key and when no config has been loaded yet.
        if (mCustomConfig != null) {
            return mCustomConfig.get(key);
        } else {
            return null;
        }
    }

    /**
     * this method return a  value key by a requested customizes key
     *
     * @param key get a customizes key's
     * @return a key object
     */
    public String getValueForEpaServerConfig(String key) {
        // Nested JSON objects arrive as LinkedTreeMap, so this cast fails with a
        // ClassCastException if the key holds a non-object value.
        LinkedTreeMap map = (LinkedTreeMap) getConfigByKey("cellcom.epaServerConfig");
        if (map != null && map.containsKey(key)) {
            // String.valueOf turns a null entry into the text "null", which is not empty and is
            // returned as is.
            String value = String.valueOf(map.get(key));
            if (!TextUtils.isEmpty(value)) {
                CTVDRMResponse drmResponse = new CTVDRMResponse();
                drmResponse.setId(value);
                return value;
            }
        }
        return null;
    }

    /**
     * this method return the customized forgot password url
     */
    public String getForgotPassword() {
        // No null check on mCustomConfig here; a non-string value throws a ClassCastException.
        String constant = (String) mCustomConfig.get("cellcom.forgotUrl");
        if (!TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return null;
        }
    }

    public boolean getUseTokenEW() {
        // Unboxing throws a NullPointerException when the key is absent, and there is no fallback.
        return (boolean) mCustomConfig.get("cellcom.useGetTokenEW");

    }

    public String getDefaultChannel() {
        String constant = (String) mCustomConfig.get("cellcom.defaultChannel");
        if (!TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return "chan61";
        }
    }

    public Integer getChannelThumbInputTime(){
        try{
            if (mCustomConfig != null ){
                // A non-numeric value throws a ClassCastException, which is caught so null is
                // returned. Numbers parsed from JSON may arrive as Double and are truncated.
                return ((Number) mCustomConfig.get("cellcom.channelNumberInputTime")).intValue();
            }else{
                return null ;
            }
        }catch (Exception e){
            return null ;

        }

    }

    public Integer getChannelThumbErrorTime(){
        try{
            if (mCustomConfig != null ){
                // The key is spelled "Nubmer" and must match the server key exactly as written.
                return ((Number) mCustomConfig.get("cellcom.channelNubmerErrorTime")).intValue();
            }else{
                return null ;
            }
        }catch (Exception e){
            return null ;
        }
    }

    public Integer getChannelThumbFullInputTime(){
        try{
            if (mCustomConfig != null ){
                return ((Number) mCustomConfig.get("cellcom.channelNumberFullInputTime")).intValue();
            }else{
                return null ;
            }
        }catch (Exception e){
            return null ;
        }
    }

    public List<Integer> getErrorNumbersAcceptChannelTuning(){
        try{
            if (mCustomConfig != null ){
                // The cast is unchecked, so elements are not verified to be Integer until a caller
                // reads them.
                return (List<Integer>) mCustomConfig.get("cellcom.errorNumbersIgnoreChannelTuning");
            }else{
                return null ;
            }
        }catch (Exception e){
            return null ;
        }
    }

    public ArrayList<String> getBlockStudioFromMobileLightKey() {
        // Round-trips the value through JSON to turn the untyped list into ArrayList<String>. An
        // absent key serializes to "null", and fromJson then returns null.
        String blockStudioKey = new Gson().toJson(mCustomConfig.get("cellcom.blockStudioFromMobileLight"));
        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            return new Gson().fromJson(blockStudioKey, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * this method return the russian subscription name
     */
    public String getRussianSubscriptionName() {
        String constant = (String) mCustomConfig.get("cellcom.RussianSubscriptionName");
        if (!TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return null;
        }
    }

    /**
     * this method return the amazon host constant
     */
    public String getAmazonHost() {
        String constant = (String) mCustomConfig.get("cellcom.collectEventsHost");
        if (!TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return null;
        }
    }

    /**
     * this method return the sms server config constant
     */
    public String getSmsServerConfigUrl() {
        String constant = (String) mCustomConfig.get("cellcom.smsServerConfig");
        if (!TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return "https://tv.operator.example:9443/PHP/sms.php";
        }
    }

    /**
     * this method return the big picture host constant
     */
    public String getBigPictureHost() {
        String constant = (String) mCustomConfig.get("cellcom.bigPicturesHost");
        if (!TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return "collectevents.operator.example";
        }
    }

    /**
     * returns integer by key from customer config map
     *
     * @param key customize of user restrictions
     * @return default key or by key type
     */
    public int getValueForRestrictedUserParams(String key) {

        LinkedTreeMap map = (LinkedTreeMap) getConfigByKey("cellcom.restrictedUserParams");
        if (map != null && map.containsKey(key)) {

            Object value = map.get(key);
            if (!TextUtils.isEmpty(String.valueOf(value))) {
                try {
                    // JSON numbers from the map are Doubles, so this cast works for them. A String
                    // value fails the cast, is caught, and falls through to the local defaults.
                    double dValue = (double) value;
                    return (int) dValue;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Fallback values are used when the key is absent or not numeric. An unknown key in both
        // maps returns 0.
        HashMap<Object, Object> local = new HashMap<>();
        local.put("hoursToPerformChecks", 19);
        local.put("hoursToDisplay", 20);
        local.put("remindMeLaterAllowedTimes", 2);
        local.put("remindMeLaterDelayTime", 24);
        local.put("phoneInputDelayTime", 72);


        if (local.containsKey(key)) {
            Object value = local.get(key);
            if (!TextUtils.isEmpty(String.valueOf(value))) {
                try {
                    // The local values are Integers, so Number is used here instead of the double
                    // cast above.
                    double dValue = ((Number) value).doubleValue();
                    return (int) dValue;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return 0;
    }

    /**
     * customize string param by key
     *
     * @param key customize key fo otp url param
     * @return otp urls param
     */
    public String getValueForOTPUrlParams(String key) {

        LinkedTreeMap map = (LinkedTreeMap) getConfigByKey("cellcom.otpUrls");
        if (map != null && map.containsKey(key)) {

            String value = String.valueOf(map.get(key));
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        // Defaults are built per call and used only when the server map lacks the key. Unknown
        // keys return an empty string, not null.
        HashMap<String, String> local = new HashMap<>();

        local.put("base", "https://apigwqa.operator.example:443/");
        local.put("step1", "api/tvloginStep1");
        local.put("step2", "api/tvloginStep2");
        local.put("step3", "api/tvloginDetails");


        if (local.containsKey(key)) {
            String value = String.valueOf(local.get(key));
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        return "";
    }

    /**
     * customize otp background image url by key
     *
     * @param key customize key for otp background image
     * @return otp background image url
     */
    public String getUrlImageBckOtp(String key) {

        LinkedTreeMap map = (LinkedTreeMap) getConfigByKey("cellcom.otpBackgroundImages");
        if (map != null && map.containsKey(key)) {

            String value = String.valueOf(map.get(key));
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        // Each per-device background image falls back independently of the others.
        HashMap<String, String> local = new HashMap<>();
        local.put("mobile", "http://webserver.operator.example/efs/images/otp/mobile_otp_bottom_background.png");
        local.put("tablet", "http://webserver.operator.example/efs/images/otp/tablet_otp_left_background.png");
        local.put("androidLeft", "http://webserver.operator.example/efs/images/otp/AND_otp_left_background.jpg");
        local.put("androidRight", "http://webserver.operator.example/efs/images/otp/AND_otp_right_background.jpg");

        if (local.containsKey(key)) {
            String value = String.valueOf(local.get(key));
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }


    /**
     * customize the number of max attempts for otp
     *
     * @return number of max otp attempts
     */
    public int getOtpMaxAttempts() {
        try {
            // A JSON number parsed as Double is truncated; an absent or non-numeric value returns
            // the default 3.
            return ((Number) mCustomConfig.get("cellcom.otpMaxAttempts")).intValue();
        } catch (Exception e) {
            return 3;
        }

    }


    /**
     * the restriction phone url - you must be customize the restriction phone url
     *
     * @return the customize restriction phone url, if you didn't customize - return default url
     */
    public String getRestrictionPhoneUrl() {
        String constant = (String) mCustomConfig.get("cellcom.restrictionPhoneUrl");
        // The null check repeats what TextUtils.isEmpty already covers.
        if (constant != null && !TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return "http://203.0.113.10:8081/PHP/cust.php";
        }
    }

    /**
     * the itg url - you must be customize the itg url
     *
     * @return the customize itg url, if you didn't customize - return default url
     */
    public String getITGUrl() {
        String constant = (String) mCustomConfig.get("cellcom.itg.url");
        if (constant != null && !TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return "https://www.operator.example/olympicgames/game?id=";
        }
    }

    /**
     * the itg youtube url - you must be customize the itg youtube url
     *
     * @return the customize itg youtube url, if you didn't customize - return empty string
     */
    public String getITGYoutubeUrl() {
        String constant = (String) mCustomConfig.get("cellcom.itg.youtube");
        if (constant != null && !TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return "";
        }
    }

    /**
     * the itg conditions url - you must be customize the itg conditions url
     *
     * @return the customize itg conditions url, if you didn't customize - return default url
     */
    public String getITGConditionsUrl() {
        String constant = (String) mCustomConfig.get("cellcom.ITG.TOC");
        if (constant != null && !TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            // Only used when the server gives no value; the default depends on the environment.
            if (CellcomTvSDK.isKalturaEnvironmentProd()) {
                return "http://webserver.operator.example/efs/ITG/terms.html";
            } else {
                return "https://cdn.operator.example/efs/lab/ITG/terms.html";
            }
        }
    }

    /**
     * Should ITG be enabled in app
     */
    public boolean getItgEnable() {
        try {
            // Any failure, including an absent key (null unboxing), turns the feature on by
            // default.
            return (boolean) mCustomConfig.get("cellcom.itg.featureEnable");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    /**
     * Should enable MBox in app
     */
    public boolean getMboxEnableEnable() {
        try {
            return (boolean) mCustomConfig.get("cellcom.mbox.featureEnable");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }



    /**
     * returns itg subs timeout
     */
    public long getITGSubscriptionTimeout() {
        try {
            // Numeric JSON values are read as Double and truncated by longValue; any other type or
            // an absent key gives 30 seconds in milliseconds.
            return ((Double) mCustomConfig.get("cellcom.itg.subscription.timeout")).longValue();
        } catch (Exception e) {
            return 30_000;
        }
    }

    /**
     * returns itg remove timeout
     */
    public long getITGremoveTimeout() {
        try {
            return ((Double) mCustomConfig.get("cellcom.itg.remove.timeout")).longValue();
        } catch (Exception e) {
            return 30_000;
        }
    }

    /**
     * returns true if SVOD is enabled
     */
    public boolean isSvodEnabled() {
        try {
            return (boolean) mCustomConfig.get("cellcom.svod.enabled");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * returns true if DisneyPlus is enabled
     */
    public boolean isDisneyPlusEnabled() {
        try {
            return (boolean) mCustomConfig.get("cellcom.disneyplus.enabled");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * returns itg subscription frequency integer array from customer config map, or the default one
     */
    public ArrayList<Integer> getITGSubscriptionFrequency() {
        try {
            // An absent key becomes the text "null" here, which relies on getIntegerArray throwing
            // so that the default list is used.
            return KDataUtils.getIntegerArray(String.valueOf(mCustomConfig.get("cellcom.itg.subscription.frequency")), true);
        } catch (Exception e) {
            return KDataUtils.getIntegerArray("[1,5,10,15,20,25,30]", true);
        }
    }

    /**
     * the otp client-id - you must be customize the otp client-id
     *
     * @return the customize otp client-id, if you didn't customize - return default client-id
     */
    public String getOTPClientID() {
        String constant = (String) mCustomConfig.get("cellcom.otpClientId");
        if (constant != null && !TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            // A fallback used when the server provides no client id.
            return "OTP_CLIENT_ID_PLACEHOLDER";
        }
    }

    /**
     * the otp client-secret - you must be customize the otp client-secret
     *
     * @return the customize otp client-secret, if you didn't customize - return default value
     */
    public String getOTPClientSecret() {
        String constant = (String) mCustomConfig.get("cellcom.otpClientSecret");
        if (constant != null && !TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            // This returns the same fallback as the client id.
            return "OTP_CLIENT_ID_PLACEHOLDER";
        }
    }

    /**
     * the restrictions are active - you must be customize the restriction activated
     *
     * @return the customize restriction activated, if you didn't customize - return activated as default
     */
    public boolean getRestrictionsActivated() {
        try {
            return (boolean) mCustomConfig.get("cellcom.restrictionsActivated");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * returns flag if should display programs in mobile continue watch
     */
    public boolean shouldDisplayProgramsInMobile() {
        try {
            return (boolean) mCustomConfig.get("cellcom.displayProgramsInContinueWatch");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * returns flag if should enable low late in mobile
     */
    public boolean shouldEnableLowLateFeatureApp() {
        try {
            return (boolean) mCustomConfig.get("cellcom.lowLateFeatureEnableApp");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * returns array of left channel in frontal pakkar (html)
     */
    public ArrayList getPakkarLeftDirectionsCahnnels() {
        try {
            // Any list type is returned unchecked; an exception or an absent key reaches the
            // default list.
            ArrayList channels = (ArrayList) mCustomConfig.get("cellcom.pikudHaorefBroadCastChannels");
            if (channels != null) {
                return channels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> channelsDirecitonsLeft = new ArrayList<>();
        channelsDirecitonsLeft.add("chan61scr");
        channelsDirecitonsLeft.add("chan78");
        channelsDirecitonsLeft.add("chan79");
        channelsDirecitonsLeft.add("linearchan9");
        channelsDirecitonsLeft.add("chan62");
        return channelsDirecitonsLeft;
    }

    /**
     * returns flag if should enable low late on the current device (stb or app)
     */
    public boolean shouldEnableLowLateFeature() {
        // An STB reads the SEI flag and every other client reads the app flag, each with its own
        // key and default.
        if(CellcomTvSDK.isStb()) {
            return shouldEnableLowLateFeatureSei();
        } else {
            return shouldEnableLowLateFeatureApp();
        }
    }

    /**
     * returns flag if should enable low late in stb
     */
    public boolean shouldEnableLowLateFeatureSei() {
        try {
            return (boolean) mCustomConfig.get("cellcom.lowLateFeatureEnableSei");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * returns flag if should enable low late over wifi
     */
    public boolean shouldLowLateWifiEnable() {
        try {
            return (boolean) mCustomConfig.get("cellcom.lowlateWifiEnabled");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * returns flag if should enable YouBora in app
     */
    public boolean shouldEnableYouBoraFeature() {
        try {
            return (boolean) mCustomConfig.get("cellcom.youboraFeatureEnable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * returns flag if should enable fire base in app and sei
     */
    public boolean getFireBaseEnable() {
        try {
            return (boolean) mCustomConfig.get("cellcom.FireBaseAnalyticsEnabled");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * returns flag if tvod continue watch is enabled in mobile
     */
    public boolean getMobileTvodContinueWatchEnabled() {
        try {
            return (boolean) mCustomConfig.get("cellcom.MobileTvodContinueWatchEnabled");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * how many milli seconds should mobile\tablet wait between events reports
     */
    public long getCollectionEventsIntervalMs() {
        try {
            return ((Double) mCustomConfig.get("cellcom.collectEventsIntervalMs")).longValue();
        } catch (Exception e) {
            return 600_000;//10 minutes
        }
    }

    /**
     * getting how many minute buffer to go back from programs schedule window when asking to play next program
     */
    public long getBackScrollBufferInMS() {
        try {
            return ((Double) mCustomConfig.get("cellcom.backScrollBuffer")).longValue();
        } catch (Exception e) {
            return 15 * 60 * 1000;//15 minutes
        }
    }

    /**
     * gets how many minute to request refresh data when app enters foreground (after resume)
     */
    public long getbackgroundRefreshTime() {
        try {
            return ((Double) mCustomConfig.get("cellcom.ScreensbackgroundRefresh")).longValue();
        } catch (Exception e) {
            return 60 * 60 * 1000;//60 minutes
        }
    }

    /**
     * get how many millisecond should the skip be on the second seek attempt.
     */
    public int getSeekStep2Millis() {
        try {
            return ((Double) mCustomConfig.get("cellcom.secondSeekSkip")).intValue();
        } catch (Exception e) {
            return 60000;//60 seconds
        }
    }

    /**
     * get how many millisecond should the skip be on the first seek attempt.
     */
    public int getSeekStep1Millis() {
        try {
            return ((Double) mCustomConfig.get("cellcom.firstSeekSkip")).intValue();
        } catch (Exception e) {
            return 10000;//10 seconds
        }
    }

    /**
     * get after how many milliseconds should the player increase the skip from first to second
     */
    public int getSeekSpeedIncreaseTimer() {
        try {
            return ((Double) mCustomConfig.get("cellcom.increaseSeekSpeedTimer")).intValue();
        } catch (Exception e) {
            return 5000;//5 seconds
        }
    }

    /**
     * display sticker time
     */
    public long getLWEdisplay() {
        try {
            return ((Double) mCustomConfig.get("cellcom.LWEDisplay")).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * returns how many seconds an asset is new
     */
    public long getNewAssetDuration() {
        try {
            return ((Double) mCustomConfig.get("cellcom.newDuration")).longValue();
        } catch (Exception e) {
            // This value is in seconds (259,200), unlike most durations here, which are in
            // milliseconds.
            return 72 * 60 * 60;//72 hours
        }
    }

    /**
     * returns how many milliseconds a category is new
     */
    public long getNewCategoryDuration() {
        try {
            return ((Double) mCustomConfig.get("cellcom.newCategoryDuration")).longValue();
        } catch (Exception e) {
            // 14*24*60*60*1000 = 1,209,600,000, which still fits in an int, so the calculation
            // does not overflow.
            return 14 * 24 * 60 * 60 * 1000;//14 days
        }
    }

    /**
     * return the volume base url
     */
    public String getVolumeBaseUrls() {
        String constant = (String) mCustomConfig.get("cellcom.screens.volume.url");
        if (!TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return null;
        }
    }

    /**
     * get number of playback sec to require for a success.
     */
    public int getStartLimitSuccess() {
        try {
            // Gson-parsed numbers are truncated to int; an absent or non-numeric value falls back
            // to 180 seconds.
            return ((Number) mCustomConfig.get("cellcom.BookmarkStartLimit")).intValue();
        } catch (Exception e) {
            return 60 * 3;
        }
    }

    public int getPlayerBufferLimitMemory() {
        try {
            return ((Number) mCustomConfig.get("cellcom.playerBufferLimitMemoryPercent")).intValue();
        } catch (Exception e) {
            return 60;
        }
    }

    public int getCounterBufferRetry() {
        try {
            return ((Number) mCustomConfig.get("cellcom.playerBufferCounterRetry")).intValue();
        } catch (Exception e) {
            return 3;
        }
    }

    public int getCounterBlockedRetry() {
        try {
            return ((Number) mCustomConfig.get("cellcom.playerBlockedCounterRetry")).intValue();
        } catch (Exception e) {
            return 3;
        }
    }




    public int getCounterBufferRetryLL() {
        try {
            return ((Number) mCustomConfig.get("cellcom.playerBufferCounterRetryLowLate")).intValue();
        } catch (Exception e) {
            return 3;
        }
    }

    public int getBufferLevelPlayingLimit() {
        try {
            return ((Number) mCustomConfig.get("cellcom.playerBufferLevelPlayingLimit")).intValue();
        } catch (Exception e) {
            return 400;
        }
    }

    public int getBufferLevelPlayingLimitLL() {
        try {
            return ((Number) mCustomConfig.get("cellcom.playerBufferLevelPlayingLimitLowLate")).intValue();
        } catch (Exception e) {
            return 100;
        }
    }




    /**
     * Get how many milliseconds to wait after receiving can't play content from exoplayer (network down).
     */
    public long getCheckNetworkDownDelay() {
        try {
            return ((Double) mCustomConfig.get("cellcom.checkNetworkDownDelay")).longValue();
        } catch (Exception e) {
            return 30_000L;
        }
    }

    /**
     * Get how much time before the end of a program should we try to play the next program.
     */
    public double getSkipToNextProgramTime() {
        try {
            // Unboxing a Double works here; an Integer or an absent key gives 10 seconds.
            return (double) mCustomConfig.get("cellcom.skipToNextProgramValueSec");
        } catch (Exception e) {
            return 10d;
        }
    }


    /**
     * Get how many seconds of playback before the end of program to require for a success.
     */
    public int getEndLimitSuccess() {
        try {
            return ((Number) mCustomConfig.get("cellcom.BookmarkEndLimit")).intValue();
        } catch (Exception e) {
            return 60 * 10;//10 minutes;
        }
    }

    /**
     * return active number of recent assets per rule
     * key - ruleId
     * value - num. of assets
     */
    public HashMap<String, Integer> getHomePageRecentlyPlayedAssetCount() {
        try {
            HashMap<String, Integer> recentAssetLimit = new HashMap<>();
            // The config holds a list of single-entry or multi-entry objects; all rule ids are
            // merged into one map, and later entries overwrite duplicates.
            LinkedTreeMap[] recentAssetsLimitArray = ((ArrayList<LinkedTreeMap>) mCustomConfig.get("cellcom.screens.volume.recent")).toArray(new LinkedTreeMap[0]);
            for (LinkedTreeMap map : recentAssetsLimitArray) {
                Set<String> ruleIds = map.keySet();
                for (String ruleId : ruleIds) {
                    // A non-numeric count makes the whole result null, not just skip that entry.
                    recentAssetLimit.put(ruleId, ((Double) map.get(ruleId)).intValue());
                }
            }
            return recentAssetLimit;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * return skip time on playlist item play
     */
    public int getPlaylistOffset() {
        try {
            return ((Double) mCustomConfig.get("cellcom.playlistOffset")).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * return search number of results for auto complete
     */
    public int getSearchAutoCompleteResultsNum() {
        try {
            return ((Double) mCustomConfig.get("cellcom.ScreensAutoCompleteResultsNum")).intValue();
        } catch (Exception e) {
            return 20;
        }
    }

    /**
     * return the TV multicast analytics address
     */
    public String getMulticastAnalyticsAddress() {
        String constant = (String) mCustomConfig.get("cellcom.multicastAnalyticsAddress");
        if (!TextUtils.isEmpty(constant)) {
            return constant;
        } else {
            return null;
        }
    }

    /**
     * return if multicasts enabled for TV
     */
    public boolean isMulticastEnabled() {
        try {
            return (boolean) mCustomConfig.get("cellcom.Androidtv_MulticastEnabled");
        } catch (Exception e) {
            return true;
        }
    }
    /**
     * return if Pakaar enabled for app
     */
    public boolean isPakaarEnabled() {
        try {
            return (boolean) mCustomConfig.get("cellcom.pikudHaoref");
        } catch (Exception e) {
            return true;
    }
    }

    /**
     * return if I Pv4 flag is enabled for specific device
     */
    public boolean isFilterIPV4Enabled() {
        try {
            // The device type decides which of the three keys is read; a missing key, which
            // unboxes null, gives false.
            if(CellcomTvSDK.isStb()){
             return (boolean) mCustomConfig.get("cellcom.filterIPV4Enable.sei");
            }
            else if(CellcomTvSDK.getClientType() == CTVClientType.MOBILE || CellcomTvSDK.getClientType() == CTVClientType.TABLET){
                return (boolean)mCustomConfig.get("cellcom.filterIPV4Enable.mobile");
            }
            else{
                return (boolean)mCustomConfig.get("cellcom.filterIPV4Enable.androidTV");
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * return if tv number enabled for app
     */
    public boolean getTVChannelNumberEnable() {
        try {
            return (boolean) mCustomConfig.get("cellcom.tv.channelNumberEnable");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * return if channel search by RCU is enabled for app
     */
    public boolean getTVChannelSearchRCUEnable() {
        try {
            return (boolean) mCustomConfig.get("cellcom.tv.channelSearchRCUEnable");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * return if live playing pausable in app
     */
    public boolean isLivePauseAllowed() {
        try {
            return (boolean) mCustomConfig.get("cellcom.allowAndroidLivePause");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * return time buffer for playback pause length
     */
    public long getPauseTimeToRewindMs() {
        try {
            return ((Double) mCustomConfig.get("cellcom.AndroidPauseTimeToRewind")).longValue();
        } catch (Exception e) {
            return 20_000;
        }
    }

    /**
     * returns how many milliseconds for xhr
     */
    public long getTimeoutForXhr() {
        try {
            return ((Double) mCustomConfig.get("cellcom.xhrTimeoutMs")).longValue();
        } catch (Exception e) {
            return 4_000;
        }
    }

    /**
     * returns how many milliseconds for retry xhr
     */
    public long getTimeoutForXhrRetry() {
        try {
            return ((Double) mCustomConfig.get("cellcom.xhrRetryTimeoutMs")).longValue();
        } catch (Exception e) {
            return 10_000;
        }
    }

    /**
     * returns the number of times to retry requests
     */
    public long getGeneralNumberOfRetries() {
        try {
            return ((Double) mCustomConfig.get("cellcom.retriesNumber")).longValue();
        } catch (Exception e) {
            return 2;
        }
    }

    /**
     * returns the number of seconds to wait between retries
     */
    public long getGeneralTimeBetweenRetriesInSec() {
        try {
            return ((Double) mCustomConfig.get("cellcom.retriesTimeBetweenSec")).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * returns array of timers to handle different steps of rechecking user's connection when lost internet
     */
    public ArrayList<Integer> getConnectionTimesSec() {
        try {
            return KDataUtils.getIntegerArray(String.valueOf(mCustomConfig.get("cellcom.checkConnectionTimesSec")), true);
        } catch (Exception e) {
            return KDataUtils.getIntegerArray("[10,10,60,60,60,300,300,300,600,600,600,900]", true);
        }
    }

    /**
     * returns after how many ms should we show error when player has no buffer
     */
    public long getDelayWaitShowDialogWhenPlayerHasNoBuffer() {
        try {
            return ((Double) mCustomConfig.get("cellcom.waitingDelayWhenNoBuffer")).longValue();
        } catch (Exception e) {
            return 10_000;
        }
    }


    /**
     * returns how many milliseconds to wait for player recovery
     */
    public long getPlayerRecoveryTimeVodMs() {
        try {
            return ((Double) mCustomConfig.get("cellcom.playerRecoverTimeVodMs")).longValue();
        } catch (Exception e) {
            return 12_000;
        }
    }

    /**
     * returns how many retries for player recovery
     */
    public long getPlayerRetriesNumberVodPlaylistNpvr() {
        try {
            return ((Double) mCustomConfig.get("cellcom.playerRetriesNumberVod")).longValue();
        } catch (Exception e) {
            return 2;
        }
    }

    /**
     * returns how many milliseconds to wait for player recovery
     */
    public long getPlayerRecoveryTimeIpMs() {
        try {
            return ((Double) mCustomConfig.get("cellcom.playerRecoverTimeIpMs")).longValue();
        } catch (Exception e) {
            return 12_000;
        }
    }

    /**
     * returns how many retries for player recovery
     */
    public long getPlayerRetriesNumberIp() {
        try {
            return ((Double) mCustomConfig.get("cellcom.playerRetriesNumberIp")).longValue();
        } catch (Exception e) {
            return 2;
        }
    }

    /**
     * returns how many timeout to go back to live from vod content
     */
    public long getVodPauseTimeToGoBackMs() {
        try {
            return ((Double) mCustomConfig.get("cellcom.vodPauseTimeToGoBackMs")).longValue();
        } catch (Exception e) {
            return 1800_000;//30m
        }
    }

    /**
     * returns how many timeout to pause before stop recording
     */
    public long getPauseTimeRecordingMs() {
        try {
            return ((Double) mCustomConfig.get("cellcom.pauseRecordingTimeout")).longValue();
        } catch (Exception e) {
            return 540_000;//9m
        }
    }


    /**
     * returns min version number required for sei app update
     */
    public int getSEIUpdateMinVersion() {
        try {
            return ((Double) mCustomConfig.get("cellcom.SEI.minVersionCode")).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * return url for update apk file
     */
    public String getSEIUpdateUrl() {
        // An absent key yields the text "null", not null.
        return String.valueOf((mCustomConfig.get("cellcom.SEI.updateURL")));
    }

    /**
     * return mobile max rate
     */
    public String getMobileMaxRate() {
        return String.valueOf((mCustomConfig.get("cellcom.mobile.maxrate")));
    }

    /**
     * return array of the sei update ids
     */
    public ArrayList<Integer> getSEIUpdateIds() {
        try {
            ArrayList doubleIds = (ArrayList) mCustomConfig.get("cellcom.SEI.update");
            ArrayList<Integer> ids = new ArrayList<>(doubleIds.size());
            // Elements must be Doubles; any other element type throws a ClassCastException, which
            // makes the method return null.
            for (Double doubleId : (ArrayList<Double>) doubleIds) {
                ids.add(doubleId.intValue());
            }
            return ids;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * return update target for the UI , cdn etc.
     */
    public Integer getSEIUpdateTarget() {
        try {
            return ((Double) mCustomConfig.get("cellcom.SEI.updateTargets")).intValue();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * return if the uncharged tvod popup should be displayed
     */
    public boolean displayUnchargedTvodPopup() {
        // This throws a NullPointerException when the key is absent, and there is no default.
        return (boolean) mCustomConfig.get("cellcom.displayUnchargedTvodPopup");
    }


    /**
     * return ip address for analytics server preference
     */
    public String getAnalyticsServerPref() {
        // The value is an object map, so this returns its toString form.
        return String.valueOf((mCustomConfig.get("cellcom.epaServerConfig")));
    }


    /**
     * return minute interval for tvod reports. after tvod content played for this time, send a tvod report
     */
    public int getTvodReportBillMinute() {
        try {
            // This reads the vodPauseTimeToGoBackMs key; the 5-minute default applies only when
            // that key is absent or not a Double.
            return ((Double) mCustomConfig.get("cellcom.vodPauseTimeToGoBackMs")).intValue();
        } catch (Exception e) {
            return 5;//5 minutes
        }
    }


    /**
     * return if VOPlayer reports are enabled
     */
    public boolean getVOPlayerReportEnable() {
        try {
            return (boolean) mCustomConfig.get("cellcom.VOPlayer.report");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * returns homepage timeout in milliseconds
     */
    public long getHomepageTimeout() {
        try {
            return ((Double) mCustomConfig.get("cellcom.homePageTimeout")).longValue();
        } catch (Exception e) {
            return 10 * 60 * 1000;//10 minutes
        }
    }

    /**
     * returns screensaver timeout in seconds
     */
    public int getScreensaverTimeoutSec() {
        try {
            return ((Double) mCustomConfig.get("cellcom.screensaverTimeoutSec")).intValue();
        } catch (Exception e) {
            return 20 * 60;//20 minutes
        }
    }

    /**
     * returns hls player well disconnect after 3 hours inactivity.
     */
    public long getPlayerInactiveTimeout() {
        try {
            return ((Double) mCustomConfig.get("cellcom.hlsChHbTime")).longValue();
        } catch (Exception e) {
            return 3 * 60 * 60 * 1000;//3 hours
        }
    }

    /**
     * returns ac to try and awake stb before punch actual command
     */
    public long getAwakePopupTimeout() {
        try {
            return ((Double) mCustomConfig.get("cellcom.popupTimeout")).longValue();
        } catch (Exception e) {
            return 60 * 1000;//1 minute
        }
    }

    /**
     * returns how many seconds to wait before switching images in screen saver
     */
    public int getScreenSaverSwitchImageTimeSec() {
        try {
            return ((Double) mCustomConfig.get("cellcom.screenSaverSwitchImageTimeSec")).intValue();
        } catch (Exception e) {
            return 10;//10 seconds
        }
    }

    /**
     * returns how many seconds to darken image in screensaver
     */
    public int getScreenSaverDarkenSec() {
        try {
            return ((Double) mCustomConfig.get("cellcom.screenSaverDarkenSec")).intValue();
        } catch (Exception e) {
            return 60;//1 minute
        }
    }

    public int getMostWatchedDaysBack() {
        try {
            return ((Double) mCustomConfig.get("cellcom.myChannelsDaysBack")).intValue();
        } catch (Exception e) {
            return 4;//4 days
        }
    }

    public int getMostWatchedMaxChannelsToShow() {
        try {
            return ((Double) mCustomConfig.get("cellcom.myChannelsMaxToShow")).intValue();
        } catch (Exception e) {
            return 5;//5 channels
        }
    }

    public int getMostWatchedMinMinutesPerChannel() {
        try {
            return ((Double) mCustomConfig.get("cellcom.myChannelsMinMinutesPerChannel")).intValue();
        } catch (Exception e) {
            return 30;//30 minutes
        }
    }

    public int getHistoryDays() {
        try {
            return ((Double) mCustomConfig.get("cellcom.daysLessOrEqual")).intValue();
        } catch (Exception e) {
            return 90;
        }
    }

    /**
     * returns a boolean value which will determine if multi DRM is enabled
     * */
    public boolean getMultiDrmEnabled() {
        // This throws when the key is absent or the map is not loaded; there is no default.
        return (boolean) mCustomConfig.get("cellcom.multiDrmEnabled");
    }

    /**
     * returns a list of the devices images (their Id's and images links), which would be used
     * in the "Remove Devices" screen
     * */
    public ArrayList<CTVDeviceImage> getRemoveDevicesImages() {

        String removeDevicesImages = new Gson().toJson(mCustomConfig.get("cellcom.removeDevicesImages"));

        try {
            // An absent key parses to null, and the null dereference is caught, so the method
            // returns null.
            return new Gson().fromJson(removeDevicesImages, CTVRemoveDevicesImagesResponse.class).getRemoveDevicesImagesList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * returns an object which holds the Youtube URLs that should be used in the Tablet and Phone apps,
     * or default Youtube URLs when none are configured
     * */
    public YoutubeURLs getYoutubeURLs() {

        String youtubeURLs = new Gson().toJson(mCustomConfig.get("android.youtubeURLs"));

        try {
            YoutubeURLs result = new Gson().fromJson(youtubeURLs, YoutubeURLs.class);
            // A null result, which happens when the key is absent, falls through to the built-in
            // URLs below.
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new YoutubeURLs("https://www.youtube.com/tv?launch=guide&v=", "https://www.youtube.com/tv?launch=guide&v=", "https://www.youtube.com/tv?launch=guide&c=");
    }
}
