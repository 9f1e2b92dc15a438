/*
 * Static helpers over the per-channel program lists held by KDataManager. They read a channel's
 * programs, the program airing now or its first program, and filter out entries without ids.
 * addProgramsToList merges fetched programs at the front (past) or back (future) of a channel's
 * list, then sorts the list by start date and stores it back. The helpers also format EPG titles,
 * find a channel's logo by external id and pull the middle part out of playout ids.
 * getFilteredPrograms and addProgramsToList are both synchronized on the class, so they never run
 * at the same time.
 */
package com.zenbezo.cellcomtvsdk.kaltura.utils;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaMetaData;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class KChannelsProgramsUtils {

    private static final String TAG = "KChannelsProgramsUtils";

    /**
     * Orders program assets by ascending start date, and treats a pair as equal if either side is
     * not a program. The long difference is narrowed to int for its sign: starts 100 and 250 give
     * -150, so the first sorts earlier.
     */
    private static Comparator mProgramsComparator = new Comparator<KalturaMediaAsset>() {

        @Override
        public int compare(KalturaMediaAsset lhs, KalturaMediaAsset rhs) {
            if (lhs == rhs) {
                return 0;
            } else {
                if (lhs.isProgram() && rhs.isProgram()) {

                    return (int) (lhs.getStartDate() - rhs.getStartDate());

                } else {
                    return 0;
                }
            }
        }
    };

    public static Comparator getProgramsComparator() {
        return mProgramsComparator;
    }

    /**
     * Returns the first stored program that strictly contains the current local time, or a fake
     * program when none does. For a 10:00-11:00 program, a time of exactly 10:00 or 11:00 does not
     * match.
     */
    public static KalturaMediaAsset getCurrentProgramByChannelId(String channelId) {

        KalturaMediaAsset currentProgram = KalturaMediaAsset.getFakeProgram();
        long now = CTVTimeUtils.getCurrentLocalTime();
        ArrayList<KalturaMediaAsset> programs = KChannelsProgramsUtils.getProgramsByChannelId(channelId);

        for (int i = 0; i < programs.size(); i++) {
            if (programs.get(i).getStartDate() < now && programs.get(i).getEndDate() > now) {

                currentProgram = programs.get(i);
                break;
            }
        }

        return currentProgram;
    }

    // it only takes the first program for EPG data
    public static KalturaMediaAsset getCurrentSingleProgramByChannelId(String channelId) {

        // Ignores times and returns the head of the stored list, or a fake program when the
        // channel has none.
        ArrayList<KalturaMediaAsset> programs = KChannelsProgramsUtils.getProgramsByChannelId(channelId);

        if(programs.isEmpty()){
            return KalturaMediaAsset.getFakeProgram();
        }else{
            return programs.get(0);
        }
    }

    /**
     * A null or empty stored list comes back as a new empty list that the data manager does not
     * hold, so a caller that adds to it must store it back, as addProgramsToList does.
     */
    public static ArrayList<KalturaMediaAsset> getProgramsByChannelId(String channelId) {

        ArrayList<KalturaMediaAsset> programs = KDataManager.getInstance().getPrograms(channelId);
        if (programs == null || programs.isEmpty()) {
            return new ArrayList<>();
        }
        return programs;
    }

    /**
     * Keeps entries that are non-null and have a non-null id, in input order; if none pass, it
     * falls back to the stored programs for channelId. The programs argument itself must not be
     * null.
     */
    public synchronized static List<KalturaMediaAsset> getFilteredPrograms(List<KalturaMediaAsset> programs, String channelId) {
        List<KalturaMediaAsset> filteredPrograms = new ArrayList<>();

        for (KalturaMediaAsset program : programs) {
            if (program != null && program.getId() != null) {
                filteredPrograms.add(program);
            }
        }

        if (filteredPrograms.size() == 0) {
            return getProgramsByChannelId(channelId);
        }

        return filteredPrograms;
    }

    /**
     * Returns whether anything was added. Past merges only prepend programs older than the current
     * first one, and future merges only append programs that start after the current last one, so
     * programs that overlap the stored range are skipped.
     */
    public synchronized static boolean addProgramsToList(List<KalturaMediaAsset> programs, String channelId, boolean pastPrograms) {

        if (programs == null) {
            return false;
        }

        boolean programWasAdded = false;
        CTVLogUtils.d(TAG, "addProgramsToList: " + programs.size());

        ArrayList<KalturaMediaAsset> existingPrograms = KChannelsProgramsUtils.getProgramsByChannelId(channelId);

        if (!existingPrograms.isEmpty()) {
            if (pastPrograms) {
                KalturaMediaAsset oldestProgram = existingPrograms.get(0);
                // Reverses the caller's list in place, so that for an ascending input each
                // prepended program is older than the previous one. Example: a stored list
                // starting at 10:00 and incoming 07:00, 08:00, 09:00 becomes 09, 08, 07; each is
                // older than the current head, giving 07, 08, 09, 10.
                Collections.reverse(programs);

                for (KalturaMediaAsset program : programs) {
                    if (program.getStartDate() < oldestProgram.getStartDate()) {

                        existingPrograms.add(0, program);
                        // The new head becomes the bound, so a later candidate that is not older
                        // than it is dropped.
                        oldestProgram = program;
                        programWasAdded = true;
                    }
                }
            } else {
                KalturaMediaAsset lastProgram = existingPrograms.get(existingPrograms.size() - 1);

                for (KalturaMediaAsset program : programs) {
                    // Only start dates are compared. With the last stored program starting at
                    // 20:00, incoming starts of 19:00 and 20:00 are skipped, while 21:00 is
                    // appended and becomes the new bound.
                    if (program.getStartDate() > lastProgram.getStartDate()) {

                        existingPrograms.add(program);
                        lastProgram = program;
                        programWasAdded = true;
                    }
                }
            }
        } else {
            // With nothing stored, all incoming programs are taken as they are, and the result is
            // true even when programs is empty.
            existingPrograms.addAll(programs);
            programWasAdded = true;
        }

        // Collections.sort is stable, so entries the comparator calls equal keep their current
        // order.
        Collections.sort(existingPrograms, mProgramsComparator);

        // Storing the list is required when getProgramsByChannelId handed back a new empty list.
        KDataManager.getInstance().insertProgramsByChannelId(channelId, existingPrograms);

        return programWasAdded;
    }


    /**
     * Linear search of the unfiltered channel list for the first channel whose external ids equal
     * the given string. Returns that channel's logo URL, or null when the id or the list is null
     * or nothing matches.
     */
    public static String getProgramImageUrl(String epgChannelExternalID) {

        if(epgChannelExternalID != null && KChannelsManager.getInstance().getUnfilteredChannelsList() != null) {
            List<KalturaMediaAsset> channelsList = KChannelsManager.getInstance().getUnfilteredChannelsList();

            for(KalturaMediaAsset channel : channelsList) {

                if(TextUtils.equals(epgChannelExternalID, channel.getExternalIds())) {
                    return channel.getLogoUrl();
                }
            }
        }

        return null;
    }

    public static String parseIdForPlayoutProgram(String id) {
        if(id != null) {
            // Returns the text after the first "--": "a--b--c" gives "b". Both "abc" and "abc--"
            // give "", because split drops trailing empty strings. A null id gives null.
            String[] parts = id.split("--");

            if (parts.length > 1)
                return parts[1];
            else
                return "";
        }
        return null;
    }

    public static String getEpgTitle(KalturaMediaAsset program) {

        // A null program gives "", and a fake program gives a localized placeholder looked up by
        // key.
        String result = "";

        if(program != null) {
            if(program.isFake()) {
                result = KDataUtils.getStringByKey("epg_fake_program_title");
            } else {

                // Title
                String title = program.getTitle();
                if(title == null)
                    title = "";

                // 1. Strip whitespace
                title = title.trim();

                // 2. Replace '\n' with ' '
                title = title.replaceAll("\n", " ");

                // The title is trimmed and then its newlines become spaces. Example: title "
                // News\nTonight " and subtitle "Part 1\n" give "News Tonight - Part 1".
                result = title;

                // Sub-title
                String subTitle = program.getProgramSubTitle();
                // A subtitle of only spaces passes this check, so "  " still yields "News Tonight
                // - " once trimmed.
                if(!TextUtils.isEmpty(subTitle)) {
                    // Remove line breaks
                    subTitle = subTitle.replaceAll("\\n", "");

                    // Strip whitespace
                    subTitle = subTitle.trim();

                    // Construct the final title
                    result += " - " + subTitle;
                }
            }
        }

        return result;
    }

    /**
     * Appends two program assets with fixed field values to the given list and returns that same
     * list. Both share the object type, start date, linear asset id and series metadata, and they
     * differ in id, external id and end date.
     */
    private static ArrayList<KalturaMediaAsset> addFakeAssetForTest(ArrayList<KalturaMediaAsset> kalturaMediaAssets) {

        KalturaMediaAsset kalturaMediaAsset = new KalturaMediaAsset();
        kalturaMediaAsset.setmObjectType("KalturaProgramAsset");
        kalturaMediaAsset.setmCreateDate(1589112815);
        kalturaMediaAsset.setmDescription("\\n     \u05e2\u05d5\u05e0\u05d4 \u05d7\u05d3\u05e9\u05d4! \u05e4\u05e8\u05e7 6. \u05d3\u05d9\u05d9\u05d8 \u05db\u05d5\u05e9\u05dc \u05de\u05d0\u05d9\u05d9\u05dd \u05dc\u05d4\u05e8\u05d5\u05e1 \u05d0\u05ea \u05de\u05e2\u05e8\u05db\u05ea \u05d4\u05d9\u05d7\u05e1\u05d9\u05dd \u05e9\u05dc \u05e0\u05d9\u05e7\u05d5\u05dc \u05d5\u05d0\u05e8\u05d8\u05dd. \u05d1\u05e8\u05d9 \u05de\u05e0\u05e1\u05d4 \u05dc\u05dc\u05d0 \u05d4\u05e6\u05dc\u05d7\u05d4 \u05dc\u05e2\u05d6\u05d5\u05e8 \u05dc\u05d2'\u05d9\u05d9 \u05d2'\u05d9\u05d9 \u05dc\u05d4\u05ea\u05d7\u05d1\u05e8 \u05dc\u05e9\u05d5\u05e8\u05e9\u05d9\u05d5 \u05d4\u05de\u05e7\u05e1\u05d9\u05e7\u05e0\u05d9\u05d9\u05dd. \u05db' \u05e2\u05d1'.\\n    ");
        kalturaMediaAsset.setmEndDate(1589065500);
        kalturaMediaAsset.setExternalId("301202020051003038864000303929101");
        kalturaMediaAsset.setmId(100426891L);
        HashMap<String, KalturaMediaMetaData> metaData = new HashMap<>();
        KalturaMediaMetaData secondMetaData = new KalturaMediaMetaData("KalturaMultilingualStringValue", "3038864R1");
        metaData.put("SeriesID" , secondMetaData);
        kalturaMediaAsset.setMetas(metaData);
        kalturaMediaAsset.setName("\u05de\u05e9\u05d7\u05e7\u05d9 \u05d4\u05e9\u05e3 ");
        kalturaMediaAsset.setmStartDate(1589062800);
        kalturaMediaAsset.setmType(0);
        kalturaMediaAsset.setTypeDescription("Linear");
        kalturaMediaAsset.setLinearAssetId(2033981);
        kalturaMediaAssets.add(kalturaMediaAsset);

        KalturaMediaAsset kalturaMediaAsset2 = new KalturaMediaAsset();
        kalturaMediaAsset2.setmObjectType("KalturaProgramAsset");
        kalturaMediaAsset2.setmCreateDate(1589112815);
        kalturaMediaAsset2.setmDescription("\n     \u05e2\u05d5\u05e0\u05d4 \u05d7\u05d3\u05e9\u05d4! \u05e4\u05e8\u05e7 6. \u05d3\u05d9\u05d9\u05d8 \u05db\u05d5\u05e9\u05dc \u05de\u05d0\u05d9\u05d9\u05dd \u05dc\u05d4\u05e8\u05d5\u05e1 \u05d0\u05ea \u05de\u05e2\u05e8\u05db\u05ea \u05d4\u05d9\u05d7\u05e1\u05d9\u05dd \u05e9\u05dc \u05e0\u05d9\u05e7\u05d5\u05dc \u05d5\u05d0\u05e8\u05d8\u05dd. \u05d1\u05e8\u05d9 \u05de\u05e0\u05e1\u05d4 \u05dc\u05dc\u05d0 \u05d4\u05e6\u05dc\u05d7\u05d4 \u05dc\u05e2\u05d6\u05d5\u05e8 \u05dc\u05d2'\u05d9\u05d9 \u05d2'\u05d9\u05d9 \u05dc\u05d4\u05ea\u05d7\u05d1\u05e8 \u05dc\u05e9\u05d5\u05e8\u05e9\u05d9\u05d5 \u05d4\u05de\u05e7\u05e1\u05d9\u05e7\u05e0\u05d9\u05d9\u05dd. \u05db' \u05e2\u05d1'.\n     ");
        kalturaMediaAsset2.setmEndDate(1589086800);
        kalturaMediaAsset2.setExternalId("301202020051003038864000303929102");
        kalturaMediaAsset2.setmId(100426904L);
        HashMap<String, KalturaMediaMetaData> metaData2 = new HashMap<>();
        KalturaMediaMetaData secondMetaData2 = new KalturaMediaMetaData("KalturaMultilingualStringValue", "3038864R1");
        metaData2.put("SeriesID" , secondMetaData2);
        kalturaMediaAsset2.setMetas(metaData2);
        kalturaMediaAsset2.setName("\u05de\u05e9\u05d7\u05e7\u05d9 \u05d4\u05e9\u05e3 ");
        kalturaMediaAsset2.setTypeDescription("Linear");
        kalturaMediaAsset2.setmStartDate(1589062800);
        kalturaMediaAsset2.setmType(0);
        kalturaMediaAsset2.setLinearAssetId(2033981);
        kalturaMediaAssets.add(kalturaMediaAsset2);

        return kalturaMediaAssets;
    }
}
