/*
 * Creates error report objects stamped with the app version, and sends one fixed recovery report.
 * build() makes a CTVErrorReport from the error number and popup flag. kbuild() uses only the
 * number and marks the report with the PORTAL instance. The static method builds error 490 through
 * kbuild(), fills optional fields, queues it in KEPAManager and then sends every queued report.
 */
package com.zenbezo.cellcomtv.factory;

import android.text.TextUtils;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KErrorReport;
import com.zenbezo.cellcomtvsdk.models.CTVErrorReport;

public class ErrorReportFactory {

    /**
     * Each optional field is set only when its input is usable: sUrl when non-null, the stored
     * failed URL when non-empty, and rental when above zero, so rental 0 leaves the retry value
     * unset.
     */
    public static void sendKalturaNavigationRecoveryErrorReport(int rental, String sUrl) {
        KErrorReport kErrorReport = new Builder()
                .setErrorNumber(CTVErrorNumber.ERROR_490.getString())
                .kbuild();

        if (sUrl != null) {
            kErrorReport.setStartTime(sUrl);
        }
        String lastFailedUrl = KDataManager.getInstance().getLastFailedUrl();
        if (!TextUtils.isEmpty(lastFailedUrl)) {
            kErrorReport.setUrl(lastFailedUrl);
            // reset the saved failure
            KDataManager.getInstance().saveLastFailedUrl("");
        }
        if (rental > 0) {
            kErrorReport.setRetry(rental);
        }
        KEPAManager.getInstance().addErrorReport(kErrorReport);
        // Sending right after queuing sends this report together with any reports that were
        // already queued.
        KEPAManager.getInstance().sendAllErrorsReports();
    }


    public static class Builder {
        public static final String LAB = "lab";
        public static final String PORTAL = "portal";

        String errorNumber;
        /**
         * Only build() uses this flag; kbuild() ignores it.
         */
        boolean hasPopUp;

        public Builder setErrorNumber(String errorNumber) {
            this.errorNumber = errorNumber;
            return this;
        }

        public Builder setHasPopUp(boolean hasPopUp) {
            this.hasPopUp = hasPopUp;
            return this;
        }

        /**
         * The report of the older screens' error popups, stamped with the app version.
         */
        public CTVErrorReport build() {
            CTVErrorReport report = new CTVErrorReport(errorNumber, hasPopUp);
            report.setAppVersion(App.getAppversion());
            return report;
        }

        public KErrorReport kbuild() {
            KErrorReport kErrorReport = new KErrorReport(errorNumber);
            kErrorReport.setAppVersion(App.getAppversion());
            kErrorReport.setInstance(PORTAL);

            return kErrorReport;
        }
    }

}
