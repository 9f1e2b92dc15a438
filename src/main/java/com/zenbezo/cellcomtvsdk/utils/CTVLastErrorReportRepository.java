package com.zenbezo.cellcomtvsdk.utils;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.kaltura.models.KErrorReport;
import com.zenbezo.cellcomtvsdk.models.CTVErrorReport;

public class CTVLastErrorReportRepository {

    /**
     * Holds only the code of the last report, not the report, in static state shared across the
     * process.
     */
    private static String lastErrorCode;

    private CTVLastErrorReportRepository() {
    }

    /**
     * Method that check is a new error exception was added, and that is a duplicate code.
     *
     * @param kErrorReport = new arrived errorReport
     * @return true if error report is duplicate of last error report.
     */
    public static boolean checkForDuplicateErrorReport(KErrorReport kErrorReport) {
        // With no code stored yet, nothing counts as a duplicate; the check also avoids matching a
        // null stored code against a null incoming code.
        if (TextUtils.isEmpty(getLastAddedErrorReportCode())) {
            return false;
        }

        // A null kErrorReport throws here once a code is stored.
        return TextUtils.equals(kErrorReport.getCode(), lastErrorCode);
    }

    /** The same check for a report of the older back end. */
    public static boolean checkForDuplicateErrorReport(CTVErrorReport errorReport) {
        return !TextUtils.isEmpty(getLastAddedErrorReportCode()) && TextUtils.equals(errorReport.getCode(), lastErrorCode);
    }

    public static boolean isLastErrorTypeConnectivity() {
        String lastAddedCode = getLastAddedErrorReportCode();

        if (TextUtils.isEmpty(lastAddedCode)) {
            return false;
        }

        return isConnectivityError(lastAddedCode);
    }

    /**
     * helper to handle if error is connectivity type error
     *
     * @param code = error report code of the error
     * @return true if error connectivity type
     */
    private static boolean isConnectivityError(String code) {
        // Codes that getErrorFromNumber cannot map produce null and are treated as
        // non-connectivity errors.
        CTVErrorNumber errorNumber = CTVErrorNumber.getErrorFromNumber(code);

        return errorNumber != null && errorNumber.isConnectivityError();
    }

    private static String getLastAddedErrorReportCode() {
        return lastErrorCode;
    }

    /**
     * Add last error report.
     */
    public static void setLastAddedErrorReport(KErrorReport kErrorReport) {
        // A null report leaves the previous code in place; call clearLastError to reset it.
        if (kErrorReport != null) {
            lastErrorCode = kErrorReport.getCode();
        }
    }

    public static void setLastAddedErrorReport(CTVErrorReport errorReport) {
        if (errorReport != null) {
            lastErrorCode = errorReport.getCode();
        }
    }

    // Clear the last error.
    public static void clearLastError() {
        lastErrorCode = null;
    }
}
