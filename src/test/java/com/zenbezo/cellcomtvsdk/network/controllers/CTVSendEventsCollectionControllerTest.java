package com.zenbezo.cellcomtvsdk.network.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** The events collection call reaches the collector host that the session's configuration names. */
@RunWith(RobolectricTestRunner.class)
public class CTVSendEventsCollectionControllerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    @Test
    public void sendsDeviceAndVersionToTheCollector() throws Exception {
        KStandIn.login();
        // the household's devices, now with this one, as the settings and player screens list them
        KStandIn.await(EventType.KALTURA_DEVICE_LIST, new Runnable() {
            @Override
            public void run() {
                // Loaded before the controller starts, so that getCurrentDevice below has the
                // device whose UDID the query must carry.
                KalturaSessionManager.getInstance().getListDevices(true);
            }
        });
        // Both callbacks release the latch; on error result stays null and the assertEquals below
        // fails.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<CTVResponseType> result = new AtomicReference<>();
        // The version has a space, "5.2 beta", which the expected query shows as 5.2beta.
        CTVSendEventsCollectionController controller = new CTVSendEventsCollectionController("5.2 beta");
        controller.setListener(new ICTVResponse() {
            @Override public void onSuccess(CTVResponse response) {
                result.set(response.getResponseType());
                done.countDown();
            }
            @Override public void onError(CTVResponseType type, Throwable t) { done.countDown(); }
        });
        controller.start();
        CTVMusicManagerTest.await(done);
        assertEquals(CTVResponseType.EVENTS_COLLECTION, result.get());
        List<String> events = Backend.received("analytics");
        // Only the latest recorded analytics request is checked.
        String query = events.get(events.size() - 1);
        String udid = KalturaSessionManager.getInstance().getCurrentDevice().getUdid();
        // The trailing & requires another parameter after appVersion, so a longer version value
        // would not match.
        assertTrue(query, query.contains("deviceUniqueID=" + udid + "&appVersion=5.2beta&"));
    }
}
