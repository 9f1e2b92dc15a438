/*
 * Shows the account section of the settings screen: paid-channel and device counts, a masked
 * credentials row and a terms row. It borrows its SettingsViewModel from the parent
 * SettingsMainScreenFragment in onCreateView, and onViewCreated then wires observers, titles,
 * click listeners and focus in that order. Counts arrive through LiveData observers after
 * updateData asks the view model to load them. Clicks do not navigate here; they post a
 * SettingsOption to the shared view model for the parent to act on.
 */
package com.zenbezo.cellcomtv.kaltura.screens.settings.tab_fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenbezo.cellcomtv.databinding.FragmentSettingsAccountSettingsBinding
import com.zenbezo.cellcomtv.kaltura.fragments.settings.SettingsMainScreenFragment
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsOption
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsViewModel
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager

class AccountSettingsFragment : Fragment(), View.OnClickListener, SettingsMainScreenFragment.SettingFragment {

    // region Members
    private var _binding: FragmentSettingsAccountSettingsBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    val TAG = AccountSettingsFragment::class.simpleName
    private lateinit var viewModel: SettingsViewModel
    // endregion

    // region Fragment Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsAccountSettingsBinding.inflate(inflater, container, false)
        // Must run before onViewCreated, because every later step reads the lateinit viewModel.
        getViewModel()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservers()
        initViewContents()
        initListeners()
        initFocus()
    }
    // endregion

    // region Private Methods
    private fun initObservers() {
        // Bound to viewLifecycleOwner, so updates reach the rows only while this fragment's view
        // exists.
        viewModel.entitlementsAmount.observe(viewLifecycleOwner) {
            binding.paidChannels.setValue(it.toString())
        }

        viewModel.devicesAmount.observe(viewLifecycleOwner) {
            binding.devicesAmount.setValue(it.toString())
        }

        // Runs after both observers are registered, so counts loaded by the view model are shown
        // when they arrive.
        updateData()
    }

    private fun initViewContents() {
        binding.apply {
            paidChannels.apply {
                setTitle(KDataManager.getInstance().getDictionary("settings_paid_channels"))
                showValue()
            }
            devicesAmount.apply {
                setTitle(KDataManager.getInstance().getDictionary("settings_devices_amount"))
                showValue()
            }
            userCredentials.apply {
                setTitle(KDataManager.getInstance().getDictionary("settings_credentials"))
                // Only the credentials row shows a fixed value, the dictionary's "pass_stars"
                // text, rather than stored account data.
                showValue()
                setValue(KDataManager.getInstance().getDictionary("pass_stars"))
            }
            // The terms row gets a title but no showValue call, so it shows no value.
            toc.apply {
                setTitle(KDataManager.getInstance().getDictionary("settings_toc"))
            }
        }
    }

    private fun initListeners() {
        binding.apply {
            paidChannels.setOnClickListener(this@AccountSettingsFragment)
            devicesAmount.setOnClickListener(this@AccountSettingsFragment)
            userCredentials.setOnClickListener(this@AccountSettingsFragment)
            toc.setOnClickListener(this@AccountSettingsFragment)
        }
    }
    // endregion

    // region View.OnClickListener
    override fun onClick(v: View?) {
        // Matches the clicked view against the four bound rows; any other view is ignored.
        when (v) {
            binding.paidChannels -> {
                // postValue delivers on the main thread later, so the parent sees the option after
                // this handler returns.
                viewModel.settingOption.postValue(SettingsOption.PAID_CHANNELS)
            }

            binding.devicesAmount -> {
                viewModel.settingOption.postValue(SettingsOption.DEVICES_AMOUNT)
            }

            binding.userCredentials -> {
                viewModel.settingOption.postValue(SettingsOption.USER_CREDENTIALS)
            }

            binding.toc -> {
                viewModel.settingOption.postValue(SettingsOption.TOC)
            }
        }
    }
    // endregion

    // region SettingsMainScreenFragment.SettingFragment
    override fun initFocus() {
        binding.paidChannels.requestFocus()
    }

    override fun getViewModel() {
        // viewModel is assigned only under a SettingsMainScreenFragment parent; otherwise the
        // first read in initObservers throws UninitializedPropertyAccessException.
        if (parentFragment is SettingsMainScreenFragment) {
            viewModel = (parentFragment as SettingsMainScreenFragment).provideViewModel()
        }
    }

    /**
     * Only requests both counts; the results come back through the observers set up in
     * initObservers.
     */
    override fun updateData() {
        viewModel.getEntitlementsAmount()
        viewModel.getDevicesAmount()
    }
    // endregion

    // region Inner and Anonymous Classes
    companion object {
        fun newInstance() = AccountSettingsFragment()
    }
    // endregion
}
