/*
 * Holds settings-screen state as LiveData: the selected tab and option, and values read on demand
 * from the SDK's session, data, config and preference managers. Each get* method reads one source
 * and posts the result instead of returning it, so callers observe the matching LiveData.
 */
package com.zenbezo.cellcomtv.kaltura.screens.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenbezo.cellcomtv.utils.Utils
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager
import java.util.Locale

class SettingsViewModel : ViewModel() {

    val  TAG = SettingsViewModel::class.simpleName
    /**
     * postValue in init applies asynchronously, so reading the value right after construction
     * gives null until the main thread delivers ACCOUNT_SETTINGS.
     */
    var selectedTab = MutableLiveData<SettingsTab>()
    var entitlementsAmount = MutableLiveData<Int>()
    var devicesAmount = MutableLiveData<Int>()
    var parentalCodeRestriction = MutableLiveData<String>()
    /**
     * Starts as NONE, meaning no option is open.
     */
    var settingOption = MutableLiveData<SettingsOption>()
    var launcherApp = MutableLiveData<Boolean>()
    var pakaarStatus = MutableLiveData<Boolean>()
    var hearingImpairedStatus = MutableLiveData<Boolean>()
    var cellcomPlayStatus = MutableLiveData<Boolean>()
    /**
     * Returns the config flag directly, unlike cellcomPlayStatus, which is posted from stored
     * preferences.
     */
    fun isCellcomPlayEnabled(): Boolean {
        return KCustomConfigManager.getInstance().itgEnable
    }
    fun isPakaarEnabled(): Boolean {
        return KCustomConfigManager.getInstance().isPakaarEnabled
    }

    init {
        selectedTab.postValue(SettingsTab.ACCOUNT_SETTINGS)
        settingOption.postValue(SettingsOption.NONE)
    }

    /**
     * Counts entitlements whose lowercased external id does not contain "basic". Ids Basic_TV and
     * Sports give 1, and an empty list gives 0.
     */
    fun getEntitlementsAmount() {
        var amount = 0

        val entitlementsList = KDataManager.getInstance().kalturaEntitledAssetActionList
        if(entitlementsList.isNotEmpty()){
            entitlementsList.forEach {
                if(!it.getExternalId().lowercase(Locale.getDefault()).contains("basic")){
                    amount ++
                }
            }
        }
        entitlementsAmount.postValue(amount)
    }

    fun getDevicesAmount() {
        devicesAmount.postValue(KDataManager.getInstance().amountOfDevices)
    }

    /**
     * Posts the age text for the rating threshold. When the purchase PIN is enabled, the
     * dictionary's settings_purchase_string is appended directly with no separator.
     */
    fun getParentalCodeRestriction() {
        val parentalRating = KalturaSessionManager.getInstance().parentalRatingThreshold
        val restriction = Utils.getKParentalAge(parentalRating)
        val restrictionString = if(KalturaSessionManager.getInstance().isPurchasePinEnabled) "$restriction${KDataManager.getInstance().getDictionary("settings_purchase_string")}"
                else restriction
        parentalCodeRestriction.postValue(restrictionString)
    }

    fun getLauncherAppStatus() {
        launcherApp.postValue(CTVSharedPrefsManager.getInstance().isLauncherApp)
    }

    fun getHearingImpairedStatus() {
        hearingImpairedStatus.postValue(KalturaSessionManager.getInstance().isHearingActivated)
    }

    fun getPakaarStatus() {
        pakaarStatus.postValue(CTVSharedPrefsManager.getInstance().isPakaarActive)
    }

    fun getCellcomPlayStatus() {
        cellcomPlayStatus.postValue(CTVSharedPrefsManager.getInstance().isITG)
    }
}
