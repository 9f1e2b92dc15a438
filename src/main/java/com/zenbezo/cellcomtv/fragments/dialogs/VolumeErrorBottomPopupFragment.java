/*
 * Shows a bottom error popup for the volume error type passed in the arguments. It picks the
 * message from that type, moves focus to the popup's button and restores the previous focus when
 * the popup hides. The init hooks run directly from onCreateView. Both ways out end in dismiss:
 * the main button dismisses at once, while back hides the popup and onPopupHidden then dismisses.
 * On dismissal, if the exit flag is set and a callback exists, the host is asked to leave the
 * volume page.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;

public class VolumeErrorBottomPopupFragment extends FullScreenDialogFragment implements CTVBottomPopup.BottomPopupCallback,
        IFragmentBackPressed {
    public static final String TAG = VolumeErrorBottomPopupFragment.class.getSimpleName();

    private static final String EXTRA_KEY_ERROR_TYPE = "extra_key_error_type";

    private CTVBottomPopup mBottomPopup;
    private CTVVolumeErrorType mErrorType;
    /**
     * When true, dismissal also calls exitVolumePage on the callback, if one is set.
     */
    private boolean mExitVolumeAfterDissmiss;
    /**
     * Holds the view that had focus before the popup took it. It is restored and then cleared in
     * onPopupHidden.
     */
    private View currentFocus;
    private IVolumeBottomErrorPopupCallback mCallback;


    public static VolumeErrorBottomPopupFragment newInstance(CTVVolumeErrorType errorType) {

        VolumeErrorBottomPopupFragment fragment = new VolumeErrorBottomPopupFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY_ERROR_TYPE, errorType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setExitVolumeAfterDissmiss(boolean exitVolumeAfterPopupHidden) {
        this.mExitVolumeAfterDissmiss= exitVolumeAfterPopupHidden;
    }

    public void setCallback(IVolumeBottomErrorPopupCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Reads back the enum that newInstance serialized into the arguments.
            mErrorType= (CTVVolumeErrorType) getArguments().get(EXTRA_KEY_ERROR_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.volume_error_bottom_popup_fragment, container, false);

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
        String title = getTitleString();
        String buttonTitle = getString(R.string.error_fragment_close);

        this.mBottomPopup.setError(mErrorType, title, buttonTitle);
        this.mBottomPopup.show(true, true);

        // Captured before the button requests focus, so it records the previous focus holder
        // rather than the popup.
        currentFocus = getActivity().getCurrentFocus();
        mBottomPopup.getButton().requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBottomPopup.setCallback(null);
    }

    private String getTitleString() {
        // Maps the error type to a message, and every message ends with ", " plus the try-again
        // text. For example, musicSearchError gives action-not-completed, and failedToFetchUrl
        // gives content-currently-unavailable.
        switch (mErrorType) {
            case radioPlayingError:
            case songPlayingError:
                return getString(R.string.volume_error_fragment_content_not_available) + ", " + getString(R.string.volume_error_fragment_try_again_later);
            case musicSearchError:
            case musicFavoritesError:
                return  getString(R.string.volume_error_fragment_action_not_completed) + ", " + getString(R.string.volume_error_fragment_try_again_later);
            case errorFetchingRadioStationList:
            case errorFetchingArtistRadio:
            case errorFetchingRadioStations:
            case errorFetchingRadioStationSongs:
            case errorFetchingRadioStationEpg:
            case errorFetchingMainGenrePlaylist:
            case errorFetchingPlaylistSongs:
            case errorFetchingAlbumSongs:
                // The fetch errors use the same text as the playing errors above.
                return getString(R.string.volume_error_fragment_content_not_available) + ", " + getString(R.string.volume_error_fragment_try_again_later);

            case failedToPlayUrl:
            case failedToFetchUrl:
                return getString(R.string.volume_error_content_is_corrently_unavailable) + ", " + getString(R.string.volume_error_fragment_try_again_later);
        }

        // Any type not listed above falls through to the service-unavailable message.
        return getString(R.string.volume_error_fragment_service_unavailable) + ", " + getString(R.string.volume_error_fragment_try_again_later);
    }

    @Override
    public void onMainButtonClicked(ErrorButtonType errorButtonType, String url) {
        dismiss();
    }

    @Override
    public void onPopupHidden() {
        // When the fragment is no longer attached, neither dismiss nor focus restore runs.
        if (isAdded()){
            dismiss();

            // Focus goes back only after dismiss, and the reference is then dropped so the old
            // view is not held.
            if (currentFocus != null) {
                currentFocus.requestFocus();
                currentFocus = null;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed and only starts hiding the popup; dismissal follows through
        // onPopupHidden.
        mBottomPopup.hide();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is dropped on destroy, so the destroyed fragment does not keep the host
        // reachable.
        mCallback=null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        // Both conditions must hold: with the flag unset, or with no callback, dismissal leaves
        // the volume page alone.
        if(mExitVolumeAfterDissmiss && mCallback!=null){
            mCallback.exitVolumePage();
        }
    }

    public boolean consumeKeyEvent(KeyEvent event) {
        // Key handling is delegated to the popup, and the popup's result is returned to the
        // caller.
        return mBottomPopup.consumeKeyEvent(event);
    }

    public interface IVolumeBottomErrorPopupCallback {
        public void exitVolumePage();
    }
}
