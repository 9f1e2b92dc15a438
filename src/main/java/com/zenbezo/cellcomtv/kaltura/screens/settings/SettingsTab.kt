/*
 * Names the three settings tabs, plus NONE for when no tab applies.
 */
package com.zenbezo.cellcomtv.kaltura.screens.settings

enum class SettingsTab {
    ACCOUNT_SETTINGS,
    WATCH_SETTINGS,
    SYSTEM_SETTINGS,
    NONE
}
