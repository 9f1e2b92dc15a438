/*
 * Signs a user into a music account from an email and password form. Pressing Enter validates the
 * input locally, shows a progress dialog, registers this fragment with the shared music manager
 * and asks it to log in. A login result either pops this screen off the back stack or shows the
 * bottom error line. A retry on a SERVICE_IS_DOWN error dialog reloads preferences under a new
 * progress dialog instead. onPause unregisters from both managers and dismisses any open dialog.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import androidx.fragment.app.FragmentActivity;
import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.List;

public class VolumeAddUserFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        CTVAbsErrorDialogFragment.ErrorDialogCallbacks, CTVMusicManager.OnMusicManagerCallback,
        CTVPreferencesManager.onPreferencesComplete {

    public static final String TAG = VolumeAddUserFragment.class.getSimpleName();
    private CTVTextView mBtnLoginEnter, mTopLine, mBottomLine;
    private EditText mUserEmail, mUserPassword;
    /**
     * A new dialog replaces this one each time a login or a preferences reload starts, and the
     * callbacks dismiss whichever dialog is current.
     */
    private LoginProgressDialog mProgressDialog;
    /**
     * These hold the text read at the last Enter press, and the password is reset to empty when
     * validation fails.
     */
    private String mEmail, mPassword;
    private onUserLoginCallback mOnUserLoginCallback;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.volume_add_user_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initListeners();
        initViewContent();
    }

    /**
     * The arguments bundle is always empty, so the fragment needs no input to build its screen.
     */
    public static VolumeAddUserFragment newInstance() {
        VolumeAddUserFragment fragment = new VolumeAddUserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The bottom line serves as the error message, so it starts hidden and is shown only by failed
     * validation or a failed login.
     */
    private void initView(View view) {
        mBtnLoginEnter = view.findViewById(R.id.volume_add_user_enter);
        mUserEmail = view.findViewById(R.id.volume_add_user_email);
        mUserPassword = view.findViewById(R.id.volume_add_user_password);
        mTopLine = view.findViewById(R.id.volume_add_user_title);
        mBottomLine = view.findViewById(R.id.volume_add_user_bottom_line);
        mBottomLine.setVisibility(View.INVISIBLE);
    }

    private void initListeners() {
        mBtnLoginEnter.setOnClickListener(this);
        mUserEmail.setOnFocusChangeListener(this);
        mUserPassword.setOnFocusChangeListener(this);
        // Focus starts on the email field so the user can type at once.
        mUserEmail.requestFocus();
    }

    private void initViewContent() {
    }

    @Override
    public void onBaseDomainReceived() {
    }

    @Override
    public void onRootMenuSuccess() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.volume_add_user_enter:
                mBottomLine.setVisibility(View.INVISIBLE);
                // The fields are read only at click time, and nothing is validated while typing.
                mEmail = mUserEmail.getText().toString();
                mPassword = mUserPassword.getText().toString();

                // On invalid input the error line is shown and only the password is cleared, so
                // the user keeps the email they typed.
                if (checkValidInput(mEmail, mPassword)) {
                    checkIfUserPasswordIsValid(mEmail, mPassword);
                } else {
                    mBottomLine.setVisibility(View.VISIBLE);
                    mPassword = "";
                    mUserPassword.setText(mPassword);
                }
                break;
        }
    }

    private boolean checkValidInput(String email, String password) {
        return (TextUtils.isEmpty(password) || TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) ? false : true;
    }

    /**
     * This casts getActivity() to FragmentActivity, so the host activity must be one. The listener
     * is added before userLogin so that a result delivered right away still reaches this fragment.
     */
    private void checkIfUserPasswordIsValid(String userName, String userPassword) {
        mProgressDialog = new LoginProgressDialog();
        mProgressDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
        CTVMusicManager.getInstance().addMusicManagerListener(this);
        CTVMusicManager.getInstance().userLogin(CTVMusicManager.getInstance().createActiveMusicUser(userName, userPassword));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means login and preferences results that arrive after the screen
        // pauses no longer touch its views or dialog.
        CTVMusicManager.getInstance().removeMusicManagerListener(this);
        CTVPreferencesManager.getInstance().removePreferencesCallbacks(this);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onFocusChange(View view, boolean zoomIn) {
        if (zoomIn) {
            switch (view.getId()) {
                case R.id.volume_add_user_email:
                    mBottomLine.setVisibility(View.INVISIBLE);
                    break;
                case R.id.volume_add_user_password:
                    mBottomLine.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Once the fragment is detached, its dialog and activity can no longer be used, so the
        // callback does nothing.
        if (!isAdded()) {
            return;
        }

        mProgressDialog.dismiss();

        if (errorButtonType == ErrorButtonType.RETRY_PRESSED) {
            if (errorType == ErrorType.SERVICE_IS_DOWN) {
                // A retry after SERVICE_IS_DOWN reloads preferences rather than resending the
                // login, and it shows a fresh progress dialog until they answer.
                mProgressDialog = new LoginProgressDialog();
                mProgressDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
                CTVPreferencesManager.getInstance().addPreferencesCallbacks(this);
                CTVPreferencesManager.getInstance().loadPreferences();
            }
        }
    }

    @Override
    public void onGetPreferencesComplete() {
        // Removing itself first keeps a later preferences load from calling back into this
        // fragment.
        CTVPreferencesManager.getInstance().removePreferencesCallbacks(this);
        mProgressDialog.dismiss();
    }

    @Override
    public void onGetPreferencesFailed(Throwable throwable) {
        // A failed reload is handled like a successful one: the dialog closes and no error is
        // shown.
        onGetPreferencesComplete();
    }

    @Override
    public void onGetFavoriteComplete(List<CTVVodAsset> vodAssets) {
    }

    @Override
    public void onGetLastWatched(List<CTVVodAsset> vodAssets) {
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {
        if (!isAdded()) {
            return;
        }
        mProgressDialog.dismiss();
    }

    @Override
    public void onMusicUserLoginSuccess() {
        // On success the screen leaves the back stack, and the progress dialog is closed by
        // onPause when the fragment pauses.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onMusicUserLoginFailed() {
        mProgressDialog.dismiss();
        mBottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVolumeError(CTVVolumeErrorType volumeErrorType, Throwable throwable) {
        // The error type is only recorded on the manager, so the progress dialog stays open here.
        CTVMusicManager.getInstance().setErrorType(volumeErrorType);
    }

    public interface onUserLoginCallback {
        void onUserLoginSuccess();

        void onUserLoginFail(CTVLoginState ctvLoginState, String errorPopupType, String errorTitle);
    }
}
