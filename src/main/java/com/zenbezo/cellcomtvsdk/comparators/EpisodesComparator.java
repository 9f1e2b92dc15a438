/*
 * Orders media assets by episode number, parsed with Integer.valueOf. The order is descending by
 * default and ascending once setAscOrder(true) is called. An asset whose number fails to parse is
 * placed by a parsability check instead of by its number.
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.Comparator;

public class EpisodesComparator implements Comparator<KalturaMediaAsset> {

    private static final String TAG = "EpisodesComparator";

    private boolean mIsAscOrder;

    public void setAscOrder(boolean order) {
        this.mIsAscOrder = order;
    }

    @Override
    public int compare(KalturaMediaAsset o1, KalturaMediaAsset o2) {
        int episodeNumber1, episodeNumber2;

        try {
            // Swapping the operands reverses the result. In ascending order, o1 = 3 and o2 = 5
            // give episodeNumber1 = 5 and episodeNumber2 = 3, so compare returns -1 and episode 3
            // comes first.
            if (mIsAscOrder) {
                episodeNumber1 = Integer.valueOf(o2.getEpisodeNumber());
                episodeNumber2 = Integer.valueOf(o1.getEpisodeNumber());
            } else {
                episodeNumber1 = Integer.valueOf(o1.getEpisodeNumber());
                episodeNumber2 = Integer.valueOf(o2.getEpisodeNumber());
            }

        } catch (NumberFormatException exception) {
            // A null number also lands here, since Integer.valueOf throws NumberFormatException
            // for null. This fallback ignores mIsAscOrder.
            exception.printStackTrace();
            // An unparsable episode number sorts after a parsable one; two unparsable numbers
            // compare as equal.
            return Boolean.compare(isParsable(o2.getEpisodeNumber()), isParsable(o1.getEpisodeNumber()));
        }

        // Equal numbers return 0, so the result is symmetric for equal episodes.
        if (episodeNumber1 < episodeNumber2) {
            return 1;
        } else if (episodeNumber1 > episodeNumber2) {
            return -1;
        } else {
            return 0;
        }
    }

    private static boolean isParsable(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException exception) {
            return false;
        }
    }
}
