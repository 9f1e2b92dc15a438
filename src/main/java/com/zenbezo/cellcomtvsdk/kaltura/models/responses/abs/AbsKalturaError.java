/*
 * Carries a server error's code and message, which can come from the constructor, from Gson or
 * from a Parcel. The Parcel constructor reads back exactly what writeToParcel wrote, superclass
 * fields first and then code and message, so the two must change together. toString gives a
 * one-line text form.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaObject;

/**
 * Error object the server puts in "result.error" (objectType KalturaAPIException).
 */
public class AbsKalturaError extends KalturaObject {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public AbsKalturaError(String objectType, String code, String message) {
        super(objectType);
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(code);
        dest.writeString(message);
    }

    /**
     * Order must match writeToParcel: super(in) consumes the superclass fields before code and
     * message are read.
     */
    protected AbsKalturaError(Parcel in) {
        super(in);
        code = in.readString();
        message = in.readString();
    }

    public static final Parcelable.Creator<AbsKalturaError> CREATOR = new Parcelable.Creator<AbsKalturaError>() {
        @Override
        public AbsKalturaError createFromParcel(Parcel source) {
            return new AbsKalturaError(source);
        }

        @Override
        public AbsKalturaError[] newArray(int size) {
            return new AbsKalturaError[size];
        }
    };

    @Override
    public String toString() {
        // Null fields print as the word null, for example code=null.
        return "AbsKalturaError{code=" + code + ", message=" + message + '}';
    }
}
