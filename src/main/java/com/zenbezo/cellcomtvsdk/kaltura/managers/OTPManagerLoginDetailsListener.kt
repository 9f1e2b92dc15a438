/*
 * Handles the reply to the login-detail request of the OTP flow. It ends in one of three ways: a
 * direct login through the OTPManager, an event on the bus under OTP_STEP_TWO_SEND carrying either
 * the product list or an error identification, or a general error recorded on the manager. A
 * single flag, cleared by each successful branch, decides whether the error path runs last. The
 * listener keeps no state of its own and shares only the manager and the bus singleton.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType
import com.zenbezo.cellcomtvsdk.event_bus.EventType
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginDetailResult
import com.zenbezo.cellcomtvsdk.network.CTVResponse

/**
 * Callback for the second OTP step: a login detail result with at least one product counts as
 * success, and so does a timeout return code; anything else reports a general error.
 */
class OTPManagerLoginDetailsListener internal constructor(private val otpManager: OTPManager) : ICTVResponse<Any> {
    override fun onSuccess(result: CTVResponse<Any>?) {
        // Starts as an error and is cleared only by a non-empty product list or the timeout code,
        // so a null result, another response type or an empty list all end in the general error.
        var hasErrorOccurred = true
        result?.let {
            if(it.response is LoginDetailResult)
            {
                val loginDetailResult = it.response as LoginDetailResult
                // Each nested let rebinds it: from here it is the body, and inside the next let it
                // is the product list, which is what the bus and loginSelectedUser receive.
                loginDetailResult.body?.let {
                    val loginDataList = it.tvCredentials?.loginData?.productList
                    loginDataList?.let {
                        if (!it.isEmpty()) {
                            hasErrorOccurred = false
                            // More than one product means the user must choose, so the whole list
                            // goes out on the bus; with exactly one it logs in directly with that
                            // entry.
                            if (it.size > 1) {
                                //move to select subscriber
                                if (EventsBus.getInstance().hasListeners(EventType.OTP_STEP_TWO_SEND)) {
                                    // If nobody listens, the list is dropped, and since the flag
                                    // is already cleared no error follows either.
                                    EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, it)
                                }
                            } else {
                                // The size is exactly 1 here, so index 0 is the only product.
                                otpManager.loginSelectedUser(it[0])
                            }
                        }
                    }
                }
                val header = loginDetailResult.header
                // This check runs even after a product list was handled, so a response with both
                // products and the timeout code produces both outcomes.
                header?.let {
                    // A missing header or return code leaves the flag as the product branch left
                    // it.
                    it.returnCode?.let {
                        if (it == otpManager.ERROR_CODE_OTP_TIMEOUT) {
                            hasErrorOccurred = false
                            // The timeout code itself is recorded as the EPA error, tagged with
                            // the details step, before the bus is told.
                            otpManager.setEPAError(it, OTPManager.RequestOTP.STEP_DETAILS)

                            // Unlike the other notifications, this one is sent without first
                            // checking for listeners.
                            EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, OTPManager.ErrorIdentification.MAX_TIMEOUT_ERROR)
                        }
                    }
                }
            }
        }
        if (hasErrorOccurred) {
            // The error is recorded on the manager even when no listener is registered; only the
            // bus notification depends on one.
            otpManager.setEPAError(otpManager.GENERAL_ERROR, OTPManager.RequestOTP.STEP_DETAILS)
            if (EventsBus.getInstance().hasListeners(EventType.OTP_STEP_TWO_SEND)) {
                EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, OTPManager.ErrorIdentification.GENERAL_ERROR)
            }
        }
    }

    /**
     * Any transport failure is reported as a general error, but unlike onSuccess no EPA error is
     * recorded here.
     */
    override fun onError(responseType: CTVResponseType?, t: Throwable?) {
        //as there was a problem with the OTP send and loading there is an error
        if (EventsBus.getInstance().hasListeners(EventType.OTP_STEP_TWO_SEND)) {
            // Both responseType and t are ignored, so every kind of failure maps to the same
            // GENERAL_ERROR identification.
            EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, OTPManager.ErrorIdentification.GENERAL_ERROR)
        }
    }

}
