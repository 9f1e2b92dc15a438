package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class CTVRecordProgramResponse
{
	@SerializedName ("showings")
	private ArrayList<HashMap<String, Object>> mShowings;
	
	public CTVRecordProgramResponse()
	{
		
	}

	/**
	 * Used to get as arraylist of hashMap.
	 * @return	ArrayList<HashMap<String,Object>> 
	 */
	public ArrayList<HashMap<String, Object>> getShowings()
	{
		return mShowings;
	}

	public void setShowings(ArrayList<HashMap<String, Object>> showings)
	{
		this.mShowings = showings;
	}

	/**
	 * Used for getting the showing Id if exists 
	 * @return - String
	 */
	public String getShowingID()
	{
		String showingID = null;
		
		if (mShowings != null)
		{
			for (HashMap<String, Object> map : mShowings)
			{
				if (map.containsKey("showing_id"))
				{
					showingID = (String) map.get("showing_id");
					break;
				}
			}
		}
		return showingID;
	}
}
