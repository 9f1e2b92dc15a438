package com.zenbezo.cellcomtv.kaltura.screens.fragments.home;

import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaInboxMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Home of a logged-in user with unread inbox messages, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KHomeInboxTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    /** The inbox fetch that home starts on resume ends with the newest unread message on screen. */
    @Test
    public void unreadMessageShowsOnHome() {
        KStandIn.login();
        // No message known before home fetches the inbox (an earlier test's home may have).
        KDataManager.getInstance().onInboxMessagesFetchComplete(new ArrayList<KalturaInboxMessage>());
        final KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().get();
        KStandIn.waitUntil(() -> {
            View message = main.findViewById(R.id.home_message_view);
            return message != null && message.getVisibility() == View.VISIBLE;
        }, "the message view on home");
    }
}
