/*
 * Calls KProgramsForChannelsManager.fetchCategoryRows with the channel asset list given at
 * construction, on this thread once start is called; the thread adds no paging, filtering or
 * callback of its own.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.kaltura.managers.KProgramsForChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.List;

public class KFetchProgramsThread extends Thread {
    private static final String TAG = "KFetchProgramsThread";
    private List<KalturaMediaAsset> channels;

    public KFetchProgramsThread(List<KalturaMediaAsset> channels) {
        this.channels = channels;
    }

    @Override
    public void run() {
        KProgramsForChannelsManager.getInstance().fetchCategoryRows(channels);
    }
}
