/*
 * Asks the user to confirm deleting a named user, reusing the delete-all-recordings layout with a
 * title built from the name and the accept button relabelled. Accept calls the registered
 * listener, if any, and then dismisses. Decline only dismisses.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public class VolumeDeleteUserDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {

    public static final String TAG = "VolumeDeleteUserDialogFragment";

    /**
     * Argument key written by newInstance and read in onCreateView.
     */
    private static final String USER_NAME_KEY = "user_name_key";

    private CTVTextView mTitle;
    /**
     * Read from the arguments in onCreateView and formatted into the title in initViewContent.
     */
    private String mUserName;

    private CTVTextView mAcceptBtn;
    private CTVTextView mDeclineBtn;

    /**
     * Implemented by the host to carry out the deletion once the user accepts.
     */
    public interface OnDeleteAcceptedCallback {
        public void onDeleteAccepted();
    }

    private OnDeleteAcceptedCallback mOnDeleteAcceptedListener;

    public static VolumeDeleteUserDialogFragment newInstance(String userName) {

        VolumeDeleteUserDialogFragment fragment = new VolumeDeleteUserDialogFragment();

        Bundle args = new Bundle();
        args.putString(USER_NAME_KEY, userName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delete_all_recordings_fragment, container, false);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        mUserName = getArguments().getString(USER_NAME_KEY);
        return view;
    }

    @Override
    protected void initViews(View mainView) {
        mTitle = (CTVTextView) mainView.findViewById(R.id.delete_all_recordings_title);
        mAcceptBtn = (CTVTextView) mainView.findViewById(R.id.delete_all_recordings_accept);
        mDeclineBtn = (CTVTextView) mainView.findViewById(R.id.delete_all_recordings_decline);
    }

    @Override
    protected void initListeners() {
        mAcceptBtn.setOnClickListener(this);
        mDeclineBtn.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {
        // The user name fills the placeholder of the deletion title resource.
        String titleString = getResources().getString(R.string.volume_user_deletion_title, mUserName);
        mTitle.setText(titleString);
        // The shared layout's accept button is relabelled with the delete text.
        mAcceptBtn.setText(getResources().getString(R.string.npvr_delete));
    }

    public void setOnDeleteAcceptedListener(OnDeleteAcceptedCallback onDeleteAcceptedListener) {
        mOnDeleteAcceptedListener = onDeleteAcceptedListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_all_recordings_accept:
                // The listener runs before dismiss; with no listener set, accept acts like
                // decline.
                if (mOnDeleteAcceptedListener != null) {
                    mOnDeleteAcceptedListener.onDeleteAccepted();
                }
                dismiss();
                break;
            case R.id.delete_all_recordings_decline:
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only delegates to the base class; no extra dismiss handling.
        super.onDismiss(dialog);
    }

}
