/*
 * A map body holding the user id, the page size and a sort-direction flag.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVRecentlyPlayedRequestBody extends HashMap<String, Object> {
    public CTVRecentlyPlayedRequestBody(String userId, int pageLimit, boolean isAscending) {
        put("userId", userId);
        put("pageLimit", pageLimit);
        // The flag is stored as the text "true" or "false", not as a boolean value.
        if (isAscending)
            put("isAscending", "true");
        else
            put("isAscending", "false");
    }
}
