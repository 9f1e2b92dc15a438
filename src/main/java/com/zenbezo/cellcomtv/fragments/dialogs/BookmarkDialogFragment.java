/*
 * Asks the user whether to resume playback from the last position, start from the top, or go back,
 * and reports the choice as a BookmarkDialogResult. A static flag shared by every instance blocks
 * a second dialog while one is showing. If the user does nothing, a timer (the awake-popup timeout
 * plus one second) reports BACK and dismisses the dialog. Cancelling also reports BACK. onDismiss
 * resets the flag, removes the pending timer and drops the listener.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;

public class BookmarkDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = BookmarkDialogFragment.class.getSimpleName();

    /**
     * Static, so it guards against showing two bookmark dialogs at once across all instances, not
     * just this one.
     */
    private static boolean shown = false;

    private BookmarkDialogCallback mListener;

    private Runnable mPopupTimer;
    private Runnable mDismissRunnable;
    long mTimeoutInterval;

    public enum BookmarkDialogResult {
        FROM_LAST_POSITION,
        FROM_TOP,
        BACK
    }

    public BookmarkDialogFragment() {
    }

    public void setListener(BookmarkDialogCallback listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The transparent window background lets the inflated layout define the dialog's visible
        // shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_fragment_bookmark, container, false);
        view.findViewById(R.id.btn_from_last_position).setOnClickListener(this);
        view.findViewById(R.id.btn_from_top).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        // Reuses the awake-popup timeout value; postDelayed treats it as milliseconds.
        mTimeoutInterval = KCustomConfigManager.getInstance().getAwakePopupTimeout();

        mPopupTimer = new Runnable() {
            @Override
            public void run() {

                // The first runnable only schedules the second one, so the dialog closes at the
                // timeout plus 1000 ms.
                CellcomTvSDK.getMainHandler().postDelayed(mDismissRunnable, 1000);
            }
        };

        mDismissRunnable = new Runnable() {
            @Override
            public void run() {

                if (mListener != null) {
                    // Reports BACK on timeout when a listener is still set.
                    mListener.onBookmarkDialogResult(BookmarkDialogResult.BACK);
                }

                BookmarkDialogFragment.this.dismissAllowingStateLoss();
            }
        };

        CellcomTvSDK.getMainHandler().postDelayed(mPopupTimer, mTimeoutInterval);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Defaults to BACK, so a click from an id not listed here also reports BACK.
        BookmarkDialogResult result = BookmarkDialogResult.BACK;

        switch (v.getId()) {
            case R.id.btn_from_last_position:
                result = BookmarkDialogResult.FROM_LAST_POSITION;
                break;
            case R.id.btn_from_top:
                result = BookmarkDialogResult.FROM_TOP;
                break;
            case R.id.btn_back:
                result = BookmarkDialogResult.BACK;
                break;
        }

        if (mListener != null) {
            mListener.onBookmarkDialogResult(result);
        }
        // The listener is told the result before the dismissal runs, because onDismiss nulls the
        // listener.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (mListener != null) {
            mListener.onBookmarkDialogResult(BookmarkDialogResult.BACK);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // When a dialog is already shown, it returns 0 and commits nothing instead of returning a
        // transaction id.
        if (shown) {
            return 0;
        }
        // This overload sets the flag before showing, while the FragmentManager overload sets it
        // after.
        shown = true;
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (shown) {
            return;
        }
        super.show(manager, tag);
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag here lets the next bookmark dialog be shown.
        shown = false;

        super.onDismiss(dialog);

        // Removes the first runnable if it has not yet run, so no BACK result is scheduled after a
        // user choice.
        CellcomTvSDK.getMainHandler().removeCallbacks(mPopupTimer);

        mListener = null;
    }

    public interface BookmarkDialogCallback {
        void onBookmarkDialogResult(BookmarkDialogResult result);
    }
}
