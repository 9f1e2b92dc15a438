/*
 * Runs two searches through KSearchManager after starting a session. The first checks that the
 * term Harbour finds a title containing it. The second uses the one-letter term o, which must
 * report more than 50 hits in totalCountLastSearch. It then counts what is shown: a
 * KalturaGroupMediaAsset tile counts as all of its programmes, and any other item counts as one.
 * Channels are refreshed and awaited before the second search.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaGroupMediaAsset;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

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
            // |= keeps found true once any title has matched.
            found |= ((KalturaDisplayItem) item).getTitle().contains("Harbour");
        }
        assertTrue(found);
    }

    /** A term with more than 50 hits shows the second page too, its programmes in their series' tiles. */
    @Test
    public void searchShowsTheSecondPage() {
        KStandIn.startSession();
        // The channel list is loaded and polled until it is non-empty before the search starts.
        KChannelsManager.getInstance().refreshChannel();
        KStandIn.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !KChannelsManager.getInstance().getFilteredChannels().isEmpty();
            }
        }, "the channels");
        Object result = KStandIn.await(EventType.SEARCH_RESULT_LOADED, new Runnable() {
            @Override
            public void run() {
                KSearchManager.getInstance().fetchSearchResults("o", "keyboard");
            }
        });
        int shown = 0;
        Set<String> series = new HashSet<>();
        for (Object item : (List<?>) result) {
            if (item instanceof KalturaGroupMediaAsset) {
                KalturaGroupMediaAsset group = (KalturaGroupMediaAsset) item;
                // A group tile adds every programme it holds to the shown count.
                shown += group.getProgramList().size();
                String seriesId = group.getProgramList().get(0).getSeriesId();
                // Each series may have only one tile: Set.add returns false for a repeat, failing
                // with the series id. A null or empty series id is exempt.
                assertTrue("two tiles of " + seriesId, seriesId == null || seriesId.isEmpty() || series.add(seriesId));
            } else {
                shown++;
            }
        }
        // Both counts must exceed 50. For example, 60 hits with 55 shown passes, while 60 hits
        // with only 50 shown fails.
        assertTrue(KSearchManager.getInstance().totalCountLastSearch > 50);
        assertTrue("shown " + shown, shown > 50);
    }
}
