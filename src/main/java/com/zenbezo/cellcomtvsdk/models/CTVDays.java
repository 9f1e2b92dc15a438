/*
 * Gson-mapped entry for one day, holding its day number and the list of hour ranges that apply to
 * it.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CTVDays {

    @SerializedName("day")
    private int mDay;
    @SerializedName("hours")
    private ArrayList<CTVHours> hours;


    public ArrayList<CTVHours> getHours() {
        return hours;
    }

    public int getDay() {
        return mDay;
    }
}
