/*
 * Gson fills one error popup's texts, button labels, button, back and timeout actions, screen type
 * and error code from same-named JSON keys. Every field is read-only except screenType, which
 * setScreenType can overwrite after parsing. The numeric fields are boxed Integers, so a missing
 * key leaves null rather than 0. timeoutTime arrives as text that a caller must parse itself.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the updated errors configuration: the texts, buttons and actions of an error
 * dialog, and which dialog shows it (screenType 1 full screen, 2 the other layout).
 */
public class ErrorUpdatedPopup {

    @SerializedName("title")
    private String title;
    @SerializedName("firstLine")
    private String firstLine;
    @SerializedName("secondLine")
    private String secondLine;
    @SerializedName("thirdLine")
    private String thirdLine;
    @SerializedName("bottomText")
    private String bottomText;
    /**
     * Boxed, so a missing key stays null; assigning getScreenType() to an int then throws
     * NullPointerException.
     */
    @SerializedName("screenType")
    private Integer screenType;
    /**
     * Also boxed: an absent errorCode reads as null, not 0, so check for null or compare with
     * equals.
     */
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("topTextA")
    private String topTextA;
    @SerializedName("topTextB")
    private String topTextB;
    @SerializedName("topTextC")
    private String topTextC;
    @SerializedName("errorTextA")
    private String errorTextA;
    @SerializedName("errorTextB")
    private String errorTextB;
    @SerializedName("errorTextC")
    private String errorTextC;
    @SerializedName("bottomTextA")
    private String bottomTextA;
    @SerializedName("bottomTextB")
    private String bottomTextB;
    @SerializedName("buttonTextA")
    private String buttonTextA;
    @SerializedName("buttonTextB")
    private String buttonTextB;
    @SerializedName("buttonActionA")
    private String buttonActionA;
    @SerializedName("buttonActionB")
    private String buttonActionB;
    /**
     * Action strings are kept exactly as received; nothing here checks them against a known set.
     */
    @SerializedName("backAction")
    private String backAction;
    @SerializedName("timeoutAction")
    private String timeoutAction;
    /**
     * Kept as a String although it names a time; a caller must convert it, and an empty or
     * non-numeric value fails there, not here.
     */
    @SerializedName("timeoutTime")
    private String timeoutTime;

    public String getTitle() {
        return title;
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

    public String getBottomText() {
        return bottomText;
    }

    public Integer getScreenType() {
        return screenType;
    }

    /**
     * The only setter, letting code choose the layout after Gson has filled the object.
     */
    public void setScreenType(Integer screenType) {
        this.screenType = screenType;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getTopTextA() {
        return topTextA;
    }

    public String getTopTextB() {
        return topTextB;
    }

    public String getTopTextC() {
        return topTextC;
    }

    public String getErrorTextA() {
        return errorTextA;
    }

    public String getErrorTextB() {
        return errorTextB;
    }

    public String getErrorTextC() {
        return errorTextC;
    }

    public String getBottomTextA() {
        return bottomTextA;
    }

    public String getBottomTextB() {
        return bottomTextB;
    }

    public String getButtonTextA() {
        return buttonTextA;
    }

    public String getButtonTextB() {
        return buttonTextB;
    }

    public String getButtonActionA() {
        return buttonActionA;
    }

    public String getButtonActionB() {
        return buttonActionB;
    }

    public String getBackAction() {
        return backAction;
    }

    public String getTimeoutAction() {
        return timeoutAction;
    }

    public String getTimeoutTime() {
        return timeoutTime;
    }
}
