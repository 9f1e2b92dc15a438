/*
 * Shows a full-screen progress dialog with a spinner, a title and a subtitle, then switches it to
 * a success or error state. The caller triggers the switch through finishProcess or
 * finishProcessWithoutPopup, which post the change to the SDK main handler after mDelayMs. When
 * the dialog is built with an error, onViewCreated goes straight to the error state. On dismiss,
 * any pending finish step is cancelled, a fixed EPA error report is added if one is flagged, and
 * the dismiss callback is notified.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.interfaces.CTVError;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class ChannelsPurchaseProgressDialog extends FullScreenDialogFragment implements View.OnClickListener {

    public static final String TAG = "ChannelsPurchaseProgressDialog";

    /**
     * Argument keys. KEY_COLOR is read only when KEY_ERROR is absent.
     */
    public static final String KEY_COLOR = "key_color";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_SUBTITLE = "key_subtitle";
    public static final String KEY_ERROR = "key_error";

    private CTVTextView mTitleTextView;
    private CTVTextView mSubtitleTextView;
    private CTVTextView mErrorNumberTextView;
    private CTVTextView mBackButton;
    private CTVProgressBar mProgressBar;
    private View mViewBackground;

    /**
     * Passed to the close button and to the KDataUtils lookups for the success strings. It
     * defaults to an empty string.
     */
    private String mLanguage = "";
    private String mTitle;
    private String mSubtitle;
    private String mError;
    /**
     * A value of 0 leaves the progress bar's default color.
     */
    private int mColor = 0;
    /**
     * Set on construction with an error, and re-evaluated by each finish step that receives an
     * error number. onDismiss reads it to decide whether to report.
     */
    private boolean mShouldReportError = false;

    /**
     * Builds the success-flow dialog: no error, and a spinner tinted with the given color.
     */
    public static ChannelsPurchaseProgressDialog newInstance(int color, String title, String subtitle) {
        ChannelsPurchaseProgressDialog fragment = new ChannelsPurchaseProgressDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_COLOR, color);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_SUBTITLE, subtitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a dialog that opens in the error state. The error must be non-null, since getString
     * is called on it, and no color is stored.
     */
    public static ChannelsPurchaseProgressDialog newInstance(String title, String subtitle, CTVError error) {
        ChannelsPurchaseProgressDialog fragment = new ChannelsPurchaseProgressDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_SUBTITLE, subtitle);
        args.putString(KEY_ERROR, error.getString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the most recently posted finish step, so onDismiss can cancel it if the dialog closes
     * before the delay ends.
     */
    private Runnable mFinishProcessRunnable;
    private dismissDialogCallback mCallback;
    /**
     * Defaults to 0. It is read at the moment a finish method posts its runnable.
     */
    private long mDelayMs;

    public interface dismissDialogCallback {
        void onLoadingDialogDismissed();
    }

    /**
     * An error argument takes priority. It sets mError and flags reporting, and any color argument
     * is ignored.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTitle = getArguments().getString(KEY_TITLE);
            mSubtitle = getArguments().getString(KEY_SUBTITLE);
            if (getArguments().getString(KEY_ERROR) != null) {
                mError = getArguments().getString(KEY_ERROR);
                mShouldReportError = true;
            } else {
                mColor = getArguments().getInt(KEY_COLOR, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ctv_purchase_progress_dialog_layout, container, false);

        mTitleTextView = v.findViewById(R.id.tv_loading_dialog_title);
        mSubtitleTextView = v.findViewById(R.id.tv_loading_dialog_subtitle);
        mBackButton = v.findViewById(R.id.purchase_dialog_close_button);
        mViewBackground = v.findViewById(R.id.purchase_login_dialog_background);
        mProgressBar = v.findViewById(R.id.purchase_loading_dialog_progress_bar);
        mErrorNumberTextView = v.findViewById(R.id.purchase_dialog_error_number);

        if (mColor != 0) {
            mProgressBar.setColorFilter(mColor);
        }

        mBackButton.setOnClickListener(this);
        // mLanguage must be set before this point for the close button to use it.
        mBackButton.setLanguage(mLanguage);

        mTitleTextView.setText(mTitle);
        mSubtitleTextView.setText(mSubtitle);

        return v;
    }

    /**
     * finishProcess is called here, not in onCreate, so the views its runnable touches already
     * exist when it runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mError != null) {
            finishProcess(mError, mTitle, mSubtitle);
            Log.d(TAG, "onCreate: sent to finishProcess method");
        }
    }

    /**
     * The transparent window background lets the layout's own background show as the dialog's
     * look.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * These hooks are left empty because onCreateView binds and fills the views itself.
     */
    @Override
    protected void initViews(View v) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViewContent() {

    }

    /**
     * mWasDismmesed is inherited. Cancelling the pending step first stops it from touching views
     * after dismissal. The report is added before super.onDismiss, and the callback is notified
     * last.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        mWasDismmesed = true;
        if (mFinishProcessRunnable != null) {
            CellcomTvSDK.getMainHandler().removeCallbacks(mFinishProcessRunnable);
        }
        if (mShouldReportError) {
            reportEPAError();
        }

        super.onDismiss(dialog);
        if (mCallback != null) {
            mCallback.onLoadingDialogDismissed();
        }
    }

    /**
     * Always reports ERROR_540, whatever error number was shown.
     */
    private void reportEPAError() {
        KEPAManager.getInstance().addErrorReport(new ErrorReportFactory.Builder().setErrorNumber(CTVErrorNumber.ERROR_540.getString()).kbuild());
    }

    public void finishProcess() {
        finishProcess(null, null, null);
    }

    public void finishProcessWithoutPopUp() {
        finishProcessWithoutPopup(null, null, null);
    }

    /**
     * errorNumber selects the state. null shows the localized success strings. "" shows the given
     * title, subtitle and an empty error line without flagging a report. Any other value, such as
     * "540", shows that number and flags a report for onDismiss.
     */
    public void finishProcess(final String errorNumber, final String title, final String subtitle) {
        mFinishProcessRunnable = new Runnable() {
            @Override
            public void run() {
                if (errorNumber != null) {
                    mShouldReportError = !errorNumber.equals("");
                    mTitleTextView.setText(title);

                    mSubtitleTextView.setText(subtitle);
                    mErrorNumberTextView.setText(errorNumber);
                    mErrorNumberTextView.setVisibility(View.VISIBLE);
                    Log.d(TAG, "finishProcess: " + errorNumber);
                } else {
                    mTitleTextView.setText(KDataUtils.getStringByKey("purchase_loading_success_title", mLanguage));

                    mSubtitleTextView.setText(KDataUtils.getStringByKey("purchase_loading_success_subtitle", mLanguage));
                    mErrorNumberTextView.setVisibility(View.GONE);
                }
                // In both branches, the dialog becomes cancelable and the close button replaces
                // the spinner and takes focus.
                setCancelable(true);
                mProgressBar.setVisibility(View.GONE);
                mBackButton.setVisibility(View.VISIBLE);
                mBackButton.setLanguage(mLanguage);
                mBackButton.requestFocus();
            }
        };
        CellcomTvSDK.getMainHandler().postDelayed(mFinishProcessRunnable, mDelayMs);
    }

    /**
     * Same as finishProcess, except that a null errorNumber dismisses the dialog instead of
     * showing success text. The steps after the if still run on the views after dismiss() is
     * called.
     */
    public void finishProcessWithoutPopup(final String errorNumber, final String title, final String subtitle) {
        mFinishProcessRunnable = new Runnable() {
            @Override
            public void run() {
                if (errorNumber != null) {
                    mShouldReportError = !errorNumber.equals("");
                    mTitleTextView.setText(title);

                    mSubtitleTextView.setText(subtitle);
                    mErrorNumberTextView.setText(errorNumber);
                    mErrorNumberTextView.setVisibility(View.VISIBLE);
                    Log.d(TAG, "finishProcess: " + errorNumber);
                } else {
                    dismiss();
                }
                setCancelable(true);
                mProgressBar.setVisibility(View.GONE);
                mBackButton.setVisibility(View.VISIBLE);
                mBackButton.requestFocus();

            }
        };
        CellcomTvSDK.getMainHandler().postDelayed(mFinishProcessRunnable, mDelayMs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase_dialog_close_button:
                dismiss();
                break;
        }
    }

    public void setCallback(dismissDialogCallback callback) {
        mCallback = callback;
    }

    /**
     * Must be called before the finish method it should delay.
     */
    public void setDelayMs(long delayMs) {
        mDelayMs = delayMs;
    }

    /**
     * Read in onCreateView and again when a finish step runs.
     */
    public void setLanguage(String language) {
        mLanguage = language;
    }


}
