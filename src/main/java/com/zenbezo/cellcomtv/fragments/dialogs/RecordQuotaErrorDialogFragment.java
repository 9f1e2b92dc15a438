/*
 * Presents the record-quota error layout with a delete-recordings button and a close button. The
 * buttons are wired directly in onCreateView, so the init hooks stay empty. Every click and every
 * cancel reports to the listener with a flag that tells whether delete was chosen. The listener is
 * dropped once the dialog is dismissed.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity;

public class RecordQuotaErrorDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {

    private RecordingQuotaErrorDialogFragmentCallback mListener;

    public static RecordQuotaErrorDialogFragment newInstance() {
        return new RecordQuotaErrorDialogFragment();
    }

    public void setListener(RecordingQuotaErrorDialogFragmentCallback listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_record_quota_error, container, false);

        view.findViewById(R.id.button_delete_recordings).setOnClickListener(this);
        view.findViewById(R.id.button_close).setOnClickListener(this);

        return view;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initListeners() {  }

    @Override
    protected void initViewContent() {

    }

    @Override
    public void onClick(View v) {
        // These defaults cover the close button and any other id: it reports false and dismisses.
        boolean wasDeleteRecordingsClicked = false;
        boolean needToCloseDialog = true;

        switch (v.getId()) {
            case R.id.button_delete_recordings:
                wasDeleteRecordingsClicked = true;
                // Inside KPlayerActivity, choosing delete leaves the dialog open, and closing it
                // is left to the host.
                if (getActivity() instanceof KPlayerActivity) {
                    needToCloseDialog = false;
                }
                break;
        }

        if (this.mListener != null) {
            this.mListener.onRecordingQuotaErrorButtonClicked(wasDeleteRecordingsClicked);
        }

        if (needToCloseDialog) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        // The listener is cleared after dismissal, so no later event can reach the host.
        this.mListener = null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A cancel, for example back or an outside touch, reaches the listener as a non-delete
        // choice. A dismiss() from a click does not trigger onCancel, so clicks are not reported
        // twice.
        super.onCancel(dialog);

        if (this.mListener != null) {
            this.mListener.onRecordingQuotaErrorButtonClicked(false);
        }
    }

    public interface RecordingQuotaErrorDialogFragmentCallback {

        void onRecordingQuotaErrorButtonClicked(boolean wasDeleteRecordingsClicked);
    }
}
