/*
 * Describes a player error popup: a title, several optional text lines, up to two button labels,
 * bottom text and an optional numeric code. Gson fills it from JSON, and Parcelable lets it pass
 * between Android components. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them. getMessageLine1 and getMessageLine2 each pick the first non-empty
 * line among alternate keys, so callers need not know which key the JSON used.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KPlayerErrorPopup implements Parcelable, Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("firstText")
    private String firstText;

    @SerializedName("secondText")
    private String secondText;

    @SerializedName("firstLine")
    private String firstLine;

    @SerializedName("secondLine")
    private String secondLine;

    @SerializedName("thirdLine")
    private String thirdLine;

    @SerializedName("buttonText")
    private String buttonText;

    @SerializedName("buttonText2")
    private String buttonText2;

    @SerializedName("bottomText")
    private String bottomText;

    @SerializedName("code")
    private Integer code;

    /**
     * Reads in the same order writeToParcel writes: ten strings, then a presence byte for code,
     * then the int only when that byte is non-zero.
     */
    protected KPlayerErrorPopup(Parcel in) {
        title = in.readString();
        text = in.readString();
        firstText = in.readString();
        secondText = in.readString();
        firstLine = in.readString();
        secondLine = in.readString();
        thirdLine = in.readString();
        buttonText = in.readString();
        buttonText2 = in.readString();
        bottomText = in.readString();
        // A zero byte stands for a null code, because writeInt alone cannot carry null.
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a parcel.
     */
    public static final Creator<KPlayerErrorPopup> CREATOR = new Creator<KPlayerErrorPopup>() {
        @Override
        public KPlayerErrorPopup createFromParcel(Parcel in) {
            return new KPlayerErrorPopup(in);
        }

        @Override
        public KPlayerErrorPopup[] newArray(int size) {
            return new KPlayerErrorPopup[size];
        }
    };

    public String getTitle() {
        return title;
    }

    /**
     * Replaces each "<br>" with a newline and returns "" instead of null, e.g. "Error<br>Retry"
     * becomes "Error\nRetry". Only the exact lowercase "<br>" is replaced.
     */
    public String getText() {
        return text != null ? text.replace("<br>", "\n") : "";
    }

    public Integer getCode() {
        return code;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public String getThirdLine() {
        return thirdLine;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setButtonText(String newButtonText) {
        buttonText = newButtonText;
    }

    public String getButtonText2() {
        return buttonText2;
    }

    /**
     * Returns text, else firstLine, else firstText, taking the first that is neither null nor
     * empty, or null when all are. Unlike getText it leaves "<br>" unchanged.
     */
    public String getMessageLine1() {
        return !TextUtils.isEmpty(text) ? text : !TextUtils.isEmpty(firstLine) ? firstLine : !TextUtils.isEmpty(firstText) ? firstText : null;
    }

    /**
     * Same fallback for the second line: secondText before secondLine, null when both are null or
     * empty.
     */
    public String getMessageLine2() {
        return !TextUtils.isEmpty(secondText) ? secondText : !TextUtils.isEmpty(secondLine) ? secondLine : null;
    }

    /**
     * Nothing written holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(firstText);
        dest.writeString(secondText);
        dest.writeString(firstLine);
        dest.writeString(secondLine);
        dest.writeString(thirdLine);
        dest.writeString(buttonText);
        dest.writeString(buttonText2);
        dest.writeString(bottomText);
        // The presence byte lets the reader tell null from a value, and it must stay in step with
        // the matching check in the parcel constructor.
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
    }
}
