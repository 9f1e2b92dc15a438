/*
 * Lets the OTP activity query each step fragment for its layout, keyboard need and title.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel

interface OTPInterface {
    fun getLayoutType(): OTPActivityViewModel.LayoutScreenType
    fun needKeyboard(): Boolean
    fun getTitle(): String
}
