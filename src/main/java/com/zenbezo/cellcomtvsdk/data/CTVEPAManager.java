/*
 * Singleton that tracks one player-quality report at a time and sends it, along with stored error
 * reports and single event reports, through CTVEPAController. Error reports are filtered against
 * the last added one and kept in shared preferences. They are flushed only when the user is logged
 * in, the connection is available and a connection check answers through onSuccess. A player
 * report is created by one of the init methods, and each counter or time setter updates that
 * report only while one exists. The report is sent and cleared by sendPlayerReport, or when
 * initPlayerReportForPlaylist replaces it.
 */
package com.zenbezo.cellcomtvsdk.data;

import com.zenbezo.cellcomtvsdk.enums.CTVEPADataType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVErrorReport;
import com.zenbezo.cellcomtvsdk.models.CTVPlayerReport;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.responses.CTVEventReport;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVEPAController;
import com.zenbezo.cellcomtvsdk.utils.CTVLastErrorReportRepository;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;

/**
 * Acts as the listener for its own connection-check and error-report controllers; the player and
 * event controllers get no listener, so their results never reach onSuccess or onError.
 */
public class CTVEPAManager implements ICTVResponse {
    public static final String TAG = "CTVEPAManager";
    /**
     * The in-progress player session report; null means no session is tracked, and the
     * playerReport methods below then do nothing.
     */
    private CTVPlayerReport mPlayerReport;
    /**
     * Set only while reportError runs and reset to null right after the controller starts.
     */
    private CTVErrorReport mErrorReport;
    /**
     * Only stored and returned here; no method of this class sends it.
     */
    private CTVErrorReport mPendingErrorReport;
    private CTVEventReport mEventReport;

    /**
     * Private so the only instance is the one created by LazyHolder.
     */
    private CTVEPAManager() {
    }

    public void setPendingErrorReport(CTVErrorReport errorReport) {
        mPendingErrorReport = errorReport;
    }

    public CTVErrorReport getPendingErrorReport() {
        return mPendingErrorReport;
    }

    /**
     * Method gets CTVErrorReport object and add the json to the CTVErrorReport list in application preferences.
     * The report is skipped if the last error was a connectivity error or if it duplicates the last added report.
     *
     * @param errorReport - CTVErrorReport object to add to the list.
     */
    public void addErrorReport(CTVErrorReport errorReport) {

        // Both checks are evaluated before the decision, so the duplicate check runs even when the
        // connectivity check already rejects the report.
        boolean isLastErrorConnectivityType = CTVLastErrorReportRepository.isLastErrorTypeConnectivity();
        boolean isDuplicateErrorReport = CTVLastErrorReportRepository.checkForDuplicateErrorReport(errorReport);

        if (isLastErrorConnectivityType || isDuplicateErrorReport) {
            CTVLogUtils.e(TAG, errorReport.getCode() + " error not added. isLastErrorConnectivityType: " + isLastErrorConnectivityType + ", duplicate: " + isDuplicateErrorReport);
            return;
        }
        CTVSharedPrefsManager.getInstance().addErrorReport(errorReport);

        // Recorded after the report is persisted, so that the checks above compare the next report
        // against this one.
        CTVLastErrorReportRepository.setLastAddedErrorReport(errorReport);
    }

    /**
     * Method sends all error reports that are saved in application preferences to the server for logging.
     * It first checks the connection; once the check succeeds all reports are sent and the saved list is cleared.
     */
    public void sendAllErrorsReports() {
        // When either precondition fails, reports stay stored for a later call.
        if (!CTVSessionManager.getInstance().isLoggedIn() || !CTVConnectivityManager.getInstance().isConnectionAvailable())
            return;
        ArrayList<CTVErrorReport> allErrorsReports = CTVSharedPrefsManager.getInstance().getAllErrorReports();
        // Skips the connection check entirely when there is nothing to send.
        if (allErrorsReports == null || allErrorsReports.isEmpty())
            return;

        // Sending is deferred: the check answers through onSuccess with CHECK_CONNECTION, where
        // the stored list is read again and sent.
        CTVCheckConnectionController controller = new CTVCheckConnectionController();
        controller.setListener(this);
        controller.start();
    }

    /**
     * Method called when an error report was sent successfully, or when the connection check succeeded,
     * in which case all saved error reports are sent and the saved list is cleared.
     *
     * @param response - server response.
     */
    @Override
    public void onSuccess(CTVResponse response) {
        // One listener serves two kinds of controllers, so the response type picks the branch.
        switch (response.getResponseType()) {
            case EPA_REPORT:
                CTVLogUtils.d(TAG, "Error report number " + response.getExtra() + " has sent successfully");
                break;
            case CHECK_CONNECTION:
                // Read again rather than reused, because reports may have been added between
                // starting the check and getting its answer.
                ArrayList<CTVErrorReport> allErrorsReports = CTVSharedPrefsManager.getInstance().getAllErrorReports();
                if (allErrorsReports == null || allErrorsReports.isEmpty())
                    return;
                for (CTVErrorReport errorReport : allErrorsReports) {
                    // Each report gets its own controller, with the report code as the extra that
                    // the EPA_REPORT branch logs.
                    sendErrorReport(errorReport);
                }
                // Both the last-error record and the stored list are cleared once every send has
                // been started, without waiting for their results.
                CTVLastErrorReportRepository.clearLastError();
                CTVSharedPrefsManager.getInstance().clearErrorReportsList();
        }
    }

    /**
     * Method called if sending error report failed
     *
     * @param responseType - response type.
     * @param cause        - the failure cause
     */
    @Override
    public void onError(CTVResponseType responseType, Throwable cause) {
        // Only EPA_REPORT failures are logged; a failed CHECK_CONNECTION does nothing here, so the
        // stored reports stay for the next sendAllErrorsReports.
        switch (responseType) {
            case EPA_REPORT:
                CTVLogUtils.d(TAG, "Error report sending failed");
                break;
        }
    }

    public static CTVEPAManager getInstance() {
        return CTVEPAManager.LazyHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class LazyHolder {
        private static CTVEPAManager INSTANCE = new CTVEPAManager();
    }

    public void initPlayerReportForPlaylist(CTVChannelItem channel, CTVEPGProgram program, CTVVODDetails vodDetails) {
        if (mPlayerReport == null) {
            mPlayerReport = new CTVPlayerReport(channel, program, vodDetails);
        } else {
            sendReport();
            mPlayerReport = new CTVPlayerReport(channel, program, vodDetails);
        }
    }

    public void initPlayerReportForVod(CTVVodAsset vodDetails) {
        // Creates a report only when none exists, so an unsent report of any kind is kept rather
        // than replaced.
        if (mPlayerReport == null) {
            mPlayerReport = new CTVPlayerReport(vodDetails);
        }
    }

    public void initPlayerReportForChannel(CTVChannelItem channel) {
        if (mPlayerReport == null) {
            mPlayerReport = new CTVPlayerReport(channel);
        }
    }

    public void initPlayerReportForRecording(CTVRecording recording) {
        // Overwrites unconditionally, dropping any unsent report without sending it.
        mPlayerReport = new CTVPlayerReport(recording);
    }

    public void initPlayerReportForPastProgram(CTVEPGProgram pastProgram, CTVSubscribedChannel channel) {
        mPlayerReport = new CTVPlayerReport(pastProgram);
        // Requires channel, its inner channel and that channel's name all to be non-null.
        mPlayerReport.setChannelName(channel.getChannel().getName().trim());
    }

    public void resetPlayerReport() {
        mPlayerReport = null;
    }

    public void resetErrorReport() {
        mErrorReport = null;
    }

    public void sendPlayerReport() {
        // The guard is needed because sendReport dereferences mPlayerReport.
        if (mPlayerReport != null)
            sendReport();
    }

    private void sendErrorReport(CTVErrorReport errorReport) {
        // Passed through the field because reportError reads mErrorReport.
        mErrorReport = errorReport;
        reportError();
    }

    private void reportError() {
        CTVLogUtils.d(TAG, "sending error report number " + mErrorReport.getCode() + ". " + mErrorReport.getEndTime());
        CTVEPAController controller = new CTVEPAController(CTVEPADataType.error, mErrorReport.errorReportToJson());
        controller.setExtra(mErrorReport.getCode());
        controller.setListener(this);
        controller.start();
        // Nulled after start, since the JSON has already been built and handed to the controller.
        mErrorReport = null;
    }

    private void sendReport() {
        CTVEPAController controller;
            controller = new CTVEPAController(CTVEPADataType.HLSPlaylist, mPlayerReport.playerReportToJson());
            controller.start();
        // The report is cleared after sending, so the setters stop having any effect until a new
        // init call.
        mPlayerReport = null;
    }

    public void sendEventReport(CTVEventReport eventReport) {
        // Same hand-off pattern as error reports: the field is set, used and nulled within this
        // call.
        mEventReport = eventReport;
        reportEvent();
    }

    private void reportEvent() {
        CTVEPAController controller = new CTVEPAController(CTVEPADataType.event, mEventReport.eventReportToJson());
        controller.start();
        mEventReport = null;
    }

    public void addWifiInfo() {
        if (mPlayerReport != null) {
            mPlayerReport.addWifiInfo();
        }
    }

    // region PlayerReport setters

    public void playerReportSetUrl(String url) {
        if (mPlayerReport != null) {
            mPlayerReport.setUrl(url);
        }
    }

    public void playerReportBitRateChanged() {
        if (mPlayerReport != null) {
            // Each call adds one to the report's counter; the other counter methods below follow
            // the same pattern.
            mPlayerReport.setPlaylistChanges(mPlayerReport.getPlaylistChanges() + 1);
        }
    }

    public void playerReportVideoStopped() {
        if (mPlayerReport != null) {
            mPlayerReport.setVideoStopped(mPlayerReport.getVideoStopped() + 1);
        }
    }

    public void playerReportAudioStopped() {
        if (mPlayerReport != null) {
            mPlayerReport.setAudioStopped(mPlayerReport.getAudioStopped() + 1);
        }
    }

    public void playerReportSlowBitrate() {
        if (mPlayerReport != null) {
            mPlayerReport.setBitrateTooSlow(mPlayerReport.getBitrateTooSlow() + 1);
        }
    }

    public void playerReportSetInitTime() {
        if (mPlayerReport != null) {
            // Init time is the gap from the report's stored playback-start millis to the current
            // local time, so it is only meaningful after that start value has been set.
            String value = CTVTimeUtils.getDiffTime(mPlayerReport.getPlaybackStartTimeInMillis(), CTVTimeUtils.getCurrentLocalTime());
            CTVLogUtils.i(TAG, "playerReportSetInitTime: " + value);
            mPlayerReport.setPlaybackInitTime(value);
        }
    }

    public void playerReportSetStartTimeInMillis(long millis) {
        if (mPlayerReport != null) {
            mPlayerReport.setStartTimeInMillis(millis);
        }
    }

    public void playerReportSetPlaybackStartTime() {
        if (mPlayerReport != null) {
            String value = CTVTimeUtils.getCurrentTimeAsString();
            mPlayerReport.setPlaybackStartTime(value);
        }
    }

    public void playerReportPlaybackWatchTime(String value) {
        if (mPlayerReport != null) {
            mPlayerReport.setPlaybackWatchTime(value);
        }
    }

    public void playerReportOnline() {
    }

    public void playerReportOffline() {
    }

    public void playerReportSetStartPosition(int positionInMillis) {
        if (mPlayerReport != null) {
            String positionString;
            // Example: 3723000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3723 % 60 = 3,
            // which formats as "01:02:03"; hours are not wrapped.
            if (positionInMillis != 0) {
                int hours = positionInMillis / 3600000;
                int minutes = positionInMillis / 60000 % 60;
                int seconds = positionInMillis / 1000 % 60;
                positionString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                positionString = "00:00:00";
            }
            mPlayerReport.setPlaybackStartPosition(positionString);
        }
    }

    public void playerReportSetPlaybackEndTime() {
        if (mPlayerReport != null) {
            String value = CTVTimeUtils.getCurrentTimeAsString();
            mPlayerReport.setPlaybackEndTime(value);
        }
    }

    public void playerReportSetSpeed(long value) {
        // Zero or negative speed values are ignored.
        if (mPlayerReport != null && value > 0) {
            mPlayerReport.addSpeedResult(value);
        }
    }

    public void playerReportBrokenDown() {
        if (mPlayerReport != null) {
            mPlayerReport.setBrokenDown(mPlayerReport.getBrokenDown() + 1);
        }
    }

    public void playerReportVodPlayListId(String value) {
        if (mPlayerReport != null) {
            mPlayerReport.setVodPlaylistId(value);
        }
    }

    // endregion

    // region getters

    public CTVPlayerReport getPlayerReport() {
        return mPlayerReport;
    }

    public CTVErrorReport getErrorReport() {
        // Because reportError nulls the field after starting, this returns null unless a send is
        // in progress.
        return mErrorReport;
    }

    // endregion
}
