/*
 * Concrete main activity whose behavior all comes from BaseMainActivity.
 */
package com.zenbezo.cellcomtv.activities;

public class MainActivity extends BaseMainActivity {
}
