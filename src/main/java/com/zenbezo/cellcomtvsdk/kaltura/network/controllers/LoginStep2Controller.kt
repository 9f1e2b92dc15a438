/*
 * Sends the second OTP login step: start() joins the configured base URL and step2 path, logs the
 * URL and the body, and enqueues loginStepTwo with this controller as its callback. The reply or
 * failure is logged, passed to mListener under LOGIN_STEP_TWO, and then handed to the base-class
 * handler.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.LoginStep2RequestBody
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginStep2Result
import com.zenbezo.cellcomtvsdk.network.CTVResponse
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi
import com.zenbezo.cellcomtvsdk.network.volume.controller.AbsCTVVolumeController
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils
import retrofit2.Call
import retrofit2.Response

class LoginStep2Controller(var loginStep2RequestBody: LoginStep2RequestBody?) : AbsCTVVolumeController<LoginStep2Result>() {

    override fun start() {
        val baseUrl =  KCustomConfigManager.getInstance().getValueForOTPUrlParams("base")
        val loginStep2Url =  baseUrl + KCustomConfigManager.getInstance().getValueForOTPUrlParams("step2")
        CTVLogUtils.d("LoginStep2Controller", loginStep2Url)
        CTVLogUtils.d("LoginStep2Controller + loginStep2RequestBody", loginStep2RequestBody.toString())
        // mCall must be assigned before enqueue(this) is called on it; buildRetrofit(baseUrl)!!
        // throws if no Retrofit instance is returned.
        mCall =
            buildRetrofit(baseUrl)!!.create(CTVVolumeApi::class.java).loginStepTwo(loginStep2Url, loginStep2RequestBody)
        mCall.enqueue(this)
    }

    override fun onResponse(call: Call<LoginStep2Result>, response: Response<LoginStep2Result>) {
        // The response is logged only when a listener is set; with no listener nothing is
        // reported, but super.onResponse still runs.
        if (mListener != null) {
            CTVLogUtils.d("LoginStep2Controller", response.toString())
            if (response.isSuccessful) {
                mListener!!.onSuccess(CTVResponse(
                        CTVResponseType.LOGIN_STEP_TWO,
                        response.body(),
                        extra
                ))
            } else {
                mListener!!.onError(
                        CTVResponseType.LOGIN_STEP_TWO,
                        Exception(response.errorBody().toString())
                )
            }
        }
        super.onResponse(call, response)
    }

    override fun onFailure(call: Call<LoginStep2Result>, t: Throwable) {
        // The failure is logged after the listener is told, and only when a listener is set.
        if (mListener != null) {
            mListener!!.onError(CTVResponseType.LOGIN_STEP_TWO, t)
            CTVLogUtils.d("LoginStep2Controller", t.toString())
        }
        super.onFailure(call, t)
    }
}
