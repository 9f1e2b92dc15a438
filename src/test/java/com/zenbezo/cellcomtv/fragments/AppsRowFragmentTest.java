package com.zenbezo.cellcomtv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtv.start.StartApp;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtv.views.AppCardView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.backend.Backend;

/** The Apps tab lists the host's installed TV apps; OK on the focused one launches it. */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class AppsRowFragmentTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    public void okOnTheFocusedAppLaunchesIt() {
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        StartApp.install("News", false);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        KStandIn.startSession();
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().get();
        main.goToPage(TopBarSelectedType.APPLICATIONS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View apps = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container).getView();
        assertTrue("no app card has focus", apps.findFocus() instanceof AppCardView);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertNotNull("OK launched nothing", launched);
        assertEquals("tv.example.news", launched.getComponent().getPackageName());
    }
}
