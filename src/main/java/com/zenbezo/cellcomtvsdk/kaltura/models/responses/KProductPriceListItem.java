/*
 * One entry of a product price list, filled by Gson from the matching JSON keys. It links a
 * product id and type to their purchase status, a nested KProductPriceItem price, a file id and a
 * ppv module id.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KProductPriceListItem extends KalturaObject {

    @SerializedName("productId")
    private String productId;
    @SerializedName("productType")
    private String productType;
    @SerializedName("purchaseStatus")
    private String purchaseStatus;
    /**
     * Nested object that is null when the entry carries no "price" key, so getPrice callers must
     * allow for that.
     */
    @SerializedName("price")
    private KProductPriceItem price;
    /**
     * Read as a long, while the product id and ppv module id are strings.
     */
    @SerializedName("fileId")
    private long fileId;
    @SerializedName("ppvModuleId")
    private String ppvModuleId;

    public KProductPriceListItem(String objectType) {
        super(objectType);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    public KProductPriceItem getPrice() {
        return price;
    }

    public long getFileId() {
        return fileId;
    }

    public String getPpvModuleId() {
        return ppvModuleId;
    }
}
