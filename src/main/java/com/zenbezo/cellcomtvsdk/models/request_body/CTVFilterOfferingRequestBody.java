/*
 * Holds a type string and a list of asset ids, exposed only as a map for sending.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asks which of the given asset ids are still offered; the language goes along as "type".
 */
public class CTVFilterOfferingRequestBody {

    private final String mType;
    private final ArrayList<String> mAssets;

    public CTVFilterOfferingRequestBody(String type, ArrayList<String> assets) {
        mType = type;
        mAssets = assets;
    }

    /**
     * Builds a new map on every call but puts in the same list object, so later changes to the
     * caller's list show up in it; null values are stored as null.
     */
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", mType);
        map.put("assets", mAssets);
        return map;
    }
}
