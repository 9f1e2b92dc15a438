/*
 * Holds constants only; the TypeFaces fonts are created when TypeFaces is first used, which needs
 * App.getAppContext to return a context by then.
 */
package com.zenbezo.cellcomtv.utils;

import android.graphics.Typeface;

import com.zenbezo.cellcomtv.App;

/**
 * App-wide constants of the screens.
 */
public class Consts {

    private Consts() {
    }

    /**
     * The app's fonts, loaded once from the assets.
     */
    public static class TypeFaces {
        /**
         * Static initialisers run in declaration order, so CTV_REGULAR already exists when
         * CTV_BOLD is derived from it.
         */
        public static final Typeface CTV_REGULAR = load("fonts/Aa_TypoCellcom-Regular.ttf");
        // Bold is the regular face with the bold style, so spans can take its style.
        public static final Typeface CTV_BOLD = Typeface.create(CTV_REGULAR, Typeface.BOLD);
        public static final Typeface CTV_BLACK = load("fonts/Aa_TypoCellcom-Black.ttf");

        private static Typeface load(String path) {
            return Typeface.createFromAsset(App.getAppContext().getAssets(), path);
        }
    }
}
