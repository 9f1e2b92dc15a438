/*
 * Gson-mapped schedule for a channel, pairing a list of day entries with a list of hour ranges; a
 * list stays null when its key is absent.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CTVChannelTime {

    @SerializedName("Days")
    private ArrayList<CTVDays> days;
    @SerializedName("Hours")
    private ArrayList<CTVHours> hours;



    public ArrayList<CTVDays> getDays() {
        return days;
    }

    public ArrayList<CTVHours> getHours() {
        return hours;
    }

}
