/*
 * Gson-mapped response holding the language list read from the "languages" key; getLanguages
 * returns null when that key is absent.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.CTVLanguage;

import java.util.List;

public class CTVLanguagesResponse
{
    @SerializedName ("languages")
    public List<CTVLanguage> mLanguages;

    public List<CTVLanguage> getLanguages()
    {
        return  mLanguages;
    }
}
