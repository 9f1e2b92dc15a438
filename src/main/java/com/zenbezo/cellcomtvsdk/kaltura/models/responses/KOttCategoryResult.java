/*
 * Holds one category node of a tree returned by the category API: id, name, parent id,
 * sub-categories, channels, images and dynamic data. Getters merge two JSON shapes: children or
 * childCategories for sub-nodes, and channels or unifiedChannels for channels, with the first
 * non-null list winning. Derived values come from dynamicData when it is present; otherwise the
 * component type and the title come from the name, which may hold both parts separated by a pipe.
 * Instances cross component boundaries as Parcelables: CREATOR rebuilds them through the Parcel
 * constructor, which reads fields in the order writeToParcel wrote them.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaCustomerType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;
import com.zenbezo.cellcomtvsdk.models.KChannel;
import com.zenbezo.cellcomtvsdk.models.KImages;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KOttCategoryResult extends AbsKalturaResult implements Parcelable {


    @SerializedName("isActive")
    private boolean isActive;

    @SerializedName("startDateInSeconds")
    private long startDateInSeconds;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("parentCategoryId")
    private String mParentCategoryId;

    /**
     * Alternate key for sub-categories; getChildren uses it only when mChildren is null.
     */
    @SerializedName("childCategories")
    private List<KOttCategoryResult> mChildCategories;

    @SerializedName("channels")
    private List<KChannel> mChannels;

    /**
     * Preferred source for getChildren, and also the field that setChildren replaces.
     */
    @SerializedName("children")
    private List<KOttCategoryResult> mChildren;

    /**
     * Read by getChannels only when mChannels is null.
     */
    @SerializedName("unifiedChannels")
    private List<KChannel> mUnifiedChannels;

    /**
     * Source for component type, staging content, image type, display title and user type; each
     * related getter falls back when this object or its entry is null.
     */
    @SerializedName("dynamicData")
    private KDynamicData mDynamicData;

    @SerializedName("images")
    List<KImages> mImages;

    public KOttCategoryResult(String contentTypeHeader) {
        super(contentTypeHeader);
    }


    public int getId() {
        return mId;
    }

    /**
     * Dynamic data wins; otherwise the part after the first pipe in the name is used. Any
     * exception is logged and turned into an empty string.
     */
    public String getComponentType() {
        try {
            if (mDynamicData != null && mDynamicData.getComponentType() != null) {
                return mDynamicData.getComponentType().getValue();
            } else if ((mName != null)) {
                // For "Movies | rail" this yields "rail"; a name without a pipe throws on index 1,
                // and the catch then returns "".
                return mName.split("\\|")[1].trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns the staging content value, or null when dynamic data or its entry is missing or
     * reading it throws.
     */
    public String getStagingContentId() {
        try {
            if (mDynamicData != null && mDynamicData.getStagingContent() != null) {
                return mDynamicData.getStagingContent().getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to "4x3" whenever no image type can be read.
     */
    public String getImageType() {
        try {
            if (mDynamicData != null && mDynamicData.getImageType() != null) {
                return mDynamicData.getImageType().getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "4x3";
    }

    /**
     * Returns the display title from dynamic data, or null when it is absent or reading it throws.
     */
    public String getMetaDisplayTitle() {
        try {
            if (mDynamicData != null && mDynamicData.getDisplayTitle() != null) {
                return mDynamicData.getDisplayTitle().getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getName() {
        return mName;
    }

    public String getParentCategoryId() {
        return mParentCategoryId;
    }

    /**
     * Returns mChannels if set, otherwise mUnifiedChannels, and null only when both are null.
     */
    public List<KChannel> getChannels() {
        if (mChannels != null) {
            return mChannels;
        }
        if (mUnifiedChannels != null) {
            return mUnifiedChannels;
        }
        return null;
    }

    /**
     * Takes the part before the first pipe, trimmed: "Movies | rail" gives "Movies", and a name
     * without a pipe comes back whole and trimmed.
     */
    public CharSequence getTitle() {
        return mName.split("\\|")[0].trim();
    }

    /**
     * mChildren takes priority over mChildCategories; null only when both are null.
     */
    public List<KOttCategoryResult> getChildren() {
        if (mChildren != null) {
            return mChildren;
        }
        if (mChildCategories != null) {
            return mChildCategories;
        }
        return null;
    }

    /**
     * Once set, this list hides any mChildCategories from getChildren.
     */
    public void setChildren(List<KOttCategoryResult> kromeResponse) {
        this.mChildren = kromeResponse;
    }

    /**
     * Converts the user type value to a customer type through KDataUtils, or gives UNDEFINED when
     * dynamic data or its user type is missing.
     */
    public KalturaCustomerType getCategoryType() {
        if (mDynamicData != null && mDynamicData.getUserType() != null) {
            return KDataUtils.getCustomerTypeByTypeNumber(mDynamicData.getUserType().getValue());
        }
        return KalturaCustomerType.UNDEFINED;
    }

    public List<KImages> getImages() {
        return mImages;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setParentCategoryId(String parentCategoryID) {
        mParentCategoryId = parentCategoryID;
    }

    /**
     * Seen through getChildren only while mChildren is null.
     */
    public void setChildCategories(List<KOttCategoryResult> childCategories) {
        mChildCategories = childCategories;
    }

    public void setChannels(List<KChannel> channels) {
        mChannels = channels;
    }

    public void setImages(List<KImages> images) {
        mImages = images;
    }

    public List<KChannel> getUnifiedChannels() {
        return mUnifiedChannels;
    }

    public void setUnifiedChannels(List<KChannel> unifiedChannels) {
        mUnifiedChannels = unifiedChannels;
    }

    public KDynamicData getDynamicData() {
        return mDynamicData;
    }

    public void setDynamicData(KDynamicData dynamicData) {
        mDynamicData = dynamicData;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * Builds a bare instance with an empty header, id 123 and the name "mock_category_Name". Its
     * name has no pipe, so getTitle returns the full name and getComponentType returns "".
     */
    public static KOttCategoryResult getMock() {
        KOttCategoryResult result = new KOttCategoryResult("");
        result.setId(123);
        result.setName("mock_category_Name");
        return result;
    }


    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mParentCategoryId);
        dest.writeList(getChildren());
        dest.writeList(getChannels());
        dest.writeList(this.mImages);
    }

    /**
     * Mirrors writeToParcel step by step. Sub-categories land in mChildCategories and channels in
     * mChannels, so on the receiving side getChildren and getChannels return them through their
     * fallbacks.
     */
    protected KOttCategoryResult(Parcel in) {
        super(in);
        this.mId = in.readInt();
        this.mName = in.readString();
        this.mParentCategoryId = in.readString();
        this.mChildCategories = new ArrayList<KOttCategoryResult>();
        in.readList(this.mChildCategories, KOttCategoryResult.class.getClassLoader());
        this.mChannels = new ArrayList<KChannel>();
        in.readList(this.mChannels, KChannel.class.getClassLoader());
        this.mImages = new ArrayList<KImages>();
        in.readList(this.mImages, KImages.class.getClassLoader());
    }

    /**
     * Required by Parcelable, so Android can rebuild single instances and arrays of this class
     * from a Parcel.
     */
    public static final Parcelable.Creator<KOttCategoryResult> CREATOR = new Parcelable.Creator<KOttCategoryResult>() {
        @Override
        public KOttCategoryResult createFromParcel(Parcel source) {
            return new KOttCategoryResult(source);
        }

        @Override
        public KOttCategoryResult[] newArray(int size) {
            return new KOttCategoryResult[size];
        }
    };

    public long getStartDateInSeconds() {
        return startDateInSeconds;
    }
}
