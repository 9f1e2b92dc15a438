/*
 * Describes one pay-per-view product from the server: id, name, product code, subscription-only
 * and first-device flags, and several nested parts kept as Object. Gson fills these untyped fields
 * with its generic JSON forms, so callers get maps, lists, strings or numbers and must cast or
 * inspect them. The class extends AbsKalturaResponse with AbsKalturaResult as its type argument,
 * and every getter returns its field unchanged.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KPayPerViewItem extends AbsKalturaResponse<AbsKalturaResult> {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("descriptions")
    private Object[] descriptions;

    @SerializedName("couponsGroup")
    private Object couponsGroup;

    @SerializedName("fileTypes")
    private Object[] fileTypes;

    @SerializedName("price")
    private Object price;

    /**
     * Primitive flags read false when their key is missing, unlike the Object fields, which read
     * null.
     */
    @SerializedName("isSubscriptionOnly")
    private boolean isSubscriptionOnly;

    @SerializedName("firstDeviceLimitation")
    private boolean firstDeviceLimitation;

    @SerializedName("usageModule")
    private Object usageModule;

    @SerializedName("discountModule")
    private Object discountModule;


    public Object getCouponsGroup() {
        return couponsGroup;
    }

    public Object[] getDescriptions() {
        return descriptions;
    }

    public Object getDiscountModule() {
        return discountModule;
    }

    public Object[] getFileTypes() {
        return fileTypes;
    }

    public boolean isFirstDeviceLimitation() {
        return firstDeviceLimitation;
    }

    public String getId() {
        return id;
    }

    public boolean isSubscriptionOnly() {
        return isSubscriptionOnly;
    }

    public String getName() {
        return name;
    }

    public Object getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public Object getUsageModule() {
        return usageModule;
    }

}
