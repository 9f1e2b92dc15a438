/*
 * Confirmation screen shown after a reset code was sent. It displays the phone number held in the
 * shared OTPActivityViewModel, and its button restarts the OTP flow through startFlow. The view
 * model is fetched from the activity in onCreateView, so it is ready when onViewCreated reads it.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.databinding.OtpResetCodeSuccessBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel

class OTPResetCodeSuccessFragment : Fragment(), OTPInterface {
    private var _binding: OtpResetCodeSuccessBinding? = null

    private val binding get() = _binding!!

    val TAG = OTPResetCodeSuccessFragment::class.java.simpleName

    private lateinit var activityViewModel: OTPActivityViewModel

    override fun needKeyboard(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = OtpResetCodeSuccessBinding.inflate(inflater, container, false)
        activity?.let {
            activityViewModel = ViewModelProvider(it)[OTPActivityViewModel::class.java]
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored number is shown once and then cleared. A later view creation therefore leaves
        // the layout's own text in place instead of repeating the number.
        val phone = activityViewModel.lastPurchasedPhone
        if (phone != null) {
            binding.otpResetCodeSuccessTel.text = phone
            activityViewModel.lastPurchasedPhone = null
        }

        binding.otpResetCodeSuccessBtn.setOnClickListener {
            // Hands control back to the view model, which decides which screen the flow starts
            // from.
            activityViewModel.startFlow()
        }
    }

    companion object {
        fun newInstance() = OTPResetCodeSuccessFragment()
    }

    override fun getTitle(): String {
        // Uses the same title key as the reset-code entry screen, so both steps share one top-bar
        // title.
        return "otp_reset_code_top_bar"
    }

    override fun getLayoutType(): OTPActivityViewModel.LayoutScreenType {
        return OTPActivityViewModel.LayoutScreenType.LeftBigScreen
    }
}
