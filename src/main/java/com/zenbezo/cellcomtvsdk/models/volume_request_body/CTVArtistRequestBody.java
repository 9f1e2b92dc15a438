/*
 * A map body where "id" and "page" are always set and "pageLimit" is optional.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVArtistRequestBody extends HashMap<String, Object> {

    public CTVArtistRequestBody(String artistId, Integer pageLimit, int page) {
        put("id", artistId);
        // A null pageLimit leaves the key out entirely instead of storing a null value.
        if (pageLimit != null) {
            put("pageLimit", pageLimit);
        }
        put("page", page);
    }
}
