/*
 * Gson model of the client configuration result: a configuration string read from the "json" key
 * and an announcement topic, both null when their keys are absent.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class AWSGetClientConfigurationResult extends AbsKalturaResult {
    /**
     * The configuration is kept as an unparsed JSON string.
     */
    @SerializedName("json")
    private String configurationJson;
    @SerializedName("announcementTopic")
    private String announcementTopic;

    public AWSGetClientConfigurationResult(String objectType) {
        super(objectType);
    }

    public String getAnnouncementTopic() {
        return announcementTopic;
    }

    public String getConfigurationJson() {
        return configurationJson;
    }
}
