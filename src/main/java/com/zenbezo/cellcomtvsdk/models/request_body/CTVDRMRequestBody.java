/*
 * Pairs one media type with an array of media ids for a DRM request.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

public class CTVDRMRequestBody {
    private String media_type;
    private String[] media_ids;

    /**
     * Keeps the caller's array reference, so later changes to that array show up in this body.
     */
    public CTVDRMRequestBody(String media_type, String[] media_ids) {
        this.media_type = media_type;
        this.media_ids = media_ids;
    }
}
