/*
 * Follows an alert from the local Backend to the event bus. An observer on NEW_MESSAGE_ARRIVED is
 * registered, the login connects the alert channel, and Backend.publish puts a JSON alert on topic
 * announcements/777. The observer stores the AwsMessageNew it receives and releases a one-count
 * latch. The test therefore waits only until the first message arrives, then checks the title of
 * its first alert.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertEquals;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AwsMessageNew;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * Alerts: a login connects AWSConnectionManager (client configuration and device registration from
 * the OTT API, sign-in, the IoT stand-in polling the back end), and an alert that the back end
 * publishes on the household's announcement topic reaches the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AWSConnectionManagerAlertsTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    @Test
    public void alertPublishedOnTheAnnouncementTopicReachesTheScreens() throws Exception {
        final CountDownLatch arrived = new CountDownLatch(1);
        final AtomicReference<AwsMessageNew> message = new AtomicReference<>();
        // The observer is registered before login, so a message delivered during or right after
        // the connection is not missed.
        EventsBus.getInstance().registerEvent(EventType.NEW_MESSAGE_ARRIVED, new EventObserver() {
            @Override
            public void onEvent(EventType eventType, Object arg) {
                message.set((AwsMessageNew) arg);
                arrived.countDown();
            }
        });

        KStandIn.login();
        // The payload carries an alert list whose first entry has the title checked below; the
        // name and top-level title fields are not asserted.
        Backend.publish("announcements/777", "{\"name\":\"PO01\",\"title\":\"Alert\",\"alert\":[{\"title\":\"Rockets in the north\"}]}");
        CTVMusicManagerTest.await(arrived);
        assertEquals("Rockets in the north", message.get().getAlert().get(0).getTitle());
    }
}
