package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SVODManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    /** The packages offered for a premium channel come with their subscriptions. */
    @Test
    public void subscriptionsOfAPackageAreLoaded() {
        KStandIn.login();
        KStandIn.await(EventType.SVOD_SUBSCRIPTION_COMPLETED, new Runnable() {
            @Override
            public void run() {
                // Completion is signalled by SVOD_SUBSCRIPTION_COMPLETED, which await waits for
                // before the list is read.
                SVODManager.Companion.getInstance().loadSubscriptionInfo("20040");
            }
        });
        boolean premium = false;
        for (KalturaSubscriptionObject subscription : SVODManager.Companion.getInstance().getMKalturaSubscriptionList()) {
            // Passes if any loaded subscription has id 200; an empty list leaves premium false and
            // the assertion fails.
            premium |= "200".equals(subscription.getId());
        }
        assertTrue(premium);
    }
}
