/*
 * Holds one household device as Gson parses it from the JSON keys named in its annotations, on top
 * of the object type kept by KalturaObject. The two value constructors tag the object as
 * "KalturaHouseholdDevice", while the third takes any object type and sets nothing else. getMock
 * and getMockList build placeholder devices, so callers can work without a server response.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KalturaDevice extends KalturaObject {
    /**
     * Boxed, so a reply without this key leaves null here rather than 0.
     */
    @SerializedName("activatedOn")
    private Long activatedOn;
    @SerializedName("brandId")
    private int brandId;
    @SerializedName("name")
    private String name;
    @SerializedName("state")
    private String state;
    @SerializedName("status")
    private String status;
    @SerializedName("udid")
    private String udid;

    public KalturaDevice(Long activatedOn, int brandId, String name, String state, String status, String udid) {
        super("KalturaHouseholdDevice");
        this.activatedOn = activatedOn;
        this.brandId = brandId;
        this.name = name;
        this.state = state;
        this.status = status;
        this.udid = udid;
    }

    /**
     * Leaves activatedOn, state and status null; getActivatedOn then gives 0.
     */
    public KalturaDevice(String udid, String name, int brandId) {
        super("KalturaHouseholdDevice");
        this.udid = udid;
        this.brandId = brandId;
        this.name = name;
    }

    public KalturaDevice(String objectType) {
        super(objectType);
    }

    /**
     * 0 when no activation time was set; only the full constructor or Gson sets it.
     */
    public long getActivatedOn() {
        return activatedOn != null ? activatedOn : 0;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getUdid() {
        return udid;
    }

    public static KalturaDevice getMock() {
        // Built through the object-type constructor, so activatedOn stays null and a mock reports
        // 0 from getActivatedOn.
        KalturaDevice kalturaDevice = new KalturaDevice("KalturaHouseholdDevice");
        kalturaDevice.brandId = 2;
        kalturaDevice.name = "demo test";
        kalturaDevice.state = "activated";
        kalturaDevice.status = "ACTIVATED";
        kalturaDevice.udid = "9327f32d-5209-af5c-374d-70cc13a3ad24";
        return kalturaDevice;
    }

    public static ArrayList<KalturaDevice> getMockList(int count) {
        ArrayList<KalturaDevice> mockList = new ArrayList<>();
        // Calls getMock on each pass, so the list holds count separate but equal devices; a count
        // of 0 or less returns an empty list.
        for (int index = 0; index < count; index++) {
            mockList.add(getMock());
        }

        return mockList;
    }
}
