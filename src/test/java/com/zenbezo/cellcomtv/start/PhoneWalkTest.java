package com.zenbezo.cellcomtv.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.NonLeanbackLauncherActivity;
import com.zenbezo.cellcomtv.activities.SplashActivity;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.models.KTopBarCategoryItem;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.upgraded_search.SearchUpgratedFragment;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KBaseTopBarView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

/**
 * The app on a phone of 360 by 740 dp, walked by touch from the launcher: each top-bar tab is tapped where it shows,
 * the tab row swiped to reach the rest, and each screen that opens (a tab's screen, or the login screen for a locked
 * tab, then the search screen from its button) is checked: every control and text that shows has a size, lies on the
 * screen (or inside a list that scrolls to it), and a touch at the centre of each control that shows whole reaches it
 * rather than a view over it. A tab or card that takes focus in touch mode opens on the second tap, as the app sets it.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneWalkTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    public void everyTabOpensByTouchOnReadableScreens() {
        // A phone: touch mode, and the permissions that the splash asks a phone's user for, granted.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Frames run only as the clock moves: the splash animation restarts itself for ever.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(NonLeanbackLauncherActivity.class).setup();
        Intent splashIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        Intent[] started = new Intent[1];
        KStandIn.waitUntil(() -> {
            idle(50);
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        }, "the splash to open the main screen");
        splash.pause().stop().destroy();   // the system ends the finished splash
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class, started[0]).setup().get();
        for (int i = 0; i < 10; i++) {
            settle();   // the home rows load, as a user waits for them (about 20 s)
        }
        // The window manager gives the new window focus.
        ((ShadowViewRootImpl) Shadow.extract(main.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        check(main, "home");

        KBaseTopBarView tabs = main.findViewById(R.id.tab_bar_frame_layout);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < tabs.getTopBarRowAdapter().size(); i++) {
            KTopBarCategoryItem tab = (KTopBarCategoryItem) tabs.getTopBarRowAdapter().get(i);
            View card = swipeIntoView(tabs, i);
            tap(card);
            settle();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (tab.isLoginRequired()) {
                assertNotNull(tab.getTopBarSelectedType() + " opened nothing", next);
                assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
                if (!opened.contains("login")) {
                    OTPActivity login = Robolectric.buildActivity(OTPActivity.class, next).setup().get();
                    settle();
                    check(login, "the login screen");
                    login.finish();
                    opened.add("login");
                }
            } else {
                Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container);
                assertTrue(tab.getTopBarSelectedType() + " did not open", screen != null && screen.isResumed());
                opened.add(screen.getClass().getSimpleName());
                check(main, tab.getTopBarSelectedType().name());
            }
        }
        assertTrue("no tab opened: " + opened, opened.size() > 1);

        tap(main.findViewById(R.id.tab_bar_search_btn));
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container) instanceof SearchUpgratedFragment);
        check(main, "search");
    }

    /** Drags the tab row until the tab's card shows whole, as a user slides it, and returns the card. */
    private static View swipeIntoView(RecyclerView row, int position) {
        for (int swipe = 0; swipe < 10; swipe++) {
            RecyclerView.ViewHolder holder = row.findViewHolderForAdapterPosition(position);
            int[] place = new int[2];
            // Laid out right to left: a later tab not laid out yet lies to the left, and a drag to the right brings it in.
            float by = row.getWidth() / 3f;
            if (holder != null) {
                holder.itemView.getLocationOnScreen(place);
                int right = place[0] + holder.itemView.getWidth();
                if (place[0] >= 0 && right <= screenWidth(row)) {
                    return holder.itemView;
                }
                // The list moves once the finger has passed the touch slop, by the rest of the way.
                int slop = ViewConfiguration.get(row.getContext()).getScaledTouchSlop();
                by = place[0] < 0 ? slop + 8 - place[0] : screenWidth(row) - right - 8 - slop;
            }
            row.getLocationOnScreen(place);
            float from = place[0] + row.getWidth() / 2f;
            drag(row, from, place[1] + row.getHeight() / 2f, from + by);
        }
        fail("tab " + position + " never showed whole in the tab row");
        return null;
    }

    private static int screenWidth(View view) {
        return view.getRootView().getWidth();
    }

    /** A slow drag, the finger resting before it lifts, so that the list does not fling on. */
    private static void drag(View view, float fromX, float y, float toX) {
        long time = SystemClock.uptimeMillis();
        View root = view.getRootView();
        send(root, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            idle(50);
            send(root, MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, y, 0));
        }
        idle(200);
        send(root, MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, toX, y, 0));
        send(root, MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    /**
     * A finger's tap at the view's centre, delivered to its window as the system delivers it; a view that takes focus in
     * touch mode takes it on the first tap, so the user taps it once more.
     */
    private static void tap(View view) {
        boolean focusFirst = view.isFocusableInTouchMode() && !view.isFocused();
        touch(view);
        if (focusFirst && view.isFocused()) {
            settle();   // the row brings the focused tab to its place
            touch(view);
        }
    }

    private static void touch(View view) {
        int[] place = new int[2];
        view.getLocationOnScreen(place);
        float x = place[0] + view.getWidth() / 2f;
        float y = place[1] + view.getHeight() / 2f;
        View hit = hit(view.getRootView(), x, y);
        assertTrue(name(view) + " is not reached by a touch at " + x + "," + y + ": " + name(hit), reaches(hit, view));
        long time = SystemClock.uptimeMillis();
        send(view, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(80);
        send(view, MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Checks the controls and texts that the activity's window shows, once it stands still as a user sees it (an answer
     * may have come in just before): each has a size, lies on the screen or inside a list that scrolls, and a touch at
     * the centre of each control reaches it.
     */
    private static void check(Activity activity, String screen) {
        View root = activity.getWindow().getDecorView();
        // An answer that came in just before is laid out, and the animations end, before the user looks.
        String shape = shape(root);
        for (int wait = 0; wait < 10; wait++) {
            idle(500);
            String now = shape(root);
            if (now.equals(shape)) {
                break;
            }
            shape = now;
        }
        List<String> faults = new ArrayList<>();
        collect(root, root, false, faults);
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    /** Where each view that shows lies, and its size. */
    private static String shape(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] place = new int[2];
        view.getLocationOnScreen(place);
        StringBuilder shape = new StringBuilder(place[0] + "," + place[1] + " " + view.getWidth() + "x" + view.getHeight() + ";");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shape.append(shape(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shape.toString();
    }

    private static void collect(View root, View view, boolean scrolls, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return;
        }
        boolean control = view.isClickable() && view != root
                || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        if (control) {
            int[] place = new int[2];
            view.getLocationOnScreen(place);
            boolean onScreen = place[0] >= 0 && place[1] >= 0 && place[0] + view.getWidth() <= root.getWidth()
                    && place[1] + view.getHeight() <= root.getHeight();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is 0 px");
            } else if (!onScreen && !scrolls) {
                faults.add(name(view) + " is off the screen at " + place[0] + "," + place[1]);
            } else if (onScreen && view.isClickable()) {
                View hit = hit(root, place[0] + view.getWidth() / 2f, place[1] + view.getHeight() / 2f);
                if (!reaches(hit, view)) {
                    faults.add(name(view) + " at " + place[0] + "," + place[1] + " is covered by " + name(hit));
                }
            }
        }
        if (view instanceof ViewGroup) {
            boolean inner = scrolls || scrolls(view);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(root, ((ViewGroup) view).getChildAt(i), inner, faults);
            }
        }
    }

    /** Whether the view that a touch went to is the target or one inside it, not another over it. */
    private static boolean reaches(View hit, View target) {
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == target) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at that point: the topmost clickable one or list, as ViewGroups hand touches down. */
    private static View hit(View view, float x, float y) {
        int[] place = new int[2];
        view.getLocationOnScreen(place);
        if (view.getVisibility() != View.VISIBLE || x < place[0] || y < place[1]
                || x >= place[0] + view.getWidth() || y >= place[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Offered from the top, in the order that the group hands touches down (by Z, then the order it draws in).
            List<View> order = ReflectionHelpers.callInstanceMethod(group, "buildTouchDispatchChildList");
            List<View> children = new ArrayList<>();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                children.add(order != null ? order.get(i) : group.getChildAt(i));
            }
            for (View child : children) {
                View hit = hit(child, x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A list takes the touches that none of its items takes, to scroll.
        return view.isClickable() || view.isLongClickable() || scrolls(view) ? view : null;
    }

    private static boolean scrolls(View view) {
        return view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof ViewPager;
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = "";
        try {
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (Resources.NotFoundException e) {
            // an id that the app computes, no resource's
        }
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + text;
    }

    /** Lets the app settle, as a user waits for a screen: the stand-in has answered, and two seconds pass. */
    private static void settle() {
        KStandIn.waitUntil(() -> {
            idle(100);
            return Backend.inFlight() == 0;
        }, "the back end's answers");
        idle(2000);
    }

    /** Delivers a touch event to the view's window as the system does, through its view root (which enters touch mode). */
    private static void send(View view, MotionEvent event) {
        view.getViewRootImpl().dispatchInputEvent(event);
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
