/*
 * Runs a full-screen dialog where the user confirms identity with a nine-character ID and a
 * four-character value to reset the parental PIN. After the views are bound, either the IME "done"
 * action or the confirm button triggers validation, and errors are shown through a single shared
 * error label. A confirm with no visible error shows a progress dialog and calls
 * KDataManager.authenticateProfile. Results come back on EventsBus only while the fragment is
 * resumed. A successful authentication triggers updateParentalPin, and that update's result either
 * swaps the form for the result panel or shows a server error.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.utils.KeyboardUtil;
import com.zenbezo.cellcomtv.views.CTVEditText;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVAuthenticateProfileResults;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KParentalResetCodeDialogFragment extends FullScreenDialogFragment implements EventObserver, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Used as this class's log tag in validateID and validateFourDigit.
     */
    public static final String TAG = KParentalResetCodeDialogFragment.class.getSimpleName();
    /**
     * Argument key that newInstance writes the language under and onCreate reads back.
     */
    private static String EXTRA_LANGUAGE = "is_russian";
    private KParentalResetCodeCallback mCallback;
    private ConstraintLayout mResetCodeForm;
    private ConstraintLayout mResetCodeResult;
    private CTVTextView mResetCodeConfirmButton;
    private CTVTextView mErrorTxt;
    private CTVEditText mEnterId;
    private CTVEditText mEnterPayementLastDigit;
    private CTVTextView mClose;
    private CTVTextView mResetCodeTitle;
    private CTVTextView mResetCodeResultText;
    private CTVTextView mResetCodeAdvice;
    private CTVTextView mResetCodeResultTitle;
    /**
     * Empty means no language override: initViewContent then skips every setLanguage call, and
     * string lookups receive the empty value.
     */
    private String mLanguage = "";
    /**
     * Set to true whenever updatePinState receives false, which covers a failed authentication or
     * a failed PIN update.
     */
    private boolean mHasServerError;
    /**
     * Records which error the shared label is showing, or null once cleared, so that validating
     * one field does not hide the other field's error.
     */
    private ResetCodeErrorType resetCodeErrorType;

    enum ResetCodeErrorType {
        ERROR_ID, ERROR_PAYEMENT, ERROR_SERVER
    }

    /**
     * Implemented by the host; refreshPin is called when the close button is pressed, just before
     * the dialog dismisses.
     */
    public interface KParentalResetCodeCallback {
        void refreshPin();
    }

    /**
     * Keeps the language in the fragment arguments, so it is available again in onCreate when the
     * system recreates the fragment.
     */
    public static KParentalResetCodeDialogFragment newInstance(String language) {
        final KParentalResetCodeDialogFragment dialog = new KParentalResetCodeDialogFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_LANGUAGE, language);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * onClick calls mCallback without a null check, so this must be set before the user can press
     * close.
     */
    public void setCallback(KParentalResetCodeCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty language replaces the default empty string.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(EXTRA_LANGUAGE))) {
            mLanguage = getArguments().getString(EXTRA_LANGUAGE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.parental_reset_code_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because the listener and content setup dereference the fields
        // it assigns.
        initViews(view);
        initListeners();
        initViewContent();
        requestFocusDelay();
    }


    @Override
    protected void initViews(View parentView) {
        mResetCodeForm = parentView.findViewById(R.id.reset_code_form);
        mResetCodeResult = parentView.findViewById(R.id.reset_code_result);
        mResetCodeConfirmButton = parentView.findViewById(R.id.reset_code_confirm);
        mErrorTxt = parentView.findViewById(R.id.reset_code_error);
        mEnterId = parentView.findViewById(R.id.reset_code_enter_id);
        mEnterPayementLastDigit = parentView.findViewById(R.id.reset_code_enter_last_number);
        // The payment field starts disabled; it is enabled when the ID text exceeds eight
        // characters or when validateID accepts the ID.
        mEnterPayementLastDigit.setEnabled(false);
        mClose = parentView.findViewById(R.id.reset_code_close);
        mResetCodeTitle = parentView.findViewById(R.id.reset_code_title);
        mResetCodeResultText = parentView.findViewById(R.id.reset_code_result_info);
        mResetCodeAdvice = parentView.findViewById(R.id.reset_code_result_advise);
        mResetCodeResultTitle = parentView.findViewById(R.id.reset_code_result_title);

        // Hides the soft keyboard whenever the confirm button gains focus, for example through key
        // navigation.
        mResetCodeConfirmButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtil.hideKeyboard(mResetCodeConfirmButton);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        mResetCodeConfirmButton.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mEnterId.setOnEditorActionListener(this);
        mEnterId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than eight means nine or more characters. Nothing disables the field again,
                // so it stays enabled even if the ID is later shortened.
                if (mEnterId.getText().length() > 8) {
                    mEnterPayementLastDigit.setEnabled(true);
                }
            }
        });
        mEnterPayementLastDigit.setOnEditorActionListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so results that arrive while the fragment
        // is paused never reach onEvent.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_UPDATE_PIN_SUCCEED, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_AUTHENTICATE_PROFILE_SUCCEED, this);


    }

    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_UPDATE_PIN_SUCCEED, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_AUTHENTICATE_PROFILE_SUCCEED, this);


    }

    /**
     * Chooses the localized message and moves focus to the field that needs fixing; the default
     * branch handles ERROR_SERVER and sends focus back to the ID field.
     */
    private void showError(ResetCodeErrorType errorType) {
        String errorMessage;
        switch (errorType) {
            case ERROR_ID:
                errorMessage = KDataUtils.getStringByKey("reset_code_error_number_id", mLanguage);
                mEnterId.requestFocus();
                break;
            case ERROR_PAYEMENT:
                errorMessage = KDataUtils.getStringByKey("reset_code_error_four_last_number_bank", mLanguage);
                mEnterPayementLastDigit.requestFocus();
                break;
            default:
                errorMessage = KDataUtils.getStringByKey("reset_code_error_authenticate", mLanguage);
                mEnterId.requestFocus();
                break;
        }
        // Stored so that validateID and validateFourDigit can tell which field owns the visible
        // error.
        resetCodeErrorType = errorType;
        mErrorTxt.setText(errorMessage);
        mErrorTxt.setVisibility(View.VISIBLE);


    }

    /**
     * Returns true when the ID is invalid. For example, "12345678" has length 8, so it shows
     * ERROR_ID. A nine-character ID passes and, unless a payment error is showing, clears the
     * label (including an earlier server error), enables the payment field and focuses it.
     */
    private boolean validateID() {
        CTVLogUtils.d(TAG, "validateID");
        boolean isError = false;
        if (mEnterId.getText().toString().equals("") || mEnterId.getText().length() != 9) {
            showError(ResetCodeErrorType.ERROR_ID);
            isError = true;
        } else {
            // When a payment error is visible, a valid ID leaves that error and the current focus
            // untouched.
            if (!(mErrorTxt.getVisibility() == View.VISIBLE && resetCodeErrorType == ResetCodeErrorType.ERROR_PAYEMENT)) {
                mErrorTxt.setVisibility(View.INVISIBLE);
                resetCodeErrorType = null;
                mEnterPayementLastDigit.setEnabled(true);
                mEnterPayementLastDigit.requestFocus();
            }
        }
        return isError;
    }

    /**
     * Does nothing and returns false while an ID error is visible. Otherwise "123" (length 3)
     * shows ERROR_PAYEMENT and returns true. A four-character value clears only a payment error,
     * hides the keyboard and moves focus to confirm.
     */
    private boolean validateFourDigit() {
        if (!(mErrorTxt.getVisibility() == View.VISIBLE && resetCodeErrorType == ResetCodeErrorType.ERROR_ID)) {
            CTVLogUtils.d(TAG, "validateFourDigit");
            boolean isFourDigitError = false;
            if (mEnterPayementLastDigit.getText().toString().equals("") || mEnterPayementLastDigit.getText().length() != 4) {
                showError(ResetCodeErrorType.ERROR_PAYEMENT);
                isFourDigitError = true;
                return isFourDigitError;
            }
            if (mErrorTxt.getVisibility() == View.VISIBLE && resetCodeErrorType == ResetCodeErrorType.ERROR_PAYEMENT) {
                mErrorTxt.setVisibility(View.INVISIBLE);
                resetCodeErrorType = null;
            }
            KeyboardUtil.hideKeyboard(this);
            mResetCodeConfirmButton.requestFocus();
        }
        return false;
    }

    @Override
    protected void initViewContent() {
        if (!mLanguage.isEmpty()) {
            mResetCodeConfirmButton.setLanguage(mLanguage);
            mErrorTxt.setLanguage(mLanguage);
            mEnterId.setLanguage(mLanguage);
            mEnterPayementLastDigit.setLanguage(mLanguage);
            mClose.setLanguage(mLanguage);
            mResetCodeTitle.setLanguage(mLanguage);
            mResetCodeResultText.setLanguage(mLanguage);
            mResetCodeAdvice.setLanguage(mLanguage);
            mResetCodeResultTitle.setLanguage(mLanguage);
        }


    }

    /**
     * Waits 250 ms before focusing the ID field; isAdded stops the runnable from touching views
     * after the fragment is detached.
     */
    private void requestFocusDelay() {
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    mEnterId.requestFocus();
                }
            }
        }, 250);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_code_close:
                mCallback.refreshPin();
                dismiss();
                break;

            case R.id.reset_code_confirm:
                // Passing null makes checkEditTextValues validate both fields.
                checkEditTextValues(null);
                // Visibility of the error label is the only validity signal: any error left by the
                // validation above blocks the request.
                if (!(mErrorTxt.getVisibility() == View.VISIBLE)) {
                    showLoading();
                    KDataManager.getInstance().authenticateProfile(mEnterId.getText().toString(), mEnterPayementLastDigit.getText().toString());
                }
                break;
        }

    }

    /**
     * Adds a new non-cancelable progress dialog only if none is registered under its tag, or if
     * the registered one reports it was dismissed. This prevents stacked dialogs on repeated
     * confirms.
     */
    private void showLoading() {
        boolean isDuplicate = true;
        ChannelsPurchaseProgressDialog duplicateFragment = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if (duplicateFragment == null || duplicateFragment.wasDismmesed()) {
            isDuplicate = false;
        }

        if (!isDuplicate) {
            ChannelsPurchaseProgressDialog fragment = ChannelsPurchaseProgressDialog.newInstance(ContextCompat.getColor(App.getAppContext(), R.color.cerise),KDataUtils.getStringByKey("purchase_updating", mLanguage), KDataUtils.getStringByKey("purchase_updating_please_wait", mLanguage));
            fragment.setCancelable(false);
            fragment.setLanguage(mLanguage);
            fragment.show(getFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
        }
    }

    /**
     * Looks up the progress dialog at call time, then dismisses it after 2000 ms on the main
     * handler. Every result path, including the error popup, goes through here.
     */
    public void dismissLoadingDialog() {
        final ChannelsPurchaseProgressDialog fragment = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if (fragment != null) {
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.dismiss();
                }
            }, 2000);
        }


    }

    /**
     * Hides the input form and shows the result panel; nothing in this class switches back.
     */
    private void showParentalResetCodeResult() {
        mResetCodeForm.setVisibility(View.GONE);
        mResetCodeResult.setVisibility(View.VISIBLE);
    }

    /**
     * The ID is always validated. The payment field is validated only for a confirm click (null)
     * or for "done" on the payment field itself. A "done" on the ID field therefore only checks
     * the ID and moves focus forward.
     */
    private void checkEditTextValues(TextView textView) {
        if (!validateID()) {
            if (textView == null || textView == mEnterPayementLastDigit) {
                validateFourDigit();
            }
        }
    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Reacts only to the DONE action. Returning false leaves the event unconsumed, so the
        // default editor handling still runs.
        if (i == EditorInfo.IME_ACTION_DONE) {
            checkEditTextValues(textView);
        }
        return false;
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case KALTURA_UPDATE_PIN_SUCCEED:
                // The PIN update reports its outcome as a Boolean, which updatePinState turns into
                // the result panel or a server error.
                if (data instanceof Boolean) {
                    updatePinState((Boolean) data);
                }
                break;
            case KALTURA_AUTHENTICATE_PROFILE_SUCCEED:
                // The authentication payload may be either an enum result or a Boolean; both forms
                // are handled below.
                if (data != null && data instanceof CTVAuthenticateProfileResults) {
                    CTVAuthenticateProfileResults result = (CTVAuthenticateProfileResults) data;
                    switch (result) {
                        case AUTHENTICATION_SUCCESS:
                            // Reset the parental PIN to its default value
                            KDataManager.getInstance().updateParentalPin("1111");
                            break;
                        case AUTHENTICATION_FAILED:
                            updatePinState(false);
                            break;
                        default:
                            // Any enum value other than success or failure shows error 534 as a
                            // general settings "try later" popup, while the form stays visible.
                            AbsUpdatedErrorDialogFragment dialogFragment = new KErrorDialogFactory.Builder().setErrorNumber(CTVErrorNumber.ERROR_534)
                                    .setErrorType(ErrorType.GENERAL_SETTINGS_ERROR)
                                    .setErrorUpdatedPopUp(KErrorsManager.getInstance().getTryLaterError())
                                    .buildUpdated();

                            dismissLoadingDialog();
                            // commitAllowingStateLoss lets the popup be added even after the
                            // activity has saved its state, at the cost of the transaction
                            // possibly being lost.
                            getActivity().getSupportFragmentManager().beginTransaction().add(dialogFragment, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
                            break;
                    }
                }
                // Boolean form of the authentication result: true goes down the same PIN update
                // path as AUTHENTICATION_SUCCESS, and false shows the server error.
                if (data instanceof Boolean) {
                    if ((boolean) data) {
                        KDataManager.getInstance().updateParentalPin("1111");
                    } else updatePinState(false);
                }
                break;

        }
    }

    /**
     * Both branches close the progress dialog. True shows the result panel; false sets the server
     * error flag and shows the error message, leaving the form available to retry.
     */
    private void updatePinState(Boolean data) {
        if (data) {
            dismissLoadingDialog();
            showParentalResetCodeResult();
        } else {
            mHasServerError = true;
            dismissLoadingDialog();
            showError(ResetCodeErrorType.ERROR_SERVER);
        }
    }


}
