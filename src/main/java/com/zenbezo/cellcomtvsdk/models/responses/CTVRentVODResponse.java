package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the price and purchase token to the fields of the confirm response. A missing price reads
 * as 0.0.
 */
public class CTVRentVODResponse extends CTVRentVODConfirmResponse
{
	@SerializedName ("price")	
	private double mPrice;
	
	@SerializedName ("purchaseToken")
	private String mPurchaseToken;


	/**
	 * Rent vod price.
	 * @return	price - double.
	 */
	public double getPrice()
	{
		return mPrice;
	}


	/**
	 * Rent vod purchase token.
	 * @return	purchase token.
	 */
	public String getPurchaseToken()
	{
		return mPurchaseToken;
	}


}
