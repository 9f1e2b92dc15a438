/*
 * Shows the settings screen of a TV app: a title, three tab buttons (system, watch, account), a
 * content frame holding the selected tab's fragment, plus version and subscriber lines. The
 * selected tab lives in SettingsViewModel.selectedTab; clicks and D-pad keys write to it, and its
 * observer swaps the child fragment and restyles the buttons. Options picked inside a tab come
 * back through settingOption and either act directly (launcher toggle, restart) or open
 * KSettingsHostFragment with an integer setting type. When that host is dismissed, or the launcher
 * flag flips, the visible tab fragment is asked to refresh through SettingFragment.updateData.
 */
package com.zenbezo.cellcomtv.kaltura.fragments.settings

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.activities.SplashActivity
import com.zenbezo.cellcomtv.databinding.FragmentSettingsMainBinding
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity
import com.zenbezo.cellcomtv.kaltura.fragments.KSettingsHostFragment
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsOption
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsTab
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsViewModel
import com.zenbezo.cellcomtv.kaltura.screens.settings.tab_fragments.AccountSettingsFragment
import com.zenbezo.cellcomtv.kaltura.screens.settings.tab_fragments.SystemSettingsFragment
import com.zenbezo.cellcomtv.kaltura.screens.settings.tab_fragments.WatchSettingsFragment
import com.zenbezo.cellcomtv.utils.Consts
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager
import kotlin.system.exitProcess

class SettingsMainScreenFragment : Fragment(), KMainActivity.OnKeyEventsListener,
    KSettingsHostFragment.SettingsHostCallback, View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Set in onCreateView; the non-null getter below is only valid from then on.
     */
    private var _binding: FragmentSettingsMainBinding? = null

    private val binding get() = _binding!!

    /**
     * Scoped to this fragment by ViewModelProvider(this), so each instance of this screen has its
     * own selectedTab and settingOption state.
     */
    private lateinit var viewModel: SettingsViewModel
    /**
     * Chooses the animation pair in replaceFragment. Only D-pad tab changes in onKeyEvent update
     * it, so a click-driven switch reuses the last direction.
     */
    private var transitionDirection: Direction = Direction.LEFT

    /**
     * False while focus is inside the tab content. When a tab button gains focus in that state,
     * onFocusChange redirects focus to the selected tab's button and sets this true, so the
     * redirect happens once per entry into the button row.
     */
    var isTabButtonFocus = false;

    /**
     * Implemented by tab fragments that can reload their content; updateDataOnCurrentFragment
     * calls updateData only on a child that implements it.
     */
    interface SettingFragment {
        fun updateData()
        fun getViewModel()
        fun initFocus()

    }

    enum class Direction {
        LEFT, RIGHT
    }

    companion object {
        val TAG: String? = SettingsMainScreenFragment::class.simpleName

        fun newInstance(): SettingsMainScreenFragment {
            return SettingsMainScreenFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingsMainBinding.inflate(inflater, container, false)
        // Created here, not in onViewCreated, so initObservers and the key and focus callbacks
        // find it ready.
        viewModel = ViewModelProvider(this)[SettingsViewModel::class.java]

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached last, after labels and listeners are set, so the first selectTab
        // call, fired by an already-set selectedTab value, styles buttons that already have text
        // and focus listeners.
        updateView()
        initViewContent()
        initListeners()
        initObservers()
    }

    private fun updateView() {
       val kActivity = activity;
        // Only a KBaseMainActivity host has these methods; any other host skips the layout
        // changes.
        if(kActivity != null && kActivity is KBaseMainActivity) {
            kActivity.toggleTopBar(true)
            kActivity.blockBackgroundPlayer(true)
            kActivity.darkenBackgroundPlayer(true)
            kActivity.toggleLayoutState(KBaseMainActivity.MainLayoutState.START)
        }
    }

    private fun initListeners() {
        binding.accountSettingsButton.onFocusChangeListener = this
        binding.watchSettingsButton.onFocusChangeListener = this
        binding.systemSettingsButton.onFocusChangeListener = this


        binding.accountSettingsButton.setOnClickListener(this)
        binding.watchSettingsButton.setOnClickListener(this)
        binding.systemSettingsButton.setOnClickListener(this)
    }

    private fun initViewContent() {
        // All visible texts come from the dictionary lookups, keyed by fixed strings.
        binding.title.text = KDataManager.getInstance().getDictionary("settings_hello_label");
        binding.accountSettingsButton.text =
            KDataManager.getInstance().getDictionary("settings_tab_account_settings");
        binding.watchSettingsButton.text =
            KDataManager.getInstance().getDictionary("settings_tab_watch_settings");
        binding.systemSettingsButton.text =
            KDataManager.getInstance().getDictionary("settings_tab_system_settings");

        // Any exception from either lookup is printed and swallowed. If the version line was
        // already set when the subscriber line fails, the version text stays and the subscriber
        // text keeps its layout value.
        try {
            binding.systemVersion.text =
                KDataManager.getInstance().getDictionary("system_version") + " 338 - 24.17"

            binding.subscriberId.text =
                KDataManager.getInstance().getDictionary("user_number") + " " + KalturaSessionManager.getInstance().userDetails.externalId;
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun initObservers() {
        viewModel.selectedTab.observe(viewLifecycleOwner) {
            selectTab(it)
        }

        viewModel.settingOption.observe(viewLifecycleOwner) {
            // Some options log an analytics event before acting. Each dialog option maps to a
            // fixed integer passed as "settingType" to KSettingsHostFragment; options not listed
            // are ignored.
            when (it) {
                SettingsOption.LAUNCHER_APP -> {
                    FireBaseAnalyticsManager.getInstance()
                        .setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SET_APP);
                    toggleLauncherApp()
                }

                SettingsOption.APP_RESTART -> {
                    FireBaseAnalyticsManager.getInstance()
                        .setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_REBOOT);
                    resetApp()
                }

                SettingsOption.PARENTAL_CODE -> showSettingFragment(1)
                SettingsOption.TOC -> showSettingFragment(21)
                SettingsOption.CELLCOM_PLAY -> showSettingFragment(23)
                SettingsOption.INFO_BAR_LANGUAGE -> {
                    FireBaseAnalyticsManager.getInstance()
                        .setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_INFOB_LANG);
                    showSettingFragment(8)
                }
                SettingsOption.HEARING_IMPAIRED_SUBTITLES -> {
                    FireBaseAnalyticsManager.getInstance()
                        .setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SUBT);
                    showSettingFragment(6)
                }
                SettingsOption.USER_CREDENTIALS -> {
                    FireBaseAnalyticsManager.getInstance()
                        .setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_LOGIN_RESTORE_PSW)
                    showSettingFragment(3)
                }
                SettingsOption.DEVICES_AMOUNT -> {
                    FireBaseAnalyticsManager.getInstance()
                        .setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_QUANTITY_DEVICE)
                    showSettingFragment(2)
                }
                SettingsOption.PAID_CHANNELS -> showSettingFragment(22)
                SettingsOption.PIKUD_HAOREF -> showSettingFragment(18)
                else -> {}
            }
        }
    }

    /**
     * Swaps the tab content inside mainFrame using the child fragment manager, so tab fragments
     * belong to this fragment and not to the activity. Each swap is added to the child back stack.
     */
    private fun replaceFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().apply {
            when (transitionDirection) {
                Direction.LEFT -> setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
                Direction.RIGHT -> setCustomAnimations(R.anim.pop_in, R.anim.pop_out)
            }
            replace(
                binding.mainFrame.id, fragment
            )
            addToBackStack(fragment.tag)
            commit()
        }
    }

    /**
     * Opens the host on the activity's fragment manager, not the child one, so it sits above this
     * whole screen. Registering this fragment as callback makes onSettingsHostFragmentDismissed
     * refresh the current tab afterward. With no attached activity nothing is shown.
     */
    private fun showSettingFragment(settingType: Int) {
        val fragment = KSettingsHostFragment.newInstance(
            "settingType", settingType
        )
        fragment.setCallback(this)
        activity?.let {
            val fragmentTransaction = it.supportFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(fragment.tag)
            fragment.show(fragmentTransaction, fragment.tag)
        }

    }

    /**
     * Runs on every selectedTab change: builds a new tab fragment and marks the chosen button pink
     * while the other two turn white. For example, pressing RIGHT in the system tab posts
     * WATCH_SETTINGS, this branch loads WatchSettingsFragment and pinks the watch button.
     */
    private fun selectTab(tab: SettingsTab) {
        when (tab) {
            SettingsTab.ACCOUNT_SETTINGS -> {
                replaceFragment(AccountSettingsFragment.newInstance())
                setTextFontRegular(binding.watchSettingsButton);
                setTextFontRegular(binding.systemSettingsButton);
                setTextFontPink(binding.accountSettingsButton);
            }

            SettingsTab.WATCH_SETTINGS -> {
                replaceFragment(WatchSettingsFragment.newInstance())
                setTextFontRegular(binding.accountSettingsButton);
                setTextFontRegular(binding.systemSettingsButton);
                setTextFontPink(binding.watchSettingsButton);
            }

            SettingsTab.SYSTEM_SETTINGS -> {
                replaceFragment(SystemSettingsFragment.newInstance())
                setTextFontRegular(binding.accountSettingsButton)
                setTextFontRegular(binding.watchSettingsButton);
                setTextFontPink(binding.systemSettingsButton)
            }

            else -> {}
        }
    }


    /**
     * Style for the selected tab button when it lacks focus: regular typeface, pink text.
     */
    private fun setTextFontPink(v : Button){
        v.typeface = Consts.TypeFaces.CTV_REGULAR
        v.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.text_pink,
                resources.newTheme()
            )
        )
    }

    /**
     * Style for whichever tab button holds focus: CTV_BLACK typeface, white text.
     */
    private fun setTextFontBold(v : Button){
        v.typeface = Consts.TypeFaces.CTV_BLACK
        v.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.white,
                resources.newTheme()
            )
        )

    }
    /**
     * Style for unselected, unfocused tab buttons: regular typeface, white text.
     */
    private fun setTextFontRegular(v : Button){
        v.typeface = Consts.TypeFaces.CTV_REGULAR
        v.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.white,
                resources.newTheme()
            )
        )

    }


    /**
     * Starts SplashActivity, closes every activity in this task with finishAffinity, then ends the
     * process with status 0, so the app comes back up from its splash screen. Without an attached
     * activity it does nothing.
     */
    private fun resetApp() {
        val currentActivity = activity ?: return

        val intent = Intent(currentActivity, SplashActivity::class.java)
        intent.addFlags(0)
        startActivity(intent)
        currentActivity.finishAffinity()
        exitProcess(0)
    }

    private fun buttonHasFocus() : Boolean {
        return binding.systemSettingsButton.hasFocus() || binding.watchSettingsButton.hasFocus() || binding.accountSettingsButton.hasFocus();
    }
    /**
     * The isAdded guard skips the toggle once the fragment is detached. The stored launcher flag
     * is inverted, and the visible tab is refreshed so it can show the new state.
     */
    private fun toggleLauncherApp() {
        if (isAdded) {
            val isLauncherApp = CTVSharedPrefsManager.getInstance().isLauncherApp
            CTVSharedPrefsManager.getInstance().setLauncherApp(!isLauncherApp)
            updateDataOnCurrentFragment()
        }
    }

    /**
     * Two modes. While a tab button has focus, LEFT and RIGHT move focus along the chain
     * system–watch–account, LEFT toward system and RIGHT toward account, with no wrap at either
     * end. Otherwise LEFT and RIGHT switch the selected tab in the same order and clear
     * isTabButtonFocus, so the next focus into the row redirects again. The event is not reported
     * as consumed.
     */
    override fun onKeyEvent(keyCode: Int, keyEvent: KeyEvent?) {
        if(buttonHasFocus()) {
            if(binding.accountSettingsButton.hasFocus()) {
                if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    binding.watchSettingsButton.requestFocus();
                }
            }
            else  if(binding.watchSettingsButton.hasFocus()) {
                if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    binding.systemSettingsButton.requestFocus();
                }
                else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    binding.accountSettingsButton.requestFocus();
                }
            }
            else if(binding.systemSettingsButton.hasFocus()) {
                if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    binding.watchSettingsButton.requestFocus();
                }
            }
        }
        else {
            isTabButtonFocus = false;
            when (viewModel.selectedTab.value) {
                SettingsTab.SYSTEM_SETTINGS -> {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Set before postValue because the observer, and so replaceFragment, runs
                        // later, when the posted value is delivered on the main thread.
                        transitionDirection = Direction.RIGHT
                        viewModel.selectedTab.postValue(SettingsTab.WATCH_SETTINGS)
                    }
                }

                SettingsTab.WATCH_SETTINGS -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            transitionDirection = Direction.LEFT
                            viewModel.selectedTab.postValue(SettingsTab.SYSTEM_SETTINGS)
                        }

                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            transitionDirection = Direction.RIGHT
                            viewModel.selectedTab.postValue(SettingsTab.ACCOUNT_SETTINGS)
                        }
                    }
                }

                SettingsTab.ACCOUNT_SETTINGS -> {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        transitionDirection = Direction.LEFT
                        viewModel.selectedTab.postValue(SettingsTab.WATCH_SETTINGS)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Assumes at least one child fragment, as last() throws on an empty list. The most recently
     * added child is taken as the visible tab.
     */
    private fun updateDataOnCurrentFragment() {
        val fragments = childFragmentManager.fragments
        val currentFragment = fragments.last()

        if (currentFragment is SettingFragment) {
            currentFragment.updateData()
        }
    }

    /**
     * Gives other code the fragment-scoped SettingsViewModel, so its tab choices and options reach
     * the observers here.
     */
    fun provideViewModel(): SettingsViewModel {
        return viewModel
    }

    override fun onSettingsHostFragmentDismissed() {
        updateDataOnCurrentFragment()
    }

    override fun hasFocus(): Boolean {
        return false
    }

    /**
     * Sets the flag first so the focus change that requestFocus triggers takes the styling path in
     * onFocusChange and does not redirect again.
     */
    private fun focusOnCurrentTabButton() {

        isTabButtonFocus = true
        when (viewModel.selectedTab.value) {
            SettingsTab.SYSTEM_SETTINGS -> {
                binding.systemSettingsButton.requestFocus()
            }

            SettingsTab.WATCH_SETTINGS -> {
                // Clearing first makes the watch button lose and regain focus even when it already
                // holds it, so onFocusChange fires again for it.
                binding.watchSettingsButton.clearFocus()
                binding.watchSettingsButton.requestFocus()
            }

            SettingsTab.ACCOUNT_SETTINGS -> {
                binding.accountSettingsButton.requestFocus()
            }

            else -> {}
        }
    }

    /**
     * Each button handles focus the same way: gaining focus while isTabButtonFocus is false
     * redirects to the selected tab's button. Gaining focus otherwise applies the focused style.
     * Losing focus restores pink for the selected tab and white for the others.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(v == binding.accountSettingsButton) {
            if (hasFocus) {
                if(!isTabButtonFocus) {
                    focusOnCurrentTabButton();
                    return;
                }
                setTextFontBold(binding.accountSettingsButton);

            } else {
                if(viewModel.selectedTab.value == SettingsTab.ACCOUNT_SETTINGS){
                    setTextFontPink(binding.accountSettingsButton);
                }else {
                    setTextFontRegular(binding.accountSettingsButton);
                }

            }
        } else if(v == binding.systemSettingsButton){
            if (hasFocus) {
                if(!isTabButtonFocus) {
                    focusOnCurrentTabButton();
                    return;
                }
                setTextFontBold(binding.systemSettingsButton);

            } else {
                if(viewModel.selectedTab.value == SettingsTab.SYSTEM_SETTINGS){
                    setTextFontPink(binding.systemSettingsButton);
                }else {
                    setTextFontRegular(binding.systemSettingsButton);
                }

            }
        } else if(v == binding.watchSettingsButton) {
            if (hasFocus) {
                if(!isTabButtonFocus) {
                    focusOnCurrentTabButton();
                    return;
                }
                setTextFontBold(binding.watchSettingsButton);

            } else {
                if(viewModel.selectedTab.value == SettingsTab.WATCH_SETTINGS){
                    setTextFontPink(binding.watchSettingsButton);
                }else {
                    setTextFontRegular(binding.watchSettingsButton);
                }

            }
        }
    }

    /**
     * Sets selectedTab synchronously and only when it differs, so clicking the already-selected
     * tab does not rebuild its fragment or add another back-stack entry.
     */
    override fun onClick(v: View?) {
        if(v == binding.accountSettingsButton) {
            if(viewModel.selectedTab.value != SettingsTab.ACCOUNT_SETTINGS) {
                viewModel.selectedTab.value = SettingsTab.ACCOUNT_SETTINGS
            }
        } else if(v == binding.watchSettingsButton) {
            if(viewModel.selectedTab.value != SettingsTab.WATCH_SETTINGS) {
                viewModel.selectedTab.value = SettingsTab.WATCH_SETTINGS;
            }
        } else if(v == binding.systemSettingsButton) {
            if(viewModel.selectedTab.value != SettingsTab.SYSTEM_SETTINGS) {
                viewModel.selectedTab.value = SettingsTab.SYSTEM_SETTINGS;
            }
        }
    }
}
