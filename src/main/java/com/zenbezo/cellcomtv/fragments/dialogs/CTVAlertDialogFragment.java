/*
 * Shows a configurable alert dialog with a title, a description, up to three buttons and an
 * optional error code. onCreateView reads these from the arguments bundle, while the button
 * background, title size and back-button focus come from setters that must be called before the
 * view is created. An optional timer on the SDK main handler dismisses the dialog, and
 * onDestroyView cancels it. When the view is destroyed and both an error code and a fault id were
 * given, an error report is queued with KEPAManager. Button clicks go to IButtonsListener and then
 * dismiss the dialog.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KErrorReport;

import java.text.SimpleDateFormat;

public class CTVAlertDialogFragment extends DialogFragment implements View.OnClickListener {

    public final static String TAG = "CTVAlertDialogFragment";

    /**
     * Argument keys read in onCreateView. If a text key is missing, its view is hidden rather than
     * shown empty.
     */
    public final static String EXTRA_KEY_TITLE = "extra_key_title";
    public final static String EXTRA_KEY_DESCRIPTION = "extra_key_description";
    public final static String EXTRA_KEY_BUTTON_ONE = "extra_key_button_one";
    public final static String EXTRA_KEY_BUTTON_TWO = "extra_key_button_two";
    public final static String EXTRA_KEY_BUTTON_BACK = "extra_key_button_back";
    public final static String EXTRA_KEY_ERROR = "extra_key_error";
    public final static String EXTRA_KEY_FAULT_ID = "extra_key_fault_id";
    /**
     * A drawable resource id for the positive and negative buttons only. A value of 0, or no
     * value, leaves them unchanged.
     */
    public final static String EXTRA_KEY_BACKGROUND = "extra_key_background";
    /**
     * The delay in milliseconds before auto-dismiss. It is used only when
     * EXTRA_KEY_SHOULD_DISMISS_DIALOG is true, and it defaults to 0, which posts the dismiss for
     * the next loop pass.
     */
    public final static String EXTRA_KEY_DIALOG_DISMISS_TIMER = "extra_key_dialog_dismiss_timer";
    public final static String EXTRA_KEY_SHOULD_DISMISS_DIALOG = "extra_key_should_dismiss_dialog";

    /**
     * Cleared in onDestroy, so clicks after that point reach no listener.
     */
    private IButtonsListener mButtonsListener;

    private CTVTextView mTitleTextView;
    private CTVTextView mDescriptionTextView;
    private CTVTextView mPositiveButton;
    private CTVTextView mNegativeButton;
    private CTVTextView mOptionalErrorTextView;
    private CTVTextView mBackButton;
    /**
     * Together with mOptionalError, this must be non-null for sendError to queue a report.
     */
    private String mFaultId;
    private CharSequence mDescription;
    private String mTitle;
    private String mButtonOneText;
    private String mButtonTwoText;
    private String mButtonBackText;
    private String mOptionalError;
    /**
     * A value of 0 keeps the layout's own backgrounds. Any other value is applied to all three
     * buttons in initViewContent.
     */
    private int mButtonsBackgroundDrawable;
    private long mDismissTimeMs;
    private boolean mShouldDismissDialogWithTimer;
    /**
     * A value of 0 keeps the layout's text size.
     */
    private float mTitleTextSize;

    private boolean mFirstFocusBack;

    /**
     * Formats the start and end times written into the error report.
     */
    protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Takes effect only if called before onCreateView, which is the only place this flag is read.
     */
    public void setFirstFocusBack(boolean firstFocusBack) {
        this.mFirstFocusBack = firstFocusBack;
    }

    /**
     * Posted on the SDK main handler; the isAdded check stops dismiss from running on a fragment
     * already detached when the timer fires, and a screen already stopped still loses the dialog.
     */
    protected Runnable mDismissDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.alert_dialog_fragment, container, false);

        // With no arguments, every text field stays null, so every text view is hidden and the
        // timer stays off.
        if (getArguments() != null) {
            mTitle = getArguments().getString(EXTRA_KEY_TITLE, null);
            mDescription = getArguments().getCharSequence(EXTRA_KEY_DESCRIPTION, null);
            mButtonOneText = getArguments().getString(EXTRA_KEY_BUTTON_ONE, null);
            mButtonTwoText = getArguments().getString(EXTRA_KEY_BUTTON_TWO, null);
            mButtonBackText = getArguments().getString(EXTRA_KEY_BUTTON_BACK, null);
            mOptionalError = getArguments().getString(EXTRA_KEY_ERROR, null);
            mFaultId = getArguments().getString(EXTRA_KEY_FAULT_ID, null);
            mDismissTimeMs = getArguments().getLong(EXTRA_KEY_DIALOG_DISMISS_TIMER, 0);
            // getBoolean defaults to false, so the dialog never auto-dismisses unless the caller
            // opts in.
            mShouldDismissDialogWithTimer = getArguments().getBoolean(EXTRA_KEY_SHOULD_DISMISS_DIALOG);
        }

        // initView must run first, because initViewContent and initListener dereference the view
        // fields it assigns.
        initView(rootView);
        initViewContent();
        initListener();

        // This runs after initViewContent, so for the positive and negative buttons the argument
        // background overrides setButtonBackground. The back button keeps the setter's background.
        if(getArguments() != null && getArguments().getInt(EXTRA_KEY_BACKGROUND) != 0) {
            int background = getArguments().getInt(EXTRA_KEY_BACKGROUND);
            mPositiveButton.setBackground(getResources().getDrawable(background));
            mNegativeButton.setBackground(getResources().getDrawable(background));
        }

        // The matching removeCallbacks in onDestroyView cancels this post if the view goes away
        // before the delay ends.
        if(mShouldDismissDialogWithTimer) {
            CellcomTvSDK.getMainHandler().postDelayed(mDismissDialogRunnable, mDismissTimeMs);
        }

        // The back button is focused even when it was hidden for lack of text.
        if(mFirstFocusBack) {
            mBackButton.requestFocus();
        }

        return rootView;
    }

    private void initViewContent() {
        setViewText(mTitle, mTitleTextView);
        // mDescription is a CharSequence, so styled text from the bundle keeps its spans.
        setViewText(mDescription, mDescriptionTextView);
        setViewText(mButtonOneText, mPositiveButton);
        setViewText(mButtonTwoText, mNegativeButton);
        setViewText(mButtonBackText, mBackButton);

        // The error line is hidden when no error code was passed.
        if (mOptionalError != null) {
            setViewText(mOptionalError, mOptionalErrorTextView);
        } else {
            mOptionalErrorTextView.setVisibility(View.GONE);
        }

        if(mTitleTextSize != 0) {
            mTitleTextView.setTextSize(mTitleTextSize);
        }

        if(mButtonsBackgroundDrawable != 0) {
            mPositiveButton.setBackgroundResource(mButtonsBackgroundDrawable);
            mNegativeButton.setBackgroundResource(mButtonsBackgroundDrawable);
            mBackButton.setBackgroundResource(mButtonsBackgroundDrawable);
        }
    }

    /**
     * Cancels the timer, detaches click handling, then reports. This runs on every view
     * destruction, not only when the user dismisses the dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CellcomTvSDK.getMainHandler().removeCallbacks(mDismissDialogRunnable);
        destroyListeners();
        sendError();
    }

    /**
     * Worked case: error "E1" with fault "F". If KEPAManager already holds a pending report, its
     * code becomes "E1". Otherwise a new report is built with error number "E1". Either way, the
     * pending slot is cleared, start and end are both set to the current time, the cause is set to
     * "F", and the report is added.
     */
    private void sendError() {
        if (mOptionalError != null && mFaultId != null) {
            KErrorReport errorReport = KEPAManager.getInstance().getPendingErrorReport();
            if (errorReport == null) {
                errorReport = new ErrorReportFactory.Builder().setErrorNumber(mOptionalError).kbuild();
            } else {
                errorReport.setCode(mOptionalError);
            }

            // Clearing the slot keeps a later dialog from attaching its code to the same pending
            // report.
            KEPAManager.getInstance().setPendingErrorReport(null);
            errorReport.setStartTime(DATE_FORMAT.format(System.currentTimeMillis()));
            errorReport.setEndTime(DATE_FORMAT.format(System.currentTimeMillis()));
            errorReport.setErrorCause(mFaultId);
            KEPAManager.getInstance().addErrorReport(errorReport);
        }
    }

    private void initView(View v) {
        mTitleTextView = v.findViewById(R.id.alert_popup_title);
        mDescriptionTextView = v.findViewById(R.id.alert_popup_description);
        mPositiveButton = v.findViewById(R.id.alert_popup_button_one);
        mNegativeButton = v.findViewById(R.id.alert_popup_button_two);
        mBackButton = v.findViewById(R.id.alert_popup_button_back);
        mOptionalErrorTextView = v.findViewById(R.id.alert_popup_optional_error);
    }

    private void initListener() {
        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
    }

    private void destroyListeners() {
        mPositiveButton.setOnClickListener(null);
        mNegativeButton.setOnClickListener(null);
        mBackButton.setOnClickListener(null);
    }

    /**
     * A null value hides the view (GONE), so it takes no layout space. A non-null value makes the
     * view visible again.
     */
    private void setViewText(CharSequence data, CTVTextView view) {
        if (data != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(data);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The positive button is made unclickable only when a listener exists. Every button dismisses,
     * and the back button has no callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_popup_button_one:
                if (mButtonsListener != null) {
                    mButtonsListener.onPositiveButtonClicked();
                    mPositiveButton.setClickable(false);
                }
                dismiss();
                break;
            case R.id.alert_popup_button_two:
                if (mButtonsListener != null) {
                    mButtonsListener.onNegativeButtonClicked();
                }
                dismiss();
                break;
            case R.id.alert_popup_button_back:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mButtonsListener = null;
    }

    /**
     * The listener is held until onDestroy and is not saved across fragment recreation.
     */
    public void setButtonsListener(IButtonsListener buttonsListener) {
        mButtonsListener = buttonsListener;
    }

    /**
     * Must be set before the view is created. 0 means no override.
     */
    public void setButtonBackground(int background) {
        mButtonsBackgroundDrawable = background;
    }

    public void setTitleTextSize(float titleTextSize) {
        mTitleTextSize = titleTextSize;
    }

    /**
     * Implemented by the host to react to the first two buttons. The back button only dismisses.
     */
    public interface IButtonsListener {

        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

}
