/*
 * DRM entry of a playback source. Gson fills the license URL and scheme, and Parcelable lets the
 * entry pass between Android components. writeToParcel writes the parent's fields first and then
 * the two strings, and the Parcel constructor reads them back in the same order through super(in)
 * and two readString calls. Any added field must go into both methods at the same position.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KResponseDRM extends KalturaObject implements Parcelable {
    @SerializedName("licenseURL")
    private String mLicenseURL;

    @SerializedName("scheme")
    private String mScheme;

    public String getLicenseURL() {
        return mLicenseURL;
    }

    public void setLicenseURL(String mLicenseURL) {
        this.mLicenseURL = mLicenseURL;
    }

    public String getScheme() {
        return mScheme;
    }

    public void setmScheme(String mScheme) {
        this.mScheme = mScheme;
    }


    @Override
    public String toString() {
        return "KResponseDRM{" +
                "mObjectType='" + mObjectType + '\'' +
                ", mLicenseURL='" + mLicenseURL + '\'' +
                ", mScheme='" + mScheme + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must come first, because the Parcel constructor calls super(in)
        // before reading this class's strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mLicenseURL);
        dest.writeString(this.mScheme);
    }

    protected KResponseDRM(Parcel in) {
        super(in);
        this.mLicenseURL = in.readString();
        this.mScheme = in.readString();
    }

    /**
     * Used by Parcel readers, including KResponseSource when it rebuilds its DRM list, to create
     * single entries and arrays of this type.
     */
    public static final Parcelable.Creator<KResponseDRM> CREATOR = new Parcelable.Creator<KResponseDRM>() {
        @Override
        public KResponseDRM createFromParcel(Parcel source) {
            return new KResponseDRM(source);
        }

        @Override
        public KResponseDRM[] newArray(int size) {
            return new KResponseDRM[size];
        }
    };
}
