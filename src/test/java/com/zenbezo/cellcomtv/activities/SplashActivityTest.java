/*
 * Starts SplashActivity on a TV host out of touch mode, with the back end URL setting aimed at a
 * local port nothing listens on. In one test the requests fail and the connectivity popup appears
 * with its Retry button. In the other, the version-update event is sent on EventsBus and the
 * force-update dialog appears; its button takes focus and, when clicked, opens the update URL and
 * finishes the splash. Both tests advance the main looper inside their wait conditions until the
 * dialog's view is there.
 */
package com.zenbezo.cellcomtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KForceUpdateDialogFragment;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.net.ServerSocket;
import java.time.Duration;

/**
 * The splash with the back end unreachable shows the connectivity popup with its Retry button; told
 * that an update is needed, it shows the force-update dialog. The
 * start's runner hands Retrofit's results to the main thread, as on a device; the setting that it
 * points at the stand-in is pointed at a closed port instead.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class SplashActivityTest {

    @BeforeClass
    public static void pointAppAtClosedPort() throws Exception {
        int port;
        // Port 0 asks the system for a free port. The socket is closed at the end of the try
        // block, so nothing listens on that port afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(App.BACKEND_URL_SETTING, "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void forgetClosedPort() {
        // Cleared after the class so that later test classes do not inherit the closed port.
        System.clearProperty(App.BACKEND_URL_SETTING);
    }

    @Before
    public void televisionHost() {
        // Runs before each test and before the splash is built, so its animation only advances
        // with the looper clock.
        ShadowChoreographer.setPaused(true);   // the splash animation restarts itself for ever
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // Out of touch mode the button can take focus, which the second test asserts.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void unreachableBackEndShowsConnectivityPopup() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda hand back the fragment it found.
        final AbsUpdatedErrorDialogFragment[] popup = new AbsUpdatedErrorDialogFragment[1];
        KStandIn.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            popup[0] = (AbsUpdatedErrorDialogFragment) splash.getSupportFragmentManager()
                    .findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
            // The fragment can be added before its view exists, so both must be present.
            return popup[0] != null && popup[0].getView() != null;
        }, "the connectivity popup");
        assertEquals(ErrorType.CONNECTIVITY, popup[0].getMErrorType());
        assertEquals("Retry", popup[0].getButtonTextAView().getText().toString());
    }

    /** A version below the back end's minimum: the update dialog's message and focused button send the user to the update. */
    @Test
    public void updateNeededShowsForceUpdateDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The event carries the update URL that the click at the end is expected to open.
        EventsBus.getInstance().notifyEvent(EventType.KALTURA_UPDATE_VERSION_NEEDED, "http://127.0.0.1/update.apk");
        final View[] view = new View[1];
        KStandIn.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            KForceUpdateDialogFragment dialog = (KForceUpdateDialogFragment) splash.getSupportFragmentManager()
                    .findFragmentByTag(BaseSplashActivity.class.getSimpleName());
            view[0] = dialog == null ? null : dialog.getView();
            return view[0] != null && view[0].isAttachedToWindow();
        }, "the force-update dialog");
        assertEquals(splash.getString(R.string.force_update_txt),
                ((android.widget.TextView) view[0].findViewById(R.id.force_update_txt)).getText().toString());
        View button = view[0].findViewById(R.id.force_update_button);
        ((ShadowViewRootImpl) Shadow.extract(view[0].getViewRootImpl())).callWindowFocusChanged(true);   // the host focuses the dialog's window
        assertTrue(button.isFocused());
        button.performClick();
        assertEquals("http://127.0.0.1/update.apk", shadowOf(splash).getNextStartedActivity().getDataString());
        // The click must both start an activity with the update URL as its data and finish the
        // splash.
        assertTrue(splash.isFinishing());
    }
}
