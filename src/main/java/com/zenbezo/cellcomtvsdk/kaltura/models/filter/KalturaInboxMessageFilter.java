/*
 * Inbox message filter. The one-argument constructor leaves typeIn null, and the two-argument one
 * sets it.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaInboxMessageFilter extends AbsKalturaFilter
{
	private String typeIn;

	public KalturaInboxMessageFilter(String objectType) {
		super(objectType);
	}

	public KalturaInboxMessageFilter(String objectType , String typeIn) {
		super(objectType);
		this.typeIn = typeIn;
	}
}
