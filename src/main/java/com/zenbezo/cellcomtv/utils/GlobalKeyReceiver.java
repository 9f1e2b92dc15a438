/*
 * Turns a key event delivered by broadcast into a launch of KMainActivity: on key release it
 * records the key code as the deep-link target in KDataManager and also passes it in the
 * extra_keycode_from_rcu extra.
 */
package com.zenbezo.cellcomtv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class GlobalKeyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CTVLogUtils.v("GlobalKeyReceiver", "onRecieved");
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        CTVLogUtils.v("GlobalKeyReceiver", event.toString());
        // Only ACTION_UP is handled, so one press opens the activity once rather than on both down
        // and up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            CTVLogUtils.v("GlobalKeyReceiver", "action up");

            int keyCode = event.getKeyCode();
            Intent i = new Intent();
            KDataManager.getInstance().setDeepLinkTo(keyCode);

            Intent main = new Intent(context, KMainActivity.class);
            // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP clears
            // any activities above an existing KMainActivity.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            main.putExtra("extra_keycode_from_rcu", keyCode);
            context.startActivity(main);
        }
    }
}
