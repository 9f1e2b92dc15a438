/*
 * Static helpers for the TV app's screens. They map keys to short icon strings, turn age levels
 * into labels looked up by key through KDataUtils, and measure views. They also animate a view's
 * height with a ValueAnimator, detect the device maker from Build.MANUFACTURER, format prices and
 * titles, and open Wi-Fi settings. Few methods depend on each other: parseAndSetTitleText appends
 * what getTitleIconsString builds from convertUnicodeToIcon, and convertNumbersToTextEditText
 * branches on getDeviceModel. The class holds no shared state and cannot be instantiated.
 */
package com.zenbezo.cellcomtv.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import com.zenbezo.cellcomtv.enums.DeviceModel;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KAgeLevels;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

/**
 * General Utils class
 */

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Private so the class is used only through its static methods.
     */
    private Utils() {

    }

    /**
     * Lets callers of expand and collapse run code once the height animation has finished.
     */
    public interface ExpandCollapseCallback {
        void onAnimationComplete();
    }

    /**
     * Matching ignores case ("HD" and "hd" give the same string). "14" and "noage14" share one
     * value, as do "18" and "noage18", and any unknown key yields "". A null key throws, because
     * toLowerCase is called on it.
     */
    public static String convertUnicodeToIcon(String unicode) {
        switch (unicode.toLowerCase()) {
            case "award":
                return "\u200F\u00E0";
            case "mic":
                return "\u200F\u00E1";
            case "heart":
                return "\u200F\u00FA";
            case "hd":
                return "\u200F\u00EC";
            case "eye":
                return "\u200F\u00DC";
            case "8":
                return "\u200F\u00DB";
            case "14":
            case "noage14":
                return "\u200F\u00F4";
            case "18":
            case "noage18":
                return "\u200F\u00F6";
            case "cnf":
                return "\u200F\u00F5";
            case "ac3":
                return "\u200F\u00F9";
            case "subtitles":
                return "\u200F\u00EE";
            default:
                return "";
        }
    }

    public static String getKParentalAge(KAgeLevels ageLevel) {
        String parentalAgeName = "";

        // ageLevel must not be null, since switching on a null enum throws NullPointerException.
        // Any level without its own case falls back to the "age_none" label.
        switch (ageLevel) {
            case AGE_NONE:
                parentalAgeName = KDataUtils.getStringByKey("age_none");
                break;
            case AGE_8:
                parentalAgeName = KDataUtils.getStringByKey("age_8");
                break;
            case AGE_14:
                parentalAgeName = KDataUtils.getStringByKey("age_14");
                break;
            case AGE_18:
                parentalAgeName = KDataUtils.getStringByKey("age_18");
                break;
            default:
                parentalAgeName = KDataUtils.getStringByKey("age_none");
        }

        return parentalAgeName;
    }

    public static double getDistance(PointF point1, PointF point2) {
        // Straight-line distance: points (0,0) and (3,4) give 5.0.
        return Math.hypot(point1.x - point2.x, point1.y - point2.y);
    }

    public static PointF getMiddlePointFromView(View view) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        // The centre is computed in screen coordinates, and integer division drops the half pixel:
        // a view at x=10 with width 101 gives x=60.
        int x = viewLocation[0] + view.getWidth() / 2;
        int y = viewLocation[1] + view.getHeight() / 2;

        return new PointF(x, y);
    }

    public static void expand(final View view, long duration, int height) {
        expand(view, duration, height, null);
    }

    public static void expand(final View view, long duration, int height, final ExpandCollapseCallback callback) {
        // The animation always starts from height 0, whatever the view's current height, and ends
        // at the given pixel height.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, height);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Writing the height into the existing layout params and then calling
                // requestLayout is what makes each animation frame resize the view. Without
                // requestLayout the change would not be laid out.
                view.getLayoutParams().height = animatedValue;
                view.requestLayout();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The callback is optional; the two-argument overloads pass null.
                if(callback != null) {
                    callback.onAnimationComplete();
                }
            }
        });

        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static void collapse(final View view, long duration, int height) {
        collapse(view, duration, height, null);
    }

    public static void collapse(final View view, long duration, int height, final ExpandCollapseCallback callback) {
        // Unlike expand, this starts from the view's current measured height and animates to the
        // target height, so it can also shrink to a non-zero height.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(),height);

        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                view.getLayoutParams().height = animatedValue;
                view.requestLayout();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if(callback != null) {
                    callback.onAnimationComplete();
                }
            }
        });

        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static EditText convertNumbersToTextEditText(EditText editText) {
        DeviceModel deviceModel = getDeviceModel();

        // Only Amazon devices are changed, to numeric input. On any other model the EditText is
        // returned unchanged.
        switch (deviceModel) {
            case Amazon:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        return editText;
    }

    public static DeviceModel getDeviceModel() {
        DeviceModel deviceModel = DeviceModel.Unknown;
        String manufacturer = Build.MANUFACTURER;

        // Checks run in this order and the first match wins, comparing case-insensitively whether
        // the maker string contains the enum name. For SEI_ROBOTICS the maker must contain
        // "sei_robotics", underscore included. If nothing matches, the result is Unknown.
        if(manufacturer.toLowerCase().contains(DeviceModel.Xiaomi.name().toLowerCase())) {
            deviceModel = DeviceModel.Xiaomi;
        }
        else if(manufacturer.toLowerCase().contains(DeviceModel.Philips.name().toLowerCase())) {
            deviceModel = DeviceModel.Philips;
        }
        else if(manufacturer.toLowerCase().contains(DeviceModel.Sony.name().toLowerCase())) {
            deviceModel = DeviceModel.Sony;
        }
        else if(manufacturer.toLowerCase().contains(DeviceModel.Amazon.name().toLowerCase())) {
            deviceModel = DeviceModel.Amazon;
        }
        else if(manufacturer.toLowerCase().contains(DeviceModel.SEI_ROBOTICS.name().toLowerCase())) {
            deviceModel = DeviceModel.SEI_ROBOTICS;
        }

        return deviceModel;
    }

    public static String getPriceString(Float price) {
        String priceString = "";

        try {
            String floatString = String.valueOf(price);
            // A whole value is shown without its decimal part. For example, 12.0f becomes "12.0",
            // splits into "12" and "0", the fraction parses to 0, and the result is "12". 12.5f
            // stays "12.5".
            String[] floatParts = floatString.split("\\.");

            if (floatParts.length == 2 && Integer.parseInt(floatParts[1]) == 0) {
                      priceString = String.valueOf(price.intValue());
            }
            else {
                priceString = String.valueOf(price);
            }
        }
        catch (Exception e) {
            // A string that does not split into a plain integer fraction, such as "1.0E10", makes
            // parseInt throw, so the default float text is used. A null price yields "null".
            priceString = String.valueOf(price);
        }

        return priceString;
    }

    public static void openWifiSettings(Context context) {
        if(context != null) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);

            // Checking that some activity can handle the intent first keeps startActivity from
            // throwing ActivityNotFoundException. The settings flag in KDataManager is set only
            // when the screen was actually launched.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                KDataManager.getInstance().setWasInSetting(true);
            }
        }
    }

    /**
     * The label of the age level the parental control is set to.
     */
    public static String getParentalAge() {
        // AGE_NONE and any level other than 8, 14 or 18 all give the "age_none" label.
        switch (CTVPreferencesManager.getInstance().getCurrenPrentalLevelDefinedByAge()) {
            case AGE_8:
                return KDataUtils.getStringByKey("age_8");
            case AGE_14:
                return KDataUtils.getStringByKey("age_14");
            case AGE_18:
                return KDataUtils.getStringByKey("age_18");
            default:
                return KDataUtils.getStringByKey("age_none");
        }
    }

    public static String parseAndSetTitleText(String titleString, CTVVodAsset vodAsset) {
        return parseAndSetTitleText(titleString, vodAsset, 0);
    }

    /**
     * The trimmed title with the asset's icons, or "" for no title. With a '|' in the title,
     * index picks the segment.
     */
    public static String parseAndSetTitleText(String titleString, CTVVodAsset vodAsset, int index) {
        // The literal text "null" is treated the same as a missing title.
        if (titleString == null || titleString.equals("null")) {
            return "";
        }
        String name = titleString;
        if (titleString.contains("|")) {
            String[] parts = titleString.split("\\|");
            // split drops trailing empty segments, so "A|" gives just ["A"]. An index past the end
            // falls back to the first segment: "A|B" gives "B" for index 1 and "A" for index 5. A
            // negative index throws.
            name = index < parts.length ? parts[index] : parts[0];
        }
        if (vodAsset != null) {
            // Icons are appended only when an asset is given. trim then removes the leading and
            // trailing spaces of the combined text.
            name = name + getTitleIconsString(titleString, vodAsset);
        }
        return name.trim();
    }

    /**
     * The "new" icon first, then the HD icon, each after a space; "" with neither.
     */
    public static String getTitleIconsString(String titleString, CTVVodAsset vodAsset) {
        StringBuilder icons = new StringBuilder();
        // vodAsset must not be null. Each icon is preceded by a space, so a new HD episode gives "
        // " + cnf icon + " " + hd icon.
        if (vodAsset.isNewEpisode()) {
            icons.append(" ").append(convertUnicodeToIcon("cnf"));
        }
        // Boolean.TRUE.equals treats a null HD flag as false instead of throwing on unboxing.
        if (vodAsset.getVodDetails() != null && Boolean.TRUE.equals(vodAsset.getVodDetails().getVideoHd())) {
            icons.append(" ").append(convertUnicodeToIcon("hd"));
        }
        return icons.toString();
    }

    public static int calculateProgressViewProgress(long startTime, long duration) {
        // Delegates to the Utils class of the same name in the kaltura.utils package.
        return com.zenbezo.cellcomtv.kaltura.utils.Utils.calculateProgressViewProgress(startTime, duration);
    }

    public static String upperCaseFirstChar(String str) {
        // Delegates to the kaltura.utils Utils class.
        return com.zenbezo.cellcomtv.kaltura.utils.Utils.upperCaseFirstChar(str);
    }
}
