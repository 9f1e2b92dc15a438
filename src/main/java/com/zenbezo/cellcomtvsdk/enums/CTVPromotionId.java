/*
 * Enumerates promotion identifiers, and name() returns each constant's exact mixed-case spelling
 * as written.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVPromotionId {

    ScreensSplashPromotions,
    AppleHomeSliders,
    VodMobile,
    ScreensJamboPool,
    UnsubscribedChannels,
    ScreensLinearChannels,
    MobileHomeSliders,
    MobileLinearChannels,
    NetflixSlider
}
