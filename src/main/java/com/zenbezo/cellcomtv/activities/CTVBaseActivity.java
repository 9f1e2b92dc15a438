/*
 * Base for the activities that treats the F1 key as a live-channels shortcut. MainActivity
 * deep-links to channels directly, while any other activity sets a deep-link flag in the data
 * manager and finishes; MainActivity acts on that flag when it resumes.
 */
package com.zenbezo.cellcomtv.activities;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.zenbezo.cellcomtvsdk.data.CTVDataManager;

public abstract class CTVBaseActivity extends FragmentActivity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // F1 is consumed on both its down and up events so it never reaches views; only the up
        // event triggers the shortcut.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_F1) {
            int action = keyEvent.getAction();
            if (action == KeyEvent.ACTION_UP) {
                onLiveChannelsKeyPressed(keyEvent);
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public void onLiveChannelsKeyPressed(KeyEvent keyEvent) {
        if (this instanceof MainActivity) {
            ((MainActivity) this).deepLinkToChannels();
        } else {
            CTVDataManager.getInstance().setDeepLinkChannelsFlag(true);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CTVDataManager.getInstance().isChannelsDeepLinkActivated() && this instanceof MainActivity) {
            ((MainActivity) this).deepLinkToChannels();
        }
    }
}
