/*
 * Builds the display strings for a Kaltura media asset: rating, genre, country, year, description,
 * run time, titles, episode lines, credits, language info and a last-chance expiry message. Small
 * getters each read one asset field, filter it through isTextValid, and turn codes into display
 * text through KDataManager lookups, localized labels from KDataUtils.getStringByKey, or icon
 * glyphs from Utils.convertUnicodeToIcon. Composite builders such as getFullDescription,
 * getEPGDescription and getEpisodeDescriptionSplash join those pieces with fixed separators.
 * Favorite and last-watched icons come from the KFavoriteManager and KContinueWatchManager
 * singletons. Many getters return null for a null asset, but getAwardString, getSeasonNameString,
 * getPreviewRunTimeString and calculateAssetDurationByDates need a non-null asset.
 */
package com.zenbezo.cellcomtv.kaltura.utils;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KFavoriteManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static helpers; the private constructor below prevents instances.
 */
public class KVODAssetInfoUtils {

    private static final long LWED_DEFAULT_DISPLAY_IN_MILLIS = (1000L * 60 * 60 * 24 * 21); // 3 WEEKS (AT MILLIES)
    /**
     * isDolbySupported compares against this with exact, case-sensitive equality, so an audio type
     * of "dolby5.1" does not match.
     */
    private static String DOLBY = "DOLBY5.1";

    private KVODAssetInfoUtils() {
    }

    /**
     * The result takes the shape "<rating> <genre>, <country>, <year>. \n<description><sep><run
     * time>", and any part whose getter returned null is left out. For example, genre Drama, no
     * rating, no country and year Y give "Drama, Y. \n" followed by the description.
     */
    public static String getFullDescription(KalturaMediaAsset assetInfo, boolean inBrackets, boolean allowNewLine, boolean isEpgInfoMode) {

        if (assetInfo == null)
            return null;

        String rating = getRatingString(assetInfo);
        String genre = getGenreString(assetInfo);
        String country = getCountryString(assetInfo);
        String year = getYearString(assetInfo);
        String description = getDescriptionString(assetInfo);
        String runTimeString = getRunTimeString(assetInfo, inBrackets);

        StringBuilder descTxtBuilder = new StringBuilder();


        if (rating != null) {
            descTxtBuilder.append(rating).append(" ");
        }

        if (genre != null) {
            descTxtBuilder.append(genre);
        }

        if (country != null) {
            descTxtBuilder.append(", ").append(country);
        }

        if (year != null) {
            descTxtBuilder.append(", ").append(year);
        }

        // The ". " and the newline are added only when at least one of rating, genre, country or
        // year was appended. An asset with only a description therefore starts straight with the
        // description.
        if (descTxtBuilder.length() > 0) {
            descTxtBuilder.append(". ");
            descTxtBuilder.append("\n");
        }


        if (description != null) {
            descTxtBuilder.append(description);
        }

        // Run time is left out in EPG info mode and for series or season assets. allowNewLine
        // picks a newline rather than a space as its separator.
        if (runTimeString != null && !isEpgInfoMode && !assetInfo.isSeries() && !assetInfo.isSeason()) {
            if (allowNewLine) {
                descTxtBuilder.append("\n");
            } else {
                descTxtBuilder.append(" ");
            }

            descTxtBuilder.append(runTimeString);
        }

        return descTxtBuilder.toString();
    }


    /**
     * Produces a single line: newlines in the description become spaces, each part is trimmed, and
     * the run time is never bracketed. A null asset yields "" because all three getters return
     * null.
     */
    public static String getEPGDescription(KalturaMediaAsset assetInfo) {

        String rating = getRatingString(assetInfo);
        String description = getDescriptionString(assetInfo);
        String runTimeString = getRunTimeString(assetInfo, false);

        StringBuilder descTxtBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(rating)) {
            descTxtBuilder.append(rating.trim()).append(" ");
        }

        if (!TextUtils.isEmpty(description)) {
            description = description.replace("\n", " ");
            descTxtBuilder.append(description.trim()).append(" ");
        }

        if (!TextUtils.isEmpty(runTimeString)) {
            descTxtBuilder.append(runTimeString);
        }

        return descTxtBuilder.toString();
    }


    /**
     * A valid rating is passed through Utils.convertUnicodeToIcon, so the caller gets the icon
     * form rather than the raw rating code.
     */
    public static String getRatingString(KalturaMediaAsset assetInfo) {
        if (assetInfo == null)
            return null;

        String rating = assetInfo.getParentalRating();
        if (isTextValid(rating)) {
            rating = Utils.convertUnicodeToIcon(rating);
            return rating;
        }
        return null;
    }

    public static String getAudioType(KalturaMediaAsset assetInfo) {
        if (assetInfo == null) {
            return null;
        }

        String audioType = assetInfo.getAudioType();
        return isTextValid(audioType)
                ? audioType
                : null;
    }

    public static String getGenreString(KalturaMediaAsset assetInfo) {
        if (assetInfo == null)
            return null;

        String genre = assetInfo.getGenere();
        if (isTextValid(genre)) {
            // KDataManager translates the genre code. When the lookup returns null, the raw field
            // value is used instead.
            return KDataManager.getInstance().getGenre(genre) != null ? KDataManager.getInstance().getGenre(genre) : genre;
        } else {
            return null;
        }
    }

    public static String getCountryString(KalturaMediaAsset assetInfo) {
        if (assetInfo == null)
            return null;

        String country = assetInfo.getCountry();
        // The country is mapped through KDataManager.getCountry only when it is valid and known.
        // Otherwise the raw field is returned unchanged, whatever its value.
        return isTextValid(country) && KDataManager.getInstance().getCountry(country) != null
                ? KDataManager.getInstance().getCountry(country)
                : country;
    }

    public static String getYearString(KalturaMediaAsset assetInfo) {
        if (assetInfo == null)
            return null;

        String year = assetInfo.getYear();
        return isTextValid(year)
                ? year
                : null;
    }

    public static String getDescriptionString(KalturaMediaAsset assetInfo) {
        return getDescriptionString(assetInfo, false);
    }

    /**
     * onlyShortDesc chooses between the short and the long summary. When the chosen summary is
     * null or empty, the generic description is used, and that may itself be null.
     */
    public static String getDescriptionString(KalturaMediaAsset assetInfo, boolean onlyShortDesc) {
        if (assetInfo == null)
            return null;

        String description = onlyShortDesc
                ? assetInfo.getShortSummary()
                : assetInfo.getLongSummary();

        if (TextUtils.isEmpty(description)) {
            description = assetInfo.getDescription();
        }

        return description;
    }

    /**
     * Returns 0 unless both dates are non-zero; otherwise it returns end minus start in the
     * fields' own units. getRunTimeString treats this value as milliseconds, and a negative result
     * makes it return null.
     */
    public static long calculateAssetDurationByDates(KalturaMediaAsset assetInfo) {

        long startDate = assetInfo.getStartDate();
        long endDate = assetInfo.getEndDate();

        return (startDate == 0 || endDate == 0) ? 0 : assetInfo.getEndDate() - assetInfo.getStartDate();
    }

    public static String getRunTimeString(KalturaMediaAsset assetInfo, boolean inBrackets) {
        if (assetInfo == null)
            return null;

        long assetDuration = 0;

        try {
            // The duration is parsed only when it is all digits. A digit string too large for an
            // int, such as "99999999999", throws from parseInt. The catch then resets it to 0,
            // which also skips the date fallback.
            assetDuration = !TextUtils.isEmpty(assetInfo.getDuration()) && TextUtils.isDigitsOnly(assetInfo.getDuration())
                    ? Integer.parseInt(assetInfo.getDuration())
                    : 0;

            if (assetDuration == 0) {
                assetDuration = calculateAssetDurationByDates(assetInfo);
            }

        } catch (NumberFormatException e) {
            assetDuration = 0;
        }

        // A zero or negative duration gives null, so the composite builders drop the run time
        // entirely.
        if (assetDuration <= 0)
            return null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            if (inBrackets) {
                stringBuilder.append(KDataUtils.getStringByKey("open_brackets"));
            }
            // toMinutes truncates, so 5,400,000 ms gives "90 <minutes label>" and 59,000 ms gives
            // "0".
            stringBuilder.append(TimeUnit.MILLISECONDS.toMinutes(assetDuration)).append(" ").append(KDataUtils.getStringByKey("minutes"));
            if (inBrackets)
                stringBuilder.append(KDataUtils.getStringByKey("close_brackets"));

            return stringBuilder.toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The trailer duration is in seconds. Anything under 60 shows as 1 minute, and longer values
     * are truncated, so 150 s shows as 2. With no trailer or no duration, the method returns ""
     * rather than null.
     */
    public static String getPreviewRunTimeString(KalturaMediaAsset assetInfo, boolean inBrackets) {

        KalturaMediaFile trailerMediaFile = assetInfo.getTrailerMediaFile();
        if(trailerMediaFile != null && trailerMediaFile.getDuration() != null) {
            boolean isSmallerThanMinutes = trailerMediaFile.getDuration() < 60;
            long durationStringToMinutes = isSmallerThanMinutes ? 1 : TimeUnit.SECONDS.toMinutes(trailerMediaFile.getDuration());

            StringBuilder stringBuilder = new StringBuilder();
            if (inBrackets) {
                stringBuilder.append(KDataUtils.getStringByKey("open_brackets"));
            }
            stringBuilder.append(durationStringToMinutes).append(" ").append(KDataUtils.getStringByKey("minutes"));
            if (inBrackets)
                stringBuilder.append(KDataUtils.getStringByKey("close_brackets"));

            return stringBuilder.toString();
        }

        return "";
    }

    /**
     * Returns null only for a null asset. Otherwise it returns the icon string, which is empty
     * when the asset is neither a favorite nor last-watched.
     */
    public static String getAssetExtras(KalturaMediaAsset assetInfo) {
        if (assetInfo != null) {
            boolean isFavorite = isAssetFavorite(assetInfo);
            return getAssetExtraIcons(assetInfo, isFavorite);
        }

        return null;
    }

    public static String getTitleString(KalturaMediaAsset assetInfo, boolean withExtras) {

        // Returns null when there is no asset.
        if (assetInfo == null)
            return null;

        String title = assetInfo.getDisplayTitle();

        StringBuilder titleStringBuilder = new StringBuilder();

        if (isTextValid(title)) {
            // The valid title is rewritten by Utils.parseAndSetTitleText before use. Extras icons
            // are appended directly after it, with no separator.
            title = Utils.parseAndSetTitleText(title, assetInfo, true);
            titleStringBuilder.append(title);

            if (withExtras) {
                //add extras icons
                boolean isFavorite = isAssetFavorite(assetInfo);
                titleStringBuilder.append(getAssetExtraIcons(assetInfo, isFavorite));
            }

            return titleStringBuilder.toString();
        }

        // Reached only when the title fails isTextValid, so the raw value (null, "" or "null") is
        // returned as is.
        return title;
    }

    private static boolean isAssetFavorite(KalturaMediaAsset assetInfo) {

        // Only a type description exactly equal to "Episode" uses the episode-specific favorite
        // check. getTypeDescription must be non-null here.
        return assetInfo.getTypeDescription().equals("Episode")
                ? KFavoriteManager.getInstance().isEpisodeFavorite(assetInfo)
                : KFavoriteManager.getInstance().isAssetFavorite(assetInfo);

    }

    private static String getAssetExtraIcons(KalturaMediaAsset assetInfo, boolean isFavorite) {
        StringBuilder extrasStringBuilder = new StringBuilder();

        if (isFavorite)
            extrasStringBuilder.append(Utils.convertUnicodeToIcon("heart"));

        if (KContinueWatchManager.getInstance().isLastWatchedUnfilter(assetInfo.getId())) {
            // A space is put before the eye icon even when no heart precedes it. The result can
            // therefore be " " plus the eye glyph.
            extrasStringBuilder.append(" ").append(Utils.convertUnicodeToIcon("eye"));
        }

        return extrasStringBuilder.toString();
    }


    /*EPISODE*/

    public static String getEpisodeTitleSplash(KalturaMediaAsset assetInfo) {

        try {

            if (assetInfo != null && assetInfo.getDisplayTitle() != null) {
                // Uses the last hyphen, so "A - B - C" yields "A - B ". The space before the
                // hyphen is kept. With no hyphen or no title the method returns null, and an
                // exception gives "".
                int index_p = assetInfo.getDisplayTitle().lastIndexOf("-");
                if (index_p < 0) {
                    return null;
                }


                return assetInfo.getDisplayTitle().substring(0, index_p);

            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    public static String getEpisodeDescriptionSplash(KalturaMediaAsset assetInfo, boolean isEpgComingSoonMode) {

        if (assetInfo == null)
            return null;

        StringBuilder descStringBuilder = new StringBuilder();

        // Splits the title (not the display title) at the first "-" and then at the first ":". For
        // "Show - 3: Pilot", desc becomes " Pilot" with its leading space. Titles without both
        // separators fall back to the run time alone, which may be null. getTitle must be
        // non-null.
        String[] descTitle = assetInfo.getTitle().split("-", 2);
        if (descTitle.length > 1) {
            String title = descTitle[1];
            String[] titleParts = title.split(":", 2);

            if (titleParts.length <= 1) {
                return getRunTimeString(assetInfo, false);
            } else {
                String desc = titleParts[1];

                String episodeTitle = KDataUtils.getStringByKey("episode");

                String episodeNumber = "";
                if (assetInfo.getEpisodeNumber() != null) {
                    episodeNumber = assetInfo.getEpisodeNumber();
                    episodeTitle += " " + episodeNumber;
                }

                String runTimeString = getRunTimeString(assetInfo, false);

                // In coming-soon mode the episode label is suppressed. " | " is inserted only
                // between parts that are non-empty.
                if (!episodeTitle.isEmpty() && !isEpgComingSoonMode) {
                    descStringBuilder.append(episodeTitle);
                }

                if (!desc.isEmpty()) {
                    if (!descStringBuilder.toString().isEmpty()) {
                        descStringBuilder.append(" | ");
                    }
                    descStringBuilder.append(desc);
                }

                if (runTimeString != null && !runTimeString.isEmpty()) {

                    if (!descStringBuilder.toString().isEmpty()) {
                        descStringBuilder.append(" | ");
                    }
                    descStringBuilder.append(runTimeString);
                }

                return descStringBuilder.toString();
            }
        } else {
            return getRunTimeString(assetInfo, false);
        }
    }

    /*EPISODE TITLE*/
    public static String getEpisodeTitleString(KalturaMediaAsset assetInfo) {
        return getEpisodeTitleString(assetInfo, false);
    }


    public static String getEpisodeTitleString(KalturaMediaAsset assetInfo, boolean isEpgComingSoonMode) {
        return getEpisodeTitleString(assetInfo, isEpgComingSoonMode, true);
    }

    public static String getEpisodeTitleString(KalturaMediaAsset assetInfo, boolean isEpgComingSoonMode, boolean isIncludeEye) {
        if (assetInfo == null)
            return null;

        // This method works from getName, whereas the splash methods use getTitle and
        // getDisplayTitle.
        String title = assetInfo.getName();
        String episodeNum = assetInfo.getEpisodeNumber();

        if (isTextValid(title)) {

            String qIcon = "";
            if (assetInfo.getQuality() != null) {
                // A quality of "hd", in any case, gets no icon. Every other quality value is
                // converted to an icon.
                if (!assetInfo.getQuality().toLowerCase().equals("hd")) {
                    qIcon = Utils.convertUnicodeToIcon(assetInfo.getQuality());
                }
            }

            String newIcon = Utils.shouldAddNewIconToLabel(assetInfo)
                    ? Utils.convertUnicodeToIcon("cnf")
                    : "";

            String visonIcon = "";

            String[] titleParts = title.split("-", 2);
            if (titleParts.length <= 1) {
                // Not an "<series> - <episode>: <name>" title, show the full name with icons
                if (isIncludeEye && KContinueWatchManager.getInstance().isLastWatchedUnfilter(assetInfo.getId())) {
                    visonIcon = Utils.convertUnicodeToIcon("eye");
                }
                // The parts are joined with single spaces even when an icon is empty, so the
                // result can end in spaces.
                return assetInfo.getName() + " " + qIcon + " " + newIcon + " " + visonIcon;
            }

            String episodeTitle = titleParts[1];

            if (episodeTitle.split(":", 2).length > 1) {
                episodeTitle = episodeTitle.split(":", 2)[1];
            } else {
                // When the name has a hyphen but no colon, the text after the hyphen is returned
                // without any icons.
                return episodeTitle;
            }

            StringBuilder titleStringBuilder = new StringBuilder();

            if (isIncludeEye && KContinueWatchManager.getInstance().isLastWatchedUnfilter(assetInfo.getId())) {
                visonIcon = Utils.convertUnicodeToIcon("eye");
            }

            if (isEpgComingSoonMode) {
                return titleStringBuilder.append(episodeTitle).append(" ").append(newIcon).append(" ").append(visonIcon).toString();
            }

            // With a colon present, the output reads "<episode label> <number>: <text after colon>
            // <new icon> <eye icon>". The quality icon is not used in this branch.
            return titleStringBuilder.append(KDataUtils.getStringByKey("episode")).append(" ").append(episodeNum).append(": ").append(episodeTitle).append(" ").append(newIcon).append(" ").append(visonIcon).toString();

        }
        // An invalid name yields "" here, not null.
        return "";
    }

    public static String getDirectorsString(KalturaMediaAsset assetInfo) {
        if (assetInfo == null)
            return null;

        String directors = assetInfo.getDirectors();
        if (isTextValid(directors)) {
            // The localized label and ": " are put before the raw directors value.
            return KDataUtils.getStringByKey("director") + ": " + directors;
        } else {
            return null;
        }
    }

    public static String getActersString(KalturaMediaAsset assetInfo) {
        if (assetInfo == null)
            return null;

        String actors = assetInfo.getActors_dis();
        if (isTextValid(actors)) {
            // The "acters" label key is looked up as written, and the value comes from
            // getActors_dis.
            return KDataUtils.getStringByKey("acters") + ": " + actors;
        } else {
            return null;
        }
    }

    public static String getAwardString(KalturaMediaAsset assetInfo) {
        // Only the award type is validated; the award text is appended unchecked. The asset must
        // be non-null.
        String awardType = assetInfo.getAwardType();
        if (isTextValid(awardType)) {
            String award = Utils.convertUnicodeToIcon("award");
            award += " " + assetInfo.getAwardText();
            return award;
        }

        return null;
    }

    public static boolean isTextValid(String text) {
        // Rejects null, "", and the literal strings "null" or "null | null" in any letter case.
        return !TextUtils.isEmpty(text) && !text.toLowerCase().equals("null") && !text.toLowerCase().equals("null | null");
    }

    public static String getSeasonNameString(KalturaMediaAsset assetInfo) {
        if (assetInfo.getSeasonNumber() != null) {
            // A season number of "0" maps to the all-episodes label. Any other number gets the
            // open-season label, plus the new icon when flagged. A null season number falls back
            // to the asset name.
            if (assetInfo.getSeasonNumber().equals("0")) {
                return KDataUtils.getStringByKey("asset_page_all_episodes");
            } else {
                return Utils.shouldAddNewIconToLabel(assetInfo)
                        ? KDataUtils.getStringByKey("asset_page_open_season") + " " + assetInfo.getSeasonNumber() + " " + Utils.convertUnicodeToIcon("cnf")
                        : KDataUtils.getStringByKey("asset_page_open_season") + " " + assetInfo.getSeasonNumber();
            }
        } else {
            return assetInfo.getName();
        }
    }

    public static String getEpisodeDescriptionText(KalturaMediaAsset assetInfo, boolean isEpgComingSoonMode, boolean inBrackets) {
        String rating = getRatingString(assetInfo);
        String description = getDescriptionString(assetInfo);
        String runTime = getRunTimeString(assetInfo, inBrackets);

        StringBuilder descTxtBuilder = new StringBuilder();

        if (rating != null) {
            descTxtBuilder.append(rating + " ");
        }

        if (description != null) {
            descTxtBuilder.append(description);
        }

        // Here coming-soon mode puts the run time on a new line, and otherwise it is separated by
        // a space.
        if (runTime != null) {

            if (isEpgComingSoonMode) {
                descTxtBuilder.append("\n");
            } else {
                descTxtBuilder.append(" ");
            }

            descTxtBuilder.append(runTime);
        }

        return descTxtBuilder.toString();
    }


    public static String getInfoString(KalturaMediaAsset assetInfo) {
        if (assetInfo == null)
            return null;

        try {
            StringBuilder infoTxtBuilder = new StringBuilder();

            String subIcon = Utils.convertUnicodeToIcon("subtitles");
            String audIcon = Utils.convertUnicodeToIcon("mic");

            String subtitles = assetInfo.getSubtitels();
            String audioLang = assetInfo.getAudio();

            // Each language code is translated through KDataManager.getLanguage. Known languages
            // get a trailing space, while unknown codes are appended raw.
            if (subtitles != null && !subtitles.isEmpty()) {
                infoTxtBuilder.append(subIcon + " ");
                if (KDataManager.getInstance().getLanguage(subtitles) != null) {
                    infoTxtBuilder.append(KDataManager.getInstance().getLanguage(subtitles) + " ");
                } else {
                    infoTxtBuilder.append(subtitles);
                }
                // " | " is added whenever audioLang is non-null, even when it is empty and no
                // audio part follows.
                if (audioLang != null)
                    infoTxtBuilder.append(" | ");
            }


            if (audioLang != null && !audioLang.isEmpty()) {
                infoTxtBuilder.append(audIcon + " ");
                if (KDataManager.getInstance().getLanguage(audioLang) != null) {
                    infoTxtBuilder.append(KDataManager.getInstance().getLanguage(audioLang) + " ");
                } else {
                    infoTxtBuilder.append(audioLang);
                }
            }

            if (infoTxtBuilder.length() > 0) {
                return infoTxtBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns "" when neither subtitles nor audio were added, or when any step threw.
        return "";
    }

    public static String getMessageString(KalturaMediaAsset assetInfo) {
        if (assetInfo == null)
            return null;

        if (!Utils.isAssetGoingToExpire(assetInfo)) {
            return null;
        }
        long lastChanceEndDate = 0;

        if (!assetInfo.isTvod()) {
            // Playback end time is parsed as seconds and multiplied by 1000 for SimpleDateFormat,
            // which formats it in the default locale and time zone. A non-numeric value throws
            // NumberFormatException, which is not caught here.
            lastChanceEndDate = Long.parseLong(assetInfo.getPlaybackEndTime()) * 1000L;

            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedEndDate = df.format(lastChanceEndDate);

            String chanceMessage = KDataUtils.getStringByKey("asset_page_last_chance_message");
            // The localized template gets the formatted date through String.format, so it must
            // contain a matching format specifier.
            chanceMessage = String.format(chanceMessage, formattedEndDate);

            return chanceMessage;
        }

        return null;
    }

    /**
     * Removes the HD icon symbol from the text.
     */
    public static String RemoveHdIcon(String s) {
        // Removes every occurrence of this character. s must be non-null.
        s = s.replace("\u00ec", "");
        return s;
    }


    public static boolean isDolbySupported(KalturaMediaAsset assetInfo) {
        String audioType = getAudioType(assetInfo);
        // Returns false for a null asset or a missing audio type, because getAudioType then
        // returns null.
        return !TextUtils.isEmpty(audioType) && TextUtils.equals(audioType, DOLBY);
    }

    public static String getSeriesNameByEpisodeId(String seriesId) {
        // The argument is used as a key into KDataManager's series map. An unknown key or an empty
        // series name gives "".
        KalturaMediaAsset seriesAsset = KDataManager.getInstance().getSeriesMap().get(seriesId);
        if (seriesAsset != null && !TextUtils.isEmpty(seriesAsset.getName())) {
            return seriesAsset.getName();
        }

        return "";
    }
}
