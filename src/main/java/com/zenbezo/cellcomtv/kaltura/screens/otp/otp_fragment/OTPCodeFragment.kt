/*
 * Lets the user type a one-time code on an on-screen keyboard, submit it, or ask for it to be sent
 * again or by voice. CTVKeyboardOTP callbacks edit the code view directly. The enter button checks
 * the code's length and passes the full code to the activity-scoped OTPActivityViewModel. That
 * view model is also observed for the error step and for the last requested code type. Focus
 * changes are recorded so the hosting OTPActivity can ask whether the top or bottom field is
 * active.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.databinding.OtpCodeFragmentBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtv.views.CTVKeyboardOTP
import com.zenbezo.cellcomtv.views.CTVTextView

class OTPCodeFragment : Fragment(), CTVKeyboardOTP.OTPKeyboardCallbacks,View.OnFocusChangeListener,OTPInterface {
    companion object {
        fun newInstance() = OTPCodeFragment()
    }

    private var currentSelectedView:OTPActivity.SelectedField = OTPActivity.SelectedField.NONE
    private var _binding: OtpCodeFragmentBinding? = null
    /**
     * This is a non-null accessor for _binding. Reading it before onCreateView has inflated the
     * layout throws a NullPointerException.
     */
    private val binding
        get() = _binding!!
    private lateinit var activityViewModel: OTPActivityViewModel
    /**
     * Only the length check sets this flag. hideError acts only while it is set, while the code
     * view's change listener hides the error text on any change.
     */
    private var hasError = false
    val TAG = OTPCodeFragment::class.simpleName

    override fun getLayoutType(): OTPActivityViewModel.LayoutScreenType {
        return OTPActivityViewModel.LayoutScreenType.LeftBigScreen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OtpCodeFragmentBinding.inflate(inflater, container, false)
        // The view model comes from the activity's ViewModelProvider, so it is the same instance
        // other fragments get from that activity. It must be set here because every listener added
        // in onViewCreated uses it.
        activity?.let { activityViewModel = ViewModelProvider(it).get(OTPActivityViewModel::class.java) }
        // Only the OTP_ERROR_CODE step is handled. It shows the otp_code_error_code text and asks
        // the activity to focus its keyboard's delete key. Every other step is ignored here.
        activityViewModel.stepInProcess.observe(viewLifecycleOwner,{
            when (it) {
                OTPActivityViewModel.FlowStepOTP.OTP_ERROR_CODE -> {
                    showErrorCode()
                }
                else -> {}
            }
        })

        return binding.root
    }
    private fun showErrorCode(){
        binding.otpCodeError.setTextDictionnaryKeyText("otp_code_error_code")
        binding.otpCodeError.visibility = View.VISIBLE
        (activity as OTPActivity).getKeyboardDeleteFocus()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.otpCodeView.onFocusChangeListener = this
        binding.otpCodeSendAgain.onFocusChangeListener = this
        binding.otpCodeSendVoice.onFocusChangeListener = this
        binding.otpCodeEnterBtn.onFocusChangeListener = this

        getKeyboardFocus()

        // When the code view reports it is complete, focus moves to the enter button.
        binding.otpCodeView.setOnCompleteListener {
            binding.otpCodeEnterBtn.requestFocus()
        }
        binding.otpCodeEnterBtn.setOnClickListener {
            if (!activityViewModel.isWaiting()) {
                // A code shorter than maxCharLength never reaches the view model. For example,
                // with a maxCharLength of 4, three characters show the validation error, while
                // four are passed to validateCode. Presses while the view model is waiting do
                // nothing.
                if (binding.otpCodeView.text.toString().length < binding.otpCodeView.maxCharLength) {
                    binding.otpCodeError.setTextDictionnaryKeyText("otp_code_error_validation")
                    binding.otpCodeError.visibility = View.VISIBLE
                    hasError = true
                } else {
                    activityViewModel.validateCode(binding.otpCodeView.text.toString())
                }
            }
        }

        binding.otpCodeView.setOnChangeListener {
            binding.otpCodeError.visibility = View.INVISIBLE
        }
        // Both resend buttons are ignored while the view model is waiting. Otherwise they hide the
        // error text, request a new code of their own type and return focus to the keyboard.
        binding.otpCodeSendAgain.setOnClickListener {
            if (!activityViewModel.isWaiting()) {
                binding.otpCodeError.visibility = View.INVISIBLE
                activityViewModel.sendOTPCodeStepOne(OTPActivityViewModel.OTPCodeType.SEND_AGAIN)
                getKeyboardFocus()
            }
        }
        binding.otpCodeSendVoice.setOnClickListener {
            if (!activityViewModel.isWaiting()) {
                binding.otpCodeError.visibility = View.INVISIBLE
                activityViewModel.sendOTPCodeStepOne(OTPActivityViewModel.OTPCodeType.VOICE)
                getKeyboardFocus()
            }
        }
        // VOICE changes the title and hides the send-again button. SEND_AGAIN changes only the
        // title, and any other value leaves the screen as it is.
        activityViewModel.lastOTPCodeType.observe(viewLifecycleOwner,{ type ->
            when (type) {
                OTPActivityViewModel.OTPCodeType.VOICE -> {
                    initVoiceView()
                }
                OTPActivityViewModel.OTPCodeType.SEND_AGAIN -> {
                    intSendAgain()
                }
                else -> {}
            }
        })
    }

    private fun initVoiceView(){
        binding.otpCodeTitle.setTextDictionnaryKeyText("otp_code_voice_title")
        binding.otpCodeSendAgain.visibility = View.GONE
    }
    private fun intSendAgain(){
        binding.otpCodeTitle.setTextDictionnaryKeyText("otp_code_send_again_title")
    }

    /**
     * The cast requires the fragment to be hosted by OTPActivity, or a ClassCastException is
     * thrown.
     */
    private fun getKeyboardFocus(){
        (activity as OTPActivity).getKeyboardFocus(5)
    }

    private fun hideError (){
        if(hasError){
            hasError = false
            // The view is looked up by id rather than through binding, and the !! throws if the
            // fragment has no view.
            view?.findViewById<CTVTextView>(R.id.otpCodeError)!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Each keyboard callback edits the code view and then clears the length error if it is
     * showing.
     */
    override fun onCharEntered(aChar:String){
        binding.otpCodeView.append(aChar)
        hideError()
    }
    override fun onCharDeleted(){
        var currentText = binding.otpCodeView.text.toString()
        // Drops the last character; empty text stays empty.
        currentText = currentText.dropLast(1)
        binding.otpCodeView.setText(currentText)
        hideError()
    }
    override fun onCharClears(){
        binding.otpCodeView.text?.clear()
        hideError()
    }

    /**
     * This returns true only when the enter, voice or send-again button holds focus. Focus on the
     * code view, or on nothing, gives false.
     */
    override fun isTextFieldFocus(): Boolean {
        return binding.otpCodeEnterBtn.hasFocus() || binding.otpCodeSendVoice.hasFocus() || binding.otpCodeSendAgain.hasFocus()
    }

    override fun getSelectedTextField(): OTPActivity.SelectedField {
        return currentSelectedView
    }
    /**
     * Only gains of focus are recorded. The code view maps to TOP_FIELD and any other view using
     * this listener maps to BOTTOM_FIELD. Losing focus keeps the last value, which starts as NONE.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(hasFocus){
            currentSelectedView = if(v == binding.otpCodeView)
                OTPActivity.SelectedField.TOP_FIELD else OTPActivity.SelectedField.BOTTOM_FIELD
        }
    }

    /**
     * This returns a key string of the same form as the keys passed to setTextDictionnaryKeyText,
     * not finished text.
     */
    override fun getTitle(): String {
        return "otp_login_title"
    }

    override fun needKeyboard(): Boolean {
        return true
    }
}
