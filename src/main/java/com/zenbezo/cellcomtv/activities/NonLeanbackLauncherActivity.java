/*
 * Starts the splash screen from onCreate and finishes itself at once, so this entry activity does
 * not stay on the back stack.
 */
package com.zenbezo.cellcomtv.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * Launcher entry point that forwards straight to {@link SplashActivity}.
 */

public class NonLeanbackLauncherActivity extends AppCompatActivity {

    private static final String TAG = NonLeanbackLauncherActivity.class.getSimpleName();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goToSplashActivity();
    }

    private void goToSplashActivity() {
        CTVLogUtils.d(TAG, "goToSplashActivity: ");
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
