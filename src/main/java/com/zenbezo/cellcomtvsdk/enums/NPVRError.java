/*
 * Maps recording error numbers to constants. getError converts an int to its decimal string and
 * returns the matching constant, or UNKNOWN if none matches.
 */
package com.zenbezo.cellcomtvsdk.enums;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.interfaces.CTVError;

public enum NPVRError implements CTVError {

    UNKNOWN(""),
    ERROR_1("1"),
    ERROR_2("2"),
    ERROR_476("476"),
    ERROR_473("473"),
    ERROR_482("482"),
    ERROR_487("487"),
    ERROR_465("465"),
    ERROR_466("466"),
    ERROR_471("471"),
    ERROR_472("472"),
    ERROR_481("481"),
    ERROR_485("485"),
    ERROR_486("486"),
    ERROR_492("492"),
    ERROR_478("478"),
    ERROR_535("535"),
    ERROR_489("489"),
    ERROR_200("200");

    private String mErrorNumber;

    NPVRError(String errorNumber) {
        mErrorNumber = errorNumber;
    }

    @Override
    public String getString() {
        return mErrorNumber;
    }

    /**
     * Never returns null. For example, getError(487) gives ERROR_487, while getError(0) or a
     * negative number matches nothing and gives UNKNOWN.
     */
    public static NPVRError getError(int errNum) {

        // The numbers are distinct, so their unsorted declaration order cannot change the result.
        for (NPVRError npvrError : NPVRError.values()) {
            if (TextUtils.equals(String.valueOf(errNum), npvrError.getString())) {
                return npvrError;
            }
        }

        return NPVRError.UNKNOWN;
    }
}
