/*
 * Builds a subscription filter with one condition chosen by isTvod, and fixes the filter's type
 * name to KalturaSubscriptionFilter.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaSubscriptionFilter extends AbsKalturaFilter {

	private String subscriptionIdIn;
	private String mediaFileIdEqual;

	public KalturaSubscriptionFilter(String subId, boolean isTvod) {
		super("KalturaSubscriptionFilter");

		// When isTvod is true, the id goes into subscriptionIdIn; otherwise it goes into
		// mediaFileIdEqual. The field not chosen stays null.
		if(isTvod){
			subscriptionIdIn = subId;
		}else{
			mediaFileIdEqual = subId;
		}
	}

}
