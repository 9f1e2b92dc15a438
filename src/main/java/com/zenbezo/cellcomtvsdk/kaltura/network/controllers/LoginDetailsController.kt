/*
 * Requests login details for a bearer token: start() builds the step3 URL from the OTP config,
 * sends it with auth and JSON headers, and enqueues the call with this controller as its callback.
 * The result goes to mListener under LOGIN_DETAILS, and the base-class handler runs after that.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginDetailResult
import com.zenbezo.cellcomtvsdk.network.CTVResponse
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi
import com.zenbezo.cellcomtvsdk.network.volume.controller.AbsCTVVolumeController
import retrofit2.Call
import retrofit2.Response

class LoginDetailsController(var token: String) : AbsCTVVolumeController<LoginDetailResult>() {

    override fun start() {
        val baseUrl =  KCustomConfigManager.getInstance().getValueForOTPUrlParams("base")
        val headers = HashMap<String, String>()
        // The token is read when start() runs, so assigning a new value to the var before calling
        // start() changes the header that is sent.
        headers["Authorization"] = "Bearer $token"
        headers["Content-Type"] = "application/json"
        // The base value is used as the root of the Retrofit instance and also as the prefix of
        // the step3 path; the !! throws if the builder returns null.
        mCall = buildRetrofitWithHeader(baseUrl, headers)!!.create(CTVVolumeApi::class.java)
                .loginDetails(
                    baseUrl + KCustomConfigManager.getInstance().getValueForOTPUrlParams("step3"), Any())
        mCall.enqueue(this)
    }

    override fun onResponse(call: Call<LoginDetailResult>, response: Response<LoginDetailResult>) {
        mListener?.run {
            // Replies with a non-2xx status also arrive in onResponse, so isSuccessful decides
            // between success and error; with no listener nothing is reported, but super still
            // runs.
            if (response.isSuccessful) {
                onSuccess(CTVResponse(
                        CTVResponseType.LOGIN_DETAILS,
                        response.body(),
                        extra
                ))
            } else {
                onError(
                        CTVResponseType.LOGIN_DETAILS,
                        Exception("${response.errorBody()}"))
            }
        }
        super.onResponse(call, response)
    }

    override fun onFailure(call: Call<LoginDetailResult>, t: Throwable) {
        mListener?.onError(CTVResponseType.LOGIN_DETAILS, t)
        super.onFailure(call, t)
    }

}
