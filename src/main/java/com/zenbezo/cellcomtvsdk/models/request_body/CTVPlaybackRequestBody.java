/*
 * Describes a playback request for a VOD item, with mode fixed to "PLAIN", language to "he", and
 * view type chosen by whether a trailer is requested.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

public class CTVPlaybackRequestBody {
    private String vodId;
    private String mode;
    private String viewType;
    private String language;



    /**
     * Produces the same state as calling the two-argument constructor with isTrailer false.
     */
    public CTVPlaybackRequestBody(String vodId) {
        this.vodId = vodId;

        this.mode = "PLAIN";
        this.viewType = "VIEW";
        this.language = "he";
    }

    public CTVPlaybackRequestBody(String vodId, boolean isTrailer) {
        this.vodId = vodId;

        this.mode = "PLAIN";
        // A trailer yields "PREVIEW"; the full title yields "VIEW".
        this.viewType = isTrailer ? "PREVIEW" : "VIEW";
        this.language = "he";
    }

    public String getVodId() {
        return vodId;
    }

    public String getMode() {
        return mode;
    }

    public String getViewType() {
        return viewType;
    }

    public String getLanguage() {
        return language;
    }
}
