/*
 * A menu fragment offering three parental-control actions: age protection, purchase protection and
 * changing the code. Each option's click is passed unchanged to the matching method of the host's
 * InnerParentalControlCallback, which decides what happens next. The purchase option's label
 * reflects whether the purchase PIN is enabled when the view is created. The host context must
 * implement the callback interface, or onAttach throws.
 */
package com.zenbezo.cellcomtv.fragments.parental_control;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;

public class InnerParentalControlFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = InnerParentalControlFragment.class.getSimpleName();
    private CTVTextView mAgeProtection;
    private CTVTextView mPurchaseProtection;
    private CTVTextView mCodeChange;

    // The container Activity must implement this interface so the frag can deliver messages
    public interface InnerParentalControlCallback {
        void onAgeProtectionClicked();
        void onPurchaseProtectionClicked();
        void onCodeChangeClicked();
    }
    /**
     * Assigned in onAttach and never cleared, so it keeps pointing at the host after detach.
     */
    private InnerParentalControlCallback mCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inner_parental_control_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initListeners();
        initViewContent();
    }

    public static InnerParentalControlFragment newInstance() {
        return new InnerParentalControlFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        mAgeProtection = view.findViewById(R.id.inner_age_protection);
        mPurchaseProtection = view.findViewById(R.id.inner_purchase_protection);
        mCodeChange = view.findViewById(R.id.inner_change_code);
        // Initial focus starts on the age protection option.
        mAgeProtection.requestFocus();
    }

    private void initListeners() {
        mAgeProtection.setOnClickListener(this);
        mPurchaseProtection.setOnClickListener(this);
        mCodeChange.setOnClickListener(this);

    }

    private void initViewContent() {
        // Read once per view creation; toggling the purchase PIN elsewhere is not reflected until
        // the view is rebuilt.
        boolean isPuchaseProtected = CTVPreferencesManager.getInstance().isPurchasePinEnabled();
        // An enabled purchase PIN selects the "active" text, otherwise the plain purchase text is
        // used.
        mPurchaseProtection.setText( getString( isPuchaseProtected ? R.string.parental_inner_purchase_active_txt : R.string.parental_inner_purchase_txt));
    }

    @Override
    public void onClick(View v) {
        // The callback is used without a null check, relying on onAttach having set it before any
        // click can arrive.
        switch (v.getId()) {
            case R.id.inner_age_protection:
                mCallback.onAgeProtectionClicked();
                break;
            case R.id.inner_purchase_protection:
                mCallback.onPurchaseProtectionClicked();
                break;
            case R.id.inner_change_code:
                mCallback.onCodeChangeClicked();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface makes the cast fail, and the exception
            // is rethrown with the context's description.
            mCallback = (InnerParentalControlCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }
}
