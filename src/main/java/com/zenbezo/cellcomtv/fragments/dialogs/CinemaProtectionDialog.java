/*
 * Warns the user before cinema content, offering to configure protection or to continue without
 * it. The views are bound through the initViews, initListeners and initViewContent hooks
 * overridden from FullScreenDialogFragment. Showing the content clears the stored
 * cinema-protection preference. Either button reports the choice through ProtectionDialogCallbacks
 * and then dismisses.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class CinemaProtectionDialog extends FullScreenDialogFragment implements View.OnClickListener {

    private ProtectionDialogCallbacks mCallback;

    private CTVTextView mConfigureBtn;
    private CTVTextView mContinueBtn;
    private CTVTextView mTitle;
    private CTVTextView mDialogText;

    public static CinemaProtectionDialog newInstance() {
        return new CinemaProtectionDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cinema_protection_dialog, container, false);
    }

    @Override
    protected void initViews(View v) {
        mTitle = v.findViewById(R.id.cinema_protection_title);
        mDialogText = v.findViewById(R.id.cinema_protection_text);
        mConfigureBtn = v.findViewById(R.id.purchase_dialog_configure_button);
        mContinueBtn = v.findViewById(R.id.purchase_dialog_continue_button);
    }

    @Override
    protected void initListeners() {
        mConfigureBtn.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {
        // The preference is cleared as soon as the content is set up, before the user picks
        // anything. Continue gets the initial focus.
        CTVSharedPrefsManager.getInstance().setCinemaProtection(false);
        mContinueBtn.requestFocus();
    }

    public void setCallback(ProtectionDialogCallbacks callback) {
        mCallback = callback;
    }

    /**
     * Both buttons call the optional callback first and then dismiss, even when no callback was
     * set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase_dialog_configure_button:
                handleConfigureButton();
                break;
            case R.id.purchase_dialog_continue_button:
                handleContinueButton();
                break;
        }
    }

    private void handleConfigureButton() {
        if (mCallback != null) {
            mCallback.onConfigureClicked();
        }
        dismiss();
    }

    private void handleContinueButton() {
        if (mCallback != null) {
            mCallback.onProceedWithOutProtectionClicked();
        }
        dismiss();
    }
    /**
     * Implemented by the host to act on the user's choice after the dialog closes itself.
     */
    public interface ProtectionDialogCallbacks {
        void onConfigureClicked();

        void onProceedWithOutProtectionClicked();
    }
}
