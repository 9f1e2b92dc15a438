/*
 * Full-screen dialog that asks for the parental PIN and reports whether it was entered correctly.
 * The purchase argument set by newInstance chooses the layout in onCreateView and whether
 * initViewContent adjusts the margin and prompt text. The send button compares the input with the
 * PIN held by CTVPreferencesManager; a match sets mSuccess and dismisses, and onDismiss hands that
 * result to the callback registered through setListener. Editing the field hides the error line,
 * and the keyboard's Done action moves focus to the send button.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.content.DialogInterface;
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
import com.zenbezo.cellcomtv.utils.KeyboardUtil;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;

public class ParentalControlDialogFragment extends FullScreenDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener{

    public final static String TAG = ParentalControlDialogFragment.class.getSimpleName();
    private CTVTextView mDefaultDetailsDescription;
    private CTVTextView mInsertDetailsTxt;
    private LinearLayout mMainLinearLayout;
    private EditText mParentalCodeEditText;
    private CTVTextView mSendButton;
    private CTVTextView mErrorTxt;
    private static String EXTRA_PURCHASE = "purchase";
    private boolean mPurchase;
    private ParentalControlDialogFragment.ParentalControlCallback mCallback;
    /**
     * Stays false unless the entered code matched, so any other dismissal reports failure.
     */
    private boolean mSuccess = false;

    public static ParentalControlDialogFragment newInstance() {
        return newInstance(false);
    }

    public static ParentalControlDialogFragment newInstance(boolean purchase)
    {
        ParentalControlDialogFragment parentalControlFrag = new ParentalControlDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_PURCHASE, purchase);
        parentalControlFrag.setArguments(args);
        return parentalControlFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(getArguments() != null)
        {
            // Without arguments mPurchase keeps its default false, giving the plain parental
            // layout.
            mPurchase = getArguments().getBoolean(EXTRA_PURCHASE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView;

        if(mPurchase)
        {
            contentView = inflater.inflate(R.layout.purchase_parental_control_fragment, container, false);
        }
        else
        {
            contentView = inflater.inflate(R.layout.parental_control_fragment, container, false);
        }

        return contentView;
    }

    @Override
    public void initViews(View contentView){

        mParentalCodeEditText = (EditText)contentView.findViewById(R.id.parental_code_edittext);
        mInsertDetailsTxt = (CTVTextView)contentView.findViewById(R.id.insert_details_txt);
        mDefaultDetailsDescription = (CTVTextView)contentView.findViewById(R.id.default_details_description);
        mSendButton =(CTVTextView)contentView.findViewById(R.id.parental_send_button);
        mErrorTxt = (CTVTextView)contentView.findViewById(R.id.parental_error_txt);
        mMainLinearLayout = (LinearLayout)contentView.findViewById(R.id.parental_main_linear_layout);

        Utils.convertNumbersToTextEditText(mParentalCodeEditText);
    }

    @Override
    public void initListeners(){

        mSendButton.setOnClickListener(this);
        mParentalCodeEditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides a previous error message, so it does not linger while the user
                // retypes.
                mErrorTxt.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });
        mParentalCodeEditText.setOnEditorActionListener(this);
    }

    @Override
    public void initViewContent(){

        // Only the plain, non-purchase layout is pushed down by the settings top margin and gets
        // the insert prompt text; the description is hidden in both cases.
        if(!mPurchase)
        {
            LinearLayout.LayoutParams linearParams =  (LinearLayout.LayoutParams)mMainLinearLayout.getLayoutParams();
            linearParams.topMargin = getResources().getDimensionPixelSize(R.dimen.settings_activity_container_top_margin);
            mMainLinearLayout.setLayoutParams(linearParams);

            mInsertDetailsTxt.setText(getResources().getString(R.string.parental_control_dialog_insert));
        }
        mDefaultDetailsDescription.setVisibility(View.GONE);
        mParentalCodeEditText.requestFocus();
    }

    public void setListener(ParentalControlCallback listener){
        mCallback = listener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.parental_send_button){
            // Empty input is treated as too short and gets the four-digit message rather than a
            // wrong-code message.
            if(mParentalCodeEditText.getText().toString().equals("")) {
                mErrorTxt.setText(getResources().getString(R.string.parental_4_digits_error));
                mErrorTxt.setVisibility(View.VISIBLE);
            }
            else if(TextUtils.equals(CTVPreferencesManager.getInstance().getParentalPinCode(), mParentalCodeEditText.getText().toString())){
                mSuccess = true;
                mErrorTxt.setVisibility(View.GONE);
                dismiss();
            }
            else {
                // A wrong code of exactly four characters gets the wrong-code message; any other
                // length, such as 3 or 5, gets the four-digit message. The field is cleared in
                // both cases.
                if(mParentalCodeEditText.getText().length() == 4) {
                    mErrorTxt.setText(getResources().getString(R.string.parental_wrong_code_error));
                }else{
                    mErrorTxt.setText(getResources().getString(R.string.parental_4_digits_error));
                }
                mParentalCodeEditText.setText(null);
                mErrorTxt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE)
        {
            // Done hides the keyboard and moves focus to send; the user still has to press it to
            // check the code.
            KeyboardUtil.hideKeyboard(this);
            mSendButton.requestFocus();
        }
        // Returning false lets the editor's default handling of the action continue.
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // The callback fires once with the outcome and is then dropped, so a later dismiss does
        // not report again.
        if(mCallback != null){
            mCallback.onParentalControlFinished(mSuccess);
            mCallback = null;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Listeners are detached and view references dropped with the view; mCallback is left for
        // onDismiss to clear.
        mSendButton.setOnClickListener(null);
        mParentalCodeEditText.setOnEditorActionListener(null);
        mErrorTxt = null;
        mSendButton = null;
        mInsertDetailsTxt = null;
        mMainLinearLayout = null;
        mParentalCodeEditText = null;
        mDefaultDetailsDescription = null;
    }

    public interface ParentalControlCallback
    {
        /**
         * success is true only when the dialog closed after the correct PIN was entered.
         */
        void onParentalControlFinished(boolean success);
    }


}
