/*
 * Shows a full-screen error popup and routes the user's response back to a listener. onCreateView
 * reads the error type, error number and context from the fragment arguments, and may post an
 * auto-dismiss and, for connectivity errors, a delayed connection check. initViewContent fills the
 * title, details, error code and two buttons by switching on the error type; config texts from
 * CTVCustomConfigsManager are tried first and string resources are the fallback. Button presses, a
 * successful connection check and the auto-dismiss timer all end in onErrorButtonClicked, which
 * may dismiss and then calls ErrorDialogCallbacks. When the popup is dismissed while a session is
 * logged in, an error report with start and end times is queued with CTVEPAManager.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVEPAManager;
import com.zenbezo.cellcomtvsdk.data.CTVPlayerErrorPopup;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVErrorReport;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Subclasses supply the layout through getLayoutRes and must assign the button, text, image and
 * content views before initListeners and initViewContent use them, since this class binds only
 * mParentContainer.
 */
public abstract class CTVAbsErrorDialogFragment extends FullScreenDialogFragment implements View.OnClickListener, FocusManageableErrorDialogFrameLayout.IKeyEventCallback, ICTVResponse, View.OnFocusChangeListener, FocusManageableErrorDialogFrameLayout.OnErrorDialogFocusChanged {
    public static final String TAG = "CTVAbsErrorDialogFragment";
    public static final String EXTRA_KEY_ERROR_TYPE = "extra_key_error_type";
    public static final String EXTRA_KEY_ERROR_NUMBER = "extra_key_error_number";
    public static final String EXTRA_KEY_ERROR_DISMISS_TIMER = "extra_key_error_dismiss_timer";
    public static final String EXTRA_KEY_FULL_SCREEN_IMAGE_DRAWABLE = "extra_key_full_screen_image_drawable";
    public static final String EXTRA_KEY_PLAYER_IS_CURRENTLY_PLAYING = "extra_key_player_is_currently_playing";
    public static final String EXTRA_KEY_TRANSPARENT_BACKGROUND = "extra_key_transparent_background";
    public static final String EXTRA_KEY_RECORDING = "extra_key_recording";
    public static final String EXTRA_KEY_PROGRAM = "extra_key_program";
    public static final String EXTRA_KEY_SUBSCRIBE_CHANNEL = "EXTRA_KEY_SUBSCRIBE_CHANNEL";
    /**
     * Delay before the first connectivity check after the popup view is created; later attempts
     * follow the retry policy built from the custom configs.
     */
    public static final int CONNECTION_CHECK_DELAY_MILLIS = 1000;
    /**
     * Formats the report start and end timestamps in the default locale and time zone.
     */
    protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Null until the first connectivity check starts, and cancelled and set back to null in
     * onDestroyView.
     */
    private CTVCheckConnectionController mCheckInternetController;
    protected ErrorDialogCallbacks mListener;

    protected ImageView mFullScreenImage;
    protected CTVTextView mTVErrorTitle;
    protected CTVTextView mTVErrorDetails;
    protected CTVTextView mTVErrorBodySub1;
    protected CTVTextView mTVErrorBodySub2;

    protected CTVTextView mBtnFirst;
    protected CTVTextView mBtnSecond;
    protected ViewGroup mContentParent;
    protected CTVTextView mTVErrorNumber;
    protected FocusManageableErrorDialogFrameLayout mParentContainer;
    protected ErrorType mErrorType;
    protected CTVErrorNumber mErrorNumber;
    protected ErrorButtonType mFirstButtonType;
    protected ErrorButtonType mSecondButtonType;
    protected boolean mPlayerIsCurrentlyPlaying;
    protected CTVRecording mRecording;
    protected CTVSubscribedChannel mSubscribeChannel;
    protected CTVEPGProgram mPastProgram;
    /**
     * Stays 0 until onCreateView runs, and reportErrorToLog leaves the start time unset in that
     * case.
     */
    protected long mErrorStartTime; // start time when error popup was showed

    /**
     * One shared instance, so removeCallbacks in restartTimer and onDestroyView can cancel exactly
     * the auto-dismiss that postAutoDismiss queued.
     */
    protected Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            closeErrorFragment();
        }
    };

    @Override
    protected void initViews(View view) {
        // Only the focus-managing container is bound here; the other view fields stay null unless
        // a subclass assigns them.
        mParentContainer = (FocusManageableErrorDialogFrameLayout) view.findViewById(R.id.error_parent_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mErrorStartTime = System.currentTimeMillis();
        // getArguments() must be non-null here; the error type is read with a plain get and cast,
        // the error number as a Serializable.
        mErrorType = (ErrorType) getArguments().get(EXTRA_KEY_ERROR_TYPE);
        mErrorNumber = (CTVErrorNumber) getArguments().getSerializable(EXTRA_KEY_ERROR_NUMBER);
        mPlayerIsCurrentlyPlaying = getArguments().getBoolean(EXTRA_KEY_PLAYER_IS_CURRENTLY_PLAYING);
        mRecording = getArguments().getParcelable(EXTRA_KEY_RECORDING);
        mPastProgram = getArguments().getParcelable(EXTRA_KEY_PROGRAM);
        mSubscribeChannel = getArguments().getParcelable(EXTRA_KEY_SUBSCRIBE_CHANNEL);

        // GENERAL_CONNECTIVITY is folded into CONNECTIVITY, so every later switch, button setup
        // and report mapping only needs the CONNECTIVITY case.
        if (mErrorType == ErrorType.GENERAL_CONNECTIVITY) {
            mErrorType = ErrorType.CONNECTIVITY;
        }
        if (mErrorType == ErrorType.CONNECTIVITY) {
            // This runnable is a new anonymous instance, not mRunnable, so
            // removeCallbacks(mRunnable) does not cancel it.
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkInternetConnection();
                }
            }, CONNECTION_CHECK_DELAY_MILLIS);
        }
        // The first dismiss delay is a random duration from CTVDataUtils, while restartTimer later
        // uses the awake-popup timeout from preferences.
        if (hasDismissTimer()) {
            postAutoDismiss(CTVDataUtils.getRandomDismissTimeDurationMs());
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        // With the flag set, the inflated root gets the semi-transparent error background color
        // instead of the layout's own background.
        if (getArguments().getBoolean(EXTRA_KEY_TRANSPARENT_BACKGROUND)) {
            view.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.error_popup_transparent_background));
        }
        return view;
    }

    private void checkInternetConnection() {
        // Skips a new check while one is still running, so repeated triggers do not stack
        // controllers.
        if (mCheckInternetController != null && mCheckInternetController.isInProgress()) {
            return;
        }
        // The list of seconds from the custom configs becomes the retry schedule, so one check may
        // make several attempts before onError.
        ArrayList<Integer> connectionTimes = CTVCustomConfigsManager.getInstance().getConnectionTimesSec();
        mCheckInternetController = new CTVCheckConnectionController();
        mCheckInternetController.setUsingRetry(true, CTVRetryPolicy.create(connectionTimes));
        mCheckInternetController.setSkipInternetCheck(false);
        mCheckInternetController.setListener(this);
        mCheckInternetController.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // The connection callback can arrive after the fragment has left its activity, and the
        // guard stops it from touching views or calling dismiss then.
        if (!isAdded()) return;

        CTVLogUtils.d(TAG, "we are ONLINE!!");
        // Being back online is treated like the RECOVERED button: the popup dismisses and the
        // listener receives RECOVERED with CONNECTIVITY.
        onErrorButtonClicked(ErrorButtonType.RECOVERED, ErrorType.CONNECTIVITY);
    }

    @Override
    public void onError(CTVResponseType errorType, Throwable throwable) {
        if (!isAdded()) return;
        // A failed check is only logged; the popup stays until a button, cancel or the dismiss
        // timer closes it.
        CTVLogUtils.d(TAG, "internet connection check is failed");
    }

    public boolean hasDismissTimer() {
        // Missing arguments count as no timer, so restartTimer and onDispatchKeyEvent do nothing
        // then.
        return getArguments() != null && getArguments().getBoolean(EXTRA_KEY_ERROR_DISMISS_TIMER);
    }

    public void restartTimer() {
        if (hasDismissTimer()) {
            CTVLogUtils.d(TAG, "restartTimer: ");
            int timeOut = (int) CTVPreferencesManager.getInstance().getAwakePopupTimeout();
            // Removing the pending dismiss before reposting leaves at most one queued dismiss from
            // this path.
            CellcomTvSDK.getMainHandler().removeCallbacks(mRunnable);
            postAutoDismiss(timeOut);
        }
    }

    public void postAutoDismiss(long delayMillis) {
        // Each call queues another run of mRunnable; it does not cancel an earlier one, which is
        // why restartTimer removes callbacks first.
        CellcomTvSDK.getMainHandler().postDelayed(mRunnable, delayMillis);
    }

    public void setOnErrorButtonClickedListener(ErrorDialogCallbacks listener) {
        mListener = listener;
    }

    @Override
    protected void initListeners() {
        // Both buttons share this fragment as click and focus listener, and onClick and
        // onFocusChange tell them apart by id or identity.
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnFocusChangeListener(this);
        mBtnSecond.setOnFocusChangeListener(this);
        mParentContainer.setKeyEventCallback(this);
        mParentContainer.setOnErrorDialogFocusChanged(this);
    }

    @Override
    protected void initViewContent() {
        // With no error number the number view keeps its layout visibility; getErrorNumber's
        // defaults are only consulted when the enum's string is null.
        if (mErrorNumber != null) {
            String code = getErrorNumber();
            if (code != null) {
                mTVErrorNumber.setText(code);
                mTVErrorNumber.setVisibility(View.VISIBLE);
            } else {
                mTVErrorNumber.setVisibility(View.INVISIBLE);
            }
        }

        // The key's presence, not its value, switches to image mode: the drawable fills the
        // screen, the number is recolored for contrast and the text content is hidden.
        if (getArguments().containsKey(EXTRA_KEY_FULL_SCREEN_IMAGE_DRAWABLE)) {
            int drawableId = getArguments().getInt(EXTRA_KEY_FULL_SCREEN_IMAGE_DRAWABLE);
            Drawable image = ContextCompat.getDrawable(mFullScreenImage.getContext(), drawableId);
            mFullScreenImage.setImageDrawable(image);
            mFullScreenImage.setVisibility(View.VISIBLE);

            mTVErrorNumber.setTextColor(ContextCompat.getColor(mTVErrorNumber.getContext(), R.color.error_popup_error_text_color));

            mContentParent.setVisibility(View.GONE);
        }

        String titleString = getTitleString();

        if (titleString != null) {
            // Html.fromHtml lets the config-provided titles and details carry markup.
            mTVErrorTitle.setText(Html.fromHtml(titleString));
            mTVErrorTitle.setVisibility(View.VISIBLE);
        } else {
            // A missing title stays INVISIBLE and keeps its space, while missing details below are
            // GONE and collapse the layout.
            mTVErrorTitle.setVisibility(View.INVISIBLE);
        }

        String details = getDetailsString();
        if (details != null) {
            mTVErrorDetails.setText(Html.fromHtml(details));
            mTVErrorDetails.setVisibility(View.VISIBLE);
        } else {
            mTVErrorDetails.setVisibility(View.GONE);
        }

        // Buttons are configured after the texts, and these calls set mFirstButtonType and
        // mSecondButtonType, which onClick later reads.
        setFirstButton();
        setSecondButton();
    }

    //<editor-fold desc="---BUTTONS---">
    @Override
    public void onClick(View view) {
        // With a CONNECT_TO_WIFI second button (the CONNECTIVITY case) the click does not dismiss
        // here, so the popup stays behind the Wi-Fi settings; pressing the first button still
        // dismisses through RETRY_PRESSED in onErrorButtonClicked.
        if (mSecondButtonType != ErrorButtonType.CONNECT_TO_WIFI) {
            // Sets the inherited mWasDismmesed flag before dismissing, so the popup is marked as
            // closed by the user.
            mWasDismmesed = true;
            dismiss();
        }

        // The view id picks which stored button type is reported; a click on any other view is
        // ignored after the dismiss above.
        switch (view.getId()) {
            case R.id.btn_second:
                onErrorButtonClicked(mSecondButtonType, mErrorType);
                break;
            case R.id.btn_first:
                onErrorButtonClicked(mFirstButtonType, mErrorType);
        }
    }

    /**
     * Shared exit for button clicks, connection recovery and auto-dismiss: CANCEL_PRESSED,
     * RECOVERED and RETRY_PRESSED dismiss, CONNECT_TO_WIFI opens settings, and the listener, when
     * set, is told in every case, including a null type.
     */
    private void onErrorButtonClicked(ErrorButtonType type, ErrorType errorType) {
        if (type == ErrorButtonType.CANCEL_PRESSED || type == ErrorButtonType.RECOVERED || type == ErrorButtonType.RETRY_PRESSED) {
            dismiss();
        }

        if (type == ErrorButtonType.CONNECT_TO_WIFI) {
            Utils.openWifiSettings(getActivity());
        }

        if (mListener != null) {
            mListener.onErrorButtonClicked(type, errorType);
        }
    }
    //</editor-fold>

    //<editor-fold desc="---GETTERS---">
    protected String getTitleString() {
        // Each type returns its own title; for SERVICE_IS_DOWN and CONNECTIVITY the config title
        // wins and the resource string is the fallback, and CONNECTIVITY without a number breaks
        // to the service-unavailable title below.
        String message = null;

        switch (mErrorType) {
            case LOGIN_FAILURE:
                return getString(R.string.error_message_service_not_available);
            case SERVICE_IS_DOWN:
                message = getPlayerErrorTitle(CTVCustomConfigsManager.getInstance().getServiceUnavailableError());

                if (message != null) {
                    return message;
                }
                return getString(R.string.error_message_service_not_available);
            case CHANNELS_FETCH_ERROR:
            case VOD_TREE_ERROR:
            case JUMBO_ERROR:
            case CUSTOM_CONFIGURATION_ERROR:
                return getString(R.string.error_message_temporary_error);
            case CONCURENCY:
                return getString(R.string.error_message_content_unavailable);
            case USER_NOT_FOUND:
                // getAccountInfo() must be non-null here; a null name drops the name from the
                // sentence but keeps both fixed parts.
                String userName = CTVSharedPrefsManager.getInstance().getAccountInfo().getName();
                if (userName != null) {
                    return getString(R.string.error_message_user) + " " + userName + " " + getString(R.string.error_message_user_not_found);
                } else {
                    return getString(R.string.error_message_user) + " " + getString(R.string.error_message_user_not_found);
                }

            case CONNECTIVITY:
                if (mErrorNumber != null) {
                    // Numbers are compared by their strings, so any CTVErrorNumber whose string
                    // equals ERROR_427's takes the no-cable texts; all other connectivity numbers
                    // use the no-internet texts.
                    if (TextUtils.equals(mErrorNumber.getString(), CTVErrorNumber.ERROR_427.getString())) {
                        message = getPlayerErrorTitle(CTVCustomConfigsManager.getInstance().getNoCableError());
                        return message != null ? message : getString(R.string.error_message_no_cable_title);
                    } else {
                        message = getPlayerErrorTitle(CTVCustomConfigsManager.getInstance().getNoInternetError());
                        return message != null ? message : getString(R.string.error_message_conectivity_error);
                    }
                }
                break;
            case PLAYER_IS_LOADING:
            case PLAYER_IS_PLAYING:
                // Only ERROR_611, ERROR_612 and ERROR_613 have config titles; for example
                // ERROR_612 with an empty config title makes getPlayerErrorTitle return null and
                // the content-unavailable string is used.
                switch (mErrorNumber) {
                    case ERROR_611:
                        message = getPlayerErrorTitle(CTVCustomConfigsManager.getInstance().getCantPlayTvodAsset());
                        break;
                    case ERROR_612:
                        message = getPlayerErrorTitle(CTVCustomConfigsManager.getInstance().getTvodPlayingError());
                        break;
                    case ERROR_613:
                        message = getPlayerErrorTitle(CTVCustomConfigsManager.getInstance().getTvodPuchaseFailed());
                        break;
                }
                return message != null ? message : getString(R.string.error_message_sub_content_is_currently_unavailable_to_watch);
            case USER_BLOCKED:
                return null;
            case RECORD_GENERAL_ERROR:
                return getString(R.string.player_info_bar_record_error_title);
            case RECORDING_NO_URL_ERROR:
            case RECORDING_PLAYING_ERROR:
                return getString(R.string.error_message_recording_error_text);
            case LOW_BANDWIDTH:
                return getString(R.string.error_message_low_bandwidth_error_text);
            case RETRY_FAILED_CONTINUE_AS_UNSUBSCRIBED:
                return getString(R.string.error_message_retry_failed_continue_as_unsubscribed);
            case DEVICE_QUOTA_MAX:
                return getString(R.string.error_message_max_device_error_title);
            default:
                return null;
        }

        // connectivity error without an error number is shown as service unavailable
        message = getPlayerErrorTitle(CTVCustomConfigsManager.getInstance().getServiceUnavailableError());
        return message != null ? message : getString(R.string.error_message_service_not_available);
    }

    protected String getDetailsString() {
        // Mirrors getTitleString's type mapping for the second line of text; USER_BLOCKED,
        // PLAYER_IS_LOADING and every unlisted type, such as LOGIN_FAILURE, return null, which
        // hides the details view.
        String details = null;
        switch (mErrorType) {

            case SERVICE_IS_DOWN:
                details = getPlayerErrorText(CTVCustomConfigsManager.getInstance().getServiceUnavailableError());
                return details != null ? details : getString(R.string.error_message_temporary_error);
            case CHANNELS_FETCH_ERROR:
            case VOD_TREE_ERROR:
            case JUMBO_ERROR:
            case CUSTOM_CONFIGURATION_ERROR:
                return getString(R.string.error_message_will_be_fixed_shortly);
            case CONCURENCY:
                return getString(R.string.error_message_try_again_later);
            case USER_NOT_FOUND:
                return getString(R.string.error_message_contact_the_service);
            case CONNECTIVITY:
                if (mErrorNumber != null) {
                    if (TextUtils.equals(mErrorNumber.getString(), CTVErrorNumber.ERROR_427.getString())) {
                        details = getPlayerErrorText(CTVCustomConfigsManager.getInstance().getNoCableError());
                        return details != null ? details : getString(R.string.error_message_check_cable);
                    } else {
                        details = getPlayerErrorText(CTVCustomConfigsManager.getInstance().getNoInternetError());
                        return details != null ? details : getString(R.string.error_message_sub_network_error);
                    }
                }
                break;
            case USER_BLOCKED:
                return null;
            case PLAYER_IS_PLAYING:
                return getString(R.string.error_message_recording_error_details);
            case PLAYER_IS_LOADING:
                return null;
            case RECORD_GENERAL_ERROR:
                return getString(R.string.player_info_bar_record_error_sub_title);
            case RECORDING_NO_URL_ERROR:
            case RECORDING_PLAYING_ERROR:
                return getString(R.string.error_message_recording_error_details);
            case LOW_BANDWIDTH:
                return getString(R.string.error_message_low_bandwidth_error_details);
            case DEVICE_QUOTA_MAX:
                return getString(R.string.error_message_max_device_error_sub);
            default:
                return null;
        }

        // connectivity error without an error number is shown as service unavailable
        details = getPlayerErrorText(CTVCustomConfigsManager.getInstance().getServiceUnavailableError());
        return details != null ? details : getString(R.string.error_message_temporary_error);
    }

    @Nullable
    private String getPlayerErrorTitle(CTVPlayerErrorPopup data) {
        // Null config or an empty title both yield null, which is the signal callers use to fall
        // back to a resource string.
        if (data != null) {
            String title = data.getTitle();
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return null;
    }

    @Nullable
    private String getPlayerErrorText(CTVPlayerErrorPopup data) {
        // Same null-or-empty rule as getPlayerErrorTitle, applied to the popup body text.
        if (data != null) {
            String title = data.getText();
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return null;
    }

    @Nullable
    private String getPlayerErrorCode(CTVPlayerErrorPopup data) {
        // Same null-or-empty rule, applied to the code shown and reported for the popup.
        if (data != null) {
            String title = data.getCode();
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return null;
    }

    protected String getDefaultErrorNumberString() {
        // Called only from getErrorNumber when the enum's string is null; each type has a fixed
        // fallback number, and SERVICE_IS_DOWN and CONNECTIVITY prefer the config code.
        switch (mErrorType) {
            case CONCURENCY:
                return CTVErrorNumber.ERROR_409.getString();
            case SERVICE_IS_DOWN:
                String errorCode = getPlayerErrorCode(CTVCustomConfigsManager.getInstance().getServiceUnavailableError());
                return errorCode != null ? errorCode : CTVErrorNumber.ERROR_430.getString();
            case CHANNELS_FETCH_ERROR:
                return CTVErrorNumber.ERROR_532.getString();
            case VOD_TREE_ERROR:
                return CTVErrorNumber.ERROR_531.getString();
            case JUMBO_ERROR:
                return CTVErrorNumber.ERROR_533.getString();
            case CUSTOM_CONFIGURATION_ERROR:
                return CTVErrorNumber.ERROR_534.getString();
            case LOGIN_FAILURE:
                return CTVErrorNumber.ERROR_401.getString();
            case USER_NOT_FOUND:
                return CTVErrorNumber.ERROR_423.getString();
            case PLAYER_IS_PLAYING:
                return CTVErrorNumber.ERROR_602.getString();
            case PLAYER_IS_LOADING:
                return CTVErrorNumber.ERROR_601.getString();
            case RECORDING_NO_URL_ERROR:
                return CTVErrorNumber.ERROR_701.getString();
            case RECORDING_PLAYING_ERROR:
                return CTVErrorNumber.ERROR_702.getString();
            case LOW_BANDWIDTH:
                return CTVErrorNumber.ERROR_600.getString();
            case DEVICE_QUOTA_MAX:
                return CTVErrorNumber.ERROR_420.getString();
            default:
                // The default case sits before CONNECTIVITY in the source, but Java matches cases
                // by value, so CONNECTIVITY still reaches its own branch.
                if (mErrorNumber != null && !TextUtils.isEmpty(mErrorNumber.getString())) {
                    return mErrorNumber.getString();
                }
                return null;
            case CONNECTIVITY:
                if (mErrorNumber != null) {
                    if (TextUtils.equals(mErrorNumber.getString(), CTVErrorNumber.ERROR_427.getString())) {
                        String no_cabbel_error = getPlayerErrorCode(CTVCustomConfigsManager.getInstance().getNoCableError());
                        // getPlayerErrorCode already turns empty into null, so this isEmpty check
                        // behaves like the null checks in the other branches.
                        return !TextUtils.isEmpty(no_cabbel_error) ? no_cabbel_error : CTVErrorNumber.ERROR_427.getString();
                    } else {
                        errorCode = getPlayerErrorCode(CTVCustomConfigsManager.getInstance().getNoInternetError());
                        return errorCode != null ? errorCode : CTVErrorNumber.ERROR_429.getString();
                    }
                }
                // CONNECTIVITY without an error number leaves the switch and reports the
                // service-unavailable code, or ERROR_430's string if the config has none.
                break;
        }

        // connectivity error without an error number is reported as service unavailable
        String serviceErrorCode = getPlayerErrorCode(CTVCustomConfigsManager.getInstance().getServiceUnavailableError());
        return serviceErrorCode != null ? serviceErrorCode : CTVErrorNumber.ERROR_430.getString();
    }

    protected String getSub1String() {
        // USER_BLOCKED breaks out and, like every unlisted type, returns null.
        switch (mErrorType) {
            case USER_NOT_FOUND:
                return getString(R.string.error_message_sub_try_again);
            case USER_BLOCKED:
                break;
            case PLAYER_IS_PLAYING:
                return getString(R.string.error_message_sub_content_is_corrently_unavailable);

            case PLAYER_IS_LOADING:
            case RECORD_GENERAL_ERROR:
            case RECORDING_NO_URL_ERROR:
            case RECORDING_PLAYING_ERROR:
                return getString(R.string.error_message_try_again_later);

            case LOW_BANDWIDTH:
                return getString(R.string.error_message_low_bandwidth_error_sub);
        }
        return null;
    }

    protected String getSub2String() {
        // Only USER_NOT_FOUND and PLAYER_IS_PLAYING give a second sub line; the explicit null
        // cases match the fallthrough result.
        switch (mErrorType) {
            case USER_NOT_FOUND:
                return getString(R.string.error_message_sub_if_returns_contact_the_service);
            case CONCURENCY:
                return null;
            case USER_BLOCKED:
                return null;
            case PLAYER_IS_PLAYING:
                return getString(R.string.error_message_sub_try_again_later);
            case PLAYER_IS_LOADING:
                return null;
        }
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="---SETTERS---">
    protected void setFirstButton() {
        // Types not listed, such as USER_BLOCKED, leave the first button as the layout defines it
        // and mFirstButtonType null, so a click then reports a null type to the listener.
        switch (mErrorType) {
            case LOGIN_FAILURE:
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(getString(R.string.player_bookmark_button_back));
                mFirstButtonType = ErrorButtonType.CANCEL_PRESSED;
                break;
            case CHANNELS_FETCH_ERROR:
            case VOD_TREE_ERROR:
            case JUMBO_ERROR:
            case CUSTOM_CONFIGURATION_ERROR:
            case USER_NOT_FOUND:
            case SERVICE_IS_DOWN:
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(getString(R.string.error_fragment_try_again));
                mFirstButtonType = ErrorButtonType.RETRY_PRESSED;
                break;
            case DEVICE_QUOTA_MAX:
            case RECORDING_PLAYING_ERROR:
            case LOW_BANDWIDTH:
            case RECORDING_NO_URL_ERROR:
            case RETRY_FAILED_CONTINUE_AS_UNSUBSCRIBED:
            case CONCURENCY:
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(getString(R.string.error_fragment_close));
                mFirstButtonType = ErrorButtonType.CANCEL_PRESSED;
                break;
            case CONNECTIVITY:
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(getString(R.string.error_fragment_try_again_connectivity));
                mFirstButtonType = ErrorButtonType.RETRY_PRESSED;
                break;
            case PLAYER_IS_PLAYING:
            case PLAYER_IS_LOADING:
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(getString(R.string.player_bookmark_button_back));
                mFirstButtonType = ErrorButtonType.CANCEL_PRESSED;
                break;
            case RECORD_GENERAL_ERROR:
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(getString(R.string.player_info_bar_record_error_button_cancel));
                mFirstButtonType = ErrorButtonType.CANCEL_PRESSED;
                break;
        }
    }

    protected void setSecondButton() {
        // Hidden first, so only USER_NOT_FOUND and CONNECTIVITY show a second button; for other
        // types mSecondButtonType keeps its previous value, null on a fresh fragment.
        mBtnSecond.setVisibility(View.GONE);
        switch (mErrorType) {
            case USER_NOT_FOUND:
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnSecond.setText(getString(R.string.error_fragment_close));
                mSecondButtonType = ErrorButtonType.CANCEL_PRESSED;
                break;
            case CONNECTIVITY:
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnSecond.setText(getString(R.string.error_fragment_connect_to_wifi));
                mSecondButtonType = ErrorButtonType.CONNECT_TO_WIFI;
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The report is queued only while a session is logged in, and on every dismissal path:
        // button, timer or connection recovery.
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            reportErrorToLog();
        }
    }
    //</editor-fold>

    private void reportErrorToLog() {
        // A popup whose error type was never read from the arguments produces no report.
        if (mErrorType != null) {
            String errPopNumber = getErrorNumber();
            // The playing flag is reread from the arguments and defaults to false when the key or
            // the arguments are missing.
            boolean isPlayerPlaying = getArguments() != null && getArguments().containsKey(EXTRA_KEY_PLAYER_IS_CURRENTLY_PLAYING) ? getArguments().getBoolean(EXTRA_KEY_PLAYER_IS_CURRENTLY_PLAYING) : false;
            // While the player was playing the reported code is remapped: CONNECTIVITY with
            // ERROR_427's string becomes ERROR_467's, other CONNECTIVITY becomes ERROR_469's, and
            // SERVICE_IS_DOWN becomes ERROR_569's.
            if ((mErrorType == ErrorType.CONNECTIVITY || mErrorType == ErrorType.SERVICE_IS_DOWN) && isPlayerPlaying) {
                if (mErrorType == ErrorType.CONNECTIVITY) {
                    if (Objects.equals(errPopNumber, CTVErrorNumber.ERROR_427.getString())) {
                        errPopNumber = CTVErrorNumber.ERROR_467.getString();
                    } else {
                        errPopNumber = CTVErrorNumber.ERROR_469.getString();
                    }
                } else {
                    errPopNumber = CTVErrorNumber.ERROR_569.getString();
                }
            }
            // A pending report is reused with its code overwritten; otherwise a new one marked as
            // having a popup is built from the chosen number.
            CTVErrorReport report = CTVEPAManager.getInstance().getPendingErrorReport();
            if (report == null) {
                report = new ErrorReportFactory.Builder().setErrorNumber(errPopNumber).setHasPopUp(true).build();
            } else {
                report.setCode(errPopNumber);
            }
            // Clearing the pending slot keeps the next popup from reusing and overwriting this
            // report.
            CTVEPAManager.getInstance().setPendingErrorReport(null);
            // The start time comes from onCreateView and the end time from this dismissal, so the
            // report covers how long the popup was shown.
            if (mErrorStartTime != 0) {
                report.setStartTime(DATE_FORMAT.format(mErrorStartTime));
            }
            report.setEndTime(DATE_FORMAT.format(System.currentTimeMillis()));
            CTVEPAManager.getInstance().addErrorReport(report);
        }
    }


    /**
     * Returns null whenever mErrorNumber is null, even though getDefaultErrorNumberString has a
     * mapping for the type; the defaults apply only when the enum itself has a null string.
     */
    public String getErrorNumber() {
        String code = null;
        if (mErrorNumber != null) {
            code = mErrorNumber.getString();
            if (code == null) {
                code = getDefaultErrorNumberString();
            }
        }
        return code;
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Any key press while the popup is shown pushes the auto-dismiss back by the preference
        // timeout. It does nothing if the popup has no timer. The key is not consumed.
        restartTimer();
        return false;
    }

    public void setRecording(CTVRecording mRecording) {
        this.mRecording = mRecording;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Focused buttons get black text and unfocused ones white; focus on any other view leaves
        // colors unchanged.
        if (view == mBtnFirst || view == mBtnSecond) {
            ((CTVTextView) view).setTextColor(b ? Color.BLACK : Color.WHITE);
        }
    }

    /**
     * Inflated in onCreateView; the layout must contain R.id.error_parent_container for initViews
     * to find the container.
     */
    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * Exposes the first button to the focus-managing container through its callback interfaces;
     * null until a subclass assigns it.
     */
    @Override
    public View getFirstButton() {
        return mBtnFirst;
    }

    /**
     * Same as getFirstButton, for the second button.
     */
    @Override
    public View getSecondButton() {
        return mBtnSecond;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling, for example with back, is reported through onErrorDialogCanceled rather than
        // as a button click.
        super.onCancel(dialog);

        if (mListener != null) {
            mListener.onErrorDialogCanceled(mErrorType);
        }
    }

    private void closeErrorFragment() {
        // The timer path does nothing once the fragment is detached or the popup was already
        // dismissed through a button, so the listener is not told twice.
        if (isAdded() && !wasDismmesed()) {
            onErrorButtonClicked(ErrorButtonType.CANCEL_PRESSED, mErrorType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops a running connection check, so onSuccess cannot fire for a view that is gone.
        if (mCheckInternetController != null) {
            mCheckInternetController.cancel();
            mCheckInternetController = null;
        }

        // Clear the callbacks
        CellcomTvSDK.getMainHandler().removeCallbacks(mRunnable);
        // Listeners are detached so the destroyed views no longer call back into this fragment.
        mBtnFirst.setOnFocusChangeListener(null);
        mBtnSecond.setOnFocusChangeListener(null);

        mParentContainer.setKeyEventCallback(null);
        mParentContainer.setOnErrorDialogFocusChanged(null);
    }

    /**
     * Implemented by the host to react to the popup: button presses carry the button type and
     * error type, and cancellation carries only the error type.
     */
    public interface ErrorDialogCallbacks {
        void onErrorButtonClicked(ErrorButtonType button, ErrorType errorType);

        void onErrorDialogCanceled(ErrorType errorType);
    }
}
