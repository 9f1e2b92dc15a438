/*
 * Shows a music error as a bottom popup inside a full-screen dialog and reports its closing to an
 * optional callback. onCreate reads the error number from the arguments set by newInstance, before
 * onCreateView fills the popup with it, a fixed service-unavailable message and a close button.
 * The fragment is dismissed when the close button is pressed or when the popup reports that it is
 * hidden. onDismiss then tells the callback either to leave the volume page or that the popup was
 * dismissed, depending on the flag set through setExitVolumeAfterDissmiss.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;

public class KMusicErrorBottomPopupFragment extends FullScreenDialogFragment implements CTVBottomPopup.BottomPopupCallback, IFragmentBackPressed {

    public static final String TAG = KMusicErrorBottomPopupFragment.class.getSimpleName();
    private static final String EXTRA_KEY_ERROR_TYPE = "extra_key_error_type";
    private CTVErrorNumber mErrorNumber;
    private IMusicBottomErrorPopupCallback mCallback;
    /**
     * When true, a dismissal calls exitVolumePage instead of popupDismissed; it defaults to false.
     */
    private boolean mExitVolumeAfterDissmiss;

    private CTVBottomPopup mBottomPopup;

    public KMusicErrorBottomPopupFragment() {

    }

    public static KMusicErrorBottomPopupFragment newInstance(CTVErrorNumber errorNumber) {
        KMusicErrorBottomPopupFragment fragment = new KMusicErrorBottomPopupFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY_ERROR_TYPE, errorNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public void setExitVolumeAfterDissmiss(boolean exitVolumeAfterDissmiss) {
        this.mExitVolumeAfterDissmiss = exitVolumeAfterDissmiss;
    }

    public void setCallback(IMusicBottomErrorPopupCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mErrorNumber = (CTVErrorNumber) getArguments().get(EXTRA_KEY_ERROR_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.k_music_error_bottom_popup_fragment, container, false);

        // Order matters: initListeners and initViewContent both use the popup view that initViews
        // looks up.
        initViews(view);
        initListeners();
        initViewContent();

        return view;
    }

    @Override
    protected void initViews(View view) {
        mBottomPopup = view.findViewById(R.id.volume_bottom_popup);
    }

    @Override
    protected void initListeners() {
        mBottomPopup.setCallback(this);
    }

    @Override
    protected void initViewContent() {
        String message = getString(R.string.music_error_fragment_service_unavailable);
        String buttonTitle = getString(R.string.error_fragment_close);

        mBottomPopup.setError(mErrorNumber.getString(), message, buttonTitle);
        mBottomPopup.show(true, true);
        // Focus goes to the close button so key and remote input start on it.
        mBottomPopup.getButton().requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the popup's callback so it no longer calls into this fragment once the view is
        // gone.
        mBottomPopup.setCallback(null);
    }

    @Override
    public void onMainButtonClicked(ErrorButtonType action, String errorButtonUrl) {
        dismiss();
    }

    @Override
    public void onPopupHidden() {
        // Only dismisses while the fragment is still attached to its manager.
        if (isAdded()) {
            dismiss();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks back as handled; this method hides the popup but does not dismiss
        // the dialog itself.
        mBottomPopup.hide();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // With the callback cleared, a dismissal that arrives after onDestroy reports nothing.
        mCallback = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mCallback != null) {
            if (mExitVolumeAfterDissmiss) {
                mCallback.exitVolumePage();
            } else {
                mCallback.popupDismissed();
            }
        }
    }

    public boolean consumeKeyEvent(KeyEvent event) {
        // Needs the view to exist, since the popup is looked up during onCreateView.
        return mBottomPopup.consumeKeyEvent(event);
    }

    public interface IMusicBottomErrorPopupCallback {
        void popupDismissed();

        void exitVolumePage();
    }
}
