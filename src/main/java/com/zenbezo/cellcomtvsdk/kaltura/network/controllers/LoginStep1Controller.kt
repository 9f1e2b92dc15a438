/*
 * Sends the first OTP login step: start() joins the configured base URL and step1 path, logs the
 * URL and the request body, and enqueues a call built from loginStep1RequestBody with this
 * controller as its callback. Retrofit then calls onResponse or onFailure, which report to
 * mListener under LOGIN_STEP_ONE and then pass on to the base class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.LoginStep1RequestBody
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginStep1Result
import com.zenbezo.cellcomtvsdk.network.CTVResponse
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi
import com.zenbezo.cellcomtvsdk.network.volume.controller.AbsCTVVolumeController
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils
import retrofit2.Call
import retrofit2.Response

/**
 * The body may be null and is passed to loginStepOne as it is; because it is a var, it must be set
 * before start() for the new value to be sent.
 */
class LoginStep1Controller(var loginStep1RequestBody: LoginStep1RequestBody?) : AbsCTVVolumeController<LoginStep1Result>() {

    override fun start() {
        val baseUrl =  KCustomConfigManager.getInstance().getValueForOTPUrlParams("base")
        val loginStep1Url =  baseUrl + KCustomConfigManager.getInstance().getValueForOTPUrlParams("step1")
        CTVLogUtils.d("LoginStep1Controller", loginStep1Url)
        // Calling toString() on a null body logs the text null and does not throw.
        CTVLogUtils.d("LoginStep1Controller + loginStep1RequestBody", loginStep1RequestBody.toString())
        mCall = buildRetrofit(baseUrl)!!.create(CTVVolumeApi::class.java)
                .loginStepOne(loginStep1Url, loginStep1RequestBody)
        mCall.enqueue(this)
    }

    override fun onResponse(call: Call<LoginStep1Result>, response: Response<LoginStep1Result>) {
        mListener?.run {
            // A reply with a non-2xx status still counts as a response, so it reaches onError as
            // an Exception built from errorBody().
            if (response.isSuccessful) {
                onSuccess(CTVResponse(
                        CTVResponseType.LOGIN_STEP_ONE,
                        response.body(),
                        extra
                ))
            } else {
                onError(
                        CTVResponseType.LOGIN_STEP_ONE,
                        Exception("${response.errorBody()}"))
            }
        }
        super.onResponse(call, response)
    }

    override fun onFailure(call: Call<LoginStep1Result>, t: Throwable) {
        mListener?.onError(CTVResponseType.LOGIN_STEP_ONE, t)
        super.onFailure(call, t)
    }
}
