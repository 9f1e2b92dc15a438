/*
 * Shows the closing screen of a secondary login flow, either buying a subscription or resetting a
 * password. newInstance stores the flow type and a phone number as arguments, and onCreate reads
 * them back before the view exists. initViewContent then picks the title and two text lines by
 * that type and shows the number with a hyphen inserted. The enter button leaves through the
 * activity's back handling, and onResume logs analytics for the flow type each time the screen
 * returns.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.SeconderyLoginType;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

/**
 * The Class LoginSeconderySuccessFragment.<br/><br/>
 *
 */
public class LoginSeconderySuccessFragment extends Fragment implements View.OnClickListener {

    /** The Constant TAG. */
    private static final String TAG = "LoginSeconderySuccessFragment";

    /** The m t v phone number. */
    private CTVTextView mTVPhoneNumber;

    /** The m type. */
    private SeconderyLoginType mType;

    /** The m phone number. */
    private String mPhoneNumber;

    /** The m btn enter. */
    private CTVTextView mBtnEnter;

    /**
     * These three texts are filled per flow type in initViewContent, unlike the phone number,
     * which is set the same way for every type.
     */
    private CTVTextView mTVPageTitle;
    private CTVTextView mTopTitle;
    private CTVTextView mDirectUrl;

    /** The Constant POSITION_FOR_HYPHEN. */
    public static final int POSITION_FOR_HYPHEN = 3;

    // <editor-fold defaultstate="collapsed" desc="Android inflated methods">

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_secondary_success_fragment, container, false);
    }

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first, since initViewContent and initListeners both use the views it
        // looks up and would hit null fields otherwise.
        initView(view);
        initViewContent();
        initListeners();

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Init methods">

    /**
     * New instance.
     *
     * @param type the type
     * @param phoneNumber the phone number
     * @return the login secondery success fragment
     */
    public static LoginSeconderySuccessFragment newInstance(SeconderyLoginType type , String phoneNumber) {
        LoginSeconderySuccessFragment login = new LoginSeconderySuccessFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate, or the type and number come back null.
        bundle.putSerializable("secondaryLoginType", type);
        bundle.putString("secondaryLoginPhoneNumber", phoneNumber);
        login.setArguments(bundle);
        return login;
    }

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type must be non-null, because switching on a null enum in initViewContent and
        // onResume throws a NullPointerException.
        mType = (SeconderyLoginType) getArguments().getSerializable("secondaryLoginType");
        mPhoneNumber = getArguments().getString("secondaryLoginPhoneNumber");
    }

    /**
     * Inits the view.
     *
     * @param view the view
     */
    private void initView(View view) {
        mTVPhoneNumber = (CTVTextView) view.findViewById(R.id.tv_login_secondary_success_phone_number);
        mBtnEnter = (CTVTextView) view.findViewById(R.id.btn_enter);
        mTVPageTitle = (CTVTextView) view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
        mTopTitle = (CTVTextView) view.findViewById(R.id.tv_login_secondary_success_first_line);
        mDirectUrl = (CTVTextView)view.findViewById(R.id.tv_login_secondary_success_second_line);
    }

    /**
     * Inits the listeners.
     */
    private void initListeners() {
        mBtnEnter.setOnClickListener(this);
    }

    /**
     * Inits the view content.
     */
    private void initViewContent() {
        // A type other than these two leaves the page title and both lines as the layout has them;
        // the phone number is still set below.
        switch (mType) {
            case BuySubscription:
                mTVPageTitle.setText(KDataUtils.getStringByKey("purchase_subscription_page_title"));
                mTopTitle.setText(KDataUtils.getStringByKey("register_to_service"));
                mDirectUrl.setText(KDataUtils.getStringByKey("login_secondary_success_second_line"));
                break;

            case ForgotPassword:
                mTVPageTitle.setText(KDataUtils.getStringByKey("forgot_password_page_title"));
                mTopTitle.setText(KDataUtils.getStringByKey("login_secondary_success_first_line"));
                mDirectUrl.setText(KDataUtils.getStringByKey("login_support_url"));
                break;

        }
        // With the position at 3, "0521234567" is shown as "052-1234567".
        mTVPhoneNumber.setText( getPhoneNumberDisplay(mPhoneNumber, POSITION_FOR_HYPHEN) );
        // Gives the enter button focus as soon as the content is set, so it is the first control
        // selected.
        mBtnEnter.requestFocus();
    }

    /**
     * Gets the phone number display.
     *
     * @param phoneNumber the phone number
     * @param hypenPosition the hypen position
     * @return the phone number display
     */
    public String getPhoneNumberDisplay(String phoneNumber , int hypenPosition) {
        // A null number passes through unchanged, and no hyphen is added.
        if (phoneNumber == null) {
            return null;
        }
        // A number no longer than the hyphen position is returned as is, so "052" stays "052"
        // rather than gaining a trailing hyphen.
        if (phoneNumber.length() < hypenPosition + 1) {
            return phoneNumber;
        }
        // The hyphen goes after the first hypenPosition characters; for "0521234567" and 3 the
        // parts are "052" and "1234567".
        return phoneNumber.substring(0, hypenPosition) + "-" + phoneNumber.substring(hypenPosition, phoneNumber.length());
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                gotToLoginHome();
                break;
        }

    }
    // </editor-fold>

    /**
     * Got to login home.
     */
    private void gotToLoginHome() {
        // Delegates to the activity's back handling, so the user returns to whatever screen lies
        // beneath this one.
        getActivity().onBackPressed();
    }

    // <editor-fold defaultstate="collapsed" desc="Callbacks and Receivers">

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs the event and screen view again.
        switch (mType) {
            case BuySubscription:
                FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_PRCHASE_SUB_2);
                FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_PURCHASE_SUB_2);
                break;

            case ForgotPassword:
                FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_RESTORE_PSW_2);
                FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_RESTORE_PSW_2);
                break;
        }
    }

    // </editor-fold>
}
