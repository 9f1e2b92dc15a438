/*
 * Drives the OTP login screen as a state machine. UI calls start OTPManager requests. The results
 * come back asynchronously through EventsBus into onEvent, which maps each one to a FlowStepOTP
 * posted on stepInProcess and switches screenState back from Waiting to IDLE. Step one stores the
 * id, the phone and the returned ticket id, and step two needs all three, so step two can only
 * work after a successful step one. Step-two and purchase-SMS events are subscribed only when
 * those requests are sent, and onCleared unsubscribes the bus events.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zenbezo.cellcomtv.enums.ErrorType
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver
import com.zenbezo.cellcomtvsdk.event_bus.EventType
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.OTPManager
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginProduct
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginStep1Result
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager

class OTPActivityViewModel(application: Application) : LLBaseViewModel<OTPModel>(application) , EventObserver
{

    val TAG = "OTPActivityViewModel"

    // Compared with lastSmsType when the SMS reply arrives, to choose between restarting the flow
    // and showing the reset-success step.
    val SMS_TYPE_PURCHASE = 1
    val SMS_TYPE_RESET_CODE = 2

    // Written only with postValue, so bus callbacks on any thread can update it. Posts made in
    // quick succession may be merged, and then only the last one is delivered to observers.
    var stepInProcess = MutableLiveData<FlowStepOTP>()

    // Waiting while a request is pending, IDLE once its result has been handled; within this class
    // only onEvent moves it back to IDLE.
    var screenState = MutableLiveData<ScreenState>()

    // Read when the step-one reply arrives: only BOTH advances the flow to the code-entry step.
    var lastOTPCodeType = MutableLiveData<OTPCodeType>()
    // Set together by onUserDetailFormValidData; if either is null, both OTP steps silently send
    // nothing.
    private var lastIdNumberEntered : String? = null
    private var lastPhoneNumberEntered : String? = null

    // Ticket from the step-one reply, needed by step two; it stays null when the reply has no
    // body.
    private var lastOTPOneResultTicketId : String? = null

    // Any value other than the two SMS_TYPE constants makes the SMS reply change nothing, leaving
    // the screen Waiting.
    var lastSmsType : Int = 1//### 1 = ORDER ###//### 2 = RESET ###//
    var lastPurchasedPhone : String? = null

    var goBack = MutableLiveData<Boolean>()

    var workInProgress = false
    // These three are filled together by createErrorPopup just before ERROR_DIALOG is posted, so
    // an observer of that step finds them already set.
    var errorType: ErrorType? = null
    var errorNumber: CTVErrorNumber? = null
    var playerPopup: ErrorUpdatedPopup? = null
    // Filled from a step-two reply whose first element is a LoginProduct.
    var productUserList: ArrayList<LoginProduct>? = null

    // Only these five events are subscribed for the whole lifetime of this object; step-two and
    // SMS replies are subscribed on demand.
    init {
        EventsBus.getInstance().registerEvent(EventType.OTP_STEP_ONE_SEND, this)
        EventsBus.getInstance().registerEvent(EventType.OTP_SILENT_LOGIN_FAILED, this)
        EventsBus.getInstance().registerEvent(EventType.OTP_SILENT_LOGIN_SUCCESS, this)
        EventsBus.getInstance().registerEvent(EventType.OTP_TOC_REQUIRED, this)
        EventsBus.getInstance().registerEvent(EventType.KALTURA_TOC_SELECTION_MADE, this)
    }

    // Also called after a successful purchase SMS, to restart from the welcome step.
    fun startFlow()
    {

        stepInProcess.postValue(FlowStepOTP.WELCOME)
    }


    fun goToResetCode(){
        stepInProcess.postValue(FlowStepOTP.RESET_CODE)
    }

    fun goToIdentifyScreen(){
        stepInProcess.postValue(FlowStepOTP.IDENTIFY)
    }

    fun goToTOCScreen(){stepInProcess.postValue(FlowStepOTP.TOC)}

    // Posts whatever step it is given; it does not check that the step is an error step.
    fun goToErrorScreen(flowStep: FlowStepOTP)
    {
        stepInProcess.postValue(flowStep)
    }

    fun goToOldLogin()
    {
        stepInProcess.postValue(FlowStepOTP.USERNAME_LOGIN)
    }

    fun goToErrorDialogFragment() {
        stepInProcess.postValue(FlowStepOTP.ERROR_DIALOG)
    }

    // Stores the form values first, because sendOTPCodeStepOne reads them, and then requests a
    // code with the default BOTH type.
    fun onUserDetailFormValidData(idNumberEntered : String, phoneNumberEntered:String)
    {
        screenState.postValue(ScreenState.Waiting)
        lastIdNumberEntered = idNumberEntered
        lastPhoneNumberEntered = phoneNumberEntered
        sendOTPCodeStepOne()
    }

    //###########################//
    //### CODE SENDING METHOD ###//
    //###########################//

    fun sendOTPCodeStepOne(codeType: OTPCodeType = OTPCodeType.BOTH)
    {
        // Waiting is posted before the null checks, so if the id or the phone is missing no
        // request is made and the screen stays Waiting. The code type is recorded before sending
        // because onEvent reads it when the reply arrives.
        screenState.postValue(ScreenState.Waiting)
        lastOTPCodeType.postValue(codeType)

        lastIdNumberEntered?.let{idText ->
            lastPhoneNumberEntered?.let {phoneText ->
                lastOTPCodeType.postValue(codeType)
                // The voice flag is true only for VOICE; SEND_AGAIN and BOTH both pass false.
                OTPManager().sendOtpStep1(idText,phoneText,codeType==OTPCodeType.VOICE)}
        }

    }

    fun activityBackPress()
    {
        goBack.postValue(true)
    }


    fun validateCode(code : String)
    {
        screenState.postValue(ScreenState.Waiting)
        sendOTPStepTwo(code)
    }


    fun isUserInBlockPeriod():Boolean{
        // True for five minutes (1000 * 60 * 5 = 300000 ms) after the stored block timestamp. For
        // example, a timestamp of 1,000,000 stays blocked while the current time is below
        // 1,300,000.
        return CTVSharedPrefsManager.getInstance().blockedUserTimestamp + (1000 * 60 * 5) > System.currentTimeMillis()
    }

    // Needs the id, the phone and the step-one ticket; if any of them is null nothing is sent and
    // the Waiting state posted by validateCode remains.
    private fun sendOTPStepTwo(codeEntered : String)
    {

        lastIdNumberEntered?.let{idText ->
            lastPhoneNumberEntered?.let {phoneText ->
                lastOTPOneResultTicketId?.let{ticketId ->

                    OTPManager().sendOtpStep2(idText,phoneText,codeEntered,ticketId)
                    // Step-two replies are listened for only once a step-two request has been
                    // made.
                    EventsBus.getInstance().registerEvent(EventType.OTP_STEP_TWO_SEND, this)
                }
            }
        }
    }

    //####################//
    //### GETTER/SETTER ###//
    //####################//

    fun isWaiting() : Boolean
    {
        // Reads the current value, which shows a postValue only after it has been dispatched to
        // the main thread.
        return screenState.value == ScreenState.Waiting
    }

    fun isUserBlocked():Boolean{
        // Same five-minute test as isUserInBlockPeriod.
        return CTVSharedPrefsManager.getInstance().blockedUserTimestamp + (1000 * 60 * 5) > System.currentTimeMillis()
    }

    //#############################//
    //### REQUESTS HANDLING ###//
    //#############################//

    override fun onEvent(eventType: EventType?, data: Any?) {
        when (eventType) {
            EventType.OTP_STEP_ONE_SEND -> {
                // A null step-one reply returns at once and leaves both the screen state and the
                // step unchanged.
                data ?: return
                when(data) {
                    is LoginStep1Result -> {

                        lastOTPOneResultTicketId = data.body?.ticketId

                        screenState.postValue(ScreenState.IDLE)
                        // VOICE or SEND_AGAIN resends return to IDLE but stay on the current step.
                        if(lastOTPCodeType.value == OTPCodeType.BOTH) stepInProcess.postValue(FlowStepOTP.OTP_CODE)
                        return
                    }
                    is OTPManager.ErrorIdentification -> {
                        // Other identification errors and unknown data types fall through to the
                        // general error below.
                        if (data == OTPManager.ErrorIdentification.IDENTIFICATION_ERROR){
                            screenState.postValue(ScreenState.IDLE)
                            stepInProcess.postValue(FlowStepOTP.ERROR_UNIDENTIFIED_USER)
                            return
                        }
                    }
                }

                screenState.postValue(ScreenState.IDLE)
                stepInProcess.postValue(FlowStepOTP.GENERAL_ERROR)
            }
            EventType.OTP_STEP_TWO_SEND -> {
                var flowStepOTP : FlowStepOTP? = null

                // This path posts GENERAL_ERROR without first switching screenState to IDLE.
                data ?: kotlin.run {
                    stepInProcess.postValue(FlowStepOTP.GENERAL_ERROR)
                    return
                }
                screenState.postValue(ScreenState.IDLE)
                if(data is OTPManager.ErrorIdentification) {

                    when (data) {
                        OTPManager.ErrorIdentification.CODE_INCORRECT_ERROR -> {
                            flowStepOTP = FlowStepOTP.OTP_ERROR_CODE
                        }
                        OTPManager.ErrorIdentification.MAX_CODE_SEND_ERROR -> {
                            flowStepOTP = FlowStepOTP.OTP_MAX_TRY
                        }
                        OTPManager.ErrorIdentification.MAX_TIMEOUT_ERROR -> flowStepOTP = FlowStepOTP.OTP_EXPIRED
                        else -> {
                            flowStepOTP = FlowStepOTP.GENERAL_ERROR
                        }
                    }

                }
                else if(data is ArrayList<*>) {
                    // Any list leads to email choice; if the first element is not a LoginProduct,
                    // productUserList keeps its previous value.
                    if (data[0] is LoginProduct) { // check that is the right array
                        productUserList = data as ArrayList<LoginProduct>
                    }
                    flowStepOTP = FlowStepOTP.CHOOSE_EMAIL
                }else flowStepOTP = FlowStepOTP.GENERAL_ERROR

                flowStepOTP?.let {
                    stepInProcess.postValue(it)
                }
            }
            // Each login state maps either to a dedicated error step or to an error popup. Popup
            // cases return early, because createErrorPopup has already posted ERROR_DIALOG. Data
            // that is not a CTVLoginState posts GENERAL_ERROR directly, and flowStep stays null.
            EventType.OTP_SILENT_LOGIN_FAILED -> {

                var flowStep : FlowStepOTP? = null
                screenState.postValue(ScreenState.IDLE)
                if(data is CTVLoginState) {
                    when(data) {
                        CTVLoginState.loginError -> {
                            flowStep = FlowStepOTP.ERROR_UNIDENTIFIED_USER
                        }
                        CTVLoginState.kalturaDeviceManagmentNeeded -> {
                            flowStep = FlowStepOTP.ERROR_NEED_DELETE_DEVICE
                        }
                        CTVLoginState.mobileLightUser -> {
                            flowStep = FlowStepOTP.ERROR_MOBILE_LIGHT
                        }
                        CTVLoginState.insideLock -> {
                            flowStep = FlowStepOTP.ERROR_INSIDE_LOCK
                        }
                        CTVLoginState.getEquipmentObjectFailed -> {
                            // For example, an equipment lookup failure shows the
                            // retry/continue-unsubscribed popup with error 401.
                            createErrorPopup(ErrorType.RETRY_FAILED_CONTINUE_AS_UNSUBSCRIBED, CTVErrorNumber.ERROR_401, KErrorsManager.getInstance().loginFailure)
                            return
                        }
                        CTVLoginState.deviceMaxEquipmentReqched -> {
                            createErrorPopup(ErrorType.DEVICE_QUOTA_MAX, CTVErrorNumber.ERROR_420, KErrorsManager.getInstance().maxDevices)
                            return
                        }
                        CTVLoginState.ottCategory -> {
                            createErrorPopup(ErrorType.VOD_TREE_ERROR, null, KErrorsManager.getInstance().treeUnavailable)
                            return
                        }
                        CTVLoginState.deviceCheckLimitations -> {
                            createErrorPopup(ErrorType.ADD_DEVICE_LIMITED, CTVErrorNumber.ERROR_419, KErrorsManager.getInstance().addDeviceLimited)
                            return
                        }
                        CTVLoginState.couldNotConnectToTheServer -> {
                            createErrorPopup(ErrorType.GENERAL_CONNECTIVITY, CTVErrorNumber.ERROR_427, KErrorsManager.getInstance().noCableError)
                            return
                        }
                        else -> {
                            flowStep = FlowStepOTP.GENERAL_ERROR
                        }
                    }
                }else stepInProcess.postValue(FlowStepOTP.GENERAL_ERROR)
               flowStep?.let{
                   stepInProcess.postValue(it)
               }
            }
            EventType.OTP_SILENT_LOGIN_SUCCESS -> {
                screenState.postValue(ScreenState.IDLE)
                stepInProcess.postValue(FlowStepOTP.LOGIN_SUCCEED)
            }
            EventType.OTP_TOC_REQUIRED -> {
                screenState.postValue(ScreenState.IDLE)
                stepInProcess.postValue(FlowStepOTP.TOC)
            }
            EventType.KALTURA_TOC_SELECTION_MADE -> {
                // True means the terms were accepted and the flow continues, so the screen waits
                // again; false or any non-Boolean value triggers back navigation.
                if (data is Boolean && data) screenState.postValue(ScreenState.Waiting)
                else activityBackPress()//otherwise the user went back

            }
            // Arrives only after sendSmsForPurchase has subscribed to it; String data replaces the
            // stored phone number.
            EventType.OTP_PURCHASE_SMS_SEND -> {
                data?.let { if(it is String)
                    lastPurchasedPhone = it
                }
                if(lastSmsType == SMS_TYPE_PURCHASE)
                {
                    screenState.postValue(ScreenState.IDLE)
                    startFlow()

                }
                else if(lastSmsType == SMS_TYPE_RESET_CODE
                ){
                    screenState.postValue(ScreenState.IDLE)
                    stepInProcess.postValue(FlowStepOTP.RESET_CODE_SUCCESS)
                }
            }
            else -> {}
        }
    }

    // Stores the popup details before posting the dialog step, so the fields are ready when that
    // step is observed.
    private fun createErrorPopup(errorType: ErrorType, errorNumber: CTVErrorNumber?, playerPopup: ErrorUpdatedPopup?) {
        this.errorType = errorType
        this.errorNumber = errorNumber
        this.playerPopup = playerPopup
        goToErrorDialogFragment()
    }

    fun goToPurchaseScreen() {
        stepInProcess.postValue(FlowStepOTP.PURCHASE)
    }

    // The SMS type is stored and the event subscribed before the request is sent, so the reply can
    // be routed by type.
    fun sendSmsForPurchase(phoneNumber : String, smsType : Int ) {
        screenState.postValue(ScreenState.Waiting)
        lastPurchasedPhone = phoneNumber
        lastSmsType = smsType
        EventsBus.getInstance().registerEvent(EventType.OTP_PURCHASE_SMS_SEND, this)
        OTPManager().sendSMS(phoneNumber,smsType)
    }

    //######################//
    //### MODEL FUNCTION ###//
    //######################//

    fun onUserChooser(userSelected: LoginProduct)
    {
        // Only a later event handled in onEvent returns the screen to IDLE.
        screenState.postValue(ScreenState.Waiting)
       OTPManager().loginSelectedUser(userSelected)
    }

    override fun onCleared() {
        super.onCleared()
        EventsBus.getInstance().unregisterEvent(EventType.OTP_STEP_ONE_SEND, this)
        EventsBus.getInstance().unregisterEvent(EventType.OTP_STEP_TWO_SEND, this)
        EventsBus.getInstance().unregisterEvent(EventType.OTP_SILENT_LOGIN_FAILED, this)
        EventsBus.getInstance().unregisterEvent(EventType.OTP_TOC_REQUIRED, this)
        EventsBus.getInstance().unregisterEvent(EventType.OTP_SILENT_LOGIN_SUCCESS, this)
        EventsBus.getInstance().unregisterEvent(EventType.OTP_PURCHASE_SMS_SEND, this)
    }


    // Steps posted on stepInProcess for the screen to display; this class never posts CLOSE.
    enum class FlowStepOTP {
        WELCOME, PURCHASE, IDENTIFY, ERROR_UNIDENTIFIED_USER, OTP_CODE, TOC, RESET_CODE, USERNAME_LOGIN,
        RESET_CODE_SUCCESS, OTP_ERROR_CODE, OTP_MAX_TRY, OTP_EXPIRED, CHOOSE_EMAIL, LOGIN_SUCCEED,
        GENERAL_ERROR, ERROR_NEED_DELETE_DEVICE, ERROR_MOBILE_LIGHT, ERROR_INSIDE_LOCK, ERROR_DIALOG, CLOSE
    }

    enum class LayoutScreenType{
        None, LeftBigScreen, RightBigScreen,FragmentContentFullScreen
    }

    // Waiting marks a pending request; IDLE marks that its result has been handled.
    enum class  ScreenState{
        Waiting, IDLE
    }

    // VOICE asks for a voice call. BOTH is the first send and moves on to code entry. SEND_AGAIN
    // resends without changing the step.
    enum class OTPCodeType{
        VOICE, SEND_AGAIN, BOTH
    }

}
