/*
 * Screen for resetting the parental code. The user enters an ID number and four payment digits,
 * which are checked locally and then sent to KParentalResetCodeViewModel for server
 * authentication. The local checks run from the confirm button or the keyboard Done action. They
 * share the inline error label and the resetCodeErrorType field, which records which error is on
 * screen so each validator clears only the errors it is allowed to. While the request runs, a
 * non-cancelable progress dialog is shown. The view model's mSuccessRequest LiveData then either
 * swaps the form for the result panel, shows an inline authentication error, or opens a general
 * error dialog.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.utils.KeyboardUtil;
import com.zenbezo.cellcomtv.views.CTVEditText;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVAuthenticateProfileResults;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KParentalResetCodeFragment extends LLBaseFragment<KParentalResetCodeViewModel> implements View.OnClickListener, TextView.OnEditorActionListener,
        IFragmentBackPressed {

    public static final String TAG = "KParentalResetCodeFragment";

    // Data members
    private String mLanguage = "";

    private CTVEditText mEnterId;
    private CTVEditText mEnterPayementLastDigit;
    private CTVTextView mResetCodeConfirmButton;
    private CTVTextView mChangeCode;
    private CTVTextView mErrorTxt;
    private CTVTextView mClose;
    private CTVTextView mResetCodeResultText;
    private CTVTextView mResetCodeTitle;
    private CTVTextView mResetCodeAdvice;
    private CTVTextView mResetCodeResultTitle;
    private ConstraintLayout mResetCodeForm;
    private ConstraintLayout mResetCodeResult;
    /**
     * Set to true when the view model reports a failed request.
     */
    private boolean mHasServerError;

    private KParentalResetCodeCallback mCallback;
    /**
     * Which inline error mErrorTxt is currently showing, or null once a validator has cleared it.
     * ERROR_REQUEST_FAILED is never stored here because that case opens a dialog instead.
     */
    private ResetCodeErrorType resetCodeErrorType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TextUtils.isEmpty treats a missing and an empty language the same way, so both keep the
        // empty default.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("language"))) {
            mLanguage = getArguments().getString("language");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, since the listener and language setup below dereference the
        // fields assigned in initView.
        initView(view);
        initListeners();
        initViewContent();
        requestFocusDelay();
    }

    public static KParentalResetCodeFragment newInstance() {
        return new KParentalResetCodeFragment();
    }

    /**
     * Stores the language under the same "language" argument key that onCreate reads back.
     */
    public static KParentalResetCodeFragment newInstance(String language) {
        KParentalResetCodeFragment result = new KParentalResetCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("language", language);
        result.setArguments(bundle);
        return result;
    }

    public void setCallback(KParentalResetCodeCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        mResetCodeForm = view.findViewById(R.id.reset_code_form);
        mResetCodeResult = view.findViewById(R.id.reset_code_result);
        mResetCodeConfirmButton = view.findViewById(R.id.reset_code_confirm);
        mErrorTxt = view.findViewById(R.id.reset_code_error);
        mChangeCode = view.findViewById(R.id.reset_code_go_to_change_code);
        mEnterId = view.findViewById(R.id.reset_code_enter_id);
        mEnterPayementLastDigit = view.findViewById(R.id.reset_code_enter_last_number);
        // The payment field starts disabled. It is enabled once the ID has more than eight
        // characters or once validateID accepts the ID.
        mEnterPayementLastDigit.setEnabled(false);
        mClose = view.findViewById(R.id.reset_code_close);
        mResetCodeTitle = view.findViewById(R.id.reset_code_title);
        mResetCodeResultText = view.findViewById(R.id.reset_code_result_info);
        mResetCodeAdvice = view.findViewById(R.id.reset_code_result_advise);
        mResetCodeResultTitle = view.findViewById(R.id.reset_code_result_title);

        // Hides the soft keyboard whenever the confirm button gains focus; losing focus does
        // nothing.
        mResetCodeConfirmButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtil.hideKeyboard(mResetCodeConfirmButton);
                }
            }
        });
    }

    private void initListeners() {
        mResetCodeConfirmButton.setOnClickListener(this);
        mChangeCode.setOnClickListener(this);
        mClose.setOnClickListener(this);
        // The observer is tied to the view lifecycle, so results are delivered only while this
        // fragment's view exists.
        getViewModel().mSuccessRequest.observe(getViewLifecycleOwner(), requestsResultsObserver);

        mEnterId.setOnEditorActionListener(this);
        mEnterId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A length above eight, which means from the ninth character on, unlocks the
                // payment field. Nothing here disables it again if the ID is later shortened.
                if (mEnterId.getText().length() > 8) {
                    mEnterPayementLastDigit.setEnabled(true);
                }
            }
        });
        mEnterPayementLastDigit.setOnEditorActionListener(this);
    }

    /**
     * Kinds of reset-code errors. The first three are shown inline in mErrorTxt, while
     * ERROR_REQUEST_FAILED is shown as an error dialog.
     */
    enum ResetCodeErrorType {
        ERROR_ID,
        ERROR_PAYEMENT,
        ERROR_AUTHENTICATION_FAILED,
        ERROR_REQUEST_FAILED,
        ;
    }

    /**
     * Picks the localized message and the field to focus for the given error. It then either shows
     * the message inline and remembers its type, or, for ERROR_REQUEST_FAILED, opens the general
     * try-later dialog and returns without touching the inline label.
     */
    private void showError(ResetCodeErrorType resetCodeErrorType) {

        String errorMessage;
        switch (resetCodeErrorType) {
            case ERROR_ID:
                errorMessage = KDataUtils.getStringByKey("reset_code_error_number_id", mLanguage);
                mEnterId.requestFocus();
                break;
            case ERROR_PAYEMENT:
                errorMessage = KDataUtils.getStringByKey("reset_code_error_four_last_number_bank", mLanguage);
                mEnterPayementLastDigit.requestFocus();
                break;
            case ERROR_AUTHENTICATION_FAILED:
                errorMessage = KDataUtils.getStringByKey("reset_code_error_authenticate", mLanguage);
                mEnterId.requestFocus();
                break;
            // Reached only by ERROR_REQUEST_FAILED. The empty message is never displayed, because
            // the dialog branch below returns first.
            default:
                errorMessage = "";
                mEnterId.requestFocus();
                break;
        }

        if (resetCodeErrorType == ResetCodeErrorType.ERROR_REQUEST_FAILED) {
            KErrorDialogFactory.Builder errorDialogBuilder = new KErrorDialogFactory.Builder()
                    .setErrorNumber(CTVErrorNumber.ERROR_534)
                    .setErrorType(ErrorType.GENERAL_SETTINGS_ERROR)
                    .setErrorUpdatedPopUp(KErrorsManager.getInstance().getTryLaterError());
            errorDialogBuilder.buildUpdated().show(getFragmentManager(), AbsUpdatedErrorDialogFragment.TAG);
            return;
        } else {
            this.resetCodeErrorType = resetCodeErrorType;
            mErrorTxt.setText(errorMessage);
            mErrorTxt.setVisibility(View.VISIBLE);
        }
    }

    // Returns true when the entered ID is invalid
    private boolean validateID() {
        // Returns true only when it has just shown ERROR_ID. For example, "123456789" passes,
        // while "12345678" or "1234567890" fails. A valid ID clears the inline error and moves
        // focus to the payment field, unless a payment error is currently showing.
        CTVLogUtils.d(TAG, "validateID");
        // show the error when the ID is empty or not 9 digits long
        if (mEnterId.getText().toString().equals("") || mEnterId.getText().length() != 9) {
            showError(ResetCodeErrorType.ERROR_ID);
            return true;
        } else if (mErrorTxt.getVisibility() != View.VISIBLE || resetCodeErrorType != ResetCodeErrorType.ERROR_PAYEMENT) {
            mErrorTxt.setVisibility(View.INVISIBLE);
            resetCodeErrorType = null;
            mEnterPayementLastDigit.setEnabled(true);
            mEnterPayementLastDigit.requestFocus();
        }
        return false;
    }

    /**
     * Checks the payment digits. When they are acceptable, it hides the keyboard and focuses the
     * confirm button. Like validateID, it returns true only when it has just shown an error.
     */
    private boolean validateFourDigit() {

        // An ID error takes priority. The method returns false without checking the digits, but
        // the ID error stays visible, so onClick still does not send the request.
        if (mErrorTxt.getVisibility() == View.VISIBLE && resetCodeErrorType == ResetCodeErrorType.ERROR_ID) {
            return false;
        }

        CTVLogUtils.d(TAG, "validateFourDigit");
        // show the error when the digits are empty or not 4 digits long
        if (mEnterPayementLastDigit.getText().toString().equals("") || mEnterPayementLastDigit.getText().length() != 4) {
            showError(ResetCodeErrorType.ERROR_PAYEMENT);
            return true;
        } else if (mErrorTxt.getVisibility() == View.VISIBLE && resetCodeErrorType == ResetCodeErrorType.ERROR_PAYEMENT) {
            mErrorTxt.setVisibility(View.INVISIBLE);
            resetCodeErrorType = null;
        }
        KeyboardUtil.hideKeyboard(this);
        mResetCodeConfirmButton.requestFocus();
        return false;
    }

    private void initViewContent() {
        if (!mLanguage.isEmpty()) {
            mResetCodeConfirmButton.setLanguage(mLanguage);
            mErrorTxt.setLanguage(mLanguage);
            mChangeCode.setLanguage(mLanguage);
            mEnterId.setLanguage(mLanguage);
            mEnterPayementLastDigit.setLanguage(mLanguage);
            mClose.setLanguage(mLanguage);
            mResetCodeTitle.setLanguage(mLanguage);
            mResetCodeResultText.setLanguage(mLanguage);
            mResetCodeAdvice.setLanguage(mLanguage);
            mResetCodeResultTitle.setLanguage(mLanguage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_code_confirm:
                // Runs both validators. Any error they leave visible blocks the request, because
                // the check below reads the label's visibility rather than the validators' return
                // values.
                checkEditTextValues(null);
                if (mErrorTxt.getVisibility() != View.VISIBLE) {
                    showLoading();
                    // The result arrives later through mSuccessRequest and
                    // requestsResultsObserver, which also dismisses the loading dialog.
                    getViewModel().onConfirmDataPress(mEnterId.getText().toString(), mEnterPayementLastDigit.getText().toString());
                }
                break;

            case R.id.reset_code_go_to_change_code:
                mCallback.goToChangeCode(mLanguage);
                break;
            case R.id.reset_code_close:
                getActivity().onBackPressed();
                break;
            default:
        }
    }

    /**
     * Looks up the progress dialog by tag and creates a new one only when none exists or the
     * existing one was dismissed, so repeated confirms do not stack dialogs. The new dialog is
     * non-cancelable, leaving its removal to dismissLoadingDialog.
     */
    private void showLoading() {
        ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog =
                (ChannelsPurchaseProgressDialog) (getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG));
        if (channelsPurchaseProgressDialog == null || channelsPurchaseProgressDialog.wasDismmesed()) {
            ChannelsPurchaseProgressDialog newChannelsPurchaseProgressDialog = ChannelsPurchaseProgressDialog.newInstance(ContextCompat.getColor(App.getAppContext(), R.color.cerise),
                    KDataUtils.getStringByKey("purchase_updating", mLanguage), KDataUtils.getStringByKey("purchase_updating_please_wait", mLanguage));
            newChannelsPurchaseProgressDialog.setCancelable(false);
            newChannelsPurchaseProgressDialog.setLanguage(mLanguage);
            newChannelsPurchaseProgressDialog.show(getFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
        }
    }

    /**
     * Dismisses the dialog found at call time after a 2000 ms delay on the main handler. If no
     * dialog is registered under the tag, nothing is scheduled.
     */
    public void dismissLoadingDialog() {
        final ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog =
                (ChannelsPurchaseProgressDialog) (getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG));
        if (channelsPurchaseProgressDialog != null) {
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    channelsPurchaseProgressDialog.dismiss();
                }
            }, 2000);
        }
    }

    /**
     * Swaps the input form for the result panel. The form is set to GONE, so it also stops taking
     * layout space.
     */
    private void showParentalResetCodeResult() {
        mResetCodeForm.setVisibility(View.GONE);
        mResetCodeResult.setVisibility(View.VISIBLE);
    }

    /**
     * Focuses the ID field 250 ms after the view is created. The isAdded check skips the focus
     * request if the fragment was detached in the meantime.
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

    /**
     * Handles the view model's outcome. True shows the result panel. False shows an inline
     * authentication error when the view model recorded AUTHENTICATION_FAILED, and the general
     * error dialog otherwise. The loading dialog is dismissed in both cases.
     */
    private Observer<? super Boolean> requestsResultsObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isSuccess) {
            if (isSuccess) {
                dismissLoadingDialog();
                showParentalResetCodeResult();
            } else {
                mHasServerError = true;
                dismissLoadingDialog();
                if (getViewModel().mErrorFromServerAuthenticate != null && getViewModel().mErrorFromServerAuthenticate == CTVAuthenticateProfileResults.AUTHENTICATION_FAILED) {
                    showError(ResetCodeErrorType.ERROR_AUTHENTICATION_FAILED);
                } else {
                    showError(ResetCodeErrorType.ERROR_REQUEST_FAILED);
                }
            }
        }
    };

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the Done action triggers validation. Returning false lets the default editor
        // handling run as well.
        if (i == EditorInfo.IME_ACTION_DONE) {
            checkEditTextValues(textView);
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Only logs the press and returns false.
        CTVLogUtils.d(TAG, "onBackPressed");
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.parental_reset_code_fragment;
    }

    /**
     * Implemented by the host to open the change-code screen. mCallback must be set through
     * setCallback before the change-code link is clicked.
     */
    public interface KParentalResetCodeCallback {
        void goToChangeCode(String language);
    }

    /**
     * Called with null from the confirm button and with the edited field from the Done action.
     * Done on the ID field validates only the ID, which then moves focus to the payment field. The
     * confirm button, or Done on the payment field, also checks the digits, but only when the ID
     * is valid.
     */
    private void checkEditTextValues(TextView textView) {
        if (!validateID() && (textView == null || textView == mEnterPayementLastDigit)) {
            validateFourDigit();
        }
    }
}
