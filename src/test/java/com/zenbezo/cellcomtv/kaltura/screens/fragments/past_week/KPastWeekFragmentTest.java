/*
 * Checks that choosing yesterday on the past week tab and then a programme starts the player on
 * that programme's catch-up. The test logs in and waits for the channels. It deep links to the
 * tab, moves focus to the second day and presses OK twice. It then captures the player intent and
 * builds the player activity from it. Programmes of the day shown are read from
 * lastPastWeekSelectedDayPrograms on the data manager, which lists the latest first. The final
 * check compares the player's duration with the programme's length.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.past_week;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtv.start.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The past week tab, logged in, against the stand-in back end.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KPastWeekFragmentTest {

    /** Yesterday on the days, OK, OK on its first programme: the player plays that programme's catch-up. */
    @Test
    public void dayThenProgrammePlaysItsCatchUp() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);   // a TV
        KStandIn.login();
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().get();
        // The deep link needs the channels loaded, so the test waits for a non-empty list first.
        KStandIn.waitUntil(() -> !KChannelsManager.getInstance().getPastWeekChannels().isEmpty(), "the user's channels");
        main.deepLinkToPastWeek();
        KStandIn.idle(500);
        final KPastWeekFragment pastWeek = (KPastWeekFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container);
        // Start of today; any programme that starts before it belongs to an earlier day.
        final long today = CTVTimeUtils.getStartOfDayRoundedHour(System.currentTimeMillis());
        waitForProgrammes(pastWeek, "today's programmes");

        // The days take focus (RIGHT from a programme); DOWN to yesterday.
        RecyclerView days = pastWeek.getView().findViewById(R.id.days_recycler_view);
        // Position 1 is the day after the first entry; requestFocus must return true, which it
        // does only if the row can take focus.
        assertTrue(days.findViewHolderForAdapterPosition(1).itemView.requestFocus());
        // The check of earliest() against today shows that the data has switched to yesterday.
        // isLaidOut makes sure the OK presses land on rows that are laid out.
        KStandIn.waitUntil(() -> {
            KStandIn.idle(100);
            KPastWeekProgramsFragment programs = programs(pastWeek);
            return programs != null && !programs.isEmpty() && programs.getVerticalGridView().getChildCount() > 0
                    && programs.getVerticalGridView().isLaidOut()
                    && earliest().getStartDate() < today;
        }, "yesterday's programmes");
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        KStandIn.press(main, KeyEvent.KEYCODE_DPAD_CENTER);

        // The second OK must have started the player; a null intent here would fail on
        // getComponent.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(KPlayerActivity.class.getName(), play.getComponent().getClassName());
        final KalturaMediaAsset programme = play.getParcelableExtra(KPlayerActivity.EXTRA_KALTURA_ASSET);
        assertTrue(programme.isProgram());
        // Element 0 is the day's latest programme, the first one the list shows.
        assertEquals(KDataManager.getInstance().lastPastWeekSelectedDayPrograms.get(0).getId(), programme.getId());
        KPlayerActivity player = Robolectric.buildActivity(KPlayerActivity.class, play).setup().get();
        final KPlayerFragment fragment = (KPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.main_player_container);
        KStandIn.waitUntil(() -> {
            KStandIn.idle(100);
            return fragment.getVodDuration() > 0;
        }, "the programme playing");
        // The duration is in seconds: a programme of 30 minutes spans 1800000 ms, and dividing by
        // 1000 gives 1800. Integer division drops any remaining milliseconds.
        assertEquals((programme.getEndDate() - programme.getStartDate()) / 1000, fragment.getVodDuration());
    }

    /**
     * Same wait as in the test, without the day check, so it holds for whichever day is selected.
     */
    private static void waitForProgrammes(final KPastWeekFragment pastWeek, String what) {
        KStandIn.waitUntil(() -> {
            KStandIn.idle(100);
            KPastWeekProgramsFragment programs = programs(pastWeek);
            return programs != null && !programs.isEmpty() && programs.getVerticalGridView().getChildCount() > 0;
        }, what);
    }

    /** The earliest programme of the day shown (the list shows the latest first). */
    private static KalturaMediaAsset earliest() {
        // Throws on an empty list; the test calls it only after isEmpty() has returned false,
        // thanks to &&.
        List<KalturaMediaAsset> shown = KDataManager.getInstance().lastPastWeekSelectedDayPrograms;
        return shown.get(shown.size() - 1);
    }

    private static KPastWeekProgramsFragment programs(KPastWeekFragment pastWeek) {
        // Returns null until the child fragment has been added under its tag.
        return (KPastWeekProgramsFragment) pastWeek.getChildFragmentManager().findFragmentByTag(KPastWeekProgramsFragment.getTAG());
    }
}
