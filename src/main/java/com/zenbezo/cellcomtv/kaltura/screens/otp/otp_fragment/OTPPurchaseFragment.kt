/*
 * Collects a phone number typed on the app's own on-screen keyboard and asks the activity-scoped
 * OTPActivityViewModel to send a purchase SMS to it. Because the keyboard callbacks arrive here,
 * they edit the phone field's text directly. The view model is fetched from the activity's
 * ViewModelProvider, so this fragment shares one instance with the other OTP screens. onCreateView
 * must run before the click handler fires, since it assigns both the binding and the lateinit view
 * model.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.databinding.OtpPurchaseFragmentBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtv.kaltura.utils.Utils
import com.zenbezo.cellcomtv.views.CTVKeyboardOTP
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager

class OTPPurchaseFragment : Fragment(), CTVKeyboardOTP.OTPKeyboardCallbacks, OTPInterface {
    private var _binding: OtpPurchaseFragmentBinding? = null

    /**
     * Non-null view of _binding; it throws NullPointerException if read before onCreateView
     * assigns it.
     */
    private val binding get() = _binding!!

    val TAG = OTPPurchaseFragment::class.java.simpleName
    private lateinit var activityViewModel: OTPActivityViewModel

    /**
     * Serves both as the field's maximum length and as the minimum length the click handler
     * accepts, so only exactly ten characters can pass.
     */
    private val PHONE_NUMBER_LENGTH = 10

    override fun needKeyboard(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = OtpPurchaseFragmentBinding.inflate(inflater, container, false)
        activity?.let {
            // Scoping to the activity rather than the fragment is what makes this the same view
            // model the other OTP fragments read and write.
            activityViewModel = ViewModelProvider(it)[OTPActivityViewModel::class.java]
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.otpPurchaseTel.textField.hint = KDataManager.getInstance().getDictionary("otp_purchase_tel_hint")
        binding.otpPurchaseTel.errorField.text = KDataManager.getInstance().getDictionary("otp_purchase_tel_error")
        binding.otpPurchaseTel.setMaxTextLength(PHONE_NUMBER_LENGTH)
        context?.let {
            binding.otpPurchaseTel.mainText.background = ContextCompat.getDrawable(it, R.drawable.ctv_otp_text_view_highlighted)
        }
        binding.otpPurchaseTel.setListener {
            binding.otpPurchaseBtn.requestFocus()
        }

        binding.otpPurchaseBtn.setOnClickListener {

            // Clicks are ignored while the view model reports it is waiting, so a second SMS
            // request is not issued on top of a pending one.
            if (activityViewModel.isWaiting()) {
                return@setOnClickListener
            }

            // Length is checked first, then content: "05012345" (8 chars) shows the error at once,
            // while a 10-digit number still has to pass Utils.validatePhoneToCall.
            if (binding.otpPurchaseTel.getTextLength() < PHONE_NUMBER_LENGTH || !Utils.validatePhoneToCall(binding.otpPurchaseTel.getText())) {
                binding.otpPurchaseTel.showError()
            } else {
                val purchaseEnteredPhone = binding.otpPurchaseTel.getText()
                activityViewModel.sendSmsForPurchase(purchaseEnteredPhone, activityViewModel.SMS_TYPE_PURCHASE)
                // The flag is raised only after the request has been handed to the view model.
                activityViewModel.workInProgress = true
            }
        }

        (activity as OTPActivity).getKeyboardFocus(0)
    }

    companion object {
        fun newInstance(): OTPPurchaseFragment {
            val fragment = OTPPurchaseFragment()
            return fragment
        }
    }

    override fun onCharEntered(aChar: String) {
        val enteredChar = aChar
        // Each key press adds its character at the end of the field's text.
        binding.otpPurchaseTel.mainText.append(enteredChar)
    }

    override fun onCharDeleted() {
        // The empty check keeps substring(0, -1) from throwing; for "0501" the result is "050".
        if (binding.otpPurchaseTel.getText().isNotEmpty()) {
            val currentText = binding.otpPurchaseTel.getText()
            binding.otpPurchaseTel.setText(currentText.substring(0, currentText.length - 1))
        }
    }

    override fun onCharClears() {
        binding.otpPurchaseTel.mainText.text = ""
    }

    /**
     * Reports the purchase button's focus state, not the phone field's.
     */
    override fun isTextFieldFocus(): Boolean = binding.otpPurchaseBtn.hasFocus()

    override fun getSelectedTextField(): OTPActivity.SelectedField {
        return OTPActivity.SelectedField.BOTTOM_FIELD
    }

    override fun getTitle(): String {
        // Returns a key in the same form as the dictionary keys used above, not display text.
        return "otp_welcome_purchase_top_bar"
    }

    override fun getLayoutType(): OTPActivityViewModel.LayoutScreenType {
        return OTPActivityViewModel.LayoutScreenType.LeftBigScreen
    }
}
