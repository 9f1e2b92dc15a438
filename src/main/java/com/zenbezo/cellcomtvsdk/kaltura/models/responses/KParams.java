/*
 * Holds the app-wide configuration parsed from a JSON parameters object: API version, group and
 * root category ids, URLs for sign-up, EULA, dictionary, errors, configuration, countries,
 * languages and genres, plus gateway, media-type and file-format mappings, per-brand feature
 * rules, force-update data, suspension profiles and reboot timing values. Gson fills the fields
 * from their annotated keys, and getters read them back. There are no setters, so values change
 * only by parsing a new instance. A missing key leaves a primitive field at 0 or false and an
 * object or string field at null, and getApiVersion is the only getter that substitutes a value
 * for null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.ForceUpdateItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.KForceUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KParams {

    /**
     * Boxed, so a missing key reads null instead of 0, and callers must handle null.
     */
    @SerializedName("refresh_stb_period")
    private Integer mRefreshPeriod;

    @SerializedName("apiVersion")
    private String mApiVersion;

    @SerializedName("EPGUpdatesFreqHours")
    private int mEPGUpdatesFreqHours;

    @SerializedName("sign_up")
    private String mSignUp;

    @SerializedName("isforceupdate")
    private boolean mIsForceUpdate;

    @SerializedName("paymentGatewayId")
    private String paymentGatewayId;

    @SerializedName("useLegacyServer")
    private boolean mUseLegacyServer;

    @SerializedName("ForceUpdate")
    private KForceUpdate mForcedUpdate;

    @SerializedName("GID")
    private int mGID;

    @SerializedName("RootCategoryID")
    private int mRootCategoryID;

    @SerializedName("bg_video")
    private String mBgVideo;

    @SerializedName("EULA")
    private String mEULA;

    @SerializedName("dictionary_url")
    private String mDictionary_url;

    @SerializedName("suspensionProfiles")
    private KSuspensionProfiles mSuspensionProfiles;

    @SerializedName("personal_lists_enum")
    private Map<String, String> mPersonal_lists_enum;

    /**
     * List of maps, each from a string key to a KParameterForBrand whose isBrandTypeAllowed
     * decides whether the current device brand qualifies.
     */
    @SerializedName("FeaturesperDeviceBrand")
    private ArrayList<HashMap<String, KParameterForBrand>> mFeatures;

    /**
     * The capitalized field is read through getGateways.
     */
    @SerializedName("Gateways")
    private KGateways Gateways;

    @SerializedName("MediaTypes")
    private KMediaTypes mMediaTypes;

    @SerializedName("FilesFormat")
    private KFilesFormat mFileFormat;

    @SerializedName("boot_images_channel")
    private String mBootImagesChannel;

    @SerializedName("time_delay_after_reboot")
    private int mTimeDelayAfterReboot;
    @SerializedName("updatedErrors")
    private String mUpdatedErrorsUrl;

    /**
     * Getter names do not follow the keys: this limit is read by getRebootMaxRetry and the next
     * count by getRebootMinretry.
     */
    @SerializedName("limit_number_of_multiple_reboots_before_retry")
    private int rebootMaxRetry;

    @SerializedName("number_of_multiple_reboots_before_retry")
    private int rebootMinretry;


    /**
     * The units of this value and of rebootStopTime are not defined here; both are returned
     * exactly as parsed.
     */
    @SerializedName("time_period_for_multiple_reboot_validation")
    private long rebootCheckTime;

    @SerializedName("time_delay_after_reboot_limit_reached")
    private long rebootStopTime;

    @SerializedName("Countries")
    private String mCountries;
    @SerializedName("Languages")
    private String mLanguages;
    @SerializedName("system_configurations")
    private String mConfigUrl;
    @SerializedName("errors")
    private String mErrorsUrl;
    @SerializedName("genres")
    private String mGenres;
    @SerializedName("DRM")
    private String mDRM;

    public int getRebootMaxRetry() {
        return rebootMaxRetry;
    }

    public int getRebootMinretry() {
        return rebootMinretry;
    }

    public long getRebootCheckTime() {
        return rebootCheckTime;
    }

    public long getRebootStopTime() {
        return rebootStopTime;
    }

    /**
     * Never returns null: a missing apiVersion becomes an empty string.
     */
    public String getApiVersion() {
        return mApiVersion == null ? "" : mApiVersion;
    }

    public int getGID() {
        return mGID;
    }

    public int getRootCategoryID() {
        return mRootCategoryID;
    }


    /**
     * The explicit no-argument constructor lets Gson create instances through it, so field initial
     * values apply to keys that are missing.
     */
    public KParams() {
    }

    public int getTimeDelayAfterReboot() {
        return mTimeDelayAfterReboot;
    }


    public String getBootImagesChannel() {
        return mBootImagesChannel;
    }

    public KFilesFormat getFileFormat() {
        return mFileFormat;
    }

    public KGateways getGateways() {
        return Gateways;
    }

    public KMediaTypes getMediaTypes() {
        return mMediaTypes;
    }

    public String getPaymentGatewayId() {
        return paymentGatewayId;
    }

    public Integer getRefreshPeriod() {
        return mRefreshPeriod;
    }

    public boolean isForceUpdate() {
        return mIsForceUpdate;
    }

    public boolean isUseLegacyServer() {
        return mUseLegacyServer;
    }

    /**
     * Returns only the Android entry of the ForceUpdate object, read through that object directly,
     * so the ForceUpdate key must have been present in the parsed JSON.
     */
    public ForceUpdateItem getForceUpdate() {
        return mForcedUpdate.getAndroid();
    }

    public KSuspensionProfiles getSuspensionProfiles() {
        return mSuspensionProfiles;
    }

    public String getSignUpUrl() {
        return mSignUp;
    }

    public ArrayList<HashMap<String, KParameterForBrand>> getFeatures() {
        return mFeatures;
    }

    public Map<String, String> getmPersonal_lists_enum() {
        return mPersonal_lists_enum;
    }

    public int getEPGUpdatesFreqHours() {
        return mEPGUpdatesFreqHours;
    }

    public String getBgVideo() {
        return mBgVideo;
    }

    public String getEULA() {
        return mEULA;
    }

    public String getDictionary_url() {
        return mDictionary_url;
    }

    public String getCountries() {
        return mCountries;
    }

    public String getLanguages() {
        return mLanguages;
    }

    public String getConfigUrl() {
        return mConfigUrl;
    }

    public String getErrorsUrl() {
        return mErrorsUrl;
    }

    public String getUpdatedErrorsUrl() {
        return mUpdatedErrorsUrl;
    }

    public String getGenres() {
        return mGenres;
    }

    public String getDRM() {
        return mDRM;
    }
}
