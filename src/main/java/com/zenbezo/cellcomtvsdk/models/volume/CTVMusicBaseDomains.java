/*
 * Holds service address strings that Gson reads from a JSON object, one field per key such as
 * "search_url" or "auth_url". Each of the sixteen fields has a getter and a setter. Nothing here
 * validates, joins or defaults the values: a missing key or JSON null leaves the field null, and a
 * setter simply replaces whatever Gson parsed.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import com.google.gson.annotations.SerializedName;

public class CTVMusicBaseDomains {

    @SerializedName("promotions_url")
    private String promotions_url;

    @SerializedName("search_url")
    private String search_url;

    @SerializedName("gettoken_url")
    private String gettoken_url;

    @SerializedName("versioncheck_url")
    private String versioncheck_url;

    @SerializedName("favorites_url")
    private String favorites_url;

    @SerializedName("offline_url")
    private String offline_url;


    @SerializedName("history_url")
    private String history_url;

    @SerializedName("localization_url")
    private String localization_url;

    @SerializedName("statistics_url")
    private String statistics_url;

    @SerializedName("deeplink_url")
    private String deeplink_url;

    @SerializedName("imageresize_url")
    private String imageresize_url;

    @SerializedName("auth_url")
    private String auth_url;

    @SerializedName("offers_url")
    private String offers_url;

    @SerializedName("system_messages_url")
    private String system_messages_url;

    @SerializedName("regulation_response_url")
    private String regulation_response_url;

    /**
     * This is the last key in the class. A new address needs its own field, annotation and
     * accessor pair here, since nothing else in this class lists the keys.
     */
    @SerializedName("paypal_return_url")
    private String paypal_return_url;

    /**
     * Getters hand back the stored string as is, so callers must expect null for any key missing
     * from the parsed JSON.
     */
    public String getPromotions_url() {
        return promotions_url;
    }

    /**
     * The object is mutable and shared by reference, so a value set here is seen by every holder
     * of this instance.
     */
    public void setPromotions_url(String promotions_url) {
        this.promotions_url = promotions_url;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }

    public String getGettoken_url() {
        return gettoken_url;
    }

    public void setGettoken_url(String gettoken_url) {
        this.gettoken_url = gettoken_url;
    }

    public String getVersioncheck_url() {
        return versioncheck_url;
    }

    public void setVersioncheck_url(String versioncheck_url) {
        this.versioncheck_url = versioncheck_url;
    }

    public String getFavorites_url() {
        return favorites_url;
    }

    public void setFavorites_url(String favorites_url) {
        this.favorites_url = favorites_url;
    }

    public String getOffline_url() {
        return offline_url;
    }

    public void setOffline_url(String offline_url) {
        this.offline_url = offline_url;
    }

    public String getHistory_url() {
        return history_url;
    }

    public void setHistory_url(String history_url) {
        this.history_url = history_url;
    }

    public String getLocalization_url() {
        return localization_url;
    }

    public void setLocalization_url(String localization_url) {
        this.localization_url = localization_url;
    }

    public String getStatistics_url() {
        return statistics_url;
    }

    public void setStatistics_url(String statistics_url) {
        this.statistics_url = statistics_url;
    }

    public String getDeeplink_url() {
        return deeplink_url;
    }

    public void setDeeplink_url(String deeplink_url) {
        this.deeplink_url = deeplink_url;
    }

    public String getImageresize_url() {
        return imageresize_url;
    }

    public void setImageresize_url(String imageresize_url) {
        this.imageresize_url = imageresize_url;
    }

    public String getAuth_url() {
        return auth_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    public String getOffers_url() {
        return offers_url;
    }

    public void setOffers_url(String offers_url) {
        this.offers_url = offers_url;
    }

    public String getSystem_messages_url() {
        return system_messages_url;
    }

    public void setSystem_messages_url(String system_messages_url) {
        this.system_messages_url = system_messages_url;
    }

    public String getRegulation_response_url() {
        return regulation_response_url;
    }

    public void setRegulation_response_url(String regulation_response_url) {
        this.regulation_response_url = regulation_response_url;
    }

    public String getPaypal_return_url() {
        return paypal_return_url;
    }

    /**
     * Like every setter here, it accepts null or empty strings without any check.
     */
    public void setPaypal_return_url(String paypal_return_url) {
        this.paypal_return_url = paypal_return_url;
    }
}
