/*
 * Request body holding a fixed client type and a map of client maps, filled at construction from
 * the shared credential singleton.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.models.CTVClientMap;
import com.zenbezo.cellcomtvsdk.models.CTVEquipment;

import java.util.HashMap;
import java.util.Map;

public class CTVSetEquipmentRequestBody
{
    private String caClientType = "VCAS";
    private Map<String, CTVClientMap> clientMap = new HashMap<>();

    public CTVSetEquipmentRequestBody(CTVEquipment obj)
    {
        CTVClientMap map = new CTVClientMap(CTVCredential.getInstance().getClientID(), "WEB_ANDROID");
        // Both the map key and the entry's own ID come from the credential's client ID.
        clientMap.put(CTVCredential.getInstance().getClientID(), map);
    }
}
