/*
 * Returns the id from a string of the form MAN_<id>: "MAN_42" gives "42", while "PKG_42", "MAN_"
 * or "MAN_4_2" give "".
 */
package com.zenbezo.cellcomtvsdk.kaltura.utils;

public class KTextUtils {

    public static String getIdOfRepresentativePackage(String packageIdPlusAdditionalText) {

        String[] parts = packageIdPlusAdditionalText.split("_");

        if (parts.length == 2) {
            if (parts[0].equals("MAN")) {
                return parts[1];
            }
        }

        return "";
    }
}
