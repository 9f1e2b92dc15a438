/*
 * Turns epoch milliseconds into local-time strings and day boundaries, and computes differences
 * and remaining time. It also formats playback positions and reads chapter times from media
 * metadata. Formatting uses a new SimpleDateFormat in Locale.US for each call, so digits stay
 * ASCII and no formatter instance is shared between calls. Times are shown in the device's default
 * time zone, and the class keeps no state apart from its constants.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaChapterType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaMetaData;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date and time helpers: times are epoch milliseconds in the device's time zone; durations are
 * seconds unless a name says otherwise.
 */
public class CTVTimeUtils {

    private static final Locale HEBREW = new Locale("he");
    /**
     * A single shared formatter for program times in 24-hour HH:mm form.
     */
    public static final SimpleDateFormat DATE_FORMAT_PROGRAM_TIME = new SimpleDateFormat("HH:mm", Locale.US);
    private static final String FORMAT_DATE_AND_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_YEAR_MONTH_DAY = "yyyy-MM-dd";

    /**
     * Uses the device's default time zone; a local time of 14:05:09 with "HH:mm" gives "14:05".
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static long getCurrentLocalTime() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeAsString() {
        // Gives a yyyy-MM-dd date followed by a 24-hour time, the same as
        // getCurrentDateAndTimeString; getDiffTimeByString parses this form back.
        return format(FORMAT_DATE_AND_TIME, getCurrentLocalTime());
    }

    public static String getCurrentDateAndTimeString() {
        return format(FORMAT_DATE_AND_TIME, getCurrentLocalTime());
    }

    /** Midnight of the day of the given time; of today when it is null. */
    public static long getStartOfDayRoundedHour(Long time) {
        Calendar calendar = Calendar.getInstance();
        // A null argument means now; the long that isSameDay passes is boxed into the Long.
        calendar.setTimeInMillis(time == null ? getCurrentLocalTime() : time);
        // Zeroing the hour before roundHour clears the smaller fields gives local midnight, so
        // 14:05:09.250 becomes 00:00:00.000 of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return roundHour(calendar);
    }

    public static long getTimeRoundedHour(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return roundHour(calendar);
    }

    public static long getCurrentTimeRoundedHour() {
        return getTimeRoundedHour(getCurrentLocalTime());
    }

    /**
     * Changes the calendar passed in and keeps the hour and the larger fields, so 14:05:09 becomes
     * 14:00:00.
     */
    private static long roundHour(Calendar calendar) {
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long get24HoursAhead(long time) {
        // Adds exactly 86,400,000 ms rather than a calendar day, so across a daylight-saving
        // change the wall-clock time moves by an hour.
        return time + TimeUnit.DAYS.toMillis(1);
    }

    public static long get24HoursAgo(long time) {
        return time - TimeUnit.DAYS.toMillis(1);
    }

    /** Epoch seconds, ten years from now. */
    public static long get10YearsAheadFromCurrent() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 10);
        // Calendar.add carries the year forward on the calendar, and dividing by 1000 truncates to
        // whole seconds.
        return calendar.getTimeInMillis() / 1000L;
    }

    public static boolean isSameDay(long first, long second) {
        // Both times are reduced to local midnight, so 00:10 and 23:50 of one local day match,
        // while times 20 minutes apart across midnight do not.
        return getStartOfDayRoundedHour(first) == getStartOfDayRoundedHour(second);
    }

    public static int returnDayOfWeekByTimestamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Follows Calendar numbering, with 1 for Sunday through 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** Day name for a Calendar.DAY_OF_WEEK value. */
    public static String convertDayOfWeekToDaysString(int dayOfWeek) {
        // The array is indexed by Calendar.SUNDAY (1) through SATURDAY (7), and names come in the
        // default locale; an index below 0 or above 7 throws ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols().getWeekdays()[dayOfWeek];
    }

    public static String convertDateToDaysOfWeek(long time) {
        return convertDayOfWeekToDaysString(returnDayOfWeekByTimestamp(time));
    }

    public static String convertDateToHoursAndMinutes(long time) {
        return format("HH:mm", time);
    }

    public static String getOnlyHour(long time) {
        return convertDateToHoursAndMinutes(time);
    }

    public static String convertDateToHoursMinutesSeconds(long time) {
        // No separators: 14:05:09 gives "140509"; "ddMMyyyy" below likewise joins a two-digit day,
        // a two-digit month and a four-digit year.
        return format("HHmmss", time);
    }

    public static String convertDateToDayMonthYear(long time) {
        return format("ddMMyyyy", time);
    }

    public static String convertDateToFormattedDate(long time) {
        return format("dd.MM.yy", time);
    }

    public static String convertDateToDaysAndMonths(long time) {
        return format("dd/MM", time);
    }

    public static String getShortDate(long time) {
        return convertDateToDaysAndMonths(time);
    }

    public static String getShortDateStringFormat(long time) {
        // Joins the weekday name in the default locale, "dd/MM" and "HH:mm" with single spaces.
        return convertDateToDaysOfWeek(time) + " " + convertDateToDaysAndMonths(time) + " " + convertDateToHoursAndMinutes(time);
    }

    public static String getFullDateStringFormatHebrew(long time) {
        // The weekday and month names are spelled out in Hebrew, and the day has no leading zero.
        return new SimpleDateFormat("EEEE, d MMMM yyyy", HEBREW).format(new Date(time));
    }

    public static String convertDateToYearMonthDay(long time) {
        return format(FORMAT_YEAR_MONTH_DAY, time);
    }

    public static Date convertYearMonthDayToDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // The result is local midnight of that day; parsing starts at the beginning of the
            // string and ignores trailing text, the lenient default rolls out-of-range parts over,
            // and unparseable input gives null.
            return new SimpleDateFormat(FORMAT_YEAR_MONTH_DAY, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The only caller passes the duration in seconds; the result is whole minutes. */
    public static String convertDurationMillisToMinutes(String durationSec) {
        try {
            // Integer division truncates, so "125" gives "2"; spaces are trimmed, and null or
            // non-numeric input reaches the catch and gives "0".
            return String.valueOf(Long.parseLong(durationSec.trim()) / 60);
        } catch (Exception e) {
            return "0";
        }
    }

    /** Difference end - start, in seconds. */
    public static String getDiffTime(long startMillis, long endMillis) {
        // Truncates toward zero, so 2500 ms gives "2", and a negative difference stays negative.
        return String.valueOf((endMillis - startMillis) / 1000L);
    }

    /** Difference between two getCurrentTimeAsString values, counted in units of the given seconds. */
    public static String getDiffTimeByString(String start, String end, int unitSec) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE_AND_TIME, Locale.US);
            // Both strings must be in yyyy-MM-dd HH:mm:ss form; a null or malformed string reaches
            // the catch and yields "0".
            long diffSec = (sdf.parse(end).getTime() - sdf.parse(start).getTime()) / 1000L;
            // A unit of zero or less counts as 1 second; with start and end 150 seconds apart and
            // unitSec 60, the result is "2".
            return String.valueOf(diffSec / Math.max(1, unitSec));
        } catch (Exception e) {
            return "0";
        }
    }

    /** Time left until the given expiry as HH:mm, or null once it has passed. */
    public static String getDiffFromNow(Long expiresMillis) {
        if (expiresMillis == null) {
            return null;
        }
        long left = expiresMillis - getCurrentLocalTime();
        if (left <= 0) {
            return null;
        }
        // The remaining time is cut to whole minutes: 90.5 minutes left gives "01:30", and less
        // than a minute gives "00:00" rather than null.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(left);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String secondsToString(long seconds, boolean withHours) {
        // Negative values print as zero; without hours the minutes are not capped at 59, so 3700
        // seconds would print "61:40".
        seconds = Math.max(0, seconds);
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** {duration, progress}, both with hours when the duration reaches an hour. */
    public static String[] getProgressAndDurationStringFromSeconds(long progressSec, long durationSec) {
        // Both strings follow the duration's choice, so they line up: duration 3700 with progress
        // 65 gives {"01:01:40", "00:01:05"}.
        boolean withHours = durationSec >= 3600;
        return new String[]{secondsToString(durationSec, withHours), secondsToString(progressSec, withHours)};
    }

    public static String getDurationMinusProgressString(long progressSec, long durationSec) {
        // The hours choice follows the full duration, not the remainder: duration 3700 with
        // progress 200 leaves 3500 and prints "00:58:20", and progress past the end prints zeros.
        return secondsToString(durationSec - progressSec, durationSec >= 3600);
    }

    public static String getRemainingTimeFromProgressString(long seconds) {
        return secondsToString(seconds, seconds >= 3600);
    }

    /**
     * Start (or end) of the chapter of this type, in seconds: the chapter tag whose value names
     * the type carries the start and end as its first two numbers. -1 when there is none.
     */
    public static long getPlayingChapterSpecificTime(List<KalturaMediaMetaData> chapters, KMediaChapterType type, boolean start) {
        if (chapters == null || type == null) {
            return -1;
        }
        for (KalturaMediaMetaData chapter : chapters) {
            String value = chapter == null ? null : chapter.getValue();
            // The match is a case-insensitive substring test, and only the first matching chapter
            // is read even when later ones also match.
            if (value == null || !value.toLowerCase(Locale.US).contains(type.getType().toLowerCase(Locale.US))) {
                continue;
            }
            // Runs of digits are read in order: a matching value holding 120 and then 300 gives
            // 120 as the start and 300 as the end; with one number the end is -1, and with none
            // both are -1.
            Matcher matcher = Pattern.compile("\\d+").matcher(value);
            long first = -1;
            long second = -1;
            if (matcher.find()) {
                first = Long.parseLong(matcher.group());
            }
            if (matcher.find()) {
                second = Long.parseLong(matcher.group());
            }
            return start ? first : second;
        }
        return -1;
    }
}
