/*
 * Keeps a single in-memory playback report and sends error reports as EPA reports through network
 * controllers, with this manager acting as the listener that receives each result. Player reports
 * follow one cycle: an init method creates mPlayerReport, the playerReport* methods fill in
 * counters, times and URLs, and sendReport posts it as an HLSPlaylist report and sets the field
 * back to null. Error reports can be posted at once or stored in shared preferences with duplicate
 * filtering. Stored reports are sent only after a connection check succeeds, and then the whole
 * store is cleared. The playout area and category are held between setPlayoutAreaAndCategory and
 * sendPlayerReport.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVEPAReportType;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.BaseUrlErrorReport;
import com.zenbezo.cellcomtvsdk.kaltura.models.KErrorReport;
import com.zenbezo.cellcomtvsdk.kaltura.models.KPlayerReport;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KEPAController;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVExternalReport;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVReportController;
import com.zenbezo.cellcomtvsdk.utils.CTVLastErrorReportRepository;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every controller started here gets this instance as its listener, so all report results come
 * back through onSuccess and onError below.
 */
public class KEPAManager implements ICTVResponse {
    /**
     * In this class only TRAILER is used, as a playout category value.
     */
    public enum StreamType {REC, CATCHUP, STARTOVER, TVOD, SVOD, VOD, PLAYOUT, RADIO, LIVE, TRAILER, UNKNOWN}
    public static final String TAG = "KEPAManager";

    /**
     * Set by setPlayoutAreaAndCategory and copied onto the player report by sendPlayerReport.
     * initPlayerReportForVod can also replace the category with TRAILER.
     */
    private String playoutArea;
    private String playoutCategory;
    /**
     * Stored by setErrorDetails and only read back through the getters. clearErrorDetails sets
     * both to null.
     */
    private String mUrlError;
    private String mErrorBody;

    public void setErrorDetails(String url, String errorBody){
        CTVLogUtils.d(TAG,"setErrorDetails: url:"+url + " error body: "+errorBody);
        mUrlError = url;
        mErrorBody = errorBody;
    }

    public void clearErrorDetails(){
        mUrlError = null;
        mErrorBody = null;
    }

    public String getUrlError() {
        return mUrlError;
    }

    public String getErrorBody() {
        return mErrorBody;
    }

    /**
     * player reports
     */
    private KPlayerReport mPlayerReport;

    /**
     * Error reports
     */
    private KErrorReport mErrorReport;

    /**
     * object hold
     */
    private KErrorReport mPendingErrorReport;
    /**
     * Starts as an empty string, so the getter returns null only after null has been set.
     */
    private String mVodCategorySelected = "";

    /**
     * Only holds the report for callers; this class never sends it itself.
     */
    public void setPendingErrorReport(KErrorReport mPendingErrorReport) {
        this.mPendingErrorReport = mPendingErrorReport;
    }

    public KErrorReport getPendingErrorReport() {
        return mPendingErrorReport;
    }

    /**
     * selected VOD category
     */
    public String getVodCategorySelected() {
        return mVodCategorySelected;
    }

    public void setVodCategorySelected(String vodCategorySelected) {
        mVodCategorySelected = vodCategorySelected;
    }


    /**
     * EPA Errors reports
     */
    public void addErrorReport(KErrorReport report) {
        // The duplicate check also rewrites the stored list. Example: with stored codes 429 and
        // 500, adding a 428 report first saves just 500, and then 428 is added.
        if (!isReportDuplicate(report.getCode())) {
            CTVSharedPrefsManager.getInstance().addErrorReport(report);
            // Only reports that pass the duplicate check are recorded as the last added report.
            CTVLastErrorReportRepository.setLastAddedErrorReport(report);
        }
    }

    /**
     * Returns true at the first stored report whose code matches. In that case the method exits
     * before the write-back, so stored 429 entries stay in place.
     */
    private Boolean isReportDuplicate(String code){
        ArrayList<KErrorReport> errorReports = CTVSharedPrefsManager.getInstance().getAllKalturaErrorReports();
        // Removals go to this copy so that the list being iterated is never changed during the
        // loop.
        ArrayList<KErrorReport> cleanReports = new ArrayList<>(errorReports);

        for (KErrorReport errorReport: errorReports) {
            if(errorReport.getCode().equals(code)){
                return true;
            }else if(code.equals(CTVErrorNumber.ERROR_428.getString()) && errorReport.getCode().equals(CTVErrorNumber.ERROR_429.getString())){
                cleanReports.remove(errorReport);
            }
        }

        // Runs on every non-duplicate call, even when nothing was removed. An empty store is
        // written back empty.
        CTVSharedPrefsManager.getInstance().addErrorReportList(cleanReports);
        return false;
    }

    /**
     * Keeps the subscription and connectivity checks on.
     */
    public void sendAllErrorsReports() {
        sendAllErrorsReports(true);
    }

    public void sendAllErrorsReports(boolean isCheckSub){

        // With isCheckSub false, both checks are skipped, but stored reports are still required
        // below.
        if(isCheckSub &&
                (KalturaSessionManager.getInstance().isUnsubscribed() ||
                        !CTVConnectivityManager.getInstance().isConnectionAvailable())) {
            return;
        }

        ArrayList<KErrorReport> errorReports = CTVSharedPrefsManager.getInstance().getAllKalturaErrorReports();
        if(errorReports == null || errorReports.isEmpty()) return;

        // Nothing is sent here. The stored reports go out only in onSuccess for CHECK_CONNECTION,
        // after the connection check succeeds.
        CTVCheckConnectionController checkConnectionController = new CTVCheckConnectionController();
        checkConnectionController.setListener(this);
        checkConnectionController.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // Response types not listed in this switch are ignored.
        switch (response.getResponseType()){
            case EPA_REPORT:
                // reportError sets the report code as the extra, and sendReport sets none. A
                // non-empty string therefore means an error report, and anything else a player
                // report.
                String reportType = response.getExtra() instanceof  String ?
                        (String) response.getExtra() : null;
                if(!TextUtils.isEmpty(reportType)){
                    CTVLogUtils.d(TAG, "Error report number " + response.getExtra() + " has sent successfully");
                }else{
                    CTVLogUtils.d(TAG, "Player report has sent successfully");
                }
                break;
            case EPA_EVENT_REPORT:
                CTVLogUtils.d(TAG, "Event report number " + response.getExtra() + " has sent successfully");
                break;
            case CHECK_CONNECTION:
                // Each stored report is already in the store, so addErrorReport finds its code and
                // adds nothing. The store is then cleared once all sends have started, whatever
                // their outcome.
                ArrayList<KErrorReport> errorReports = CTVSharedPrefsManager.getInstance().getAllKalturaErrorReports();

                if(errorReports == null || errorReports.isEmpty()) return;

                for (KErrorReport errorReport: errorReports) {
                    if(errorReport != null){
                        // getInstance returns this same singleton, so sendErrorReport overwrites
                        // mErrorReport on each pass.
                        KEPAManager.getInstance().addErrorReport(errorReport);
                        KEPAManager.getInstance().sendErrorReport(errorReport);
                    }
                }
                CTVLastErrorReportRepository.clearLastError();
                CTVSharedPrefsManager.getInstance().clearKalturaErrorReportsList();
                break;
            case SEND_EXTERNAL_RESOURCES_REPORT:
                CTVLogUtils.d(TAG, "External resources report sent successfully!");
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable error) {
        // Failures are only logged. Failed error reports are not put back into the store.
        switch (responseType)
        {
            case EPA_REPORT:
                CTVLogUtils.d(TAG, "Error report sending failed");
                break;
            case SEND_EXTERNAL_RESOURCES_REPORT:
                CTVLogUtils.e(TAG, "External error report sending failed");
                break;
        }

    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that
     * initialisation once, creating the instance lazily.
     */
    private static class LazyHolder {
        private static KEPAManager INSTANCE = new KEPAManager();
    }


    public static KEPAManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private KEPAManager() {

    }

    /**
     * Any report still pending is sent first, so it is not lost. The new report is sent right
     * away, which leaves mPlayerReport null when the method returns.
     */
    public void initPlayerReportForUnsubscribed(String url, String startTime, String endTime){
        if (mPlayerReport != null) {
            sendReport();
        }
        mPlayerReport = new KPlayerReport();
        mPlayerReport.setSubscriberId(null);
        mPlayerReport.setName(null);
        mPlayerReport.setHouseholdId("");
        mPlayerReport.setPlaybackStartPosition(null);
        mPlayerReport.setPlayoutId("");
        mPlayerReport.setUrl(url);
        mPlayerReport.setPlaybackStartTime(startTime);
        mPlayerReport.setPlaybackEndTime(endTime);
        mPlayerReport.setPlaybackInitTime("");
        sendReport();
    }

    /**
     * The end time uses getCurrentDateAndTimeString, while the stream variant uses
     * getCurrentTimeAsString.
     */
    public void initPlayerReportForMusicPlayer(String url, String startTime) {
        if (mPlayerReport != null) {
            sendReport();
        }
        mPlayerReport = new KPlayerReport();
        mPlayerReport.setName(null);
        mPlayerReport.setPlaybackStartPosition(null);
        mPlayerReport.setUrl(url);
        mPlayerReport.setPlaybackStartTime(startTime);
        mPlayerReport.setPlaybackEndTime(CTVTimeUtils.getCurrentDateAndTimeString());
        sendReport();
    }

    public void initPlayerReportForPlayingStream(String url, String startTime) {
        if (mPlayerReport != null) {
            sendReport();
        }
        mPlayerReport = new KPlayerReport();
        mPlayerReport.setSubscriberId(null);
        mPlayerReport.setName(null);
        mPlayerReport.setPlaybackStartPosition(null);
        mPlayerReport.setPlayoutId("");
        mPlayerReport.setStreamerUrl(url);
        mPlayerReport.setPlaybackStartTime(startTime);
        mPlayerReport.setPlaybackEndTime(CTVTimeUtils.getCurrentTimeAsString());
        // Watch time is the difference between startTime and a second reading of the current time,
        // taken separately from the end time set above.
        mPlayerReport.setPlaybackWatchTime(CTVTimeUtils.getDiffTimeByString(startTime, CTVTimeUtils.getCurrentTimeAsString(), 1));
        mPlayerReport.setPlaybackInitTime("");
        mPlayerReport.setUrl(url);
        sendReport();
    }

    /**
     * The new report is not sent here. Any earlier report is sent first and then replaced.
     */
    public void initPlayerReportForPlaylist(KalturaMediaAsset vod) {
        if (mPlayerReport == null) {
            mPlayerReport = new KPlayerReport(vod);
        } else {
            sendReport();
            mPlayerReport = null;
            mPlayerReport = new KPlayerReport(vod);
        }

    }

    /**
     * An existing report is kept untouched. The TRAILER category applies only when a new report is
     * created for a trailer asset.
     */
    public void initPlayerReportForVod(KalturaMediaAsset vod) {
        if (mPlayerReport == null) {
            mPlayerReport = new KPlayerReport(vod);
            if(vod != null && vod.isTrailer()){
                playoutCategory = StreamType.TRAILER.toString();
            }
        }
    }

    /**
     * Does nothing if a report already exists. Otherwise channel and its name must be non-null,
     * because the name is trimmed.
     */
    public void initPlayerReportForChannel(KalturaMediaAsset channel) {
        if (mPlayerReport == null) {
            mPlayerReport = new KPlayerReport(channel);
            mPlayerReport.setChannelName(channel.getName().trim());
        }
    }

    /**
     * Sent at once and not stored, with the fixed code "438".
     */
    public void sendErrorReportOtp(String url,int responseCode, String responseBody){
        KErrorReport errorReport = new KErrorReport();
        errorReport.setUrl(url);
        errorReport.setErrorCode(responseCode);
        errorReport.setCode("438");
        errorReport.setErrorCause(responseBody);
        sendErrorReport(errorReport);
    }

    /**
     * Uses code "0" and the enum's toString as the error cause. The report is sent at once.
     */
    public void sendErrorReportBsseUrl(String baseUrl, BaseUrlErrorReport baseUrlErrorReport){
        KErrorReport errorReport = new KErrorReport();
        errorReport.setFallbackBaseUrl(baseUrl);
        errorReport.setErrorCode(baseUrlErrorReport.getErrorCode());
        errorReport.setCode(String.valueOf(0));
        errorReport.setErrorCause(baseUrlErrorReport.toString());
        sendErrorReport(errorReport);
    }

    /**
     * Unlike the other init methods, this overwrites any current report without sending it first.
     */
    public void initPlayerReportForRecording(KalturaMediaAsset recording) {
        mPlayerReport = new KPlayerReport(recording);
    }

    /**
     * Also replaces the current report without sending it. channel must have a non-null name.
     */
    public void initPlayerReportForPastProgram(KalturaMediaAsset program, KalturaMediaAsset channel) {
        mPlayerReport = new KPlayerReport(program);
        mPlayerReport.setChannelName(channel.getName().trim());
    }

    /**
     * Keeps an existing error report. The recording variant below always replaces it.
     */
    public void initErrorReportForVod(KalturaMediaAsset vod) {
        if (mErrorReport == null) {
            mErrorReport = new KErrorReport(vod);
        }
    }

    public void initErrorReportForChannel(KalturaMediaAsset channel) {
        if (mErrorReport == null) {
            mErrorReport = new KErrorReport(channel);
        }
    }

    public void initErrorReportForRecording(KalturaMediaAsset recording) {
        mErrorReport = new KErrorReport(recording);
    }

    public KPlayerReport getPlayerReport() {
        return mPlayerReport;
    }

    public KErrorReport getErrorReport() {
        return mErrorReport;
    }

    /**
     * Discards the current report without sending it.
     */
    public void resetPlayerReport() {
        mPlayerReport = null;
    }

    public void resetErrorReport() {
        mErrorReport = null;
    }

    /**
     * Area and category are applied, then reset to empty, only when the report has a non-empty VOD
     * title. Otherwise they remain for the next report.
     */
    public void sendPlayerReport(boolean isTrailer) {
        // send only if there is a mPlayerReport object
        if (mPlayerReport != null) {
            if (mPlayerReport.getVodTitle() != null && !mPlayerReport.getVodTitle().equals("")) {
                mPlayerReport.setPlayoutArea(playoutArea);
                if(isTrailer){
                    mPlayerReport.setPlayoutCategory(StreamType.TRAILER.toString());
                }else{
                    mPlayerReport.setPlayoutCategory(playoutCategory);
                }

                playoutArea = "";
                playoutCategory = "";
            }

            sendReport();
        }
    }

    /**
     * Builds the request body from the id and name. The result reaches this manager's callbacks.
     */
    public void sendNetflixReport(String id , String filmName) {
        CTVEPAReportType nfxEvent = CTVEPAReportType.nfxEvent;
        CTVExternalReport externalNetflixReport = new CTVExternalReport(id,filmName);
        HashMap body = externalNetflixReport.ToJson();
        CTVReportController controller = new CTVReportController(body,nfxEvent);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Same flow as sendNetflixReport, but with the amzEvent report type.
     */
    public void sendAmazonReport(String id , String filmName) {
        CTVEPAReportType amzEvent = CTVEPAReportType.amzEvent;
        CTVExternalReport externalNetflixReport = new CTVExternalReport(id,filmName);
        HashMap body = externalNetflixReport.ToJson();
        CTVReportController controller = new CTVReportController(body,amzEvent);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Replaces whatever error report an initErrorReport* call prepared, so that one is never sent.
     */
    public void sendErrorReport(KErrorReport errorReport) {
        mErrorReport = errorReport;
        reportError();
    }

    /**
     * Requires mErrorReport to be non-null. Both callers assign it just before.
     */
    private void reportError() {
        CTVLogUtils.d(TAG, "sending error report number " + mErrorReport.getCode() + ". end time: " + mErrorReport.getEndTime() + ". startTime:" + mErrorReport.getStartTime());
        KEPAController controller = new KEPAController(CTVEPAReportType.error, mErrorReport.errorReportToJson());
        CTVLogUtils.d(TAG, "mErrorReport.errorReportToJson() " + mErrorReport.errorReportToJson());
        // The code comes back as the response extra, which onSuccess uses to tell error reports
        // apart.
        controller.setExtra(mErrorReport.getCode());
        controller.setListener(this);
        controller.start();
        // Cleared as soon as the request starts, before any result arrives.
        mErrorReport = null;
    }

    /**
     * Requires a non-null mPlayerReport. Every caller checks for that or has just created one.
     */
    private void sendReport() {
        KEPAController controller = new KEPAController(CTVEPAReportType.HLSPlaylist, mPlayerReport.playerReportToJson());
        controller.setListener(this);
        controller.start();
        mPlayerReport = null;
    }

    /**
     * Both values are held until sendPlayerReport uses them on a report with a VOD title.
     */
    public void setPlayoutAreaAndCategory(String area, String category) {
        CTVLogUtils.d(TAG,"setPlayoutAreaAndCategory: "+area + " - "+ category);
        playoutArea = area;
        playoutCategory = category;
    }

    /**
     * Like the setters below, this does nothing when no report is active.
     */
    public void addWifiInfo() {
        if (mPlayerReport != null) {
            mPlayerReport.addWifiInfo();
        }
    }

    public void playerReportSetUrl(String url) {
            if (mPlayerReport != null) {
                mPlayerReport.setUrl(url);
            }
    }

    public void playerReportSetStreamerUrl(String url) {
            if (mPlayerReport != null) {
                mPlayerReport.setStreamerUrl(url);
            }
    }

    /**
     * Each call adds one to the report's count of playlist changes.
     */
    public void playerReportBitRateChanged() {
            if (mPlayerReport != null) {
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
                // Init time is the gap between the report's playback start in milliseconds and the
                // current local time.
                final String diff = CTVTimeUtils.getDiffTime(mPlayerReport.getPlaybackStartTimeInMillis(), CTVTimeUtils.getCurrentLocalTime());
                CTVLogUtils.i(TAG, "playerReportSetInitTime: " + diff);
                mPlayerReport.setPlaybackInitTime(diff);
            }
    }

    /**
     * Stores the start time on the current report, if there is one.
     */
    public void playerReportSetStartTimeInMillis(long millis) {
            if (mPlayerReport != null) {
                mPlayerReport.setStartTimeInMillis(millis);
            }
    }

    /**
     * Replaces the report's playback start time with the current time.
     */
    public void playerReportSetPlaybackStartTime() {
            if (mPlayerReport != null) {
                final String newPlaybackStart = CTVTimeUtils.getCurrentTimeAsString();
                mPlayerReport.setPlaybackStartTime(newPlaybackStart);
            }
    }

    /**
     * The given string is stored as is as the watch time.
     */
    public void playerReportPlaybackWatchTime(String playRate) {
            if (mPlayerReport != null) {
                mPlayerReport.setPlaybackWatchTime(playRate);
            }
    }

    /**
     * Converts milliseconds to HH:MM:SS. Example: 3725000 gives hours 3725000/3600000 = 1, minutes
     * (3725000/60000) % 60 = 2 and seconds 3725 % 60 = 5, so the result is "01:02:05". Zero keeps
     * "00:00:00". Hours are not wrapped, so 100 hours or more prints three digits.
     */
    public void playerReportSetStartPosition(int position) {
            if (mPlayerReport != null) {
                String start = "00:00:00";
                if (position != 0) {
                    int hours = position / (60 * 60 * 1000);
                    int minutes = (position / (60 * 1000)) % 60;
                    int seconds = (position / 1000) % 60;

                    start = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                }
                mPlayerReport.setPlaybackStartPosition(start);
            }

    }

    /**
     * Sets the end time from the current time, in the same format used for stream reports.
     */
    public void playerReportSetPlaybackEndTime() {
            if (mPlayerReport != null) {
                String endTime = CTVTimeUtils.getCurrentTimeAsString();
                mPlayerReport.setPlaybackEndTime(endTime);
            }
    }

    /**
     * Transfer rates of zero or below are dropped, so only positive samples reach the report.
     */
    public void playerReportSetSpeed(long transferRate) {
            if (mPlayerReport != null && transferRate > 0) {
                mPlayerReport.addSpeedResult(transferRate);
            }
    }

    /**
     * Adds one to the report's broken-down count.
     */
    public void playerReportBrokenDown() {
            if (mPlayerReport != null) {
                mPlayerReport.setBrokenDown(mPlayerReport.getBrokenDown() + 1);
            }
    }

    public void playerReportOffline() {
    }

    /**
     * Stores the playlist id on the current report, if there is one.
     */
    public void playerReportVodPlayListId(String playListId) {
            if (mPlayerReport != null) {
                mPlayerReport.setVodPlaylistId(playListId);
            }
    }

    public void playerReportOnline() {
    }

}
