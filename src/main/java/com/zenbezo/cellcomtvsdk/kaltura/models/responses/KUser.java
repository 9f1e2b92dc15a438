/*
 * Profile of a user as returned by the API and filled by Gson. It covers identity and name fields,
 * contact and address data, household membership, login counters and dates, state strings, a
 * nested KUserType and a KDynamicData block. Only getters are exposed, so values come from
 * deserialization or the KalturaObject constructor.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KUser extends KalturaObject {

    /**
     * A nested object rather than a plain string; its text is read through KUserType.getValue.
     */
    @SerializedName("userType")
    private KUserType userType;
    @SerializedName("externalId")
    private String externalId;
    @SerializedName("facebookId")
    private String facebookId;
    @SerializedName("facebookToken")
    private String facebookToken;
    @SerializedName("facebookImage")
    private String facebookImage;
    /**
     * Primitive fields like this one read as 0 or false when the key is missing from the response.
     */
    @SerializedName("failedLoginCount")
    private int failedLoginCount;
    /**
     * An int, while the user's own id further down is a string.
     */
    @SerializedName("householdId")
    private int householdId;
    @SerializedName("isHouseholdMaster")
    private boolean isHouseholdMaster;
    /**
     * Dates are numeric: lastLoginDate and updateDate are ints, while createDate is a long.
     */
    @SerializedName("lastLoginDate")
    private int lastLoginDate;
    @SerializedName("phone")
    private String phone;
    /**
     * The role ids arrive as one string, not as a list.
     */
    @SerializedName("roleIds")
    private String roleIds;
    /**
     * The keys "suspensionState" and "suspentionState" map to separate fields, each with its own
     * getter. Only the key present in the response gets filled, and the other stays null.
     */
    @SerializedName("suspensionState")
    private String suspensionState;
    @SerializedName("suspentionState")
    private String suspentionState;
    @SerializedName("updateDate")
    private int updateDate;
    @SerializedName("userState")
    private String userState;
    @SerializedName("zip")
    private String zip;

    @SerializedName("firstName")
    private String firstName;
    @SerializedName("id")
    private String id;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("username")
    private String username;
    @SerializedName("address")
    private String address;
    @SerializedName("affiliateCode")
    private String affiliateCode;
    @SerializedName("city")
    private String city;
    /**
     * A primitive that reads as 0 when the response has no "countryId".
     */
    @SerializedName("countryId")
    private int countryId;
    @SerializedName("createDate")
    private long createDate;
    /**
     * A nested object that stays null when the response has no "dynamicData" key.
     */
    @SerializedName("dynamicData")
    private KDynamicData dynamicData;
    @SerializedName("email")
    private String email;

    public KUser(String ObjectType) {
        super(ObjectType);
    }

    public KUserType getUserType() {
        return userType;
    }

    public String getZip() {
        return zip;
    }

    public String getEmail() {
        return email;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFacebookImage() {
        return facebookImage;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public int getFailedLoginCount() {
        return failedLoginCount;
    }

    public int getHouseholdId() {
        return householdId;
    }

    public boolean isHouseholdMaster() {
        return isHouseholdMaster;
    }

    public int getLastLoginDate() {
        return lastLoginDate;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public String getSuspensionState() {
        return suspensionState;
    }

    public String getSuspentionState() {
        return suspentionState;
    }

    public int getUpdateDate() {
        return updateDate;
    }

    public String getUserState() {
        return userState;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }

    public String getAddress() {
        return address;
    }

    public String getAffiliateCode() {
        return affiliateCode;
    }

    public String getCity() {
        return city;
    }

    public int getCountryId() {
        return countryId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public KDynamicData getDynamicData() {
        return dynamicData;
    }
}
