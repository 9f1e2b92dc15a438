/*
 * Holds a ready-made KRecordingBody; @SerializedName makes Gson write the mRecording field under
 * the key "recording".
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KRecordingBody;

public class KAddRecordBody extends AbsKalturaRequestBody
{
	@SerializedName("recording")
	KRecordingBody mRecording;

	public KAddRecordBody(KRecordingBody recording)
	{
		mRecording = recording;
	}

}
