/*
 * Builds the body for recording one showing in a home, with the channel id and video quality
 * passed as name/value metadata pairs.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CTVMakeProgramRecordingRequestBody extends HashMap<String, Object> {

    /**
     * Result: {HomeID, ShowingID, RecordingMetadata: {Data: [{Name:"channelId", Value:channelId},
     * {Name:"videoQuality", Value:videoQuality}]}}. The "Name" strings are fixed labels, and only
     * the "Value" entries come from the arguments.
     */
    public CTVMakeProgramRecordingRequestBody(String homeId, String showingIdID, String channelId,
                                              String videoQuality) {
        put("HomeID", homeId);
        put("ShowingID", showingIdID);

        HashMap<String, Object> recordingMetadata = new HashMap<>();
        List<HashMap<String, Object>> data = new ArrayList<>();

        HashMap<String, Object> channelIdObj = new HashMap<>();
        channelIdObj.put("Name", "channelId");
        channelIdObj.put("Value", channelId);

        HashMap<String, Object> videoQualityObj = new HashMap<>();
        videoQualityObj.put("Name", "videoQuality");
        videoQualityObj.put("Value", videoQuality);

        // The channelId entry is added first, so the Data list always has channel before quality.
        data.add(channelIdObj);
        data.add(videoQualityObj);

        recordingMetadata.put("Data", data);

        put("RecordingMetadata", recordingMetadata);

    }

}
