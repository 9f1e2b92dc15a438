/*
 * Shows a parental PIN screen that either checks a typed code against the stored PIN or saves a
 * typed four-digit code as the new PIN, with the mode picked in onCreate from the fragment tag. In
 * check mode, send calls KDataManager.getParentalPinCode and the stored PIN arrives later as a
 * KALTURA_GET_PIN_COMPLETE event, which isPinCodeValid compares. In change mode, the code goes to
 * updateParentalPin and a KALTURA_UPDATE_PIN_SUCCEED event carrying a boolean shows a success
 * panel for three seconds. Events are received only between onResume and onPause. Results reach
 * the host through a ParentalControlCallback given to setCallback and cleared again in
 * onDestroyView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.utils.KeyboardUtil;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVEditText;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.exceptions.CTVMissingInternetConnection;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

/**
 * Acts as its own click, editor-action, back-press, event-bus and error-dialog listener, so every
 * result path runs through the methods below.
 */
public class KParentalControlFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, IFragmentBackPressed, EventObserver, AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks {

    public static final String TAG = "KParentalControlFragment";
    /**
     * Tag that selects check mode in onCreate; any other tag, including
     * CHANGE_CODE_PARENTAL_CONTROL_FRAGMENT or no tag at all, selects change mode.
     */
    public static final String MAIN_PARENTAL_CONTROL_FRAGMENT = "main";
    public static final String CHANGE_CODE_PARENTAL_CONTROL_FRAGMENT = "changeCode";

    private CTVEditText mParentalCodeEditText;
    private CTVTextView mInsertDetailsTxt, mDefaultDetailsDescription, mSendButton;

    private CTVTextView mResetCode, mErrorTxt;
    private ParentalControlCallback mCallback;
    private LinearLayout mMainLinearLayout, mSuccessLinearLayout;
    private Runnable mChangeCodeSuccessRunnable;

    /**
     * Language key passed to every text view and to KDataUtils.getStringByKey; it stays empty when
     * no language argument was supplied.
     */
    private String mLanguage = "";

    /**
     * Set once in onCreate from the fragment tag, so the fragment must be added under its tag
     * before onCreate runs for check mode to apply.
     */
    private boolean isMain = true;

    /**
     * Host hooks: send success after a matching PIN, change success after the success panel delay,
     * exit on back in change mode, and a reset request that carries the current language.
     */
    public interface ParentalControlCallback {
        void onParentalControlSendSuccess();

        void onParentalControlChangePinSuccess();

        void exitParentalControlFragment();

        void onParentalControlResetCodeNeed(String language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty language argument replaces the empty default, so newInstance() without
        // arguments keeps it empty.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("language"))) {
            mLanguage = getArguments().getString("language");
        }
        if (TextUtils.equals(getTag(), MAIN_PARENTAL_CONTROL_FRAGMENT)) {
            isMain = true;
        } else {
            isMain = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.parental_control_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners();
        initViewContent();
    }

    public static KParentalControlFragment newInstance() {
        return new KParentalControlFragment();
    }

    public static KParentalControlFragment newInstance(String language) {
        final Bundle args = new Bundle();
        KParentalControlFragment fragment = new KParentalControlFragment();
        args.putString("language", language);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // When nested in a KSettingsHostFragment, passes null to that parent's
        // setParentalControlFragment before this fragment is destroyed.
        if(getParentFragment() != null && getParentFragment() instanceof KSettingsHostFragment) {
            ((KSettingsHostFragment) getParentFragment()).setParentalControlFragment(null);
        }
        super.onDestroy();
    }

    private void initView(View rootView) {
        mParentalCodeEditText = (CTVEditText) rootView.findViewById(R.id.parental_code_edittext);
        mInsertDetailsTxt = (CTVTextView) rootView.findViewById(R.id.insert_details_txt);
        mDefaultDetailsDescription = (CTVTextView) rootView.findViewById(R.id.default_details_description);
        mSendButton = (CTVTextView) rootView.findViewById(R.id.parental_send_button);
        mResetCode = (CTVTextView) rootView.findViewById(R.id.parental_reset_code);
        if(isMain){
            mResetCode.setVisibility(View.VISIBLE);
        }
        mErrorTxt = (CTVTextView) rootView.findViewById(R.id.parental_error_txt);
        mMainLinearLayout = (LinearLayout) rootView.findViewById(R.id.parental_main_linear_layout);
        mSuccessLinearLayout = (LinearLayout) rootView.findViewById(R.id.parental_success_linear_layout);

        mParentalCodeEditText.clearFocus();

        Utils.convertNumbersToTextEditText(mParentalCodeEditText);

        mResetCode.setVisibility(View.VISIBLE);

        mResetCode.setLanguage(mLanguage);
        mParentalCodeEditText.setLanguage(mLanguage);
        mInsertDetailsTxt.setLanguage(mLanguage);
        mDefaultDetailsDescription.setLanguage(mLanguage);
        mSendButton.setLanguage(mLanguage);
        mResetCode.setLanguage(mLanguage);
        mErrorTxt.setLanguage(mLanguage);

        // Hides the soft keyboard whenever the send button gains focus, which includes the focus
        // move made by onEditorAction after Done.
        mSendButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    KeyboardUtil.hideKeyboard(mSendButton);
                }
            }
        });
    }

    private void initListeners() {
        mSendButton.setOnClickListener(this);
        mParentalCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including the setText(null) calls that clear the field, hides the
                // current error message.
                mErrorTxt.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mParentalCodeEditText.setOnEditorActionListener(this);
        mResetCode.setOnClickListener(this);
    }

    private void initViewContent() {
        // Only change mode replaces the prompt text; check mode keeps the text from the layout.
        if (!isMain) {
            mInsertDetailsTxt.setText(KDataUtils.getStringByKey("parental_change_code_insert", mLanguage));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_PARENTAL_CONTROL);
        // Registered here and removed in onPause, so a PIN result that arrives while the screen is
        // paused is not delivered to this fragment.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_UPDATE_PIN_SUCCEED, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_GET_PIN_COMPLETE, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_UPDATE_PIN_SUCCEED, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_GET_PIN_COMPLETE, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parental_send_button:
                // In check mode only an empty field is rejected locally; length is checked later
                // in isPinCodeValid, once the stored PIN is known.
                if (isMain) {
                    if (mParentalCodeEditText.getText().toString().equals("")) {
                        mErrorTxt.setText(KDataUtils.getStringByKey("parental_4_digits_error", mLanguage));
                        mErrorTxt.setVisibility(View.VISIBLE);
                    } else {
                        // Keeps repeated clicks from starting more PIN requests while one is
                        // pending; the button is enabled again only on a mismatch in
                        // isPinCodeValid.
                        mSendButton.setEnabled(false);
                        KDataManager.getInstance().getParentalPinCode();
                    }
                } else {
                    // Change mode needs exactly four characters: for example "123" clears the
                    // field and shows the error, while "1234" is sent and the outcome arrives as
                    // an update event.
                    if (mParentalCodeEditText.getText().length() != 4) {
                        // The field is cleared before the error is shown, because clearing fires
                        // onTextChanged, which hides the error text.
                        mParentalCodeEditText.setText(null);
                        mErrorTxt.setText(KDataUtils.getStringByKey("parental_4_digits_error", mLanguage));
                        mErrorTxt.setVisibility(View.VISIBLE);
                    } else {
                        KDataManager.getInstance().updateParentalPin(mParentalCodeEditText.getText().toString());
                    }
                }
                break;

            case R.id.parental_reset_code:
                FireBaseAnalyticsManager.getInstance().setSettingParentalCEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_RESET_CODE_PC);
                if (mCallback != null) {
                    mCallback.onParentalControlResetCodeNeed(mLanguage);
                }
                break;
        }
    }

    /**
     * Compares the stored PIN with the typed text. A match reports send success. A mismatch
     * enables send again and picks the message by length: stored "1234" against typed "1111" gives
     * the wrong-code text, while typed "12" gives the four-digit text.
     */
    private void isPinCodeValid(String code) {
        if (TextUtils.equals(code, mParentalCodeEditText.getText().toString())) {
            mCallback.onParentalControlSendSuccess();
            mErrorTxt.setVisibility(View.GONE);
        } else {
            mSendButton.setEnabled(true);
            if (mParentalCodeEditText.getText().length() == 4) {
                mErrorTxt.setText(KDataUtils.getStringByKey("parental_wrong_code_error", mLanguage));
            } else {
                mErrorTxt.setText(KDataUtils.getStringByKey("parental_4_digits_error", mLanguage));
            }
            // Clearing must come before making the error visible, since the text watcher hides the
            // error on every change.
            mParentalCodeEditText.setText(null);
            mErrorTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestFocusDelay();
    }

    /**
     * Waits 250 ms on the main handler before focusing the code field; isAdded skips the request
     * if the fragment was removed during the delay.
     */
    private void requestFocusDelay() {
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    mParentalCodeEditText.requestFocus();
                }
            }
        }, 250);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On Done, hides the keyboard and moves focus to send; returning false lets the default
        // editor action handling run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtil.hideKeyboard(this);
            mSendButton.requestFocus();
        }
        return false;
    }

    /**
     * Swaps the entry panel for the success panel, then after 3000 ms reports the change to the
     * host, but only if a callback is still set at that moment.
     */
    private void codeSavedSuccessfully() {
        mMainLinearLayout.setVisibility(View.GONE);
        mSuccessLinearLayout.setVisibility(View.VISIBLE);
        // Kept in a field so onDestroyView can remove it if the view goes away before the delay
        // ends.
        mChangeCodeSuccessRunnable = new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onParentalControlChangePinSuccess();
                    onBackPressed();
                }
            }
        };
        CellcomTvSDK.getMainHandler().postDelayed(mChangeCodeSuccessRunnable, 3000);
    }

    @Override
    public void onDestroyView() {
        if (CellcomTvSDK.getMainHandler() != null) {
            // Removes the pending success runnable so it never runs against a destroyed view.
            CellcomTvSDK.getMainHandler().removeCallbacks(mChangeCodeSuccessRunnable);
            setCallback(mCallback);
        }
        mParentalCodeEditText.setOnEditorActionListener(null);
        mParentalCodeEditText = null;
        mErrorTxt = null;
        mSendButton = null;
        mInsertDetailsTxt = null;
        mMainLinearLayout = null;
        mDefaultDetailsDescription = null;
        mChangeCodeSuccessRunnable = null;
        // Once the callback is cleared, a host that shows this fragment's view again must call
        // setCallback again, or every result is silently dropped.
        mCallback = null;
        super.onDestroyView();
    }

    public void setCallback(ParentalControlCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns true only when it handled back itself, which means change mode with a callback set;
     * back is not handled while the success panel is visible or in check mode.
     */
    @Override
    public boolean onBackPressed() {
        if (mSuccessLinearLayout != null && mSuccessLinearLayout.getVisibility() == View.VISIBLE) {
            //don't let back during success
            return false;
        }
        if (isMain) {
            return false;
        } else {
            if (mCallback != null) {
                mCallback.exitParentalControlFragment();
                return true;
            }
            return false;
        }
    }

    @Override
    public void onEvent(EventType type, Object data) {
        switch (type) {
            case KALTURA_UPDATE_PIN_SUCCEED:
                // The update result is a boolean; false is passed to the activity's connectivity
                // error handling when the activity is a KAbsBaseActivity.
                boolean success = (boolean) data;
                if (success) {
                    codeSavedSuccessfully();
                    mErrorTxt.setVisibility(View.GONE);
                } else {
                    if (getActivity() instanceof KAbsBaseActivity) {
                        ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
                    }
                }
                break;

            case KALTURA_GET_PIN_COMPLETE:
                // A String result is the stored PIN; a missing-connection exception triggers the
                // activity's connection check; any other value, null included, opens the general
                // error dialog.
                if (data instanceof String) {
                    isPinCodeValid((String) data);

                } else if (data instanceof CTVMissingInternetConnection) {
                    ((KAbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
                } else {
                    showUncompleteError();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a general settings error dialog with error number 535 and this fragment as its
     * listener; commitAllowingStateLoss lets the dialog be added even after the activity state was
     * saved.
     */
    private void showUncompleteError() {
        AbsUpdatedErrorDialogFragment errorDialogFragment = new KErrorDialogFactory.Builder()
                .setErrorType(ErrorType.GENERAL_SETTINGS_ERROR)
                .setErrorNumber(CTVErrorNumber.ERROR_535)
                .setErrorUpdatedPopUp(KErrorsManager.getInstance().getGeneralUncompleted())
                .buildUpdated();

        errorDialogFragment.setListener(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(errorDialogFragment, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Pressing a dialog button closes the hosting settings fragment when this fragment is
        // nested in one.
        if(getParentFragment() != null && getParentFragment() instanceof KSettingsHostFragment) {
            ((KSettingsHostFragment) getParentFragment()).closeHostedFragment();
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber) {
        // Cancelling the dialog has the same result as pressing a button: the hosting settings
        // fragment is closed.
        if(getParentFragment() != null && getParentFragment() instanceof KSettingsHostFragment) {
            ((KSettingsHostFragment) getParentFragment()).closeHostedFragment();
        }
    }
}
