/*
 * Error dialog that binds the numbered-error layout, picks an icon from the error type, and lets
 * the user leave the error by typing a channel number. The view fields belong to
 * KAbsErrorDialogFragment; initViews fills them and registers this dialog as the channelThumb
 * listener. setImage reads mErrorType and mErrorNumber, so these must be set before
 * initViewContent runs. tuneToChannel acts differently for each host activity: from
 * KPlayerActivity it starts KMainActivity with a channel extra, and from KBaseMainActivity it
 * tells the player fragment to go back to live. When the user is not logged in, both branches open
 * OTPActivity instead.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class KErrorNumberDialogFragment extends KAbsErrorDialogFragment implements View.OnClickListener {
    private ImageView mErrorImage;
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mTVErrorNumber = rootView.findViewById(R.id.tv_error_number);
        // The title id comes from the com.cellcom.cellcom_tv R class, unlike the other ids, so the
        // layout must define it under that class.
        mTVErrorTitle = rootView.findViewById(com.cellcom.cellcom_tv.R.id.tv_error_title);
        mTVErrorDetails = rootView.findViewById(R.id.tv_error_body_details);
        mTVErrorBodySub1 = rootView.findViewById(R.id.tv_error_body_sub1);
        mTVErrorBodySub2 = rootView.findViewById(R.id.tv_error_body_sub2);
        mBtnFirst = rootView.findViewById(R.id.btn_first);
        mBtnSecond = rootView.findViewById(R.id.btn_second);
        mErrorImage = rootView.findViewById(R.id.iv_error_image);
        mParentContainer = rootView.findViewById(R.id.error_parent_container);
        mFullScreenImage = rootView.findViewById(R.id.full_screen_image);
        mContentParent = rootView.findViewById(R.id.error_dialog_content_parent);
        channelThumb = rootView.findViewById(R.id.channelThumb);
        // Needs channelThumb to be non-null, so error_dialog_number_fragment must contain the
        // channelThumb view.
        channelThumb.setListener(this);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        setImage();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.error_dialog_number_fragment;
    }

    @Override
    public void onEvent(EventType type, Object data) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setImage() {
        int imageResourceId = 0;
        // Example: DEVICE_QUOTA_MAX with ERROR_427 gives no_cable, and with any other number gives
        // no_network_icon; the nine listed types share error_icon_1.
        switch (mErrorType) {
            case DEVICE_QUOTA_MAX:
                imageResourceId = R.drawable.no_network_icon;
                if (mErrorNumber == CTVErrorNumber.ERROR_427) {
                    imageResourceId = R.drawable.no_cable;
                }
                break;
            case VOD_TREE_ERROR:
            case USER_NOT_FOUND:
            case GENERAL_SETTINGS_ERROR:
            case ADD_DEVICE_LIMITED:
            case CONNECTIVITY:
            case RECORDING_PLAYING_ERROR:
            case LOGIN_FAILURE:
            case USER_BLOCKED:
            case LOW_BANDWIDTH:
                imageResourceId = R.drawable.error_icon_1;
                break;
        }

        // Types not listed leave imageResourceId at zero, so the layout's own image stays
        // unchanged.
        if (imageResourceId != 0)
            mErrorImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), imageResourceId));
    }

    @Override
    public void tuneToChannel() {
        // From the player activity, a known channel opens KMainActivity with its number as the
        // "channel" extra; the entry is then hidden and this dialog closes.
        if (getActivity() instanceof KPlayerActivity) {
            if (KalturaSessionManager.getInstance().isLoggedIn()) {
                int channelNum = channelThumb.getEnteredChannelNumber();
                KalturaMediaAsset channel = KChannelsManager.getInstance().getChannelByChannelNumber(channelNum);
                if (channel != null) {
                    Intent intent = new Intent(getContext(), KMainActivity.class);
                    intent.putExtra("channel", channel.getChannelNumber());
                    startActivity(intent);
                    channelThumb.hideChannelThumb();
                    dismiss();
                } else {
                    // No channel matches the typed number, so the dialog stays open and the entry
                    // shows an error.
                    channelThumb.showChannelThumbError();
                }
            } else {
                // Logged-out users are sent to OTP login; the typed number is discarded and this
                // dialog is not dismissed.
                channelThumb.cancel();
                startActivity(new Intent(getActivity(), OTPActivity.class));
            }
        } else if (getActivity() instanceof KBaseMainActivity) {
            if (KalturaSessionManager.getInstance().isLoggedIn()) {
                int channelNum = channelThumb.getEnteredChannelNumber();
                KalturaMediaAsset channel = KChannelsManager.getInstance().getChannelByChannelNumber(channelNum);
                // Looked up before the checks because both the same-channel path and the tune path
                // need the player fragment.
                Fragment playerFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.main_player_container);
                if (channel != null) {
                    // Typing the channel already being watched, matched by external id against the
                    // last watched id in prefs, only refreshes the info bar and leaves this dialog
                    // open.
                    if (channel.getExternalId().equals(CTVSharedPrefsManager.getInstance().getLastWatchedChannelId())) {
                        channelThumb.cancel();
                        if (playerFragment instanceof KPlayerFragment) {
                            ((KPlayerFragment) playerFragment).tickleInfoBar();
                        }
                        return;
                    }

                    // If the container holds no KPlayerFragment, nothing is tuned and the dialog
                    // stays open with the entry still showing.
                    if (playerFragment instanceof KPlayerFragment) {
                        ((KBaseMainActivity) getActivity()).isTunedFromChannelNumber = true;

                        ((KPlayerFragment) playerFragment).backToLive(channel);

                        // Switches to the HOME page when another top-bar page is selected.
                        if(!((KBaseMainActivity) getActivity()).getTopBar().isHomeSelected()){
                            ((KBaseMainActivity) getActivity()).goToPage(TopBarSelectedType.HOME);
                        }
                        channelThumb.hideChannelThumb();
                        dismiss();
                    }
                } else {
                    channelThumb.showChannelThumbError();
                }
            } else {
                // Same as the player branch: the entry is cancelled, OTP login opens, and the
                // dialog stays.
                channelThumb.cancel();
                startActivity(new Intent(getActivity(), OTPActivity.class));
            }
        }
    }
}
