/*
 * Base for request payloads sent to the Kaltura API, holding an API version, the ks value, an
 * optional filter and pager of the bound types, a language and a client tag. Every constructor
 * ends up in the two-string constructor, which is the only place the client tag is built. The
 * forms without apiVersion and ks take both from the KalturaSessionManager singleton through the
 * no-argument constructor, and then set the filter or pager afterwards.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;

public abstract class AbsKalturaRequestBody<F extends AbsKalturaFilter, P extends AbsKalturaPager> {

    private String apiVersion;
    private String ks;
    private F filter;
    private P pager;
    private String language;
    private String clientTag;

    public AbsKalturaRequestBody() {

        // Both values are read once, when the object is built, so a ks that changes later in the
        // session manager reaches this body only through setKs or setApiVersion.
        this(KalturaSessionManager.getInstance().getApiVersion(), KalturaSessionManager.getInstance().getKs());
    }

    public AbsKalturaRequestBody(String apiVersion, String ks) {
        this.apiVersion = apiVersion;
        this.ks = ks;
        // Builds the tag as the app version code, a hyphen, then "AndroidTV" when the client type
        // equals CTVClientType.TV and "Android" otherwise; code 42 on a TV gives "42-AndroidTV".
        // getClientType() must not return null, because equals is called on it.
        clientTag = CellcomTvSDK.getAppVersionCode() + "-" + (CellcomTvSDK.getClientType().equals(CTVClientType.TV) ? "AndroidTV" : "Android");
    }

    public AbsKalturaRequestBody(String apiVersion, String ks, F filter) {
        this(apiVersion, ks);
        this.filter = filter;
    }

    public AbsKalturaRequestBody(String apiVersion, String ks, F filter, P pager) {
        this(apiVersion, ks);
        this.filter = filter;
        this.pager = pager;
    }

    /**
     * this() runs first and fills apiVersion, ks and clientTag from the session manager; the
     * filter is assigned after it, and the pager stays null.
     */
    public AbsKalturaRequestBody(F filter) {
        this();
        this.filter = filter;
    }

    public AbsKalturaRequestBody(P pager) {
        this();
        this.pager = pager;
    }

    public AbsKalturaRequestBody(F filter, P pager) {
        this();
        this.filter = filter;
        this.pager = pager;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getKs() {
        return ks;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public F getFilter() {
        return filter;
    }

    public void setFilter(F filter) {
        this.filter = filter;
    }

    public P getPager() {
        return pager;
    }

    public void setPager(P pager) {
        this.pager = pager;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * No constructor sets the language, so it stays null until this setter is called.
     */
    public void setLanguage(String language) {
        this.language = language;
    }
}
