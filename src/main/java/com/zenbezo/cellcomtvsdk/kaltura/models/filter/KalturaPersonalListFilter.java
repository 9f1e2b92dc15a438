/*
 * Personal list filter that keeps the partner list type in a package-private field, so classes in
 * the same package can read it directly.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaPersonalListFilter extends AbsKalturaFilter
{
    String mPartnerListTypeIn;

    public KalturaPersonalListFilter(String objectType, String partnerListTypeIn) {
        super(objectType);
        mPartnerListTypeIn = partnerListTypeIn;
    }
}
