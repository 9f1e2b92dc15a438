/*
 * Empty LLBaseModel subclass, used as OTPActivityViewModel's model type argument.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel

class OTPModel  : LLBaseModel() {

}
