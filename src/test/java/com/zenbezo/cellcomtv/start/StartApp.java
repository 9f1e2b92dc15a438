package com.zenbezo.cellcomtv.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part and no more. Launches the manifest's launcher activity (or the
 * activity named by -Dstart.activity), follows every activity that the app starts, lets the app's
 * threads and the main looper run until -Dstart.seconds pass, presses the remote keys of
 * -Dstart.keys (comma separated KeyEvent names without KEYCODE_, such as DPAD_DOWN,DPAD_CENTER,BACK,1),
 * printing what each step shows, and writes a screenshot to -Dstart.screenshot.
 * Run through the README's start command, not as part of the tests.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class StartApp {

    private ActivityController<? extends Activity> current;

    @Test
    public void start() throws Exception {
        // Frames run only as the clock moves below: the splash animation restarts itself for ever.
        ShadowChoreographer.setPaused(true);
        // The host is a TV: its UiModeManager reports the television mode, as the qualifier says.
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // A TV has no touch screen: its windows start out of touch mode, so focus shows from the start.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        String first = System.getProperty("start.activity",
                "com.zenbezo.cellcomtv.activities.NonLeanbackLauncherActivity");
        long seconds = Long.parseLong(System.getProperty("start.seconds", "20"));
        open(new Intent().setClassName(RuntimeEnvironment.getApplication(), first));
        run(seconds * 1000);
        current.windowFocusChanged(true);   // the window manager focuses the top activity's window
        System.out.println("[start] showing: " + describe());
        String keys = System.getProperty("start.keys", "");
        for (String key : keys.split(",")) {
            if (key.trim().isEmpty()) {
                continue;
            }
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.trim());
            // The remote's keys reach the focused window's view root, as the system delivers them.
            View root = current.get().getWindow().getDecorView();
            syncFocus();
            root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            syncFocus();
            root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            run(2000);
            System.out.println("[start] key " + key.trim() + " -> " + describe());
        }
        screenshot(new File(System.getProperty("start.screenshot", "target/start.png")));
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(type, intent).setup();
        System.out.println("[start] opened " + type.getName());
    }

    /** Runs the main looper and the app's own threads for the given time, following started activities. */
    private void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Robolectric's Activity.getCurrentFocus returns only what its shadow was told; a device's reads
     * the window's focused view, which the app's key handling asks for.
     */
    private void syncFocus() {
        shadowOf(current.get()).setCurrentFocus(current.get().getWindow().getCurrentFocus());
    }

    private String describe() {
        Activity activity = current.get();
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    text.append(" / ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        View focus = activity.getWindow().getCurrentFocus();
        if (focus != null) {
            text.append(", focus ").append(focus.getClass().getSimpleName());
            if (focus.getId() != View.NO_ID) {
                text.append(" #").append(activity.getResources().getResourceEntryName(focus.getId()));
            }
        }
        return text.toString();
    }

    private void screenshot(File file) throws Exception {
        View root = current.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + file.getAbsolutePath());
    }
}
