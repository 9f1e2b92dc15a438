/*
 * Request-side object for a detached response profile named "suppress" that carries a suppress
 * filter. The constructor fixes objectType and name, so only the filter varies, and no getters are
 * declared.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaAssetHistorySuppressFilter;

public class AssetHistoryRelatedProfile {

    private String objectType;
    private String name;
    private KalturaAssetHistorySuppressFilter filter;

    public AssetHistoryRelatedProfile(KalturaAssetHistorySuppressFilter filter) {
        objectType = "KalturaDetachedResponseProfile";
        name = "suppress";
        this.filter = filter;
    }
}
