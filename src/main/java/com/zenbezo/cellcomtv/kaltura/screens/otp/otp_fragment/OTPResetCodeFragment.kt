/*
 * Lets the user request a reset-code SMS for a phone number entered with the system soft keyboard
 * (needKeyboard is false and the field is numeric). The number is validated when the button is
 * clicked and also when the field loses focus. The request goes through the activity-scoped
 * OTPActivityViewModel, with SMS_TYPE_RESET_CODE as the type. The view model and the binding are
 * both assigned before any listener is attached, so handlers can rely on them.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.databinding.OtpResetCodeFragmentBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtv.kaltura.utils.Utils
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager

class OTPResetCodeFragment : Fragment(), View.OnFocusChangeListener, OTPInterface {
    private var _binding: OtpResetCodeFragmentBinding? = null
    private lateinit var activityViewModel: OTPActivityViewModel

    /**
     * Throws NullPointerException if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    val TAG = OTPResetCodeFragment::class.java.simpleName
    /**
     * isValidTel requires this exact length, so both shorter and longer input fail.
     */
    private val TEL_LENGTH = 10

    override fun needKeyboard(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OtpResetCodeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Fetched from the activity so that this screen shares the same view model state as
            // the other OTP fragments.
            activityViewModel = ViewModelProvider(it)[OTPActivityViewModel::class.java]
        }

        binding.otpResetTel.mainText.hint = KDataManager.getInstance().getDictionary("otp_reset_code_tel_hint")
        binding.otpResetTel.setError(KDataManager.getInstance().getDictionary("otp_reset_code_tel_error"))
        // Numeric input type makes the soft keyboard open in number mode.
        binding.otpResetTel.mainText.inputType = InputType.TYPE_CLASS_NUMBER
        context?.let {
            binding.otpResetTel.mainText.background = ContextCompat.getDrawable(it, R.drawable.ctv_otp_text_view_highlighted)
        }

        binding.otpResetBtn.setOnClickListener {
            // Any one of three conditions blocks the request and shows the error: the length is
            // not exactly ten, Utils.validatePhoneToCall rejects the number, or the view model is
            // still waiting. For example, nine digits are rejected before the other checks run.
            if (!isValidTel() || !Utils.validatePhoneToCall(binding.otpResetTel.getText()) || activityViewModel.isWaiting()) {
                binding.otpResetTel.showError()
            } else {
                val enteredPhone = binding.otpResetTel.getText()
                // Uses the same send call as the purchase screen; only the type constant marks
                // this as a reset-code request.
                activityViewModel.sendSmsForPurchase(enteredPhone, activityViewModel.SMS_TYPE_RESET_CODE)
            }
        }

        // The fragment itself handles focus changes on the text, which drives the on-blur check in
        // onFocusChange.
        binding.otpResetTel.mainText.onFocusChangeListener = this

        binding.otpResetTel.setListener {
            binding.otpResetBtn.requestFocus()
        }

        binding.otpResetTel.mainText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only the ENTER key-down is consumed; every other key returns false, so the field
                // still receives digits and deletes.
                if ((event?.action == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    hideKeyboard()
                    return true
                }
                return false
            }
        })
    }

    companion object {
        fun newInstance(): OTPResetCodeFragment {
            return OTPResetCodeFragment()
        }
    }

    /**
     * Closes the soft keyboard, then moves focus to the button so the next confirm press reaches
     * the submit action.
     */
    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
        binding.otpResetBtn.requestFocus()
    }

    private fun isValidTel(): Boolean {
        return binding.otpResetTel.getText().length == TEL_LENGTH
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The error appears only when focus leaves a partly filled field: "050" shows it, while an
        // empty field stays quiet until the button is pressed.
        if (hasFocus == false && binding.otpResetTel.getTextLength() > 0 && !isValidTel()) {
            binding.otpResetTel.showError()
        }
    }

    override fun getTitle(): String = "otp_reset_code_top_bar"

    override fun getLayoutType(): OTPActivityViewModel.LayoutScreenType = OTPActivityViewModel.LayoutScreenType.LeftBigScreen
}
