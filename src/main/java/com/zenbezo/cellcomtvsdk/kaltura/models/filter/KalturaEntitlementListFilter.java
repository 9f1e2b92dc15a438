/*
 * Entitlement filter whose constructor stores the ordering, the expired flag, the entitlement type
 * and the entity reference, beside the object type given to AbsKalturaFilter.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaEntitlementListFilter extends AbsKalturaFilter
{
    private String entitlementTypeEqual;
    /**
     * Because this is a primitive, it always holds true or false, unlike the String criteria,
     * which stay null when null is passed.
     */
    private boolean isExpiredEqual;
    private String entityReferenceEqual;
    private String orderBy;
    private Integer typeIn;

    public KalturaEntitlementListFilter(String objectType, String orderBy, boolean isExpiredEqual, String entitlementTypeEqual, String entityReferenceEqual) {
        super(objectType);
        this.orderBy = orderBy;
        this.entitlementTypeEqual = entitlementTypeEqual;
        this.isExpiredEqual = isExpiredEqual;
        this.entityReferenceEqual = entityReferenceEqual;
    }
}
