/*
 * Builds the query parameters of a search request as a map. Paging is fixed at 30 results, and the
 * search text and skip come from the caller. The selected fields, and whether searchFields is set,
 * depend on the request type.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.zenbezo.cellcomtvsdk.data.CTVSearchManager;
import com.zenbezo.cellcomtvsdk.enums.CTVSearchRequestType;

import java.util.HashMap;

public class CTVSearchRequestBody extends HashMap<String, Object> {

    public CTVSearchRequestBody(String searchText, int skip, CTVSearchRequestType requestType)
    {
        put("api-version", "2016-09-01");
        // Page size is the string "30", whereas skip below is stored as an Integer, so the map
        // mixes value types.
        put("top", "30");
        put("search", searchText);
        // Autocomplete requests select only the title fields and prize; every other type also asks
        // for ids, type, poster, categories and channel.
        put("$select", requestType == CTVSearchRequestType.AUTO_COMPLETE ?
                "titleHebrew,titleEnglish,titleRussian,prize" :
                "titleHebrew,titleEnglish,titleRussian,vodId,type,posterUrl,categories,prize,channelId,SeriesID");
        put("filter", "type+ne+'program'");
        put("orderby", "search.score%28%29+desc%2C+prize+desc");
        put("skip", skip);

        // Only autocomplete requests narrow the searched fields; CTVSearchManager picks them from
        // the search text.
        if (requestType == CTVSearchRequestType.AUTO_COMPLETE)
            put("searchFields", CTVSearchManager.getSuggestFieldType(searchText).getValue());
    }
}
