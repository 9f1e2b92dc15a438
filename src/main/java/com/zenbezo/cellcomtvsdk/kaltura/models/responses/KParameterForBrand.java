/*
 * Holds one per-brand feature rule: the device brand ids allowed to use a feature, plus the rails
 * to hide and the KSQL to apply on brands that are not allowed. isBrandTypeAllowed checks the
 * current client brand id from KalturaSessionManager against that list.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;

import java.util.List;

public class KParameterForBrand {

    @SerializedName("allowed_device_brands")
    private List<Integer> brands;


    @SerializedName("hide_rails_pages_at_not_allowed_brands")
    private String railsToHide;

    @SerializedName("kSQL_at_not_allowed_brands")
    private String kSql;

    public List<Integer> getBrands() {
        return brands;
    }

    public String getkSql() {
        return kSql;
    }

    public String getRailsToHide() {
        return railsToHide;
    }


    /**
     * A null or empty list allows nothing. Otherwise it returns true on the first id equal to the
     * session's brand id; for example, list [2, 5] with brand 5 gives true and with brand 7 gives
     * false.
     */
    public boolean isBrandTypeAllowed() {
        if (brands == null || brands.isEmpty()) {
            return false;
        } else {
            int brandId = KalturaSessionManager.getInstance().getClientTypeBrandId();
            for (Integer brand : brands) {
                if (brand == brandId) {
                    return true;
                }
            }
            return false;
        }
    }
}
