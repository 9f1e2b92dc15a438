/*
 * Works out whether the logged-in user is suspended and which suspension profile applies, then
 * uses that status to decide when a debt popup is requested and when a phone number may be sent.
 * updateUserStatus takes the session's suspension state and the third comma-separated role id, and
 * matches that id against the profile ids in the serve-by-device response. The status is computed
 * on construction and again on KALTURA_FETCH_USER_DATA_COMPLETE, while UPDATE_USER_DATA only
 * starts a user-data refetch. Next-show times and the remind-me-later count are persisted through
 * CTVSharedPrefsManager, and the thresholds come from KCustomConfigManager. sendPhone schedules
 * the next prompt and starts an SMS request and a restriction request, with this class listening
 * for their responses.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KSuspensionProfiles;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KRestrictionPhoneUrlController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KSendSMSController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class KRestrictedUserManager implements EventObserver, ICTVResponse {

    public static final int USER_IN_DEBT_SMS_TYPE = 5;

    public static final String TAG = KRestrictedUserManager.class.getSimpleName();

    /**
     * Held in memory only; it starts as NONE and is set back to NONE on logout or on any exception
     * while computing it.
     */
    private UserStatus mCurrentUserStatus = UserStatus.NONE;


    /**
     * Each construction registers this instance with the bus for both events before the first
     * status computation.
     */
    public KRestrictedUserManager() {
        EventsBus.getInstance().registerEvent(EventType.UPDATE_USER_DATA, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
        updateUserStatus();
    }

    public static KRestrictedUserManager getInstance() {
        return KRestrictedUserManager.LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static KRestrictedUserManager INSTANCE = new KRestrictedUserManager();
    }

    public UserStatus getCurrentUserStatus() {
        return mCurrentUserStatus;
    }

    public boolean isPhoneAlreadySended() {
        return CTVSharedPrefsManager.getInstance().getBlockedUserAlreadyEnteredPhone();
    }

    public void setPhoneAlreadySent(boolean enteredPhone) {
        CTVSharedPrefsManager.getInstance().setBlockedUserAlreadyEnteredPhone(enteredPhone);
    }

    public int getRemindMeLaterCount() {
        return CTVSharedPrefsManager.getInstance().getPausedUserRemindMeLaterHandle();
    }

    public void setRemindMeLaterCount(int remindMeLaterCount) {
        CTVSharedPrefsManager.getInstance().setPausedUserRemindMeLaterHandle(remindMeLaterCount);
    }

    /**
     * Stored values are epoch seconds, written as current time / 1000 plus a delay in hours;
     * onStartPlayChannel treats zero or less as nothing scheduled.
     */
    public long getNextTimeShowPopUp() {
        return CTVSharedPrefsManager.getInstance().getPausedUserNextTimeShow();
    }

    public long getNextTimeEnterPhone() {
        return CTVSharedPrefsManager.getInstance().getEnterPhoneNextTimeShow();
    }

    public void setPausedUserNextTimeShow(long nextTimeShow) {
        CTVSharedPrefsManager.getInstance().setPausedUserNextTimeShow(nextTimeShow);
    }

    public void setEnterPhoneNextTimeShow(long nextTimeShow) {
        CTVSharedPrefsManager.getInstance().setEnterPhoneNextTimeShow(nextTimeShow);
    }

    public boolean isRestrictedUserActivated() {
        return KCustomConfigManager.getInstance().getRestrictionsActivated();
    }

    public String restrictionPhoneUrl() {
        return KCustomConfigManager.getInstance().getRestrictionPhoneUrl();
    }

    /**
     * The restricted-user values are looked up by key. The delay values are read as hours by
     * TimeUnit.HOURS, and hoursToDisplay is compared with the hour of the day.
     */
    public int hourToUpdateUserData() {
        return KCustomConfigManager.getInstance().getValueForRestrictedUserParams("hoursToPerformChecks");
    }

    public int hoursToDisplay() {
        return KCustomConfigManager.getInstance().getValueForRestrictedUserParams("hoursToDisplay");
    }

    public int remindMeLaterAllowedTime() {
        return KCustomConfigManager.getInstance().getValueForRestrictedUserParams("remindMeLaterAllowedTimes");
    }

    public int remindMeLaterDelayTime() {
        return KCustomConfigManager.getInstance().getValueForRestrictedUserParams("remindMeLaterDelayTime");
    }

    public int phoneInputDelayTime() {
        return KCustomConfigManager.getInstance().getValueForRestrictedUserParams("phoneInputDelayTime");
    }

    public void onStartPlayChannel() {

        CTVLogUtils.d(TAG, "isRestrictedUserActivated: " + isRestrictedUserActivated() + " - CurrentUserStatus: " + mCurrentUserStatus);

        // Only a partially blocked user with restrictions activated is ever shown the popup from
        // here.
        if (!isUserStatusIsPartiallyBlock()) {
            return;
        }

        long currentTimeInSeconds = CTVTimeUtils.getCurrentLocalTime() / 1000;

        // Once a next-show time is stored, it alone decides the outcome and the hour rule is
        // skipped. For example, with 1000 stored, a call at second 999 does nothing and one at
        // 1001 requests the popup. Nothing here clears the stored time, so every later channel
        // start also requests the popup.
        if (getNextTimeShowPopUp() > 0) {
            if (currentTimeInSeconds > getNextTimeShowPopUp()) {
                notifyNeedToShowPopUp();
            }
            return;
        }

        if (shouldShowRestrictedPopup()) {
            notifyNeedToShowPopUp();
        }
    }

    public boolean shouldShowRestrictedPopup() {
        // The hour is 0–23 in the device's default time zone. With hoursToDisplay at 20, 19:59
        // returns false and 20:00 returns true.
        Calendar rightNow = Calendar.getInstance();
        int currentLocalHour = rightNow.get(Calendar.HOUR_OF_DAY);
        if (currentLocalHour >= hoursToDisplay()) {
            return true;
        }
        return false;
    }

    public void sendPhone(String phone) {

        // A partially blocked user gets the next popup time pushed back, and a fully blocked user
        // gets the next phone-entry time pushed back. Any other status schedules nothing but still
        // sends both requests.
        switch (mCurrentUserStatus) {

            case USER_PARTIALLY_BLOCKED:
                scheduleNextTimeShowPopup();
                break;

            case USER_FULLY_BLOCKED:
                scheduleNextTimeToEnterPhone();
                break;
        }

        // Both requests run independently. Only SEND_SMS responses are acted on in onSuccess and
        // onError; restriction responses match no case.
        sendPhoneNumber(phone);
        sendRestrictUser(phone);
    }

    private void sendPhoneNumber(String phone) {
        KSendSMSController controller = new KSendSMSController(phone, USER_IN_DEBT_SMS_TYPE);
        controller.setListener(this);
        controller.start();
    }

    private void sendRestrictUser(String phoneNumber) {
        // External id and email come from the session's current user details.
        KRestrictionPhoneUrlController controller = new KRestrictionPhoneUrlController(KalturaSessionManager.getInstance().getUserDetails().getExternalId(), phoneNumber, KalturaSessionManager.getInstance().getUserDetails().getEmail());
        controller.setListener(this);
        controller.start();
    }

    private void onGetSmsSuccess(CTVResponse response) {
        String stringResponse = (String) response.getResponse();
        JSONObject jsonObjectResponse;
        try {

            jsonObjectResponse = new JSONObject(stringResponse);
            // Only a "result" of true counts as sent; false is logged as a failure. A missing key
            // throws JSONException, which is only printed.
            if (Boolean.TRUE.equals(jsonObjectResponse.get("result"))) {
                CTVLogUtils.d(TAG, "SMS sent successfully!");
            } else {
                CTVLogUtils.e(TAG, "SMS sent failed: " + jsonObjectResponse.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()) {
            case SEND_SMS: {
                onGetSmsSuccess(response);
                break;
            }
        }
    }

    @Override
    public void onError(CTVResponseType ctvError, Throwable message) {
        switch (ctvError) {
            case SEND_SMS: {
                CTVLogUtils.e(TAG, "SMS sent failed. message: " + message.getMessage());
                break;
            }
        }
    }

    private void scheduleNextTimeShowPopup() {
        long currentTimeInSeconds = CTVTimeUtils.getCurrentLocalTime() / 1000;
        // With phoneInputDelayTime at 24, the stored value is now + 86400 seconds.
        long newTimeInSeconds = currentTimeInSeconds + TimeUnit.HOURS.toSeconds(phoneInputDelayTime());
        setPausedUserNextTimeShow(newTimeInSeconds);
    }

    private void scheduleNextTimeToEnterPhone() {
        long currentTimeInSeconds = CTVTimeUtils.getCurrentLocalTime() / 1000;
        long newTimeInSeconds = currentTimeInSeconds + TimeUnit.HOURS.toSeconds(phoneInputDelayTime());
        setEnterPhoneNextTimeShow(newTimeInSeconds);
    }

    public boolean isUserStatusIsDefaultDebt() {
        // Each status check also requires the restrictions flag from config, so a blocked status
        // alone returns false while restrictions are off.
        return (isRestrictedUserActivated() && mCurrentUserStatus == UserStatus.USER_DEFAULT_BLOCK);
    }

    public boolean isUserStatusIsFullyBlock() {
        return (isRestrictedUserActivated() && mCurrentUserStatus == UserStatus.USER_FULLY_BLOCKED);
    }

    public boolean isUserStatusIsPartiallyBlock() {
        return (isRestrictedUserActivated() && mCurrentUserStatus == UserStatus.USER_PARTIALLY_BLOCKED);
    }

    public void onRemindLaterClicked() {
        if (!isUserStatusIsPartiallyBlock()) {
            return;
        }
        // The count is increased with no cap here; isUserExceededMaxTries is what compares it with
        // the allowed number.
        int count = getRemindMeLaterCount();
        count += 1;
        setRemindMeLaterCount(count);

        long currentTimeInSeconds = CTVTimeUtils.getCurrentLocalTime() / 1000;
        // With remindMeLaterDelayTime at 2, the next popup is scheduled for now + 7200 seconds,
        // which onStartPlayChannel then checks.
        long newTimeInSeconds = currentTimeInSeconds + TimeUnit.HOURS.toSeconds(remindMeLaterDelayTime());
        setPausedUserNextTimeShow(newTimeInSeconds);

    }

    public boolean isUserExceededMaxTries() {
        int remindMeLater = getRemindMeLaterCount();
        int allowedTries = remindMeLaterAllowedTime();
        // With a count of 3 and 3 allowed, this returns true, since reaching the limit counts as
        // exceeding it.
        return (remindMeLater >= allowedTries);
    }

    private void notifyNeedToShowPopUp() {
        if (EventsBus.getInstance().hasListeners(EventType.DEBT_SHOW_POP_UP)) {
            EventsBus.getInstance().notifyEvent(EventType.DEBT_SHOW_POP_UP);
        }
    }

    public void updateUserStatus() {
        if (!KalturaSessionManager.getInstance().isLoggedIn()) {
            mCurrentUserStatus = UserStatus.NONE;
            return;
        }
        try {
            String userStatus = KalturaSessionManager.getInstance().getUserDetails().getSuspensionState();
            String suspensionIdResult = "";

            // For any state other than SUSPENDED the status becomes NONE, and the id stays empty,
            // so the profile matching below is skipped.
            if (TextUtils.equals(userStatus, "SUSPENDED")) {

                try {
                    // the suspension id is the third entry of the comma-separated role ids
                    String roleId = KalturaSessionManager.getInstance().getUserDetails().getRoleIds();
                    String[] roleIds = roleId.split(",");
                    // For "a,b,c" the id is "c". With fewer than three entries the index throws,
                    // the failure is only logged, and the id stays empty, leaving the status as it
                    // was.
                    suspensionIdResult = roleIds[2];
                } catch (Exception e) {
                    CTVLogUtils.d(TAG, "roleIds not found");
                }
            } else {
                mCurrentUserStatus = UserStatus.NONE;
            }

            // A null anywhere in this chain throws, and the outer catch resets the status to NONE.
            KSuspensionProfiles suspensionProfiles = KalturaSessionManager.getInstance().getServeByDeviceResponse().getParams().getSuspensionProfiles();

            if (!TextUtils.isEmpty(suspensionIdResult) && suspensionProfiles != null) {

                // The three checks run in order and a later match overwrites an earlier one, so if
                // the ids coincide, default wins over partial and partial wins over full. If
                // nothing matches, the status keeps its previous value.
                if (suspensionIdResult.equals(suspensionProfiles.getFullSuspensionId())) {
                    mCurrentUserStatus = UserStatus.USER_FULLY_BLOCKED;
                }

                if (suspensionIdResult.equals(suspensionProfiles.getPartialSuspensionId())) {
                    mCurrentUserStatus = UserStatus.USER_PARTIALLY_BLOCKED;
                }

                if (suspensionIdResult.equals(suspensionProfiles.getDefaultSuspensionId())) {
                    mCurrentUserStatus = UserStatus.USER_DEFAULT_BLOCK;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentUserStatus = UserStatus.NONE;
        }
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        CTVLogUtils.d(TAG, eventType.toString());
        // UPDATE_USER_DATA only starts a refetch; the status itself is recomputed when
        // KALTURA_FETCH_USER_DATA_COMPLETE arrives.
        switch (eventType) {
            case UPDATE_USER_DATA: {
                KDataManager.getInstance().fetchUpdatedUserData();
                break;
            }
            case KALTURA_FETCH_USER_DATA_COMPLETE: {
                updateUserStatus();
                break;
            }
        }
    }

    /**
     * NONE covers a logged-out user, a user who is not suspended, and any failure while reading
     * the session data.
     */
    public enum UserStatus {
        USER_PARTIALLY_BLOCKED,
        USER_FULLY_BLOCKED,
        USER_DEFAULT_BLOCK,
        NONE
    }

}
