package com.zenbezo.cellcomtvsdk.data;

import com.albroco.barebonesdigest.DigestAuthentication;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVAccount;
import com.zenbezo.cellcomtvsdk.models.CTVAccountResponse;
import com.zenbezo.cellcomtvsdk.models.CTVDevice;
import com.zenbezo.cellcomtvsdk.models.CTVEquipment;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVAddDeviceController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetAccountsController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetDevicesController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetEquipmentInformationListController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVRemoveDeviceController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVSetEquipmentInformationListController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVUserLoginController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manages the login session.
 */


public class CTVSessionManager implements ICTVResponse{

    private static final String TAG = CTVSessionManager.class.getSimpleName();
    /**
     * Set by checkDeviceList and by failures, and read in the GET_DEVICES branch to pick what to
     * do when this device is not in the list.
     */
    private CTVLoginState mCTVLoginState;

    /**
     * Callbacks for the login flow.
     */
    public interface SessionLoginCallback {

        /**
         * Called when login ended successfully.
         */
        void onLoginSuccess();

        /**
         * Called when login failed.
         * @param state the login fail state.
         */
        void onLoginFail(CTVLoginState state);

        /**
         * Called when a device removal request completes.
         * @param isDeviceRemoved true - device was removed.
         */
        void onDeviceRemoved(boolean isDeviceRemoved);
    }

    /**
     * For thread safety.
     */
    private static class LazyHolder {
        /**
         * The holder class is loaded only on the first getInstance() call, so the singleton is
         * created lazily and exactly once, with class initialization guarding it.
         */
        private static CTVSessionManager INSTANCE = new CTVSessionManager();
    }

    /**
     * Shared static state, cleared to null by resetAuth() at the start of every login and on every
     * failure.
     */
    public static DigestAuthentication mAuth;
    private boolean mInProgress = false;
    private boolean mIsLoggedIn = false;
    /**
     * Callbacks run in the order they were added. Null entries are skipped when notifying. Adding
     * the same listener twice makes it get each event twice.
     */
    private ArrayList<SessionLoginCallback> mSessionLoginCallbacks = new ArrayList<>();
    private String mUserName;
    private String mPassword;

    private CTVSessionManager() {
    }

    public static CTVSessionManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public void addSessionLoginCallback(SessionLoginCallback listener) {
        mSessionLoginCallbacks.add(listener);
    }

    public void removeSessionLoginCallback(SessionLoginCallback listener) {
        mSessionLoginCallbacks.remove(listener);
    }

    /**
     * Starts the login flow according to parameters.<br>
     * Does nothing if a login is already in progress.<br>
     * If fail will reset the auth and login flow is stopped.
     * @param userName user name.
     * @param password password.
     */
    public void login(String userName, String password) {

        // A second call during a running flow is ignored, and its credentials are dropped rather
        // than queued.
        if (!isInProgress()) {
            // Auth and cookies are cleared before the device lookup, so no earlier session's
            // cookies go along with the new credentials.
            resetAuth();
            mIsLoggedIn = false;
            mUserName = userName;
            mPassword = password;
            mInProgress = true;
            // The flow continues in onSuccess: devices, then optionally add device, then accounts,
            // user login, and get equipment. If DRM is missing it goes on to set equipment and
            // then get equipment again.
            getDevices(mUserName, mPassword);
        }
    }

    private void getDevices(String userName, String password) {
        CTVGetDevicesController getDevicesController = new CTVGetDevicesController(userName, password);
        getDevicesController.setListener(this);
        getDevicesController.start();
    }

    private void getAccounts() {
        CTVGetAccountsController getAccountsController = new CTVGetAccountsController();
        getAccountsController.setListener(this);
        getAccountsController.start();
    }

    private void userLogin(String accountID) {
        CTVUserLoginController loginController = new CTVUserLoginController(accountID);
        loginController.setListener(this);
        loginController.start();
    }

    private void getEquipmentInformationList(boolean getExtraRetry) {

        CTVGetEquipmentInformationListController getEquipmentController = new CTVGetEquipmentInformationListController();
        // Allows up to 2 retries with zero delay, per CTVRetryPolicy.create(2, 0). The extra flag
        // comes back in the response and tells a first read apart from the re-check after setting
        // equipment.
        getEquipmentController.setUsingRetry(true, CTVRetryPolicy.create(2, 0));
        getEquipmentController.setExtra(getExtraRetry);
        getEquipmentController.setListener(this);
        getEquipmentController.start();
    }

    private void setEquipmentInformationList(CTVEquipment equipment) {

        CTVSetEquipmentInformationListController setEquipmentInfoController = new CTVSetEquipmentInformationListController(equipment);
        setEquipmentInfoController.setListener(this);
        setEquipmentInfoController.start();
    }

    private void addDevice() {

        CTVAddDeviceController addDeviceController = new CTVAddDeviceController(mUserName, mPassword);
        addDeviceController.setListener(this);
        addDeviceController.start();
    }

    /**
     * Removes the given device.
     * @param device Device to remove.
     */
    public void removeDevice(CTVDevice device) {

        CTVRemoveDeviceController removeDeviceController;

        // Once logged in, the stored credential is used. Otherwise the names from the last login()
        // call are used, and auth is cleared first.
        if (mIsLoggedIn) {
            removeDeviceController = new CTVRemoveDeviceController(device, CTVCredential.getInstance().getUserName(), CTVCredential.getInstance().getPassword());
        } else {
            resetAuth();
            removeDeviceController = new CTVRemoveDeviceController(device, mUserName, mPassword);
        }

        removeDeviceController.setListener(this);
        removeDeviceController.start();
    }

    /**
     * Each response type moves the login chain one step forward. A failure ends it through
     * onLoginFail, which clears mInProgress.
     */
    @Override
    public void onSuccess(CTVResponse response) {

        switch (response.getResponseType()) {
            case GET_DEVICES:

                // checkDeviceList also sets mCTVLoginState, which the branches below depend on
                // when it returns null.
                CTVDevice deviceToLoginWith = checkDeviceList((List<CTVDevice>) response.getResponse());

                if (deviceToLoginWith != null) { // if device is in list
                    CTVCookieManager.getInstance().setDeviceID(deviceToLoginWith.getDeviceId());
                    CTVCredential.getInstance().setDevice(deviceToLoginWith);
                    getAccounts();
                } else { // if device is not in list

                    if (mCTVLoginState == CTVLoginState.deviceNotAdded) {    // the device can be added automatically to the list

                        // Credentials that are still valid but whose device is missing count as a
                        // failed silent login. The credential is reset instead of adding the
                        // device again.
                        if (CTVCredential.getInstance().isCredentialValid()) { // if credential is valid from previous installation and the device is fresh we don't want the user to add the device if it has been removed.
                            CTVCredential.getInstance().resetCredential();
                            onLoginFail(CTVLoginState.silentLogInFailDeviceNotFound);
                        } else {
                            resetAuth();
                            addDevice();
                        }
                    } else if (mCTVLoginState == CTVLoginState.deviceManagementNeeded) { // the device list has reached the MAX list, before we login to the user, he needs to remove manually a device from the list.

                        // There is no else here, so listeners may get
                        // silentLogInFailDeviceNotFound followed by deviceManagementNeeded.
                        if (CTVCredential.getInstance().isCredentialValid()) { // if credential is valid from previous installation and the device is fresh we don't want the user to add the device if it has been removed.
                            CTVCredential.getInstance().resetCredential();
                            onLoginFail(CTVLoginState.silentLogInFailDeviceNotFound);
                        }

                        onLoginFail(CTVLoginState.deviceManagementNeeded);
                    } else {
                        onLoginFail(CTVLoginState.deviceMaxEquipmentReqched); // the number of managed devices has reached the max
                    }
                }

                break;

            case GET_ACCOUNTS:
                CTVAccountResponse responseObj = (CTVAccountResponse) response.getResponse();
                if (responseObj != null && !responseObj.getAcounts().isEmpty()) {
                    // Only the first account is used. An empty account list reaches
                    // accountsListError.
                    CTVAccount tagAccount = responseObj.getAcounts().get(0);
                    CTVSharedPrefsManager.getInstance().setAccountInfo(tagAccount);
                    userLogin(tagAccount.getId());
                } else {
                    onLoginFail(CTVLoginState.accountsListError);
                }

                break;

            case USER_LOGIN:
                // Credentials are saved only after the server accepts the user login.
                CTVCredential.getInstance().setUserInfo(mUserName, mPassword);
                getEquipmentInformationList(false);
                break;

            case GET_EQUIPMET_INFORMATION_LIST:

                List<CTVEquipment> equipmentList = (List<CTVEquipment>) response.getResponse();

                if (equipmentList != null && equipmentList.size() > 0) {

                    CTVEquipment equipment = equipmentList.get(0);

                    if (!isEquipmentProvisionedWithDRM(equipment)) {

                        // A false value means this is the first read, so a set is attempted. A
                        // true value means the set already happened and DRM is still missing,
                        // which ends the flow.
                        boolean extra = (boolean)response.getExtra();

                        if (extra) {
                            mCTVLoginState = CTVLoginState.getDRMObjectFailed;
                            onLoginFail(mCTVLoginState);
                        } else {
                            setEquipmentInformationList(equipment);
                        }
                    } else {
                        CTVSharedPrefsManager.getInstance().setEquipment(equipment);
                        onLoginSuccess(); // gets here when Equipment is provisioned with DRM
                    }
                } else {
                    mCTVLoginState = CTVLoginState.getEquipmentObjectFailed;
                    onLoginFail(mCTVLoginState);
                }
                break;

            case SET_EQUIPMET_INFORMATION_LIST:
                equipmentList = (List<CTVEquipment>) response.getResponse();
                // The set response itself is checked first. On success the equipment is read again
                // with extra=true so that only one set attempt is ever made.
                if (!isEquipmentProvisionedWithDRM(equipmentList.get(0))) {
                    mCTVLoginState = CTVLoginState.setDRMObjectFailed;
                    onLoginFail(mCTVLoginState);
                } else {
                    getEquipmentInformationList(true);
                }
                break;

            case ADD_DEVICE:

                CTVDevice device = (CTVDevice) response.getResponse();

                if (device != null) { // device was added
                    CTVCookieManager.getInstance().setDeviceID(device.getDeviceId());
                    CTVCredential.getInstance().setDevice(device);
                    getAccounts();
                } else { // failed to add device to the list
                    onLoginFail(CTVLoginState.addDeviceError);
                }

                break;

            case REMOVE_DEVICE:
                onDeviceRemoved(true);
                break;

        }
    }

    /**
     * Every error except REMOVE_DEVICE records a state and ends the login. A REMOVE_DEVICE error
     * only reports the failed removal.
     */
    @Override
    public void onError(CTVResponseType responseType, Throwable error) {
        switch (responseType) {
            case USER_LOGIN:
                mCTVLoginState = CTVLoginState.loginError;
                break;

            case GET_EQUIPMET_INFORMATION_LIST:
                mCTVLoginState = CTVLoginState.getDRMObjectFailed;
                break;

            case SET_EQUIPMET_INFORMATION_LIST:
                mCTVLoginState = CTVLoginState.setDRMObjectFailed;
                break;

            case ADD_DEVICE:
                mCTVLoginState = CTVLoginState.addDeviceError;
                break;

            case REMOVE_DEVICE:
                onDeviceRemoved(false);
                return;

            default:
                mCTVLoginState = CTVLoginState.couldNotConnectToTheServer;
                break;
        }

        onLoginFail(mCTVLoginState);
    }

    private CTVDevice checkDeviceList(List<CTVDevice> devices) {

        CTVDevice deviceToLoginWith = null;
        int numOfManagedDevices = 0;

        // loop over devices in the list and check if the device is in the list
        for (CTVDevice device : devices) {
            // The match is by client id. Managed devices are counted only up to the match, but the
            // count matters only when there is no match, and then the whole list is scanned.
            if (device.getClientId().equals(CTVCredential.getInstance().getClientID())) {
                deviceToLoginWith = device;
                break;
            }

            // if device is not in list, counts the number of managed devices
            if (device.isManaged()) {
                numOfManagedDevices++;
            }
        }

        if (deviceToLoginWith != null) {
            return deviceToLoginWith;
        }

        mCTVLoginState = CTVLoginState.deviceNotAdded;

        // With a maximum of 5 and a list of 5, the state becomes deviceManagementNeeded. If all 5
        // are managed it becomes deviceMaxEquipmentReqched. With fewer than 5 it stays
        // deviceNotAdded.
        if (devices.size() >= CellcomTvSDK.getServerConfiguration().getMaxEquipments()) {
            mCTVLoginState = CTVLoginState.deviceManagementNeeded;

            if (numOfManagedDevices >= CellcomTvSDK.getServerConfiguration().getMaxEquipments()) {
                mCTVLoginState = CTVLoginState.deviceMaxEquipmentReqched;
            }
        }

        return deviceToLoginWith;
    }

    private boolean isEquipmentProvisionedWithDRM(CTVEquipment equipment) {

        // A status of null would throw here, because equals is called on the status value.
        if (equipment.getServerMap().getCaCsEquipmentStatus().equals("PROVISIONED_WITH_ASSIGNED_DRM_SYSTEM")) {
            return true;
        } else {
            return false;
        }
    }

    private void onLoginSuccess() {
        mInProgress = false;
        mIsLoggedIn = true;
        // The user's preferences (parental PIN and level among them) are kept once logged in.
        CTVPreferencesManager.getInstance().loadPreferences();

        for (SessionLoginCallback listener : mSessionLoginCallbacks) {
            if (listener != null) {
                listener.onLoginSuccess();
            }
        }
    }

    private void onLoginFail(CTVLoginState state) {
        mInProgress = false;
        mIsLoggedIn = false;
        // Every failure clears auth, so the next login starts with no cookies.
        resetAuth();

        for (SessionLoginCallback listener : mSessionLoginCallbacks) {
            if (listener != null) {
                listener.onLoginFail(state);
            }
        }
    }

    private void onDeviceRemoved(boolean isDeviceRemoved) {
        for (SessionLoginCallback listener : mSessionLoginCallbacks) {
            if (listener != null) {
                listener.onDeviceRemoved(isDeviceRemoved);
            }
        }
    }

    /**
     * Clears the auth cookies and nullifies the DigestAuthentication.
     */
    public void resetAuth() {
        CTVCookieManager.getInstance().clearCookies();
        mAuth = null;
    }

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }
}
