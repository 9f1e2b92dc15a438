/*
 * Builds the display strings for a VOD asset, such as descriptions, titles, credits, awards,
 * language info and the last-chance message, from its details, its metadata maps and shared lookup
 * data. Most getters return null when the asset or field is missing or fails isTextValid, and
 * getFullDescription and getEpisodeDescriptionText join those pieces and skip each null one.
 * Country and language codes are matched against lists held by the CTVDataManager singleton.
 * Favorite, last-watched and the last-chance offset come from CTVPreferencesManager, and localized
 * words come from the App context's string resources. Every member is static, and the class keeps
 * no state beyond one constant.
 */
package com.zenbezo.cellcomtv.utils;

import android.text.TextUtils;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCountry;
import com.zenbezo.cellcomtvsdk.models.CTVLanguage;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVViewingWindow;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VODAssetInfoUtils {
    /**
     * Default lead time of 21 days (1,814,400,000 ms) used by getMessageString when the preference
     * value is missing or not a number.
     */
    private static final long LWED_DEFAULT_DISPLAY_IN_MILLIS = TimeUnit.DAYS.toMillis(21);

    private VODAssetInfoUtils() {
        // Utils class or static methods - no need for instance
    }

    /**
     * Joins the pieces as "rating genre, country, year. description runtime", leaving out each
     * null piece. With genre "Drama", country "Israel", year "2019", description "Text", runtime
     * "95 min" and no padding, the result is "<rating icon> Drama, Israel, 2019. Text 95 min".
     */
    public static String getFullDescription(CTVVodAsset vodAsset, boolean isExtendedTime, boolean isAddPaddingUnderSubtitle) {
        if (vodAsset == null)
            return null;

        String rating = VODAssetInfoUtils.getRatingString(vodAsset);
        String genre = VODAssetInfoUtils.getGenreString(vodAsset);
        String country = VODAssetInfoUtils.getCountryString(vodAsset);
        String year = VODAssetInfoUtils.getYearString(vodAsset);
        String description = VODAssetInfoUtils.getDescriptionString(vodAsset);
        String runtime = VODAssetInfoUtils.getRunTimeString(vodAsset, isExtendedTime);

        StringBuilder stringBuilder = new StringBuilder();

        if (rating != null) {
            stringBuilder.append(rating);
            stringBuilder.append(" ");
        }
        if (genre != null)
            stringBuilder.append(genre);
        if (country != null) {
            stringBuilder.append(", ").append(country);
        }
        if (year != null) {
            stringBuilder.append(", ").append(year);
        }

        // The ". " is appended whatever came before, so an asset whose pieces are all null still
        // yields ". " rather than null or an empty string.
        stringBuilder.append(". ");
        if (description != null)
            stringBuilder.append(description);

        if (runtime != null) {
            // With padding the runtime goes on its own line, and without it the runtime follows
            // the description after one space.
            if (isAddPaddingUnderSubtitle)
                stringBuilder.append("\n");
            else
                stringBuilder.append(" ");
            stringBuilder.append(runtime);
        }

        return stringBuilder.toString();
    }

    /**
     * Only the asset is null-checked, so getVodDetails() must be non-null here. A valid rating is
     * turned into its icon text, and anything failing isTextValid gives null.
     */
    public static String getRatingString(CTVVodAsset vodAsset) {
        if (vodAsset == null)
            return null;

        String rating = vodAsset.getVodDetails().getRating();

        if (isTextValid(rating)) {
            rating = Utils.convertUnicodeToIcon(rating);
        } else {
            rating = null;
        }
        return rating;
    }

    public static String getGenreString(CTVVodAsset vodAsset) {
        if (vodAsset == null)
            return null;

        String genre = vodAsset.getVodDetails().getGenre();
        if (isTextValid(genre)) {
            return genre;
        }
        return null;
    }

    /**
     * The code is compared with equals, so the match is case-sensitive. The name of the first
     * matching country is returned, and the result is null when the country list is not loaded or
     * no code matches.
     */
    public static String getCountryString(CTVVodAsset vodAsset) {
        if (vodAsset == null)
            return null;

        String country = vodAsset.getVodDetails().getCountry();
        if (isTextValid(country) && CTVDataManager.getInstance().getCountries() != null) {

            for (CTVCountry currentCountry : CTVDataManager.getInstance().getCountries()) {
                if (country.equals(currentCountry.getmCode())) {
                    return currentCountry.getmName();
                }
            }
        }
        return null;
    }

    public static String getYearString(CTVVodAsset vodAsset) {
        if (vodAsset == null)
            return null;

        String year = vodAsset.getVodDetails().getYearOfRelease();

        if (isTextValid(year)) {
            return year;
        } else {
            return null;
        }
    }

    public static String getDescriptionString(CTVVodAsset vodAsset) {
        return getDescriptionString(vodAsset,false);
    }

    /**
     * isLivePage becomes 1 or 0 for the third argument of Utils.parseAndSetTitleText, and the
     * one-argument overload always passes 0.
     */
    public static String getDescriptionString(CTVVodAsset vodAsset, boolean isLivePage) {
        if (vodAsset == null)
            return null;

        String description = vodAsset.getVodDetails().getDescription();

        if (isTextValid(description)) {
            description = Utils.parseAndSetTitleText(description, vodAsset, isLivePage ? 1 : 0);
        } else {
            description = null;
        }
        return description;
    }

    /**
     * Runtime is held in milliseconds and truncated to whole minutes, so anything under 60,000 ms
     * gives 0 and returns null. Season, series and UNKNONW assets return null whatever their
     * runtime.
     */
    public static String getRunTimeString(CTVVodAsset vodAsset, boolean isExtendedTime) {
        if (vodAsset == null)
            return null;

        if (TimeUnit.MILLISECONDS.toMinutes(vodAsset.getVodDetails().getRuntime()) <= 0) {
            return null;
        }
        else if (vodAsset.getAssetType() == CTVAssetType.SEASON || vodAsset.getAssetType() == CTVAssetType.SERIES || vodAsset.getAssetType() == CTVAssetType.UNKNONW) {
            return null;
        } else {
            StringBuilder runtimeString = new StringBuilder();
            if (isExtendedTime) {
                runtimeString.append(App.getAppContext().getString(R.string.open_brackets));
            }
            // For example, 5,700,000 ms becomes 95, which gives "95 <minutes>", and with
            // isExtendedTime the text is wrapped in the open and close bracket resources.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(vodAsset.getVodDetails().getRuntime());
            runtimeString.append(minutes);
            runtimeString.append(" " + App.getAppContext().getString(R.string.minutes));
            if (isExtendedTime) {
                runtimeString.append(App.getAppContext().getString(R.string.close_brackets));
            }
            return runtimeString.toString();
        }
    }

    /**
     * Unlike the other getters, this one also returns null when the details are missing. When
     * icons are requested, the heart icon for a favorite comes before the eye icon for last
     * watched, each preceded by a space.
     */
    public static String getTitleString(CTVVodAsset vodAsset, boolean isIncludeIconses) {
        if (vodAsset == null || vodAsset.getVodDetails() == null)
            return null;

        String title = vodAsset.getVodDetails().getTitle();
        StringBuilder titleString = new StringBuilder();

        if (isTextValid(title)) {
            titleString.append(Utils.parseAndSetTitleText(title, vodAsset));

            if (isIncludeIconses) {
                if (CTVPreferencesManager.getInstance().isFavoriteAssetExists(vodAsset))
                    titleString.append(" " + Utils.convertUnicodeToIcon("heart"));
                if (CTVPreferencesManager.getInstance().isLastWatched(vodAsset)) {
                    titleString.append(" " + Utils.convertUnicodeToIcon("eye"));
                }
            }
        } else {
            titleString = null;
        }

        return titleString == null ? null : titleString.toString();
    }

    /**
     * Returns null for an invalid title. The language icons from Utils.getTitleIconsString and the
     * eye icon (only when last watched) are worked out first, because every branch below can
     * append them.
     */
    public static String getEpisodeTitleString(CTVVodAsset vodAsset, CTVCategoryItem selectCTVCategoryItem, boolean isIncludeIconses) {
        if (vodAsset == null)
            return null;

        String title = vodAsset.getVodDetails().getTitle();
        String episodeTitle = "";
        String isWatchIcons = "";

        if (isTextValid(title)) {

            String tempCTVMetadataLangValue = Utils.getTitleIconsString(null, vodAsset);
            if (CTVPreferencesManager.getInstance().isLastWatched(vodAsset)) {
                isWatchIcons = Utils.convertUnicodeToIcon("eye");
            }

            // With no episode number the title is cut at its first "|", and a space before it is
            // dropped. "Show Name | Extra" becomes "Show Name", and "Show|X" becomes "Show".
            if (vodAsset.getVodDetails().getTitleMetadata().get("SVOD::Episode_ID") == null) {
                if (isIncludeIconses)
                    return title.split(" \\|")[0].split("\\|")[0].split("\\| ")[0] + " " + tempCTVMetadataLangValue + " " + isWatchIcons;
                else
                    return title.split(" \\|")[0].split("\\|")[0].split("\\| ")[0];
            }

            // Together with the previous check, a missing key or an empty list both fall back to
            // the cut title.
            if (!vodAsset.getVodDetails().getTitleMetadata().containsKey("SVOD::Episode_ID") || ((List) vodAsset.getVodDetails().getTitleMetadata().get("SVOD::Episode_ID")).size() == 0) {
                if (isIncludeIconses)
                    return title.split(" \\|")[0].split("\\|")[0].split("\\| ")[0] + " " + tempCTVMetadataLangValue + " " + isWatchIcons;
                else
                    return title.split(" \\|")[0].split("\\|")[0].split("\\| ")[0];
            }

            // Only the first element of the episode list is used, and it must be a String or the
            // cast throws.
            String metadataValues = (String)((List) vodAsset.getVodDetails().getTitleMetadata().get("SVOD::Episode_ID")).get(0);

            // The episode name is the text between the first and second ":" of the title, cut at
            // "|". "Show: Pilot | x" gives " Pilot" with its leading space kept, so the result
            // reads "<episode> 3: Pilot".
            String[] stringRemainSplit = title.split(":");

            if (stringRemainSplit.length > 1) {
                episodeTitle = stringRemainSplit[1].split(" \\|")[0].split("\\| ")[0].split("\\|")[0];

                // icons are added only when the category has REN set to TRUE
                if (selectCTVCategoryItem != null) {
                    // Only the first element of the category's REN list is compared with "TRUE",
                    // exactly and case-sensitively. A missing REN list or a null category leaves
                    // the episode name without icons.
                    List metadataRenValue = (List) selectCTVCategoryItem.getCTVMetadata().get("REN");
                    if (metadataRenValue != null) {
                        if (metadataRenValue.get(0).equals("TRUE")) {
                            episodeTitle += " " + tempCTVMetadataLangValue + " " + isWatchIcons;
                        }
                    }
                }
            }
            StringBuilder titleBuilder = new StringBuilder();
            // A title with no ":" (or an empty part after it) yields only "<episode> <number>",
            // with the icons added when requested.
            if (TextUtils.isEmpty(episodeTitle)) {
                if (isIncludeIconses)
                    titleBuilder.append(App.getAppContext().getString(R.string.episode)).append(" ").append(metadataValues).append(" ").append(tempCTVMetadataLangValue).append(" ").append(isWatchIcons);
                else
                    titleBuilder.append(App.getAppContext().getString(R.string.episode)).append(" ").append(metadataValues);
            } else {
                if (isIncludeIconses)
                    titleBuilder.append(App.getAppContext().getString(R.string.episode)).append(" ").append(metadataValues).append(":").append(episodeTitle).append(" ").append(tempCTVMetadataLangValue).append(" ").append(isWatchIcons);
                else
                    titleBuilder.append(App.getAppContext().getString(R.string.episode)).append(" ").append(metadataValues).append(":").append(episodeTitle);
            }

            return titleBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Only the first name before a "|" is shown, so "A|B" becomes "<director>: A". The details
     * must be non-null.
     */
    public static String getDirectorsString(CTVVodAsset vodAsset) {
        String directorsString;

        if (vodAsset == null)
            return null;

        directorsString = vodAsset.getVodDetails().getDirectors();
        if (isTextValid(directorsString))
            return App.getAppContext().getString(R.string.director) + ": " + directorsString.split("\\|")[0];
        else
            return null;
    }

    /**
     * Same rule as for directors: "A|B" becomes "<acters>: A", and invalid text gives null.
     */
    public static String getActersString(CTVVodAsset vodAsset) {
        String actersString;

        if (vodAsset == null)
            return null;

        actersString = vodAsset.getVodDetails().getActors();
        if (isTextValid(actersString)) {
            return App.getAppContext().getString(R.string.acters) + ": " + actersString.split("\\|")[0];
        } else {
            return null;
        }
    }

    /**
     * The metadata keys start with "MOD" for assets that CTVDataUtils.isAssetTvod accepts and with
     * "SVOD" otherwise.
     */
    public static String getAwardString(CTVVodAsset vodAsset) {
        String metadataPrefix;
        if (CTVDataUtils.isAssetTvod(vodAsset)) {
            metadataPrefix = "MOD";
        } else {
            metadataPrefix = "SVOD";
        }

        // A missing Award_Type key or an empty list throws inside this try, and the catch turns
        // that into null.
        try {
            if (vodAsset.getVodDetails().getTitleMetadata() != null && isTextValid((String) ((List) vodAsset.getVodDetails().getTitleMetadata().get(metadataPrefix + "::Award_Type")).get(0))) {
                StringBuilder awardStringBuilder;
                awardStringBuilder = new StringBuilder();
                awardStringBuilder.append(Utils.convertUnicodeToIcon("award")).append(" ");
                // Award_Text is optional, so a valid award type with no text still returns the
                // award icon followed by a space.
                if (vodAsset.getVodDetails().getTitleMetadata().get(metadataPrefix + "::Award_Text") != null && !((List) vodAsset.getVodDetails().getTitleMetadata().get(metadataPrefix + "::Award_Text")).isEmpty())
                    awardStringBuilder.append((String) ((List) vodAsset.getVodDetails().getTitleMetadata().get(metadataPrefix + "::Award_Text")).get(0));

                return awardStringBuilder.toString();
            } else
                return null;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Rejects null, empty, and the literal strings "null" and "null | null" in any letter case.
     * "NULL" is invalid, while "null|null" without spaces counts as valid.
     */
    public static boolean isTextValid(String inputToTest) {
        boolean isValid;
        if (TextUtils.isEmpty(inputToTest)) {
            isValid = false;
        } else {
            isValid = !(inputToTest.toLowerCase().equals("null") || inputToTest.toLowerCase().equals("null | null"));
        }
        return isValid;
    }

    /**
     * The asset is not null-checked, and the result is "" rather than null when the tree id fails
     * isTextValid. The tree id is split on "/", and the last segment containing "SN" wins, since
     * later matches overwrite earlier ones.
     */
    public static String getSeasonNameString(CTVVodAsset vodAsset) {
        String seasonName = "";
        String treeId = vodAsset.getVodTreeId();
        if (isTextValid(treeId)) {
            String[] treeIDArray = treeId.split("/");
            // A tree id made only of slashes splits into no parts.
            if (treeIDArray.length == 0) {
                return "";
            }
            String seasonTreeIDPart = "";
            for (String item : treeIDArray) {
                if (item.contains("SN")) {
                    seasonTreeIDPart = item;
                }
            }
            String[] seasonTreeIDArray = seasonTreeIDPart.split("_");

            if (seasonTreeIDArray.length == 0) {
                return "";
            }

            // The season number is the text after the last "_" of that segment, so "x/SN_3/y"
            // gives "<open season> 3" and "SN_0" gives the all-episodes text. When no segment
            // contains "SN", the number is "", which gives "<open season> " with a trailing space.
            String seasonNumber = seasonTreeIDArray[seasonTreeIDArray.length - 1];

            if (seasonNumber.equals("0")) {
                seasonName += App.getAppContext().getString(R.string.asset_page_all_episodes);
            } else {
                seasonName += App.getAppContext().getString(R.string.asset_page_open_season) + " " + seasonNumber;
            }
        }
        return seasonName;
    }

    /**
     * Like getFullDescription, but only rating, description and runtime are used, with no ". "
     * separator, and the result is "" when all three are null. The boolean parameters come in the
     * opposite order to getFullDescription.
     */
    public static String getEpisodeDescriptionText(CTVVodAsset ctvChannelItem, boolean isAddPadding, boolean isExtendedTime) {
        String rating = VODAssetInfoUtils.getRatingString(ctvChannelItem);

        String description = VODAssetInfoUtils.getDescriptionString(ctvChannelItem);
        String runtime = VODAssetInfoUtils.getRunTimeString(ctvChannelItem, isExtendedTime);

        StringBuilder stringBuilder = new StringBuilder();
        if (rating != null)
            stringBuilder.append(rating + " ");

        if (description != null)
            stringBuilder.append(description);

        if (runtime != null) {
            if (isAddPadding)
                stringBuilder.append("\n");
            else
                stringBuilder.append(" ");
            stringBuilder.append(runtime);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns null for a null asset or null details, and "" when nothing was built or any
     * exception is thrown, after printing the stack trace.
     */
    public static String getInfoString(CTVVodAsset vodAsset) {
        if (vodAsset == null)
            return null;

        try {
            if(vodAsset.getVodDetails() == null)
                return null;

            String typePrefix;

            if (CTVDataUtils.isAssetTvod(vodAsset)) {
                typePrefix = "MOD";
            } else {
                typePrefix = "SVOD";
            }

            CTVVODDetails movieDetails = vodAsset.getVodDetails();
            StringBuilder metaDataStringBuilder = new StringBuilder();
            String subtitleIconString = Utils.convertUnicodeToIcon("subtitles");
            String languageIconString = Utils.convertUnicodeToIcon("mic");

            // Both language sections need the CTVDataManager language list to be loaded, while the
            // AC3 check below runs either way.
            if (CTVDataManager.getInstance().getLanguage() != null) {
                boolean isLanguageFound = false;
                if (movieDetails.getMovieMetadata().get(typePrefix + "::Subtitle_Languages") != null) {
                    List<String> metadataSubtitleLanguages = movieDetails.getMovieMetadata().get(typePrefix + "::Subtitle_Languages");

                    // Each subtitle code that is found adds its name followed by " | ". An unknown
                    // code clears the whole builder, icon included, and later codes are appended
                    // without the icon. For codes [he, xx, en] where xx is unknown, only "<en
                    // name>  | " remains.
                    if (metadataSubtitleLanguages != null) {
                        metaDataStringBuilder.append(subtitleIconString + " ");
                        for (String metadataSubtitleLanguage : metadataSubtitleLanguages) {
                            for (CTVLanguage item : CTVDataManager.getInstance().getLanguage()) {
                                if (metadataSubtitleLanguage.equals(item.getmCode())) {
                                    isLanguageFound = true;
                                    metaDataStringBuilder.append(item.getmName() + " ");
                                    break;
                                }
                            }

                            if (isLanguageFound) {
                                metaDataStringBuilder.append(" | ");
                                isLanguageFound = false;
                            } else {
                                metaDataStringBuilder.setLength(0);
                            }
                        }
                    }

                }

                // Audio language names follow the mic icon, separated only by spaces, and unknown
                // codes are skipped without clearing anything.
                if (movieDetails.getMovieMetadata().get(typePrefix + "::Languages") != null) {
                    List<String> metadataLanguages = movieDetails.getMovieMetadata().get(typePrefix + "::Languages");

                    if (metadataLanguages != null) {
                        metaDataStringBuilder.append(languageIconString + " ");
                        for (String metadataLanguage : metadataLanguages) {
                            for (CTVLanguage item : CTVDataManager.getInstance().getLanguage()) {
                                if (metadataLanguage.equals(item.getmCode())) {
                                    metaDataStringBuilder.append(item.getmName() + " ");
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (movieDetails.getMovieMetadata().get(typePrefix + "::Audio_Type") != null) {
                List<String> audioTypes = movieDetails.getMovieMetadata().get(typePrefix + "::Audio_Type");

                if (audioTypes != null) {
                    for (String item : audioTypes) {
                        // The match ignores case, and the AC3 icon is added at most once.
                        if (item.toLowerCase().equals("ac3")) {
                            metaDataStringBuilder.append(Utils.convertUnicodeToIcon("ac3"));
                            break;
                        }
                    }
                }
            }

            // An empty builder falls through to the final return of "".
            if (metaDataStringBuilder.length() > 0) {
              return metaDataStringBuilder.toString();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    return "";
    }

    /**
     * Only the exact value "DESCENDING" keeps descending order, and null or any other value gives
     * "ASCENDING". The category itself must be non-null.
     */
    public static String getEpisodeSortOrder(CTVCategoryItem selectCTVCategoryItem) {
        if (selectCTVCategoryItem.getSortDir() != null && selectCTVCategoryItem.getSortDir().equals("DESCENDING")) {
            return "DESCENDING";
        }
        else{
            return "ASCENDING";
        }
    }

    public static String getMessageString(CTVVodAsset vodAsset) {

        if (vodAsset == null || vodAsset.getVodDetails() == null)
            return null;

        boolean isTvodAsset = CTVDataUtils.isAssetTvod(vodAsset);
        List<CTVViewingWindow> viewingWindows;
        // Assets that isAssetTvod accepts use the windows from their details, and other assets use
        // the asset's own windows. Only the first window's end is checked.
        if (isTvodAsset)
            viewingWindows = vodAsset.getVodDetails().getViewingWindows();
        else
            viewingWindows = vodAsset.getViewingWindows();

        if (viewingWindows != null && viewingWindows.size() > 0) {
            long endTime = viewingWindows.get(0).getEnd();

            //getting LWE time offset, default value is used when it is missing or not a number
            String lweDisplay = CTVPreferencesManager.getInstance().getLWEDisplay();
            double lweTimeOffset = LWED_DEFAULT_DISPLAY_IN_MILLIS;
            if (lweDisplay != null) {
                try {
                    lweTimeOffset = Double.parseDouble(lweDisplay);
                } catch (NumberFormatException e) {
                }
            }

            // The offset is taken as milliseconds before the window end. With the 21-day default
            // and an end time T, the message shows from T minus 21 days onward and keeps showing
            // after T.
            if ((endTime - lweTimeOffset) <= System.currentTimeMillis()) {
                // SimpleDateFormat accepts the long as epoch milliseconds and formats it in the
                // default time zone, for example "05/03/2024".
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                String msgDate = formatter.format(endTime);
                // Assets that isAssetTvod accepts get the cinema wording, and all others get the
                // regular last-chance text.
                if (isTvodAsset)
                    return App.getAppContext().getString(R.string.cinema_asset_page_last_chance_message, msgDate);
                else
                    return App.getAppContext().getString(R.string.asset_page_last_chance_message, msgDate);
            }
        }

        return null;
    }

    /**
     * Uses vodAsset.getTitle() rather than the details title, and the asset is not null-checked.
     */
    public static  String getEpisodeTitleForPlayer(CTVVodAsset vodAsset, String separator, boolean addRuntime) {
        String title = vodAsset.getTitle();

        if (isTextValid(title)) {
            //To return only the name without the numbers
            String[] parts = title.split("\\|");
            if (parts.length > 0) {
                String nameOnly = parts[0];
                // Returns null unless the text before the first "|" contains the episode resource
                // string and has a " - " part after it.
                if (nameOnly.contains(App.getAppContext().getString(R.string.episode))) {
                    String[] arrParts = nameOnly.split(" - ");
                    if (arrParts.length > 1) {
                        // Every ":" in the second " - " part is replaced by the separator. Since
                        // replaceAll treats the separator as a replacement pattern, "$" and "\" in
                        // it are special. "Show - <episode> 2:Pilot|55" with separator " - " gives
                        // "<episode> 2 - Pilot".
                        title = arrParts[1].replaceAll(":", separator);
                        //return only episodes, episodes with runtime
                        if (addRuntime) {
                            if (vodAsset.getVodDetails() != null) {
                                // The runtime is added without brackets and only when details
                                // exist, joined with the same separator.
                                title += separator + VODAssetInfoUtils.getRunTimeString(vodAsset, false);
                            }
                        }
                        return title;
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
