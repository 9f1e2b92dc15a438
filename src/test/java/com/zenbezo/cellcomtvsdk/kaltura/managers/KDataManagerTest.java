/*
 * Drives KDataManager through page rows, single assets, seasons, the parental PIN, bookmarks and
 * inbox messages. KStandIn is configured once per class and a session is started before each test;
 * tests that touch household data also log in. Event-driven calls are awaited with KStandIn.await,
 * and callback-driven ones with a listener plus waitUntil polling a shared list. Listeners are
 * removed in a finally block so they do not fire during later tests that share the singleton. One
 * test builds a row by hand from JSON and runs KFetchAssetsForRowThread directly.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.interfaces.IFetchCategoryCallback;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KBookmark;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KBookmarkResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchAssetsForCategoryThreadCallback;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchAssetsForRowThread;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class KDataManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    @Before
    public void setUp() {
        // Every test starts from a fresh session, so no test depends on the order in which tests
        // run.
        KStandIn.startSession();
    }

    /** The rows of a page come with the assets of their channels. */
    @Test
    public void fetchCategoryFillsEachRowFromItsChannel() {
        final List<ArrayList<KCategoryRowItemWithAssets>> got = new ArrayList<>();
        // The page id is resolved first so the callback can ignore completions for any other page.
        final int page = KDataManager.getInstance().getCategoryIdByName("galleryPT");
        IFetchCategoryCallback callback = new IFetchCategoryCallback() {
            @Override
            public void onFetchCategoryComplete(ArrayList<KCategoryRowItemWithAssets> rows, int pageId) {
                // Only deliveries for galleryPT are kept; the assertions below read the first one.
                if (pageId == page) got.add(rows);
            }

            @Override
            public void onCategoryError(Throwable throwable) {
                // An error fails the test from inside the callback instead of letting the wait run
                // out.
                throw new AssertionError(throwable);
            }
        };
        KDataManager.getInstance().addFetchCategoryCallback(callback);
        try {
            KDataManager.getInstance().fetchCategory("galleryPT", false);
            KStandIn.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !got.isEmpty();
                }
            }, "galleryPT rows");
        } finally {
            // The listener is removed even when the wait fails, so it cannot collect rows during
            // later tests.
            KDataManager.getInstance().removeFetchCategoryCallback(callback);
        }

        KCategoryRowItemWithAssets movies = null;
        // If several rows have the moviesRT type, the last one found is the one checked.
        for (KCategoryRowItemWithAssets row : got.get(0)) {
            if ("moviesRT".equals(row.getCategoryItem().getComponentType())) movies = row;
        }
        assertNotNull(movies);
        assertFalse(movies.getItems().isEmpty());
        for (Object item : movies.getItems()) {
            // Every asset in the movies row must be a movie; a row filled with other content fails
            // here.
            assertTrue(((KalturaMediaAsset) item).isMovie());
        }
    }

    /** A row whose only channel is the testers' staging channel comes back empty for other users. */
    @Test
    public void stagingOnlyRowComesBackEmpty() {
        // Category 77 has a single channel, 9101, and that same id is given as the staging_content
        // value in its dynamic data.
        KOttCategoryResult category = new Gson().fromJson("{\"id\":77,\"name\":\"Preview|moviesRT\",\"channels\":[{\"id\":9101}],"
                + "\"dynamicData\":{\"staging_content\":{\"value\":\"9101\"}}}", KOttCategoryResult.class);
        final List<KCategoryRowItemWithAssets> got = new ArrayList<>();
        new KFetchAssetsForRowThread(new KCategoryRowItemWithAssets(category, 77), new KFetchAssetsForCategoryThreadCallback() {
            @Override
            public void onFetchAssetsForCategoryThreadComplete(KCategoryRowItemWithAssets row, Throwable throwable) {
                got.add(row);
            }
        }).start();
        assertEquals(1, got.size());
        assertTrue(got.get(0).getItems().isEmpty());
    }

    /** An asset page reads the asset, and a series page its seasons. */
    @Test
    public void fetchVodAssetAndSeasonsOfSeries() {
        // The single-asset event's payload is the asset itself, checked by id below.
        Object asset = KStandIn.await(EventType.KALTURA_FETCH_SINGLE_ASSET_COMPLETE, new Runnable() {
            @Override
            public void run() {
                KDataManager.getInstance().fetchVODAssetData("3001", "media");
            }
        });
        assertEquals("3001", ((KalturaMediaAsset) asset).getId());

        Object seasons = KStandIn.await(EventType.SEASONS_DETAILS, new Runnable() {
            @Override
            public void run() {
                // The season query for series 4001 is built by KalturaSQLFactory; the other
                // arguments are passed as fetchSeasonsFromSeries takes them.
                KDataManager.getInstance().fetchSeasonsFromSeries(
                        KalturaSQLFactory.getInstance().getSeasonKsql("4001"), "1004", false, true);
            }
        });
        List<?> list = (List<?>) seasons;
        // Exactly two seasons come back, with season "1" first in the list.
        assertEquals(2, list.size());
        assertEquals("1", ((KalturaMediaAsset) list.get(0)).getSeasonNumber());
    }

    /** The parental PIN is read from the household and a new one is kept. */
    @Test
    public void parentalPinIsReadAndUpdated() {
        KStandIn.login();
        Runnable read = new Runnable() {
            @Override
            public void run() {
                KDataManager.getInstance().getParentalPinCode();
            }
        };
        // The household starts with PIN 1234. The same read Runnable is reused afterwards, so both
        // reads go through the same call.
        assertEquals("1234", KStandIn.await(EventType.KALTURA_GET_PIN_COMPLETE, read));
        assertEquals(Boolean.TRUE, KStandIn.await(EventType.KALTURA_UPDATE_PIN_SUCCEED, new Runnable() {
            @Override
            public void run() {
                KDataManager.getInstance().updateParentalPin("4321");
            }
        }));
        // Reading again after the update event shows that the next read returns the new value, not
        // only that the update was accepted.
        assertEquals("4321", KStandIn.await(EventType.KALTURA_GET_PIN_COMPLETE, read));
    }

    /** A position reported while playing is the one read back for the asset. */
    @Test
    public void bookmarkIsKeptForTheAsset() {
        KStandIn.login();
        // The bookmark is not awaited; the polling below covers the delay until it can be read
        // back.
        KDataManager.getInstance().addBookmark("3001", "30010", "PLAY", 600, "media");
        KStandIn.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                KBookmarkResult result = (KBookmarkResult) KStandIn.await(EventType.KALTURA_GET_BOOKMARKS_COMPLETE, new Runnable() {
                    @Override
                    public void run() {
                        KDataManager.getInstance().getBookmarks("3001", "media");
                    }
                });
                for (KBookmark bookmark : result.getObjects()) {
                    // Both the id and the position must match, so a bookmark for 3001 at another
                    // position keeps the wait polling.
                    if ("3001".equals(bookmark.getId()) && bookmark.getPosition() == 600) return true;
                }
                return false;
            }
        }, "bookmark at 600");
    }

    /** The newest unread campaign message is shown; once deleted, the next one takes its place. */
    @Test
    public void inboxShowsNewestUnreadMessageUntilDeleted() {
        KStandIn.login();
        final KDataManager manager = KDataManager.getInstance();
        // Only one fetch is started; hasNewMessage turns true once its result is in.
        manager.fetchMessages();
        KStandIn.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return manager.hasNewMessage();
            }
        }, "a new message");
        // The id of the first message is kept so the next message can be told apart from it.
        final String first = manager.getMessage().getId();
        assertEquals("Premiere weekend", manager.getMessage().getMessage().getTitle());

        manager.updateMessageStatus(first, "DELETED");
        // Deleting clears the flag at once, before any new fetch has run.
        assertFalse(manager.hasNewMessage());
        // A one-element array lets the anonymous Callable update the time of the next fetch; 0
        // makes the first poll fetch straight away.
        final long[] next = {0};
        KStandIn.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Fetches at most once every 300 ms. For example, polls at 0, 100 and 350 ms fetch
                // only at 0 and 350, so fast polling does not pile up requests.
                if (System.currentTimeMillis() > next[0]) {
                    manager.fetchMessages();
                    next[0] = System.currentTimeMillis() + 300;
                }
                // Passes only on a message other than the deleted one, so seeing the first message
                // again keeps the wait going.
                return manager.hasNewMessage() && !first.equals(manager.getMessage().getId());
            }
        }, "the next message");
    }
}
