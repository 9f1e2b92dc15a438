/*
 * Shows the system section of the settings screen: a launcher-app toggle and an app-restart row.
 * Like the account tab, it takes the parent's SettingsViewModel in onCreateView, then wires
 * observers, contents, listeners and focus in onViewCreated. The launcher row has no fixed title;
 * its label comes from the launcherApp LiveData, which updateData refreshes. Clicks only post a
 * SettingsOption to the shared view model for the parent to handle.
 */
package com.zenbezo.cellcomtv.kaltura.screens.settings.tab_fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.databinding.FragmentSettingsSystemSettingsBinding
import com.zenbezo.cellcomtv.kaltura.fragments.settings.SettingsMainScreenFragment
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsOption
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsViewModel
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager

class SystemSettingsFragment : Fragment(), View.OnClickListener, SettingsMainScreenFragment.SettingFragment {

    // region Members
    private var _binding: FragmentSettingsSystemSettingsBinding? = null
    private val binding get() = _binding!!
    val TAG = SystemSettingsFragment::class.simpleName
    private lateinit var viewModel: SettingsViewModel
    // endregion

    // region Fragment Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsSystemSettingsBinding.inflate(inflater, container, false)
        // Called before onViewCreated because initObservers reads the lateinit viewModel.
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
        // This observer is the only place the launcher row gets its title, so it stays untitled
        // until the status value is delivered.
        viewModel.launcherApp.observe(viewLifecycleOwner) { isLauncherApp ->
            toggleLauncherApp(isLauncherApp)
        }

        // Requests the status after the observer is attached, so the result updates the title when
        // it arrives.
        updateData()
    }

    private fun initViewContents() {
        binding.apply {
            // The restart row is the only row set up here; it shows an icon instead of a value.
            appRestart.apply {
                setTitle(KDataManager.getInstance().getDictionary("settings_restart_app"))
                showImage()
                setImage(R.drawable.restart_icon)
            }
        }
    }

    private fun initListeners() {
        binding.apply {
            launcherApp.setOnClickListener(this@SystemSettingsFragment)
            appRestart.setOnClickListener(this@SystemSettingsFragment)
        }
    }

    /**
     * Chooses the label that offers the opposite of the current state: true, meaning already the
     * launcher, gives the "unmake_launcher_app" text, and false gives "make_launcher_app".
     */
    private fun toggleLauncherApp(state: Boolean) {
        when (state) {
            true -> {
                binding.launcherApp.setTitle(KDataManager.getInstance().getDictionary("unmake_launcher_app"))
            }

            false -> {
                binding.launcherApp.setTitle(KDataManager.getInstance().getDictionary("make_launcher_app"))
            }
        }

    }
    // endregion

    // region View.OnClickListener
    override fun onClick(v: View?) {
        when (v) {
            binding.launcherApp -> {
                // The click does not read or flip the current launcher state; it only signals the
                // option, and the new title comes back through the observer.
                viewModel.settingOption.postValue(SettingsOption.LAUNCHER_APP)
            }

            binding.appRestart -> {
                viewModel.settingOption.postValue(SettingsOption.APP_RESTART)
            }
        }
    }
    // endregion

    // region SettingsMainScreenFragment.SettingFragment
    override fun initFocus() {
        binding.launcherApp.requestFocus()
    }

    override fun getViewModel() {
        // viewModel is set only when the parent is a SettingsMainScreenFragment; any other host
        // leaves it uninitialized.
        if (parentFragment is SettingsMainScreenFragment) {
            viewModel = (parentFragment as SettingsMainScreenFragment).provideViewModel()
        }
    }

    override fun updateData() {
        // Triggers the status load whose result drives toggleLauncherApp through the observer.
        viewModel.getLauncherAppStatus()
    }
    // endregion

    // region Inner and Anonymous Classes
    companion object {
        fun newInstance() = SystemSettingsFragment()
    }
    // endregion
}
