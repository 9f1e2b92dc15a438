/*
 * Sets up the delete-all confirmation, which does not delete anything itself. Accept hands control
 * to the registered callback and switches to a progress state in place. From that point the host
 * owns the outcome and drives the rest through hideProgressBar and dismiss. Decline dismisses
 * without notifying anyone.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * this popup is used to inform user he is deleting all his recordings. it has cancel + delete buttons, and after delete replaces buttons with loading
 */
public class NPVRDeleteAllRecordingsDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {
    public static final String TAG = NPVRDeleteAllRecordingsDialogFragment.class.getSimpleName();

    private CTVTextView mAcceptBtn;
    private CTVTextView mDeclineBtn;
    private CTVProgressBar mProgressBar;
    private OnDeleteAcceptedCallback mOnDeleteAcceptedListener;

    public static NPVRDeleteAllRecordingsDialogFragment newInstance() {
        NPVRDeleteAllRecordingsDialogFragment fragment = new NPVRDeleteAllRecordingsDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delete_all_recordings_fragment, container, false);
    }

    @Override
    protected void initViews(View view) {
        mAcceptBtn = view.findViewById(R.id.delete_all_recordings_accept);
        mDeclineBtn = view.findViewById(R.id.delete_all_recordings_decline);
        mProgressBar = view.findViewById(R.id.progress_bulk_delete_recordings);
    }

    @Override
    protected void initListeners() {
        mAcceptBtn.setOnClickListener(this);
        mDeclineBtn.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {

    }

    public void setOnDeleteAcceptedListener(OnDeleteAcceptedCallback onDeleteAcceptedListener) {
        mOnDeleteAcceptedListener = onDeleteAcceptedListener;
    }

    /**
     * Call this only after the view exists, because mProgressBar is bound in initViews. It hides
     * only the bar, and both buttons stay invisible.
     */
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_all_recordings_accept:
                // The listener runs before the UI change. Without a listener the dialog still
                // switches to the progress state.
                if (mOnDeleteAcceptedListener != null) {
                    mOnDeleteAcceptedListener.onDeleteAccepted();
                }

                // INVISIBLE, unlike GONE, keeps the buttons' space in the layout, so the progress
                // bar appears without the layout shifting.
                mAcceptBtn.setVisibility(View.INVISIBLE);
                mDeclineBtn.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);

                break;

            case R.id.delete_all_recordings_decline:
                dismiss();
                break;
        }
    }

    public interface OnDeleteAcceptedCallback {
        void onDeleteAccepted();
    }
}
