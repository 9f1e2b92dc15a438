/*
 * Pay-per-view filter built in a single step: the object type and all four criteria come from the
 * constructor, and there are no setters. In the parameter list, orderBy comes before
 * productTypeEqual.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaPayPerViewFilter extends AbsKalturaFilter
{
    private String productTypeEqual;
    private boolean isExpiredEqual;
    private String entityReferenceEqual;
    private String orderBy;

    public KalturaPayPerViewFilter(String objectType,String orderBy, String productTypeEqual, boolean isExpiredEqual, String entityReferenceEqual) {
        super(objectType);
        this.orderBy = orderBy;
        this.productTypeEqual = productTypeEqual;
        this.isExpiredEqual = isExpiredEqual;
        this.entityReferenceEqual = entityReferenceEqual;
    }
}
