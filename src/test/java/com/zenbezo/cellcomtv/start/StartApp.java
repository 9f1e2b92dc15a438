/*
 * Runs the app as a scripted session under Robolectric, acting as the system around it. It keeps
 * its own activity stack of Started entries, the current top controller and the focused window;
 * open, closeFinished and processEnded are the only places that change them. All time passes
 * through turn, which idles the main looper, fires due alarms, opens one activity the app started,
 * closes finished ones and draws a changed frame; run repeats turns for a span of time, and settle
 * repeats them with the clock standing until the app is idle. Keys go to the view root of the
 * focused window, System.exit is caught by ProcessExit and turned into a restart, and every step
 * prints a "[start]" line describing the screen.
 */
package com.zenbezo.cellcomtv.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.VolumePlayerActivity;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Backend;
import stubs.overlay.OverlayServer;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: does the host's part and no more. Launches the manifest's launcher activity (then,
 * once the app runs, the activity named by -Dstart.activity), follows every activity that the app starts, lets the app's
 * threads and the main looper run until -Dstart.seconds pass, presses the remote keys of
 * -Dstart.keys (comma separated KeyEvent names without KEYCODE_, such as DPAD_DOWN,DPAD_CENTER,BACK,1; a number
 * such as 12 typed as its digits in quick succession) to the window that has focus (a dialog over the activity takes it),
 * each once the app has settled (see settle), printing what each step shows, delivers the app's alarms as they come due,
 * and writes a screenshot to -Dstart.screenshot. After the key
 * that -Dstart.alert or -Dstart.poll names, it publishes an alert or pushes a poll (see send).
 * Run through the README's start command, not as part of the tests.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi", shadows = {HostWebView.class, HostPendingIntent.class})
public class StartApp {

    // The id given to the poll that send pushes, read again at the end to print its vote count.
    private static final String START_POLL_ID = "start-poll";

    /** The task's activities, the top one last, each with the request that started it. */
    private final List<Started> stack = new ArrayList<>();
    // Controller of the top activity, set by open, closeFinished and processEnded; every turn
    // reads its activity, so it must be set by the first open before any turn.
    private ActivityController<? extends Activity> current;
    /** The window that has focus, as the window manager gave it last. */
    private View focused;
    /** What the top activity's window drew last. */
    private Bitmap frame;
    /** The activity that the start opened first, which the user opens again after the app's process ended. */
    private Intent launched;
    // Installed as the security manager only for the duration of start; its ended flag is checked
    // each turn and before each key action.
    private final ProcessExit exit = new ProcessExit();

    // One activity in the task: requestCode is -1 when no result is expected, and stopped records
    // that stop already ran, so end does not pause and stop it again.
    private static final class Started {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Started(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void start() throws Exception {
        // The previous security manager is put back in the finally block even when the app or a
        // step throws.
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(exit);
        try {
            startApp();
        } finally {
            System.setSecurityManager(host);
        }
    }

    private void startApp() throws Exception {
        // Frames run only as the clock moves below: the splash animation restarts itself for ever.
        ShadowChoreographer.setPaused(true);
        // The host is a TV: its UiModeManager reports the television mode, as the qualifier says.
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // A TV has no touch screen: its windows start out of touch mode, so focus shows from the start.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        HostMediaPlayer.install();
        // Empty entries from an empty setting or from doubled commas are skipped; "game:Chess"
        // installs "Chess" marked as a game.
        for (String app : System.getProperty("start.apps", "").split(",")) {
            if (!app.trim().isEmpty()) {
                install(app.trim().replaceFirst("^game:", ""), app.trim().startsWith("game:"));
            }
        }
        String launcher = "com.zenbezo.cellcomtv.activities.NonLeanbackLauncherActivity";
        String first = System.getProperty("start.activity", launcher);
        long seconds = Long.parseLong(System.getProperty("start.seconds", "20"));
        // Kept for processEnded, which reopens it when the app exits without starting another
        // activity first.
        launched = new Intent().setClassName(RuntimeEnvironment.getApplication(), launcher);
        // Request code -1: the launcher expects no result, so closeFinished delivers none for it.
        open(launched, -1);
        run(seconds * 1000);
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            // The launch settles first, so the login below does not interleave with the launcher's
            // own requests.
            settle();
            // The session that a device keeps from an earlier login: the app's own login call with these credentials.
            int colon = login.indexOf(':');
            KalturaSessionManager.getInstance().login(login.substring(0, colon), login.substring(colon + 1), false);
            if (!first.equals(launcher)) {
                // A screen started by intent finds the older session too, as the older login screen hands the credentials on
                // to it, the music base domains loading beside it.
                CTVSessionManager.getInstance().login(login.substring(0, colon), login.substring(colon + 1));
                CTVMusicManager.getInstance().loadBaseDomains();
            }
            run(10000);
            if (!first.equals(launcher)) {
                // Then the music root menu, as the older login loads it once the base domains are in.
                CTVMusicManager.getInstance().loadMusicRootMenu();
            }
            // The screen comes back to the front logged in, as after the login screen closed.
            current.pause().stop().restart().resume();
            // Cleared so focusTopWindow hands focus to the top window again, since it returns
            // early when the top equals focused.
            focused = null;
            run(3000);
            System.out.println("[start] logged in: " + KalturaSessionManager.getInstance().isLoggedIn());
        }
        // Only when -Dstart.activity names something other than the launcher; otherwise the
        // launcher stays the screen keys go to.
        if (!first.equals(launcher)) {
            settle();
            // The host starts the named activity by intent in the app that runs, as after the normal start.
            open(new Intent().setClassName(RuntimeEnvironment.getApplication(), first), -1);
            run(seconds * 1000);
        }
        String search = System.getProperty("start.search", "");
        if (!search.isEmpty()) {
            settle();
            suggest(search);
            run(seconds * 1000);
        }
        settle();
        System.out.println("[start] showing: " + describe());
        // A mutable list because an SMS entry inserts the code's digits after itself while the
        // loop runs.
        List<String> keys = new ArrayList<>(Arrays.asList(System.getProperty("start.keys", "").split(",")));
        int pressed = 0;
        // Step 0: an alert, poll, back end opening or music player set to appear after 0 keys
        // comes before the first key.
        send(pressed);
        music(pressed);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key.trim().isEmpty()) {
                continue;
            }
            if (key.trim().equals("SMS")) {
                // The user reads the code off the phone: the digits of the last SMS in the stand-in's log.
                List<String> sms = Backend.received("sms");
                // The digits of the last line received, as in "code is 4821"; with no SMS or no
                // match nothing is inserted.
                Matcher digits = Pattern.compile("code is (\\d+)").matcher(sms.isEmpty() ? "" : sms.get(sms.size() - 1));
                // Each digit becomes its own entry after SMS: "4821" adds 4, 8, 2 and 1, each
                // pressed and counted as one key.
                keys.addAll(i + 1, Arrays.asList(digits.find() ? digits.group(1).split("") : new String[0]));
                continue;
            }
            // A key is held down a tenth of a second, as a remote's press; LONG_ before it holds it for a second, a long press.
            boolean hold = key.trim().startsWith("LONG_");
            // A number (12) is typed as a user types it: its digits in quick succession, 0.3 s from one to the next.
            String[] typed = key.trim().matches("\\d{2,}") ? key.trim().split("") : new String[] {key.trim().replaceFirst("^LONG_", "")};
            for (int digit = 0; digit < typed.length; digit++) {
                if (digit > 0) {
                    // With the previous digit's 100 ms hold this makes 300 ms between digits, the
                    // spacing the comment above gives.
                    run(200);
                }
                // A name that is no key code, such as WAIT, gives KEYCODE_UNKNOWN; it is not
                // dispatched, but its hold time still passes.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + typed[digit]);
                // The remote's keys reach the view root of the window that has focus, as the system delivers them; a name
                // that is no key (WAIT) reaches none, so it restarts none of the app's inactivity timers.
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    // After the app called System.exit the remaining actions of this key are
                    // dropped; processEnded runs at the next turn.
                    if (exit.ended) {
                        break;
                    }
                    try {
                        // Focus is brought up to date before each action, as a down may have
                        // opened or closed a dialog before its up.
                        focusTopWindow();
                        syncFocus();
                        if (focused != null && code != KeyEvent.KEYCODE_UNKNOWN) {
                            focused.getViewRootImpl().dispatchInputEvent(new KeyEvent(action, code));
                        }
                        // Held for real too, so the main looper's clock never runs ahead of the wall clock that the app reads
                        // (an alert's timer ends on the first and the alert's end is checked on the second).
                        long held = action == KeyEvent.ACTION_UP ? 0 : hold ? 1000 : 100;
                        Thread.sleep(held);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
                    } catch (SecurityException e) {
                        // The exception thrown by ProcessExit.checkExit is dropped once the
                        // process has ended; any other SecurityException propagates.
                        exit.rethrowUnlessEnded(e);
                    }
                }
            }
            // pressed counts key entries as pressed, a multi-digit number as one and each SMS
            // digit as one; blank and SMS entries do not count, so the "after" values of send and
            // music count the same way.
            send(++pressed);
            // Two seconds of app time, then a settle, so music and the printed screen see the
            // key's result.
            run(2000);
            settle();
            music(pressed);
            System.out.println("[start] key " + key.trim() + " -> " + describe());
        }
        if (!System.getProperty("start.poll", "").isEmpty()) {
            System.out.println("[start] poll answers counted by the overlay server: " + OverlayServer.running().votes(START_POLL_ID));
        }
        settle();
        // Written to target/start.png unless -Dstart.screenshot names another file.
        screenshot(new File(System.getProperty("start.screenshot", "target/start.png")));
    }

    /**
     * Installs a TV app on the host (-Dstart.apps=News,Weather,game:Chess, "game:" marking a game):
     * package tv.example.<name>, its activity in the leanback launcher, its banner showing its name
     * as TV apps' banners do.
     */
    public static void install(String name, boolean game) {
        // Lowercased with anything but letters and digits removed: "My News" becomes
        // tv.example.mynews.
        String packageName = "tv.example." + name.toLowerCase().replaceAll("[^a-z0-9]", "");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = game ? ApplicationInfo.FLAG_IS_GAME : 0;
        // Resource id 1, which the package manager maps below to the drawn banner for this
        // package.
        info.applicationInfo.banner = 1;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(activity, launcher);
        // A 320x180 banner with the name centred at x 160 on baseline 104, in a different
        // background colour for games.
        Bitmap banner = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(banner);
        canvas.drawColor(game ? Color.rgb(140, 40, 90) : Color.rgb(30, 70, 140));
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(40);
        text.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name, 160, 104, text);
        shadowOf(context.getPackageManager()).addDrawableResolution(packageName, 1, new BitmapDrawable(context.getResources(), banner));
    }

    /**
     * What the start sends once the given number of keys is pressed: an alert published on the
     * logged-in household's announcement topic (-Dstart.alert=after:seconds:title:area/area, its
     * areas shown until the seconds pass), a poll pushed into the room of the channel playing
     * (-Dstart.poll=after:question:answer/answer), and the stand-in back end answering on the port
     * of -Dstart.backend.url, closed until then (-Dstart.backend.opens=after).
     */
    private static void send(int pressed) {
        // Compared with the keys pressed so far; the server starts on the port of -Dbackend.url,
        // which must be set with it.
        String opens = System.getProperty("start.backend.opens", "");
        if (!opens.isEmpty() && Integer.parseInt(opens) == pressed) {
            System.out.println("[start] back end answers on " + Backend.start(Uri.parse(System.getProperty("backend.url")).getPort()));
        }
        // Split into at most four parts, so colons inside the area list stay in it:
        // "2:30:Storm:North/South" publishes after the second key, title Storm, areas North and
        // South, both ending 30 s from now.
        String[] alert = System.getProperty("start.alert", "").split(":", 4);
        if (alert.length == 4 && Integer.parseInt(alert[0]) == pressed) {
            long until = System.currentTimeMillis() + Long.parseLong(alert[1]) * 1000;
            List<Map<String, Object>> areas = new ArrayList<>();
            for (String area : alert[3].split("/")) {
                areas.add(Map.of("title", area, "finishedTime", until));
            }
            // The topic needs the logged-in household's id, so an alert requires a login by then.
            String topic = "announcements/" + KalturaSessionManager.getInstance().getUserDetails().getHouseholdId();
            Backend.publish(topic, new Gson().toJson(Map.of("name", "PO01", "title", alert[2], "alert", areas)));
            System.out.println("[start] alert published on " + topic);
        }
        // At most three parts: "1:Who wins?:Red/Blue" pushes after the first key a poll with
        // answers Red and Blue.
        String[] poll = System.getProperty("start.poll", "").split(":", 3);
        if (poll.length == 3 && Integer.parseInt(poll[0]) == pressed) {
            // The room follows the last watched channel id: channel 7 gives CH_7.
            String room = "CH_" + CTVSharedPrefsManager.getInstance().getLastWatchedChannelId();
            OverlayServer.push(room, "poll", poll(START_POLL_ID, poll[1], poll[2].split("/")));
            System.out.println("[start] poll pushed into " + room);
        }
    }

    /**
     * -Dstart.music=after:playlist: once that many keys are pressed, the older music player opens on a playlist of
     * the music back end as the older playlist screen opens it (VolumeMusicAssetsFragment.onMainImageButtonClicked):
     * the playlist and its songs through CTVMusicManager, its first song selected and played.
     */
    private void music(int pressed) throws Exception {
        String[] music = System.getProperty("start.music", "").split(":", 2);
        // Returns when the setting is absent or has no colon, or when this is not the step it
        // names.
        if (music.length < 2 || Integer.parseInt(music[0]) != pressed) {
            return;
        }
        settle();
        CTVMusicPlaylistWithSongs[] found = new CTVMusicPlaylistWithSongs[1];
        CTVMusicManager.OnMusicAssetsListCallback songs = new CTVMusicManager.OnMusicAssetsListCallback() {
            @Override
            public void onGetSongsAssetsSuccess(ArrayList<CTVMusicSongAsset> content) {
            }

            @Override
            public void onGetAlbumWithSongsAssetsSuccess(CTVMusicAlbumWithSongs albumWithSongs) {
            }

            @Override
            public void onGetPlaylistWithSongsAssetsSuccess(CTVMusicPlaylistWithSongs playlistWithSongs) {
                found[0] = playlistWithSongs;
            }
        };
        CTVMusicManager.getInstance().addMusicAssetListListener(songs);
        // Playlist details lead straight to loading its songs, which then reach the listener
        // above.
        CTVMusicManager.getInstance().setMusicDetailsCallback(asset -> CTVMusicManager.getInstance().loadSongsForPlaylist((CTVMusicPlaylistAsset) asset));
        CTVMusicManager.getInstance().getPlaylistDetailsById(music[1]);
        // Up to 100 turns of 100 ms, 10 seconds of app time, stopping as soon as the songs arrive.
        for (int i = 0; i < 100 && found[0] == null; i++) {
            run(100);
        }
        // Both hooks are removed, so later music loads by the app do not write into found or
        // reload songs.
        CTVMusicManager.getInstance().setMusicDetailsCallback(null);
        CTVMusicManager.getInstance().removeMusicAssetListListener(songs);
        ArrayList<CTVMusicSongAsset> list = found[0].getSongs();
        // Started from the current activity like any app start: the next turn finds the intent and
        // opens the player through open.
        current.get().startActivity(VolumePlayerActivity.newIntent(App.getAppContext(), list, list.get(0), true, false, false, found[0].getPlaylist()));
        run(5000);
        System.out.println("[start] music " + found[0].getPlaylist().getName() + " -> " + describe());
    }

    /** A poll as the overlay's console pushes it: open, its answers' shares shown in percent. */
    public static Map<String, Object> poll(String id, String question, String... answers) {
        List<Map<String, Object>> choices = new ArrayList<>();
        for (String answer : answers) {
            choices.add(Map.of("answer", answer));
        }
        return Map.of("id", id, "name", question, "question", question, "questionType", "poll", "status", "active",
                "viewType", "percentage", "answers", choices, "prizes", List.of());
    }

    /**
     * Starts an activity as the system does: the task is cleared when the intent asks for it, the
     * activity below pauses, the new one is created, started and resumed and its window gets focus,
     * then the one below stops.
     */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        // The intent must name an activity class by its component; the class is loaded by that
        // name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // Every activity of the task is ended, top first, before the new one is created.
            while (!stack.isEmpty()) {
                end(stack.remove(stack.size() - 1));
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // Ends the topmost instance of the class and everything above it, then a new instance
            // is created: stack A, B, C opening B leaves A with a new B on top.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    while (stack.size() > i) {
                        end(stack.remove(stack.size() - 1));
                    }
                    break;
                }
            }
        }
        Started below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        Started earlier = null;
        // The last matching instance that is not already on top comes to the front instead of a
        // new one being created.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            for (Started started : stack) {
                if (started.controller.get().getClass() == type && started != below) {
                    earlier = started;
                }
            }
        }
        if (below != null) {
            // The activity below pauses before the new or reordered one resumes, and stops only
            // after it has focus.
            below.controller.pause();
        }
        if (earlier != null) {
            // The task's own instance comes to the front with the new intent.
            stack.remove(earlier);
            stack.add(earlier);
            current = earlier.controller;
            // The reordered activity was stopped when covered, so it gets the new intent and then
            // restarts and resumes.
            current.newIntent(intent).restart().resume();
            earlier.stopped = false;
            focused = null;
        } else {
            // setup creates, starts, resumes and makes visible the new activity with its intent.
            current = Robolectric.buildActivity(type, intent).setup();
            stack.add(new Started(current, intent, requestCode));
            giveSurfaces(current.get(), current.get().getWindow().getDecorView());
        }
        // Focus moves to the new top window before the activity below is stopped, the order the
        // Javadoc describes.
        focusTopWindow();
        if (below != null) {
            below.controller.stop();
            below.stopped = true;
        }
        System.out.println("[start] opened " + type.getName());
    }

    /** The system gives the surface views of the window their surfaces: an activity waiting for its own (the older player) plays then. */
    private static void giveSurfaces(Activity activity, View view) {
        // Depth-first through the window's views; only holders whose callbacks include the
        // activity itself are told of a surface.
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            if (holder.getCallbacks().contains(activity)) {
                ((SurfaceHolder.Callback) activity).surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The system's search: asks the app's suggestion provider (the manifest's searchable names its
     * authority) for the text, prints the suggestions, and the user picks the first one, which opens
     * the searchable activity with the suggestion's data.
     */
    private void suggest(String text) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://" + app.getString(R.string.app_provider_authorities) + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        String data = null;
        try (Cursor cursor = app.getContentResolver().query(uri, null, " ?", new String[] {text}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                System.out.println("[start] suggestion: " + cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
                // Every suggestion is printed, but only the first one's intent data is kept, as
                // the one the user picks.
                if (data == null) {
                    data = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
                }
            }
        }
        // With no suggestion, or a first one without data, nothing opens.
        if (data != null) {
            open(new Intent(Intent.ACTION_VIEW).setClassName(app, "com.zenbezo.cellcomtv.activities.SearchSuggestionActivity")
                    .putExtra(SearchManager.EXTRA_DATA_KEY, data).putExtra(SearchManager.USER_QUERY, text), -1);
        }
    }

    private static void end(Started started) {
        // An activity already stopped while covered goes straight to destroy.
        if (!started.stopped) {
            started.controller.pause().stop();
        }
        started.controller.destroy();
    }

    /**
     * Ends the activities that finished: each is paused, stopped and destroyed; its result goes to
     * the activity that started it for one; the activity that comes back on top restarts and resumes.
     */
    private void closeFinished() {
        // Walks from the top down, so removing entry i leaves the indexes still to visit
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Started started = stack.get(i);
            if (!started.controller.get().isFinishing()) {
                continue;
            }
            stack.remove(i);
            end(started);
            System.out.println("[start] finished " + started.controller.get().getClass().getName());
            // Only when the removed entry was the top does another come back: stack A, B with B
            // finishing gives i 1 and size 1, so A restarts, after receiving B's result if B was
            // started with a request code.
            if (i == stack.size() && !stack.isEmpty()) {
                current = stack.get(stack.size() - 1).controller;
                if (started.requestCode >= 0) {
                    shadowOf(current.get()).receiveResult(started.intent,
                            shadowOf(started.controller.get()).getResultCode(),
                            shadowOf(started.controller.get()).getResultIntent());
                }
                current.restart().resume();
                stack.get(stack.size() - 1).stopped = false;
                focused = null;
                focusTopWindow();
            }
        }
    }

    /**
     * The windows of the top activity, its own first, then those shown over it (dialogs), in the
     * order the window manager stacks them; toasts and windows that take no keys are left out.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (current == null) {
            return windows;
        }
        // WindowManagerGlobal keeps every added window's root view in its private mViews list, in
        // the order the windows were added.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View view : views) {
            // Skipped are windows without a view root, hidden ones, and any that neither are the
            // activity's own decor nor belong to the current activity.
            if (view.getViewRootImpl() == null || !view.isShown()
                    || view != current.get().getWindow().getDecorView() && activityOf(view.getContext()) != current.get()) {
                continue;
            }
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                continue;
            }
            windows.add(view);
        }
        View decor = current.get().getWindow().getDecorView();
        // The activity's own window is always first, so the last entry is the top dialog when
        // there is one.
        if (windows.remove(decor)) {
            windows.add(0, decor);
        }
        return windows;
    }

    // Unwraps wrapper contexts, as a dialog's themed context, until it reaches an activity; null
    // when the chain holds none.
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The window manager gives focus to the top window: a dialog over the activity takes it, and gives it back when it goes. */
    private void focusTopWindow() {
        List<View> windows = windows();
        View top = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        // No change means no focus events, so this can be called every turn.
        if (top == focused) {
            return;
        }
        // The old window is told it lost focus only while it is still attached to a view root.
        if (focused != null && focused.getViewRootImpl() != null) {
            ((ShadowViewRootImpl) Shadow.extract(focused.getViewRootImpl())).callWindowFocusChanged(false);
        }
        focused = top;
        if (top != null) {
            ((ShadowViewRootImpl) Shadow.extract(top.getViewRootImpl())).callWindowFocusChanged(true);
            // Lets the app's window-focus handlers run before the next key reaches the window.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper and the app's own threads for the given time, following started activities: the looper's clock
     * moves by all of it, however long its turns take on a loaded machine, and never ahead of the wall clock.
     */
    private void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Ends only when the looper has moved by millis and the wall clock has reached the end:
        // run(2000) takes at least 40 turns of 50 ms, further turns advancing 0, and a turn that
        // opens an activity adds nothing.
        for (long passed = 0; passed < millis || System.currentTimeMillis() < end; ) {
            passed += turn(Math.min(50, Math.max(0, millis - passed)));
        }
    }

    /**
     * Waits until the app has settled: the stand-in back end has answered every request in flight and the main looper
     * has nothing due, a fifth of a second in a row (at most 15 s), the looper's clock standing meanwhile, so that on a
     * slow or loaded machine the same keys reach the same screens.
     */
    private void settle() throws Exception {
        int quiet = 0;
        // Four quiet turns in a row, each sleeping 50 ms, are the fifth of a second; 300 turns cap
        // it at about 15 s of wall time.
        for (int turns = 0; quiet < 4 && turns < 300; turns++) {
            // turn(0) advances the looper's clock by nothing, so timers inside the app do not move
            // while the host waits.
            turn(0);
            quiet = Backend.inFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
        if (quiet < 4) {
            System.out.println("[start] the app is still busy after 15 s: " + Backend.inFlight() + " requests in flight");
        }
    }

    /** The system's alarm manager: each alarm of the app fires once its clock (the wall clock for RTC ones) passes its time. */
    private static void deliverAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // The contains check skips an alarm that firing an earlier one in the same pass cancelled.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // RTC alarms compare with the wall clock, all others with the elapsed realtime since
            // boot.
            boolean wall = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime())
                    && alarms.getScheduledAlarms().contains(alarm)) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /**
     * One turn of the host: the main looper runs what is due, due alarms fire, an activity that the app started opens
     * (the turn ends there), finished ones close, then the given time passes on the looper's clock (50 ms on the wall
     * clock). Returns the time that passed on the looper's clock.
     */
    private long turn(long millis) throws Exception {
        // The process ended during a previous step: the activities are rebuilt before this turn
        // does anything else.
        if (exit.ended) {
            processEnded();
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
            deliverAlarms();
            // Takes one started activity per turn; any further ones are seen by the following
            // turns.
            ShadowActivity.IntentForResult next = shadowOf(current.get()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && !next.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // Another app of the host: it would come to the front over this one.
                System.out.println("[start] launched " + next.intent.getComponent().flattenToShortString());
            } else if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                // Returns 0 so the caller's loop counts no time for this turn and runs another.
                return 0;
            } else if (next != null) {
                // An intent for whichever app of the host handles it (a store page, a browser).
                System.out.println("[start] the app asks the system to " + next.intent.getAction() + " " + next.intent.getData());
            }
            closeFinished();
            focusTopWindow();
            // The wall clock moves 50 ms each turn, whatever the looper's clock is given.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            // Drawn after the time has passed, so animations and scrolls that advanced are in the
            // frame.
            drawFrame();
        } catch (SecurityException e) {
            exit.rethrowUnlessEnded(e);
        }
        return millis;
    }

    /**
     * The app ended its process (System.exit), as it does to start itself again: on a device its
     * windows go with it, and the system starts the activity that the app asked for just before
     * (else the user opens the app again from the launcher) in a new process. Here the activities
     * are destroyed and that one is opened; the app's static state stays, as the host is one process.
     */
    private void processEnded() throws ClassNotFoundException {
        // Reset first, so the turn that opens the next activity does not restart it again.
        exit.ended = false;
        // Read before the activities are destroyed, as it comes from the current one's shadow.
        ShadowActivity.IntentForResult next = shadowOf(current.get()).getNextStartedActivityForResult();
        System.out.println("[start] the app's process ended");
        while (!stack.isEmpty()) {
            end(stack.remove(stack.size() - 1));
        }
        focused = null;
        // A started activity without a component falls back to the launcher intent, as does no
        // activity at all.
        open(next != null && next.intent.getComponent() != null ? next.intent : launched, -1);
    }

    /**
     * The host's side of System.exit: the JVM is the whole host here and goes on; the call ends
     * what the app's thread was doing, and the start ends the app's process (processEnded).
     */
    private static final class ProcessExit extends SecurityManager {
        /**
         * Set by the app's thread in checkExit and read by the host's turns, hence volatile.
         */
        volatile boolean ended;

        /**
         * Every other permission is granted, so only exit is affected while this manager is
         * installed.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            ended = true;
            // Throwing stops the exit and unwinds the thread that called System.exit; the turn
            // then sees ended.
            throw new SecurityException("the app's process ends: System.exit(" + status + ")");
        }

        void rethrowUnlessEnded(SecurityException e) {
            if (!ended) {
                throw e;
            }
        }
    }

    /**
     * Draws the top activity's window when it changed, as the system does each frame: the host
     * draws no view itself, and scrolls that a view finishes while it draws (computeScroll, as a
     * ViewPager's) would never end.
     */
    private void drawFrame() {
        View decor = current.get().getWindow().getDecorView();
        // Skips a window that has not changed or is not yet laid out, keeping the last frame.
        if (!decor.isDirty() || decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        // The frame bitmap is reused while the window's size stays the same.
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        decor.draw(new Canvas(frame));
    }

    /**
     * Robolectric's Activity.getCurrentFocus returns only what its shadow was told; a device's reads
     * the window's focused view, which the app's key handling asks for.
     */
    private void syncFocus() {
        // Reads the window's focused view each time, so the activity's shadow reports what has
        // focus now.
        shadowOf(current.get()).setCurrentFocus(current.get().getWindow().getCurrentFocus());
    }

    /** The visible fragments, those inside a fragment in brackets after it. */
    private static void describeFragments(FragmentManager manager, StringBuilder text, String separator) {
        for (Fragment fragment : manager.getFragments()) {
            // Dialog fragments shown as dialogs are left out here; describe reports them through
            // dialogOf as "+ dialog".
            if (fragment.isVisible() && !(fragment instanceof DialogFragment && ((DialogFragment) fragment).getShowsDialog())) {
                text.append(separator).append(fragment.getClass().getSimpleName());
                StringBuilder inner = new StringBuilder();
                describeFragments(fragment.getChildFragmentManager(), inner, ", ");
                if (inner.length() > 0) {
                    // Each child is appended with a leading ", ", so the first two characters are
                    // dropped: "HomeFragment [RowsFragment, MenuFragment]".
                    text.append(" [").append(inner.substring(2)).append(']');
                }
            }
        }
    }

    /** The dialog fragment whose window is the given one, searched through the activity's fragments. */
    private static DialogFragment dialogOf(FragmentManager manager, View window) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().getWindow().getDecorView() == window) {
                return (DialogFragment) fragment;
            }
            // Searches the children of added fragments only, depth first; the first match wins.
            DialogFragment child = fragment.isAdded() ? dialogOf(fragment.getChildFragmentManager(), window) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    // One line for the screen: the activity, its visible fragments, the dialog over it if any, and
    // the focused view's class and id name.
    private String describe() {
        Activity activity = current.get();
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            describeFragments(((FragmentActivity) activity).getSupportFragmentManager(), text, " / ");
        }
        View window = activity.getWindow().getDecorView();
        // Focus is brought up to date so the described window is the one keys would reach now.
        focusTopWindow();
        if (focused != null && focused != window) {
            window = focused;
            DialogFragment dialog = activity instanceof FragmentActivity
                    ? dialogOf(((FragmentActivity) activity).getSupportFragmentManager(), window) : null;
            // A dialog fragment's class when one owns the window, "window" for another window of
            // the activity, else the window's root view class.
            text.append(" + dialog ").append(dialog != null ? dialog.getClass().getSimpleName()
                    : activityOf(window.getContext()) == activity ? "window" : window.getClass().getSimpleName());
        }
        View focus = window.findFocus();
        if (focus != null) {
            text.append(", focus ").append(focus.getClass().getSimpleName());
            if (focus.getId() != View.NO_ID) {
                String name;
                try {
                    // Only ids from resources have an entry name; an id set in code falls back to
                    // its number.
                    name = activity.getResources().getResourceEntryName(focus.getId());
                } catch (Resources.NotFoundException e) {
                    name = String.valueOf(focus.getId());   // an id that the app computes, no resource's
                }
                text.append(" #").append(name);
            }
        }
        return text.toString();
    }

    /** Draws the activity's window and the windows over it in order, each at its place, dimming behind those that ask for it. */
    private void screenshot(File file) throws Exception {
        View root = current.get().getWindow().getDecorView();
        // At least 1x1, as a bitmap cannot have a zero side before the window is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            WindowManager.LayoutParams params = window.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) window.getLayoutParams() : null;
            if (window != root && params != null && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim covers what was drawn before the window that asks for it: a dimAmount of
                // 0.6 paints black at alpha 153.
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            int[] place = new int[2];
            // Each window is drawn at its on-screen offset, so a centred dialog lands where it
            // shows.
            window.getLocationOnScreen(place);
            canvas.save();
            canvas.translate(place[0], place[1]);
            window.draw(canvas);
            canvas.restore();
        }
        // The parent directories are created, so a path such as target/start.png works in a fresh
        // tree.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + file.getAbsolutePath());
    }
}
