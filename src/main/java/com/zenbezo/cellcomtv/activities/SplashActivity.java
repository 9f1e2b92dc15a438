/*
 * Concrete splash activity whose behaviour comes entirely from BaseSplashActivity.
 */
package com.zenbezo.cellcomtv.activities;

public class SplashActivity extends BaseSplashActivity {
}
