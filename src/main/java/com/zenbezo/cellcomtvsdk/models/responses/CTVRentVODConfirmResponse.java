/*
 * Gson-mapped rental confirmation whose start date, end date and display price each arrive as a
 * list of strings under capitalized JSON keys.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CTVRentVODConfirmResponse
{
	@SerializedName ("StartDate")
	private ArrayList<String> mStartDate;
	
	@SerializedName ("EndDate")
	private ArrayList<String> mEndDate;
	
	@SerializedName ("DisplayPrice")	
	private ArrayList<String> mDisplayPrice;


	public ArrayList<String> getStartDate()
	{
		return mStartDate;
	}
		

	public ArrayList<String> getEndDate()
	{
		return mEndDate;
	}
		

	public ArrayList<String> getDisplayPrice()
	{
		return mDisplayPrice;
	}
}
