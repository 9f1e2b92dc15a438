/*
 * Takes a phone number for one of two flows chosen by SeconderyLoginType: forgot password or buy
 * subscription. newInstance stores the type and the target container id in the arguments, and
 * onCreate reads them back. onViewCreated binds the views, sets titles for the flow and attaches
 * the submit listener. On submit, a 10-digit number is sent through CTVSendSMSController with a
 * flow code. A success response carrying the number swaps this screen for
 * LoginSeconderySuccessFragment in the same container.
 */
package com.zenbezo.cellcomtv.fragments;

import androidx.fragment.app.FragmentActivity;
import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.SeconderyLoginType;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVSendSMSController;

public class LoginSeconderyFragment extends Fragment implements View.OnClickListener, ICTVResponse {

    private static final String TAG = LoginSeconderyFragment.class.getSimpleName();
    /**
     * The number must be exactly this many digits: "0501234567" passes, while nine digits or
     * "050-1234567" fail.
     */
    private static final int VALID_PHONE_LENGTH = 10;
    private static final String EXTRA_CONTAINER_ID = "containerId";
    private SeconderyLoginType mType;
    /**
     * The view id of the container that the success page is placed into, supplied by the caller.
     */
    private int mContainerId;
    private CTVTextView mTVTitle;
    private CTVTextView mBtnSubmit;
    private EditText mEtPhoneNumber;
    private CTVTextView mTvError;
    private CTVTextView mTVPageTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_secondary_fragment, container, false);
    }

    public static LoginSeconderyFragment newInstance(SeconderyLoginType type, int containerId) {
        LoginSeconderyFragment f = new LoginSeconderyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("secondaryLoginType", type);
        bundle.putInt(EXTRA_CONTAINER_ID, containerId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must have been set, so the fragment has to be created through newInstance.
        mType = (SeconderyLoginType) getArguments().getSerializable("secondaryLoginType");
        mContainerId = getArguments().getInt(EXTRA_CONTAINER_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first because the other two steps use the fields it fills.
        initView(view);
        initViewContent();
        initListeners();
    }

    private void initView(View view) {
        mTVTitle = (CTVTextView) view.findViewById(R.id.tv_login_secondary_title);
        mBtnSubmit = (CTVTextView) view.findViewById(R.id.btn_submit);
        mEtPhoneNumber = (EditText) view.findViewById(R.id.ed_phone_number);
        mTvError = (CTVTextView) view.findViewById(R.id.tv_phone_error);
        mTVPageTitle = (CTVTextView) view.findViewById(R.id.login_bar_title);

        // The number field gets focus at once so input goes straight into it.
        mEtPhoneNumber.requestFocus();

        Utils.convertNumbersToTextEditText(mEtPhoneNumber);
    }

    private void initListeners() {
        mBtnSubmit.setOnClickListener(this);
    }

    private void initViewContent() {
        // Only the two known types set titles; for any other type the layout's own text stays.
        switch (mType) {
            case ForgotPassword:
                mTVTitle.setText(getString(R.string.forogt_password_title));
                mTVPageTitle.setText(getString(R.string.forgot_password_page_title));
                break;

            case BuySubscription:
                mTVTitle.setText(getString(R.string.buy_subscription_title));
                mTVPageTitle.setText(getString(R.string.purchase_subscription_page_title));
                break;
        }

        // The error stays hidden until a submit fails validation.
        mTvError.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        String number = mEtPhoneNumber.getText().toString();

        boolean isValidInput = checkValidInput(number);

        if (isValidInput) {
            mTvError.setVisibility(View.GONE);

            // The code sent is 2 for forgot password, 1 for buy subscription, and stays 0 if the
            // type matches neither.
            int sendType = 0;

            switch (mType) {
                case ForgotPassword:
                    // forgot password
                    sendType = 2;
                    break;

                case BuySubscription:
                    // first time activation
                    sendType = 1;
                    break;
            }
            switch (v.getId()) {
                case R.id.btn_submit:
                    // submit pressed
                    sendRequest(number, "", sendType);
                    break;
            }
        }
        else {
            // Invalid input sends nothing. The error remains visible until a later valid submit
            // hides it.
            mTvError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks that the number is a full phone number of digits only
     */
    private boolean checkValidInput(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        return TextUtils.isDigitsOnly(number) && number.length() == VALID_PHONE_LENGTH;
    }

    /**
     * Send SMS request to user phone
     */
    private void sendRequest(String number, String extra, int sendType) {
        CTVSendSMSController requestController = new CTVSendSMSController(number, sendType, extra);
        // The number is set as the controller's extra; onSuccess reads response.getExtra() as the
        // home number for the success page.
        requestController.setExtra(number);
        requestController.setListener(this);
        requestController.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // Only a response carrying the number moves on, and only while this screen is still added;
        // otherwise the screen stays as it is, and errors are ignored too.
        if (response.getExtra() != null && isAdded()) {
            // success
            goToSuccessFragment((String) response.getExtra());
        }
    }

    private void goToSuccessFragment(String homeNumber) {

        // The success page replaces this one in the same container and is not added to the back
        // stack.
        // The success page is a support fragment, so it goes through the activity's support manager.
        FragmentActivity activity = (FragmentActivity) getActivity();
        // This class is a platform fragment, so it is removed through the platform manager. The
        // support manager then places the success page; the two transactions are separate.
        // commitAllowingStateLoss keeps the commit from throwing if the response arrives after the
        // activity saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        activity.getSupportFragmentManager().beginTransaction().replace(mContainerId, LoginSeconderySuccessFragment.newInstance(mType, homeNumber))
                .commitAllowingStateLoss();

    }

    @Override
    public void onError(CTVResponseType error, Throwable cause) {
        // do nothing
    }

}
