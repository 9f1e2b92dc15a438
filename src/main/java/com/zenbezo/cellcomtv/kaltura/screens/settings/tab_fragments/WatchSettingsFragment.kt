/*
 * Shows the watch-settings tab, a list of rows with localized titles and current values for
 * parental code, info bar language, hearing-impaired subtitles, and two rows that are shown only
 * when the view model's feature checks allow. The view model comes from the parent
 * SettingsMainScreenFragment, so it must be fetched in onCreateView before onViewCreated uses it.
 * LiveData observers fill the row values, and updateData asks the view model to reload them.
 * Clicks don't change any setting here; they only post a SettingsOption to the shared view model.
 */
package com.zenbezo.cellcomtv.kaltura.screens.settings.tab_fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.databinding.FragmentSettingsWatchSettingsBinding
import com.zenbezo.cellcomtv.kaltura.fragments.settings.SettingsMainScreenFragment
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsOption
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsViewModel
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager
import com.zenbezo.cellcomtvsdk.utils.KDataUtils

class WatchSettingsFragment : Fragment(), View.OnClickListener,
    SettingsMainScreenFragment.SettingFragment {
    val TAG: String? = WatchSettingsFragment::class.simpleName

    private lateinit var viewModel: SettingsViewModel

    private var  _binding: FragmentSettingsWatchSettingsBinding? = null
    /**
     * Non-null accessor; any use before onCreateView assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentSettingsWatchSettingsBinding.inflate(inflater, container, false)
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

    private fun initObservers() {
        viewModel.parentalCodeRestriction.observe(viewLifecycleOwner) {
            binding.parentalCode.setValue(it)
        }

        viewModel.pakaarStatus.observe(viewLifecycleOwner) {
            binding.pikudHaoref.setValue(loadControllerValue(it))
        }

        viewModel.hearingImpairedStatus.observe(viewLifecycleOwner) {
            binding.hearingImpairedSubtitles
                .setValue(loadControllerValue(it))
        }

        viewModel.cellcomPlayStatus.observe(viewLifecycleOwner) {
            binding.cellcomPlay.setValue(loadControllerValue(it))
        }

        // Fetches start only after all four observers are attached, so every value the view model
        // publishes lands in its row; the observers are tied to viewLifecycleOwner and stop when
        // the view is destroyed.
        updateData()
    }

    private fun initViewContents() {
        binding.parentalCode.setTitle(
            KDataManager.getInstance().getDictionary("settings_parental_code")
        )
        binding.parentalCode.showValue()

        binding.infoBarLanguage.setTitle(
            KDataManager.getInstance().getDictionary("settings_info_bar_language")
        )
        binding.infoBarLanguage.showValue()

        binding.hearingImpairedSubtitles
            .setTitle(
                KDataManager.getInstance()
                    .getDictionary("settings_hearing_impaired_subtitles")
            )
        binding.hearingImpairedSubtitles.showValue()

        if(viewModel.isCellcomPlayEnabled()) {
            binding.cellcomPlay.setTitle(
                KDataManager.getInstance().getDictionary("settings_cellcom_play")
            )
            binding.cellcomPlay.showValue()
            // Seeds the row from the stored isITG flag; the cellcomPlayStatus observer replaces
            // this text once LiveData delivers, which happens only after the view is started.
            binding.cellcomPlay.setValue(loadControllerValue(CTVSharedPrefsManager.getInstance().isITG))
        }else{
            binding.cellcomPlay.visibility = View.GONE
        }

        val isPakaarEnabled = viewModel.isPakaarEnabled()
        if(isPakaarEnabled) {
            binding.pikudHaoref.setTitle(
                KDataManager.getInstance().getDictionary("pikud_real_time_alerts")
            )
            binding.pikudHaoref.showValue()
        }else if(!isPakaarEnabled){
            binding.pikudHaoref.visibility = View.GONE
        }
    }

    private fun loadInfoBarLanguage() {
        // Unlike the other rows, this value is read directly rather than observed, so it refreshes
        // only when updateData runs. For example, if the lookup returns the same text as
        // R.string.rus, the row shows info_bar_language_subtitles_ru instead.
        var preferredLocale: String = KDataUtils.getStringByKey(
            KalturaSessionManager.getInstance().prefferdLanguage
        )
        if (preferredLocale == resources.getString(R.string.rus)) {
            preferredLocale = resources.getString(R.string.info_bar_language_subtitles_ru)
        }

        binding.infoBarLanguage.setValue(preferredLocale)
    }

    /**
     * Maps a flag to localized text, so true shows the "settings_status_on" dictionary entry and
     * false shows "settings_status_off".
     */
    private fun loadControllerValue(controller: Boolean): String {
        return if (controller) {
            KDataManager.getInstance().getDictionary("settings_status_on")
        } else {
            KDataManager.getInstance().getDictionary("settings_status_off")
        }
    }

    private fun initListeners() {
        binding.parentalCode.setOnClickListener(this)
        binding.infoBarLanguage.setOnClickListener(this)
        binding.hearingImpairedSubtitles.setOnClickListener(this)
        binding.cellcomPlay.setOnClickListener(this)
        binding.pikudHaoref.setOnClickListener(this)
    }

    /**
     * Rows are matched by reference against the binding; any other view is ignored. postValue
     * dispatches later on the main thread, so if several clicks arrive before dispatch, observers
     * see only the last option.
     */
    override fun onClick(v: View?) {
        if (v == binding.parentalCode) {
            viewModel.settingOption.postValue(SettingsOption.PARENTAL_CODE)
        } else if (v == binding.infoBarLanguage) {
            viewModel.settingOption.postValue(SettingsOption.INFO_BAR_LANGUAGE)
        } else if (v == binding.hearingImpairedSubtitles) {
            viewModel.settingOption.postValue(SettingsOption.HEARING_IMPAIRED_SUBTITLES)
        } else if (v == binding.cellcomPlay) {
            viewModel.settingOption.postValue(SettingsOption.CELLCOM_PLAY)
        } else if (v == binding.pikudHaoref) {
            viewModel.settingOption.postValue(SettingsOption.PIKUD_HAOREF)
        }
    }

    override fun initFocus() {
        // Focus starts on the parental code row.
        binding.parentalCode.requestFocus()
    }

    override fun getViewModel() {
        // If the parent is not a SettingsMainScreenFragment, the lateinit viewModel stays unset
        // and the first later use throws UninitializedPropertyAccessException.
        if(parentFragment is SettingsMainScreenFragment) {
            viewModel = (parentFragment as SettingsMainScreenFragment).provideViewModel()
        }
    }

    /**
     * Declared by the SettingFragment interface, so it can be called again to refresh the tab. It
     * also runs once from initObservers.
     */
    override fun updateData() {
        viewModel.getParentalCodeRestriction()
        viewModel.getHearingImpairedStatus()
        viewModel.getPakaarStatus()
        viewModel.getCellcomPlayStatus()

        loadInfoBarLanguage()
    }

    companion object {
        /**
         * Takes no arguments, so there is nothing to pass through a Bundle.
         */
        fun newInstance(): WatchSettingsFragment {
            return WatchSettingsFragment()
        }
    }
}
