/*
 * Gson-mapped search response whose results sit under the "value" key; getContent returns that
 * list, or null when the key is missing.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.CTVSearchResult;

import java.util.ArrayList;

public class CTVSearchResponse {
    @SerializedName ("value")
    private ArrayList<CTVSearchResult> mSearchResults;


    public CTVSearchResponse() {

    }


    public ArrayList<CTVSearchResult> getContent() {
        return mSearchResults;
    }
}
