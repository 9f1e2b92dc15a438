/*
 * Decides whether content with a given rating may be shown under the current age-based parental
 * level. The class only has static members and cannot be instantiated.
 */
package com.zenbezo.cellcomtv.utils;

import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAgeLevel;

public class ParentalControlUtils
{
    private  ParentalControlUtils(){}

    /**
     *
     * @param parentalControlRating - the asset rating
     * @return - true - show, false - hide
     */
    public static boolean checkParentalControlRating(String parentalControlRating)
    {
        // A null rating, or any rating other than the 18 and 14 ones, is always shown.
        if (parentalControlRating != null)
        {
            CTVAgeLevel currentPrentalLevel = CTVPreferencesManager.getInstance().getCurrenPrentalLevelDefinedByAge();

            if (parentalControlRating.equals(CTVAgeLevel.AGE_18.getRating()))
            {
                // An 18 rating is hidden only at the AGE_8 and AGE_14 levels; any other level
                // shows it.
                if (currentPrentalLevel == CTVAgeLevel.AGE_8 || currentPrentalLevel == CTVAgeLevel.AGE_14)
                {
                    return false;
                }
            }

            else if (parentalControlRating.equals(CTVAgeLevel.AGE_14.getRating()))
            {
                // A 14 rating is hidden only at AGE_8.
                if (currentPrentalLevel == CTVAgeLevel.AGE_8)
                {
                    return false;
                }
            }
        }

        return true;
    }
}
