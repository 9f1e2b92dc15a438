/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager. Each hide
 * overload gets a window token from a different source (an activity's focused view, a support or
 * platform fragment's root view, or a given view), and it logs rather than throws if anything
 * fails.
 */
package com.zenbezo.cellcomtv.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class KeyboardUtil {
    protected static final String LOG_TAG = KeyboardUtil.class.getSimpleName();

    /**
     * Hide keyboard.
     *
     * @param activity the activity
     */
    public static void hideKeyboard(Activity activity) {
        try {
            // With nothing focused there is no window token to hide from, so it returns early.
            if (activity == null || activity.getCurrentFocus() == null)
                return;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            CTVLogUtils.e(LOG_TAG, "error hiding keyboard, " + e.getMessage());
        }
    }

    /**
     * Hide keyboard.
     *
     * @param fragment the fragment
     */
    public static void hideKeyboard(Fragment fragment) {
        try {
            // There are no null checks here: a fragment without an activity or view throws, and
            // the catch below turns that into a log line.
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            CTVLogUtils.e(LOG_TAG, "error hiding keyboard, " + e.getMessage());
        }
    }

    /**
     * Hide keyboard.
     *
     * @param fragment the fragment
     */
    public static void hideKeyboard(android.app.Fragment fragment) {
        try {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            CTVLogUtils.e(LOG_TAG, "error hiding keyboard, " + e.getMessage());
        }
    }

    /**
     * Hide keyboard.
     *
     * @param v the view
     */
    public static void hideKeyboard(View v) {
        if (v == null)
            return;
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Unlike the other overloads, no hide flag is passed here.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            CTVLogUtils.e(LOG_TAG, "error hiding keyboard, " + e.getMessage());
        }
    }

    /**
     * Show keyboard.
     *
     * @param c the context
     */
    public static void showKeyboard(Context c) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling it while the keyboard is already
        // visible hides it; SHOW_FORCED keeps it open until it is explicitly closed. Unlike the
        // hide methods, failures here are not caught.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
