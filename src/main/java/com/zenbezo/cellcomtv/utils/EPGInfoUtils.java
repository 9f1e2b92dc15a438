/*
 * Turns EPG program data into display text for the player info bar: a one-line description (rating
 * icon, first description line, runtime in minutes) and a ProgramDateIndicator that sorts a
 * program into now, past or future and carries a localized day label. The two
 * getProgramDateIndicator overloads apply the same rules to CTVEPGProgram and KalturaMediaAsset.
 * The label is stored on the returned enum constant, which is one shared instance per kind, so
 * each call replaces the text that other holders of that constant read; read getDateDisplay right
 * after the call. Labels come from KDataUtils string keys. Days that are not today, yesterday or
 * tomorrow are formatted with a shared Hebrew-locale pattern.
 */
package com.zenbezo.cellcomtv.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EPGInfoUtils {

    /**
     * Built once at class load from a pattern string looked up by key, with the Hebrew locale, so
     * day and month names come out in Hebrew; used whenever the day difference matches none of the
     * named labels.
     */
    private static final SimpleDateFormat SDF_EPG_DAY_AND_DATE = new SimpleDateFormat(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_day_and_date_format"), Locale.forLanguageTag("iw"));

    /**
     * Static helpers only; the private constructor stops instantiation.
     */
    private EPGInfoUtils() {

    }

    /**
     * Get program's description
     *
     * @param program epg program
     * @return String the program's description
     */
    public static String getProgramDescription(CTVEPGProgram program) {

        StringBuilder programDescriptionStringBuilder = new StringBuilder();

        // A null program yields an empty string rather than an exception.
        if (program == null) {

            return "";
        }

        // The rating is turned into an icon string; if that conversion yields empty text, nothing
        // is appended for the rating.
        if (!TextUtils.isEmpty(program.getRating())) {
            String rating = Utils.convertUnicodeToIcon(program.getRating());
            if (!TextUtils.isEmpty(rating)) {
                programDescriptionStringBuilder.append(rating).append(" ");
            }
        }

        // Only the first description entry is used; newlines become spaces so the text stays on
        // one line, and it is trimmed before its separating space is added.
        if (program.getAttributes() != null && program.getAttributes().getDescription() != null && program.getAttributes().getDescription().size() > 0) {
            String shortDescription = program.getAttributes().getDescription().get(0).replace("\n", " ");
            if (!TextUtils.isEmpty(shortDescription)) {
                programDescriptionStringBuilder.append(shortDescription.trim()).append(" ");
            }
        }

        // Duration is in milliseconds and integer division drops the remainder: 5,400,000 ms gives
        // 90, while anything under 60,000 ms gives 0, so the runtime part is left out and the
        // result then ends with the space added after an earlier part.
        final long minutes = program.getDuration() / 60000;

        if (minutes > 0) {
            programDescriptionStringBuilder.append(String.valueOf(minutes)).append(" ").append(KDataUtils.getStringByKey("player_epg_runtime_minutes"));
        }

        return programDescriptionStringBuilder.toString();

    }

    @SuppressWarnings("ConstantConditions")
    public static ProgramDateIndicator getProgramDateIndicator(CTVEPGProgram program) {

        ProgramDateIndicator programDateIndicator;

        // Fake programs return before any time checks; FAKE keeps the empty date text from its
        // constructor because nothing here sets it.
        if (program.isFakeProgram()) {

            return ProgramDateIndicator.FAKE;
        }

        final long currentTimeInMillis = System.currentTimeMillis();

        // Both bounds are inclusive, so a program whose start or end equals the current
        // millisecond counts as current.
        if (currentTimeInMillis >= program.getStartTime() && currentTimeInMillis <= program.getEndTime()) {

            // "Now" livestream program
            programDateIndicator = ProgramDateIndicator.CURRENT;
            programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_now"));

        } else {

            final long todayStartTime = CTVTimeUtils.getStartOfDayRoundedHour(null);
            final long programDayRoundedHour = CTVTimeUtils.getStartOfDayRoundedHour(program.getStartTime());

            // Both values are day starts from CTVTimeUtils, and the TimeUnit conversion truncates
            // toward zero, so a program day starting 24 hours before today's gives -1 and one
            // starting 48 hours after gives 2.
            final long dayDifference = TimeUnit.DAYS.convert(programDayRoundedHour - todayStartTime, TimeUnit.MILLISECONDS);

            // Outside the current window, only the start time decides past versus future.
            if (program.getStartTime() < currentTimeInMillis) {

                // Past livestream program
                programDateIndicator = ProgramDateIndicator.PAST;

                if (dayDifference == 0) {

                    programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_earlier_today"));

                } else if (dayDifference == -1) {

                    programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_yesterday"));

                } else {

                    // Any other difference, such as two days back, shows the start time in the
                    // shared day-and-date pattern.
                    programDateIndicator.setDateDisplay(SDF_EPG_DAY_AND_DATE.format(program.getStartTime()));
                }

            } else {

                // Future livestream program
                programDateIndicator = ProgramDateIndicator.FUTURE;

                if (dayDifference == 0) {

                    programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_later_today"));

                } else if (dayDifference == 1) {

                    programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_tomorrow"));

                } else {

                    programDateIndicator.setDateDisplay(SDF_EPG_DAY_AND_DATE.format(program.getStartTime()));
                }
            }
        }

        return programDateIndicator;
    }

    /**
     * Same classification as the CTVEPGProgram overload, using the asset's start and end dates,
     * which are compared directly with System.currentTimeMillis and so are taken as epoch
     * milliseconds.
     */
    @SuppressWarnings("ConstantConditions")
    public static ProgramDateIndicator getProgramDateIndicator(KalturaMediaAsset programAsset) {

        ProgramDateIndicator programDateIndicator;

        if (programAsset.isFake()) {

            return ProgramDateIndicator.FAKE;
        }

        final long currentTimeInMillis = System.currentTimeMillis();

        if (currentTimeInMillis >= programAsset.getStartDate() && currentTimeInMillis <= programAsset.getEndDate()) {

            // "Now" livestream program
            programDateIndicator = ProgramDateIndicator.CURRENT;
            programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_now"));

        } else {

            final long todayStartTime = CTVTimeUtils.getStartOfDayRoundedHour(null);
            final long programDayRoundedHour = CTVTimeUtils.getStartOfDayRoundedHour(programAsset.getStartDate());

            final long dayDifference = TimeUnit.DAYS.convert(programDayRoundedHour - todayStartTime, TimeUnit.MILLISECONDS);

            if (programAsset.getStartDate() < currentTimeInMillis) {

                // Past livestream program
                programDateIndicator = ProgramDateIndicator.PAST;

                if (dayDifference == 0) {

                    programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_earlier_today"));

                } else if (dayDifference == -1) {

                    programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_yesterday"));

                } else {

                    programDateIndicator.setDateDisplay(SDF_EPG_DAY_AND_DATE.format(programAsset.getStartDate()));
                }

            } else {

                // Future livestream program
                programDateIndicator = ProgramDateIndicator.FUTURE;

                if (dayDifference == 0) {

                    programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_later_today"));

                } else if (dayDifference == 1) {

                    programDateIndicator.setDateDisplay(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_tomorrow"));

                } else {

                    programDateIndicator.setDateDisplay(SDF_EPG_DAY_AND_DATE.format(programAsset.getStartDate()));
                }
            }
        }

        return programDateIndicator;
    }

    /**
     * Each constant pairs a timeline color and a background gradient drawable with a mutable date
     * label; FAKE uses 0 for both, which as a color is fully transparent and as a resource id
     * means no resource.
     */
    public enum ProgramDateIndicator {

        PAST(Color.parseColor("#55C6D6"), R.drawable.background_epg_program_gradient_past),
        CURRENT(Color.parseColor("#D90387"), R.drawable.background_epg_program_gradient_current),
        FUTURE(Color.parseColor("#8EC63F"), R.drawable.background_epg_program_gradient_future),
        FAKE(0, 0);

        private int mColor;
        private int mBackgroundGradientResource;
        /**
         * Written by getProgramDateIndicator on the shared constant; starts as an empty string.
         */
        private String mDateDisplay;

        ProgramDateIndicator(int color, int backgroundGradientResource) {

            mDateDisplay = "";

            mColor = color;
            mBackgroundGradientResource = backgroundGradientResource;
        }

        public String getDateDisplay() {
            return mDateDisplay;
        }

        public void setDateDisplay(String value) {
            mDateDisplay = value;
        }

        public int getColor() {
            return mColor;
        }

        public int getBackgroundGradientResource() {
            return mBackgroundGradientResource;
        }
    }
}
