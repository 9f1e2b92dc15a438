/*
 * After login, fetches the household's recordings and its recording quota from KNPVRManager, each
 * awaited on its own event. The recordings must be non-empty and carry a record id on the first
 * programme. The quota only has to arrive as a non-null payload.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KNPVRManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    /** The household's recordings come as programmes carrying their recording, and the quota. */
    @Test
    public void recordingsAndQuotaOfTheHousehold() {
        KStandIn.login();
        Object recordings = KStandIn.await(EventType.KALTURA_RECORDS_ASSETS, new Runnable() {
            @Override
            public void run() {
                // The recordings event's payload is the list of programmes checked below.
                KNPVRManager.getInstance().fetchRecordsAssets(true);
            }
        });
        List<?> list = (List<?>) recordings;
        assertFalse(list.isEmpty());
        // A record id on the programme shows that its recording was attached to it.
        assertNotNull(((KalturaMediaAsset) list.get(0)).getRecordId());

        assertNotNull(KStandIn.await(EventType.KALTURA_HOUSHOLD_QUOTA_COMPLETE, new Runnable() {
            @Override
            public void run() {
                KNPVRManager.getInstance().fetchRecordsHouseQuota();
            }
        }));
    }
}
