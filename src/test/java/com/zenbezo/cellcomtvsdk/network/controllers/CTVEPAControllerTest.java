/*
 * One test drives an EPA report end to end. It starts Backend, builds the SDK on the legacy base
 * URL and resets the Retrofit instances of both controller families. It then saves an
 * "analyticsServer" preference whose JSON holds a collector URL on the back end together with a
 * user and a pass. Next it reloads the preferences and starts a report, then checks only the
 * scheme of the request that report built. It waits on its latches with CTVMusicManagerTest.await.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import static org.junit.Assert.assertEquals;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVEPADataType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.AbsCTVPrivateController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVSetPreferencesController;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** EPA reports go to the analytics collector that the subscriber's preferences name. */
@RunWith(RobolectricTestRunner.class)
public class CTVEPAControllerTest {

    /** The collector's user and password are part of the report's URL, so it goes over https. */
    @Test
    public void reportToTheCollectorWithItsLoginGoesOverHttps() throws Exception {
        Backend.start();
        CellcomTvSDK.init(RuntimeEnvironment.getApplication(), CTVClientType.TV).baseUrl(Backend.legacyBaseUrl());
        AbsCTVController.resetRetrofit(0, true);
        AbsCTVPrivateController.resetRetrofit();
        final CountDownLatch saved = new CountDownLatch(1);
        CTVSetPreferencesController save = new CTVSetPreferencesController("analyticsServer",
                "{\"url\":\"" + Backend.baseUrl() + "/collect/epa\",\"user\":\"collector\",\"pass\":\"tide2018\"}");
        save.setListener(new ICTVResponse() {
            @Override public void onSuccess(CTVResponse response) { saved.countDown(); }
            @Override public void onError(CTVResponseType type, Throwable t) { }
        });
        save.start();
        // The save must finish before the preferences are loaded, or the loaded set might not yet
        // hold the collector entry.
        CTVMusicManagerTest.await(saved);
        final CountDownLatch loaded = new CountDownLatch(1);
        CTVPreferencesManager.getInstance().addPreferencesCallbacks(new CTVPreferencesManager.onPreferencesComplete() {
            @Override public void onGetPreferencesComplete() { loaded.countDown(); }
            @Override public void onGetPreferencesFailed(Throwable throwable) { }
            @Override public void onGetFavoriteComplete(List<CTVVodAsset> vodAssets) { }
            @Override public void onGetLastWatched(List<CTVVodAsset> vodAssets) { }
        });
        // The report is built only after this load completes, so the collector saved above is in
        // the preferences manager when the report starts.
        CTVPreferencesManager.getInstance().loadPreferences();
        CTVMusicManagerTest.await(loaded);

        CTVEPAController report = new CTVEPAController(CTVEPADataType.HLSPlaylist, new HashMap<String, Object>());
        report.start();
        // The call is cancelled at once, so the report is never delivered. request() still returns
        // the request it built, which is all this test inspects.
        report.mCall.cancel();
        // Only the scheme is checked; the host, path and credentials in the URL are not.
        assertEquals("https", report.mCall.request().url().scheme());
    }
}
