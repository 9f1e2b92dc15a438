/*
 * Asks the user a yes/no question about purchase protection and stores the answer. The question
 * shown depends on whether the session has purchase PIN enabled. When PIN is enabled, the tapped
 * answer is inverted before it is stored, because the other question is shown then. The result is
 * written to KDataManager and, inverted, to the cinema-protection preference, and the fragment
 * then leaves through the host callback. The callback is set with setCallback and cleared when the
 * view is destroyed.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KPurchaseProtectionApprovementFragment extends Fragment implements View.OnClickListener, IFragmentBackPressed {

    public static final String TAG = "KPurchaseProtectionApprovementFragment";
    private CTVTextView mTitle;
    private CTVTextView mNoAnswer;
    private CTVTextView mYesAnswer;

    /**
     * Set by the host through setCallback and cleared in onDestroyView, so the fragment does not
     * keep the host after its view is gone.
     */
    private IApproveCallback mCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.purchase_protection_approvement_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners();
        initViewContent();
    }

    public static KPurchaseProtectionApprovementFragment newInstance(){
        return new KPurchaseProtectionApprovementFragment();
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.purchase_protection_top_title);
        mNoAnswer = view.findViewById(R.id.purchase_protection_no);
        mYesAnswer = view.findViewById(R.id.purchase_protection_yes);

        // The yes answer has focus when the screen opens.
        mYesAnswer.requestFocus();

    }

    private void initListeners(){
        mNoAnswer.setOnClickListener(this);
        mYesAnswer.setOnClickListener(this);
    }

    public void setCallback(IApproveCallback callback){
        mCallback = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCallback = null;
    }

    /**
     * PIN enabled shows question 2, otherwise question 1; the same flag decides whether answer
     * inverts the choice.
     */
    private void initViewContent(){
        String titleKey;
        if (KalturaSessionManager.getInstance().isPurchasePinEnabled()) {
             titleKey = "parental_inner_purchase_approvement_question_2";
            String title = KDataUtils.getStringByKey(titleKey);
            mTitle.setText(title);
        } else {
             titleKey = "parental_inner_purchase_approvement_question_1";
            String title = KDataUtils.getStringByKey(titleKey);
            mTitle.setText(title);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.purchase_protection_no:
                // Each choice is logged to analytics before the answer is applied.
                FireBaseAnalyticsManager.getInstance().setSettingParentalCEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_REMOVE_AGE_LIMIT__PURCHASE_PC);
                answer(false);
                break;
            case R.id.purchase_protection_yes:
                FireBaseAnalyticsManager.getInstance().setSettingParentalCEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SET_AGE_LIMIT__PURCHASE_PC);
                answer(true);
                break;
        }
    }

    /**
     * Example: with purchase PIN enabled, tapping yes passes true, which is flipped to false, so
     * the approvement value becomes false and cinema protection becomes true. With PIN disabled,
     * the same tap stores true and turns cinema protection off.
     */
    private void answer( boolean answer){
        if (KalturaSessionManager.getInstance().isPurchasePinEnabled()) {
            answer = !answer;
        }
        KDataManager.getInstance().setPurchaseProtectionApprovementValue(answer);
        // The cinema-protection preference always holds the inverse of the stored approvement
        // value.
        CTVSharedPrefsManager.getInstance().setCinemaProtection(!answer);
        // Leaves through the same path as the back key, so without a callback the answer is saved
        // but nothing closes.
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a host callback exists to close the screen.
        if (mCallback != null){
            mCallback.exitPurchaseProtectionFragment();
            return true;
        }
        return false;
    }

    /**
     * The host implements this interface to close the screen through
     * exitPurchaseProtectionFragment.
     */
    public interface IApproveCallback{
        void onAnswer (boolean approved);
        void exitPurchaseProtectionFragment();
    }
}
