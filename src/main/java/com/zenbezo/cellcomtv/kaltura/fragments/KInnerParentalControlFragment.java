/*
 * Shows the parental-control menu: age protection, purchase protection and PIN change. Labels are
 * built from the session's purchase-PIN flag and parental rating threshold, and they are refreshed
 * on resume and whenever the EventsBus reports that user data was fetched. Clicks are not handled
 * here but passed to an InnerParentalControlCallback, which must be set before any row is clicked.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KInnerParentalControlFragment extends Fragment implements View.OnClickListener, EventObserver {

    public static final String TAG = "KInnerParentalControlFragment";

    private CTVTextView mAgeProtection;
    private CTVTextView mPurchaseProtection;
    private CTVTextView mCodeChange;


    public void setCallback(InnerParentalControlCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Dereferenced without a null check in onClick, so setCallback must run before the user can
     * click a row.
     */
    private InnerParentalControlCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView;
        // attachToRoot is false; the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.inner_parental_control_fragment, parent, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView fills the fields that initListeners and initViewContent then
        // use.
        initView(view);
        initListeners();
        initViewContent();
    }

    public static KInnerParentalControlFragment newInstance() {
        return new KInnerParentalControlFragment();
    }

    @Override
    public void onDestroy() {
        // Registration happens in onViewCreated but removal only here, so events are still
        // received while the fragment is paused or its view is gone.
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
        super.onDestroy();
    }

    private void initView(View view) {
        mAgeProtection = view.findViewById(R.id.inner_age_protection);
        mPurchaseProtection = view.findViewById(R.id.inner_purchase_protection);
        mCodeChange = view.findViewById(R.id.inner_change_code);

        mAgeProtection.requestFocus();
    }

    private void initListeners() {

        mAgeProtection.setOnClickListener(this);
        mPurchaseProtection.setOnClickListener(this);
        mCodeChange.setOnClickListener(this);

        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
    }

    private void initViewContent() {

        boolean isPurchasePinEnabled = KalturaSessionManager.getInstance().isPurchasePinEnabled();
        // The purchase row's label shows whether a purchase PIN is currently required.
        mPurchaseProtection.setText(isPurchasePinEnabled ? KDataUtils.getStringByKey("parental_inner_purchase_active_txt") : KDataUtils.getStringByKey("parental_inner_purchase_txt"));

        // getRating must not return null, because a switch on a null String throws
        // NullPointerException.
        String ratingId = KalturaSessionManager.getInstance().getParentalRatingThreshold().getRating();

        mAgeProtection.setText("");
        // Only the exact strings "8", "14" and "18" get their own labels; for example "14" shows
        // AGE_14, while "16" or "" fall to AGE_NONE.
        switch (ratingId) {
            case "8": {
                mAgeProtection.setText(KDataUtils.getStringByKey("AGE_8"));
                break;
            }
            case "14": {
                mAgeProtection.setText(KDataUtils.getStringByKey("AGE_14"));
                break;
            }
            case "18": {
                mAgeProtection.setText(KDataUtils.getStringByKey("AGE_18"));
                break;
            }

            default: {
                mAgeProtection.setText(KDataUtils.getStringByKey("AGE_NONE"));
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Each row only forwards to the matching callback method; the callback decides what screen
        // or dialog follows.
        switch (view.getId()) {

            case R.id.inner_age_protection: {
                mCallback.onAgeProtectionClicked();
                break;
            }

            case R.id.inner_purchase_protection: {
                mCallback.onPurchaseProtectionClicked();
                break;
            }

            case R.id.inner_change_code: {
                mCallback.onCodeChangeClicked();
                break;
            }
        }

    }

    @Override
    public void onResume() {
        // Labels are rebuilt on every resume, so settings changed on another screen appear when
        // the user returns.
        initViewContent();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onEvent(EventType type, Object object) {
        switch (type) {

            case KALTURA_FETCH_USER_DATA_COMPLETE: {
                // After a user-data fetch, labels are rebuilt from the updated session state.
                initViewContent();
                break;
            }
        }
    }


    /**
     * The host implements these to open the matching settings flow for each row.
     */
    public interface InnerParentalControlCallback {

        void onAgeProtectionClicked();

        void onPurchaseProtectionClicked();

        void onCodeChangeClicked();
    }
}
