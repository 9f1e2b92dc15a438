/*
 * Drives the Recordings tab with the remote's keys: deleting a past recording, cancelling a
 * scheduled single recording, and cancelling a series. Each test starts a session, logs in and
 * opens the tab from the main activity. Focus is moved with requestFocus or with keys sent through
 * the view root, and OK is sent with KStandIn.press. The results are checked against the shared
 * recordings manager after it fetches again from the back end, not only against the views. Both
 * tests depend on the back end offering the recordings they find: exactly one past one, and a
 * scheduled single plus a series.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.views.KNPVRRecordingRecyclerView;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/** The Recordings tab, logged in, against the stand-in back end. */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KNPVRFragmentTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        // Runs once for the class, so both tests reach the back end at the URL returned by
        // Backend.start().
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    /** OK on the earlier recording, then its Delete: the household no longer has it, and the reopened tab lists none. */
    @Test
    public void deleteFromTheListRemovesTheRecording() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);   // a TV
        KStandIn.startSession();
        KStandIn.login();
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().get();
        main.goToPage(TopBarSelectedType.NPVR);
        // Idles on each check, so loading can go on while the test waits for exactly one row in
        // the earlier list.
        KStandIn.waitUntil(() -> {
            KStandIn.idle(100);
            return main.findViewById(R.id.npvr_recycler_view) != null && earlier(main).getChildCount() == 1;
        }, "the recording older than a week");
        RecyclerView earlier = earlier(main);
        // The manager's first past recording is taken to be the one shown in the single row; it
        // must exist in the household before the delete.
        KalturaMediaAsset recording = KNPVRManager.getInstance().getPastOtherRecordings(false).get(0);
        assertNotNull(KNPVRManager.getInstance().getRecordedProgram(recording));

        View row = earlier.getChildAt(0);
        // Focuses the row and presses OK, then focuses the row's delete button and presses OK on
        // it.
        row.findViewById(R.id.npvr_recording_relative_layout).requestFocus();
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        row.findViewById(R.id.npvr_recording_delete_btn).requestFocus();
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);

        // Fetches the recordings again on each check, because the manager's data changes only
        // after a fetch.
        KStandIn.waitUntil(() -> {
            KStandIn.await(EventType.KALTURA_RECORDS_ASSETS, () -> KNPVRManager.getInstance().fetchRecordsAssets(true));
            return KNPVRManager.getInstance().getRecordedProgram(recording) == null;
        }, "the recording gone from the household");
        // Leaving for Channels and coming back shows the tab again, so the row count is checked on
        // a list shown anew.
        main.goToPage(TopBarSelectedType.CHANNELS);
        KStandIn.idle(500);
        main.goToPage(TopBarSelectedType.NPVR);
        KStandIn.idle(2000);
        assertEquals(0, earlier(main).getChildCount());
        assertNull(KNPVRManager.getInstance().getRecordedProgram(recording));
    }

    /**
     * The scheduled list: OK on the single recording (no series' episode), OK on its cancel; the series screen: RIGHT to
     * Delete all, DOWN to "Cancel series recording", OK. The household has neither scheduled any more.
     */
    @Test
    public void cancelledScheduledAndSeriesRecordingsStayCancelled() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);   // a TV
        KStandIn.startSession();
        KStandIn.login();
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().windowFocusChanged(true).get();   // its window takes the keys
        main.goToPage(TopBarSelectedType.NPVR);
        // Waits both for the grouped series data and for the future button, since the steps below
        // need the tab built.
        KStandIn.waitUntil(() -> {
            KStandIn.idle(100);
            return KNPVRManager.getInstance().getRawGroupedSeriesRecordings() != null
                    && main.findViewById(R.id.btn_nvpr_future_recordings) != null;
        }, "the recordings tab");
        main.findViewById(R.id.btn_nvpr_future_recordings).requestFocus();
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        KNPVRRecordingRecyclerView scheduled = main.findViewById(R.id.npvr_future_recycler_view);
        RecyclerView future = scheduled.findViewById(R.id.recordings_expandable_listview);
        KStandIn.waitUntil(() -> {
            KStandIn.idle(100);
            return future.getChildCount() > 1;
        }, "the scheduled recordings");
        // Keeps the index of the last recording that has no series id. The data must hold one;
        // otherwise single stays -1 and the lookup of its view holder finds no row.
        int single = -1;
        for (KalturaMediaAsset a : scheduled.getRecordingsData()) {
            if (TextUtils.isEmpty(a.getSeriesId())) single = scheduled.getRecordingsData().indexOf(a);
        }
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the chosen
        // recording must be on screen.
        View row = future.findViewHolderForAdapterPosition(single).itemView;
        row.findViewById(R.id.npvr_recording_relative_layout).requestFocus();
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        row.findViewById(R.id.npvr_recording_delete_btn).requestFocus();
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);

        main.findViewById(R.id.btn_nvpr_series_recordings).requestFocus();
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        KStandIn.waitUntil(() -> {
            KStandIn.idle(100);
            return ((RecyclerView) main.findViewById(R.id.npvr_series_recycler_view)).getChildCount() > 0;
        }, "the series recordings");
        // The keys LEFT, OK and then RIGHT must bring focus to btn_delete_all_recordings, as the
        // assertion below checks.
        remote(main, KeyEvent.KEYCODE_DPAD_LEFT);
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        remote(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.btn_delete_all_recordings, main.getWindow().getDecorView().findFocus().getId());
        // DOWN must land on btn_keep_recording_series, and OK is pressed there.
        remote(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.btn_keep_recording_series, main.getWindow().getDecorView().findFocus().getId());
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);

        // After a 2 s idle, the future recordings are fetched again. A null result, not an empty
        // list, counts as nothing scheduled.
        KStandIn.idle(2000);
        KStandIn.await(EventType.KALTURA_SCHEDULED_RECORDS_COMPLETE, () -> KNPVRManager.getInstance().fetchFutureRecordings());
        assertNull(KNPVRManager.getInstance().getAllScheduledRecordings(false));
    }

    /** A remote's arrow key through the window's view root, which moves the focus as the system does. */
    private static void remote(KMainActivity main, int keyCode) {
        // Down and up are separate events with idles between them, 200 ms and then 1000 ms, so
        // focus can settle before the next key.
        main.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        KStandIn.idle(200);
        main.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        KStandIn.idle(1000);
    }

    /** The list of recordings older than a week, inside its view. */
    private static RecyclerView earlier(KMainActivity main) {
        // Searches inside npvr_recycler_view because the future list reuses the
        // recordings_expandable_listview id; a lookup from the activity alone could return the
        // wrong list.
        return main.findViewById(R.id.npvr_recycler_view).findViewById(R.id.recordings_expandable_listview);
    }
}
