/*
 * Shows the OTP flow's welcome screen with two buttons: one goes to the identify step and the
 * other to the purchase step, both through the activity-scoped OTPActivityViewModel. When the view
 * model holds a last purchased phone, the screen shows that number under a purchase message with a
 * matching description, then clears it so the note appears only once. Otherwise the number row is
 * hidden and the plain description is used. Focus moves to the user button half a second after the
 * view is built.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.databinding.OtpWelcomeFragmentBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtvsdk.CellcomTvSDK
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager

class OTPWelcomeFragment : Fragment(), OTPInterface {

    val TAG: String = OTPWelcomeFragment::class.java.simpleName

    private var _binding: OtpWelcomeFragmentBinding? = null
    private lateinit var activityViewModel: OTPActivityViewModel

    private val binding get() = _binding!!

    override fun getTitle() = ""
    override fun getLayoutType() = OTPActivityViewModel.LayoutScreenType.RightBigScreen
    override fun needKeyboard() = false


    companion object {
        @JvmStatic
        fun newInstance() = OTPWelcomeFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Taken in onCreateView so it is ready before onViewCreated reads lastPurchasedPhone.
        activity?.let {
            activityViewModel = ViewModelProvider(it).get(OTPActivityViewModel::class.java)
        }

        _binding = OtpWelcomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityViewModel.lastPurchasedPhone?.let {
            binding.welcomePhonePurchased.text =
                "${KDataManager.getInstance().getDictionary("otp_welcome_purchase")}\n$it"
            binding.welcomePhonePurchased.visibility = View.VISIBLE
            binding.welcomeUserDesc.text =
                KDataManager.getInstance().getDictionary("otp_welcome_user_desc_purchased")
            // Cleared after display, so returning to this screen later shows the plain
            // description.
            activityViewModel.lastPurchasedPhone = null
        } ?: run {
            binding.welcomePhonePurchased.visibility = View.GONE
            binding.welcomeUserDesc.text =
                KDataManager.getInstance().getDictionary("otp_welcome_user_desc")
        }


        // Links the two buttons so the up and down keys move focus between them.
        binding.welcomeUserBtn.nextFocusDownId = binding.welcomeSubscriptionBtn.id
        binding.welcomeSubscriptionBtn.nextFocusUpId = binding.welcomeUserBtn.id
        // The delayed focus request reads binding, so it relies on the view still existing 500 ms
        // later.
        CellcomTvSDK.getMainHandler().postDelayed({
            binding.welcomeUserBtn.requestFocus()
        }, 500)

        binding.welcomeUserBtn.setOnClickListener {
            activityViewModel.goToIdentifyScreen()
        }

        binding.welcomeSubscriptionBtn.setOnClickListener {
            activityViewModel.goToPurchaseScreen()
        }
    }


}
