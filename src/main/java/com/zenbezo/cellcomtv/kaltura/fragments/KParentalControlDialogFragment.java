/*
 * Shows a full-screen parental-control PIN dialog, with a purchase layout or a blocked-content
 * layout chosen by a constructor argument. When Send is pressed, the entered text must be exactly
 * four characters long. It is then compared with a cached PIN, or KDataManager is asked for the
 * PIN and the answer arrives as a KALTURA_GET_PIN_COMPLETE event in onEvent. A match sets mSuccess
 * and dismisses the dialog, and onDismiss reports the result once to ParentalControlCallback. The
 * reset-code child dialog calls refreshPin to fetch the PIN again. Channel up/down keys clear the
 * result callback and are handed on to the main activity.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.utils.KeyboardUtil;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVEditText;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.exceptions.CTVMissingInternetConnection;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KParentalControlDialogFragment extends FullScreenDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, EventObserver, KParentalResetCodeDialogFragment.KParentalResetCodeCallback {

    public static final String TAG = KParentalControlDialogFragment.class.getSimpleName();

    /**
     * These are bundle keys. The value stored under EXTRA_LANGUAGE is a language-code string
     * rather than a flag, and initViews compares it with "rus".
     */
    private static String EXTRA_PURCHASE = "purchase";
    private static String EXTRA_LANGUAGE = "is_russian";

    private CTVTextView mResetCode;
    private CTVEditText mParentalCodeEditText;
    private LinearLayout mMainLinearLayout;
    private CTVTextView mSendButton;
    private CTVTextView mInsertDetailsTxtFirstLine;
    private CTVTextView mDefaultDetailsDescription;
    private CTVTextView mDetailPurchase;
    private CTVTextView mErrorTxt;
    private ParentalControlCallback mCallback;
    private ParentalControlLiveCallback mChannelCallback;
    /**
     * mPinEntered is the last submitted entry. mPinValid is the PIN taken from the last
     * KALTURA_GET_PIN_COMPLETE event. It stays null until that event arrives, and once set, later
     * submits are compared locally without a new request.
     */
    private String mPinEntered;
    private String mPinValid;
    /**
     * Set true only when the entry matches. onDismiss reports this value.
     */
    private boolean mSuccess = false;
    private boolean mPurchase;
    /**
     * A value of 0 means no color was set. The color is applied only in the non-purchase layout.
     */
    private int mBackgroundColor;
    /**
     * The value can become null in onCreate when the arguments hold no language, because
     * Bundle.getString returns null for a missing key. TextUtils.isEmpty and TextUtils.equals both
     * accept null.
     */
    private String mLanguage = "";
    private View mParentalControlMainContainer;

    /**
     * Creates the blocked-content (non-purchase) variant with no language override.
     */
    public static KParentalControlDialogFragment newInstance() {
        return newInstance(false);
    }

    public static KParentalControlDialogFragment newInstance(boolean purchase) {
        KParentalControlDialogFragment parentalControlDialogFragment = new KParentalControlDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_PURCHASE, purchase);
        parentalControlDialogFragment.setArguments(args);
        return parentalControlDialogFragment;
    }

    public static KParentalControlDialogFragment newInstance(boolean purchase, String language) {
        KParentalControlDialogFragment parentalControlDialogFragment = new KParentalControlDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_PURCHASE, purchase);
        args.putString(EXTRA_LANGUAGE, language);
        parentalControlDialogFragment.setArguments(args);
        return parentalControlDialogFragment;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CTVLogUtils.d(TAG, "ParentalControlDialogFragment: instance - " + this);
        CTVLogUtils.d(TAG, "ParentalControlDialogFragment: activity - " + getActivity());

        // If there are no arguments, the defaults remain: non-purchase and an empty language.
        if (getArguments() != null) {
            mPurchase = getArguments().getBoolean(EXTRA_PURCHASE);
            mLanguage = getArguments().getString(EXTRA_LANGUAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (mPurchase) {
            view = inflater.inflate(R.layout.purchase_parental_control_fragment, container, false);
        } else {
            view = inflater.inflate(R.layout.parental_control_fragment,
                                    container,
                                    false);
        }

        // Channel up/down keys are forwarded to the main activity so zapping still works behind the dialog
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> {
            CTVLogUtils.d(TAG, "setOnKeyListener");
            // Acting only on ACTION_UP handles each press once, not once on down and again on up.
            // Returning false lets the dialog's normal key handling continue.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP || event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                    CTVLogUtils.d(TAG, "up or down");
                    if (mChannelCallback != null) {
                        mChannelCallback.onChannelUpDown();
                    }
                    // mCallback is cleared so the onDismiss that follows does not report a
                    // parental-control result after zapping away. The channel callback is invoked
                    // first.
                    mCallback = null;
                    if (null != getActivity() && getActivity() instanceof KBaseMainActivity) {
                        ((KBaseMainActivity) getActivity()).dispatchKeyEvent(event);
                    }
                }
            }
            return false;
        });

        return view;
    }

    @Override
    public void initViews(View view) {
        mParentalCodeEditText = view.findViewById(R.id.parental_code_edittext);
        mInsertDetailsTxtFirstLine = view.findViewById(R.id.insert_details_txt);
        mDefaultDetailsDescription = view.findViewById(R.id.default_details_description);
        mSendButton = view.findViewById(R.id.parental_send_button);
        mResetCode = view.findViewById(R.id.parental_reset_code);
        mDetailPurchase = view.findViewById(R.id.default_details_description_purchase_only);
        mErrorTxt = view.findViewById(R.id.parental_error_txt);
        mMainLinearLayout = view.findViewById(R.id.parental_main_linear_layout);
        mParentalControlMainContainer = view.findViewById(R.id.parental_control_main_container);

        updateFieldsLanguage();

        Utils.convertNumbersToTextEditText(mParentalCodeEditText);

        // Russian text is aligned to the start edge.
        if (TextUtils.equals(mLanguage, "rus")) {
            mParentalCodeEditText.setGravity(Gravity.START);
        }

        mSendButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtil.hideKeyboard(mSendButton);
                }
            }
        });
    }

    private void updateFieldsLanguage() {
        // With no language, the views keep their own default texts.
        if (TextUtils.isEmpty(mLanguage)) {
            return;
        }
        mInsertDetailsTxtFirstLine.setLanguage(mLanguage);
        mDefaultDetailsDescription.setLanguage(mLanguage);
        mSendButton.setLanguage(mLanguage);
        mResetCode.setLanguage(mLanguage);
        mErrorTxt.setLanguage(mLanguage);
        mParentalCodeEditText.setLanguage(mLanguage);
        mDetailPurchase.setLanguage(mLanguage);
    }

    @Override
    public void initListeners() {
        mSendButton.setOnClickListener(this);
        mResetCode.setOnClickListener(this);
        mParentalCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                // Any edit hides the error. This also fires for setText(null) in isPinValid, which
                // is why that method makes the error visible only after clearing the field.
                mErrorTxt.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mParentalCodeEditText.setOnEditorActionListener(this);
    }

    @Override
    public void initViewContent() {
        // Non-purchase mode applies the custom background, a top margin, a black container and the
        // blocked-content prompt, and hides the default description. Purchase mode hides the
        // reset-code link and shows both descriptions.
        if (!mPurchase) {
            if (mBackgroundColor != 0) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(mBackgroundColor));
            }
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMainLinearLayout.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.settings_activity_container_top_margin);
            mMainLinearLayout.setLayoutParams(params);
            mParentalControlMainContainer.setBackgroundColor(getResources().getColor(R.color.black));
            mInsertDetailsTxtFirstLine.setText(KDataUtils.getStringByKey("parental_control_dialog_insert_blocked", mLanguage));
            mDefaultDetailsDescription.setVisibility(View.GONE);
        } else {
            mResetCode.setVisibility(View.GONE);
            mDefaultDetailsDescription.setVisibility(View.VISIBLE);
            mDetailPurchase.setVisibility(View.VISIBLE);
        }
        mParentalCodeEditText.requestFocus();
    }

    public void setListener(ParentalControlCallback parentalControlCallback) {
        mCallback = parentalControlCallback;
    }

    public void setListenerLiveCallback(ParentalControlLiveCallback parentalControlCallback) {
        mChannelCallback = parentalControlCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
        mParentalCodeEditText.requestFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so PIN events reach the dialog only
        // while its view exists.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_GET_PIN_COMPLETE, this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.parental_reset_code:
                openResetCodeDialogFragment();
                break;
            case R.id.parental_send_button:
                mPinEntered = mParentalCodeEditText.getText().toString();
                // Only four-character entries go on. For example, "123" or "12345" shows the
                // four-digits error, and no PIN is fetched.
                if (mPinEntered.equals("") || mPinEntered.length() != 4) {
                    mErrorTxt.setText(KDataUtils.getStringByKey("parental_4_digits_error", mLanguage));
                    mErrorTxt.setVisibility(View.VISIBLE);
                } else {
                    // When a PIN is cached, the check happens right away. Otherwise a fetch is
                    // started, and onEvent later compares the stored mPinEntered against the PIN
                    // it receives.
                    if (mPinValid != null) {
                        isPinValid();
                    } else {
                        KDataManager.getInstance().getParentalPinCode();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void openResetCodeDialogFragment() {
        KParentalResetCodeDialogFragment dialogFragment = KParentalResetCodeDialogFragment.newInstance(mLanguage);
        dialogFragment.setCallback(this);
        dialogFragment.show(getChildFragmentManager(), KParentalResetCodeDialogFragment.TAG);
    }

    private void isPinValid() {
        // Both values must be present. A PIN event that arrives before any submit, such as one
        // caused by refreshPin, only caches the PIN.
        if (mPinEntered != null && mPinValid != null) {
            // This is an exact string comparison: "1234" matches only "1234".
            if (TextUtils.equals(mPinEntered, mPinValid)) {
                mSuccess = true;
                mErrorTxt.setVisibility(View.GONE);
                // The dismissal runs onDismiss, which passes mSuccess = true to the callback.
                dismissAllowingStateLoss();
            } else {
                mErrorTxt.setText(KDataUtils.getStringByKey("parental_wrong_code_error", mLanguage));
                // Clearing the field fires onTextChanged, which hides the error. The next line
                // shows it again, so the order of these steps keeps the wrong-code message
                // visible.
                mParentalCodeEditText.setText(null);
                mErrorTxt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v,
                                  int actionId,
                                  KeyEvent event) {
        // The Done action hides the keyboard and moves focus to Send. Returning false leaves the
        // action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtil.hideKeyboard(this);
            mSendButton.requestFocus();
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The result is delivered at most once, because the callback is cleared after use. It is
        // also skipped when channel zapping has already cleared it.
        if (mCallback != null) {
            mCallback.onParentalControlFinished(mSuccess);
            mCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are detached and view references dropped when the view is destroyed. The bus
        // registration made in onViewCreated is removed here as well.
        mSendButton.setOnClickListener(null);
        mParentalCodeEditText.setOnEditorActionListener(null);
        mErrorTxt = null;
        mSendButton = null;
        mInsertDetailsTxtFirstLine = null;
        mMainLinearLayout = null;
        mParentalCodeEditText = null;
        mDefaultDetailsDescription = null;
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_GET_PIN_COMPLETE, this);
    }

    @Override
    public void onEvent(EventType eventType, Object arguments) {
        switch (eventType) {
            case KALTURA_GET_PIN_COMPLETE:
                // A String is taken as the current PIN and checked against the last entry. A
                // missing-connection exception makes the host run its connection check, and this
                // assumes the host is a KAbsBaseActivity. Any other payload shows the general
                // error dialog.
                if (arguments instanceof String) {
                    mPinValid = (String) arguments;
                    isPinValid();
                } else if (arguments instanceof CTVMissingInternetConnection) {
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
     * Builds a general-settings error dialog with error number 535 and the general-uncompleted
     * popup data. commitAllowingStateLoss lets it be added even after the activity's state has
     * been saved.
     */
    private void showUncompleteError() {
        AbsUpdatedErrorDialogFragment dialogFragment =
                new KErrorDialogFactory.Builder().setErrorType(ErrorType.GENERAL_SETTINGS_ERROR)
                                                 .setErrorNumber(CTVErrorNumber.ERROR_535)
                                                 .setErrorUpdatedPopUp(KErrorsManager.getInstance()
                                                                                     .getGeneralUncompleted())
                                                 .buildUpdated();

        getChildFragmentManager().beginTransaction()
                                 .add(dialogFragment, AbsUpdatedErrorDialogFragment.TAG)
                                 .commitAllowingStateLoss();
    }

    @Override
    public void refreshPin() {
        KDataManager.getInstance().getParentalPinCode();
    }

    /**
     * Receives whether the correct PIN was entered when the dialog closes.
     */
    public interface ParentalControlCallback {

        void onParentalControlFinished(boolean success);
    }

    /**
     * Told when a channel up or down key is released while the dialog is showing.
     */
    public interface ParentalControlLiveCallback {

        void onChannelUpDown();
    }
}
