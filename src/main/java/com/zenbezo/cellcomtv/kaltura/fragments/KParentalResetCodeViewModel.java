/*
 * Runs the reset-code request in two server steps and reports the outcome to the fragment through
 * mSuccessRequest. onConfirmDataPress starts profile authentication. An AUTHENTICATION_SUCCESS
 * event then triggers the PIN reset, and the Boolean carried by the PIN update event becomes the
 * final result. Any other authentication outcome is stored in mErrorFromServerAuthenticate and
 * reported as false. Event listeners are registered only between the view's resume and pause, so
 * events arriving while paused are not handled here.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.enums.CTVAuthenticateProfileResults;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;

public class KParentalResetCodeViewModel extends LLBaseViewModel<KParentalResetCodeModel> implements EventObserver {


    MutableLiveData<Boolean> mSuccessRequest = new MutableLiveData<>();
    /**
     * Last failing authentication result, read by the fragment to choose between the inline error
     * and the dialog. A payload that is not an authentication result is recorded as
     * AUTHENTICATION_REQUEST_ERROR.
     */
    CTVAuthenticateProfileResults mErrorFromServerAuthenticate;

    public KParentalResetCodeViewModel(Application application) {
        super(application);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        iniListeners();
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        removeListeners();
    }

    private void iniListeners() {
        EventsBus.getInstance().registerEvent(EventType.KALTURA_UPDATE_PIN_SUCCEED, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_AUTHENTICATE_PROFILE_SUCCEED, this);
    }

    private void removeListeners() {
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_UPDATE_PIN_SUCCEED, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_AUTHENTICATE_PROFILE_SUCCEED, this);
    }

    void onConfirmDataPress(String idNumber, String creditCardNumber) {
        getModel().authenticateProfile(idNumber, creditCardNumber);
    }

    void onDataEnteredVerified() {
        getModel().resetParentalCode();
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case KALTURA_AUTHENTICATE_PROFILE_SUCCEED:
                if (data instanceof CTVAuthenticateProfileResults && (CTVAuthenticateProfileResults) data == CTVAuthenticateProfileResults.AUTHENTICATION_SUCCESS) {
                    onDataEnteredVerified();
                } else {
                    if (data instanceof CTVAuthenticateProfileResults) {
                        mErrorFromServerAuthenticate = (CTVAuthenticateProfileResults) data;
                    } else {
                        mErrorFromServerAuthenticate = CTVAuthenticateProfileResults.AUTHENTICATION_REQUEST_ERROR;
                    }
                    // LiveData.setValue requires the main thread, so these events must be
                    // delivered on it.
                    mSuccessRequest.setValue(false);
                }
                break;
            case KALTURA_UPDATE_PIN_SUCCEED:
                // A payload that is not a Boolean posts nothing to mSuccessRequest.
                if (data instanceof Boolean) {
                    mSuccessRequest.setValue((Boolean) data);
                }
        }
    }
}
