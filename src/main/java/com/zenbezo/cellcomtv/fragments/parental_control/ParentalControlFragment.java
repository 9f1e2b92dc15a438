/*
 * A parental PIN screen that runs in one of two modes, chosen from the fragment tag in onCreate.
 * In "main" mode the entered code is compared with the stored PIN, and a match calls the host's
 * onParentalControlSendSuccess. In the other mode a four-character code is saved as the new PIN.
 * The save result comes back through the OnSetPreferencesComplete methods, registered only between
 * onResume and onPause. On success the screen swaps to a success layout and, 3000 ms later, calls
 * onParentalControlChangePinSuccess. onDestroyView cancels that pending call and releases the
 * views.
 */
package com.zenbezo.cellcomtv.fragments.parental_control;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.utils.KeyboardUtil;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;

public class ParentalControlFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, CTVPreferencesManager.OnSetPreferencesComplete {

    public static final String TAG = ParentalControlFragment.class.getSimpleName();

    private CTVTextView mSendButton;
    private CTVTextView mErrorTxt;
    private CTVTextView mInsertDetailsTxt;
    private CTVTextView mDefaultDetailsDescription;
    private LinearLayout mMainLinearLayout;
    private LinearLayout mSuccessLinearLayout;
    /**
     * Defaults to true but is always overwritten in onCreate from the tag.
     */
    private boolean isMain = true;
    /**
     * Kept in a field so onDestroyView can remove it from the main handler before it runs.
     */
    private Runnable mChangeCodeSuccessRunnable;

    public static final String MAIN_PARENTAL_CONTROL_FRAGMENT = "main";
    public static final String CHANGE_CODE_PARENTAL_CONTROL_FRAGMENT = "changeCode";

    // The container Activity must implement this interface so the frag can deliver messages
    public interface ParentalControlCallback {
        void onParentalControlSendSuccess();
        void onParentalControlChangePinSuccess();
    }
    private ParentalControlCallback mCallback;

    private EditText mParentalCodeEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comparing from the constant side keeps a null tag from throwing; any tag other than
        // "main", null included, selects change-code mode.
        if(MAIN_PARENTAL_CONTROL_FRAGMENT.equals(getTag())) {
            isMain = true;
        } else {
            isMain = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.parental_control_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initListeners();
        initViewContent();
    }

    public static ParentalControlFragment newInstance() {
        return new ParentalControlFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initView(View view) {

        mParentalCodeEditText = view.findViewById(R.id.parental_code_edittext);
        mInsertDetailsTxt = view.findViewById(R.id.insert_details_txt);
        mDefaultDetailsDescription = view.findViewById(R.id.default_details_description);
        mSendButton = view.findViewById(R.id.parental_send_button);
        mErrorTxt = view.findViewById(R.id.parental_error_txt);
        mMainLinearLayout = view.findViewById(R.id.parental_main_linear_layout);
        mSuccessLinearLayout = view.findViewById(R.id.parental_success_linear_layout);
        mParentalCodeEditText.clearFocus();
        Utils.convertNumbersToTextEditText(mParentalCodeEditText);
    }

    private void initListeners() {

        mSendButton.setOnClickListener(this);

        mParentalCodeEditText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the error, including the programmatic setText(null) calls in
                // onClick, which is why those calls come before the error is shown again.
                mErrorTxt.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mParentalCodeEditText.setOnEditorActionListener(this);
    }

    private void initViewContent() {


        // Main mode keeps the layout's own prompt text.
        if(!isMain) {
            mInsertDetailsTxt.setText(getResources().getString(R.string.parental_change_code_insert));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVPreferencesManager.getInstance().removeOnSetPreferencesCompleteCallback(this);
    }

    @Override
    public void onClick(View v) {


        if(v.getId() == R.id.parental_send_button) {
            if(isMain) {
                // Empty input shows the four-digit error without consulting the stored PIN.
                if(mParentalCodeEditText.getText().toString().equals("")) {
                    mErrorTxt.setText(getResources().getString(R.string.parental_4_digits_error));
                    mErrorTxt.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(CTVPreferencesManager.getInstance().getParentalPinCode(),
                        mParentalCodeEditText.getText().toString())) {
                    mCallback.onParentalControlSendSuccess();
                    mErrorTxt.setVisibility(View.GONE);
                } else {
                    if(mParentalCodeEditText.getText().length() == 4) {
                        mErrorTxt.setText(getResources().getString(R.string.parental_wrong_code_error));
                    } else {
                        mErrorTxt.setText(getResources().getString(R.string.parental_4_digits_error));
                    }
                    // Clearing before making the error visible matters: the text watcher hides the
                    // error on this change, so the reverse order would leave it hidden.
                    mParentalCodeEditText.setText(null);
                    mErrorTxt.setVisibility(View.VISIBLE);
                }
            } else {
                // Only exactly four characters are accepted; "123" is cleared with the four-digit
                // error, and nothing is sent.
                if(mParentalCodeEditText.getText().length() != 4) {
                    mParentalCodeEditText.setText(null);
                    mErrorTxt.setText(getResources().getString(R.string.parental_4_digits_error));
                    mErrorTxt.setVisibility(View.VISIBLE);
                } else {
                    // No UI change happens here; the screen updates only when
                    // onSetPreferencesCompleteSuccessfully or onSetPreferencesCompleteFailed is
                    // called.
                    CTVPreferencesManager.getInstance().setParentalPinCode(mParentalCodeEditText.getText().toString());
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestFocusDelay();
    }

    private void requestFocusDelay() {
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 250 ms delay means the fragment may already be removed, so focus is
                // requested only while it is still added.
                if(isAdded()) {
                    mParentalCodeEditText.requestFocus();
                }
            }
        }, 250);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtil.hideKeyboard(this);
            mSendButton.requestFocus();
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    private void codeSavedSuccessfully() {

        mMainLinearLayout.setVisibility(View.GONE);
        mSuccessLinearLayout.setVisibility(View.VISIBLE);

        mChangeCodeSuccessRunnable = new Runnable() {
            @Override
            public void run() {
                if(mCallback != null) {
                    mCallback.onParentalControlChangePinSuccess();
                }
            }
        };
        // The host is notified 3000 ms after the success layout is shown, unless onDestroyView
        // removes the runnable first.
        CellcomTvSDK.getMainHandler().postDelayed(mChangeCodeSuccessRunnable, 3000);
    }

    @Override
    public void onDestroyView() {

        if(CellcomTvSDK.getMainHandler() != null) {
            // Removing the pending runnable keeps onParentalControlChangePinSuccess from firing
            // after this view is gone.
            CellcomTvSDK.getMainHandler().removeCallbacks(mChangeCodeSuccessRunnable);
        }

        mParentalCodeEditText.setOnEditorActionListener(null);
        mParentalCodeEditText = null;
        mErrorTxt = null;
        mSendButton = null;
        mInsertDetailsTxt = null;
        mMainLinearLayout =  null;
        mDefaultDetailsDescription = null;
        mChangeCodeSuccessRunnable = null;

        // The handler cleanup and view release run before the superclass tears the view down.
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (ParentalControlCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the callback makes the success runnable's null check skip the call if it still
        // runs after detach.
        mCallback=null;
    }

    @Override
    public void onSetPreferencesCompleteSuccessfully() {
        // Called on any successful preference save reported while resumed; it shows the success
        // layout and starts the delayed host notification.
        codeSavedSuccessfully();
        mErrorTxt.setVisibility(View.GONE);
    }

    @Override
    public void onSetPreferencesCompleteFailed() {
        if(getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
        }
    }

}
