/*
 * Holds the state of the device removal screen and publishes it to the fragment through
 * package-visible LiveData fields. It receives row callbacks from KRemoveDevicesAdapter and
 * results from the event bus, and it starts list loads and removals through KalturaSessionManager.
 * Removing the device the app runs on is remembered so that a success result restarts the app
 * instead of refreshing the list.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.remove_devices;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtv.kaltura.adapters.KRemoveDevicesAdapter;
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

public class KRemoveDevicesViewModel extends LLBaseViewModel<KRemoveDevicesModel> implements KRemoveDevicesAdapter.KRemoveItemCallback, EventObserver {

    private boolean mFromLogin;

    MutableLiveData<Boolean> shouldResetApp = new MutableLiveData<>();
    MutableLiveData<Boolean> deleteSelected = new MutableLiveData<>();
    MutableLiveData<Boolean> removeDevicesProgress = new MutableLiveData<>();
    MutableLiveData<List<KalturaDevice>> listDevices = new MutableLiveData<>();
    MutableLiveData<Boolean> deviceRemoved = new MutableLiveData<>();
    MutableLiveData<Boolean> showPopUpError = new MutableLiveData<>();

    /**
     * Adapter position of the row whose remove icon was last selected; read by the fragment when
     * deleteSelected becomes true.
     */
    private int selectedDevicePosition;

    /**
     * Set once this device's own entry is removed; it is not reset here.
     */
    private boolean mShouldResetApp = false;

    public KRemoveDevicesViewModel(Application application) {
        super(application);
    }

    @Override
    public void onViewBind() {
        super.onViewBind();
    }

    public void getDevices(boolean isFromLogin) {
        mFromLogin = isFromLogin;
        // From login, the devices already cached in the session are shown at once; otherwise a
        // server request is started and its result comes back as a KALTURA_DEVICE_LIST event.
        if (isFromLogin) {
            setDevicesToFragment(KalturaSessionManager.getInstance().getDevices());
        } else {
            KalturaSessionManager.getInstance().getListDevices(true);
        }
    }

    @Override
    public void onDeleteConfirmed(KalturaDevice item) {
        // The removed device is compared by UDID with this installation's unique ID to decide
        // whether the app must restart after the removal.
        if (TextUtils.equals(CTVSharedPrefsManager.getInstance().getUserUniqueID(), item.getUdid())) {
            FireBaseAnalyticsManager.getInstance().setSettingRemoveDeviceEvent(true);
            mShouldResetApp = true;
        } else {
            FireBaseAnalyticsManager.getInstance().setSettingRemoveDeviceEvent(false);
        }

        KalturaSessionManager.getInstance().removeDevice(item.getUdid());
        removeDevicesProgress.setValue(true);
    }

    @Override
    public void onXSelected(int position) {
        selectedDevicePosition = position;
        // The position is stored before the value is set, because the fragment's observer reads it
        // during setValue.
        deleteSelected.setValue(true);
    }

    public int getSelectedDevicePosition() {
        return selectedDevicePosition;
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case KALTURA_REMOVE_DEVICE:
                // Removing this device ends here with a restart request; the list is neither
                // refreshed nor is deviceRemoved sent.
                if(mShouldResetApp) {
                    shouldResetApp.setValue(mShouldResetApp);
                    return;
                }

                deviceRemoved.setValue(true);
                // Progress stays shown until the refreshed list arrives, since
                // setDevicesToFragment hides it.
                getDevices(false);
                break;

            // After flagging the error, progress ends and the shown device list is kept as is.
            case KALTURA_REMOVE_DEVICE_ERROR:
                showPopUpError.setValue(true);
                removeDevicesProgress.setValue(false);
                break;

            case KALTURA_DEVICE_LIST:
                ArrayList<KalturaDevice> listData = new ArrayList<>();
                // The data is used only if it is a non-empty ArrayList whose first item is a
                // KalturaDevice; anything else, such as null or an empty list, shows an empty
                // list.
                if (data instanceof ArrayList && !((ArrayList)data).isEmpty() && ((ArrayList)data).get(0) instanceof KalturaDevice) {
                    listData = (ArrayList<KalturaDevice>) data;
                }
                setDevicesToFragment(listData);
                break;
        }
    }

    public boolean onBackPressed() {
        // Consumes back only while a confirmation is open; setting false makes the fragment hide
        // the confirm button and restore focus.
        if((deleteSelected.getValue() != null) && (deleteSelected.getValue())) {
            deleteSelected.setValue(false);
            return true;
        }
        return false;
    }

    public void setDevicesToFragment(ArrayList<KalturaDevice> devices) {
        // Each list delivery also ends the progress indicator.
        listDevices.setValue(devices);
        removeDevicesProgress.setValue(false);
    }
}
