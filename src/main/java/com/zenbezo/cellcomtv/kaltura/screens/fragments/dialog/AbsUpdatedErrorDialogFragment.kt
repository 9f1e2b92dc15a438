/*
 * Shows a full-screen error popup whose texts, buttons and actions come from an ErrorUpdatedPopup,
 * and runs the action strings configured for its buttons, the back key and an optional timeout.
 * Subclasses supply the views and errorUpdated. initViewContent fills the views, arms connectivity
 * or gateway checks and the timeout, and initListeners lets digit keys tune a channel from inside
 * the dialog. mErrorType, mErrorNumber and mErrorStartTime are read again when the dialog is
 * dismissed to build the error report sent through KEPAManager. Controllers, handler callbacks and
 * listeners set up here are released in onDestroyView.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.activities.SplashActivity
import com.zenbezo.cellcomtv.enums.ErrorButtonType
import com.zenbezo.cellcomtv.enums.ErrorType
import com.zenbezo.cellcomtv.factory.ErrorReportFactory
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment
import com.zenbezo.cellcomtv.utils.Utils
import com.zenbezo.cellcomtv.views.CTVChannelThumb
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout
import com.zenbezo.cellcomtvsdk.CellcomTvSDK
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_427
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_428
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_429
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_467
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_469
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_529
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_569
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType
import com.zenbezo.cellcomtvsdk.event_bus.EventType
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KDefaultGatewayCheckController
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager
import com.zenbezo.cellcomtvsdk.network.CTVResponse
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy
import com.zenbezo.cellcomtvsdk.utils.CTVConstants
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager
import java.text.SimpleDateFormat

/**
 * Acts as the response listener for both the internet check and the default-gateway check, telling
 * them apart by CTVResponseType, and as a connectivity-change listener so each network change
 * starts a new internet check.
 */
abstract class AbsUpdatedErrorDialogFragment : FullScreenDialogFragment(), ICTVResponse<CTVResponseType>, CTVConnectivityManager.OnConnectivityChanged {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * handleAction compares these strings with the popup's buttonActionA/B, backAction and
     * timeoutAction; any other non-empty string is treated as a cancel and closes the dialog.
     */
    val ACTION_CHECK_CONNECTION = "checkConnection"
    val ACTION_OPEN_WIFI = "openWIfi"
    val ACTION_CLOSE_APP = "closeApp"
    val ACTION_RESTART_APP = "restartApp"
    val ACTION_CLOSE_ERROR = "closeError"
    val ACTION_PLAY_LAST_CHANNEL = "playLastChannel"
    val ACTION_BACK_TO_LAST_SCREEN = "backToLastScreen"
    /**
     * Set only by backToLastScreen() and sent as the payload of ERROR_DIALOG_HAS_DISMISSED in
     * onDestroy.
     */
    protected var backToLastScreen = false



    /**
     * Milliseconds to wait after initViewContent before the first internet check; converted to
     * Long when posted.
     */
    val CONNECTION_CHECK_DELAY_MILLIS = 1000
    /**
     * Formats the report's start and end times using the device's default locale and time zone.
     */
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Can be changed after setup: a failed gateway check replaces ERROR_429 with ERROR_428, and
     * that later value is what reportErrorToLog reports.
     */
    var mErrorNumber: CTVErrorNumber? = null
    var mErrorType: ErrorType? = null
    /**
     * Zero means no start time is known; initViewContent takes it from KBaseMainActivity or falls
     * back to the current time.
     */
    protected var mErrorStartTime: Long = 0
    private var mCheckInternetController: CTVCheckConnectionController? = null

    /**
     * Schedules the timeout action on the main handler; onDestroyView removes it, so a dialog
     * destroyed before the delay never runs it.
     */
    private fun postTimer(time: Long) {
        CellcomTvSDK.getMainHandler().postDelayed(mRunnableMakeAction, time)
    }

    protected var mRunnable: Runnable = Runnable { closeError() }


    /**
     * Reads timeoutAction when it runs rather than when it is posted, so it uses whatever
     * errorUpdated holds at that moment.
     */
    protected var mRunnableMakeAction: Runnable = Runnable { handleAction(errorUpdated?.timeoutAction) }

    override fun onResume() {
        super.onResume()
        // Posted rather than called directly, so the progress dialog is dismissed on a later
        // main-loop pass, after onResume has returned.
        CellcomTvSDK.getMainHandler().post {
           if(activity is KBaseMainActivity){
               (activity as? KBaseMainActivity)?.dismissProgressDialog()
           }
        }

    }
    /**
     * Joins up to three optional parts per text area with newlines, skipping null or empty parts;
     * with errorTextA "X", errorTextB empty and errorTextC "Z" the error text becomes "X\nZ". A
     * later part has a newline put before it even when the earlier parts are empty.
     */
    override fun initViewContent() {
        errorUpdated?.let { errorUpdated->



            val errorTextBuilder = StringBuilder()
            if (!errorUpdated.errorTextA.isNullOrEmpty()) {
                errorTextBuilder.append(errorUpdated.errorTextA)
            }
            if (!errorUpdated.errorTextB.isNullOrEmpty()) {
                errorTextBuilder.append("\n")
                errorTextBuilder.append(errorUpdated.errorTextB)
            }
            if (!errorUpdated.errorTextC.isNullOrEmpty()) {
                errorTextBuilder.append("\n")
                errorTextBuilder.append(errorUpdated.errorTextC)
            }
            errorTextView?.setText(errorTextBuilder)

            // The code view is only updated when errorCode is non-null; otherwise it keeps
            // whatever text it already had.
            errorUpdated.errorCode?.let {
                errorCodeView?.setText(it.toString())
            }
            val topTextBuilder = StringBuilder()
            if (!errorUpdated.topTextA.isNullOrEmpty()) {
                topTextBuilder.append(errorUpdated.topTextA)
            }
            if (!errorUpdated.topTextB.isNullOrEmpty()) {
                topTextBuilder.append("\n")
                topTextBuilder.append(errorUpdated.topTextB)
            }
            if (!errorUpdated.topTextC.isNullOrEmpty()) {
                topTextBuilder.append("\n")
                topTextBuilder.append(errorUpdated.topTextC)
            }
            topTextView?.setText(topTextBuilder)

            // Button A always gets its text, even null. Button B is only made visible when it has
            // text and is never hidden here, so its default visibility comes from the layout.
            buttonTextAView?.setText(errorUpdated.buttonTextA)
            if (!errorUpdated.buttonTextB.isNullOrEmpty()) {
                buttonTextBView?.setText(errorUpdated.buttonTextB)
                buttonTextBView?.setVisibility(View.VISIBLE)
            }
            // Unlike the other areas, every bottom part is preceded by a newline, so bottom text
            // always starts with a line break when any part is present.
            val bottomTextBuilder = StringBuilder()
            if (!errorUpdated.bottomTextA.isNullOrEmpty()) {
                bottomTextBuilder.append("\n")
                bottomTextBuilder.append(errorUpdated.bottomTextA)
            }
            if (!errorUpdated.bottomTextB.isNullOrEmpty()) {
                bottomTextBuilder.append("\n")
                bottomTextBuilder.append(errorUpdated.bottomTextB)
            }
            bottomTextView?.setText(bottomTextBuilder)


        }
        // Gives button A the initial focus so a remote's select key activates it first.
        buttonTextAView?.requestFocus()
        initAction()

        // For ERROR_429 the server connection is flagged unavailable and the router is probed; if
        // that probe fails, onError switches the reported number to ERROR_428. onDestroy sets the
        // flag back to true.
        if (mErrorNumber == ERROR_429) {
            CTVConnectivityManager.getInstance().isConnectionAvailableFromServer = false
            checkGatewayConnectivity()
        }


        // With no back action, or closeApp, the dialog cannot be cancelled, so the back key does
        // nothing and onCancel is not reached through it.
        if (errorUpdated?.backAction == ACTION_CLOSE_APP  || errorUpdated?.backAction.isNullOrEmpty()) {
            isCancelable = false
        }



        val activity = activity
        // Reuses the start time kept by the main activity; reportErrorToLog later calls
        // setErrorStartTime(true) on that activity.
        if (activity is KBaseMainActivity) {
            mErrorStartTime = activity.errorStartTime
        }
        if (mErrorStartTime == 0L) {
            mErrorStartTime = System.currentTimeMillis()
        }

        // GENERAL_CONNECTIVITY is folded into CONNECTIVITY so the recovery check below and the
        // report mapping treat both the same.
        if (mErrorType == ErrorType.GENERAL_CONNECTIVITY) {
            mErrorType = ErrorType.CONNECTIVITY
        }

        // A successful check reports RECOVERED, which closes the dialog. Besides the delayed first
        // check, every connectivity change starts another check.
        if (mErrorType == ErrorType.CONNECTIVITY) {
            CellcomTvSDK.getMainHandler().postDelayed({ checkInternetConnection() }, CONNECTION_CHECK_DELAY_MILLIS.toLong())
            CTVConnectivityManager.getInstance().addOnConnectivityChangedListener(this)
        }

        errorUpdated?.let {startTimerOnStart ->
            if (!startTimerOnStart.timeoutAction.isNullOrEmpty() && !startTimerOnStart.timeoutTime.isNullOrEmpty()){
                postTimer((startTimerOnStart.timeoutTime!!.toDouble()*1000).toLong())
            }

        }
    }

    /**
     * Both handlers look up their action at click time, so a change to errorUpdated after setup is
     * picked up.
     */
    private fun initAction() {
        buttonTextAView?.setOnClickListener { v -> handleAction(errorUpdated?.buttonActionA) }
        buttonTextBView?.setOnClickListener {
            handleAction(errorUpdated?.buttonActionB)
        }

    }

    /**
     * The channelThumb callback tunes to the typed number. Over KPlayerActivity it opens
     * KMainActivity with the channel number and dismisses. Over KBaseMainActivity it re-tunes the
     * current KPlayerFragment. An unknown number shows the thumb's error, and a logged-out user is
     * sent to OTPActivity.
     */
    override fun initListeners() {
        channelThumb!!.setListener {
            if (activity is KPlayerActivity) {
                if (KalturaSessionManager.getInstance().isLoggedIn) {
                    val number = channelThumb!!.getEnteredChannelNumber()
                    val channel = KChannelsManager.getInstance().getChannelByChannelNumber(number)
                    if (channel != null) {
                        val intent = Intent(context, KMainActivity::class.java)
                        intent.putExtra("channel", channel.channelNumber)
                        startActivity(intent)
                        channelThumb!!.hideChannelThumb()
                        dismiss()
                    } else {
                        channelThumb!!.showChannelThumbError()
                    }
                } else { //  open login page
                    channelThumb!!.cancel()
                    startActivity(Intent(getActivity(), OTPActivity::class.java))
                }
            } else if (activity is KBaseMainActivity) {
                if (KalturaSessionManager.getInstance().isLoggedIn) {
                    val number = channelThumb!!.getEnteredChannelNumber()
                    val channel = KChannelsManager.getInstance().getChannelByChannelNumber(number)
                    val mCurrentFragment = activity?.supportFragmentManager?.findFragmentById(R.id.main_player_container)
                    if (channel != null) {

                        // Typing the channel already being watched only refreshes the player's
                        // info bar and leaves the dialog open.
                        if (channel.getExternalId() == CTVSharedPrefsManager.getInstance().lastWatchedChannelId) {
                            channelThumb!!.cancel()
                            if (mCurrentFragment is KPlayerFragment) {
                                mCurrentFragment.tickleInfoBar()
                            }

                        } else {
                            // If the player container holds no KPlayerFragment, nothing is tuned
                            // and the dialog stays open with the thumb still shown.
                            if (mCurrentFragment is KPlayerFragment) {
                                (getActivity() as? KBaseMainActivity)?.isTunedFromChannelNumber = true
                                mCurrentFragment.backToLive(channel)
                                val topBar = (getActivity() as? KBaseMainActivity)?.topBar
                                if (topBar != null && !topBar.isHomeSelected) {
                                    (getActivity() as? KBaseMainActivity)?.goToPage(TopBarSelectedType.HOME)
                                }

                                channelThumb!!.hideChannelThumb()
                                dismiss()
                            }
                        }

                    } else {
                        channelThumb!!.showChannelThumbError()
                    }
                } else { //  open login page
                    channelThumb!!.cancel()
                    startActivity(Intent(getActivity(), OTPActivity::class.java))
                }
            }

        }

        // Digit keys are handled only when the popup's errorCode is in the allowed list and remote
        // channel search is enabled; otherwise false is returned and the key goes on to normal
        // handling.
        parentContainer!!.setKeyEventCallback(object : FocusManageableErrorDialogFrameLayout.IKeyEventCallback{
            override fun onDispatchKeyEvent(event: KeyEvent): Boolean {
                // Falls back to the built-in list of codes when the custom config has none.
                val channelCustomNumbers =
                    KCustomConfigManager.getInstance().getErrorNumbersAcceptChannelTuning() ?: KalturaConstants.CustomConfigs.Default.ERROR_NUMBERS_ACCEPT_CHANNEL_TUNING
                val channelTuningEnabled  = KCustomConfigManager.getInstance().tvChannelSearchRCUEnable
                if (!channelCustomNumbers.contains(errorUpdated?.errorCode)|| !channelTuningEnabled)
                    return false;
                // Key-down on a digit feeds it to the thumb. Other actions on digit keys, such as
                // key-up, are consumed without effect so they do not reach the focused button.
                // Non-digit keys always return false.
                return when (event.action) {

                    KeyEvent.ACTION_DOWN -> {
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_0 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._0_number))
                                true
                            }


                            KeyEvent.KEYCODE_1 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._1_number))
                                true
                            }

                            KeyEvent.KEYCODE_2 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._2_number))
                                true
                            }

                            KeyEvent.KEYCODE_3 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._3_number))
                                true
                            }

                            KeyEvent.KEYCODE_4 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._4_number))
                                true
                            }

                            KeyEvent.KEYCODE_5 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._5_number))
                                true
                            }

                            KeyEvent.KEYCODE_6 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._6_number))
                                true
                            }

                            KeyEvent.KEYCODE_7 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._7_number))
                                true
                            }

                            KeyEvent.KEYCODE_8 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._8_number))
                                true
                            }

                            KeyEvent.KEYCODE_9 -> {
                                channelThumb!!.enterChannelNumber(getString(R.string._9_number))
                                true
                            }

                            else -> return false
                        }

                    }

                    else -> {
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9 -> true
                            else -> false
                        }
                    }
                }

            }

        })


    }

    /**
     * Null or empty actions do nothing. closeApp maps to NOTHING, which leaves the dialog open,
     * and unknown strings map to CANCEL_PRESSED, which closes it.
     */
    private fun handleAction(action: String?) {

        if (!action.isNullOrEmpty()) {
            onErrorButtonClicked(
                when (action) {
                    ACTION_CHECK_CONNECTION -> ErrorButtonType.RETRY_PRESSED
                    ACTION_OPEN_WIFI -> ErrorButtonType.CONNECT_TO_WIFI
                    ACTION_CLOSE_APP -> ErrorButtonType.NOTHING
                    ACTION_RESTART_APP -> ErrorButtonType.RESTART_APP
                    ACTION_CLOSE_ERROR -> ErrorButtonType.CLOSE_ERROR
                    ACTION_PLAY_LAST_CHANNEL -> ErrorButtonType.PLAY_LAST_CHANNEL
                    ACTION_BACK_TO_LAST_SCREEN -> ErrorButtonType.BACK_LAST_SCREEN
                    else -> ErrorButtonType.CANCEL_PRESSED
                }
            )
        }


    }

    /**
     * When errorType is omitted, the dialog's own mErrorType is used. Close, retry, cancel and
     * recovery all just close the dialog. The Wi-Fi action opens settings but keeps the dialog up.
     * Only types not handled here go to listener.
     */
    private fun onErrorButtonClicked(errorButtonType: ErrorButtonType, errorType: ErrorType? = null) {
        var errorType = errorType
        if (errorType == null) {
            errorType = mErrorType
        }
        when (errorButtonType) {
            ErrorButtonType.CANCEL_PRESSED,
            ErrorButtonType.RECOVERED,
            ErrorButtonType.RETRY_PRESSED,
            ErrorButtonType.CLOSE_ERROR -> {
                closeError()
            }

            ErrorButtonType.CONNECT_TO_WIFI -> {
                Utils.openWifiSettings(activity)
                return
            }

            ErrorButtonType.RESTART_APP -> {
                restartApp()
            }

            ErrorButtonType.PLAY_LAST_CHANNEL -> {
                playLastChannel()
            }

            ErrorButtonType.BACK_LAST_SCREEN -> {
                backToLastScreen()
            }

            ErrorButtonType.NOTHING -> {}

            else -> {
                listener?.onErrorButtonClicked(errorButtonType, errorType)
            }
        }
    }

    /**
     * The flag is set before dismiss so that onDestroy sends it with the dismissed event.
     */
    private fun backToLastScreen() {
        backToLastScreen = true
        dismiss()
    }

    /**
     * The last-channel deep link is opened only over KBaseMainActivity, but the dialog is
     * dismissed for any activity.
     */
    private fun playLastChannel() {
        val fragmentActivity = activity
        if (fragmentActivity is KBaseMainActivity) {
            fragmentActivity.openDeepLink(CTVConstants.DeepLinkType.LAST_CHANNEL)
        }
        dismiss()
    }



    /**
     * Skipped when the fragment is detached or already dismissed. dismissAllowingStateLoss lets
     * timer and network callbacks close it even after the activity state is saved.
     */
    private fun closeError() {
        if (isAdded && !wasDismmesed()) {
            dismissAllowingStateLoss()
        }


    }

    /**
     * Finishes every activity in the task, starts the splash screen in a new task and then ends
     * the process, so the app comes back from a fresh start.
     */
    private fun restartApp() {
        val activity = activity ?: return

        activity.finishAffinity()

        val intent = Intent(activity, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        System.exit(0)
    }

    private fun checkInternetConnection() {
        CTVLogUtils.d(TAG, "checkInternetConnection")

        // Overlapping triggers, such as the delayed first check and a connectivity change, share
        // one running check instead of starting a second one.
        if (mCheckInternetController != null && mCheckInternetController!!.isInProgress) {
            //already in progress
            CTVLogUtils.d(TAG, " check connection already isInProgress")
            return
        }


        // The retry policy is built from the configured connection-times value; results arrive in
        // onSuccess or onError.
        var retryPolicy = KCustomConfigManager.getInstance().getConnectionTimesSec()


        mCheckInternetController = CTVCheckConnectionController()
        mCheckInternetController!!.setUsingRetry(true, CTVRetryPolicy.create(retryPolicy))
        mCheckInternetController!!.setSkipInternetCheck(false)
        mCheckInternetController!!.setListener(this)
        mCheckInternetController!!.start()
    }

    /**
     * With no default gateway address the check is skipped, so an ERROR_429 keeps its original
     * number.
     */
    private fun checkGatewayConnectivity() {
        val defaultGWIP = CTVNetworkUtils.getDefaultGetwayIp()
        if (TextUtils.isEmpty(defaultGWIP)) {
            return
        }

        val controller = KDefaultGatewayCheckController(defaultGWIP)
        controller.setListener(this)
        controller.start()
    }

    override fun onSuccess(response: CTVResponse<CTVResponseType>) {
        when (response.responseType) {
            CTVResponseType.CHECK_CONNECTION -> {
                // A result that arrives after the fragment is detached is ignored so it does not
                // try to close a dialog that is gone.
                if (!isAdded) {
                    return
                }
                CTVLogUtils.d(TAG, "we are ONLINE!")
                onErrorButtonClicked(ErrorButtonType.RECOVERED, ErrorType.CONNECTIVITY)
            }

            CTVResponseType.GATEWAY_CHECK -> CTVLogUtils.d(TAG, "we are connected to the router")
            else -> {}
        }
    }

    /**
     * A failed internet check only logs and leaves the dialog open; the next connectivity change
     * triggers another attempt.
     */
    override fun onError(responseType: CTVResponseType?, t: Throwable) {
        when (responseType) {
            CTVResponseType.CHECK_CONNECTION -> {
                if (!isAdded) {
                    return
                }
                CTVLogUtils.d(TAG, "internet connection check is failed")
            }

            // Losing the router turns the error into ERROR_428 for the report written at dismiss
            // time.
            CTVResponseType.GATEWAY_CHECK -> {
                CTVLogUtils.d(TAG, "we are NOT connected to the router " + t.message)
                mErrorNumber = ERROR_428
            }

            else -> {}
        }
    }

    /**
     * -1 means no retry count; only a positive value is copied into a pending report whose retry
     * amount is still 0.
     */
    var retryCount: Int = -1
    /**
     * When true, connectivity and service-down errors are reported under playback-specific numbers
     * in reportErrorToLog.
     */
    var isPlaying = false
    override fun onDismiss(dialog: DialogInterface) {
        // No report is written for unsubscribed sessions; the super call still runs either way.
        if (!KalturaSessionManager.getInstance().isUnsubscribed) {
            reportErrorToLog()
        }
        super.onDismiss(dialog)
    }

    /**
     * While playing, CONNECTIVITY becomes ERROR_467 when the number was ERROR_427 and ERROR_469
     * for anything else, and SERVICE_IS_DOWN becomes ERROR_569. A pending report is reused with
     * the new code, or a new one is built. It is then timed, queued, and every queued report is
     * sent.
     */
    private fun reportErrorToLog() {
        var errorNumber = if (mErrorNumber == null) null else mErrorNumber!!.toString()
        if ((mErrorType == ErrorType.CONNECTIVITY || mErrorType == ErrorType.SERVICE_IS_DOWN) && isPlaying) {
            if (mErrorType == ErrorType.CONNECTIVITY) {
                CTVConnectivityManager.getInstance().isConnectionAvailableFromServer = false
                errorNumber = if (errorNumber == ERROR_427.string) ERROR_467.string else ERROR_469.string
            } else {
                errorNumber = ERROR_569.string
            }
        }

        var pendingReport = KEPAManager.getInstance().pendingErrorReport
        if (pendingReport == null) {
            pendingReport = ErrorReportFactory.Builder().setErrorNumber(errorNumber).kbuild()
        } else {
            pendingReport!!.setCode(errorNumber)
        }

        if (pendingReport!!.retryAmout == 0) {
            if (retryCount > 0) {
                pendingReport.setRetry(retryCount)
            }
        }


        // The pending slot is cleared so the next error starts its own report rather than reusing
        // this one.
        KEPAManager.getInstance().setPendingErrorReport(null)

        if (mErrorStartTime != 0L) {
            pendingReport.setStartTime(DATE_FORMAT.format(mErrorStartTime))
        }

        pendingReport.setEndTime(DATE_FORMAT.format(System.currentTimeMillis()))

        // Only ERROR_529 reports carry the failing URL and streamer body, and those stored details
        // are cleared after being copied.
        if (errorNumber == ERROR_529.string) {
            val urlError = KEPAManager.getInstance().urlError
            if (urlError != null) {
                pendingReport.setUrl(urlError)
            }

            val errorBody = KEPAManager.getInstance().errorBody
            if (errorBody != null) {
                pendingReport.setStreamerUrl(errorBody)
            }

            KEPAManager.getInstance().clearErrorDetails()

        }
        KEPAManager.getInstance().addErrorReport(pendingReport)
        (activity as? KBaseMainActivity)?.setErrorStartTime(true)
        KEPAManager.getInstance().sendAllErrorsReports()
    }

    /**
     * closeApp returns early; any other back action is run just as a button click would run it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (errorUpdated?.backAction == ACTION_CLOSE_APP){
            return
        }
        handleAction(errorUpdated?.backAction)
    }



    /**
     * The listener receives only the button types onErrorButtonClicked does not handle itself.
     */
    interface ErrorDialogCallbacks {
        fun onErrorButtonClicked(btnType: ErrorButtonType, errorType: ErrorType?)
        fun onErrorDialogCanceled(errorType: ErrorType?, errorNumber: CTVErrorNumber?)

    }
        companion object  {
            /**
             * javaClass inside the companion object refers to the companion's own class, so TAG
             * holds that class's name.
             */
            @JvmField
            var TAG: String = javaClass.name
        }

    /**
     * Subclasses must have these views ready before initViewContent and initListeners run;
     * parentContainer is also used again in onDestroyView.
     */
    abstract var parentContainer: FocusManageableErrorDialogFrameLayout
    abstract var errorCodeView: CTVTextView
    abstract var channelThumb: CTVChannelThumb
    abstract var topTextView: CTVTextView
    abstract var buttonTextAView: CTVTextView
    abstract var buttonTextBView: CTVTextView?
    abstract var bottomTextView: CTVTextView
    abstract var errorTextView: CTVTextView

    /**
     * When null, no text is filled in, no timeout is posted, and every action lookup yields null,
     * so clicks do nothing and the dialog cannot be cancelled.
     */
    abstract var errorUpdated: ErrorUpdatedPopup?
    var listener: ErrorDialogCallbacks? = null
    override fun onDestroy() {
        // Subscribers learn through the payload whether the dialog was closed by the
        // back-to-last-screen action.
        if (EventsBus.getInstance().hasListeners(EventType.ERROR_DIALOG_HAS_DISMISSED)) {
            CTVLogUtils.d(TAG, "returnToFragment: notifyEvent: ERROR_DIALOG_HAS_DISMISSED")
            EventsBus.getInstance().notifyEvent(EventType.ERROR_DIALOG_HAS_DISMISSED,backToLastScreen)
        }
        // Clears the unavailable flag that ERROR_429 handling or a playing connectivity report may
        // have set.
        CTVConnectivityManager.getInstance().isConnectionAvailableFromServer = true

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any running check so it cannot call back into a destroyed view, and removes both
        // pending runnables so the timeout action never fires late.
        if (mCheckInternetController != null) {
            mCheckInternetController!!.cancel()
            mCheckInternetController = null
        }
        CellcomTvSDK.getMainHandler().removeCallbacks(mRunnable)
        CellcomTvSDK.getMainHandler().removeCallbacks(mRunnableMakeAction)

        parentContainer!!.setKeyEventCallback(null)

        CTVConnectivityManager.getInstance().removeOnConnectivityChangedListener(this)
    }

    /**
     * Runs on every change, whether connected or not; a check already in progress absorbs repeated
     * changes.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        checkInternetConnection()
    }


}
