/*
 * Builds a detached response profile that holds one related "suppress" profile. That profile's
 * filter is a KalturaAssetHistorySuppressFilter given its object type string. There are no
 * getters, so the contents are reached only by serializing the object.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaAssetHistoryFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaAssetHistorySuppressFilter;

import java.util.ArrayList;

public class AssetHistoryResponseProfile {

    private String objectType;

    private ArrayList<AssetHistoryRelatedProfile> relatedProfiles;

    public AssetHistoryResponseProfile() {
        objectType = "KalturaDetachedResponseProfile";
        relatedProfiles = new ArrayList<>();
        KalturaAssetHistoryFilter filter = new KalturaAssetHistoryFilter("KalturaAssetHistorySuppressFilter");
        // The related profile gets a new suppress filter of its own. The local filter built on the
        // line above is not attached to anything.
        AssetHistoryRelatedProfile relatedProfile = new AssetHistoryRelatedProfile(new KalturaAssetHistorySuppressFilter("KalturaAssetHistorySuppressFilter"));
        relatedProfiles.add(relatedProfile);
    }
}
