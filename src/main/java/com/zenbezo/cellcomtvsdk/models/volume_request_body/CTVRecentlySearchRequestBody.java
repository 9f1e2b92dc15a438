/*
 * A map body with "userId" and "pageLimit" taken directly from the arguments and no other keys.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVRecentlySearchRequestBody extends HashMap<String, Object> {
    public CTVRecentlySearchRequestBody(String userId, int pageLimit) {
        put("userId", userId);
        put("pageLimit", pageLimit);
    }
}
