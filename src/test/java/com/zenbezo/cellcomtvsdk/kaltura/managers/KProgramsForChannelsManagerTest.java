/*
 * Checks how live channels get their EPG programmes through KProgramsForChannelsManager and
 * KDataManager. A shared helper starts a session, collects the live row's channels through a
 * category callback, and waits for one refresh of current programmes for all channels; each test
 * builds on that list. Programmes are read back from KDataManager by a channel's external ids, so
 * storage and lookup must use the same key. The tests cover a plain read, a backwards fill of past
 * programmes checked for gaps, and a channel list that holds a null entry.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.interfaces.IFetchCategoryCallback;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class KProgramsForChannelsManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    /** The live row brings the channels, and they get their current programmes in one all-channels request, as on the home row. */
    @Test
    public void liveChannelsGetTheirProgrammes() {
        List<KalturaMediaAsset> channels = liveChannelsWithCurrentProgrammes();
        // The programmes are looked up by the first channel's external ids, the same key used when
        // they were stored.
        assertFalse(KDataManager.getInstance().getPrograms(channels.get(0).getExternalIds()).isEmpty());
    }

    /** The live info bar asks for the programmes before the first it holds (the current one): they join it with no gap, today's earlier ones before yesterday's. */
    @Test
    public void pastProgrammesJoinTheCurrentOneWithoutAGap() {
        final KalturaMediaAsset channel = liveChannelsWithCurrentProgrammes().get(0);
        KStandIn.await(EventType.KALTURA_EPG_UPDATE_COMPLETE, new Runnable() {
            @Override
            public void run() {
                // The test waits for the EPG update event before reading, so the list already
                // holds the earlier programmes.
                KDataManager.getInstance().forceUpdateSingleChannelEPG(channel, true);
            }
        });
        List<KalturaMediaAsset> programs = KDataManager.getInstance().getPrograms(channel.getExternalIds());
        assertTrue(programs.size() > 1);
        for (int i = 1; i < programs.size(); i++) {
            // Each programme must end exactly when the next one starts. For example, 10:00–11:00
            // followed by 11:00–12:00 passes, while a following start at 11:30 fails.
            assertEquals(programs.get(i - 1).getEndDate(), programs.get(i).getStartDate());
        }
    }

    /** A channel list with a gap in it (a null entry) still ends with the programmes-complete event. */
    @Test
    public void channelListWithANullEntryStillCompletes() {
        // This copies only the first channel, because subList is a view and adding to it would
        // change the helper's list.
        final List<KalturaMediaAsset> channels = new ArrayList<>(liveChannelsWithCurrentProgrammes().subList(0, 1));
        // The null comes after a real channel, so the manager has to get past it and still fire
        // the completion event.
        channels.add(null);
        KStandIn.await(EventType.KALTURA_PROGRAMS_COMPLETE, new Runnable() {
            @Override
            public void run() {
                KProgramsForChannelsManager.getInstance().fetchCategoryRows(channels);
            }
        });
    }

    /**
     * Starts a new session on every call, so each test that uses the helper begins with its own
     * session.
     */
    private static List<KalturaMediaAsset> liveChannelsWithCurrentProgrammes() {
        KStandIn.startSession();
        final List<KalturaMediaAsset> channels = new ArrayList<>();
        IFetchCategoryCallback callback = new IFetchCategoryCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onFetchCategoryComplete(ArrayList<KCategoryRowItemWithAssets> rows, int pageId) {
                // The live row's id is resolved from mainPT on each delivery, and only the row
                // whose own id equals it adds its channels.
                if (pageId == KDataManager.getInstance().getIDCategoryChildByName("mainPT", "liveRT")) {
                    for (KCategoryRowItemWithAssets row : rows) {
                        if (row.getCategoryItem().getId() == pageId) channels.addAll(row.getItems());
                    }
                }
            }

            @Override
            public void onCategoryError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
        // The listener is removed in finally, so a timed-out wait does not leave it on the
        // singleton for later tests.
        KDataManager.getInstance().addFetchCategoryCallback(callback);
        try {
            // The live row is delivered through the category callback rather than as an event,
            // which is why a listener and polling are used.
            KDataManager.getInstance().fetchHomeLinearChannel();
            KStandIn.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !channels.isEmpty();
                }
            }, "live channels");
        } finally {
            KDataManager.getInstance().removeFetchCategoryCallback(callback);
        }

        // Channels are returned only after the all-channels refresh has completed, so callers find
        // the current programmes already in place.
        KStandIn.await(EventType.KALTURA_PROGRAMS_COMPLETE, new Runnable() {
            @Override
            public void run() {
                KProgramsForChannelsManager.getInstance().refreshCurrentProgramsForAllChannels();
            }
        });
        return channels;
    }
}
