/*
 * A map body with "id", "page" and "pageLimit" all set from the arguments. No range checks are
 * made on the page values.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVGetSongsForAlbumRequestBody extends HashMap<String, Object> {
    public CTVGetSongsForAlbumRequestBody(String id, int page, int pageLimit) {
        super();
        put("id", id);
        put("page", page);
        put("pageLimit", pageLimit);
    }
}
