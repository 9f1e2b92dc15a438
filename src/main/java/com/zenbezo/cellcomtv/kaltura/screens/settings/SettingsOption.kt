/*
 * Enumerates the selectable settings entries; NONE stands for no entry being chosen.
 */
package com.zenbezo.cellcomtv.kaltura.screens.settings

enum class SettingsOption {
    PAID_CHANNELS,
    DEVICES_AMOUNT,
    USER_CREDENTIALS,
    TOC,
    PARENTAL_CODE,
    INFO_BAR_LANGUAGE,
    HEARING_IMPAIRED_SUBTITLES,
    CELLCOM_PLAY,
    APP_RESTART,
    PIKUD_HAOREF,
    LAUNCHER_APP,
    NONE
}
