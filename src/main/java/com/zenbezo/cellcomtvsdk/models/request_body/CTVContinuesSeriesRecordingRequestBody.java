/*
 * Builds the body for continuing a series recording as a map of four fixed keys.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import java.util.HashMap;

public class CTVContinuesSeriesRecordingRequestBody extends HashMap<String, Object> {

    /**
     * Each put fixes one JSON key. For example ("h1", "s9", "12", true) gives {HomeID:h1,
     * SeriesID:s9, Channel:12, LinkMissed:true}, with LinkMissed held as a boxed Boolean.
     */
    public CTVContinuesSeriesRecordingRequestBody(String homeID, String seriesID, String channel, boolean linkMissed) {
        put("HomeID", homeID);
        put("SeriesID", seriesID);
        put("Channel", channel);
        put("LinkMissed", linkMissed);

    }

}
