/*
 * Holds the three values given to its constructor (a list of extra parameters, a payment gateway
 * id and an intent) in private fields with no accessors.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.models.ExtraParametersObject;

import java.util.List;

public class KCancelSubscriptionRequestBody extends AbsKalturaRequestBody
{
	/**
	 * The caller's list reference is stored, not copied, so later changes to that list show
	 * through here.
	 */
	private List<ExtraParametersObject> extraParameters;
	private String paymentGatewayId;
	private String intent;

	/**
	 * constructor
	 */
	public KCancelSubscriptionRequestBody(List<ExtraParametersObject> extraParameters, String paymentGatewayId, String intent)
	{
		this.extraParameters = extraParameters;
		this.paymentGatewayId = paymentGatewayId;
		this.intent = intent;
	}
}
