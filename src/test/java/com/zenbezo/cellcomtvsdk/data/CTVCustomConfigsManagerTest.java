/*
 * Drives the older back end in two steps against Backend. CTVCurrentVersionController first
 * fetches the server configuration, which sets the back-end URL; only then does
 * CTVCustomConfigsManager load its configs, reporting through a registered callback. Each step is
 * awaited with CTVMusicManagerTest.await, which runs the main looper until the latch opens.
 */
package com.zenbezo.cellcomtvsdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.AbsCTVController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCurrentVersionController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The older back end: the server configuration names the versioned paths the custom configs come from. */
@RunWith(RobolectricTestRunner.class)
public class CTVCustomConfigsManagerTest {

    @Before
    public void pointAtBackEnd() {
        Backend.start();
        CellcomTvSDK.init(RuntimeEnvironment.getApplication(), CTVClientType.TV)
                .baseUrl(Backend.legacyBaseUrl()).kalturaBaseUrl(Backend.kalturaBaseUrl());
        // Run after init, once the base URLs are in place; the arguments are passed as they stand.
        AbsCTVController.resetRetrofit(0, true);
    }

    @Test
    public void serverConfigurationThenCustomConfigsFromItsVersionedPath() throws Exception {
        final CountDownLatch version = new CountDownLatch(1);
        new CTVCurrentVersionController().setListener(new ICTVResponse() {
            @Override public void onSuccess(CTVResponse response) { version.countDown(); }
            // Errors are ignored, so a failed request surfaces only as the timeout assertion in
            // await.
            @Override public void onError(CTVResponseType type, Throwable t) { }
        }).start();
        CTVMusicManagerTest.await(version);
        assertEquals("portal-cellcom-backend-iap-war-1", CellcomTvSDK.getCellcomBackEndUrl());

        final CountDownLatch configs = new CountDownLatch(1);
        final AtomicBoolean success = new AtomicBoolean();
        // Registered before loadCustomConfigs, so the completion callback cannot fire before
        // anyone listens.
        CTVCustomConfigsManager.getInstance().addCustomConfigListener(new CTVCustomConfigsManager.CTVCustomConfigsCallback() {
            @Override public void onCustomConfigsCompleted(boolean isSuccessful) {
                success.set(isSuccessful);
                configs.countDown();
            }
        });
        CTVCustomConfigsManager.getInstance().loadCustomConfigs();
        CTVMusicManagerTest.await(configs);
        assertTrue(success.get());
        // The search URL is checked against Backend.baseUrl(), not the legacy base URL the SDK was
        // initialised with.
        assertEquals(Backend.baseUrl() + "/search", CTVCustomConfigsManager.getInstance().getSearchUrl());
    }
}
