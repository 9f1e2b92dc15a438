/*
 * Turns a top-bar selection into a new screen fragment. A Builder is created with the selected
 * type, optionally given a category, a focus target or the hide-content flag, and build() picks
 * the fragment with a switch. build() returns null when CINEMA or TOP_LEVEL_CATEGORY has no
 * category, and for any type not listed, so callers must handle null.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.fragments.AppsFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.settings.SettingsMainScreenFragment;
import com.zenbezo.cellcomtv.kaltura.models.KTopBarCategoryItem;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.categories.KCategoryListFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.channels.KChannelsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.KCinemaFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.music.KMusicFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr.KNPVRFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.past_week.KPastWeekFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.upgraded_search.SearchUpgratedFragment;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;

public class KalturaFragmentFactory {

    public static class Builder {

        private TopBarSelectedType topBarSelectedType;
        private KTopBarCategoryItem topBarCategoryItem;
        /**
         * Only the SETTINGS case reads this field.
         */
        private String focusTarget;

        private boolean hideContentInitially;


        public Builder(TopBarSelectedType topBarSelectedType) {
            this.topBarSelectedType = topBarSelectedType;
        }

        public Builder setCategoryItem(KTopBarCategoryItem topBarCategoryItem) {
            this.topBarCategoryItem = topBarCategoryItem;
            return this;
        }


        public Builder setFocusTarget(String focusTarget) {
            this.focusTarget = focusTarget;
            return this;
        }


        /**
         * Only the HOME case reads this flag; there is no way to clear it once set.
         */
        public Builder hideContentInitially() {
            this.hideContentInitially = true;
            return this;
        }


        /**
         * Switching on a null type throws NullPointerException, so the constructor argument must
         * not be null.
         */
        public Fragment build() {

            switch (topBarSelectedType) {

                case HOME:
                    return KHomeFragment.newInstance(hideContentInitially);

                case SEARCH:
                    return SearchUpgratedFragment.newInstance();

                case SETTINGS:
                    if(TextUtils.isEmpty(focusTarget))
                        focusTarget = "FOCUS_SUBSCRIPTION_TYPE";
                    return SettingsMainScreenFragment.Companion.newInstance();

                case CHANNELS:
                    return KChannelsFragment.newInstance();

                case CINEMA:
                    // Both category screens need the category id; without a category item they
                    // break out of the switch and fall through to the null return.
                    if (topBarCategoryItem != null) {
                        return KCinemaFragment.newInstance(topBarCategoryItem.getCategoryItem().getId());
                    }

                    break;

                case TOP_LEVEL_CATEGORY:
                    if (topBarCategoryItem != null) {
                        return KCategoryListFragment.newInstance(topBarCategoryItem.getCategoryItem().getId());
                    }

                    break;

                case NPVR:
                    return KNPVRFragment.newInstance();

                case VOLUME:
                    return KMusicFragment.newInstance();

                case PAST_WEEK:
                    return KPastWeekFragment.newInstance();

                case APPLICATIONS:
                    return AppsFragment.newInstance();

            }

            return null;
        }


    }
}
