/*
 * Gson-mapped response holding the country list read from the "countries" key; getCountries
 * returns null when that key is absent.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.CTVCountry;

import java.util.List;

public class CTVCountriesResponse
{
    @SerializedName ("countries")
    public List<CTVCountry> mCountries;

    public List<CTVCountry> getCountries()
    {
        return  mCountries;
    }

}
