package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KSearchManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    /** A typed term finds the assets whose names hold it. */
    @Test
    public void searchFindsAssetsByName() {
        KStandIn.startSession();
        Object result = KStandIn.await(EventType.SEARCH_RESULT_LOADED, new Runnable() {
            @Override
            public void run() {
                KSearchManager.getInstance().fetchSearchResults("Harbour", "keyboard");
            }
        });
        boolean found = false;
        for (Object item : (List<?>) result) {
            found |= ((KalturaDisplayItem) item).getTitle().contains("Harbour");
        }
        assertTrue(found);
    }
}
