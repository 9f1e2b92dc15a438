/*
 * Lists the top bar's selectable sections; only CINEMA is given three drawable resource IDs.
 */
package com.zenbezo.cellcomtv.enums;

import com.zenbezo.cellcomtv.R;

public enum TopBarSelectedType {
    HOME,
    SEARCH,
    SETTINGS,
    CHANNELS,
    TOP_LEVEL_CATEGORY,
    FAVORITES,
    LAST_WATCHED,
    NPVR,
    VOLUME,
    PAST_WEEK,
    APPLICATIONS,
    CINEMA(R.drawable.logo_narrow, R.drawable.logo_selected, R.drawable.logo_highlight),;

    int drawable;
    int selectedDrawable;
    int boldDrawable;

    /**
     * Constants built with this constructor keep all three drawable fields at 0.
     */
    TopBarSelectedType() {
    }

    TopBarSelectedType(int drawable, int selectedDrawable, int boldDrawable) {
        this.drawable = drawable;
        this.selectedDrawable = selectedDrawable;
        this.boldDrawable = boldDrawable;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public int getBoldDrawable() {
        return boldDrawable;
    }

    /**
     * True only for constants given a nonzero drawable, which here means CINEMA alone, since
     * Android resource IDs are never 0.
     */
    public boolean isIcon() {
        return drawable != 0;
    }
}
