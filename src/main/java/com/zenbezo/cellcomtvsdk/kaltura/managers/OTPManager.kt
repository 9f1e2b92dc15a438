/*
 * Runs a two-step one-time-password login and reports each outcome on the event bus and to an
 * error-report endpoint. sendOtpStep1 sends the ID and phone numbers, and its result or an
 * ErrorIdentification value goes out on OTP_STEP_ONE_SEND. sendOtpStep2 sends the code with the
 * GUID it was given. A returned access token starts a LoginDetailsController, and a failure is
 * mapped to an ErrorIdentification on OTP_STEP_TWO_SEND. Return codes pass through setEPAError,
 * which maps each one to a cause string, and sendEPAError builds the report URL from config.
 * sendSMS and the loginSelectedUser overloads are separate entry points that share only the event
 * bus and the TAG.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType
import com.zenbezo.cellcomtvsdk.event_bus.EventType
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.LoginStep1RequestBody
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.LoginStep2RequestBody
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginProduct
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginStep1Result
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginStep2Result
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KSendSMSController
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.LoginDetailsController
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.LoginStep1Controller
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.LoginStep2Controller
import com.zenbezo.cellcomtvsdk.network.CTVResponse
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager

import org.json.JSONException
import org.json.JSONObject

class OTPManager {

    /**
     * Return codes are compared as strings with header.returnCode, and sendEPAError turns them
     * into an Int for the report, so each one must stay numeric.
     */
    val ERROR_CODE_OTP_ID_NUMBER_NOT_EXIST = "38"    // error for step1 - identification
    val ERROR_CODE_OTP_TELEPHONE_NOT_EXIST = "49"    // error for step1 - identification
    val ERROR_CODE_OTP_MAX_TRYING = "1002"           // error for step2
    val ERROR_CODE_OTP_EXPIRED = "1003"              // error for step2
    val ERROR_CODE_OTP_VALIDATED = "1004"            // error for step2
    val ERROR_CODE_OTP_WRONG = "1005"                // error for step2
    val ERROR_CODE_OTP_NOT_EXIST = "1006"            // error for step2
    /**
     * In this file it is read only by setEPAError, which reports it with the cause "Unauthorized".
     */
    val ERROR_CODE_OTP_TIMEOUT = "401"
    /**
     * Used both as a return code and as the code sent to the report when a failure has no specific
     * mapping, such as step-two code 1002.
     */
    val GENERAL_ERROR = "99"                         // general error for each request

    /**
     * The class's simple name, used as the log tag by sendSMS.
     */
    val TAG = OTPManager::class.simpleName

    /**
     * Chooses which config key ("step1", "step2" or "step3") sendEPAError appends to the "base"
     * URL.
     */
    enum class RequestOTP {
        STEP_ONE,
        STEP_TWO,
        STEP_DETAILS
    }

    /**
     * A Kotlin object is initialised on first access, so INSTANCE is created the first time
     * LazyHolder is touched and is then reused.
     */
    private object LazyHolder {
        val INSTANCE = OTPManager()
    }

    /**
     * Set only by loginSelectedUser(LoginProduct); the String overload leaves these fields
     * unchanged.
     */
    var username: String? = null
    var password: String? = null

    /**
     * Values sent as the event payload on OTP_STEP_ONE_SEND and OTP_STEP_TWO_SEND when a request
     * fails.
     */
    enum class ErrorIdentification {
        IDENTIFICATION_ERROR,
        CODE_INCORRECT_ERROR,
        MAX_TIMEOUT_ERROR,
        MAX_CODE_SEND_ERROR,
        GENERAL_ERROR
    }

    fun sendOtpStep1(idNumber: String, phoneNumber: String, isVoice: Boolean = false) {
        // When no unique ID is stored, an empty string is sent in the request body.
        val uniqueID: String = CTVSharedPrefsManager.getInstance().userUniqueID ?: ""
        val otpClientID = KCustomConfigManager.getInstance().otpClientID

        val reqBody = LoginStep1RequestBody(
            otpClientID,
            "CREDENTIALS",
            "TV_CREDENTIALS",
            idNumber,
            phoneNumber,
            uniqueID,
            isVoice
        )

        val loginStep1Controller = LoginStep1Controller(reqBody)

        // The listener is attached before start() in every request method here, so the callback
        // has a receiver when the response arrives.
        loginStep1Controller.setListener(object : ICTVResponse<Any> {
            override fun onSuccess(result: CTVResponse<Any>?) {
                // When nothing listens for OTP_STEP_ONE_SEND, the whole result is dropped,
                // including any report to the error endpoint.
                if (EventsBus.getInstance().hasListeners(EventType.OTP_STEP_ONE_SEND)) {
                    var sentSuccessfully = false
                    if (result?.response is LoginStep1Result) {
                        val loginStep1Result = result.response as LoginStep1Result
                        // A success needs both a body and a ticketId; the whole LoginStep1Result
                        // is the event payload.
                        if (loginStep1Result.body != null && loginStep1Result.body?.ticketId != null) {
                            sentSuccessfully = true
                            EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_ONE_SEND, loginStep1Result)
                        }
                       // else error
                        loginStep1Result.header?.let { headerResult ->
                            headerResult.returnCode?.let { returnCodeResult ->
                                if(returnCodeResult == ERROR_CODE_OTP_ID_NUMBER_NOT_EXIST || returnCodeResult == ERROR_CODE_OTP_TELEPHONE_NOT_EXIST) {
                                    // Only codes 38 and 49 get this path. Setting the flag stops
                                    // the general error below from firing, so the listener gets
                                    // IDENTIFICATION_ERROR alone.
                                    setEPAError(returnCodeResult, RequestOTP.STEP_ONE)
                                    sentSuccessfully = true
                                    EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_ONE_SEND, ErrorIdentification.IDENTIFICATION_ERROR)
                                }
                            }
                        }
                    }

                    // Reached when the response is not a LoginStep1Result, or when it has no
                    // ticketId and no code 38 or 49. Such a case is reported as code 99.
                    if(!sentSuccessfully) {
                        setEPAError(GENERAL_ERROR, RequestOTP.STEP_ONE)
                        EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_ONE_SEND, ErrorIdentification.GENERAL_ERROR)
                    }
                }
            }

            // A failed transport only sends GENERAL_ERROR on the bus; no report goes to the error
            // endpoint.
            override fun onError(responseType: CTVResponseType?, t: Throwable?) {
                if (EventsBus.getInstance().hasListeners(EventType.OTP_STEP_ONE_SEND)) {
                    EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_ONE_SEND, ErrorIdentification.GENERAL_ERROR)
                }
            }
        })

        loginStep1Controller.start()

    }

    fun sendOtpStep2(idNumber: String, phoneNumber: String, otpCode: String, otpGuid: String) {
        val uniqueID: String = CTVSharedPrefsManager.getInstance().userUniqueID ?: ""
        val otpClientID = KCustomConfigManager.getInstance().otpClientID
        // Unlike step one, step two also sends the client secret, together with the user's code
        // and the GUID.
        val otpClientSecret = KCustomConfigManager.getInstance().otpClientSecret

        val reqBody = LoginStep2RequestBody(
            otpClientID,
            "CREDENTIALS",
            "TV_CREDENTIALS",
            idNumber,
            phoneNumber,
            uniqueID,
            otpClientSecret,
            otpCode,
            otpGuid
        )

        val loginStep2Controller = LoginStep2Controller(reqBody)

        loginStep2Controller.setListener(object : ICTVResponse<Any> {
            override fun onSuccess(result: CTVResponse<Any>?) {
                // A null result does nothing: no event is sent and no report is made.
                if (result != null) {
                    var error = false
                    if (result.response is LoginStep2Result) {
                        val loginStep2Result = result.response as LoginStep2Result
                        if (loginStep2Result.body?.access_token != null) {
                            // The token starts a login-details request, and an
                            // OTPManagerLoginDetailsListener holding this manager takes over from
                            // there. No OTP_STEP_TWO_SEND event is sent on this path.
                            val loginDetailsController =
                                loginStep2Result.body?.access_token?.let { LoginDetailsController(it) }

                            loginDetailsController?.setListener(OTPManagerLoginDetailsListener(this@OTPManager))

                            // The validated code 1004 is reported before the details request
                            // starts, so the report does not depend on how that request ends.
                            setEPAError(ERROR_CODE_OTP_VALIDATED, RequestOTP.STEP_TWO)
                            loginDetailsController?.start()
                        }
                        else {
                            // error
                            error = true
                            // A missing header or returnCode sends no event and no report. All the
                            // branches below, reports included, also run only when something
                            // listens for OTP_STEP_TWO_SEND.
                            loginStep2Result.header?.let { headerResult ->
                                headerResult.returnCode?.let { returnCodeResult ->
                                    if (EventsBus.getInstance().hasListeners(EventType.OTP_STEP_TWO_SEND)) {
                                        if(returnCodeResult == ERROR_CODE_OTP_MAX_TRYING) {
                                            EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, ErrorIdentification.MAX_CODE_SEND_ERROR)
                                            error = false
                                        }
                                        else if(returnCodeResult == ERROR_CODE_OTP_EXPIRED) {
                                            EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, ErrorIdentification.MAX_TIMEOUT_ERROR)
                                            error = false
                                        }
                                        else if(returnCodeResult == ERROR_CODE_OTP_WRONG) {
                                            EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, ErrorIdentification.CODE_INCORRECT_ERROR)
                                            error = false
                                        }

                                        // Codes other than 1002, 1003 and 1005 keep the flag set;
                                        // for example, 1006 sends GENERAL_ERROR on the bus.
                                        if(error){
                                            EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, ErrorIdentification.GENERAL_ERROR)
                                        }

                                        // Only 1003, 1005 and 1006 are reported with their own
                                        // code. For example, 1005 becomes cause "OTP_WRONG", while
                                        // 1002 or an unknown code such as 77 is reported as 99
                                        // "GENERAL_ERROR".
                                        if(returnCodeResult == ERROR_CODE_OTP_EXPIRED || returnCodeResult == ERROR_CODE_OTP_WRONG || returnCodeResult == ERROR_CODE_OTP_NOT_EXIST ) {
                                            setEPAError(returnCodeResult, RequestOTP.STEP_TWO)
                                        }
                                        else {
                                            setEPAError(GENERAL_ERROR, RequestOTP.STEP_TWO)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onError(responseType: CTVResponseType?, t: Throwable?) {
                if (EventsBus.getInstance().hasListeners(EventType.OTP_STEP_TWO_SEND)) {
                    EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, ErrorIdentification.GENERAL_ERROR)
                }
            }
        })

        loginStep2Controller.start()

    }


    /**
     * Builds two fixed LoginProduct entries, so the size check below always takes the list branch.
     */
    fun testLoginWithMock() {
        val loginProducts = arrayListOf<LoginProduct>()
        val loginProduct = LoginProduct("sdjebjhdbfchdb",
                "user1@mail.example",
                "03052020",
                "user2@mail.example",
                "alex",
                "bla",
                "765",
                "646436346")
        loginProducts.add(loginProduct)

        val loginProduct2 = LoginProduct("sdjebjhdbfchdb",
                "user1@mail.example",
                "02334750",
                "user1@mail.example",
                "alex",
                "bla",
                "765",
                "646436346")
        loginProducts.add(loginProduct2)

        if(loginProducts.isNotEmpty()){
            // More than one product goes to the listener as the list, so a user can pick one. A
            // single product is logged in at once.
            if(loginProducts.size > 1) {
                if (EventsBus.getInstance().hasListeners(EventType.OTP_STEP_TWO_SEND)) {
                    EventsBus.getInstance().notifyEvent(EventType.OTP_STEP_TWO_SEND, loginProducts)
                }
            }
            else {
                loginSelectedUser(loginProducts[0])
            }
        }
    }


    // first time login with selected user
    fun loginSelectedUser(loginProduct: LoginProduct) {
        // Keeps the chosen credentials on this manager before they are passed to the silent-login
        // check.
        username = loginProduct.userName
        password = loginProduct.password

        SilentLoginManager.getInstance().validateCredentials(username, password)

    }


    /**
     * Passes the credentials straight on without storing them in the username and password fields.
     */
    fun loginSelectedUser(username: String, password: String) {
        SilentLoginManager.getInstance().validateCredentials(username, password)
    }


    fun sendSMS(phoneNumber: String, smsType: Int) {

        val sendSMSController = KSendSMSController(phoneNumber, smsType)
        // The phone number rides along as the controller's extra, so onSuccess can read it back
        // from result.extra.
        sendSMSController.setExtra(phoneNumber)
        sendSMSController.setListener(object : ICTVResponse<Any> {
            override fun onSuccess(result: CTVResponse<Any>?) {
                result?.let {
                   // The response is cast straight to String; the success check below then reads
                   // it as JSON.
                   val response =  it.response as String
                    try {
                        val json: JSONObject = JSONObject(response)
                        // Only a Boolean true under "result" counts as sent; a
                        // missing key throws JSONException, which is only printed.
                        if(json.get("result") == true) {
                            CTVLogUtils.d(TAG, "SMS sent successfully!")
                            // The number sent on OTP_PURCHASE_SMS_SEND comes from the echoed
                            // extra, not from the captured parameter, and is sent only if it is a
                            // String.
                            val phoneNum = result.extra
                            if(phoneNum is String) {
                                phoneNum.let {
                                    if (EventsBus.getInstance().hasListeners(EventType.OTP_PURCHASE_SMS_SEND)) {
                                        EventsBus.getInstance().notifyEvent(EventType.OTP_PURCHASE_SMS_SEND, phoneNum)
                                    }
                                }
                            }
                        }
                        else {
                            // A false or non-Boolean "result" only logs the JSON; no event is
                            // sent, so listeners get no failure notice.
                            CTVLogUtils.e(TAG, "SMS sent failed: $json")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onError(responseType: CTVResponseType?, t: Throwable?) {
                // Transport failures are only logged; no event goes to listeners.
                CTVLogUtils.e(TAG, "SMS sent failed: ${t?.message}")
           }
        })

        sendSMSController.start()
    }

    // Send error to EPA
    fun setEPAError(errorCode: String, requestType: RequestOTP) {

        // Maps each known return code to a cause string. For example, "49" becomes
        // "ALL_TV_PRODUCTS_FILTERED", and any code not listed sends nothing.
        if(errorCode == ERROR_CODE_OTP_ID_NUMBER_NOT_EXIST) {
            sendEPAError(errorCode, "ID_NUMBER_NOT_EXISTS", requestType)
        }
        else if (errorCode == ERROR_CODE_OTP_TELEPHONE_NOT_EXIST) {
            sendEPAError(errorCode, "ALL_TV_PRODUCTS_FILTERED", requestType)
        }
        else if (errorCode == GENERAL_ERROR) {
            sendEPAError(errorCode, "GENERAL_ERROR", requestType)
        }
        else if (errorCode == ERROR_CODE_OTP_MAX_TRYING) {
            // Code 1002 is not reported under its own number; it goes out as 99 with
            // "GENERAL_ERROR".
            sendEPAError(GENERAL_ERROR, "GENERAL_ERROR", requestType)
        }
        else if (errorCode == ERROR_CODE_OTP_EXPIRED) {
            sendEPAError(errorCode, "OTP_EXPIRED", requestType)
        }
        else if (errorCode == ERROR_CODE_OTP_VALIDATED) {
            sendEPAError(errorCode, "OTP_VALIDATED", requestType)
        }
        else if (errorCode == ERROR_CODE_OTP_WRONG) {
            sendEPAError(errorCode, "OTP_WRONG", requestType)
        }
        else if (errorCode == ERROR_CODE_OTP_NOT_EXIST) {
            sendEPAError(errorCode, "OTP_NOT_EXISTS", requestType)
        }
        else if (errorCode == ERROR_CODE_OTP_TIMEOUT) {
            sendEPAError(errorCode, "Unauthorized", requestType)
        }
    }


    /**
     * The URL is the config "base" value joined directly with the step path; no separator is added
     * here.
     */
    fun sendEPAError(errorCode: String, errorCause: String, requestType: RequestOTP) {
        try {
            val errorUrl: String = when (requestType) {
                RequestOTP.STEP_ONE -> KCustomConfigManager.getInstance().getValueForOTPUrlParams("base") + KCustomConfigManager.getInstance().getValueForOTPUrlParams("step1")
                RequestOTP.STEP_TWO -> KCustomConfigManager.getInstance().getValueForOTPUrlParams("base") + KCustomConfigManager.getInstance().getValueForOTPUrlParams("step2")
                RequestOTP.STEP_DETAILS -> KCustomConfigManager.getInstance().getValueForOTPUrlParams("base") + KCustomConfigManager.getInstance().getValueForOTPUrlParams("step3")
            }
            // errorCode.toInt() needs a numeric string. A NumberFormatException is not covered by
            // the catch below, which handles only JSONException by printing it.
            KEPAManager.getInstance().sendErrorReportOtp(errorUrl, errorCode.toInt(), errorCause)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
