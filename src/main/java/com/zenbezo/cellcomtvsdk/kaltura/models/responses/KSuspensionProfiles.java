/*
 * Holds three suspension profile ids (partial, full and default) read by Gson from capitalised
 * keys, with the object type passed on to KalturaObject.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KSuspensionProfiles extends KalturaObject {
    /**
     * Gson matches key names case-sensitively, so these capitalised keys must match the JSON
     * exactly or the fields stay null.
     */
    @SerializedName("Partial_suspension_id")
    private String partialSuspensionId;

    @SerializedName("Full_suspension_id")
    private String fullSuspensionId;

    @SerializedName("Default_suspension_id")
    private String defaultSuspensionId;

    public KSuspensionProfiles(String ObjectType) {
        super(ObjectType);
    }

    public String getPartialSuspensionId() {
        return partialSuspensionId;
    }

    public String getFullSuspensionId() {
        return fullSuspensionId;
    }

    public String getDefaultSuspensionId() {
        return defaultSuspensionId;
    }
}
