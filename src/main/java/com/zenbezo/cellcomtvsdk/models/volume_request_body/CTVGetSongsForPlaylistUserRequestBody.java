/*
 * A map body that stores the given user id under the "id" key, not "userId", next to "pageLimit".
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVGetSongsForPlaylistUserRequestBody extends HashMap<String, Object> {
    public CTVGetSongsForPlaylistUserRequestBody(String userId, int pageLimit) {
        put("id", userId);
        put("pageLimit", pageLimit);
    }
}
