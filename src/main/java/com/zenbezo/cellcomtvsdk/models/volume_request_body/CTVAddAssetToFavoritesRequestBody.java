/*
 * Bundles a list of key-value entity maps with a user id into one plain object, with public fields
 * set straight from the constructor.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.ArrayList;
import java.util.HashMap;

public class CTVAddAssetToFavoritesRequestBody {
    public ArrayList<HashMap<String, Object>> Entities;
    public String UserId;

    public CTVAddAssetToFavoritesRequestBody(ArrayList<HashMap<String, Object>> entities, String userId) {
        Entities = entities;
        UserId = userId;
    }
}
