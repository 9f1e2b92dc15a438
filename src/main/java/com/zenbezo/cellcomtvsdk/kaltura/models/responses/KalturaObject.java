/*
 * Base for response models, holding the "objectType" field and the Parcelable code that subclasses
 * build on. Its writeToParcel puts only the object type into the parcel, and the Parcel
 * constructor reads it back. Subclasses such as KalturaMediaFile and KalturaEntitledAsset call
 * these first, then add their own fields in matching order.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KalturaObject implements Parcelable {

    @SerializedName("objectType")
    protected String mObjectType;

    public KalturaObject(String mObjectType) {
        this.mObjectType = mObjectType;
    }

    public String getObjectType() {
        return mObjectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mObjectType);
    }

    protected KalturaObject(Parcel in) {
        this.mObjectType = in.readString();
    }

    public static final Creator<KalturaObject> CREATOR = new Creator<KalturaObject>() {
        @Override
        public KalturaObject createFromParcel(Parcel source) {
            // Builds a plain KalturaObject, so a subclass needs its own CREATOR to come back as
            // its own type with its own fields.
            return new KalturaObject(source);
        }

        @Override
        public KalturaObject[] newArray(int size) {
            return new KalturaObject[size];
        }
    };

    @Override
    public String toString() {
        // Appends Object's default toString, so the output ends with the class name and hash code
        // after the object type.
        return "objectType: " + this.mObjectType + " " + super.toString();
    }
}
