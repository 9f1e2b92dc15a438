/*
 * Static helpers for the TV SDK: they compare and locate media assets, map type strings and codes
 * to enums, look up display strings, pick device images from remote configuration, and parse or
 * randomise numbers. State is read from the session, dictionary and config singletons, the SDK's
 * app context and one shared Random. The methods are mostly independent and need no particular
 * call order. The exceptions are that both getStringByKey overloads end in the resource lookup,
 * and that getRandomDismissTimeDurationMs draws through getRandomNumber.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaCustomerType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KMediaTypes;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.CTVDeviceImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

public class KDataUtils {

    /**
     * Shared generator used by getRandomNumber; it is created when LazyRandom loads, which happens
     * while this class initialises because this field reads it.
     */
    public static final Random sRandom = LazyRandom.sRandom;

    /**
     * Log tag, used when a string resource lookup fails.
     */
    public static String TAG = KDataUtils.class.getSimpleName();

    public static final String TVOD = "TVOD";

    /**
     * Compares two lists element by element on id alone, in order, so the same assets in a
     * different order are unequal. A null on either side (even both) gives false, while two empty
     * lists give true.
     */
    public static boolean isListAreEquals(List<KalturaMediaAsset> list1, List<KalturaMediaAsset> list2) {
        if (list1 != null && list2 != null) {
            if (list1.size() != list2.size()) {
                return false;
            }
            for (int i = 0; i < list1.size(); i++) {
                KalturaMediaAsset ka1 = list1.get(i);
                KalturaMediaAsset ka2 = list2.get(i);

                if (!TextUtils.equals(ka1.getId(), ka2.getId())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches on external ids, not on id, and returns the first match. A null list, no match and a
     * match at index 0 all return 0, so callers cannot tell them apart.
     */
    public static int getSubscribedChannelPosition(List<KalturaMediaAsset> epgChannelsList, KalturaMediaAsset mediaItem) {
        if (epgChannelsList != null) {
            int size = epgChannelsList.size();

            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(mediaItem.getExternalIds(), epgChannelsList.get(i).getExternalIds())) {
                    return i;
                }
            }
        }
        return 0;
    }


    public static void setTextWithHtml(TextView textView, String string) {
        // From API 24 the compact flag puts less space between block elements; older releases only
        // have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(string));
        }
    }


    /**
     * Accepts only exactly two underscore-separated parts with the first equal to "MAN": "MAN_123"
     * gives "123", while "MAN_1_2" and "PKG_9" give "".
     */
    public static String getIdOfRepresentativePackage(String offeringCode) {
        String[] item = offeringCode.split("_");
        if (item.length == 2 && item[0].equals("MAN")) {
            return item[1];
        }

        return "";
    }

    public static String getDeviceUptime() {
        // Milliseconds since the SDK recorded app start, narrowed to int.
        int d = (int) (System.currentTimeMillis() - CellcomTvSDK.getAppStartTime());

        // Builds minutes (wrapping at 60, so hours are dropped) and seconds, joined by a dot
        // without padding: 125000 ms gives "2.5", meaning 2 minutes 5 seconds.
        return ((d / 60000 % 60) + "." + (d / 1000 % 60));
    }


    /**
     * Walks the configured image entries in order and returns the first brand match, or null when
     * the list is absent or nothing matches.
     */
    public static String getKalturaDeviceImageUrl(KalturaDevice device) {
        String brandUrl = null;

        ArrayList<CTVDeviceImage> deviceImages = KCustomConfigManager.getInstance().getRemoveDevicesImages();
        if (deviceImages == null) {
            return null;
        }
        for (CTVDeviceImage deviceImage : deviceImages) {
            // For a grouped entry the children are checked by brand. The child's own image is used
            // only when the device name contains the child's name; otherwise the parent's image
            // stands in.
            if (deviceImage.hasChildren()) {
                for (CTVDeviceImage child : deviceImage.getDeviceChildrenNames()) {
                    String imageUrl = findDeviceImage(child, device.getBrandId());

                    if (imageUrl != null) {
                        brandUrl = (device.getName().contains(child.getmDeviceName())) ? imageUrl : deviceImage.getDeviceImageUrl();
                        return brandUrl;
                    }
                }
            } else {
                String imageUrl = findDeviceImage(deviceImage, device.getBrandId());
                if (imageUrl != null) {
                    brandUrl = imageUrl;
                    return brandUrl;
                }
            }
        }
        return brandUrl;
    }

    /**
     * Returns the entry's URL only when its brand id equals the given one, else null.
     */
    private static String findDeviceImage(CTVDeviceImage deviceImage, int brandId) {
        String brandUrl = null;

        if (deviceImage.getBrandId() == brandId) {
            brandUrl = deviceImage.getDeviceImageUrl();

        }
        return brandUrl;
    }

    /**
     * Both bounds are inclusive, so (3, 5) yields 3, 4 or 5. first greater than second makes
     * ThreadLocalRandom throw IllegalArgumentException.
     */
    public static int getRandomTimeDurationMs(int first, int second) {
        return ThreadLocalRandom.current().nextInt(first, second + 1);
    }

    /**
     * The server dictionary wins; only a null there falls back to an app string resource of the
     * same name, which can itself be null.
     */
    public static String getStringByKey(String key) {
        return (KDataManager.getInstance().getDictionary(key) != null ? KDataManager.getInstance().getDictionary(key) : getStringResourceByName(key));
    }

    /**
     * Tries a platform-specific key first, e.g. "title" with "android" looks up "title_android".
     * An empty value there counts as missing and falls back to the plain key.
     */
    public static String getStringByKey(String key, String platformName) {
        if (!TextUtils.isEmpty(platformName)) {
            String dictionaryKey = KDataManager.getInstance().getDictionary(key + "_" + platformName);
            if (!TextUtils.isEmpty(dictionaryKey)) {
                return dictionaryKey;
            }
        }
        return getStringByKey(key);
    }

    private static String getStringResourceByName(String key) {
        try {
            String PACKAGE_NAME = CellcomTvSDK.getAppContext().getPackageName();
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException, which the catch turns into a log line and a null
            // result.
            int resId = CellcomTvSDK.getAppContext().getResources().getIdentifier(key, "string", PACKAGE_NAME);
            return CellcomTvSDK.getAppContext().getResources().getString(resId);
        } catch (Exception e) {
            CTVLogUtils.e(TAG, "this key isn't exist in resources :" + key);
        }
        return null;
    }


    /**
     * Uses the text before the first "|" and splits it on ":" first, then on "-". "Sport: Live |
     * HD" gives ("Sport", "Live"). "a:b:c" keeps only "a" and "b", and text with neither separator
     * comes back untrimmed with a null subtitle.
     */
    public static Pair<String, String> getTitleAndSubtitleForPauseSurface(String displaySubscriptionName) {
        try {
            if (displaySubscriptionName != null) {
                displaySubscriptionName = displaySubscriptionName.trim();
                // A string of only pipes splits into an empty array, which skips to the null
                // return.
                String[] stringList = displaySubscriptionName.split("\\|");
                if (stringList.length > 0) {
                    String title = stringList[0];
                    if (title.contains(":")) {
                        stringList = title.split(":");
                        // "x:" splits into one element (trailing empties are dropped), so it falls
                        // through to the dash check.
                        if (stringList.length > 1) {
                            return new Pair<>(stringList[0].trim(), stringList[1].trim());
                        }
                    }
                    if (title.contains("-")) {
                        stringList = title.split("-");
                        if (stringList.length > 1) {
                            return new Pair<>(stringList[0].trim(), stringList[1].trim());
                        }
                    }

                    return new Pair<>(title, null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public static boolean isInIsrael(Context context) {
        // Any failure counts as not in the country and returns false, including a missing service,
        // a code shorter than three characters or non-digits.
        boolean inIsrael = false;
        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = tel.getNetworkOperator();

            // 425 is Israel's mobile country code
            if (networkOperator != null &&
                    !networkOperator.isEmpty() &&
                    Integer.parseInt(networkOperator.substring(0, 3)) == 425) {

                inIsrael = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inIsrael;
    }

    /**
     * Case-insensitive match against the enum names. EPG is folded into PROGRAM, anything else is
     * UNKNOWN, and a null type throws.
     */
    public static KMediaType getMediaTypeByDescription(String type) {
        KMediaType mediaType = KMediaType.UNKNOWN;

        if (type.equalsIgnoreCase(KMediaType.MOVIE.toString())) {
            mediaType = KMediaType.MOVIE;
        } else if (type.equalsIgnoreCase(KMediaType.SERIES.toString())) {
            mediaType = KMediaType.SERIES;
        } else if (type.equalsIgnoreCase(KMediaType.EPISODE.toString())) {
            mediaType = KMediaType.EPISODE;
        } else if (type.equalsIgnoreCase(KMediaType.LINEAR.toString())) {
            mediaType = KMediaType.LINEAR;
        } else if (type.equalsIgnoreCase(KMediaType.PACKAGE.toString())) {
            mediaType = KMediaType.PACKAGE;
        } else if (type.equalsIgnoreCase(KMediaType.TRAILER.toString())) {
            mediaType = KMediaType.TRAILER;
        } else if (type.equalsIgnoreCase(KMediaType.PROGRAM.toString())) {
            mediaType = KMediaType.PROGRAM;
        } else if (type.equalsIgnoreCase(KMediaType.EPG.toString())) {
            mediaType = KMediaType.PROGRAM;
        } else if (type.equalsIgnoreCase(KMediaType.CINEMA.toString())) {
            mediaType = KMediaType.CINEMA;
        }

        return mediaType;
    }

    /**
     * Matches against the identifiers the session supplies rather than enum names. Without session
     * media types the result is UNKNOWN. CINEMA is never produced here, and if two identifiers are
     * equal the earlier branch wins.
     */
    public static KMediaType getMediaTypeByType(String debugString) {
        KMediaType mediaType = KMediaType.UNKNOWN;

        KMediaTypes mMediaTypes = KalturaSessionManager.getInstance().getMediaTypes();
        if (mMediaTypes != null) {
            String movie = mMediaTypes.getMovie();
            String series = mMediaTypes.getSeries();
            String episode = mMediaTypes.getEpisode();
            String linear = mMediaTypes.getLinear();
            String kPackage = mMediaTypes.getPackage();
            String trailer = mMediaTypes.getTrailer();
            String program = mMediaTypes.getProgram();
            String epg = mMediaTypes.getEPG();

            if (debugString.equalsIgnoreCase(movie)) {
                mediaType = KMediaType.MOVIE;
            } else if (debugString.equalsIgnoreCase(series)) {
                mediaType = KMediaType.SERIES;
            } else if (debugString.equalsIgnoreCase(episode)) {
                mediaType = KMediaType.EPISODE;
            } else if (debugString.equalsIgnoreCase(linear)) {
                mediaType = KMediaType.LINEAR;
            } else if (debugString.equalsIgnoreCase(kPackage)) {
                mediaType = KMediaType.PACKAGE;
            } else if (debugString.equalsIgnoreCase(trailer)) {
                mediaType = KMediaType.TRAILER;
            } else if (debugString.equalsIgnoreCase(program)) {
                mediaType = KMediaType.PROGRAM;
            } else if (debugString.equalsIgnoreCase(epg)) {
                mediaType = KMediaType.PROGRAM;
            }
        }
        return mediaType;
    }

    /**
     * Applies only to a logged-in mobile-light session; otherwise false. Any one studio found, by
     * exact case-sensitive string match, blocks the media.
     */
    public static boolean isStudioTitlesAreBlockedKaltura(List<String> blockedContentStudios, ArrayList<String> mediaStudios) {
        boolean isStudioNameBlocked = false;
        if (KalturaSessionManager.getInstance().isMobileLight() && KalturaSessionManager.getInstance().isLoggedIn()) {
            if (blockedContentStudios != null && !blockedContentStudios.isEmpty() && mediaStudios != null && !mediaStudios.isEmpty()) {
                for (String studio : mediaStudios) {
                    if (blockedContentStudios.contains(studio)) {
                        isStudioNameBlocked = true;
                        break;
                    }
                }
            }
        }
        return isStudioNameBlocked;
    }

    /**
     * Holder for the shared Random read by the outer class's sRandom.
     */
    public static class LazyRandom {
        static final Random sRandom = new Random();
    }

    /**
     * Maps "0" to "3" to customer types. Null, empty or any other code gives UNDEFINED.
     */
    public static KalturaCustomerType getCustomerTypeByTypeNumber(String customerType) {
        if (!TextUtils.isEmpty(customerType)) {
            switch (customerType) {
                case "0":
                    return KalturaCustomerType.MOBILE_LIGHT;
                case "1":
                    return KalturaCustomerType.BASIC;
                case "2":
                    return KalturaCustomerType.MOBILE_LIGHT_TESTER;
                case "3":
                    return KalturaCustomerType.BASIC_TESTER;
            }
        }
        return KalturaCustomerType.UNDEFINED;
    }

    /**
     * Strips one leading bracket or brace together with the last character, then parses each
     * comma-separated item as a double truncated toward zero. Example: "[1.5,2]" with multiply
     * gives [1000, 2000], and without it [1, 2]. A non-numeric item throws NumberFormatException.
     */
    public static ArrayList<Integer> getIntegerArray(String stringArray, boolean isMultiply) {

        if (TextUtils.isEmpty(stringArray)) {
            return null;
        }
        ArrayList<Integer> result = new ArrayList<>();

        String firstChar = String.valueOf(stringArray.charAt(0));

        if(TextUtils.equals(firstChar,"{") || TextUtils.equals(firstChar,"[")) {
            // When the first character is a bracket or brace, the last character is dropped
            // whatever it is.
            stringArray = stringArray.substring(1, stringArray.length()-1);
        }
        // An empty body such as "[]" leaves one empty item, and Double.valueOf("") throws
        // NumberFormatException. Spaces around items are tolerated because Double.valueOf trims
        // them.
        List<String> items = Arrays.asList(stringArray.split(","));

        for (String item : items) {
            int number = Double.valueOf(item).intValue();
            if (isMultiply) {
                result.add(number*1000);
            } else {
                result.add(number);
            }
        }
        return result;
    }

    public static String loadJSONFromAsset(String file) {
        try {

            InputStream is = CellcomTvSDK.getAppContext().getAssets().open(file);

            // The whole asset is read into a buffer sized from available(), then decoded as UTF-8;
            // an IOException while opening or reading returns null.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * True when the device reports a touchscreen feature.
     */
    public static boolean isTouch(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    /**
     * Reads the UDID of the device held by the current session.
     */
    public static String getDeviceUniqueId() {
        return KalturaSessionManager.getInstance().getCurrentDevice().getUdid();
    }

    public static String removeSpace(String msg) {
        // Removes every whitespace character, not just spaces: "a b\tc\n" gives "abc".
        return msg.replaceAll("\\s", "");
    }

    public static long getRandomDismissTimeDurationMs() {

        long screensaverTimeoutMilliseconds = KCustomConfigManager.getInstance().getAwakePopupTimeout();

        // The timeout is cut to whole minutes, so 150000 ms becomes 2.
        long screensaverPopupTimeoutMinutes = TimeUnit.MILLISECONDS.toMinutes(screensaverTimeoutMilliseconds);

        // Converting 5 ms to minutes gives 0, so this starts at 0.
        long randomDismissTime = TimeUnit.MINUTES.convert(5, TimeUnit.MILLISECONDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int sleepTimeRandom;
            // Upper bound is max(0, timeoutMinutes) + 1; with 2 minutes that is 3.
            randomDismissTime = Math.max((int) TimeUnit.MILLISECONDS.toMinutes(randomDismissTime), (int) screensaverPopupTimeoutMinutes) + 1;
            // getRandomNumber excludes its upper bound, so the range (2, 3) yields 2 and the
            // result is 120000 ms.
            sleepTimeRandom = getRandomNumber((int) screensaverPopupTimeoutMinutes, (int) randomDismissTime);
            randomDismissTime = TimeUnit.MINUTES.toMillis(sleepTimeRandom);
        } else {
            // Below API 21 the result is the same 5 ms in minutes, which is 0.
            randomDismissTime = TimeUnit.MINUTES.convert( 5, TimeUnit.MILLISECONDS);
        }

        return randomDismissTime;
    }

    public static boolean isNotNullOrEmpty(String data){
        return (data!=null && !data.isEmpty());
    }

    /**
     * Sorts in place in descending channel number order; an empty list is left untouched and a
     * null list throws.
     */
    public static void sortChannels(List<KalturaMediaAsset> channels) {

        if (!channels.isEmpty()) {
            Collections.sort(channels, new Comparator<KalturaMediaAsset>() {

                @Override
                public int compare(final KalturaMediaAsset o1, final KalturaMediaAsset o2) {

                    // A channel number that does not parse as an int sorts as 1000.
                    Integer channelNumber1 = 1000;
                    Integer channelNumber2 = 1000;

                    try {
                        channelNumber1 = Integer.parseInt(o1.getChannelNumber());
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }

                    try {
                        channelNumber2 = Integer.parseInt(o2.getChannelNumber());
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }

                    // Subtracting o1 from o2 reverses the natural order: "5" against "12" gives 7,
                    // so "12" comes first.
                    return (channelNumber2 - channelNumber1);
                }
            });
        }
    }

    /**
     * min is inclusive and max exclusive, so (2, 5) yields 2, 3 or 4; max not greater than min
     * makes nextInt throw IllegalArgumentException.
     */
    public static int getRandomNumber(final int min, final int max) {
        return KDataUtils.sRandom.nextInt(max - min) + min;
    }
}
