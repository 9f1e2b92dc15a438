/*
 * Maps each error number string to three flags: connectivity, needs-to-refresh and has-pop-up.
 * Which flags a constant sets depends on which constructor it uses. getErrorFromNumber scans all
 * constants for an exact string match. toString returns the same number as getString, so a
 * constant prints as its number.
 */
package com.zenbezo.cellcomtvsdk.enums;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.interfaces.CTVError;

public enum CTVErrorNumber implements CTVError{

    UNKNOWN(""),

    ERROR_401("401"),
    ERROR_403("403"),
    ERROR_409("409", true),
    ERROR_418("418"),
    ERROR_419("419"),
    ERROR_420("420"),
    ERROR_423("423"),
    ERROR_426("426"),
    ERROR_427("427", true, true, true),
    ERROR_428("428", true, true, true),
    ERROR_429("429", true, true, true),
    ERROR_430("430"),
    ERROR_431("431"),
    ERROR_467("467", true, true, true),
    ERROR_469("469", true, true, true),
    ERROR_490("490", true, false),
    ERROR_491("491", true, false),
    ERROR_492("492", true, false),
    ERROR_493("493", true, false),
    ERROR_526("526"),
    ERROR_529("529", false, true, true),
    ERROR_530("530"),
    ERROR_531("531", true),
    ERROR_532("532", true),
    ERROR_533("533", true),
    ERROR_534("534", true),
    ERROR_535("535", true),
    ERROR_540("540", true),
    ERROR_569("569", true),
    ERROR_589("589", false, false),
    ERROR_600("600"),
    ERROR_601("601", false, true, true),
    ERROR_602("602", false, true, true),
    ERROR_611("611"),
    ERROR_612("612", true),
    ERROR_613("613", true),
    ERROR_614("614"),
    ERROR_701("701", true),
    ERROR_702("702", true),
    ERROR_703("703", true),
    ERROR_931("931");

    private String mErrorNumber;
    /**
     * A flag that a constructor leaves unset keeps Java's default of false, and the four
     * constructors differ only in which flags they set.
     */
    private boolean mConnectivity  ;
    private boolean mNeedsToRefresh ;
    private boolean mHasPopUp ;

    //region CONSTRUCTORS
    CTVErrorNumber(String error) {
        mErrorNumber = error;
    }

    /**
     * Sets only the pop-up flag. For example, ERROR_409 has pop-up true, with connectivity and
     * refresh false.
     */
    CTVErrorNumber(String error, boolean hasPopUp) {
        mErrorNumber = error;
        mHasPopUp = hasPopUp;
    }

    /**
     * Sets connectivity and refresh but leaves pop-up false. For example, ERROR_490 gives
     * connectivity true, refresh false and pop-up false.
     */
    CTVErrorNumber(String error, boolean connectivity, boolean needsToRefresh) {
        mErrorNumber = error;
        mConnectivity = connectivity;
        mNeedsToRefresh = needsToRefresh;
    }

    /**
     * Sets all three flags. For example, ERROR_529 gives connectivity false, refresh true and
     * pop-up true.
     */
    CTVErrorNumber(String error, boolean connectivity, boolean needsToRefresh, boolean hasPopUp) {
        mErrorNumber = error;
        mConnectivity = connectivity;
        mNeedsToRefresh = needsToRefresh;
        mHasPopUp = hasPopUp;
    }
    //endregion

    //region METHODS
    public static CTVErrorNumber getErrorFromNumber(String error){

        // Scans in declaration order, and since the numbers are distinct, at most one constant can
        // match.
        for (CTVErrorNumber ctvError : CTVErrorNumber.values()){
            if(TextUtils.equals(ctvError.getString(), error)){
                return ctvError;
            }
        }

        // Returns null rather than UNKNOWN when nothing matches. A null argument also ends here,
        // because every stored number is non-null.
        return null;
    }

    @Override
    public String getString() {
        return mErrorNumber;
    }

    /**
     * Returns the bare number, so string concatenation or logging prints 409 rather than
     * ERROR_409.
     */
    @Override
    public String toString() {
        return getString();
    }

    public boolean isConnectivityError() {
        return mConnectivity;
    }

    public boolean isNeedsToRefresh() {
        return mNeedsToRefresh;
    }

    public boolean isHasPopUp() {
        return mHasPopUp;
    }
    //endregion
}
