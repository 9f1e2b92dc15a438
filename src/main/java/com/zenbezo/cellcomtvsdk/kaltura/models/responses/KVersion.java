/*
 * Version configuration entry read by Gson. It holds an id, the app name, client version, platform
 * and partner ids, a force-update flag, a default flag, a group configuration id, an external push
 * id and a type. It does not extend KalturaObject and declares no constructor, so it carries no
 * object type. Every field has a setter as well as a getter.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KVersion
{
    @SerializedName("id")
    private String mId;

    /**
     * Keys here are snake_case or all lowercase, such as "is_default" and "clientversion", so a
     * renamed JSON key must be matched exactly in the annotation.
     */
    @SerializedName("is_default")
    private boolean mIsDefault;

    @SerializedName("group_configuration_id")
    private String mGroupConfigurationId;

    @SerializedName("appname")
    private String mAppName;

    @SerializedName("clientversion")
    private String mClientVersion;

    /**
     * Reads as false when "isforceupdate" is absent, since Gson leaves the primitive default.
     */
    @SerializedName("isforceupdate")
    private boolean mIsForceUpdate;

    /**
     * An int, so a non-numeric "platform" value in the JSON makes Gson parsing fail.
     */
    @SerializedName("platform")
    private int mPlatform;

    /**
     * An int, so a non-numeric "partnerid" value in the JSON makes Gson parsing fail.
     */
    @SerializedName("partnerid")
    private int mPartnerId;

    @SerializedName("external_push_id")
    private String mExternalPushId;

    @SerializedName("type")
    private String mType;

    public String getId()
    {
        return mId;
    }

    public void setId(String id)
    {
        this.mId = id;
    }

    public boolean isDefault()
    {
        return mIsDefault;
    }

    public void setDefault(boolean isDefault)
    {
        mIsDefault = isDefault;
    }

    public String getGroupConfigurationId()
    {
        return mGroupConfigurationId;
    }

    public void setGroupConfigurationId(String groupConfigurationId)
    {
        this.mGroupConfigurationId = groupConfigurationId;
    }

    public String getAppName()
    {
        return mAppName;
    }

    public void setAppName(String appName)
    {
        this.mAppName = appName;
    }

    public String getClientVersion()
    {
        return mClientVersion;
    }

    public void setClientVersion(String clientVersion)
    {
        this.mClientVersion = clientVersion;
    }

    public boolean isForceUpdate()
    {
        return mIsForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate)
    {
        mIsForceUpdate = forceUpdate;
    }

    public int getPlatform()
    {
        return mPlatform;
    }

    public void setPlatform(int platform)
    {
        this.mPlatform = platform;
    }

    public int getPartnerId()
    {
        return mPartnerId;
    }

    public void setPartnerId(int partnerId)
    {
        mPartnerId = partnerId;
    }

    public String getExternalPushId()
    {
        return mExternalPushId;
    }

    public void setExternalPushId(String externalPushId)
    {
        mExternalPushId = externalPushId;
    }

    public String getType()
    {
        return mType;
    }

    public void setType(String type)
    {
        mType = type;
    }
}
