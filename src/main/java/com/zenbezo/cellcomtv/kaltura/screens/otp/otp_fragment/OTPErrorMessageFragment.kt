/*
 * Shows an error screen in the OTP login flow, picking a dictionary title and message from the
 * step held by the activity-scoped ViewModel when the view is created. onViewCreated reads that
 * step, then fills the texts and wires the button: OTP_MAX_TRY goes back to the identify screen,
 * and every other step restarts the flow. For ERROR_INSIDE_LOCK the button is hidden and a
 * countdown runs to the stored blocked timestamp plus five minutes. When the countdown ends, it
 * clears that timestamp and restarts the flow. The timer is cancelled in onPause and started again
 * in onResume.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.databinding.OtpErrorMessageFragmentBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager

/**
 * Error message
 */
class OTPErrorMessageFragment : Fragment(),OTPInterface {

    val TAG = OTPErrorMessageFragment::class.simpleName

    private var _binding: OtpErrorMessageFragmentBinding? = null
    /**
     * Non-null access that throws if used before onCreateView or after onDestroyView, so it is
     * valid only while the view exists.
     */
    private val binding get()= _binding!!

    private val TIMER_STEPS: Long = 1000 //1000 = 1 sec

    private lateinit var activityViewModel: OTPActivityViewModel
    private var timer: CountDownTimer? = null
    /**
     * Set only when an activity is attached and stepInProcess has a value. It must be set before
     * initViewContents reads it.
     */
    private lateinit var errorType : OTPActivityViewModel.FlowStepOTP

    override fun getTitle(): String = "otp_login_title"

    override fun needKeyboard(): Boolean = false

    override fun getLayoutType(): OTPActivityViewModel.LayoutScreenType {
        return OTPActivityViewModel.LayoutScreenType.LeftBigScreen
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OtpErrorMessageFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let{
            // Scoped to the activity, so this is the same ViewModel instance the activity and the
            // other OTP fragments use, which is where the current step comes from.
            activityViewModel = ViewModelProvider(it).get(OTPActivityViewModel::class.java)
            activityViewModel.stepInProcess.value?.let{
                errorType = it
            }
        }
        initFragment()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region                               Lifecycle
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private fun initFragment(){
        initViewContents()
        initListeners()

    }

    /**
     * Setting error dictionary
     * Start timer - if needed
     */
    private fun initViewContents(){
        val manager = KDataManager.getInstance()
        // Steps not listed fall to the empty else branch. That leaves the layout's default texts
        // and starts no timer.
        when(errorType){
            OTPActivityViewModel.FlowStepOTP.OTP_EXPIRED -> {
                val title : String = manager.getDictionary("otp_error_timeout_title")
                val message : String = manager.getDictionary("otp_error_timeout_message")
                setViewTexts(title,message)
            }
            OTPActivityViewModel.FlowStepOTP.OTP_MAX_TRY -> {
                val title : String = manager.getDictionary("otp_error_max_try_title")
                val message : String = manager.getDictionary("otp_error_max_try_message")
                setViewTexts(title,message)
            }
            // This is the only step that starts a countdown. Its title is shared with OTP_MAX_TRY,
            // but it uses a countdown-specific message.
            OTPActivityViewModel.FlowStepOTP.ERROR_INSIDE_LOCK -> {
                val title : String = manager.getDictionary("otp_error_max_try_title")
                val message : String = manager.getDictionary("otp_error_max_try_countdown_message")
                setViewTexts(title,message)
                startCountDown()
            }
            OTPActivityViewModel.FlowStepOTP.GENERAL_ERROR -> {
                val title : String = manager.getDictionary("otp_error_general_title")
                val message : String = manager.getDictionary("otp_error_general_message")
                setViewTexts(title,message)
            }
            OTPActivityViewModel.FlowStepOTP.ERROR_MOBILE_LIGHT -> {
                val title : String = manager.getDictionary("otp_error_light_subscription_title")
                val message : String = manager.getDictionary("otp_error_light_subscription_message")
                setViewTexts(title,message)
            }
            else -> {}
        }
    }

    /**
     * Set title and message texts
     * Set dictionary for back button
     * @param title title for textView
     * @param message message for textView
     */
    private fun setViewTexts(title : String?,message : String?) {
        binding.errorTitle.text = title
        binding.errorMessage.text = message
        binding.errorButton.text = KDataManager.getInstance().getDictionary("otp_error_button_back_to_start")
    }

    /**
     * Start countDown
     */
    private fun startCountDown(){
        val minutesString = KDataManager.getInstance().getDictionary("minutes")
        binding.retryTimer.visibility = View.VISIBLE
        binding.errorButton.visibility = View.GONE
        // Remaining lock time in milliseconds. For example, if the block was stored at T and now
        // is T+60000, total is 300000 - 60000 = 240000, which is four minutes. If the block is
        // older than five minutes or the timestamp is 0, total is not positive, and
        // CountDownTimer.start calls onFinish at once.
        val total =  CTVSharedPrefsManager.getInstance().getBlockedUserTimestamp() + (5 * 60000) - System.currentTimeMillis()
        timer = object : CountDownTimer(total, TIMER_STEPS) {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining time into whole minutes and zero-padded seconds. For
                // example, 125000 ms is 125 s, which shows as "2:05" after the dictionary minutes
                // word.
                val sec = (millisUntilFinished/1000).rem(60)
                val secString = String.format("%02d",sec)
                val min = (millisUntilFinished / 1000) / 60
                binding.retryTimer.text = "$minutesString $min:$secString"
            }

            override fun onFinish() {
                // Resets the stored block timestamp before restarting the flow, so a later
                // countdown built from it starts already finished.
                CTVSharedPrefsManager.getInstance().setBlockedUserTimestamp(0)
                backToStart()
            }
        }
        timer?.start()
    }

    /**
     * Listen to back button click
     */
    private fun initListeners(){
        binding.errorButton.setOnClickListener {
            // Only OTP_MAX_TRY returns to the identify screen. ERROR_INSIDE_LOCK hides this
            // button, so its path out is the countdown's onFinish.
            if (errorType == OTPActivityViewModel.FlowStepOTP.OTP_MAX_TRY) {
                backToLogin()
            } else {
                backToStart()
            }
        }
    }

    //endregion Lifecycle

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region                            Fragment Navigation
    ////////////////////////////////////////////////////////////////////////////////////////////////
     fun getErrorType() : OTPActivityViewModel.FlowStepOTP = errorType

    /**
     * Change activity to go to login screen in [max try]
     */
    private fun backToLogin(){
        activityViewModel.goToIdentifyScreen()
    }

    /**
     * Change activity to go to start screen in error
     */
    private fun backToStart(){
        activityViewModel.startFlow()
    }

    //endregion Fragment Navigation

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region                                companion object
    ////////////////////////////////////////////////////////////////////////////////////////////////
    companion object{
        /**
         * Takes no arguments. The error shown is read from the shared ViewModel's step, so that
         * step must be set before this fragment's view is created.
         */
        fun newInstance(): OTPErrorMessageFragment{
            return OTPErrorMessageFragment()
        }
    }
    //endregion companion object

    override fun onResume() {
        super.onResume()
        // On the first resume, the timer already exists from onViewCreated, so the null check
        // avoids starting a second one. After onPause clears it, the countdown is rebuilt with the
        // remaining time recomputed from the stored timestamp. The isInitialized check covers the
        // case where no step was read.
        if (timer == null && this::errorType.isInitialized &&
            errorType == OTPActivityViewModel.FlowStepOTP.ERROR_INSIDE_LOCK) {
            startCountDown()
        }
    }

    override fun onPause() {
        // The timer is cancelled here and restarted in onResume. Its ticks write to the binding,
        // which is null after onDestroyView.
        timer?.cancel()
        // Clearing the reference is what lets onResume see that the countdown must be started
        // again.
        timer = null
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment instance can outlive its view. Any access through
        // binding after this point throws.
        _binding = null
    }

}
