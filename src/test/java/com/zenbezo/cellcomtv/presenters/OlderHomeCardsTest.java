/*
 * Two Robolectric checks of home-screen card presenters on a 1280x720 landscape TV configuration.
 * The first makes a live card's view holder visible, as binding a channel does, and collects the
 * focusables that a move down would search; the card's root must be the only one, so no focusable
 * child holds focus on the card. The second measures a VOD card without constraints and compares
 * its poster with the vod_image_width and vod_image_height dimensions, and its title width with
 * the poster's width less the title's side margins.
 */
package com.zenbezo.cellcomtv.presenters;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.widget.Presenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtv.views.VodCardView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import stubs.backend.Backend;

/** The older home's cards: DOWN leaves a channel card for the row below, and a movie card shows its poster. */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class OlderHomeCardsTest {

    /**
     * Runs once, before any test of the class, so whatever reads App.BACKEND_URL_SETTING sees the
     * URL that Backend.start() returns.
     */
    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    public void aShownChannelCardOffersOnlyItselfToFocus() {
        LiveCardPresenter.ViewHolder holder = new LiveCardPresenter().onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()));
        holder.toggleVisibility(true);   // as a channel is bound: the presenter makes its title focusable

        ArrayList<View> focusables = new ArrayList<>();
        // FOCUSABLES_ALL collects focusables whether or not the window is in touch mode, so the
        // result does not depend on the mode the runner leaves the window in.
        holder.view.addFocusables(focusables, View.FOCUS_DOWN, View.FOCUSABLES_ALL);
        // Exactly one entry, the root: a focusable title or any other focusable child would be
        // listed too and fail the equality.
        assertEquals(Collections.singletonList(holder.view), focusables);
    }

    @Test
    public void aMovieCardShowsItsPosterAtThePresentersSizeWithTheTitleAcrossIt() {
        Presenter presenter = new VodCardPresenter();
        VodCardView card = (VodCardView) presenter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication())).view;
        // UNSPECIFIED with size 0 sets no bound, so the card's size comes only from its layout and
        // dimension resources.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        card.measure(unspecified, unspecified);   // as the row measures a card

        Resources res = RuntimeEnvironment.getApplication().getResources();
        View poster = card.getImageViewLayout();
        assertEquals(res.getDimensionPixelSize(R.dimen.vod_image_width), poster.getMeasuredWidth());
        assertEquals(res.getDimensionPixelSize(R.dimen.vod_image_height), poster.getMeasuredHeight());
        ViewGroup.MarginLayoutParams title = (ViewGroup.MarginLayoutParams) card.getTitleView().getLayoutParams();
        // The title spans the poster between its margins: a 200 px poster with 10 px start and end
        // margins gives a 180 px title.
        assertEquals(poster.getMeasuredWidth() - title.getMarginStart() - title.getMarginEnd(),
                card.getTitleView().getMeasuredWidth());
    }
}
