/*
 * Builds one rounded live card through its presenter, marks it selected and lays it out at its
 * natural size. It then checks the geometry of the card's parts against each other: the focused
 * frame must match the card image exactly, and the title must sit below the image. No activity is
 * involved, only a bare view tree under the application context.
 */
package com.zenbezo.cellcomtv.kaltura.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtv.views.RoundedLiveCardView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/** The home's live card: the selected one shows its focused frame over the card, the title below it. */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KalturaLiveCardPresenterTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        // Runs once before the class's tests, so the back end's URL is in place before the
        // presenter or its views are created.
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    public void theSelectedRoundedCardShowsItsFrameOverTheCardAndTheTitleBelowIt() {
        KalturaLiveCardPresenter presenter = new KalturaLiveCardPresenter(false);
        // The cast to RoundedLiveCardView below relies on this type; set after onCreateViewHolder,
        // the cast would fail.
        presenter.setPresenterType(KalturaLiveCardPresenter.LiveCardPresenterType.ROUNDED);
        // The FrameLayout only serves as a parent for creating the holder's view and is never laid
        // out itself.
        RoundedLiveCardView card = (RoundedLiveCardView) presenter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication())).view;
        card.setSelected(true);   // as the row selects the focused card
        // An UNSPECIFIED spec in both directions lets the card take whatever size it asks for. The
        // layout call then gives every child real bounds, so getWidth and getTop below are not
        // zero.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        card.measure(unspecified, unspecified);
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());

        View cardView = card.getImageViewLayout();
        ImageView frame = card.findViewById(R.id.rounded_card_focused_view_layout);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertNotNull(frame.getDrawable());
        // Frame and image must match exactly in both dimensions; a frame even one pixel larger
        // fails.
        assertEquals(cardView.getWidth(), frame.getWidth());
        assertEquals(cardView.getHeight(), frame.getHeight());
        // Equality is allowed, so a title that starts right at the image's bottom edge passes,
        // while any overlap fails.
        assertTrue(card.getTitleView().getTop() >= cardView.getBottom());
    }
}
