/*
 * A map body keyed by parent id and parent type, plus an always-present "page" and an optional
 * "pageLimit".
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVPromotionPackagesRequestBody extends HashMap<String, Object> {
    public CTVPromotionPackagesRequestBody(int parentId, String parentType, Integer pageLimit, int page) {
        put("parentId", parentId);
        put("parentType", parentType);
        // A null pageLimit omits the key rather than storing null.
        if (pageLimit != null)
            put("pageLimit", pageLimit);
        put("page", page);
    }
}
