/*
 * Options object whose object type is always "KalturaPlaybackContextOptions", passed to the
 * KalturaObject constructor. The fields are private with no getters, so they are reached only
 * through serialization.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

public class ContextData extends KalturaObject {

    private String context;
    private String urlType;
    private String assetFileIds;
    private String mediaProtocol;

    /**
     * mediaProtocol is set to "http" here and in the two-argument constructor.
     */
    public ContextData(String context) {
        super("KalturaPlaybackContextOptions");
        this.context = context;
        this.mediaProtocol = "http";
    }

    public ContextData(String context, String urlType) {
        super("KalturaPlaybackContextOptions");
        this.context = context;
        this.urlType = urlType;
        this.mediaProtocol = "http";
    }

    /**
     * This constructor leaves mediaProtocol null, unlike the other two, and sets assetFileIds as
     * given.
     */
    public ContextData(String context, String urlType, String assetFileIds) {
        super("KalturaPlaybackContextOptions");
        this.context = context;
        this.urlType = urlType;
        this.assetFileIds = assetFileIds;
    }
}
