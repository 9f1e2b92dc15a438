/*
 * Asks the user for a phone number on an on-screen keyboard. Once the number passes validation, it
 * is handed to KRestrictedUserManager.sendPhone, the optional listener is notified and the dialog
 * closes. The title text depends on whether the restricted user is fully blocked. Pressing send
 * runs validatePhoneNumber, which on failure shows one of two error messages through
 * showErrorPhoneInput and keeps the dialog open; any later edit of the input hides the error
 * again. initViews must run before initListeners and initViewContent, which use the views it looks
 * up.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

@SuppressWarnings("ALL")
public class KPickPhoneNumberDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {

    public static final String TAG = KPickPhoneNumberDialogFragment.class.getSimpleName();
    /**
     * The input must have exactly this many digits; nine digits, for example, fails with the
     * missing-digit message.
     */
    private static final int VALID_PHONE_LENGTH = 10;
    private CTVTextView mSendButton, mTitle;
    private CTVKeyboardWrapper mPhoneWrapper;
    private CTVTextView mErrorView;

    private KPickPhoneNumberDialogInterface mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public KPickPhoneNumberDialogFragment() {
        // Required empty public constructor
    }

    public static KPickPhoneNumberDialogFragment newInstance() {

        return new KPickPhoneNumberDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pick_phone_number_dialogfragment, container, false);
    }

    @Override
    protected void initViews(View view) {
        mTitle = view.findViewById(R.id.pick_phone_title);
        mSendButton = view.findViewById(R.id.pick_phone_send);
        mErrorView = view.findViewById(R.id.pick_phone_validate_error);
        mPhoneWrapper = view.findViewById(R.id.pick_phone_keyboard);
    }

    @Override
    protected void initListeners() {
        mSendButton.setOnClickListener(this);
        mPhoneWrapper.setInputTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the error's space in the layout, so the form
                // does not shift as the error appears and disappears.
                mErrorView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initViewContent() {
        // Fully blocked users get a different description than partly restricted ones; the send
        // label is the same for both.
        if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock()){
            mTitle.setText(KDataUtils.getStringByKey("full_restriction_input_number_description"));
        } else {
            mTitle.setText(KDataUtils.getStringByKey("restriction_input_number_description"));
        }
        mSendButton.setText(KDataUtils.getStringByKey("parental_send"));
    }

    public void setListener(KPickPhoneNumberDialogInterface listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_phone_send:
                if (validatePhoneNumber()) {
                    // Runs only for input that passed every check in validatePhoneNumber.
                    KRestrictedUserManager.getInstance().sendPhone(mPhoneWrapper.getInput());

                    if (mListener != null) {
                        // The listener is told before dismiss, and only after a successful send;
                        // an invalid number leaves the dialog open with the error shown.
                        mListener.onPickPhoneNumberDialogDismiss();
                    }
                    dismiss();

                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own error: empty input,
     * then non-digit characters, then a length other than ten, then Utils.validatePhoneToCall. For
     * example, "123456789" is all digits but nine long, so it gets WRONG_LENGTH, while
     * "12a4567890" fails earlier as WRONG_NUMBER.
     */
    private boolean validatePhoneNumber() {
        if (TextUtils.isEmpty(mPhoneWrapper.getInput())) {
            // Empty input gets the general validation message, not the missing-digit one.
            showErrorPhoneInput(ErrorType.WRONG_NUMBER);
            return false;
        }

        if (!TextUtils.isDigitsOnly(mPhoneWrapper.getInput())) {
            showErrorPhoneInput(ErrorType.WRONG_NUMBER);
            return false;
        }

        if (mPhoneWrapper.getInput().length() != VALID_PHONE_LENGTH) {
            showErrorPhoneInput(ErrorType.WRONG_LENGTH);
            return false;
        }

        if (!Utils.validatePhoneToCall(mPhoneWrapper.getInput())) {
            showErrorPhoneInput(ErrorType.WRONG_NUMBER);
            return false;
        }

        return true;
    }

    /**
     * Sets the message for the given type, then makes the error view visible; it stays visible
     * until the input text changes.
     */
    private void showErrorPhoneInput(ErrorType errorType) {
        switch (errorType) {
            case WRONG_LENGTH:
                mErrorView.setText(KDataUtils.getStringByKey("pick_phone_error_miss_digit"));
                break;

            case WRONG_NUMBER:
                mErrorView.setText(KDataUtils.getStringByKey("pick_phone_error_validate"));
                break;

            default:
                break;
        }

        mErrorView.setVisibility(View.VISIBLE);
    }

    public interface KPickPhoneNumberDialogInterface {
        void onPickPhoneNumberDialogDismiss();
    }

    enum ErrorType {
        WRONG_NUMBER, WRONG_LENGTH
    }
}
