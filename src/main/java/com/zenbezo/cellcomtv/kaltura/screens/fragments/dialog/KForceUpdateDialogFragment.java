/*
 * Shows a full-screen dialog telling the user to update the app, whose button opens an app-store
 * page. The store URI comes from the arguments set by newInstance, or else from a store link
 * chosen by device model. initViews reads the URI and finds the views that initListeners and
 * initViewContent then use, so it has to run first. Every dismissal of the dialog is reported to
 * the optional ForceUpdateCallback.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

@SuppressWarnings("CanBeFinal")
public class KForceUpdateDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {

    public static final String TAG = KForceUpdateDialogFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the update URI that initViews reads back.
     */
    private static final String UPDATE_URL = "update_url";


    private CTVTextView mHeaderTitle;
    private CTVTextView mButton;

    private String mUpdateUrl;
    private ForceUpdateCallback mCallback;

    public KForceUpdateDialogFragment() {
        // Required empty public constructor
    }

    public static KForceUpdateDialogFragment newInstance(String updateUrl) {

        KForceUpdateDialogFragment fragment = new KForceUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString(UPDATE_URL, updateUrl);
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
        // Bundle.getString with a default returns the default when the key is missing or holds
        // null, so newInstance(null) ends up opening the device's store page.
        mUpdateUrl = getArguments().getString(UPDATE_URL, getDefaultValue());
        mHeaderTitle = view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
        mButton = view.findViewById(R.id.force_update_button);

        // On set-top boxes the button is removed from the layout, so the store page can't be
        // opened from this dialog there.
        if (CellcomTvSDK.isStb()) {
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the store URI scheme by device model: Amazon devices get the Amazon appstore scheme
     * and every other model the Google Play market scheme, both for the same package name.
     */
    private String getDefaultValue() {
        switch (Utils.getDeviceModel()){
            case Amazon:
                return "amzn://apps/android?p=" + "com.cellcom.cellcom_tv";

            default:
                return "market://details?id=" + "com.cellcom.cellcom_tv";
        }
    }

    @Override
    protected void initListeners() {
        mButton.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {

        mHeaderTitle.setText(KDataUtils.getStringByKey("force_update_title"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.force_update_button:
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mUpdateUrl));
                    // Starts the store activity in a separate task rather than on this app's back
                    // stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    // Reached only when startActivity did not throw; if no app handles the URI,
                    // the exception skips this line and the dialog stays up.
                    dismiss();
                } catch (ActivityNotFoundException exception) {
                    // not sure if we need to do something on this case.
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener may be unset after the fragment is recreated, so it is only called when set.
        if (mCallback != null) {
            mCallback.onForceUpdateDismissed();
        }
        super.onDismiss(dialog);
    }

    public interface ForceUpdateCallback {
        void onForceUpdateDismissed();
    }
}
