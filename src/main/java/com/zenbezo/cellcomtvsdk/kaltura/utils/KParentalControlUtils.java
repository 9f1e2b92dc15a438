package com.zenbezo.cellcomtvsdk.kaltura.utils;

import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KAgeLevels;

public class KParentalControlUtils {

    /**
     * Content passes unless it is rated 18 and the threshold is 8 or 14, or it is rated 14 and the
     * threshold is 8; an unknown rating passes.
     */
    public static boolean checkParentalControlRating(String ratingAgeString) {

        boolean result = true;

        KAgeLevels contentParentalRating = convertStringToAgeLevel(ratingAgeString);

        // convertStringToAgeLevel never returns null, so this check always holds.
        if (contentParentalRating != null) {
            // Retrieve parental lock settings
            KAgeLevels parentalRatingPrefs = KalturaSessionManager.getInstance().getParentalRatingThreshold();

            // If the required rating is '18' and the user limitation is '8' or '14' - it is a FAIL
            if (contentParentalRating == KAgeLevels.AGE_18 && (parentalRatingPrefs == KAgeLevels.AGE_8 || parentalRatingPrefs == KAgeLevels.AGE_14))
                result = false;

            // If the required rating is '14' and the user limitation is '8' - it is a FAIL
            if (contentParentalRating == KAgeLevels.AGE_14 && parentalRatingPrefs == KAgeLevels.AGE_8)
                result = false;
        }

        return result;
    }

    public static KAgeLevels convertStringToAgeLevel(String ratingAgeString) {

        // Any text other than "8", "14" or "18", including null, maps to AGE_NONE.
        KAgeLevels result = KAgeLevels.AGE_NONE;

        if(ratingAgeString != null) {
            switch (ratingAgeString) {
                case "8": {
                    result = KAgeLevels.AGE_8;
                    break;
                }
                case "14": {
                    result = KAgeLevels.AGE_14;
                    break;
                }
                case "18": {
                    result = KAgeLevels.AGE_18;
                    break;
                }
            }
        }

        return result;
    }
}
