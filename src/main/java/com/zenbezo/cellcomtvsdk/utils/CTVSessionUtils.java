/*
 * Creates a random UUID as the user's unique ID and stores it in shared preferences, but only when
 * no ID is stored yet.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.text.TextUtils;

import java.util.UUID;

public class CTVSessionUtils {
    public static void generateUserUUIDIfNeeded() {
        String userUUID = CTVSharedPrefsManager.getInstance().getUserUniqueID();
        if (TextUtils.isEmpty(userUUID)) {
            userUUID = UUID.randomUUID().toString();
            CTVSharedPrefsManager.getInstance().setUserUniqueID(userUUID);
        }
    }
}
