/*
 * A map body carrying a numeric id and a page size, both stored as boxed integers.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVGenrePlayAllRequestBody extends HashMap<String, Object> {
    public CTVGenrePlayAllRequestBody(int id, int pageLimit) {
        put("id", id);
        put("pageLimit", pageLimit);
    }
}
