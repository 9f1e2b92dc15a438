/*
 * Maps asset page buttons to text keys, and getString resolves the display text through
 * KDataUtils.getStringByKey each time it is called.
 */
package com.zenbezo.cellcomtv.enums;

import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public enum AssetBtnType {
    WATCH_MOVIE("asset_page_watch_btn"),
    WATCH_TRAILER("asset_page_watch_trailer"),
    ADD_TO_FAVORITE("asset_page_add_to_fav"),
    REMOVE_FROM_FAVORITE("asset_page_remove_from_fav"),
    OPEN_SEASON_PAGE("asset_page_open_season"),
    /**
     * Shares its key with WATCH_MOVIE, so both buttons show the same text.
     */
    WATCH_EPISODE("asset_page_watch_btn"),
    WATCH_ALL_EPISODES("asset_page_watch_all_btn"),
    PURCHASE_PACKAGE("svod_series_purchase_button");

    private String mKey;

    AssetBtnType(String key) {
        this.mKey = key;
    }

    public String getString() {
        return KDataUtils.getStringByKey(mKey);
    }
}
