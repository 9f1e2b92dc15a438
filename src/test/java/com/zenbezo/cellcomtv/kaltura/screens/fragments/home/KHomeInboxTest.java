/*
 * Checks that an unread inbox message delivered after the home screen is up makes home's message
 * view visible. The test feeds inbox results straight into the shared data manager through its
 * completion callback, instead of running a fetch. It gives an empty inbox first and then a list
 * with one unread message.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.home;

import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaInboxMessage;
import com.zenbezo.cellcomtv.start.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The home screen and the inbox fetch that it starts, against the stand-in back end.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KHomeInboxTest {

    /** An unread message that the inbox fetch brings after home is up shows on home. */
    @Test
    public void unreadMessageShowsOnHome() {
        // Resets the shared manager to an empty inbox before the activity exists, so home starts
        // with nothing unread whatever earlier tests delivered.
        KDataManager.getInstance().onInboxMessagesFetchComplete(new ArrayList<KalturaInboxMessage>());
        final KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().get();
        // Waits first for the message view to exist, then for the rows; delivering the message
        // earlier would not test the case after home is up.
        KStandIn.waitUntil(() -> main.findViewById(R.id.home_message_view) != null, "the home screen");
        KStandIn.waitUntil(() -> main.findViewById(R.id.home_rows_container).getVisibility() == View.VISIBLE, "the home rows");

        ArrayList<KalturaInboxMessage> inbox = new ArrayList<>();
        // A message with only its status set; every other field keeps the default of the
        // no-argument constructor.
        inbox.add(new KalturaInboxMessage());
        inbox.get(0).setStatus("Unread");
        KDataManager.getInstance().onInboxMessagesFetchComplete(inbox);
        // The view counts only once it is VISIBLE, so it may have existed hidden before this
        // point.
        KStandIn.waitUntil(() -> main.findViewById(R.id.home_message_view).getVisibility() == View.VISIBLE, "the message view on home");
    }
}
