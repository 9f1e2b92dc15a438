/*
 * Displays one inbox message full screen and then marks it deleted on the server side through
 * KDataManager. The message comes in through the arguments Bundle. Title, description and poster
 * are each filled and made visible only when non-empty. The close button is the only click source,
 * so any click dismisses the dialog. Each dismissal is passed on to an optional callback.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaInboxMessage;

public class KShowMessageDialog extends FullScreenDialogFragment implements View.OnClickListener {

    public static final String TAG = "KShowMessageDialog";
    private static final String MESSAGE = "message_to_show";

    /**
     * Notified from onDismiss on every dismissal of this dialog.
     */
    private dismissDialogCallback mCallback;
    private CTVTextView mSubtitleTextView;
    private CTVTextView mTitleTextView;
    private CTVTextView mBackButton;
    private ImageView mImageView;

    private KalturaInboxMessage mMessage;

    /**
     * The message is stored as a Serializable so that it can be restored when the fragment is
     * recreated.
     */
    public static KShowMessageDialog newInstance(KalturaInboxMessage kalturaInboxMessage) {
        KShowMessageDialog dialog = new KShowMessageDialog();
        Bundle args = new Bundle();
        args.putSerializable(MESSAGE, kalturaInboxMessage);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMessage = (KalturaInboxMessage) getArguments().getSerializable(MESSAGE);
        }

        // Without a message the dialog closes at once, and initViewContent shows nothing.
        if (mMessage == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are bound and the click listener is set here, which is why initViews and
        // initListeners are empty.
        View v = inflater.inflate(R.layout.kaltura_show_message_dialog_layout, container, false);

        mTitleTextView = v.findViewById(R.id.message_dialog_title);
        mSubtitleTextView = v.findViewById(R.id.message_dialog_subtitle);
        mBackButton = v.findViewById(R.id.message_dialog_close_button);
        mImageView = v.findViewById(R.id.message_dialog_poster);

        mBackButton.setOnClickListener(this);

        return v;
    }

    @Override
    protected void initViewContent() {

        if (mMessage == null) {
            return;
        }

        // Title, description and poster are each independent: an empty value leaves its view as
        // inflated.
        if (!TextUtils.isEmpty(mMessage.getMessage().getTitle())) {
            mTitleTextView.setText(mMessage.getMessage().getTitle());
            mTitleTextView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mMessage.getMessage().getDescription())) {
            mSubtitleTextView.setText(mMessage.getMessage().getDescription());
            mSubtitleTextView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mMessage.getMessage().getPosterUrl())) {

            Glide.with(App.getAppContext())
                    .load(mMessage.getMessage().getPosterUrl())
                    .into(mImageView);

            mImageView.setVisibility(View.VISIBLE);
        }

        // The message status is set to DELETED by its id every time the content is filled, whether
        // or not the user reads it.
        KDataManager.getInstance().updateMessageStatus(mMessage.getId(), KalturaConstants.InbixMessageStatus.DELETED.name());
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the close button.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The callback is called before the base class dismissal.
        if (mCallback != null)
            mCallback.onMessageDialogDismissed();

        super.onDismiss(dialog);
    }

    public void setCallback(dismissDialogCallback callback) {
        this.mCallback = callback;
    }

    public interface dismissDialogCallback {
        void onMessageDialogDismissed();
    }
}
