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
            if (mIsAscOrder) {
                // Swapping the operands here gives ascending order. With setAscOrder(false), the
                // default, episode 3 comes before episode 1.
                episodeNumber1 = Integer.valueOf(o2.getEpisodeNumber());
                episodeNumber2 = Integer.valueOf(o1.getEpisodeNumber());
            } else {
                episodeNumber1 = Integer.valueOf(o1.getEpisodeNumber());
                episodeNumber2 = Integer.valueOf(o2.getEpisodeNumber());
            }

        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            // An unparsable episode number sorts the first argument after the second, whatever
            // their actual order.
            return 1;
        }

        // Equal numbers return -1, never 0, so the result is not symmetric for equal episodes.
        if (episodeNumber1 < episodeNumber2) {
            return 1;
        } else {
            return -1;
        }
    }
}
