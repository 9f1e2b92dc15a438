/*
 * Builds a playback event report and turns it into a nested map for JSON. The constructor stores
 * position, VOD id and event type, then initReport stamps the current time and pulls subscriber
 * id, password and device address from shared singletons. eventReportToJson wraps one event map in
 * a one-element "events" list.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.models.CTVEventType;
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CTVEventReport
	{
		private double mPositionSec = 0;
		private String mPassword = "";
		private String mVodId = "";
		private String mSubscriberId = "";
		private String mMacAddress = "";
		private long mDateTime;
		private CTVEventType mEventType;
		private ArrayList<Object> mEventData;


		public CTVEventReport(double positionSec, String vodId,	CTVEventType eventType)
		{
			mSubscriberId = "";
			mVodId = "";
			
			mPositionSec = positionSec;
			mVodId = vodId;
			mEventType = eventType;
			
			
			initReport();
		}


	private void initReport()
	{
		// A null subscriber id from the preferences manager becomes an empty string, so the report
		// carries a non-null userId.
		mSubscriberId = (CTVPreferencesManager.getInstance().getSubscriberId() != null) ? CTVPreferencesManager
				.getInstance().getSubscriberId() : "";

		mDateTime = System.currentTimeMillis();

		mPassword = CTVCredential.getInstance().getPassword();

		mMacAddress = "ANDROID-" + CTVNetworkUtils.getMacAddr();

		mEventData = new ArrayList<Object>();

		// The order is fixed: password, device address, VOD id, then position; this is positional
		// data with no keys.
		mEventData.add(mPassword);
		mEventData.add(mMacAddress);
		mEventData.add(mVodId);
		mEventData.add(mPositionSec);
	}



public HashMap eventReportToJson()
	{
		HashMap jsonObject = new HashMap();
		ArrayList<Object> vec = new ArrayList<Object>();
		HashMap jsonTemp = new HashMap();
		
		try
		{
			jsonTemp.put("eventTypeName", mEventType.getEventType());
			jsonTemp.put("userId", mSubscriberId);
			jsonTemp.put("eventData", mEventData);
			jsonTemp.put("dateTime", mDateTime);
		}
		catch (Exception e)
		{
		}
		
		vec.add(jsonTemp);
		jsonObject.put("events", vec);
		
		return jsonObject;
	}
}
