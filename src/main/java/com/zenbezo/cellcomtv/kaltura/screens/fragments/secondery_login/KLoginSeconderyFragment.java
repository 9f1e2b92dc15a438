/*
 * Collects a phone number for either the forgot-password flow or the buy-subscription flow, chosen
 * by the type in the arguments, which also picks the titles and the analytics screen name. Submit
 * validates the number and shows an inline error when it fails; otherwise it starts a
 * KSendSMSController with this fragment as listener. The number travels as the request's extra, so
 * the success callback can read it back. When the server JSON reports a true result, this fragment
 * is replaced, in the container given by containerId, with the success fragment; errors are only
 * logged.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.secondery_login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.SeconderyLoginType;
import com.zenbezo.cellcomtv.fragments.LoginSeconderySuccessFragment;
import com.zenbezo.cellcomtv.utils.KeyboardUtil;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KSendSMSController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KLoginSeconderyFragment extends Fragment implements
        View.OnClickListener,
        ICTVResponse,
        TextView.OnEditorActionListener {

    private final static String TAG = "KLoginSeconderyFragment";

    private static final String EXTRA_CONTAINER_ID = "containerId";

    /**
     * Exact number of digits that checkValidInput requires; shorter or longer input is rejected.
     */
    private static final int VALID_PHONE_LENGTH = 10;
    private CTVTextView mTVTitle;
    private CTVTextView mBtnSubmit;
    private EditText mEtPhoneNumber;
    private CTVTextView mTvError;
    private CTVTextView mTVPageTitle;

    private SeconderyLoginType mType;
    /**
     * Layout container id whose fragment is replaced on success, read from the arguments.
     */
    private int mContainerId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_secondary_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view for the current flow each time the fragment resumes; any other
        // type reports nothing.
        switch (mType) {
            case ForgotPassword:
                FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_RESTORE_PSW_1);
                break;
            case BuySubscription:
                FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_PURCHASE_SUB_1);
                break;
        }
    }

    /**
     * Both values go into the arguments so they are restored with the fragment; onCreate reads
     * them back under the same keys.
     */
    public static KLoginSeconderyFragment newInstance(SeconderyLoginType type, @IdRes int containerId) {
        KLoginSeconderyFragment fragment = new KLoginSeconderyFragment();

        Bundle args = new Bundle();
        args.putSerializable("secondaryLoginType", type);
        args.putInt(EXTRA_CONTAINER_ID, containerId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed to be non-null, which holds for instances built with
        // newInstance.
        mType = (SeconderyLoginType) getArguments().getSerializable("secondaryLoginType");
        mContainerId = getArguments().getInt(EXTRA_CONTAINER_ID);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be found first, because content setup and listener setup both use the fields
        // that initView fills.
        initView(view);
        initViewContent();
        initListeners();
    }

    private void initView(View rootView) {
        mTVTitle = rootView.findViewById(R.id.tv_login_secondary_title);
        mBtnSubmit = rootView.findViewById(R.id.btn_submit);
        mEtPhoneNumber = rootView.findViewById(R.id.ed_phone_number);
        mTvError = rootView.findViewById(R.id.tv_phone_error);
        mTVPageTitle = rootView.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);

        // Focus starts on the phone field so typing can begin at once.
        mEtPhoneNumber.requestFocus();

        Utils.convertNumbersToTextEditText(mEtPhoneNumber);
    }

    private void initListeners() {
        mEtPhoneNumber.setOnEditorActionListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the two listeners that initListeners attached.
        removeListeners();
    }

    private void removeListeners() {
        mEtPhoneNumber.setOnEditorActionListener(null);
        mBtnSubmit.setOnClickListener(null);
    }

    private void initViewContent() {
        switch (mType) {
            case ForgotPassword:
                mTVTitle.setText(KDataUtils.getStringByKey("forogt_password_title"));
                mTVPageTitle.setText(KDataUtils.getStringByKey("forgot_password_page_title"));
                break;
            case BuySubscription:
                mTVTitle.setText(KDataUtils.getStringByKey("buy_subscription_title"));
                mTVPageTitle.setText(KDataUtils.getStringByKey("purchase_subscription_page_title"));
                break;
        }

        // The error label starts hidden and is shown only after a failed submit.
        mTvError.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Request type code sent to the controller; it stays 0 if mType matches neither flow.
        int type = 0;
        String phoneNumber = mEtPhoneNumber.getText().toString();

        // Validation runs for any clicked view, but the request is sent only for a btn_submit
        // click.
        boolean isValidInput = checkValidInput(phoneNumber);
        if(isValidInput){
            mTvError.setVisibility(View.GONE);
            switch (mType) {
                case ForgotPassword:
                    type = 2;
                    break;
                case BuySubscription:
                    type = 1;
                    break;
            }

            if (v.getId() == R.id.btn_submit) {
                sendRequest(phoneNumber, type);
            }

        }else{
            mTvError.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true only for non-empty input of exactly VALID_PHONE_LENGTH digits that also passes
     * validatePhoneToCall; for example, "12345" fails on length and "12345abcde" fails the digit
     * check.
     */
    private boolean checkValidInput(String phoneNumber) {

        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        return TextUtils.isDigitsOnly(phoneNumber) && (phoneNumber.length() == VALID_PHONE_LENGTH) && com.zenbezo.cellcomtv.kaltura.utils.Utils.validatePhoneToCall(phoneNumber);
    }

    private void sendRequest(String phoneNumber, int type) {
        // A new controller is built for each submit, so repeated clicks start separate requests.
        KSendSMSController sendSMSController = new KSendSMSController(phoneNumber, type);
        // The same number is stored as the extra so onGetSmsSuccess can pass it to the success
        // screen without reading the field again.
        sendSMSController.setExtra(phoneNumber); // phone number pass it as an extra
        sendSMSController.setListener(this);
        sendSMSController.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // Only SEND_SMS responses are handled; any other type is ignored.
        switch (response.getResponseType()) {
            case SEND_SMS: {
                onGetSmsSuccess(response);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        // Failures are only logged, so the user sees no error text.
        CTVLogUtils.e(TAG, "SMS sent failed: " + t.getMessage());
    }

    private void onGetSmsSuccess(CTVResponse response) {
        JSONObject jsonResponse;
        // The response body is cast to String, so a body of any other type throws
        // ClassCastException here.
        String smsRequestResult = (String) response.getResponse();

        try {
            jsonResponse = new JSONObject(smsRequestResult);

            // Success requires "result" to be the Boolean true; a false result is logged as a failure. A
            // missing "result" key throws JSONException and is only printed.
            if (jsonResponse.get("result") instanceof Boolean && (Boolean) jsonResponse.get("result")) {
                // success
                CTVLogUtils.d(TAG, "SMS sent successfully!");

                // Without a String extra, the success is logged but the screen does not change.
                if (response.getExtra() instanceof String) {
                    goToSuccessFragment((String) response.getExtra());
                }
            } else {
                CTVLogUtils.e(TAG, "SMS sent failed: " + jsonResponse.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void goToSuccessFragment(String phoneNumber) {
        // Replaces the content of mContainerId and passes the flow type and number on to the
        // success screen.
        getFragmentManager()
                .beginTransaction()
                .replace(mContainerId, LoginSeconderySuccessFragment.newInstance(mType, phoneNumber))
                .commit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done hides the keyboard and moves focus to submit without sending; returning true
        // consumes the action, while any other action falls through to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtil.hideKeyboard(this);
            mBtnSubmit.requestFocus();
            return true;
        }
        return false;
    }
}
