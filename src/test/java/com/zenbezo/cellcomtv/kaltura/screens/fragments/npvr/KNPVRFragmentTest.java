package com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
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
        KStandIn.waitUntil(() -> {
            KStandIn.idle(100);
            return main.findViewById(R.id.npvr_recycler_view) != null && earlier(main).getChildCount() == 1;
        }, "the recording older than a week");
        RecyclerView earlier = earlier(main);
        KalturaMediaAsset recording = KNPVRManager.getInstance().getPastOtherRecordings(false).get(0);
        assertNotNull(KNPVRManager.getInstance().getRecordedProgram(recording));

        View row = earlier.getChildAt(0);
        row.findViewById(R.id.npvr_recording_relative_layout).requestFocus();
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        row.findViewById(R.id.npvr_recording_delete_btn).requestFocus();
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);

        KStandIn.waitUntil(() -> {
            KStandIn.await(EventType.KALTURA_RECORDS_ASSETS, () -> KNPVRManager.getInstance().fetchRecordsAssets(true));
            return KNPVRManager.getInstance().getRecordedProgram(recording) == null;
        }, "the recording gone from the household");
        main.goToPage(TopBarSelectedType.CHANNELS);
        KStandIn.idle(500);
        main.goToPage(TopBarSelectedType.NPVR);
        KStandIn.idle(2000);
        assertEquals(0, earlier(main).getChildCount());
        assertNull(KNPVRManager.getInstance().getRecordedProgram(recording));
    }

    /** The list of recordings older than a week, inside its view. */
    private static RecyclerView earlier(KMainActivity main) {
        return main.findViewById(R.id.npvr_recycler_view).findViewById(R.id.recordings_expandable_listview);
    }
}
