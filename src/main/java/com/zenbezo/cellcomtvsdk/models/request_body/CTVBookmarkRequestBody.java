/*
 * Carries a video-on-demand id and a bookmark position, with the view type fixed to "VIEW".
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

public class CTVBookmarkRequestBody {
    private String vodId;
    private long bookmark;
    private String viewType;

    public CTVBookmarkRequestBody(String vodId, long bookmark) {
        this.vodId = vodId;
        this.bookmark = bookmark;

        // Hard-coded rather than taken as a parameter, so every bookmark body built here reports
        // the "VIEW" type.
        this.viewType = "VIEW";
    }
}
