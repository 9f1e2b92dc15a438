/*
 * Full-screen dialog that tells the user a service is blocked and offers a single back button that
 * closes it. onCreateView inflates the layout. The initViews, initListeners and initViewContent
 * overrides then bind the three text views, attach the click listener and fill the texts from
 * KDataUtils keys. initListeners and initViewContent use the fields that initViews sets, so they
 * depend on it having run first.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KBlockingServiceDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {
    public static final String TAG = "KBlockingServiceDialogFragment";

    private CTVTextView mTitle;
    private CTVTextView mDescription;
    private CTVTextView mBlockingButton;

    public KBlockingServiceDialogFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no arguments and sets no extras; the dialog has no state beyond its fixed texts.
     */
    public static KBlockingServiceDialogFragment newInstance() {
        return new KBlockingServiceDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.blocking_service_dialogfragment, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        mTitle = rootView.findViewById(R.id.blocking_service_title);
        mDescription = rootView.findViewById(R.id.blocking_service_description);
        mBlockingButton = rootView.findViewById(R.id.blocking_service_button_back);
    }

    @Override
    protected void initListeners() {
        mBlockingButton.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {
        mTitle.setText(KDataUtils.getStringByKey("blocking_service_title"));
        mDescription.setText(KDataUtils.getStringByKey("blocking_service_description"));
        mBlockingButton.setText(KDataUtils.getStringByKey("blocking_service_back"));
        // Focus starts on the only control, so key navigation can close the dialog at once.
        mBlockingButton.requestFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button has this listener, so there is a single case and any other id does
        // nothing.
        switch (id) {
            case R.id.blocking_service_button_back:
                dismiss();
                break;
        }
    }
}
