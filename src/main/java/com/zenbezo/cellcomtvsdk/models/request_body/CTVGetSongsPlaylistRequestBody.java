/*
 * Builds a playlist request as a map holding a media id and a page limit.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import java.util.HashMap;

public class CTVGetSongsPlaylistRequestBody extends HashMap<String, Object> {

    /**
     * The int pageLimit is stored boxed as an Integer under "pageLimit".
     */
    public CTVGetSongsPlaylistRequestBody(String mediaId, int pageLimit) {
        put("id", mediaId);
        put("pageLimit", pageLimit);
    }

}
