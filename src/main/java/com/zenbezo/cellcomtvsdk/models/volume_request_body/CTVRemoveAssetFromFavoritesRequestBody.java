/*
 * A plain object pairing a list of entity maps with a user id and a timestamp string. The
 * timestamp is stored exactly as passed, without any parsing or formatting.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.ArrayList;
import java.util.HashMap;

public class CTVRemoveAssetFromFavoritesRequestBody {
    public ArrayList<HashMap<String, Object>> Entities;
    public String UserId;
    public String TimeStamp;

    public CTVRemoveAssetFromFavoritesRequestBody(ArrayList<HashMap<String, Object>> entities, String userId, String timeStamp) {
        Entities = entities;
        UserId = userId;
        TimeStamp = timeStamp;
    }
}
