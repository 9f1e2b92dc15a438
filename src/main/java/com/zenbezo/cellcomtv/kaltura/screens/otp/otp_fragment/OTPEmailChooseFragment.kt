/*
 * Lets the user pick one entry from the view model's productUserList and passes the choice to the
 * activity-scoped OTPActivityViewModel. onCreateView gets the view model, inflates the layout and
 * attaches the adapter with this fragment as its listener, so a row's button leads to
 * onEmailSelected. This screen asks for no on-screen keyboard.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.cellcomtv.databinding.OtpChooseEmailFragmentBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginProduct

class OTPEmailChooseFragment : Fragment(),OTPChooseEmailAdapter.ChooseEmailListener,OTPInterface {
    private var _binding: OtpChooseEmailFragmentBinding? = null
    private val binding get() = _binding!!
    companion object {
        fun newInstance() = OTPEmailChooseFragment()
    }
    val TAG = OTPEmailChooseFragment::class.simpleName
    private lateinit var activityViewModel: OTPActivityViewModel


    override fun getLayoutType(): OTPActivityViewModel.LayoutScreenType {
        return OTPActivityViewModel.LayoutScreenType.LeftBigScreen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let { activityViewModel = ViewModelProvider(it).get(OTPActivityViewModel::class.java) }
        _binding = OtpChooseEmailFragmentBinding.inflate(inflater, container, false)
        // When productUserList is null, no adapter or layout manager is set and the list stays
        // empty. The list is read only once, when the view is created.
        activityViewModel.productUserList?.let{
            binding.otpChooseEmailRecycler.adapter = OTPChooseEmailAdapter(it,this)
            binding.otpChooseEmailRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
        }
        return binding.root
    }
    /**
     * A selection made while the view model reports it is waiting is dropped, not queued.
     */
    override fun onEmailSelected(userSelected: LoginProduct) {
        if(!activityViewModel.isWaiting())
            activityViewModel.onUserChooser(userSelected)
    }

    override fun getTitle(): String {
        return "otp_login_title"
    }

    override fun needKeyboard(): Boolean {
        return false
    }
}
