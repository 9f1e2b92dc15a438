package com.zenbezo.cellcomtv.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.ServerSocket;
import java.time.Duration;

/**
 * The splash with the back end unreachable shows the connectivity popup with its Retry button. The
 * start's runner hands Retrofit's results to the main thread, as on a device; the setting that it
 * points at the stand-in is pointed at a closed port instead.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class SplashActivityTest {

    @BeforeClass
    public static void pointAppAtClosedPort() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(App.BACKEND_URL_SETTING, "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void forgetClosedPort() {
        System.clearProperty(App.BACKEND_URL_SETTING);
    }

    @Test
    public void unreachableBackEndShowsConnectivityPopup() {
        ShadowChoreographer.setPaused(true);   // the splash animation restarts itself for ever
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final AbsUpdatedErrorDialogFragment[] popup = new AbsUpdatedErrorDialogFragment[1];
        KStandIn.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            popup[0] = (AbsUpdatedErrorDialogFragment) splash.getSupportFragmentManager()
                    .findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
            return popup[0] != null && popup[0].getView() != null;
        }, "the connectivity popup");
        assertEquals(ErrorType.CONNECTIVITY, popup[0].getMErrorType());
        assertEquals("Retry", popup[0].getButtonTextAView().getText().toString());
    }
}
