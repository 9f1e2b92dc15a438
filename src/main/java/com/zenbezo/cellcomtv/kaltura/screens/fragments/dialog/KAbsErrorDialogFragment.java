/*
 * A full-screen error dialog base class: subclasses supply the layout and the text and button
 * views, and this class fills them and handles what the user and the network do next. The error
 * type, error number, server popup and media items come from the fragment arguments in
 * onCreateView. initViewContent then fills the title, details, body lines and up to two buttons,
 * either from the server popup or from built-in string keys. Clicks, cancel and the auto-dismiss
 * timer are routed to an ErrorDialogCallbacks listener. Connectivity errors poll the internet
 * until it returns, error 429 probes the default gateway, each dismiss sends an error report, and
 * onDestroy broadcasts ERROR_DIALOG_HAS_DISMISSED.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVChannelThumb;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KErrorReport;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaRecordingResult;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KDefaultGatewayCheckController;
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup;
import com.zenbezo.cellcomtvsdk.models.KPlayerErrorPopup;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as click and focus listener for both buttons, as key and focus callback for the parent
 * container, and as the ICTVResponse listener for both the internet-check and gateway-check
 * controllers, so their results all arrive in onSuccess and onError.
 */
public abstract class KAbsErrorDialogFragment extends FullScreenDialogFragment implements View.OnClickListener, FocusManageableErrorDialogFrameLayout.IKeyEventCallback, ICTVResponse, View.OnFocusChangeListener, FocusManageableErrorDialogFrameLayout.OnErrorDialogFocusChanged, EventObserver, CTVChannelThumb.ChannelThumbCallback {
    /**
     * Argument keys that callers put in the Bundle before showing; onCreateView reads most of
     * them, and initViewContent, hasDismissTimer and reportErrorToLog read the rest.
     */
    public static final String EXTRA_KEY_PLAYER_IS_CURRENTLY_PLAYING = "extra_key_player_is_currently_playing";
    public static final String EXTRA_KEY_KPLAYER_POPUP = "extra_key_player_kplayer_popup";
    public static final String EXTRA_KEY_PROGRAM = "extra_key_program";
    public static final String EXTRA_KEY_RECORDING = "extra_key_recording";
    public static final String EXTRA_KEY_SUBSCRIBE_CHANNEL = "EXTRA_KEY_SUBSCRIBE_CHANNEL";
    public static final String TAG = "KAbsErrorDialogFragment";
    public static final String EXTRA_KEY_ERROR_NUMBER = "extra_key_error_number";
    public static final String EXTRA_KEY_ERROR_TYPE = "extra_key_error_type";
    /**
     * When true in the arguments, the dialog closes itself after a delay, and each key that is not
     * consumed restarts the delay.
     */
    public static final String EXTRA_KEY_ERROR_DISMISS_TIMER = "extra_key_error_dismiss_timer";
    protected ViewGroup mContentParent;
    protected FocusManageableErrorDialogFrameLayout mParentContainer;
    protected CTVTextView mTVErrorNumber;
    protected CTVTextView mTVErrorTitle;
    protected CTVTextView mTVErrorDetails;
    protected CTVTextView mTVErrorBodySub1;
    protected CTVTextView mTVErrorBodySub2;
    protected ImageView mFullScreenImage;
    protected CTVTextView mBtnFirst;
    protected CTVTextView mBtnSecond;
    protected ErrorType mErrorType;
    protected CTVErrorNumber mErrorNumber;
    protected ErrorDialogCallbacks mListener;
    protected boolean mPlayerIsCurrentlyPlaying;
    protected KPlayerErrorPopup mKPlayerErrorPopUp;
    /**
     * Set by setButton1Gone before onCreateView; it clears the popup button text so setButton1
     * falls through to its fallback branches instead of using the server text.
     */
    private boolean ButtonHidden = false;
    protected KalturaRecordingResult mRecording;
    protected KalturaMediaAsset mPastProgram;
    protected KalturaMediaAsset mSubscribeChannel;
    private CTVCheckConnectionController mCheckInternetController;
    /**
     * Chosen by setButton1/setFirstButton and setButton2; they stay null when no case matches, and
     * a click then passes null to the listener.
     */
    protected ErrorButtonType mFirstButtonType;
    protected ErrorButtonType mSecondButtonType;
    /**
     * Start of the error episode in epoch millis, formatted into the report as the start time.
     */
    protected long mErrorStartTime;
    /**
     * Copied into the report only when the report itself has zero retries recorded.
     */
    private int mRetryCount;
    protected CTVChannelThumb channelThumb;
    /**
     * Formats epoch millis as year-month-day and 24-hour time for the report's start and end
     * times, using the default locale and time zone.
     */
    protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final String EXTRA_KEY_FULL_SCREEN_IMAGE_DRAWABLE = "extra_key_full_screen_image_drawable";
    public static final String EXTRA_KEY_DISMISSIBLE = "extra_key_dismissible";
    public static final String EXTRA_KEY_TRANSPARENT_BACKGROUND = "extra_key_transparent_background";
    /**
     * Delay before the first internet check, used both on creation and on every resume.
     */
    public static final int CONNECTION_CHECK_DELAY_MILLIS = 1000;
    /**
     * Taken from the arguments with a default of true when the key is absent.
     */
    private boolean mIsDismissible = true;


    /**
     * Without a listener, button presses only dismiss the dialog and cancel events are not
     * reported to the host.
     */
    public void setOnErrorButtonClickedListener(ErrorDialogCallbacks listener) {
        mListener = listener;
    }

    /**
     * Only the parent container is bound here; the text and button fields must be assigned before
     * initListeners and initViewContent, which dereference them.
     */
    @Override
    protected void initViews(View view) {
        mParentContainer = view.findViewById(R.id.error_parent_container);
    }

    /**
     * Schedules a check on every resume; when one from onCreateView is still running, the
     * in-progress guard in checkInternetConnection drops the extra one. GENERAL_CONNECTIVITY has
     * already become CONNECTIVITY by this point.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mErrorType == ErrorType.CONNECTIVITY) {
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkInternetConnection();
                }
            }, CONNECTION_CHECK_DELAY_MILLIS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes arguments were set; the type is read with get and a cast, so a missing key
        // leaves it null.
        mErrorType = (ErrorType) getArguments().get(EXTRA_KEY_ERROR_TYPE);
        mErrorNumber = (CTVErrorNumber) getArguments().getSerializable(EXTRA_KEY_ERROR_NUMBER);
        // A nonzero start time kept by the activity takes precedence; zero means none was
        // recorded, and the current time is used instead.
        if (getActivity() instanceof KAbsBaseActivity) {
            mErrorStartTime = ((KAbsBaseActivity)getActivity()).getErrorStartTime();
        }
        if (mErrorStartTime == 0) {
            mErrorStartTime = System.currentTimeMillis();
        }
        mKPlayerErrorPopUp = getArguments().getParcelable(EXTRA_KEY_KPLAYER_POPUP);
        // Requires a popup in the arguments whenever setButton1Gone was called, because the popup
        // is dereferenced here.
        if (ButtonHidden) {
            mKPlayerErrorPopUp.setButtonText(null);
        }
        mPlayerIsCurrentlyPlaying = getArguments().getBoolean(EXTRA_KEY_PLAYER_IS_CURRENTLY_PLAYING);
        mRecording = getArguments().getParcelable(EXTRA_KEY_RECORDING);
        mPastProgram = getArguments().getParcelable(EXTRA_KEY_PROGRAM);
        mSubscribeChannel = getArguments().getParcelable(EXTRA_KEY_SUBSCRIBE_CHANNEL);
        mIsDismissible = getArguments().getBoolean(EXTRA_KEY_DISMISSIBLE,true);
        //ERROR 602 returns to the error dialog fragment - should stay cancelable
        if (mErrorNumber == null || mErrorNumber != CTVErrorNumber.ERROR_602) {
            setCancelable(false);
        }

        // Remapped so every later check (internet polling, the Wi-Fi second button, report
        // numbering) treats it as a plain connectivity error.
        if (mErrorType == ErrorType.GENERAL_CONNECTIVITY) {
            mErrorType = ErrorType.CONNECTIVITY;
        }

        if (mErrorType == ErrorType.CONNECTIVITY) {
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkInternetConnection();
                }
            }, CONNECTION_CHECK_DELAY_MILLIS);
        }

        // The first delay is a random duration; restartTimer later switches to the configured
        // awake-popup timeout.
        if (hasDismissTimer()) {
            postAutoDismiss(KDataUtils.getRandomDismissTimeDurationMs());
        }

        View ret = inflater.inflate(getLayoutRes(), container, false);
        // Replaces the layout's background with the semi-transparent error colour when the caller
        // asks for it.
        if (getArguments().getBoolean(EXTRA_KEY_TRANSPARENT_BACKGROUND)) {
            ret.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.error_popup_transparent_background));
        }
        // Reads the channel-tuning error list, falling back to the built-in default, but always
        // returns false, so every key still goes through normal dialog handling.
        requireDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                List<Integer> errorAccepted = KCustomConfigManager.getInstance().getErrorNumbersAcceptChannelTuning();
                if (errorAccepted == null) {
                    errorAccepted = KalturaConstants.CustomConfigs.Default.ERROR_NUMBERS_ACCEPT_CHANNEL_TUNING;
                }
                return false;
            }
        });
        return ret;
    }

    /**
     * Builds a fresh controller for each run and gives it a retry policy made from the configured
     * interval list. Results come back to onSuccess or onError with type CHECK_CONNECTION.
     */
    private void checkInternetConnection() {
        if (mCheckInternetController != null && mCheckInternetController.isInProgress()) {
            //in progress of checking internet connection, no need to start once again
            return;
        }

        ArrayList<Integer> connectionTimesSec = KCustomConfigManager.getInstance().getConnectionTimesSec();
        mCheckInternetController = new CTVCheckConnectionController();
        mCheckInternetController.setUsingRetry(true, CTVRetryPolicy.create(connectionTimesSec));
        mCheckInternetController.setSkipInternetCheck(false);
        mCheckInternetController.setListener(this);
        mCheckInternetController.start();
    }

    /**
     * A successful internet check while attached counts as recovery: RECOVERED dismisses the
     * dialog and then tells the listener. The isAdded guard stops a late result from acting on a
     * detached fragment. A gateway success is only logged.
     */
    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()) {
            case CHECK_CONNECTION:
                if (!isAdded()) {
                    return;
                }
                CTVLogUtils.d(TAG, "we are ONLINE!!");
                onErrorButtonClicked(ErrorButtonType.RECOVERED, ErrorType.CONNECTIVITY);
                break;
            case GATEWAY_CHECK:
                CTVLogUtils.d(TAG, "we are connected to the router");
                break;
        }
    }

    /**
     * A failed internet check only logs, and the dialog stays until the user acts. A failed
     * gateway probe changes the error number to 428, which getErrorNumber then reports unless the
     * popup carries a nonzero code; the text on screen is not refreshed.
     */
    @Override
    public void onError(CTVResponseType responseType, Throwable error) {
        switch (responseType) {
            case CHECK_CONNECTION:
                if (!isAdded()) {
                    return;
                }
                CTVLogUtils.d(TAG, "internet connection check is failed");
                break;
            case GATEWAY_CHECK:
                CTVLogUtils.d(TAG, "we are NOT connected to the router " + error.getMessage());
                mErrorNumber = CTVErrorNumber.ERROR_428;
                break;
        }
    }

    /**
     * False when there are no arguments or the flag is absent.
     */
    public boolean hasDismissTimer() {
        return (getArguments() != null && getArguments().getBoolean(EXTRA_KEY_ERROR_DISMISS_TIMER));
    }

    /**
     * Removes the pending runnable before posting again, so only one auto-dismiss stays queued.
     * The configured timeout is cast from long to int milliseconds.
     */
    public void restartTimer() {
        if (hasDismissTimer()) {
            CTVLogUtils.d(TAG, "restartTimer: ");
            int timeout = (int) KCustomConfigManager.getInstance().getAwakePopupTimeout();
            CellcomTvSDK.getMainHandler().removeCallbacks(mRunnable);
            postAutoDismiss(timeout);
        }
    }

    /**
     * A single shared instance, so that removeCallbacks in restartTimer and onDestroyView can find
     * and cancel it.
     */
    protected Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            closeErrorFragment();
        }
    };

    /**
     * Does not clear an earlier post; callers that reschedule remove mRunnable first, as
     * restartTimer does.
     */
    public void postAutoDismiss(long delay) {
        CellcomTvSDK.getMainHandler().postDelayed(mRunnable, delay);
    }

    /**
     * The focus listeners drive the button colour swap in onFocusChange, and the container
     * callbacks feed onDispatchKeyEvent and the focus-button getters.
     */
    @Override
    protected void initListeners() {
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnFocusChangeListener(this);
        mBtnSecond.setOnFocusChangeListener(this);
        mParentContainer.setKeyEventCallback(this);
        mParentContainer.setOnErrorDialogFocusChanged(this);
    }

    @Override
    protected void initViewContent() {
        // The error number label is shown only when the enum has a string; INVISIBLE keeps its
        // space in the layout.
        if (mErrorNumber != null) {
            String errorNumber = mErrorNumber.getString();
            if (errorNumber != null) {
                mTVErrorNumber.setText(errorNumber);
                mTVErrorNumber.setVisibility(View.VISIBLE);
            } else {
                mTVErrorNumber.setVisibility(View.INVISIBLE);
            }
            // Error 429 marks the server connection as unavailable and probes the local gateway;
            // onDestroy sets availability back to true.
            if (mErrorNumber == CTVErrorNumber.ERROR_429) {
                CTVConnectivityManager.getInstance().setIsConnectionAvailableFromServer(false);
                checkGatewayConnectivity();
            }
        }

        //Full screen image
        if (getArguments().containsKey(EXTRA_KEY_FULL_SCREEN_IMAGE_DRAWABLE)) {
            // The stored value is a drawable resource id; showing the image hides the whole text
            // content group and recolours the error number so it stays readable over it.
            int drawableId = getArguments().getInt(EXTRA_KEY_FULL_SCREEN_IMAGE_DRAWABLE);
            Drawable drawable = ContextCompat.getDrawable(mFullScreenImage.getContext(), drawableId);
            mFullScreenImage.setImageDrawable(drawable);
            mFullScreenImage.setVisibility(View.VISIBLE);
            mTVErrorNumber.setTextColor(ContextCompat.getColor(mTVErrorNumber.getContext(), R.color.error_popup_error_text_color));
            mContentParent.setVisibility(View.GONE);
        }

        //Setting popup text.
        if(mKPlayerErrorPopUp != null) {
            // The server popup path: each field is shown only when present, and details uses GONE
            // rather than INVISIBLE, so an empty text collapses its space. getText must not be
            // null here.
            if(mKPlayerErrorPopUp.getTitle() != null) {
                mTVErrorTitle.setVisibility(View.VISIBLE);
                mTVErrorTitle.setText(mKPlayerErrorPopUp.getTitle());
            }
            else {
                mTVErrorTitle.setVisibility(View.INVISIBLE);
            }

            if(!mKPlayerErrorPopUp.getText().isEmpty()) {
                mTVErrorDetails.setVisibility(View.VISIBLE);
                mTVErrorDetails.setText(mKPlayerErrorPopUp.getText());
            }
            else {
                mTVErrorDetails.setVisibility(View.GONE);
            }

            if(mKPlayerErrorPopUp.getFirstText() != null) {
                if (mErrorType == ErrorType.USER_BLOCKED) {
                    mTVErrorDetails.setVisibility(View.VISIBLE);
                    mTVErrorDetails.setText(mKPlayerErrorPopUp.getFirstText());
                }
                else {
                    mTVErrorBodySub1.setVisibility(View.VISIBLE);
                    mTVErrorBodySub1.setText(mKPlayerErrorPopUp.getFirstText());
                }
            }
            else {
                mTVErrorBodySub1.setVisibility(View.INVISIBLE);
            }

            if(mKPlayerErrorPopUp.getSecondText() != null) {
                if (mErrorType == ErrorType.USER_BLOCKED) {
                    mTVErrorBodySub1.setVisibility(View.VISIBLE);
                    mTVErrorBodySub1.setText(mKPlayerErrorPopUp.getSecondText());
                }
                else {
                    mTVErrorBodySub2.setVisibility(View.VISIBLE);
                    mTVErrorBodySub2.setText(mKPlayerErrorPopUp.getSecondText());
                }
            }
            else {
                mTVErrorBodySub2.setVisibility(View.INVISIBLE);
            }

            // The popup path uses the private setButton1/setButton2; the fallback path below uses
            // the overridable setFirstButton/setSecondButton.
            setButton1();
            setButton2();

        }
        else {
            // The fallback path uses built-in strings. Titles pass through Html.fromHtml so markup
            // in the strings renders, and a null title or details hides that view.
            String title = getTitleString();
            if (title != null) {
                mTVErrorTitle.setText(Html.fromHtml(title));
                mTVErrorTitle.setVisibility(View.VISIBLE);
            } else {
                mTVErrorTitle.setVisibility(View.INVISIBLE);
            }

            String details = getDetailsString();
            if (details != null) {
                // RETRY_FAILED_CONTINUE_AS_UNSUBSCRIBED details are set as raw text, without HTML
                // parsing.
                mTVErrorDetails.setText(mErrorType == ErrorType.RETRY_FAILED_CONTINUE_AS_UNSUBSCRIBED ? details : Html.fromHtml(details));
                mTVErrorDetails.setVisibility(View.VISIBLE);
            } else {
                mTVErrorDetails.setVisibility(View.GONE);
            }

            setFirstButton();
            setSecondButton();
        }
    }

    @Override
    public void onClick(View view) {
        // Marks the dialog as dismissed by the user, so a later timer run in closeErrorFragment
        // does nothing and returnToFragment sends false.
        mWasDismmesed = true;

        //Should not dismiss when the action opens wifi settings
        if (mSecondButtonType != ErrorButtonType.CONNECT_TO_WIFI) {
            dismiss();
        }

        int id = view.getId();
        switch (id) {
            case R.id.btn_first:
                onErrorButtonClicked(mFirstButtonType, mErrorType);
                break;
            case R.id.btn_second:
                onErrorButtonClicked(mSecondButtonType, mErrorType);
                break;
        }
    }

    /**
     * CANCEL, RECOVERED and RETRY dismiss the dialog, even if onClick already did. With a listener
     * set, a cancel of error 602 asks the player to retry connectivity instead of notifying the
     * listener. Any exception, for example from the Wi-Fi intent or the listener, is caught and
     * printed so the dialog code does not crash.
     */
    private void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        try {
            if ((buttonType == ErrorButtonType.CANCEL_PRESSED) || (buttonType == ErrorButtonType.RECOVERED) || (buttonType == ErrorButtonType.RETRY_PRESSED)) {
                this.dismiss();
            }
            if (buttonType == ErrorButtonType.CONNECT_TO_WIFI) {
                Utils.openWifiSettings(getActivity());
            }
            if (mListener != null) {
                //when error 602 is cancelled, retry connectivity through the player instead of notifying the listener
                if (buttonType == ErrorButtonType.CANCEL_PRESSED && mErrorNumber == CTVErrorNumber.ERROR_602) {
                    checkConnectivity();
                } else {
                    mListener.onErrorButtonClicked(buttonType, errorType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the two player states, only error 611 looks up a server title for a TVOD asset that
     * can't play; when that title is null or empty, the generic "currently unavailable" string is
     * used. Types not listed return null, which hides the title.
     */
    protected String getTitleString() {
        switch (mErrorType) {
            case CHANNELS_FETCH_ERROR:
            case VOD_TREE_ERROR:
            case JUMBO_ERROR:
            case CUSTOM_CONFIGURATION_ERROR:
                return KDataUtils.getStringByKey("error_message_temporary_error");
            case PLAYER_IS_PLAYING:
            case PLAYER_IS_LOADING:

                String errortitle = null;
                switch (mErrorNumber) {
                    case ERROR_611:
                        errortitle = getPlayerErrorTitle(KErrorsManager.getInstance().getCantPlayTvodAsset());
                        break;
                }
                if (errortitle != null)
                    return errortitle;
                else
                    return KDataUtils.getStringByKey("error_message_sub_content_is_currently_unavailable_to_watch");

            case LOW_BANDWIDTH:
                return KDataUtils.getStringByKey("error_message_low_bandwidth_error_text");
            case RECORD_GENERAL_ERROR:
                return KDataUtils.getStringByKey("player_info_bar_record_error_title");
            default:
                return null;
        }
    }

    /**
     * A null return hides the details view, so only the listed types get fallback details here.
     */
    protected String getDetailsString() {
        switch (mErrorType) {
            case CHANNELS_FETCH_ERROR:
            case VOD_TREE_ERROR:
            case JUMBO_ERROR:
            case CUSTOM_CONFIGURATION_ERROR:
                return KDataUtils.getStringByKey("error_message_will_be_fixed_shortly");
            case LOW_BANDWIDTH:
                return KDataUtils.getStringByKey("error_message_low_bandwidth_error_details");
            case RECORD_GENERAL_ERROR:
                return KDataUtils.getStringByKey("player_info_bar_record_error_sub_title");
            default:
                return null;
        }
    }


    /**
     * Returns null for a missing popup or an empty title, so the caller can fall back to its
     * default string.
     */
    private String getPlayerErrorTitle(ErrorUpdatedPopup popup) {
        if (popup != null) {
            String errortitle = popup.getTitle();
            if (!TextUtils.isEmpty(errortitle)) {
                return errortitle;
            }
        }
        return null;
    }

    /**
     * Same null-or-empty rule as the title helper, applied to the popup's body text.
     */
    private String getPlayerErrorText(KPlayerErrorPopup popup) {
        if (popup != null) {
            String errortitle = popup.getText();
            if (!TextUtils.isEmpty(errortitle)) {
                return errortitle;
            }
        }
        return null;
    }

    /**
     * Converts the popup's numeric code with toString and returns null for a missing popup or an
     * empty result.
     */
    private String getPlayerErrorCode(KPlayerErrorPopup popup) {
        if (popup != null) {
            String errortitle = popup.getCode().toString();
            if (!TextUtils.isEmpty(errortitle)) {
                return errortitle;
            }
        }
        return null;
    }

    /**
     * The listed types always map to a fixed number; for example, LOW_BANDWIDTH gives ERROR_600's
     * string. Other types use the current error number when it has a non-empty string, and null
     * otherwise.
     */
    protected String getDefaultErrorNumberString() {
        switch (mErrorType) {
            case CHANNELS_FETCH_ERROR:
                return CTVErrorNumber.ERROR_532.getString();
            case VOD_TREE_ERROR:
                return CTVErrorNumber.ERROR_531.getString();
            case JUMBO_ERROR:
                return CTVErrorNumber.ERROR_533.getString();
            case CUSTOM_CONFIGURATION_ERROR:
                return CTVErrorNumber.ERROR_534.getString();
            case LOW_BANDWIDTH:
                return CTVErrorNumber.ERROR_600.getString();
            default:
                if (mErrorNumber!=null && !TextUtils.isEmpty(mErrorNumber.getString())){
                    return mErrorNumber.getString();
                }else {
                    return null;
                }
        }
    }

    /**
     * Inflated in onCreateView; the layout must contain error_parent_container and the views the
     * subclass binds.
     */
    public abstract int getLayoutRes();

    /**
     * Has an effect only when called before onCreateView reads the popup.
     */
    public void setButton1Gone() {
        ButtonHidden = true;
    }

    private void setButton1() {
        if (mKPlayerErrorPopUp.getButtonText() != null) {
            mBtnFirst.setVisibility(View.VISIBLE);
            mBtnFirst.setText(mKPlayerErrorPopUp.getButtonText());

            //ErrorType ordinals
            switch (mErrorType.ordinal()) {
                case 10:
                case 11:
                case 19:
                case 20:
                case 3:
                case 4:
                case 23:
                    mFirstButtonType = ErrorButtonType.CANCEL_PRESSED;
                    break;
                case 6:
                case 0:
                case 8:
                case 16:
                    mFirstButtonType = ErrorButtonType.RETRY_PRESSED;
                    break;
            }
        } else if ((mErrorType == ErrorType.CINEMA_PURCHASE_FAILED) || ((mErrorType == ErrorType.PLAYER_IS_PLAYING)) && (mErrorNumber == CTVErrorNumber.ERROR_601)) {
            mBtnFirst.setVisibility(View.VISIBLE);
            mBtnFirst.setText(KDataUtils.getStringByKey("back"));
            mFirstButtonType = ErrorButtonType.CANCEL_PRESSED;
        } else {
            mBtnFirst.setVisibility(View.GONE);
        }
    }

    /**
     * Every listed type shows a cancel-style button with its own label; other types leave the
     * button in its layout visibility, with no button type set.
     */
    protected void setFirstButton() {
        switch (mErrorType) {
            case PLAYER_IS_LOADING:
            case CHANNELS_FETCH_ERROR:
            case VOD_TREE_ERROR:
            case JUMBO_ERROR:
            case CUSTOM_CONFIGURATION_ERROR:
            case RETRY_FAILED_CONTINUE_AS_UNSUBSCRIBED:
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(KDataUtils.getStringByKey("player_bookmark_button_back"));
                mFirstButtonType = ErrorButtonType.CANCEL_PRESSED;
                break;
            case LOW_BANDWIDTH:
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(KDataUtils.getStringByKey("error_fragment_close"));
                mFirstButtonType = ErrorButtonType.CANCEL_PRESSED;
                break;
            case RECORD_GENERAL_ERROR:
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(KDataUtils.getStringByKey("player_info_bar_record_error_button_cancel"));
                mFirstButtonType = ErrorButtonType.CANCEL_PRESSED;
                break;
        }
    }

    /**
     * Only CONNECTIVITY gives the second button an action (opening Wi-Fi settings); other types
     * show the server label, but a click passes a null type. INVISIBLE keeps the button's space
     * when there is no label.
     */
    private void setButton2() {

        if ((mKPlayerErrorPopUp != null) && (mKPlayerErrorPopUp.getButtonText2() != null)) {
            mBtnSecond.setVisibility(View.VISIBLE);
            mBtnSecond.setText(mKPlayerErrorPopUp.getButtonText2());

            switch (mErrorType) {
                case CONNECTIVITY:
                    mSecondButtonType = ErrorButtonType.CONNECT_TO_WIFI;
                    break;
            }
        } else {
            mBtnSecond.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The fallback path always removes the second button from the layout.
     */
    protected void setSecondButton() {
        mBtnSecond.setVisibility(View.GONE);
        switch (mErrorType) {
        }
    }



    /**
     * Reports the error unless the session is unsubscribed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismiss path: button, timer, cancel and recovery.
        if (!KalturaSessionManager.getInstance().isUnsubscribed()) {
            reportErrorToLog();
        }
    }

    /**
     * Looks up the fragment in the main player container through the fragment manager; if it is a
     * KPlayerFragment, it retries connectivity, and otherwise nothing happens.
     */
    public void checkConnectivity() {
        Fragment playerFragment = getFragmentManager().findFragmentById(R.id.main_player_container);
        if (playerFragment instanceof KPlayerFragment) {
            ((KPlayerFragment) playerFragment).retryConnectivity(ErrorType.CONNECTIVITY);
        }
    }

    @Override
    public void onDestroy() {
        // The broadcast is sent before super.onDestroy. Resetting availability undoes the false
        // set for error 429 and for connectivity errors reported while playing.
        returnToFragment();
        CTVConnectivityManager.getInstance().setIsConnectionAvailableFromServer(true);
        super.onDestroy();
    }

    /**
     * Sends the event only when someone is listening. The payload is true only for error 602 when
     * the user did not dismiss it with a button.
     */
    public void returnToFragment() {
        //true only when error 602 was not dismissed by the user
        boolean dismissListener = false;
        if (mErrorNumber == CTVErrorNumber.ERROR_602) {
            if (!mWasDismmesed)
                dismissListener = true;
        }
        if (EventsBus.getInstance().hasListeners(EventType.ERROR_DIALOG_HAS_DISMISSED)) {
            CTVLogUtils.d(TAG, "returnToFragment: notifyEvent: ERROR_DIALOG_HAS_DISMISSED");
            EventsBus.getInstance().notifyEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, dismissListener);
        }
    }

    public void setRetryCount(int retryCount) {
        mRetryCount = retryCount;
    }

    /**
     * While the player is playing, connectivity and service-down errors are renumbered:
     * CONNECTIVITY with ERROR_427's string becomes 467, any other connectivity number becomes 469,
     * and SERVICE_IS_DOWN becomes 569. A pending report is reused with its code overwritten, then
     * cleared, so the next dialog starts fresh.
     */
    private void reportErrorToLog() {
        if (mErrorType != null) {
            String errorNumber = getErrorNumber();
            boolean playerPlaying = false;
            // The playing flag is read straight from the arguments; a missing key counts as not
            // playing.
            if (getArguments() != null && getArguments().containsKey(EXTRA_KEY_PLAYER_IS_CURRENTLY_PLAYING)) {
                playerPlaying = getArguments().getBoolean(EXTRA_KEY_PLAYER_IS_CURRENTLY_PLAYING);
            }
            if ((mErrorType == ErrorType.CONNECTIVITY) || (mErrorType == ErrorType.SERVICE_IS_DOWN)) {
                if (playerPlaying) {
                    if (mErrorType == ErrorType.CONNECTIVITY) {
                        CTVConnectivityManager.getInstance().setIsConnectionAvailableFromServer(false);
                        errorNumber = Objects.equals(errorNumber, CTVErrorNumber.ERROR_427.getString()) ? CTVErrorNumber.ERROR_467.getString() : CTVErrorNumber.ERROR_469.getString();
                    } else if (mErrorType == ErrorType.SERVICE_IS_DOWN) {
                        errorNumber = CTVErrorNumber.ERROR_569.getString();
                    }
                }
            }
            KErrorReport errorReport = KEPAManager.getInstance().getPendingErrorReport();
            if (errorReport == null) {
                errorReport = new ErrorReportFactory.Builder().setErrorNumber(errorNumber).kbuild();
            } else {
                errorReport.setCode(errorNumber);
            }
            if ((errorReport.getRetryAmout() == 0) && (mRetryCount > 0)) {
                errorReport.setRetry(mRetryCount);
            }
            KEPAManager.getInstance().setPendingErrorReport(null);
            if(mErrorStartTime != 0) {
                errorReport.setStartTime(DATE_FORMAT.format(mErrorStartTime));
            }
        	errorReport.setEndTime(DATE_FORMAT.format(System.currentTimeMillis()));

            // This check uses the unmapped number from getErrorNumber, not the local value that
            // may have been renumbered above. For 529, the stored URL and error body are attached
            // and then cleared.
            if (Objects.equals(getErrorNumber(), CTVErrorNumber.ERROR_529.getString())) {
                String urlError = KEPAManager.getInstance().getUrlError();
                if (urlError != null) {
                    errorReport.setUrl(urlError);

                }
                String errorBody = KEPAManager.getInstance().getErrorBody();
                if (errorBody != null) {
                    errorReport.setStreamerUrl(errorBody);
                }
                KEPAManager.getInstance().clearErrorDetails();
            }

            // After the report is queued, the activity is told to reset its start time, and then
            // all queued reports are sent.
            KEPAManager.getInstance().addErrorReport(errorReport);
            if(getActivity() instanceof KAbsBaseActivity) {
                ((KAbsBaseActivity) getActivity()).setErrorStartTime(true);
            }

            KEPAManager.getInstance().sendAllErrorsReports();
        }
    }

    /**
     * Precedence: a nonzero popup code wins (a code of 5 gives "5"), then the error enum's string,
     * then getDefaultErrorNumberString. A zero popup code is treated as absent.
     */
    public String getErrorNumber() {
        String errorNumber = null;
        if ((mKPlayerErrorPopUp != null) && (mKPlayerErrorPopUp.getCode() != null) && (mKPlayerErrorPopUp.getCode() != 0)) {
            try {
                return String.valueOf(mKPlayerErrorPopUp.getCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mErrorNumber != null) {
            errorNumber = mErrorNumber.getString();
        }
        if (errorNumber == null && mErrorType != null) {
            errorNumber = getDefaultErrorNumberString();
        }
        return errorNumber;
    }

    /**
     * Skipped when the device reports no default gateway IP; the outcome arrives in onSuccess or
     * onError as GATEWAY_CHECK.
     */
    private void checkGatewayConnectivity() {
        String gw = CTVNetworkUtils.getDefaultGetwayIp();
        if (TextUtils.isEmpty(gw)) {
            return;
        }
        KDefaultGatewayCheckController gwController = new KDefaultGatewayCheckController(gw);
        gwController.setListener(this);
        gwController.start();
    }

    /**
     * With channel search enabled, each digit key-down is passed to channelThumb and consumed, and
     * matching key-ups are consumed too, so digits never reach the buttons. channelThumb must be
     * set when the feature is on. Consumed digits do not restart the timer; every other key
     * restarts it and passes through.
     */
    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        if (KCustomConfigManager.getInstance().getTVChannelSearchRCUEnable()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_0:
                        channelThumb.enterChannelNumber(getString(R.string._0_number));
                        return true;

                    case KeyEvent.KEYCODE_1:
                        channelThumb.enterChannelNumber(getString(R.string._1_number));
                        return true;

                    case KeyEvent.KEYCODE_2:
                        channelThumb.enterChannelNumber(getString(R.string._2_number));
                        return true;

                    case KeyEvent.KEYCODE_3:
                        channelThumb.enterChannelNumber(getString(R.string._3_number));
                        return true;

                    case KeyEvent.KEYCODE_4:
                        channelThumb.enterChannelNumber(getString(R.string._4_number));
                        return true;

                    case KeyEvent.KEYCODE_5:
                        channelThumb.enterChannelNumber(getString(R.string._5_number));
                        return true;

                    case KeyEvent.KEYCODE_6:
                        channelThumb.enterChannelNumber(getString(R.string._6_number));
                        return true;

                    case KeyEvent.KEYCODE_7:
                        channelThumb.enterChannelNumber(getString(R.string._7_number));
                        return true;

                    case KeyEvent.KEYCODE_8:
                        channelThumb.enterChannelNumber(getString(R.string._8_number));
                        return true;

                    case KeyEvent.KEYCODE_9:
                        channelThumb.enterChannelNumber(getString(R.string._9_number));
                        return true;
                }
            } else {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_0:
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_2:
                    case KeyEvent.KEYCODE_3:
                    case KeyEvent.KEYCODE_4:
                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                    case KeyEvent.KEYCODE_9:
                        return true;
                }
            }
        }
        restartTimer();
        return false;
    }


    public void setRecording(KalturaRecordingResult recording) {
        this.mRecording = recording;
    }

    /**
     * Focused buttons get opaque black text and unfocused ones opaque white, which assumes the
     * layout draws a light focused background.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ((v == mBtnFirst) || (v == mBtnSecond)) {
            CTVTextView textView = (CTVTextView) v;
            if (hasFocus) {
                textView.setTextColor(0xFF000000);
            } else {
                textView.setTextColor(0xFFFFFFFF);
            }
        }
    }

    @Override
    public View getFirstButton() {
        return mBtnFirst;
    }

    @Override
    public View getSecondButton() {
        return mBtnSecond;
    }

    /**
     * Call when back button was pressed or clicked outside error fragment area.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Cancel can be reached only while the dialog is cancelable, which onCreateView allows
        // just for error 602. The listener hears about it first, and dismiss then triggers
        // onDismiss and the report.
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onErrorDialogCanceled(mErrorType, mErrorNumber);
        }
        dismiss();
    }

    /**
     * Called by the auto-dismiss timer. It acts only while attached and when no button click has
     * dismissed the dialog, and then behaves like a cancel press, which for error 602 retries
     * through the player.
     */
    private void closeErrorFragment() {
        if (isAdded()) {
            if (!wasDismmesed()) {
                onErrorButtonClicked(ErrorButtonType.CANCEL_PRESSED, mErrorType);
            }
        }
    }

    /**
     * Implemented by the host; button types may be null when no type was chosen for a button.
     */
    public interface ErrorDialogCallbacks {
        void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType);

        void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops internet polling and the pending auto-dismiss so neither fires after the view is
        // gone, then detaches the focus and key callbacks set in initListeners.
        if (mCheckInternetController != null) {
            mCheckInternetController.cancel();
            mCheckInternetController = null;
        }
        CellcomTvSDK.getMainHandler().removeCallbacks(mRunnable);
        mBtnFirst.setOnFocusChangeListener(null);
        mBtnSecond.setOnFocusChangeListener(null);
        mParentContainer.setKeyEventCallback(null);
        mParentContainer.setOnErrorDialogFocusChanged(null);
    }
}
