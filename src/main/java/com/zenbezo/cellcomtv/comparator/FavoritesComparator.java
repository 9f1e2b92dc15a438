package com.zenbezo.cellcomtv.comparator;

import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.Comparator;

/**
 * Orders assets by title, preferring the details title when details exist and falling back to the
 * asset title, then empty string.
 */
public class FavoritesComparator implements Comparator<CTVVodAsset> {

    @Override
    public int compare(CTVVodAsset vodLeft, CTVVodAsset vodRight) {

        // If details exist but their title is null, the asset title is used, then empty string.
        String leftName = (vodLeft.getVodDetails() != null && vodLeft.getVodDetails().getTitle() != null ? vodLeft.getVodDetails().getTitle() : (vodLeft.getTitle() != null ? vodLeft.getTitle() : ""));
        String rightName = (vodRight.getVodDetails() != null && vodRight.getVodDetails().getTitle() != null ? vodRight.getVodDetails().getTitle() : ((vodRight.getTitle() != null ? vodRight.getTitle() : "")));

        // Case-sensitive ordering by String.compareTo, so "Zoo" sorts before "apple".
        return leftName.compareTo(rightName);
    }
}
