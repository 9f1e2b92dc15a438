/*
 * Starts a login and turns the session manager's login events into OTP silent-login success or
 * failure events for other listeners. validateCredentials starts the login through
 * KalturaSessionManager, then registers this singleton for four events. onEvent maps each event to
 * an OTP event and unregisters listeners as the flows end. Each OTP event is sent only when it has
 * listeners.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class SilentLoginManager implements EventObserver {
    private static final String TAG = SilentLoginManager.class.getSimpleName();

    public static SilentLoginManager getInstance() {
        return SilentLoginManager.LazyHolder.INSTANCE;
    }


    /**
     * The login starts before the listeners are registered, and each call registers the four
     * events again.
     */
    public void validateCredentials(String userName, String password) {
        KalturaSessionManager.getInstance().login(userName, password, true);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_INITIATION_FLOW_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.REMOVE_DEVICE_NEEDED, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_LOGIN_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_TOC_REQUIRED, this);

    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        CTVLogUtils.d(TAG, "onEvent: " + eventType);

        switch (eventType) {
            case KALTURA_INITIATION_FLOW_COMPLETE:
                // Completion of the flow unregisters the login, flow-complete and terms listeners.
                EventsBus.getInstance().unregisterEvent(EventType.KALTURA_LOGIN_COMPLETE, this);
                EventsBus.getInstance().unregisterEvent(EventType.KALTURA_INITIATION_FLOW_COMPLETE, this);
                EventsBus.getInstance().unregisterEvent(EventType.KALTURA_TOC_REQUIRED, this);
                // A CTVLoginState payload means failure and is forwarded as it is; any other
                // payload, null included, reports success. REMOVE_DEVICE_NEEDED stays registered
                // here.
                if (data instanceof CTVLoginState) {
                    if (EventsBus.getInstance().hasListeners(EventType.OTP_SILENT_LOGIN_FAILED)) {
                        EventsBus.getInstance().notifyEvent(EventType.OTP_SILENT_LOGIN_FAILED, data);
                    }
                } else {
                    if (EventsBus.getInstance().hasListeners(EventType.OTP_SILENT_LOGIN_SUCCESS)) {
                        EventsBus.getInstance().notifyEvent(EventType.OTP_SILENT_LOGIN_SUCCESS);
                    }
                }
                break;
            // The terms listener is not removed here, so it keeps forwarding until the flow
            // completes.
            case KALTURA_TOC_REQUIRED:
                if (EventsBus.getInstance().hasListeners(EventType.OTP_TOC_REQUIRED)) {
                    EventsBus.getInstance().notifyEvent(EventType.OTP_TOC_REQUIRED);
                }
                break;
            case KALTURA_LOGIN_COMPLETE:
                EventsBus.getInstance().unregisterEvent(EventType.KALTURA_LOGIN_COMPLETE, this);
                // The payload's text is compared with 2015: a match stores the current time as the
                // blocked-user timestamp and reports insideLock, and any other value reports
                // loginError.
                if(TextUtils.equals(data.toString(), "2015")){
                    CTVSharedPrefsManager.getInstance().setBlockedUserTimestamp(System.currentTimeMillis());

                    if (EventsBus.getInstance().hasListeners(EventType.OTP_SILENT_LOGIN_FAILED)) {
                        EventsBus.getInstance().notifyEvent(EventType.OTP_SILENT_LOGIN_FAILED, CTVLoginState.insideLock);
                    }
                }else{
                    if (EventsBus.getInstance().hasListeners(EventType.OTP_SILENT_LOGIN_FAILED)) {
                        EventsBus.getInstance().notifyEvent(EventType.OTP_SILENT_LOGIN_FAILED, CTVLoginState.loginError);
                    }
                }
                break;
            case REMOVE_DEVICE_NEEDED:
                // Removes only its own listener and reports that device management is needed.
                EventsBus.getInstance().unregisterEvent(EventType.REMOVE_DEVICE_NEEDED, this);
                if (EventsBus.getInstance().hasListeners(EventType.OTP_SILENT_LOGIN_FAILED)) {
                    EventsBus.getInstance().notifyEvent(EventType.OTP_SILENT_LOGIN_FAILED, CTVLoginState.kalturaDeviceManagmentNeeded);
                }
                break;

        }
    }

    /**
     * Holds the single instance, built when getInstance first loads this class.
     */
    private static class LazyHolder {
        private static SilentLoginManager INSTANCE = new SilentLoginManager();
    }
}
