/*
 * Static helpers for a TV app built on Kaltura data: they build display titles with glyph
 * suffixes, format subscription prices and labels, decide "new" and "expiring" badges from config
 * windows, animate view heights, detect the device maker and parse phone and time strings. Title
 * building runs through parseAndSetTitleText, which calls removeColonsIfLastCharacter and
 * getTitleIconsString. getTitleIconsString in turn uses shouldAddNewIconToLabel and
 * convertUnicodeToIcon. Badge timing reads its windows from the KCustomConfigManager singleton. No
 * instance is ever created, and no mutable state is shared between calls.
 */
package com.zenbezo.cellcomtv.kaltura.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import com.google.gson.internal.LinkedTreeMap;
import com.zenbezo.cellcomtv.enums.DeviceModel;
import com.zenbezo.cellcomtvsdk.exceptions.CTVPrivateNetworkException;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Log tag used by shouldAddNewIconToLabel.
     */
    private static final String TAG = "Utils";

    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private Utils() {} // not allowed

    public static String parseAndSetTitleText(String titleString, KalturaDisplayItem displayItem) {
        return parseAndSetTitleText(titleString, displayItem, 0, false);
    }

    public static String parseAndSetTitleText(String titleString, KalturaDisplayItem displayItem, boolean isRelatedPlaylist) {
        return parseAndSetTitleText(titleString, displayItem, 0, isRelatedPlaylist);
    }

    /**
     * Matched as a substring of the fault id in checkCinemaServiceBlocked, so longer fault ids
     * that contain it also count.
     */
    private static final String SERVICE_NOT_ACTIVATED = "SERVICE_NOT_ACTIVATED";

    /**
     * The literal string "null" is treated like a null title and yields "". With a "|" in the
     * title, index picks the segment, so it must be below the segment count or split indexing
     * throws. Example: "Movie:|Other" with index 0 gives "Movie:", and removeColonsIfLastCharacter
     * turns that into "Movie".
     */
    public static String parseAndSetTitleText(String titleString, KalturaDisplayItem displayItem, int index, boolean isRelatedPlaylist) {
        String trimmedTitle = "";
        String name;
        if (titleString != null && !titleString.equals("null")) {

            name = titleString;
            if (titleString.contains("|")) {
                String[] splittedName = name.split("\\|");
                name = removeColonsIfLastCharacter(splittedName[index]);
            }

            String iconsString = "";

            // Icons are computed from the asset, not from the chosen segment. Any exception here
            // is swallowed, so the title is still returned, just without icons.
            try {
                if (displayItem instanceof KalturaMediaAsset) {
                    iconsString = getTitleIconsString(titleString, ((KalturaMediaAsset) displayItem));
                    name = name + iconsString;
                }
            } catch (Exception e) {

            }

            if (isRelatedPlaylist) {
                // Strips every "ì", the character that ends the HD string from
                // convertUnicodeToIcon("hd"). The leftover prefix character is removed by the trim
                // below only if it counts as whitespace.
                name = name.replace("ì", "");
            }

            trimmedTitle = name.trim();

        }
        return trimmedTitle;
    }


    /**
     * Expects getPrice() to hold a Gson LinkedTreeMap under "price" with "amount" and
     * "currencySign" keys. A null or mismatched structure throws and is caught, returning "". A
     * missing key comes through String.valueOf as the text "null".
     */
    public static String getPackagePrice(KalturaSubscriptionObject subscriptionObject, boolean isShouldAddCurrencySign)
    {

        if(subscriptionObject!=null) {
            try {
                String priceStr = String.valueOf(((LinkedTreeMap) subscriptionObject.getPrice().get("price")).get("amount"));
                String priceEntiereStr = getPriceEntiereString(priceStr);

                if(isShouldAddCurrencySign)
                {
                    String currencySignStr =  String.valueOf(((LinkedTreeMap) subscriptionObject.getPrice().get("price")).get("currencySign"));
                    return  priceEntiereStr + " " + currencySignStr;
                }
                else
                {
                    return priceEntiereStr;
                }

            } catch (Exception e) {
            }
        }

        return "";

    }

    /**
     * Drops an all-zero fraction: "12.00" becomes "12", while "12.50", "12" and "1.2.3" come back
     * unchanged. A fraction too long for an int fails to parse and also returns the input as is.
     */
    public static String getPriceEntiereString(String priceStr)
    {

        if(priceStr!=null && !priceStr.isEmpty())
        {

            String[] splitedArray = priceStr.split("\\.");

            if(splitedArray.length == 2)
            {
                String decimalStr = splitedArray[1];

                try
                {
                    int decimalNumber   = Integer.valueOf(decimalStr);

                    if(decimalNumber == 0)
                    {
                        return  splitedArray[0];
                    }
                }
                catch (NumberFormatException nfe)
                {
                    return priceStr;
                }


            }
        }

        return priceStr;
    }

    /**
     * Chooses the localized label by isCancellationBlocked: blocked means the one-time label,
     * otherwise the monthly one. A null subscription gives "".
     */
    public static String getPackageType(KalturaSubscriptionObject subscriptionObject,String currentLanguage)
    {

        if(subscriptionObject!=null)
        {
            if(subscriptionObject.isCancellationBlocked())
            {
                return KDataUtils.getStringByKey("purchase_one_time",currentLanguage);
            }
            else
            {
                return KDataUtils.getStringByKey("purchase_monthly",currentLanguage);
            }

        }

        return "";
    }

    /**
     * When lineToReturn is set, it selects one "\n"-separated line of the localized text, and an
     * index past the last line throws. Without it, blocked packages get the whole formatted text
     * and others get the subscription name.
     */
    public static String getPriceDescription(KalturaSubscriptionObject subscriptionObject,String currentLanguage, Integer lineToReturn)
    {

        if(subscriptionObject!=null)
        {
            if(subscriptionObject.isCancellationBlocked())
            {

                // viewLifeCycle is read as minutes, truncated to whole days, then reduced by one:
                // 10080 minutes is 7 days, which prints 6.
                int numberOfDays = (int) (TimeUnit.MINUTES.toDays(subscriptionObject.getViewLifeCycle())) -1;

                if(lineToReturn!=null)
                {
                    String packageTitleString = KDataUtils.getStringByKey("purchase_x_days",currentLanguage);
                    return String.format(packageTitleString,numberOfDays).split("\n")[lineToReturn];

                }
                else
                {
                    return  String.format(KDataUtils.getStringByKey("purchase_x_days",currentLanguage),numberOfDays);
                }

            }
            else
            {
                if(lineToReturn!=null)
                {
                    String packageTitleString = KDataUtils.getStringByKey("purchase_for_month",currentLanguage);
                    return packageTitleString.split("\n")[lineToReturn];
                }
                else
                {
                    return subscriptionObject.getName();
                }

            }

        }

        return "";

    }

    /**
     * The playback end time is parsed as seconds and scaled by 1000. The asset counts as expiring
     * when that end falls before current local time plus the LWE display window. A window of 0
     * turns the check off, and a non-numeric end time throws NumberFormatException.
     */
    public static boolean isAssetGoingToExpire(KalturaMediaAsset mediaAsset) {

        if (TextUtils.isEmpty(mediaAsset.getPlaybackEndTime())) {
            return false;
        }

        if (KCustomConfigManager.getInstance().getLWEdisplay() == 0) {
            return false;
        }

        long playBackEnd = Long.parseLong(mediaAsset.getPlaybackEndTime()) * 1000;

        return playBackEnd < CTVTimeUtils.getCurrentLocalTime() + KCustomConfigManager.getInstance().getLWEdisplay();

    }

    /**
     * Builds the suffix with the "new" glyph first, then the HD glyph, each preceded by a space,
     * or returns "" when neither applies. HD matching is case-insensitive and by substring, so any
     * quality containing "hd" qualifies.
     */
    public static String getTitleIconsString(String titleString, KalturaMediaAsset mediaAsset) {
        String quality = "";
        if (!TextUtils.isEmpty(mediaAsset.getQuality())) {
            if (mediaAsset.getQuality().toLowerCase().contains("hd")) {
                quality = convertUnicodeToIcon("hd");
            }
        }

        String newAsset = "";
        if (!TextUtils.isEmpty(mediaAsset.isNew())) {
            if (Boolean.parseBoolean(mediaAsset.isNew()) && shouldAddNewIconToLabel(mediaAsset)) {
                newAsset = convertUnicodeToIcon("cnf");
            }
        }


        StringBuilder shortDescription = new StringBuilder();

        if (!newAsset.equals("")) {
            shortDescription.append(" ").append(newAsset);
        }
        if (!quality.equals("")) {
            shortDescription.append(" ").append(quality);
        }

        return shortDescription.toString();
    }

    /**
     * Returns only the bare "ì" character, without its prefix, when the asset's icon suffix
     * includes the HD glyph; otherwise it returns "". Non-media items and null always give "".
     */
    public static String getHDIconIfNeeded(KalturaDisplayItem displayItem) {
        String hdString = "";
        String titleString = "";

        if (displayItem != null) {
            titleString = displayItem.getTitle();
        }

        if (displayItem instanceof KalturaMediaAsset) {
            hdString = getTitleIconsString(titleString, ((KalturaMediaAsset) displayItem));
        }

        if (hdString.contains("ì")) {
            return "ì";
        }

        return "";
    }

    /**
     * split with limit -1 keeps trailing empty parts, and only the second part is checked.
     * "Movie:" becomes "Movie", "A::B" becomes "A", and "Title: Sub" comes back unchanged. A title
     * without a colon is returned as is; null gives "".
     */
    public static String removeColonsIfLastCharacter(String title) {
        String finalTitle = "";
        if (title != null) {
            title.trim();

            String[] part = title.split(":", -1);

            if(part.length<=1)
            {
               return title;
            }

            if (part[1].isEmpty()) {
                finalTitle += part[0];
            } else {
                finalTitle += title;
            }

        }
        return finalTitle;
    }

    public static String convertUnicodeToIcon(String iconText) {

        String unicode = "";

        switch (iconText.toLowerCase()) {
            case "hd":
                unicode = "\u200fì";
                break;
            case "noage14":
            case "14":
                unicode = "\u200fô";
                break;
            case "noage18":
            case "18":
                unicode = "\u200fö";
                break;
            case "subtitles":
                unicode = "\u200fî";
                break;
            case "ac3":
                unicode = "\u200fù";
                break;
            case "mic":
                unicode = "\u200fá";
                break;
            case "cnf":
                unicode = "\u200fõ";
                break;
            case "8":
                unicode = "\u200fÛ";
                break;
            case "award":
                unicode = "\u200fà";
                break;
            case "eye":
                unicode = "\u200fÜ";
                break;
            case "heart":
                unicode = "\u200fú";
                break;
        }


        return unicode;

    }

    /**
     * The config duration is added to the catalog start before the ×1000 scaling, so both are
     * taken in the same unit. Example: start 1000 with duration 86400 gives 87,400,000, compared
     * against System.currentTimeMillis(). The asset is cast to KalturaMediaAsset before the
     * instanceof result is used.
     */
    public static boolean shouldAddNewIconToLabel(KalturaDisplayItem mediaAsset) {

        long newAssetDurationInMili = KCustomConfigManager.getInstance().getNewAssetDuration();

        boolean isAssetNew = mediaAsset instanceof KalturaMediaAsset ? Boolean.parseBoolean(((KalturaMediaAsset) mediaAsset).isNew()) : false;
        String catalogStart = ((KalturaMediaAsset) mediaAsset).getCatalogStartDateTime();

        if (isAssetNew && !TextUtils.isEmpty(catalogStart)) {

            long newAssetEndAssetTime = (((Long.parseLong(catalogStart)) + newAssetDurationInMili)) * 1000;

            CTVLogUtils.d(TAG, "catalogStartDateTime:" + catalogStart + " - asset: " + ((KalturaMediaAsset) mediaAsset).getName() + " durationStr: " + newAssetDurationInMili);


            if (newAssetEndAssetTime >= System.currentTimeMillis()) {

                return true;

            } else {

                return false;
            }

        }

        return false;

    }

    /**
     * Here the duration is added after the start seconds are scaled to milliseconds. Start 1000
     * with duration 5000 gives 1,005,000, and the " " plus "new" glyph suffix is appended only
     * while that is later than now.
     */
    public static String shouldAddNewIconToCategory(KOttCategoryResult mediaAsset) {

        if(mediaAsset==null)
        {
            return "";
        }

        String finalName = mediaAsset.getTitle().toString();

        long newCategroyEndAssetTime = KCustomConfigManager.getInstance().getNewCategoryDuration()+ ((mediaAsset.getStartDateInSeconds())*1000);


        if( newCategroyEndAssetTime > System.currentTimeMillis())
        {
            finalName = finalName+ " " +convertUnicodeToIcon("cnf");
        }

        return finalName;

    }


    /**
     * Percentage of the elapsed span, truncated and not clamped. A start 30 s ago with duration
     * 120000 gives 25. Times before the start give negatives and times past the end exceed 100.
     */
    public static int calculateProgressViewProgress(long startTime, long duration) {
        long now = System.currentTimeMillis();

        return (int) (((double) (now - startTime) / duration) * 100);
    }

    /**
     * Pads a single fraction digit to two: "12.5" becomes "12.50". "12" and "12." stay unchanged,
     * because split drops the trailing empty part.
     */
    public static String getFormatedPrice(String priceStr) {
        String finalString = priceStr;
        String[] splitedArray = finalString.split("\\.");

        if (splitedArray.length == 2) {
            String decimalStr = splitedArray[1];

            StringBuilder stringBuilder = new StringBuilder();

            if (decimalStr.length() < 2) {

                finalString = stringBuilder.append(splitedArray[0]).append(".").append(decimalStr).append("0").toString();

            }
        }

        return finalString;

    }

    public static double getDistance(PointF mEndingPosition, PointF mStartingPosition) {
        return Math.hypot(mEndingPosition.x - mStartingPosition.x, mEndingPosition.y - mStartingPosition.y);
    }

    /**
     * Center of the view in screen coordinates; integer division truncates odd widths and heights.
     */
    public static PointF getMiddlePointFromView(View mSelectedView) {
        int[] location = new int[2];
        mSelectedView.getLocationOnScreen(location);
        int x = location[0] + (mSelectedView.getWidth() / 2);
        int y = location[1] + (mSelectedView.getHeight() / 2);
        return new PointF(x, y);
    }

    public static void expand(final View v, long duration, int targetHeight) {
        expand(v, 0, duration, targetHeight, null);
    }

    public static void expand(final View v, int defaultHeight, long duration, int targetHeight) {
        expand(v, defaultHeight, duration, targetHeight, null);
    }

    /**
     * Animation starts from defaultHeight, not the view's current height. Each frame writes the
     * layout height and requests layout, so the view must already have layout params. The callback
     * fires from onAnimationEnd, which ValueAnimator also calls after a cancel.
     */
    public static void expand(final View v, int defaultHeight, long duration, int targetHeight, ExpandCollapseCallback callback) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(defaultHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });


        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onAnimationComplete();
                }
            }
        });


        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static void collapse(final View v, long duration, int targetHeight) {
        collapse(v, duration, targetHeight, null);
    }

    public static void collapse(final View v, long duration, int targetHeight, ExpandCollapseCallback callback) {
        // Unlike expand, this starts from the view's current measured height.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getHeight(), targetHeight);
        // Add Update listener
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onAnimationComplete();
                }
            }
        });
        // This later call replaces the interpolator set above, so the collapse runs with
        // AccelerateDecelerate.
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();


    }

    /**
     * Only Amazon devices are switched to numeric input. Every other model, including
     * SEI_ROBOTICS, which has no case, leaves the field as is. The same instance is returned.
     */
    public static EditText convertNumbersToTextEditText(EditText editText) {

        DeviceModel deviceModel = getDeviceModel();

        switch (deviceModel) {
            case Xiaomi:
                break;
            case Philips:
                break;
            case Sony:
                break;
            case Amazon:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case Unknown:
                break;
        }
        return editText;
    }

    /**
     * Lowercased substring match of Build.MANUFACTURER against enum names in a fixed order, where
     * the first hit wins and no hit gives Unknown. SEI_ROBOTICS matches only if the maker string
     * contains "sei_robotics" with the underscore.
     */
    public static DeviceModel getDeviceModel() {

        DeviceModel deviceModel = DeviceModel.Unknown;

        String manufacturer = Build.MANUFACTURER;

        if (manufacturer.toLowerCase().contains(DeviceModel.Xiaomi.name().toLowerCase())) {
            deviceModel = DeviceModel.Xiaomi;
        } else if (manufacturer.toLowerCase().contains(DeviceModel.Philips.name().toLowerCase())) {
            deviceModel = DeviceModel.Philips;
        } else if (manufacturer.toLowerCase().contains(DeviceModel.Sony.name().toLowerCase())) {
            deviceModel = DeviceModel.Sony;
        } else if (manufacturer.toLowerCase().contains(DeviceModel.Amazon.name().toLowerCase())) {
            deviceModel = DeviceModel.Amazon;
        } else if (manufacturer.toLowerCase().contains(DeviceModel.SEI_ROBOTICS.name().toLowerCase())) {
            deviceModel = DeviceModel.SEI_ROBOTICS;
        }

        return deviceModel;

    }

    /**
     * Lowercases and splits on single spaces, so double spaces survive as empty words. The
     * trailing separator is removed at the end. "hELLO wORLD" becomes "Hello World", and "" stays
     * "".
     */
    public static String upperCaseFirstChar(String str) {
        String[] words = str.toLowerCase().trim().split(" ");
        StringBuilder ret = new StringBuilder();
        for (String word : words) {
            ret.append(capitalizeFirstLetter(word));
            ret.append(" ");
        }
        ret.deleteCharAt(ret.length() - 1);
        return ret.toString();
    }

    /**
     * Uppercases everything through the first letter: "(abc" becomes "(Abc". One-character words
     * are returned untouched, so after the caller's lowercasing "a" stays "a".
     */
    private static String capitalizeFirstLetter(String original) {
        if (original.length() == 0 || original.length() == 1)
            return original;
        int i = 1;
        for (char c : original.toCharArray()) {
            if (Character.isLetter(c)) {
                return original.substring(0, i).toUpperCase() + original.substring(i).toLowerCase();
            }
            i++;
        }
        return original;
    }

    /**
     * Uses Float's string form: 12.0 becomes "12", and 12.5 stays "12.5". Scientific forms like
     * "1.0E10" fail the int parse and are kept. A null price yields the text "null".
     */
    public static String getPriceString(Float price) {

        String stringPrice = String.valueOf(price);
        String[] splitedArray = stringPrice.split("\\.");

        if (splitedArray.length == 2) {
            String decimalStr = splitedArray[1];

            try {
                int decimalNumber = Integer.valueOf(decimalStr);

                if (decimalNumber == 0) {
                    stringPrice = String.valueOf(price.intValue());
                }
            } catch (NumberFormatException nfe) {
                stringPrice = String.valueOf(price);
            }


        }

        return stringPrice;
    }

    /**
     * Starts the Wi-Fi settings screen only when some activity resolves the intent; a null context
     * does nothing.
     */
    public static void openWifiSettings(Context context) {
        if (context != null) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Accepts exactly ten digits: "05", a third digit 0–8, then seven more. "0521234567" passes
     * and "0591234567" fails. The anchors make find() a whole-string match.
     */
    public static boolean validatePhoneToCall(String phone) {
        Pattern pattern = Pattern.compile("^05([0-8])[0-9]{7}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }

    /**
     * Converts a time string like "days.hours:minutes:seconds" into "totalHours:minutes".
     */
    public static String removeSecondsFromRemainingTime(String string) {

        if (string == null || string.isEmpty()) {
            return "";
        }

        // Needs at least one colon, or splitedString[1] throws.
        String[] splitedString = string.split(":");
        String firstPartOfTheString = splitedString[0];
        String[] dateAndHours = firstPartOfTheString.split("\\.");
        int hours = 0;
        String finalString = "";

        // "2.05:30:15" becomes 2×24+5 = 53 hours, giving "53:30". Without a dot, "05:30:15" gives
        // "05:30". A parse failure leaves finalString empty, giving ":30".
        if (dateAndHours.length > 1) {
            try {
                hours = Integer.valueOf(dateAndHours[0]) * 24 + Integer.valueOf(dateAndHours[1]);
                finalString = String.valueOf(hours);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else {
            finalString = dateAndHours[0];
        }

        return finalString + ":" + splitedString[1];

    }


    /**
     * True only for a CTVPrivateNetworkException whose fault id contains SERVICE_NOT_ACTIVATED;
     * any other throwable, including null, gives false.
     */
    public static boolean checkCinemaServiceBlocked(Throwable throwable){
        if (throwable instanceof CTVPrivateNetworkException){
            String faultId = ((CTVPrivateNetworkException)throwable).getFaultId();
            if (faultId != null && faultId.contains(SERVICE_NOT_ACTIVATED))
                return true;
        }
        return false;
    }

    /**
     * Notified by expand and collapse when their height animation ends.
     */
    public interface ExpandCollapseCallback {
        void onAnimationComplete();
    }
}
