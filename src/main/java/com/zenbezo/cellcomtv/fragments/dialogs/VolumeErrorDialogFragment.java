/*
 * Shows a full-screen error dialog for one music-service error type, which is passed in the
 * fragment arguments. The title is chosen by error group, the details text is fixed, and there is
 * a single close button. The close button records that it was pressed and dismisses the dialog. A
 * cancel, such as a back press, reports the stored error type to an optional listener instead. The
 * view fields are filled by initViews and then read by initListeners and initViewContent, so they
 * depend on initViews having run first.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;

public class VolumeErrorDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {

    public static final String TAG = "VolumeErrorDialogFragment";

    /**
     * Bundle key under which newInstance stores the error type and onCreateView reads it back.
     */
    private static final String EXTRA_KEY_ERROR_TYPE = "extra_key_error_type";

    private CTVTextView mTVTitleBar;
    private CTVTextView mTVErrorTitle;
    private CTVTextView mTVErrorDetails;
    private CTVTextView mBtnFirst;

    private CTVVolumeErrorType mErrorType;
    /**
     * Set to true only by the close button, so wasDismissed lets a caller tell a close-button
     * dismissal apart from a cancel or any other dismissal.
     */
    private boolean mWasDismissed = false;
    /**
     * Optional; when null, cancels and button clicks are not reported to anyone.
     */
    private ErrorDialogCallbacks mListener;

    /**
     * Wall-clock milliseconds, taken each time the view is created.
     */
    private long mErrorStartTime;

    public interface ErrorDialogCallbacks {
        void onErrorButtonClicked(ErrorButtonType buttonType, CTVVolumeErrorType errorType);

        void onErrorDialogCanceled(CTVVolumeErrorType errorType);
    }

    /**
     * The error type is kept in the arguments Bundle as a Serializable so it survives when the
     * framework re-creates the fragment.
     */
    public static VolumeErrorDialogFragment newInstance(CTVVolumeErrorType errorType) {
        VolumeErrorDialogFragment fragment = new VolumeErrorDialogFragment();
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_KEY_ERROR_TYPE, errorType);
        fragment.setArguments(extras);
        return fragment;
    }

    public void setOnErrorButtonClickedListener(ErrorDialogCallbacks listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mErrorStartTime = System.currentTimeMillis();

        // Assumes the fragment was built through newInstance; otherwise getArguments returns null
        // here.
        mErrorType = (CTVVolumeErrorType) getArguments().get(EXTRA_KEY_ERROR_TYPE);
        View view = inflater.inflate(R.layout.volume_error_fragment, container, false);

        return view;
    }

    @Override
    protected void initViews(View view) {
        mTVErrorTitle = view.findViewById(com.cellcom.cellcom_tv.R.id.tv_error_title);
        mTVErrorDetails = view.findViewById(R.id.tv_error_body_details);
        mBtnFirst = view.findViewById(R.id.btn_first);
        mTVTitleBar = view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
    }

    @Override
    protected void initListeners() {
        mBtnFirst.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {
        String titleBarText = getString(R.string.error_fragment_top_bar_title);
        mTVTitleBar.setText(titleBarText);

        // getTitleString returns null for any type outside its groups; INVISIBLE still keeps the
        // title's layout space, while the details view below uses GONE and collapses.
        String errorTitle = getTitleString();
        if (errorTitle != null) {
            mTVErrorTitle.setText(errorTitle);
            mTVErrorTitle.setVisibility(View.VISIBLE);
        } else {
            mTVErrorTitle.setVisibility(View.INVISIBLE);
        }

        String errorDetails = getString(R.string.volume_error_fragment_try_again_later);
        if (errorDetails != null) {
            mTVErrorDetails.setText(errorDetails);
            mTVErrorDetails.setVisibility(View.VISIBLE);
        } else {
            mTVErrorDetails.setVisibility(View.GONE);
        }

        //a single "close" button
        mBtnFirst.setVisibility(View.VISIBLE);
        mBtnFirst.setText(getString(R.string.error_fragment_close));

    }

    @Override
    public void onClick(View v) {
        //close the fragment
        mWasDismissed = true;

        dismiss();
    }

    /**
     * CANCEL_PRESSED dismisses the dialog first; for every button type the listener, if set, is
     * then notified with both types.
     */
    private void onErrorButtonClicked(ErrorButtonType buttonType, CTVVolumeErrorType errorType) {
        if (buttonType == ErrorButtonType.CANCEL_PRESSED) {
            dismiss();
        }

        if (mListener != null) {
            mListener.onErrorButtonClicked(buttonType, errorType);
        }
    }

    /**
     * Sorts the error type into three title groups, for example musicSearchError gives the
     * action-not-completed text and rootMenuError gives service-not-available; any other type
     * gives null.
     */
    private String getTitleString() {
        switch (mErrorType) {
            case loginError:
            case baseDomainError:
            case rootMenuError:
                return getString(R.string.error_message_service_not_available);

            case errorFetchingAlbumSongs:
            case errorFetchingArtistRadio:
            case errorFetchingRadioStationEpg:
            case errorFetchingRadioStationList:
            case errorFetchingPlaylistSongs:
            case errorFetchingRadioStationSongs:
            case errorFetchingRadioStations:
            case errorFetchingMainGenrePlaylist:
            case songPlayingError:
            case radioPlayingError:
                return getString(R.string.volume_error_fragment_content_not_available);

            case musicSearchError:
            case musicFavoritesError:
                return getString(R.string.volume_error_fragment_action_not_completed);

            default:
                return null;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public boolean wasDismissed() {
        return mWasDismissed;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        //notify the listener that the dialog was canceled
        if (mListener != null) {
            mListener.onErrorDialogCanceled(mErrorType);
        }
    }
}
