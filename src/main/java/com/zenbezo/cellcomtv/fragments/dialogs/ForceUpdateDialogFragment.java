/*
 * Shows a full-screen prompt whose one button sends the user to the app's store listing. The init
 * hooks bind the header and button, attach the click listener and set the header text. On set-top
 * boxes the button is hidden, which leaves the prompt with no store action. A tap opens the store
 * with an ACTION_VIEW intent and then dismisses the dialog, and every dismissal notifies the
 * optional callback.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;

public class ForceUpdateDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {

    public static final String TAG = ForceUpdateDialogFragment.class.getSimpleName();

    private CTVTextView mHeaderTitle;
    private CTVTextView mButton;

    private ForceUpdateCallback mCallback;

    public static ForceUpdateDialogFragment newInstance() {
        ForceUpdateDialogFragment fragment = new ForceUpdateDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ForceUpdateCallback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.force_update_dialog_fragment, container, false);
    }

    @Override
    protected void initViews(View view) {
        // The header id comes from the com.cellcom.cellcom_tv R class, while every other resource
        // here comes from the app's own R class.
        mHeaderTitle = view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
        mButton = view.findViewById(R.id.force_update_button);

        // When the button is GONE it cannot be tapped, so on set-top boxes onClick never runs even
        // though initListeners still attaches the listener.
        if (CellcomTvSDK.isStb()) {
            mButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        mButton.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {
        mHeaderTitle.setText(getResources().getString(R.string.force_update_title));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.force_update_button:
                try {
                    String url;
                    switch (Utils.getDeviceModel()) {
                        case Amazon:
                            url = "amzn://apps/android?p=" + "com.cellcom.cellcom_tv";
                            break;
                        default:
                            url = "market://details?id=" + "com.cellcom.cellcom_tv";
                            break;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK opens the store in its own task instead of stacking it on this
                    // app's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // dismiss runs only after startActivity returns. If no installed app handles
                    // the URL, ActivityNotFoundException skips this line, so the dialog stays open
                    // and the tap has no visible effect.
                    dismiss();
                } catch (ActivityNotFoundException ignore) {

                }
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // The listener may be unset after the fragment is recreated, so it is only called when set.
        if (mCallback != null) {
            mCallback.onForceUpdateDismissed();
        }
        super.onDismiss(dialogInterface);
    }

    /**
     * The callback is fired on every dismissal, whatever caused it, and it is not cleared
     * afterwards.
     */
    public interface ForceUpdateCallback {
        void onForceUpdateDismissed();
    }
}
