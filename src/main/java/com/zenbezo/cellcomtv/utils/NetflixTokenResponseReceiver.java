/*
 * Notifies a one-shot callback when the token response broadcast arrives. The callback is cleared
 * after it fires, so setCallback must be called again before each expected response.
 */
package com.zenbezo.cellcomtv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class NetflixTokenResponseReceiver extends BroadcastReceiver {

    private final static String TAG = "NetflixTokenResponseReceiver";
    ITNetflixResposeReceiver mCallback;

    public NetflixTokenResponseReceiver() {
    }

    public interface ITNetflixResposeReceiver{
        void onTokenResponseReceived();

        void onTokenResponseError();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CTVLogUtils.e(TAG, "Netflix response receiver: onReceive");
        // Any broadcast delivered here counts as a response; the intent's contents are not read.
        if (mCallback != null){
            mCallback.onTokenResponseReceived();
            mCallback = null;
        }
    }

    public void setCallback(ITNetflixResposeReceiver callback) {
        this.mCallback = callback;
    }
}
