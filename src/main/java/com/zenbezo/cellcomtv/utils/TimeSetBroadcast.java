/*
 * Logs the current time when its broadcast arrives and fires a one-shot ITimeSetBroadcast
 * callback, clearing it afterwards so later broadcasts only log until setCallback is called again.
 */
package com.zenbezo.cellcomtv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.Date;

public class TimeSetBroadcast extends BroadcastReceiver {

    private final static String TAG = "TimeSetBroadcast";
    ITimeSetBroadcast mCallback;

    public TimeSetBroadcast() {
    }

    public interface ITimeSetBroadcast {
        void onTimeSetChanged();

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CTVLogUtils.e(TAG, "time set action: time = " + new Date().toString());
        if (mCallback != null) {
            mCallback.onTimeSetChanged();
            mCallback = null;
        }
    }

    public void setCallback(ITimeSetBroadcast callback) {
        this.mCallback = callback;
    }
}
