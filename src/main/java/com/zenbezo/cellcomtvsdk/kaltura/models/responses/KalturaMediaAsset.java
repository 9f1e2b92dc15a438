/*
 * Represents one media asset from the backend, such as a live channel, program, recording, VOD
 * title or banner, and answers display and playback questions about it. Gson fills the annotated
 * fields, while most attributes are read on demand from the mMetas and mTags maps through
 * getStringFromMeta, which falls back from metas to the first tag value and then to an empty
 * string. getMediaFile combines the asset's media files with session, config, connectivity and
 * preference singletons to choose a stream. It leaves whether that choice was a low-latency file
 * in mIsLowLatePlaying, which isIsLowLatePlaying reports. The image getters pick URLs by exact
 * ratio strings with ordered fallbacks, and the media type is resolved from the numeric type
 * before the type description. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaChapterType;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCinemaManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.IKalturaResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;
import com.zenbezo.cellcomtvsdk.models.KAssetChapter;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class KalturaMediaAsset extends KalturaObject implements KalturaDisplayItem, IKalturaResult {

    /**
     * Longest channel number, in characters, that getChannelNumber accepts.
     */
    private static final int MAX_CHANNEL_NUMBER_SIZE = 3;
    /**
     * Substring that getLanguage looks for, case-sensitively, in the external id of package and
     * linear assets.
     */
    private static final String Russian = "Russian";
    /**
     * Tag key whose first value getLanguage compares with the configured Russian subscription
     * name.
     */
    private static final String referenced_collection_id = "Referenced_collection_id";

    /**
     * Rebuilds assets from a Parcel through the Parcel constructor, so Android can pass them
     * between components.
     */
    public static final Parcelable.Creator<KalturaMediaAsset> CREATOR = new Parcelable.Creator<KalturaMediaAsset>() {
        @Override
        public KalturaMediaAsset createFromParcel(Parcel in) {
            return new KalturaMediaAsset(in);
        }

        @Override
        public KalturaMediaAsset[] newArray(int size) {
            return new KalturaMediaAsset[size];
        }
    };
    /**
     * Ratio strings are matched exactly against KalturaMediaImage.mRatio; 4x3 is the default for
     * poster lookups, and 16x9 is the banner and big-poster ratio.
     */
    public static final String DEFAULT_POSTER_RATIO_16X9 = "16x9";
    public static final String DEFAULT_POSTER_RATIO_4X3 = "4x3";
    //generic proxy error
    private AbsKalturaError error;
    @SerializedName("createDate")
    private long mCreateDate;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("enableCatchUp")
    private boolean isEnableCatchUp;
    @SerializedName("enableCdvr")
    private boolean isEnableCdvr;
    @SerializedName("enableStartOver")
    private boolean isEnableStartOver;
    @SerializedName("enableTrickPlay")
    private boolean isEnableTrickPlay;
    /**
     * Stored as received; getEndDate multiplies it by 1000, so the JSON value is treated as
     * seconds and callers get milliseconds.
     */
    @SerializedName("endDate")
    private long mEndDate;
    @SerializedName("externalId")
    private String mExternalId;
    /**
     * Boxed so an absent id stays null; getId then returns null, and equals treats the asset as
     * unequal to every other instance.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("images")
    private List<KalturaMediaImage> mImages;
    @SerializedName("mediaFiles")
    private List<KalturaMediaFile> mMediaFiles;
    @SerializedName("name")
    private String mName;
    /**
     * Kept in the same unit as mEndDate and scaled by 1000 in getStartDate.
     */
    @SerializedName("startDate")
    private long mStartDate;
    /**
     * Defaults to -1 when the JSON has no type. getMediaFromType passes the number to KDataUtils
     * as a string, and only an UNKNOWN result sends getMediaType on to mTypeDescription.
     */
    @SerializedName("type")
    private int mType = -1;
    @SerializedName("updateDate")
    private long mUpdateDate;
    @SerializedName("catchBuffer")
    private int mCatchBuffer;
    @SerializedName("enableRecordingPlaybackNonEntitledChannel")
    private boolean isEnableRecordingPlaybackNonEntitledChannel;
    @SerializedName("entryId")
    private String mEntryId;
    @SerializedName("externalIds")
    private String mExternalIds;
    @SerializedName("trickPlayBuffer")
    private int mTrickPlayBuffer;
    @SerializedName("typeDescription")
    private String mTypeDescription;
    /**
     * Meta entries keyed by name, which getStringFromMeta reads first; declared as HashMap, the
     * type the Parcel constructor casts readSerializable back to.
     */
    @SerializedName("metas")
    private HashMap<String, KalturaMediaMetaData> mMetas;
    /**
     * Tag entries keyed by name, each holding a list of values; getStringFromTags takes the first
     * value and getObjectsFromTags the whole list.
     */
    @SerializedName("tags")
    private HashMap<String, KalturaMediaTagData> mTags;
    @SerializedName("crid")
    private String crid;
    @SerializedName("epgChannelId")
    private Integer epgChannelId;
    @SerializedName("epgId")
    private String epgId;
    @SerializedName("status")
    protected String status;
    @SerializedName("linearAssetId")
    private Integer linearAssetId;
    @SerializedName("relatedMediaId")
    private Integer relatedMediaId;
    @SerializedName("recordingType")
    private String mRecordingType;
    @SerializedName("recordingId")
    private String mRecordId;
    /**
     * Not written to or read from the Parcel, so it is null again after a parcel round trip; the
     * same holds for mIsFreeSvod, mImagesBanner, mBannerTitle, finishedWatching, mIsLowLatePlaying
     * and mBeingWatched, which return to their defaults.
     */
    private String mPurchasedSubscriptionId;

    private boolean mIsBanner = false;
    /**
     * Tri-state cache for the mobile-limit checks, where null means not yet computed. Both
     * isMobileLimited overloads read and fill it, so whichever runs first decides what the other
     * later returns.
     */
    private Boolean mMobileLimited;
    /**
     * Set by setEntitled and parcelled, but isEntitled derives its answer from mPurchaseStatus and
     * does not read this field.
     */
    private boolean mEntitled;
    private String mRemainingTime;
    private float mPrice;
    private boolean isFake;
    /**
     * Status string that KCinemaManager interprets in isPurchased and isEntitled; null or empty
     * makes both return false.
     */
    private String mPurchaseStatus;
    private String mPpvModuleId;
    private String mPackageId;
    private String mSeriesId;
    private String mRecordingStatus;
    /**
     * Explicit rating that takes precedence over the ParentalRating and Rating metas in
     * getParentalRating.
     */
    private String mRating;
    private int mRecordingPosition;
    private String mDisplayTitle;
    private boolean mDidReachProgramLimitFuturePrograms = false;
    private boolean mDidReachProgramLimitPastPrograms = false;
    /**
     * Stays -1 until setMostWatchedSortOrder assigns a position.
     */
    private int mMostWatchedSortOrder = -1;
    private boolean mIsFreeSvod;
    /**
     * Separate image list searched by the banner image getters in place of mImages.
     */
    private List<KalturaMediaImage> mImagesBanner;
    private String mBannerTitle;
    private boolean finishedWatching = false;
    /**
     * Output of the last getMediaFile call: true only when that call returned a low-latency file.
     */
    private boolean mIsLowLatePlaying;
    /**
     * Written only by setBeingWatched; isBeingWatched asks KContinueWatchManager instead of
     * reading it.
     */
    private boolean mBeingWatched;


    /**
     * Used by getFakeProgram and getMock; fields start at their declared defaults, so mType is -1
     * and mId is null.
     */
    public KalturaMediaAsset() {
        super("");
    }

    /**
     * Reads the superclass state first, then each field in exactly the order writeToParcel writes
     * them; adding, removing or reordering a field on one side without the other shifts every
     * later read.
     */
    public KalturaMediaAsset(Parcel in) {
        super(in);
        error = in.readParcelable(AbsKalturaError.class.getClassLoader());
        mCreateDate = in.readLong();
        mDescription = in.readString();
        isEnableCatchUp = in.readByte() != 0;
        isEnableCdvr = in.readByte() != 0;
        isEnableStartOver = in.readByte() != 0;
        isEnableTrickPlay = in.readByte() != 0;
        mEndDate = in.readLong();
        mExternalId = in.readString();
        // readValue restores the boxed id, including null, as written by writeValue.
        mId = (Long) in.readValue(Long.class.getClassLoader());
        mImages = in.createTypedArrayList(KalturaMediaImage.CREATOR);
        mMediaFiles = in.createTypedArrayList(KalturaMediaFile.CREATOR);
        mName = in.readString();
        mStartDate = in.readLong();
        mType = in.readInt();
        mUpdateDate = in.readLong();
        mCatchBuffer = in.readInt();
        isEnableRecordingPlaybackNonEntitledChannel = in.readByte() != 0;
        mEntryId = in.readString();
        mExternalIds = in.readString();
        mTrickPlayBuffer = in.readInt();
        mTypeDescription = in.readString();
        // The unchecked casts rely on writeToParcel having written these maps as HashMap instances
        // at this position.
        mMetas = (HashMap<String, KalturaMediaMetaData>) in.readSerializable();
        mTags = (HashMap<String, KalturaMediaTagData>) in.readSerializable();
        crid = in.readString();
        epgChannelId = (Integer) in.readValue(Integer.class.getClassLoader());
        epgId = in.readString();
        status = in.readString();
        linearAssetId = (Integer) in.readValue(Integer.class.getClassLoader());
        relatedMediaId = (Integer) in.readValue(Integer.class.getClassLoader());
        mRecordingType = in.readString();
        mRecordId = in.readString();
        mIsBanner = in.readByte() != 0;
        // writeToParcel stores a null mMobileLimited as 2, so a never-computed value comes back
        // as null and isMobileLimited() still computes it.
        byte mobileLimited = in.readByte();
        mMobileLimited = mobileLimited == 2 ? null : Boolean.valueOf(mobileLimited != 0);
        mEntitled = in.readByte() != 0;
        mRemainingTime = in.readString();
        mPrice = in.readFloat();
        isFake = in.readByte() != 0;
        mPurchaseStatus = in.readString();
        mPpvModuleId = in.readString();
        mPackageId = in.readString();
        mSeriesId = in.readString();
        mRecordingStatus = in.readString();
        mRating = in.readString();
        mRecordingPosition = in.readInt();
        mDidReachProgramLimitFuturePrograms = in.readByte() != 0;
        mDidReachProgramLimitPastPrograms = in.readByte() != 0;
        mMostWatchedSortOrder = in.readInt();
        mDisplayTitle = in.readString();
    }

    /**
     * Builds a placeholder marked fake with no id, name or media; with a null mId it is equal only
     * to itself.
     */
    public static KalturaMediaAsset getFakeProgram() {
        final KalturaMediaAsset kalturaMediaAsset = new KalturaMediaAsset();
        kalturaMediaAsset.setFake(true);
        return kalturaMediaAsset;
    }

    /**
     * Two assets are equal when they share the same non-null id and the same numeric type, so a
     * program and a channel with the same id number stay distinct only if their mType values
     * differ. mObjectType plays no part here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KalturaMediaAsset)) return false;
        KalturaMediaAsset that = (KalturaMediaAsset) o;
        if (mId == null) return false;
        return mType == that.mType &&
                mId.equals(that.mId);

    }

    /**
     * Same effect as setMetas: replaces the whole meta map rather than merging, as addMetas does.
     */
    public void setmMetas(HashMap<String, KalturaMediaMetaData> mMetas) {
        this.mMetas = mMetas;
    }

    /**
     * Hashes the same two fields that equals compares, so equal assets land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId, mType);
    }

    public String getTypeDescription() {
        return mTypeDescription;
    }

    /**
     * True when the client flagged the asset through setBanner or when its resolved media type is
     * BANNER.
     */
    public boolean isBanner() {
        if (mIsBanner)
            return true;

        return getMediaType() == KMediaType.BANNER;
    }

    /**
     * Reads the ChannelNumber meta (or tag) and accepts it only when it is one to three digits:
     * "7" and "105" are returned, while "1050", "12a" or a missing value give null.
     */
    @Nullable
    public String getChannelNumber() {
        String channelNum = getStringFromMeta("ChannelNumber");

        if (!channelNum.isEmpty()) {
            //Only accept channel numbers of up to 3 digits
            if (channelNum.length() <= MAX_CHANNEL_NUMBER_SIZE && channelNum.matches("[0-9]+")) {
                return channelNum;
            }
        }

        return null;
    }

    /**
     * Scans the Category tag values for the exact string TL_SVOD; a missing Category tag gives
     * false.
     */
    public boolean isSvod() {
        List<KalturaMediaMetaData> categories = getCategories();
        if (categories != null && !categories.isEmpty()) {
            for (KalturaMediaMetaData item : categories) {
                if (item.getValue() != null && item.getValue().equals("TL_SVOD")) {
                    return true;
                }
            }
        }
        return false;


    }

    /**
     * Client-set flag, separate from isSvod, which looks at categories.
     */
    public boolean isFreeSvod() {
        return mIsFreeSvod;
    }

    public void setIsFreeSVOD(boolean mIsFreeSVOD) {
        this.mIsFreeSvod = mIsFreeSVOD;
    }

    /**
     * A non-empty enableCatchUp meta overrides the deserialized flag: "1" gives true and any other
     * non-empty value, such as "true", gives false. Only an empty or missing meta falls back to
     * the field.
     */
    public boolean isEnableCatchUp() {
        try {
            String value = getStringFromMeta("enableCatchUp");
            if (TextUtils.isEmpty(value))
                return isEnableCatchUp;
            else
                return value != null && value.equals("1");

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return false;
    }

    public boolean isEnableCdvr() {
        return isEnableCdvr;
    }

    public boolean isLiveChannel() {
        return getMediaType() == KMediaType.LINEAR;
    }

    /**
     * Checks in order: resolved media type PROGRAM, then an object type of KalturaProgramAsset or
     * KalturaRecordingAsset in any letter case, then the Is_program meta. Recordings therefore
     * also count as programs here.
     */
    public boolean isProgram() {
        if (getMediaType() == KMediaType.PROGRAM) {
            return true;
        }
        if (getObjectType() != null && getObjectType().equalsIgnoreCase("KalturaProgramAsset"))
            return true;
        else if (getObjectType() != null && getObjectType().equalsIgnoreCase("KalturaRecordingAsset")) {
            return true;
        } else
            return isProgramFromMeta();
    }

    /**
     * Case-insensitive match on the object type; getObjectType must be non-null here, unlike in
     * the null-checked calls in isProgram.
     */
    public boolean isRecord() {
        if (getObjectType().equalsIgnoreCase("KalturaRecordingAsset"))
            return true;
        else
            return false;
    }

    public boolean isSeason() {
        return getMediaType() == KMediaType.SEASON;
    }

    public boolean isSeries() {
        return getMediaType() == KMediaType.SERIES;
    }

    public boolean isEpisode() {
        return getMediaType() == KMediaType.EPISODE;
    }

    public boolean isMovie() {
        return getMediaType() == KMediaType.MOVIE;
    }

    public void setMetas(HashMap<String, KalturaMediaMetaData> metas) {
        mMetas = metas;
    }

    public Integer getLinearAssetId() {
        return linearAssetId;
    }

    public void setLinearAssetId(int linearAssetId) {
        this.linearAssetId = linearAssetId;
    }

    /**
     * A null or empty purchase status short-circuits to false; otherwise KCinemaManager decides
     * from the status string.
     */
    public boolean isPurchased() {
        if (TextUtils.isEmpty(mPurchaseStatus))
            return false;
        return KCinemaManager.getInstance().isAssetPurchased(mPurchaseStatus);
    }

    public boolean isFinishedWatching() {
        return finishedWatching;
    }

    public void setFinishedWatching(boolean finishedWatching) {
        this.finishedWatching = finishedWatching;
    }

    public void setBanner(boolean banner) {
        mIsBanner = banner;
    }

    public void setFake(boolean fake) {
        this.isFake = fake;
    }

    public void setmCreateDate(long mCreateDate) {
        this.mCreateDate = mCreateDate;
    }

    public long getCreateDate() {
        return this.mCreateDate;
    }

    public int getMostWatchedSortOrder() {
        return mMostWatchedSortOrder;
    }

    public void setMostWatchedSortOrder(int mMostWatchedSortOrder) {
        this.mMostWatchedSortOrder = mMostWatchedSortOrder;
    }

    public void setExternalId(String mExternalId) {
        this.mExternalId = mExternalId;
    }

    public void setmStartDate(long mStartDate) {
        this.mStartDate = mStartDate;
    }

    @Override
    public boolean isFake() {
        return isFake;
    }

    public Integer getEpgChannelId() {
        return epgChannelId;
    }

    public void setEpgChannelId(Integer epgChannelId) {
        this.epgChannelId = epgChannelId;
    }

    public String getExternalIds() {
        return mExternalIds;
    }

    public String getEpgId() {
        return epgId;
    }

    public List<KalturaMediaFile> getMediaFiles() {
        return mMediaFiles;
    }

    public void setPpvModuleId(String mPpvModuleId) {
        this.mPpvModuleId = mPpvModuleId;
    }

    public String getPpvModuleId() {
        return mPpvModuleId;
    }

    public String getPurchaseStatus() {
        return mPurchaseStatus;
    }

    public void setPurchaseStatus(String mPurchaseStatus) {
        this.mPurchaseStatus = mPurchaseStatus;
    }

    public String getPackageId() {
        return mPackageId;
    }

    public void setPackageId(String packageId) {
        mPackageId = packageId;
    }

    public String getRecordingType() {
        return mRecordingType;
    }

    public void setRecordingType(String mRecordingType) {
        this.mRecordingType = mRecordingType;
    }

    public String getRecordId() {
        return mRecordId;
    }

    public void setRecordId(String mRecordId) {
        this.mRecordId = mRecordId;
    }

    public String getRecordingStatus() {
        return mRecordingStatus;
    }

    public void setRecordingStatus(String mRecordingStatus) {
        this.mRecordingStatus = mRecordingStatus;
    }

    public int getRecordingPosition() {
        return mRecordingPosition;
    }

    public void setRecordingPosition(int mRecordingPosition) {
        this.mRecordingPosition = mRecordingPosition;
    }

    public String getPurchasedSubscription() {
        return mPurchasedSubscriptionId;
    }

    public void setPurchasedSubscription(String mPurchasedSubscriptionId) {
        this.mPurchasedSubscriptionId = mPurchasedSubscriptionId;
    }

    /**
     * Uses the entitled place when isEntitled is true or no not-entitled place is set, otherwise
     * the not-entitled place. A missing or non-numeric value parses to 0. Example: entitled "3",
     * not-entitled "7" and isEntitled false give 7; with isEntitled true the result is 3.
     */
    public int getPackageOrder(boolean isEntitled) {
        if (isEntitled ||
                getNotEntitledPlacePerPlatform() == null ||
                getNotEntitledPlacePerPlatform().isEmpty()) {
            try {
                return Integer.valueOf(getEntitledPlacePerPlatform());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }
        try {
            return Integer.valueOf(getNotEntitledPlacePerPlatform());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * TVOD means a Ppv_module meta that is present, non-empty and not "0"; a missing key reads as
     * an empty string and gives false.
     */
    public boolean isTvod() {
        if (getPpvModule() == null || getPpvModule().equals("0") || getPpvModule().equals(""))
            return false;
        else return true;
    }

    /**
     * Primary stream lookup; the overload with true searches only the fallback formats.
     */
    public KalturaMediaFile getMediaFile() {
        return getMediaFile(false);
    }

    /**
     * Reports what the most recent getMediaFile call chose, so read it only after that call.
     */
    public boolean isIsLowLatePlaying() {
        return mIsLowLatePlaying;
    }

    /**
     * Resets mIsLowLatePlaying first, so a true value from an earlier call never survives a later
     * non-low-latency result. Otherwise the search tries low-latency DASH files, then the
     * session's format list for this asset type, then, when isHearingActivated is true, the non-HI
     * list. Every search walks mMediaFiles in list order and returns the first match; a null or
     * empty list, or no match, gives null.
     */
    public KalturaMediaFile getMediaFile(boolean isFallback) {
        mIsLowLatePlaying = false;
        if (mMediaFiles == null || mMediaFiles.size() == 0)
            return null;
        boolean isHearingActivated = KalturaSessionManager.getInstance().isHearingActivated();

        // Low latency is allowed by the custom config flag, or by a wired LAN connection on any
        // client type other than MOBILE.
        boolean isLowLateWifiEnabled = KCustomConfigManager.getInstance().shouldLowLateWifiEnable() || (CTVConnectivityManager.getInstance().isLanCableConnected() && (CellcomTvSDK.getClientType() != CTVClientType.MOBILE));
        // The user's stored low-latency preference and the allowance above are both required
        // before any Dash_LL file is considered.
        boolean isLowLatePlaying = CTVSharedPrefsManager.getInstance().isLowLate() && isLowLateWifiEnabled;

        if (isFallback) {
            if (isHearingActivated) {
                // look first for HI fallback file format
                final String fallbackHIfileFormat = KalturaSessionManager.getInstance().getFallbackFileFormat(true);
                for (KalturaMediaFile item : mMediaFiles) {
                    if (item.getType().equals(fallbackHIfileFormat))
                        return item;
                }
            }
            // not found HI fallback, get regular fallback file format
            final String fallbackfileFormat = KalturaSessionManager.getInstance().getFallbackFileFormat(false);
            for (KalturaMediaFile item : mMediaFiles) {
                if (item.getType().equals(fallbackfileFormat))
                    return item;
            }
            // Fallback mode ends here with null, without falling through to the low-latency or
            // regular format searches.
            return null;
        }
        // Scans files in list order, so the first file matching any accepted LL type wins.
        // mIsLowLatePlaying is set whenever an LL file is returned, on both the hearing-activated
        // and the non-HI paths.
        if (isLowLatePlaying) {
            for (KalturaMediaFile item : mMediaFiles) {
                // With isHearingActivated true, a Dash_LL_HI file is accepted alongside the
                // quality-matched LL type. Example: files [Dash_LL, Dash_LL_HI] on a non-4k asset
                // return the Dash_LL file because it comes first.
                if (isHearingActivated) {
                    if (item.getType().equals("Dash_LL_HI")) {
                        mIsLowLatePlaying = true;
                        return item;
                    }
                    // getQuality reads the Quality meta; when that key is missing, the empty
                    // string fails the 4k test and plain Dash_LL is looked for. A 4k asset accepts
                    // only Dash_LL_4K, never plain Dash_LL.
                    if (getQuality().equals("4k")) {
                        if (item.getType().equals("Dash_LL_4K")) {
                            mIsLowLatePlaying = true;
                            return item;
                        }
                    } else if (item.getType().equals("Dash_LL")) {
                        mIsLowLatePlaying = true;
                        return item;
                    }
                } else {
                    if (getQuality().equals("4k")) {
                        if (item.getType().equals("Dash_LL_4K")) {
                            mIsLowLatePlaying = true;
                            return item;
                        }
                    } else if (item.getType().equals("Dash_LL")) {
                        mIsLowLatePlaying = true;
                        return item;
                    }
                }
            }
        }

        // Within one file the format list order decides, but across files the earlier file wins.
        // Example: files [A, B] with the format list [B, A] return A.
        for (KalturaMediaFile item : mMediaFiles) {
            List<String> vodFileFormats = getVodFileFormatList(isHearingActivated);
            for (String vodFormat : vodFileFormats) {
                if (item.getType().equals(vodFormat)) {
                    return item;
                }
            }
        }
        // A second pass with the non-HI list, reached only when the HI list matched nothing. For
        // non-live assets getVodFileFormatList ignores its flag, so both passes use the same list.
        if (isHearingActivated) {
            for (KalturaMediaFile item : mMediaFiles) {
                List<String> vodFileFormats = getVodFileFormatList(false);
                for (String vodFormat : vodFileFormats) {
                    if (item.getType().equals(vodFormat)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Live assets, recognised by a KalturaLiveAsset object type in any letter case, use the
     * session's channel formats, HI or regular according to the flag. Every other asset uses the
     * VOD format list whatever the flag says. mObjectType must be non-null.
     */
    @NonNull
    private ArrayList<String> getVodFileFormatList(boolean isHearingActivated) {
        if (this.mObjectType.toLowerCase().equals("KalturaLiveAsset".toLowerCase())) {
            return isHearingActivated ? KalturaSessionManager.getInstance().getHIChannelsFileFormat() : KalturaSessionManager.getInstance().getChannelsFileFormat();
        } else {
            return KalturaSessionManager.getInstance().getVodFileFormat();
        }
    }

    /**
     * Per file, HI trailer formats are checked before regular ones. Because the loop is over
     * files, an earlier file in a regular trailer format still beats a later HI one. A null
     * mMediaFiles gives null.
     */
    public KalturaMediaFile getTrailerMediaFile() {
        if (mMediaFiles == null)
            return null;
        for (KalturaMediaFile item : mMediaFiles) {
            if (KalturaSessionManager.getInstance().isHearingActivated()) {
                for (String trailerFormat : KalturaSessionManager.getInstance().getHITrailerFileFormats()) {
                    if (item.getType().equals(trailerFormat)) {
                        return item;
                    }
                }
            }
            for (String trailerFormat : KalturaSessionManager.getInstance().getTrailerFileFormats()) {
                if (item.getType().equals(trailerFormat)) {
                    return item;
                }
            }
        }
        return null;
    }

    public String getRemainingTime() {
        return mRemainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        mRemainingTime = remainingTime;
    }

    /**
     * Returns the numeric id as text, or null when no id was set; getItemID exposes the same value
     * to display code.
     */
    public String getId() {
        if (mId == null) {
            return null;
        }
        return String.valueOf(mId);
    }

    @Override
    public String getItemID() {
        return this.getId();
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the given default when the name is null or empty.
     */
    public String getTitle(String defaultName) {
        if (TextUtils.isEmpty(mName))
            return defaultName;
        return mName;
    }

    @Override
    public String getTitle() {
        return mName;
    }

    /**
     * Case-insensitive comparison with "failed"; a null status means not failed.
     */
    public boolean isRecordingFailed() {
        if (mRecordingStatus == null)
            return false;
        return mRecordingStatus.toLowerCase().equals("failed");
    }

    /**
     * Same as asking getPosterUrl for a 4x3 poster, including its first-image fallback.
     */
    public String getPosterUrl() {
        return getPosterUrl(DEFAULT_POSTER_RATIO_4X3);
    }

    /**
     * Exact ratio lookup with no fallback: banners, as decided by isBanner, search mImagesBanner
     * and other assets search mImages. A null ratio, an empty list or no match all give null,
     * unlike getPosterUrl.
     */
    @Nullable
    public String getImageTypeUrl(String requestedRatio) {
        if (this.isBanner()) {
            if (requestedRatio != null && mImagesBanner != null && !mImagesBanner.isEmpty()) {
                for (KalturaMediaImage item : mImagesBanner) {
                    if (item.mRatio.equals(requestedRatio))
                        return item.mUrl;
                }
            } else {
                return null;
            }
        } else {
            if (requestedRatio != null && mImages != null && !mImages.isEmpty()) {
                for (KalturaMediaImage item : mImages) {
                    if (item.mRatio.equals(requestedRatio))
                        return item.mUrl;
                }
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * A null or empty ratio means 4x3, and banners ignore the request and look only for 16x9. When
     * nothing matches, the first image's URL is returned, so any non-empty list yields a URL.
     * Example: non-banner images [1x1, 16x9] asked for 4x3 return the 1x1 URL.
     */
    @Override
    public String getPosterUrl(String requestedRatio) {
        String ratioToSearchFor = (requestedRatio == null || requestedRatio.isEmpty()) ? DEFAULT_POSTER_RATIO_4X3 : requestedRatio;

        if (mImages != null && mImages.size() > 0) {

            for (KalturaMediaImage item : mImages) {

                //check to see if this is a special case for banner poster
                if (this.isBanner()) {
                    if (item.mRatio.equals(DEFAULT_POSTER_RATIO_16X9))
                        return item.mUrl;

                } else {

                    if (item.mRatio.equals(ratioToSearchFor))
                        return item.mUrl;
                }
            }

            //if failed to find image with the given ratio type, just return the first image in the array
            return mImages.get(0).mUrl;
        }
        return null;
    }

    /**
     * Follows the pattern of getPosterUrl but searches mImagesBanner with fixed ratios: 16x9 for
     * banners and 4x3 otherwise, then the first banner image.
     */
    public String getPosterUrlBanner() {
        if (mImagesBanner != null && mImagesBanner.size() > 0) {
            for (KalturaMediaImage item : mImagesBanner) {
                //check to see if this is a special case for banner poster
                if (this.isBanner()) {
                    if (item.mRatio.equals("16x9"))
                        return item.mUrl;
                } else {
                    if (item.mRatio.equals("4x3"))
                        return item.mUrl;
                }
            }
            //if failed to find image with the given ratio type, just return the first image in the array
            return mImagesBanner.get(0).mUrl;
        }
        return null;
    }

    /**
     * First 16x9 image in mImages; there is no fallback, so null when none exists.
     */
    @Nullable
    @Override
    public String getBigPosterUrl() {
        if (mImages != null && mImages.size() > 0)
            for (KalturaMediaImage item : mImages) {
                if (item.mRatio.equals("16x9"))
                    return item.mUrl;

            }
        return null;
    }

    /**
     * Accepts both spellings of the wide ratio, 1x2.75 and 1:2.75. The banner list is used only
     * when the mIsBanner field is set and that list is non-empty; otherwise mImages is searched,
     * including for assets that isBanner reports only because of their media type.
     */
    @Nullable
    @Override
    public String getWidePosterUrl() {
        if (mIsBanner && mImagesBanner != null && mImagesBanner.size() > 0) {
            for (KalturaMediaImage item : mImagesBanner) {
                if (item.mRatio.equals("1x2.75") || item.mRatio.equals("1:2.75"))
                    return item.mUrl;
            }
        } else if (mImages != null && mImages.size() > 0) {
            for (KalturaMediaImage item : mImages) {
                if (item.mRatio.equals("1x2.75") || item.mRatio.equals("1:2.75"))
                    return item.mUrl;
            }
        }
        return null;
    }

    /**
     * Image whose ratio field holds the literal TvodPrice; null when absent.
     */
    public String getTvodImageTypeUrl() {
        if (mImages != null && mImages.size() > 0) {
            for (KalturaMediaImage item : mImages) {
                if (item.mRatio.equals("TvodPrice")) {
                    return item.mUrl;
                }
            }
        }
        return null;
    }

    /**
     * Resolution order: on a TV client a promoted asset takes the wide image, and a promoted asset
     * then takes the exact requested ratio. Everything else falls to the 16x9 big poster, then the
     * 1x1 logo for radio or live channels, then the 4x3 poster lookup. Example: an unpromoted live
     * channel whose only image is 1x1 returns that logo.
     */
    public String getPosterUrlBanner(boolean isPromoted, String requestedRatio) {
        if (isPromoted && getWidePosterUrl() != null && CellcomTvSDK.getClientType() == CTVClientType.TV) {
            return getWidePosterUrl();
        } else if (isPromoted && requestedRatio != null && getImageTypeUrl(requestedRatio) != null) {
            return getImageTypeUrl(requestedRatio);
        } else {
            return (getBigPosterUrl() != null) ?
                    getBigPosterUrl()
                    : (isRadio() || isLiveChannel()) && getLogoUrl() != null ?
                    getLogoUrl()
                    : getPosterUrl();
        }

    }

    /**
     * Promoted assets get special images only on TV clients: wide first, then the requested ratio
     * for non-TVOD assets or the TvodPrice image for TVOD ones. Unpromoted assets with a ratio
     * take the exact match. A promoted asset on another client type, or any unmatched case, drops
     * to the big-poster, logo and poster chain.
     */
    public String getImageUrlPromoted(boolean isPromoted, String requestedRatio) {
        if (isPromoted && getWidePosterUrl() != null && CellcomTvSDK.getClientType() == CTVClientType.TV) {
            return getWidePosterUrl();
        } else if (isPromoted && !isTvod() && getImageTypeUrl(requestedRatio) != null && CellcomTvSDK.getClientType() == CTVClientType.TV) {
            return getImageTypeUrl(requestedRatio);
        } else if (isPromoted && isTvod() && getTvodImageTypeUrl() != null && CellcomTvSDK.getClientType() == CTVClientType.TV) {
            return getTvodImageTypeUrl();
        } else if (!isPromoted && requestedRatio != null && getImageTypeUrl(requestedRatio) != null) {
            return getImageTypeUrl(requestedRatio);
        } else {
            return (getBigPosterUrl() != null) ?
                    getBigPosterUrl()
                    : (isRadio() || isLiveChannel()) && getLogoUrl() != null ?
                    getLogoUrl()
                    : getPosterUrl();
        }

    }

    /**
     * Creates mImages on first use, so a fresh asset can take URLs without a prior setImages call.
     */
    public void addPosterUrl(String url) {
        if (mImages == null)
            mImages = new ArrayList<>();
        mImages.add(new KalturaMediaImage(url));
    }

    /**
     * Promoted means that some image in mImages has the 16x9 ratio, which is the image
     * getBigPosterUrl returns.
     */
    public boolean isPromotedAsset() {

        if (mImages != null && mImages.size() > 0)
            for (KalturaMediaImage item : mImages) {
                if (item.mRatio.equals("16x9"))
                    return true;

            }
        return false;

    }

    /**
     * The logo is the first 1x1 image in mImages; null when there is none.
     */
    @Nullable
    public String getLogoUrl() {
        if (mImages != null && mImages.size() > 0) {

            for (KalturaMediaImage item : mImages) {
                if (item.mRatio.equals("1x1"))
                    return item.mUrl;
            }

        }
        return null;
    }

    /**
     * Ascending unless the Sorting_order_asc value is "false" in any letter case; a missing or
     * empty value, or any other text, means ascending.
     */
    public boolean isSortOrderASC() {
        if (TextUtils.isEmpty(getStringFromMeta("Sorting_order_asc")))
            return true;
        else
            return !getStringFromMeta("Sorting_order_asc").equalsIgnoreCase(Boolean.FALSE.toString());
    }

    /**
     * Program assets print only their start and end, as Date values built from the millisecond
     * getters; all other assets dump their deserialized fields. getObjectType must be non-null.
     */
    @Override
    public String toString() {
        if (getObjectType().equalsIgnoreCase("KalturaProgramAsset"))
            return "Program: |start date: " + new Date(getStartDate()) + " |end date: " + new Date(getEndDate());
        return "KalturaMediaAsset{" +
                "mObjectType='" + mObjectType + '\'' +
                ", mCreateDate=" + mCreateDate +
                ", mDescription='" + mDescription + '\'' +
                ", isEnableCatchUp=" + isEnableCatchUp +
                ", isEnableCdvr=" + isEnableCdvr +
                ", isEnableStartOver=" + isEnableStartOver +
                ", isEnableTrickPlay=" + isEnableTrickPlay +
                ", mEndDate=" + mEndDate +
                ", mExternalId='" + mExternalId + '\'' +
                ", mId=" + mId +
                ", mImages=" + mImages +
                ", mMediaFiles=" + mMediaFiles +
                ", mName='" + mName + '\'' +
                ", mStartDate=" + mStartDate +
                ", mType=" + mType +
                ", mUpdateDate=" + mUpdateDate +
                ", mCatchBuffer=" + mCatchBuffer +
                ", isEnableRecordingPlaybackNonEntitledChannel=" + isEnableRecordingPlaybackNonEntitledChannel +
                ", mEntryId='" + mEntryId + '\'' +
                ", mExternalIds='" + mExternalIds + '\'' +
                ", mTrickPlayBuffer=" + mTrickPlayBuffer +
                ", mTypeDescription='" + mTypeDescription + '\'' +
                ", mMetas=" + mMetas +
                ", mTags=" + mTags +
                '}';

    }

    /**
     * The stored value is multiplied by 1000, so a stored 90 gives 90000, which toString passes to
     * Date as milliseconds.
     */
    public long getStartDate() {
        return mStartDate * 1000;
    }

    /**
     * Same scaling by 1000 as getStartDate.
     */
    public long getEndDate() {
        return mEndDate * 1000;
    }

    public HashMap<String, KalturaMediaMetaData> getMetas() {
        return mMetas;
    }

    public HashMap<String, KalturaMediaTagData> getTags() {
        return mTags;
    }

    /**
     * Never null: a null or empty description becomes an empty string.
     */
    public String getDescription() {
        if (TextUtils.isEmpty(mDescription))
            return "";
        return mDescription;
    }

    public String getEntryId() {
        return mEntryId;
    }

    /**
     * Precedence: a non-empty mRating from setRating, then the ParentalRating meta, then the
     * Rating meta when ParentalRating is empty.
     */
    @Nullable
    public String getParentalRating() {
        if (mRating != null && !mRating.isEmpty()) {
            return mRating;
        } else {
            String rating = getStringFromMeta("ParentalRating");
            if (TextUtils.isEmpty(rating))
                return getStringFromMeta("Rating");
            return rating;
        }
    }

    public void setRating(String rating) {
        mRating = rating;
    }

    @Nullable
    public String getGenere() {
        return getStringFromMeta("Genre");
    }

    /**
     * The whole Chapter tag list, or null when there is no such tag; getPlayingChapterTime builds
     * its times from it.
     */
    @Nullable
    public List<KalturaMediaMetaData> getChapters() {
        return getObjectsFromTags("Chapter");
    }

    @Nullable
    public List<KalturaMediaMetaData> getCategories() {
        return getObjectsFromTags("Category");
    }

    @Nullable
    @Override
    public List<KalturaMediaMetaData> getSearchTitle() {
        return getObjectsFromTags("SearchTitle");
    }

    @Nullable
    @Override
    public List<KalturaMediaMetaData> getActors() {
        return getObjectsFromTags("SearchActors");
    }

    @Nullable
    @Override
    public List<KalturaMediaMetaData> getDirectorsList() {
        return getObjectsFromTags("Directors");
    }

    @Nullable
    public String getCountry() {
        return getStringFromMeta("Country");
    }

    @Nullable
    public String getSubtitels() {
        return getStringFromMeta("Subtitle_language");
    }

    @Nullable
    public String getPpvModule() {
        return getStringFromMeta("Ppv_module");
    }

    @Nullable
    public String getColor() {
        return getStringFromMeta("Color");
    }

    @Nullable
    public String getAudio() {
        return getStringFromMeta("Audio_languages");
    }

    @Nullable
    public String getMetaAssets() {
        return getStringFromMeta("Assets");
    }

    @Nullable
    public String getMetaSubTitle() {
        return getStringFromMeta("subTitle");
    }

    /**
     * Uses the category itself as the meta key and turns an empty result into null; a null
     * category gives null without any lookup.
     */
    @Nullable
    public String getDisplayTitleByCategory(String category) {
        if (category == null)
            return null;

        String title = getStringFromMeta(category);
        return (!TextUtils.isEmpty(title)) ? title : null;
    }

    public void setDisplayTitle(String displayTitle) {
        mDisplayTitle = displayTitle;
    }

    /**
     * Falls back to the asset name when no display title was set or the one set is empty.
     */
    @Override
    public String getDisplayTitle() {
        if (TextUtils.isEmpty(mDisplayTitle))
            return getTitle();
        return mDisplayTitle;
    }

    @Nullable
    public String getMetaIsTrailer() {
        return getStringFromMeta("is_trailer");
    }

    /**
     * Case-insensitive test of the is_trailer meta against "true"; a missing key reads as an empty
     * string and gives false.
     */
    public boolean isTrailer() {
        return getMetaIsTrailer().toLowerCase().equals(Boolean.TRUE.toString().toLowerCase());
    }

    @Nullable
    public String getMetaIsAutoPlay() {
        return getStringFromMeta("auto_play");
    }

    /**
     * Exact, case-sensitive match of the Linear_channel_type meta; a missing key reads as empty
     * and gives false, and isPlayout works the same way.
     */
    public boolean isRadio() {
        if (getStringFromMeta("Linear_channel_type").equals("radio")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPlayout() {
        if (getStringFromMeta("Linear_channel_type").equals("playout")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive "true" in the auto_play meta; any exception during the lookup is caught and
     * gives false.
     */
    public boolean isAutoPlay() {
        try {
            return getMetaIsAutoPlay().equalsIgnoreCase(Boolean.TRUE.toString());
        } catch (Exception e) {
            return false;
        }
    }

    @Nullable
    public String getShowOnlyRepresentingAsset() {
        return getStringFromMeta("Show_only_representing_asset");
    }

    @Nullable
    public String getRepresentingAssetId() {
        return getStringFromMeta("Representing_asset_id");
    }

    @Nullable
    public String getEntitledPlacePerPlatform() {
        return getStringFromMeta("Entitled_place_per_platform");
    }

    @Nullable
    public String getNotEntitledPlacePerPlatform() {
        return getStringFromMeta("Not_entitled_place_per_platform");
    }

    @Nullable
    public String getAwardType() {
        return getStringFromMeta("Award_Type");
    }

    @Nullable
    public String getQuality() {
        return getStringFromMeta("Quality");
    }

    @Nullable
    public String isNew() {
        return getStringFromMeta("Is_new");
    }

    @Nullable
    public String getAwardText() {
        return getStringFromMeta("Award_Text");
    }

    @Nullable
    public String getPlaybackEndTime() {
        return getStringFromMeta("PlaybackEndDateTime");
    }

    @Nullable
    public String getCatalogStartDateTime() {
        return getStringFromMeta("CatalogStartDateTime");
    }

    @Nullable
    public String getShouldRemoveEpisodeNumber() {
        return getStringFromMeta("Remove_episode_number");
    }

    @Nullable
    public String getIsSortingOrderASC() {
        return getStringFromMeta("Sorting_order_asc");
    }

    /**
     * Returns the raw value list of the Extra_subscription_id tag as an untyped ArrayList; a
     * missing tag map or key lands in the catch and gives null.
     */
    @Nullable
    public ArrayList getExtraSubscriptions() {
        try {
            return (ArrayList) getTags().get("Extra_subscription_id").getmValue();
        } catch (Exception ex) {
            return null;
        }
    }

    @Nullable
    public String getSeasonNumber() {
        return getStringFromMeta("SeasonNumber");
    }

    /**
     * Unlike the auto-play check, this comparison is case-sensitive: only the exact text "true"
     * counts.
     */
    public boolean isProgramFromMeta() {
        return TextUtils.equals(getStringFromMeta("Is_program"), Boolean.TRUE.toString());
    }


    @Nullable
    public String getEpisodeNumber() {
        return getStringFromMeta("EpisodeNumber");
    }

    public void setSeriesId(String seriesId) {
        mSeriesId = seriesId;
    }

    /**
     * A series id set through setSeriesId takes precedence over the SeriesID meta.
     */
    @Nullable
    public String getSeriesId() {

        return mSeriesId != null ? mSeriesId : getStringFromMeta("SeriesID");
    }

    public void setmEndDate(long mEndDate) {
        this.mEndDate = mEndDate;
    }

    @Nullable
    public String getYear() {
        return getStringFromMeta("Year");
    }

    @Nullable
    public String getShortSummary() {
        return getStringFromMeta("Short_summary");

    }

    @Nullable
    public String getLongSummary() {

        return getStringFromMeta("Long_summary");
    }

    @Nullable
    public String getDuration() {
        return getStringFromMeta("Duration");
    }

    @Nullable
    public String getProgramSubTitle() {
        return getStringFromMeta("subTitle");
    }

    /**
     * Boolean.parseBoolean accepts "true" in any letter case and maps anything else, including the
     * empty string for a missing key, to false.
     */
    public boolean didRemoveEpisodeNumber() {
        try {
            return Boolean.parseBoolean(getStringFromMeta("Remove_episode_number"));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Nullable
    public String getDirectors() {
        return getStringFromMeta("Directors");
    }

    @Nullable
    public String getActors_dis() {


        return getStringFromMeta("Actors_dis");
    }

    @Nullable
    public String getDeepLinkType() {
        return getStringFromMeta("Deep_link_type");
    }


    @Nullable
    public String getDeepLink() {
        return getStringFromMeta("Deep_link");
    }

    /**
     * Wide presentation only when the presentation_type value is exactly "1".
     */
    public boolean isPresentationTypeWide() {
        return TextUtils.equals(getStringFromMeta("presentation_type"), "1");
    }

    @Nullable
    public String getShortSubscriptionId() {
        return getStringFromMeta("Short_subscription_id");
    }

    /**
     * Reads tags only, skipping metas, and returns an empty string when the tag is missing.
     */
    @Nullable
    public String getProviderFromTag() {
        return getStringFromTags("Provider");
    }

    public String getIsAdult() {
        return getStringFromMeta("Is_adult");
    }

    public String getIsITGEnabled() {
        return getStringFromMeta("ITGEnabled");
    }

    public String getLongSubscriptionId() {
        return getStringFromMeta("Long_subscription_id");
    }

    public String getExternalId() {
        return mExternalId;
    }

    /**
     * Derives one chapter's start and end from the Chapter tag through CTVTimeUtils, with one call
     * for the start and one for the end; null when the asset has no Chapter tag.
     */
    @Nullable
    public KAssetChapter getPlayingChapterTime(KMediaChapterType type) {

        if (getChapters() != null) {
            long chapterStartTime = CTVTimeUtils.getPlayingChapterSpecificTime(getChapters(), type, true);
            long chapterEndTime = CTVTimeUtils.getPlayingChapterSpecificTime(getChapters(), type, false);

            return new KAssetChapter(chapterStartTime, chapterEndTime);
        }

        return null;
    }

    public void setTypeDescription(String typeDescription) {
        mTypeDescription = typeDescription;
    }

    /**
     * Resolution order: the numeric mType mapped by KDataUtils, then mTypeDescription matched
     * against known descriptions, then UNKNOWN. Example: a type number that maps to UNKNOWN, with
     * a description equal to the SERIES description, resolves to SERIES.
     */
    @Nullable
    public KMediaType getMediaType() {

        KMediaType mediaTypeFromType = getMediaFromType();

        if (mediaTypeFromType != KMediaType.UNKNOWN) {
            return mediaTypeFromType;
        }

        KMediaType mediaType = getMediaTypeDescription();

        if (mediaType != null) {
            return mediaType;
        }

        return KMediaType.UNKNOWN;

    }

    /**
     * VOD covers MOVIE, SERIES, EPISODE and TRAILER; getMediaType is recomputed for each
     * comparison.
     */
    public boolean isVOD() {
        return (getMediaType() == KMediaType.MOVIE || getMediaType() == KMediaType.SERIES || getMediaType() == KMediaType.EPISODE || getMediaType() == KMediaType.TRAILER);

    }


    /**
     * The number is turned into its decimal string before lookup, so the default -1 is looked up
     * as "-1".
     */
    private KMediaType getMediaFromType() {
        return KDataUtils.getMediaTypeByType(String.valueOf(mType));
    }

    /**
     * Compares the description with eight media types in a fixed order and returns the first exact
     * match; any other description, or null, gives null, so types outside these eight cannot come
     * from the description.
     */
    @Nullable
    private KMediaType getMediaTypeDescription() {
        if (mTypeDescription != null) {
            if (TextUtils.equals(mTypeDescription, KMediaType.SEASON.getTypeDescription())) {
                return KMediaType.SEASON;
            }
            if (TextUtils.equals(mTypeDescription, KMediaType.MOVIE.getTypeDescription())) {
                return KMediaType.MOVIE;
            }
            if (TextUtils.equals(mTypeDescription, KMediaType.SERIES.getTypeDescription())) {
                return KMediaType.SERIES;
            }
            if (TextUtils.equals(mTypeDescription, KMediaType.PROGRAM.getTypeDescription())) {
                return KMediaType.PROGRAM;
            }
            if (TextUtils.equals(mTypeDescription, KMediaType.BANNER.getTypeDescription())) {
                return KMediaType.BANNER;
            }
            if (TextUtils.equals(mTypeDescription, KMediaType.EPISODE.getTypeDescription())) {
                return KMediaType.EPISODE;
            }
            if (TextUtils.equals(mTypeDescription, KMediaType.LINEAR.getTypeDescription())) {
                return KMediaType.LINEAR;
            }
            if (TextUtils.equals(mTypeDescription, KMediaType.CINEMA.getTypeDescription())) {
                return KMediaType.CINEMA;
            }
        }

        return null;
    }

    public void setmObjectType(String mObjectType) {
        this.mObjectType = mObjectType;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setmId(Long mId) {
        this.mId = mId;
    }

    public void setImages(List<KalturaMediaImage> mImages) {
        this.mImages = mImages;
    }

    public List<KalturaMediaImage> getImages() {
        return mImages;
    }

    public void setmMediaFiles(List<KalturaMediaFile> mMediaFiles) {
        this.mMediaFiles = mMediaFiles;
    }

    public String getBannerTitle() {
        return mBannerTitle;
    }

    public void setBannerTitle(String mBannerTitle) {
        this.mBannerTitle = mBannerTitle;
    }

    public List<KalturaMediaImage> getImagesBanner() {
        return mImagesBanner;
    }

    public void setImagesBanner(List<KalturaMediaImage> mImagesBanner) {
        this.mImagesBanner = mImagesBanner;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public Integer getType() {
        return mType;
    }


    /**
     * A null or empty status gives false; otherwise KCinemaManager decides from the status string.
     */
    public boolean isEntitled() {
        if (TextUtils.isEmpty(mPurchaseStatus))
            return false;
        return KCinemaManager.getInstance().isAssetEntitled(mPurchaseStatus);
    }

    public void setEntitled(boolean isEntitled) {
        mEntitled = isEntitled;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    /**
     * Builds test data: 1 gives a live asset, 2 a program, 3 the KalturaRecordingAssetType object
     * type, and anything else a plain media asset. The id is random in 0 to 9999, and since every
     * mock keeps mType -1, two mocks that draw the same id compare equal.
     */
    public static KalturaMediaAsset getMock(int typeOfAsset) {
        final KalturaMediaAsset kalturaMediaAsset = new KalturaMediaAsset();
        switch (typeOfAsset) {
            case 1:
                kalturaMediaAsset.setmObjectType("KalturaLiveAsset");
                break;
            case 2:
                kalturaMediaAsset.setmObjectType("KalturaProgramAsset");
                break;
            case 3:
                kalturaMediaAsset.setmObjectType("KalturaRecordingAssetType");
                break;
            default:
                kalturaMediaAsset.setmObjectType("KalturaMediaAsset");
        }

        kalturaMediaAsset.setmDescription("mock_media_asset_description");
        kalturaMediaAsset.setmId((long) (10000 * Math.random()));
        kalturaMediaAsset.setName("mock_media_asset_name");
        final ArrayList<KalturaMediaImage> mockImages = new ArrayList<>();
        mockImages.add(KalturaMediaImage.getMock());
        kalturaMediaAsset.setImages(mockImages);
        return kalturaMediaAsset;
    }


    /**
     * Each element comes from a separate getMock call, so the ids are independent random draws; a
     * zero or negative count gives an empty list.
     */
    public static ArrayList<KalturaMediaAsset> getMockList(int typeOfAsset, int amountOfMockItems) {
        final ArrayList<KalturaMediaAsset> mockKalturaMediaAssets = new ArrayList<>();
        for (int i = 0; i < amountOfMockItems; i++) {
            mockKalturaMediaAssets.add(getMock(typeOfAsset));
        }
        return mockKalturaMediaAssets;
    }

    /**
     * First value of the named tag. A missing tag map, key or value list throws inside the try and
     * yields an empty string.
     */
    @Nullable
    private String getStringFromTags(String key) {
        try {
            return getTags().get(key).getmValue().get(0).getValue();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The whole value list of the named tag, or null on any failure in the lookup.
     */
    @Nullable
    private List<KalturaMediaMetaData> getObjectsFromTags(String key) {
        try {
            return getTags().get(key).getmValue();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Central lookup for many attribute getters: the meta value when the key exists in mMetas,
     * otherwise the first tag value, otherwise an empty string. A meta that exists with a null
     * value is returned as null without consulting tags.
     */
    @Nullable
    private String getStringFromMeta(String key) {
        try {
            return getMetas().get(key).getValue();
        } catch (Exception e) {
            return getStringFromTags(key);
        }

    }

    /**
     * Computes isChannelMobileLimited once and caches the result in mMobileLimited; if the other
     * overload cached a value first, that value is returned instead.
     */
    public boolean isMobileLimited() {
        if (mMobileLimited == null)
            mMobileLimited = isChannelMobileLimited();

        return mMobileLimited;
    }

    /**
     * Limited only when the first value of the Customer_type_blacklist tag is exactly "0"; a
     * missing map, tag or value is caught and means not limited.
     */
    public boolean isChannelMobileLimited() {
        boolean isLimited = false;
        try {
            KalturaMediaTagData kalturaMediaTagData = mTags.get("Customer_type_blacklist");
            if (TextUtils.equals(kalturaMediaTagData.getmValue().get(0).getValue(), "0")) {
                isLimited = true;
            }
        } catch (Exception e) {
        }
        return isLimited;
    }

    /**
     * Applies only when KalturaSessionManager reports isMobileLight; otherwise it returns false
     * without touching the cache. A cached value is reused; otherwise KDataUtils checks the
     * provider tag against the allowed categories and the answer is cached. A failure prints the
     * stack trace and returns false, leaving the cache empty so a later call retries.
     */
    public boolean isMobileLimited(ArrayList<String> kdnAllowedCategories) {
        if (KalturaSessionManager.getInstance().isMobileLight()) {
            if (mMobileLimited != null)
                return mMobileLimited;
            try {
                final String providerFromTag = getProviderFromTag();
                ArrayList<String> s = new ArrayList<>();
                s.add(providerFromTag);
                mMobileLimited = KDataUtils.isStudioTitlesAreBlockedKaltura(s, kdnAllowedCategories);
                return mMobileLimited;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isDidReachProgramLimitFuturePrograms() {
        return mDidReachProgramLimitFuturePrograms;
    }

    public void setDidReachProgramLimitFuturePrograms(boolean mDidReachProgramLimitFuturePrograms) {
        this.mDidReachProgramLimitFuturePrograms = mDidReachProgramLimitFuturePrograms;
    }

    public boolean isDidReachProgramLimitPastPrograms() {
        return mDidReachProgramLimitPastPrograms;
    }

    public void setDidReachProgramLimitPastPrograms(boolean mDidReachProgramLimitPastPrograms) {
        this.mDidReachProgramLimitPastPrograms = mDidReachProgramLimitPastPrograms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass state, then each field in the order the Parcel constructor reads them,
     * so the two must change together. Nullable numbers go through writeValue, which keeps null,
     * and booleans are written as single bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(error, flags);
        dest.writeLong(mCreateDate);
        dest.writeString(mDescription);
        dest.writeByte(isEnableCatchUp ? (byte) 1 : (byte) 0);
        dest.writeByte(isEnableCdvr ? (byte) 1 : (byte) 0);
        dest.writeByte(isEnableStartOver ? (byte) 1 : (byte) 0);
        dest.writeByte(isEnableTrickPlay ? (byte) 1 : (byte) 0);
        dest.writeLong(mEndDate);
        dest.writeString(mExternalId);
        dest.writeValue(mId);
        dest.writeTypedList(mImages);
        dest.writeTypedList(mMediaFiles);
        dest.writeString(mName);
        dest.writeLong(mStartDate);
        dest.writeInt(mType);
        dest.writeLong(mUpdateDate);
        dest.writeInt(mCatchBuffer);
        dest.writeByte(isEnableRecordingPlaybackNonEntitledChannel ? (byte) 1 : (byte) 0);
        dest.writeString(mEntryId);
        dest.writeString(mExternalIds);
        dest.writeInt(mTrickPlayBuffer);
        dest.writeString(mTypeDescription);
        dest.writeSerializable(mMetas);
        dest.writeSerializable(mTags);
        dest.writeString(crid);
        dest.writeValue(epgChannelId);
        dest.writeString(epgId);
        dest.writeString(status);
        dest.writeValue(linearAssetId);
        dest.writeValue(relatedMediaId);
        dest.writeString(mRecordingType);
        dest.writeString(mRecordId);
        dest.writeByte(mIsBanner ? (byte) 1 : (byte) 0);
        // A byte cannot carry null, so "not yet computed" is written as 2. The reading
        // constructor then restores it as null.
        if (mMobileLimited != null) {
            dest.writeByte(mMobileLimited ? (byte) 1 : (byte) 0);
        } else {
            dest.writeByte((byte) 2);
        }
        dest.writeByte(mEntitled ? (byte) 1 : (byte) 0);
        dest.writeString(mRemainingTime);
        dest.writeFloat(mPrice);
        dest.writeByte(isFake ? (byte) 1 : (byte) 0);
        dest.writeString(mPurchaseStatus);
        dest.writeString(mPpvModuleId);
        dest.writeString(mPackageId);
        dest.writeString(mSeriesId);
        dest.writeString(mRecordingStatus);
        dest.writeString(mRating);
        dest.writeInt(mRecordingPosition);
        dest.writeByte(mDidReachProgramLimitFuturePrograms ? (byte) 1 : (byte) 0);
        dest.writeByte(mDidReachProgramLimitPastPrograms ? (byte) 1 : (byte) 0);
        dest.writeInt(mMostWatchedSortOrder);
        dest.writeString(mDisplayTitle);
    }


    /**
     * The proxy error held by this response, parcelled along with the rest of the asset.
     */
    @Override
    public AbsKalturaError getError() {
        return error;
    }

    public String getAudioType() {
        return getStringFromMeta("Audio_type");
    }

    /**
     * Only LINEAR and PACKAGE assets can report "rus". A linear asset first compares the first
     * Referenced_collection_id tag value with the configured Russian subscription name, and an
     * exception while reading it returns an empty string at once. When there is no match, or no
     * such tag, it continues to the package check. Any other type, or no match, gives an empty
     * string.
     */
    public String getLanguage() {

        switch (getMediaType()) {
            case LINEAR: {
                if (getObjectsFromTags(referenced_collection_id) != null) {
                    try {
                        if (TextUtils.equals(getObjectsFromTags(referenced_collection_id).get(0).getValue(),
                                KCustomConfigManager.getInstance().getRussianSubscriptionName())) {
                            return "rus";
                        }
                    } catch (Exception e) {
                        return "";
                    }
                }
                // falls through to the package check
            }
            case PACKAGE: {
                // Case-sensitive substring test against the Russian constant; getExternalId must
                // be non-null here.
                if (getExternalId().contains(Russian)) {
                    return "rus";
                }
            }
            default: {
                return "";
            }
        }

    }

    /**
     * Merges into the existing map, with incoming keys replacing existing ones; mMetas must
     * already be non-null, as no map is created here.
     */
    public void addMetas(HashMap<String, KalturaMediaMetaData> metas) {
        mMetas.putAll(metas);
    }

    public void setBeingWatched(boolean value) {
        mBeingWatched = value;
    }

    /**
     * Uses the recording id for recordings and the asset id otherwise as the key into the
     * continue-watching state.
     */
    public boolean isBeingWatched() {
        // get from last watch manger last played id unfilter
       return KContinueWatchManager.getInstance().isLastWatchedUnfilter(isRecord()? getRecordId() : getId());
    }

    public String getLegalRemarks() {
        return getStringFromMeta("LegalRemarks");
    }

    public String getMobileDisclaimer() {
        return getStringFromMeta("MobileDisclaimer");
    }
}
