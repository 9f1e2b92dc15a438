/*
 * A map pre-filled with a single "id" entry, usable directly as a request body.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVAlbumDetailsRequestBody extends HashMap<String, Object> {
    public CTVAlbumDetailsRequestBody(String id) {
        super();
        put("id", id);
    }
}
