/*
 * Price model for one product, filled by Gson. It holds the amount as a float, a numeric country
 * id, and the currency code and sign as strings, with the object type passed on to KalturaObject.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KProductPriceItem extends KalturaObject {
    
    /**
     * Held as a float, so amounts are subject to binary rounding.
     */
    @SerializedName("amount")
    private float amount;
    @SerializedName("countryId")
    private int countryId;
    @SerializedName("currency")
    private String currency;
    @SerializedName("currencySign")
    private String currencySign;

    public KProductPriceItem(String ObjectType) {
        super(ObjectType);
    }

    public float getAmount() {
        return amount;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySign() {
        return currencySign;
    }
}
