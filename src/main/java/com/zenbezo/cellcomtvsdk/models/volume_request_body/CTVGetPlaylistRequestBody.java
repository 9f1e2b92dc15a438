/*
 * A map pre-filled with one "id" entry holding the given string, used as a request body.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVGetPlaylistRequestBody extends HashMap<String, Object> {
    public CTVGetPlaylistRequestBody(String id) {
        super();
        put("id", id);
    }
}
