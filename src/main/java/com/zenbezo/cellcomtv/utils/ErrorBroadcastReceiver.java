/*
 * Broadcast receiver that asks the app to reset when an error broadcast arrives without the
 * USER_LOGGED extra set to true; the reset itself is supplied through
 * CTVPrivateErrorBroadcastCallback.
 */
package com.zenbezo.cellcomtv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ErrorBroadcastReceiver extends BroadcastReceiver{
    private CTVPrivateErrorBroadcastCallback mErrorBroadcastCallback; // callback for resetting the app

    /**
     * The no-argument constructor leaves the callback null, so a receiver built this way takes no
     * action on any broadcast.
     */
    public ErrorBroadcastReceiver(){
        super();
    }

    public ErrorBroadcastReceiver(CTVPrivateErrorBroadcastCallback errorBroadcastCallback) {
        super();
        mErrorBroadcastCallback = errorBroadcastCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null){

            if (!intent.getBooleanExtra("USER_LOGGED", false)){

                if (mErrorBroadcastCallback != null){
                    mErrorBroadcastCallback.resetApp();
                }
            }
        }
    }

    public interface CTVPrivateErrorBroadcastCallback{
        void resetApp();
    }
}
