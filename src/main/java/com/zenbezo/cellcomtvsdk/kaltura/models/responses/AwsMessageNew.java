/*
 * Holds a message published over AWS IoT, parsed by Gson, together with its alert list.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Message published over AWS IoT; name "PO01" carries alerts, other names are saved as new messages.
 */
public class AwsMessageNew {

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    /**
     * Null when the JSON has no alert array.
     */
    @SerializedName("alert")
    private List<AwsAllert> alert;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<AwsAllert> getAlert() {
        return alert;
    }

    /**
     * The list is stored as given, not copied, so the caller's later changes show through
     * getAlert.
     */
    public void setAlert(List<AwsAllert> alert) {
        this.alert = alert;
    }
}
