/*
 * Rents an asset after Backend has marked it paid. The test waits for the rent-complete event,
 * then checks that its payload is Boolean.TRUE and that KCinemaManager now reports that its list
 * needs a refresh.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class KCinemaManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    /** A paid rental completes and marks the rentals row for a reload. */
    @Test
    public void paidRentalCompletes() {
        KStandIn.login();
        // The paid mark is set before the rental is started, and after login.
        Backend.markPaid("3001");
        Object result = KStandIn.await(EventType.KALTURA_RENT_ASSET_COMPLETE, new Runnable() {
            @Override
            public void run() {
                // The arguments are passed as rentAsset takes them; the rent-complete event above
                // is what ends the wait.
                KCinemaManager.getInstance().rentAsset(30010L, "19.9", 1L);
            }
        });
        assertEquals(Boolean.TRUE, result);
        assertTrue(KCinemaManager.getInstance().isRefreshListNeeded());
    }
}
