package com.zenbezo.cellcomtv.kaltura.screens.fragments.upgraded_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ObjectAdapter;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.search.KSearchResultFragment;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtv.views.CTVKeyboardCharItemView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;

/** Search from the tab bar: keys typed on the on-screen keyboard, the stand-in's results for them. */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class SearchUpgratedFragmentTest {

    @Test
    public void typedWordShowsItsResultsOrTheEmptyResult() {
        KStandIn.startSession();
        ActivityController<KMainActivity> screen = Robolectric.buildActivity(KMainActivity.class).setup();
        KMainActivity main = screen.get();
        idle();
        SearchUpgratedFragment search = search(main, "night", "Night Train");
        View root = search.requireView();

        for (int i = 0; i < 5; i++) root.findViewById(R.id.btn_keyboard_delete).performClick();
        type(root, "qx");
        KStandIn.waitUntil(() -> root.findViewById(R.id.tv_title_no_result_found).getVisibility() == View.VISIBLE, "the empty result");
        assertEquals(View.INVISIBLE, root.findViewById(R.id.search_results_container).getVisibility());
        screen.pause();   // as the next screen in front pauses it; its search no longer takes the next one's results
    }

    /** A voice search that times out gives the voice button back, as a failed network or no match does. */
    @Test
    public void voiceSearchTimeoutGivesTheVoiceButtonBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        KStandIn.startSession();
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().get();
        idle();
        main.getTopBar().getSearchButtonView().performClick();
        idle();
        View root = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container).requireView();
        root.findViewById(R.id.btn_voice_search).performClick();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        assertEquals(View.GONE, root.findViewById(R.id.btn_voice_search).getVisibility());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_voice_search).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.voice_search_indicator).getVisibility());
    }

    /**
     * Harbour Lights opened from the results is a recent search; its list opened and closed again (UP from its
     * card) leaves no list to the right of the results, so RIGHT from a result goes back to the keyboard.
     */
    @Test
    public void rightFromAResultAfterRecentSearchesClosedReturnsToTheKeyboard() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);   // a TV
        KStandIn.login();
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().get();
        ((ShadowViewRootImpl) Shadow.extract(main.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        idle();
        SearchUpgratedFragment search = search(main, "harb", "Harbour Lights");
        for (int i = 0; i < 8; i++) remote(main, KeyEvent.KEYCODE_DPAD_DOWN);   // from "a" down to "Movies and series"
        remote(main, KeyEvent.KEYCODE_DPAD_CENTER);   // focuses its first result, Harbour Lights
        remote(main, KeyEvent.KEYCODE_DPAD_CENTER);   // opens it
        remote(main, KeyEvent.KEYCODE_BACK);

        search.requireView().findViewById(R.id.search_last_search).requestFocus();
        remote(main, KeyEvent.KEYCODE_DPAD_CENTER);   // "Recent searches"
        // The stand-in answers in its own time, and the list takes focus about a second after the answer.
        for (int i = 0; i < 200 && (focused(main) == null || focused(main).getId() != R.id.single_line_layout); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("the recent search's card focused", R.id.single_line_layout, focused(main).getId());
        remote(main, KeyEvent.KEYCODE_DPAD_UP);   // closes the list
        remote(main, KeyEvent.KEYCODE_DPAD_LEFT);   // into the results
        remote(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(search.requireView().findViewById(R.id.btn_voice_search), focused(main));
    }

    /**
     * OK on a programme of Premium Cinema, a channel the user has not bought, asks for its packages; the user
     * leaves search (BACK) before the answer comes, and the answer is dropped instead of crashing the app.
     */
    @Test
    public void packagesAnswerAfterSearchWasLeftIsDropped() throws Exception {
        KStandIn.login();
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().get();
        idle();
        SearchUpgratedFragment search = search(main, "premi", "Premiere Film");
        KSearchResultFragment results = (KSearchResultFragment) search.getChildFragmentManager().findFragmentByTag(KSearchResultFragment.TAG);
        results.onItemClicked(null, results.getAdapter().get(0), null, null);   // OK on its card
        main.onBackPressed();
        for (int i = 0; i < 40; i++) {   // the stand-in's answers to the packages' requests
            Thread.sleep(50);
            idle();
        }
        assertFalse(search.isAdded());
    }

    /** A key of the remote, as the system delivers it to the window. */
    private static void remote(KMainActivity main, int keyCode) {
        main.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        KStandIn.idle(200);
        main.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        KStandIn.idle(1000);
    }

    private static View focused(KMainActivity main) {
        return main.getWindow().getDecorView().findFocus();
    }

    /** Opens search from the top bar, switches the keyboard to English and types the word until the title is in the results. */
    private static SearchUpgratedFragment search(KMainActivity main, String word, String title) {
        main.getTopBar().getSearchButtonView().performClick();
        idle();
        SearchUpgratedFragment search = (SearchUpgratedFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container);
        search.requireView().findViewById(R.id.tv_english_small_button).performClick();
        idle();
        type(search.requireView(), word);
        KStandIn.waitUntil(() -> titles(search).contains(title), title + " in the results");
        return search;
    }

    /** Clicks the keyboard's key of each letter, as OK on it does. */
    private static void type(View root, String word) {
        ViewGroup keys = root.findViewById(R.id.char_keybord_recycler_view);
        for (char c : word.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                CTVKeyboardCharItemView key = keys.getChildAt(i).findViewById(R.id.keybord_item_view);
                if (key.getText().toString().equals(String.valueOf(c))) key.performClick();
            }
            idle();
        }
    }

    private static String titles(SearchUpgratedFragment search) {
        KSearchResultFragment results = (KSearchResultFragment) search.getChildFragmentManager().findFragmentByTag(KSearchResultFragment.TAG);
        StringBuilder titles = new StringBuilder();
        ObjectAdapter shown = results == null ? null : results.getAdapter();
        for (int i = 0; shown != null && i < shown.size(); i++) {
            titles.append(((KalturaDisplayItem) shown.get(i)).getTitle()).append('\n');
        }
        return titles.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
