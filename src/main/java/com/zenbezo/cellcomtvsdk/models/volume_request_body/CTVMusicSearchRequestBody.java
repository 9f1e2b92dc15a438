/*
 * Builds a search map that sends both enum types as ordinals, fixes "is_exact" at 0, and fills
 * "term" according to the parameter type.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;

import java.util.HashMap;

public class CTVMusicSearchRequestBody extends HashMap <String, Object> {
    public CTVMusicSearchRequestBody(String term, int id, CTVMusicManager.MusicSearchTypes searchType, CTVMusicManager.MusicParamSearchParametersTypes paramType) {
        super();
        // Ordinals depend on declaration order, so reordering the enum constants changes the
        // values sent.
        put("type", searchType.ordinal());
        put("paramType", paramType.ordinal());
        put("is_exact", 0);

        switch (paramType)
        {
            case name:
                put("term", term);
                break;

            case id:
                // An id of 0 is sent as an empty string; for example, id 42 is sent as the number
                // 42.
                put("term", id == 0 ? "" : id);
                break;
        }
    }
}
