package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.LoginActivity;
import com.zenbezo.cellcomtv.data.VolumeDataManager;
import com.zenbezo.cellcomtv.enums.SeconderyLoginType;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.secondery_login.KLoginSeconderyFragment;
import com.zenbezo.cellcomtv.utils.KeyboardUtil;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class LoginFragment.<br/><br/>
 * a login fragment to manage user login
 */
public class LoginFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, CTVMusicManager.OnMusicManagerCallback, CTVMusicManager.FavoritesCallback, EventObserver, LoginProgressDialog.OnLoginProcessDialogDismissed {

    public static final String TAG = "LoginFragment";

    /** The Constant EXTRA_KEY_LAYOUT_ID. */
    private static final String EXTRA_KEY_LAYOUT_ID = "extra_key_layout_id";

    /** The m btn forgot password. */
    private CTVTextView mBtnForgotPassword;

    /** The m btn buy subscription. */
    private CTVTextView mBtnBuySubscription;

    /** The m btn login enter. */
    private CTVTextView mBtnLoginEnter;

    /** The m ed user email. */
    private EditText mEdUserEmail;

    /** The m ed user password. */
    private EditText mEdUserPassword;

    /** The m t v error. */
    private CTVTextView mTVError;

    /** Title for login screen.    */
    private CTVTextView mTVPageTitle;

    /** The m callback. */
    private onUserLoginCallback mOnUserLoginCallback;

    /** The m email. */
    private String mEmail;

    /** The m password. */
    private String mPassword;

    /** The m layout id. */
    private int mLayoutId;

    /** The m k t o cfragment. */
    private KLoginTOCFragment mKTOCfragment;

    /** The m progress dialog. */
    private LoginProgressDialog mProgressDialog;

    /** The m login in proccess. */
    private boolean mLoginInProccess;

    private boolean mWasTOCAccepted = false;

    private boolean mNeedToCheckVolumeUser = true;

    private boolean mVolumeUserLoggedIn = false;

    private boolean mVolumeMyMusicLoaded = false;

    private boolean mVolumeRootMenuLoaded = false;

    private boolean mVolumeBaseUrlsLoaded = false;

    private boolean mOverAllFetchLoaded;

    private boolean mPreferencesLoaded = false;

    private boolean mWasKaltura = true;


    // <editor-fold defaultstate="collapsed" desc="Android inflated methods">

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is only set by newInstance; creating the fragment any other way makes
        // this throw. mLayoutId is the container that secondary and TOC fragments are added into.
        mLayoutId = getArguments().getInt(EXTRA_KEY_LAYOUT_ID);
        // Whether a Kaltura session existed is captured once, when the view is created.
        mWasKaltura = KalturaSessionManager.getInstance().isKalturaSession();
        return inflater.inflate(R.layout.login_fragment, container, false);
    }

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners();
        initViewContent();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Init methods">

    /**
     * New instance.
     *
     * @param layoutId the layout id
     * @return the login fragment
     */
    public static LoginFragment newInstance(int layoutId) {
        LoginFragment login = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_LAYOUT_ID, layoutId);
        login.setArguments(bundle);
        return login;
    }

    /**
     * Sets the callback.
     *
     * @param callback the new callback
     */
    public void setOnUserLoginCallback(onUserLoginCallback callback) {
        mOnUserLoginCallback = callback;
    }

    /**
     * Removes the callback.
     */
    public void removeOnUserLoginCallback() {
        mOnUserLoginCallback = null;
    }

    /**
     * Inits the view.
     *
     * @param view the view
     */
    private void initView(View view) {
        mBtnForgotPassword = (CTVTextView) view.findViewById(R.id.btn_login_forgot_password);
        mBtnBuySubscription = (CTVTextView) view.findViewById(R.id.btn_login_purchase_subscription);
        mBtnLoginEnter = (CTVTextView) view.findViewById(R.id.btn_login_enter);
        mEdUserEmail = (EditText) view.findViewById(R.id.ed_login_email);
        mEdUserPassword = (EditText) view.findViewById(R.id.ed_login_password);
        mTVError = (CTVTextView) view.findViewById(R.id.tv_login_error);
        showErrorLogin(false);
        mTVPageTitle = (CTVTextView) view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);

        mBtnLoginEnter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moving focus to the enter button closes the soft keyboard, so the button is not
                // hidden behind it.
                if (hasFocus) KeyboardUtil.hideKeyboard(mBtnLoginEnter);
            }
        });

        Utils.convertNumbersToTextEditText(mEdUserPassword);
    }

    /**
     * Inits the listeners.
     */
    private void initListeners() {
        mBtnBuySubscription.setOnClickListener(this);
        mBtnForgotPassword.setOnClickListener(this);
        mBtnLoginEnter.setOnClickListener(this);
        mEdUserEmail.setOnFocusChangeListener(this);
        mEdUserPassword.setOnFocusChangeListener(this);
    }

    /**
     * Inits the view content.
     */
    private void initViewContent() {

        mTVPageTitle.setText(KDataUtils.getStringByKey("login_enter"));

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="OnClick methods">

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login_enter:
                FireBaseAnalyticsManager.getInstance().setLoginJoin();
                showErrorLogin(false);
                // Both email and password are lower-cased before validation and login, so
                // passwords are effectively case-insensitive on this path.
                mEmail = mEdUserEmail.getText().toString().toLowerCase();
                mPassword = mEdUserPassword.getText().toString().toLowerCase();
                if (checkValidInput(mEmail, mPassword)) {
                    // valid data
                    checkIfUserPasswordIsValid(mEmail, mPassword);
                }
                else {
                    showErrorLogin(true);
                    // On empty input the password field is cleared and the email is kept.
                    mPassword = "";
                    mEdUserPassword.setText(mPassword);
                }
                break;

            case R.id.btn_login_forgot_password:
                FireBaseAnalyticsManager.getInstance().setLogInEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_LOGIN_RESTORE_PSW);
                startKSecondaryFragment(SeconderyLoginType.ForgotPassword);
                break;

            case R.id.btn_login_purchase_subscription:
                FireBaseAnalyticsManager.getInstance().setLogInEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_LOGIN_PURCHASE_SUB);
                startKSecondaryFragment(SeconderyLoginType.BuySubscription);
                break;
        }

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Action methods">

    /**
     * Start k secondary fragment.
     *
     * @param seconderyLoginTypeBuySubscription the secondery login type buy subscription
     */
    private void startKSecondaryFragment(SeconderyLoginType seconderyLoginTypeBuySubscription) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Added on top of this fragment, not replacing it, and put on the back stack so Back
        // returns to the login form.
        ft.add(mLayoutId, KLoginSeconderyFragment.newInstance(seconderyLoginTypeBuySubscription, mLayoutId), null).addToBackStack(TAG).commit();

    }

    /**
     * Start k toc fragment.
     */
    private void startKTOCFragment() {
        mKTOCfragment = KLoginTOCFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The TOC result comes back as the KALTURA_TOC_SELECTION_MADE event and is not read from
        // this fragment.
        ft.add(mLayoutId, mKTOCfragment, null).addToBackStack(KLoginTOCFragment.TAG).commit();

    }

    /**
     * Check valid input.
     *
     * @param email the email
     * @param password the password
     * @return true, if successful
     */
    private boolean checkValidInput(String email, String password) {

        // Only emptiness is checked; the email's format is not validated here.
        return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(email);

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Login Kaltura methods">

    /**
     * Check if user password is valid.
     *
     * @param email the email
     * @param password the password
     */
    private void checkIfUserPasswordIsValid(String email, String password) {
        // With no connection the login is silently skipped: no error is shown and mLoginInProccess
        // stays false.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            return;
        }

        // Marked in progress before the session login starts; onResume, a failed login result and
        // the dismissed loader all reset it.
        mLoginInProccess = true;

        // The outcome arrives later through the event bus (KALTURA_TOC_REQUIRED,
        // KALTURA_LOGIN_COMPLETE) registered in onResume.
        KalturaSessionManager.getInstance().login(email, password, true);
    }

    /**
     * Do login.
     */
    public void doLogin() {
        openLoader();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Callbacks and Receivers">

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_LOGIN);
        // A resumed screen never starts in the in-progress state.
        mLoginInProccess = false;
        // Listeners are registered in onResume and removed in onPause as matching pairs, so events
        // that arrive while paused are missed.
        CTVMusicManager.getInstance().addMusicManagerListener(this);
        CTVMusicManager.getInstance().addFavoritesCallback(this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_START_ERICSSON, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_TOC_REQUIRED, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_TOC_SELECTION_MADE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_ERICCSON_DATA_FAILED, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_ERICCSON_DATA_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_LOGIN_COMPLETE, this);
    }

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        CTVMusicManager.getInstance().removeMusicManagerListener(this);
        CTVMusicManager.getInstance().removeFavoritesCallback(this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_START_ERICSSON, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_TOC_REQUIRED, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_TOC_SELECTION_MADE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_ERICCSON_DATA_FAILED, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_ERICCSON_DATA_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_LOGIN_COMPLETE, this);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Inner interface">

    /**
     * Sets the login in proccess.
     *
     * @param loginInProccess the new login in proccess
     */
    public void setLoginInProccess(boolean loginInProccess) {
        mLoginInProccess = loginInProccess;
    }

    /**
     * The Interface onUserLoginCallback.<br/><br/>
     */
    public interface onUserLoginCallback {

        /**
         * On user login success.
         */
        void onUserLoginSuccess();

        /**
         * On user login fail.
         *
         * @param loginState the login state
         * @param code the code
         * @param message the message
         */
        void onUserLoginFail(CTVLoginState loginState, String code, String message);

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Listeners">

    /* (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public void onFocusChange(final View view, boolean hasFocus) {
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.ed_login_email:
                    showErrorLogin(false);
                    break;

                case R.id.ed_login_password:
                    showErrorLogin(false);
                    break;
            }
        }
    }
    // </editor-fold>

    /**
     * Load music permissions and favorites
     */
    private void loginMusicUser() {
        // The silent Volume login needs both the base URLs and the preferences, so each callback
        // that sets one of them calls this and only the second one triggers the login.
        if (mVolumeBaseUrlsLoaded && mPreferencesLoaded) {
            //login user into the Volume session
            CTVMusicManager.getInstance().loginUserSilent();
        }
    }

    /**
     * checks the loading of all data fetched from server.
     * when loading is complete an 'onUserLoginSuccess' callback is sent
     *
     */
    private void checkAllLoadingComplete() {
        // The Volume part counts as done either when it no longer needs checking (a failed Volume
        // login clears mNeedToCheckVolumeUser) or when login, root menu and favorites have all
        // loaded; the overall fetch must also be loaded before success is reported.
        boolean volumeComplete = !mNeedToCheckVolumeUser || (mVolumeUserLoggedIn && mVolumeRootMenuLoaded && mVolumeMyMusicLoaded);
        if (mOverAllFetchLoaded && volumeComplete) {
            // mProgressDialog is created only in openLoader, so reaching this point before the
            // loader was opened would throw a NullPointerException.
            mProgressDialog.dismiss();

            if(mOnUserLoginCallback != null){
                // mOverAllFetchLoaded is reset only when a callback receives the success, so a
                // later Volume callback cannot report success a second time; without a callback
                // the flag stays set.
                mOverAllFetchLoaded = false;
                mOnUserLoginCallback.onUserLoginSuccess();
            }
        }
    }

    /**
     * user is logged into volume
     *
     * load the root menu
     */

    @Override
    public void onMusicUserLoginSuccess() {
        CTVLogUtils.d(TAG, "onMusicUserLoginSuccess: ");
        mVolumeUserLoggedIn = true;
        CTVMusicManager.getInstance().loadMusicRootMenu();
    }

    @Override
    public void onMusicUserLoginFailed() {
        CTVLogUtils.d(TAG, "onMusicUserLoginFailed: ");
        // A failed Volume login drops the Volume requirement entirely, so login completes on the
        // overall fetch alone.
        mNeedToCheckVolumeUser = false;
        checkAllLoadingComplete();
    }

    @Override
    public void onBaseDomainReceived() {
        CTVLogUtils.d(TAG, "onBaseDomainReceived: ");
        mVolumeBaseUrlsLoaded = true;
        loginMusicUser();
    }

    @Override
    public void onAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> assets) {

    }

    @Override
    public void onRemoveAssetFromFavorites(ArrayList<CTVAbsMusicAsset> assets) {

    }

    /**
     * root menu is loaded
     *
     * load the favorites list
     */
    @Override
    public void onRootMenuSuccess() {
        CTVLogUtils.d(TAG, "onRootMenuSuccess");
        mVolumeRootMenuLoaded = true;
        CTVMusicManager.getInstance().getFavoritesList();
    }


    /**
     * stores the error type; a favorites failure still counts as loaded.
     *
     * @param type the error type
     * @param exception the error
     */
    @Override
    public void onVolumeError(CTVVolumeErrorType type, Throwable exception) {
        CTVMusicManager.getInstance().setErrorType(type);

        // Only a favorites error marks the favorites step as loaded, so the flow can still finish
        // without favorites; any other error type is stored but leaves the loading wait unchanged.
        if (type == CTVVolumeErrorType.musicFavoritesError) {
            mVolumeMyMusicLoaded = true;
            checkAllLoadingComplete();
        }

    }

    @Override
    public void onGetAllFavoritesAssets(List<CTVMusicContentType> contentTypes) {
        CTVLogUtils.d(TAG, "onGetAllFavoritesAssets: ");
        VolumeDataManager.getInstance().setMusicContentType(contentTypes);
        mVolumeMyMusicLoaded = true;
        checkAllLoadingComplete();
    }

    /* (non-Javadoc)
     * @see EventObserver#onEvent(EventType, Object)
     */
    @Override
    public void onEvent(EventType event, final Object data) {

        CTVLogUtils.d(TAG, "onEvent: " + event + " data: " + data);
        // Events are ignored once the fragment is detached, since the handlers touch views and the
        // fragment manager.
        if (isAdded()) {
            switch (event) {
                case KALTURA_TOC_REQUIRED:
                    startKTOCFragment();
                    break;
                case KALTURA_TOC_SELECTION_MADE:
                    // The data for this event is cast straight to boolean, so a null or
                    // non-Boolean payload would throw here; on acceptance the loader opens and the
                    // credentials entered on this screen go to the older session, which stores
                    // them once its back end accepts them; the music base domains load beside it
                    // (onBaseDomainReceived).
                    if ((boolean) data) {
                        openLoader();
                        CTVSessionManager.getInstance().login(mEmail, mPassword);
                        CTVMusicManager.getInstance().loadBaseDomains();
                    }
                    break;


                case KALTURA_ERICCSON_DATA_COMPLETE:
                    mOverAllFetchLoaded = true;
                    mPreferencesLoaded = true;
                    loginMusicUser();
                    checkAllLoadingComplete();
                    break;

                case KALTURA_LOGIN_COMPLETE:
                    // The string "2015" from the login result is handled as a blocked user; the
                    // timestamp is saved before the blocked dialog opens.
                    if (data instanceof String && TextUtils.equals(data.toString(), "2015")) {
                        CTVSharedPrefsManager.getInstance().setBlockedUserTimestamp(System.currentTimeMillis());
                        startBlockedUserFragment();
                    } else {
                        // A Boolean false swaps in the generic login error text; other data keeps
                        // whatever text the error view already shows, but the error is still
                        // displayed and the password cleared.
                        if (data instanceof Boolean) {
                            if (!(Boolean) data) {
                                mTVError.setText(KDataUtils.getStringByKey("login_error"));
                            }
                        }

                        showErrorLogin(true);
                        mPassword = "";
                        mEdUserPassword.setText(mPassword);
                        mLoginInProccess = false;
                    }
                    break;
            }
        }

    }

    private void showErrorLogin(boolean isShow) {
        if (isShow) {
            mTVError.setVisibility(View.VISIBLE);
            // Each time the error is shown, a login-error screen view is logged to analytics.
            FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_LOGIN_ERROR_PSW);
        } else {
            mTVError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Start blocked user fragment.
     */
    private void startBlockedUserFragment() {
        // Blocked-user handling only happens when the host is a LoginActivity; with any other host
        // nothing is shown.
        if (getActivity() != null ) {
            if (getActivity() instanceof LoginActivity) {
                ((LoginActivity) getActivity()).openBlockedUserDialogFragmentFragment();
            }
        }
    }

    /**
     * Open loader.
     */
    public void openLoader() {
        mProgressDialog = new LoginProgressDialog();
        mProgressDialog.setCallback(this);
        mProgressDialog.setOpaqueBackground(true, android.R.color.black);
        // The dialog is shown on the child fragment manager, so it belongs to this fragment; its
        // dismissal clears the in-progress flag.
        mProgressDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onLoginProgressDialogDismissed() {
        mLoginInProccess = false;
    }
}
