/*
 * Adds and removes a favourite through KFavoriteManager after login. Every step, including the add
 * and the removal, is awaited on KALTURA_FETCH_FAVORITES_COMPLETE, whose payload is the favourites
 * list at that moment. The first fetch is awaited before any change, so its event cannot be
 * mistaken for the one that follows the add.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KFavoriteManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    /**
     * Casts the payload to a list of KalturaMediaAsset and matches on asset id.
     */
    private static boolean contains(Object list, String id) {
        for (Object asset : (List<?>) list) {
            if (id.equals(((KalturaMediaAsset) asset).getId())) return true;
        }
        return false;
    }

    /** An added favourite comes back with the household's favourites, and is gone once removed. */
    @Test
    public void addAndRemoveFavourite() {
        KStandIn.login();
        final KFavoriteManager manager = KFavoriteManager.getInstance();
        KStandIn.await(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, new Runnable() {
            @Override
            public void run() {
                manager.fetchFavorites();
            }
        });

        // The add is expected to end with a favourites-complete event that carries the updated
        // list.
        Object added = KStandIn.await(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, new Runnable() {
            @Override
            public void run() {
                manager.addToFavorites("3001");
            }
        });
        assertTrue(contains(added, "3001"));

        // The removal is awaited on the same event, so the list checked below is the one that
        // follows the removal.
        Object removed = KStandIn.await(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, new Runnable() {
            @Override
            public void run() {
                manager.removeFavoriteAsset("3001");
            }
        });
        assertFalse(contains(removed, "3001"));
    }
}
