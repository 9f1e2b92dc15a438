/*
 * Channel attributes that Gson maps from JSON: string fields, three boolean flags, and two keys,
 * "4K" and "4k", that differ only in case and feed one is4K answer. Getters return the values as
 * read, and is4K is true when either key holds exactly "STG". Parcelling writes the string fields
 * in a fixed order that the Parcel constructor reads back in the same order. CREATOR lets Android
 * rebuild instances from a Parcel.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CTVChannelAttributes implements Parcelable {

    @SerializedName(value = "channelName")
    private String channelName;

    @SerializedName(value = "channelDescription")
    private String channelDescription;

    @SerializedName(value = "channelIcon")
    private String channelIcon;

    @SerializedName(value = "channelRating")
    private String channelRating;

    @SerializedName(value = "schedulerChannelId")
    private String schedulerChannelId;

    @SerializedName(value = "channelGroup")
    private String channelGroup;

    @SerializedName(value = "parentChannelId")
    private String parentChannelId;

    @SerializedName(value = "concurrency")
    private String concurrency;

    @SerializedName(value = "SubtitlesStream")
    private String subtitlesStream;

    @SerializedName(value = "SCREENS")
    private String screens;

    @SerializedName(value = "BlockBackscroll")
    private boolean BlockBackscroll;

    @SerializedName(value = "BlockRecordings")
    private boolean BlockRecordings;

    /**
     * The JSON may carry this flag under either casing, so each key gets its own field and is4K
     * combines them.
     */
    @SerializedName(value = "4K")
    private String is4K_1;

    @SerializedName(value = "4k")
    private String is4K_2;

    /**
     * Read by isMobileLimited, which CTVChannelItem consults when its attributes are present.
     */
    @SerializedName(value = "MobileLimited")
    private boolean mMobileLimited;

    @SerializedName(value = "studio")
    private String studio;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelRating() {
        return channelRating;
    }

    public String getSchedulerChannelId() {
        return schedulerChannelId;
    }

    public String getChannelGroup() {
        return channelGroup;
    }

    public String getParentChannelId() {
        return parentChannelId;
    }

    public String getConcurrency() {
        return concurrency;
    }

    public String getSubtitlesStream() {
        return subtitlesStream;
    }

    public String getScreens() {
        return screens;
    }

    public boolean isBlockBackscroll() {
        return BlockBackscroll;
    }

    public boolean isBlockRecordings() {
        return BlockRecordings;
    }

    /**
     * Compares case-sensitively and treats null as false, so "stg" gives false.
     */
    private boolean is4K_1() {
        return is4K_1 != null && is4K_1.equals("STG");
    }

    private boolean is4K_2() {
        return is4K_2 != null && is4K_2.equals("STG");
    }

    /**
     * True when either key holds "STG". For example, with "4K" absent and "4k" equal to "STG", the
     * second check decides.
     */
    public boolean is4K() {
        return is4K_1() || is4K_2();
    }

    public boolean isMobileLimited() {
        return mMobileLimited;
    }

    public String getStudio() {
        return studio;
    }

    /**
     * Zero, meaning no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract with the Parcel constructor. Adding or moving a field means
     * changing both together, or every later read lands on the wrong field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.channelName);
        out.writeString(this.channelDescription);
        out.writeString(this.channelIcon);
        out.writeString(this.channelRating);
        out.writeString(this.schedulerChannelId);
        out.writeString(this.channelGroup);
        out.writeString(this.parentChannelId);
        out.writeString(this.concurrency);
        out.writeString(this.subtitlesStream);
        out.writeString(this.screens);
        out.writeString(this.studio);
        out.writeString(this.is4K_1);
        out.writeString(this.is4K_2);
    }

    /**
     * Parcel.readParcelable uses this, as CTVChannelItem's Parcel constructor does, to rebuild
     * attributes.
     */
    public static final Parcelable.Creator<CTVChannelAttributes> CREATOR = new Parcelable.Creator<CTVChannelAttributes>() {
        @Override
        public CTVChannelAttributes createFromParcel(Parcel source) {
            return new CTVChannelAttributes(source);
        }

        @Override
        public CTVChannelAttributes[] newArray(int size) {
            return new CTVChannelAttributes[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote, ending with studio and then the two 4K
     * strings.
     */
    protected CTVChannelAttributes(Parcel in) {
        this.channelName = in.readString();
        this.channelDescription = in.readString();
        this.channelIcon = in.readString();
        this.channelRating = in.readString();
        this.schedulerChannelId = in.readString();
        this.channelGroup = in.readString();
        this.parentChannelId = in.readString();
        this.concurrency = in.readString();
        this.subtitlesStream = in.readString();
        this.screens = in.readString();
        this.studio = in.readString();
        this.is4K_1 = in.readString();
        this.is4K_2 = in.readString();
    }
}
