package com.valnolio.inthegametv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import stubs.overlay.OverlayServer;

@RunWith(RobolectricTestRunner.class)
public class ITGOverlayViewTest {

    private OverlayServer server;

    @After
    public void tearDown() {
        // ITGSettings holds the URLs beyond this test, so they are cleared to stop later tests
        // reaching a stopped server.
        ITGSettings.setApiBaseUrl(null);
        ITGSettings.setSocketUrl(null);
        if (server != null) server.stop();
    }

    @Test
    public void overlayJoinsTheRoomShowsThePushedPollAndPostsTheAnswer() throws Exception {
        server = OverlayServer.start();
        ITGSettings.setApiBaseUrl(server.apiUrl());
        ITGSettings.setSocketUrl(server.socketUrl());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ITGOverlayView overlay = new ITGOverlayView(activity);
        activity.setContentView(overlay);
        overlay.load("42", "demo", null, false, null, null, false);

        // joined returns a boolean; false becomes null so that waitFor keeps polling.
        waitFor(() -> server.joined("CH_42") ? true : null);
        // The token is null until the login answer has been handled.
        assertNotNull("the login answer is kept", waitFor(() -> new ITGPreferences(activity).getUserToken()));
        OverlayServer.push("CH_42", "poll", poll());

        ITGPollView pollView = waitFor(() -> find(overlay, ITGPollView.class));
        // Index 1 is the second answer, "Blue".
        pollView.getAnswerViews().get(1).findViewById(R.id.answerButton).performClick();

        // Waits until the server has counted a vote for the poll, then expects exactly one for
        // "Blue".
        assertEquals(Map.of("Blue", 1), waitFor(() -> server.votes("p1").isEmpty() ? null : server.votes("p1")));
        TextView stats = pollView.getAnswerViews().get(1).findViewById(R.id.tvAnswerStats);
        // the room's new totals reach the answered poll
        assertEquals("100%", waitFor(() -> "0%".contentEquals(stats.getText()) ? null : stats.getText().toString()));
    }

    /**
     * Builds the poll payload with the fields the overlay reads; the two answers are "Red" then
     * "Blue", in that order.
     */
    private static Map<String, Object> poll() {
        List<Map<String, Object>> answers = new ArrayList<>();
        for (String text : new String[]{"Red", "Blue"}) {
            Map<String, Object> answer = new HashMap<>();
            answer.put("answer", text);
            answer.put("image", "");
            answer.put("reward", 0);
            answer.put("isRewardSent", false);
            answer.put("answerSending", false);
            answers.add(answer);
        }
        Map<String, Object> poll = new HashMap<>();
        poll.put("name", "Colours");
        poll.put("id", "p1");
        poll.put("question", "Which colour?");
        poll.put("questionType", "poll");
        poll.put("type", "poll");
        poll.put("hideButtons", 0);
        poll.put("image", "");
        poll.put("time_limit", 30);
        poll.put("viewType", "percentage");
        poll.put("status", "active");
        poll.put("answers", answers);
        poll.put("prizes", new ArrayList<>());
        poll.put("expoints", "10");
        return poll;
    }

    private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        // Gives up after 15 s of real time; the looper runs before each check so that posted work
        // is done first.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first, in child order: returns the first view of the type, the root itself included,
     * or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
