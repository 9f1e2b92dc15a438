/*
 * A map pre-filled with a fixed set of request fields. It takes no arguments, so every instance
 * carries identical values, including a session ticket string and a requestfrom/requestto span of
 * 1 to 40.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import java.util.HashMap;

public class CTVRadioStationRequestBody extends HashMap<String, Object> {
    public CTVRadioStationRequestBody() {
        put("ApplicationKey", "MusicVolume");
        put("MSISDN", "");
        put("SessionTicket", "YOUR_SESSION_TICKET");
        put("channelid", 37);
        put("clientid", "sdk");
        put("languageid", 1);
        put("orderby", "Name");
        put("requestfrom", 1);
        put("requestto", 40);
        put("sourceip", "127.0.0.1");
        put("usergik", 0);
        put("wstype", "csp");
    }
}
