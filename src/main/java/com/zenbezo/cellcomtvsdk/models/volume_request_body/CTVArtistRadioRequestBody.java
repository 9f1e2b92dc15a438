/*
 * A map body that always holds an artist id under "id" and a page size under "pageLimit".
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVArtistRadioRequestBody extends HashMap<String, Object> {

    public CTVArtistRadioRequestBody(String artistId, int pageLimit) {
        put("id", artistId);
        put("pageLimit", pageLimit);
    }
}
