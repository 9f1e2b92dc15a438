/*
 * Records one continue-watching entry (an id, an optional episode id and a timestamp), built
 * through the nested Builder or by Gson. getType classifies the entry by which fields are set.
 * Both getIdsArray and equals branch on that type: movies are listed and compared by id, and other
 * entries by episode id or by an SR segment of the id.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.enums.CTVContinueWatchType;

import java.util.ArrayList;
import java.util.List;

public class CTVContinueWatch {
    @SerializedName("id")
    String mId;
    @SerializedName("episodeId")
    String mEpisodeId;
    @SerializedName("timestamp")
    long mTimestamp;

    public String getId() {
        return mId;
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    private boolean hasId() {
        return !TextUtils.isEmpty(mId);
    }

    private boolean hasEpisodeId() {
        return !TextUtils.isEmpty(mEpisodeId);
    }

    /**
     * A timestamp of 0 counts as absent; 0 is also the value when the Builder or the JSON leaves
     * it unset.
     */
    private boolean hasTimestamp() {
        return mTimestamp != 0;
    }

    public CTVContinueWatchType getType() {
        boolean hasId = hasId();
        boolean hasEpisodeId = hasEpisodeId();
        boolean hasTimestamp = hasTimestamp();

        // An empty or null id gives NONE whatever else is set. With an id, an episode id plus a
        // non-zero timestamp gives FINISH, an episode id alone gives SERIES, and neither gives
        // MOVIE. For example, id a, episodeId e and timestamp 0 give SERIES.
        if (!hasId) {
            return CTVContinueWatchType.NONE;
        } else if (hasEpisodeId && hasTimestamp) {
            return CTVContinueWatchType.FINISH;
        } else if (hasEpisodeId) {
            return CTVContinueWatchType.SERIES;
        } else {
            return CTVContinueWatchType.MOVIE;
        }
    }

    public static class Builder {

        String id;
        String episodeId;
        long timestamp;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setEpisodeId(String episodeId) {
            this.episodeId = episodeId;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Copies the builder's current values into a new entry, so the same builder can go on
         * producing more entries.
         */
        public CTVContinueWatch build() {
            CTVContinueWatch result = new CTVContinueWatch();
            result.mId = id;
            result.mEpisodeId = episodeId;
            result.mTimestamp = timestamp;
            return result;
        }
    }

    public static ArrayList<String> getIdsArray(List<CTVContinueWatch> continueWatchList) {
        ArrayList<String> result = new ArrayList<>();
        // The list must be non-null. MOVIE entries contribute their id, and every other type,
        // including NONE, contributes its episode id, which may be null.
        for (CTVContinueWatch continueWatch : continueWatchList) {
            if (continueWatch.getType() == CTVContinueWatchType.MOVIE) {
                result.add(continueWatch.getId());
            } else {
                result.add(continueWatch.getEpisodeId());
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {

        if (o instanceof CTVContinueWatch) {
            CTVContinueWatch other = (CTVContinueWatch) o;
            // The type is taken from this entry only; the other object's type is never checked.
            if (getType() == CTVContinueWatchType.MOVIE) {
                return TextUtils.equals(getId(), other.getId());
            } else if (getType() != CTVContinueWatchType.NONE) {
                String id = getId();
                String otherId = other.getId();
                // For non-movie entries, the first slash-separated segment of this id that starts
                // with SR is looked for inside the other id. For example, id x/SR12/y matches any
                // other id containing SR12.
                String[] idsArray = id.split("/");
                if (idsArray.length > 0) {
                    String episodeIdSR = "";
                    for (String current : idsArray) {
                        if (current.startsWith("SR")) {
                            episodeIdSR = current;
                            break;
                        }
                    }
                    return otherId.contains(episodeIdSR);
                }
            }
        }

            return false;
    }

    @Override
    public String toString() {
        return "CTVContinueWatch{" +
                "mId='" + mId + '\'' +
                ", mEpisodeId='" + mEpisodeId + '\'' +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
