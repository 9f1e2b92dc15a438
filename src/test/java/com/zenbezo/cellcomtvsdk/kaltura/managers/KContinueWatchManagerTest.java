/*
 * Records a bookmark at position 300 on media 3003, then repeatedly fetches the last-watched
 * assets until 3003 appears among them. Each round of waitUntil starts a new fetch and waits for
 * its completion event. This lets the test tolerate the bookmark being stored some time after
 * addBookmark returns.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class KContinueWatchManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    /** A free movie watched part way comes back in the continue-watching row. */
    @Test
    public void partlyWatchedMovieIsInContinueWatching() {
        KStandIn.login();
        // addBookmark is not awaited; the polling below covers any delay before the position is
        // stored.
        KDataManager.getInstance().addBookmark("3003", "30030", "PLAY", 300, "media");
        KStandIn.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object assets = KStandIn.await(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE, new Runnable() {
                    @Override
                    public void run() {
                        KContinueWatchManager.getInstance().fetchLastWatchedAssets();
                    }
                });
                // The event payload is cast to a list of KalturaMediaAsset and matched by its id
                // string.
                for (Object asset : (List<?>) assets) {
                    if ("3003".equals(((KalturaMediaAsset) asset).getId())) return true;
                }
                return false;
            }
        }, "3003 in continue watching");
    }
}
