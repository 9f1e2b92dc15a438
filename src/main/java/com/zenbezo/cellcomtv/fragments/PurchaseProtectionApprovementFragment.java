/*
 * Asks the user a yes/no purchase-protection question and reports the answer at most once through
 * IApproveCallback. The question text is chosen from the purchase-PIN preference, and answer()
 * flips the clicked value under the same preference. The caller must set the callback before the
 * user clicks; it is cleared after the first answer, so later clicks report nothing.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;

public class PurchaseProtectionApprovementFragment extends Fragment implements View.OnClickListener{

    public static final String TAG = PurchaseProtectionApprovementFragment.class.getSimpleName();

    /**
     * Receives the final answer after the PIN-dependent inversion in answer().
     */
    public interface IApproveCallback{
        void onAnswer(boolean approved);
    }

    private CTVTextView mTitle;
    private CTVTextView mNoAnswer;
    private CTVTextView mYesAnswer;

    private IApproveCallback mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.purchase_protection_approvement_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners();
        initViewContent();
    }

    public static PurchaseProtectionApprovementFragment newInstance(){
        return new PurchaseProtectionApprovementFragment();
    }

    private void initView(View view) {
        mTitle = (CTVTextView) view.findViewById(R.id.purchase_protection_top_title);
        mNoAnswer = (CTVTextView) view.findViewById(R.id.purchase_protection_no);
        mYesAnswer = (CTVTextView) view.findViewById(R.id.purchase_protection_yes);
        // Yes holds the initial focus when the view appears.
        mYesAnswer.requestFocus();

    }

    private void initListeners() {
        mNoAnswer.setOnClickListener(this);
        mYesAnswer.setOnClickListener(this);
    }

    public void setCallback(IApproveCallback callback){
        mCallback = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViewContent() {

        final boolean purchasePinEnabled = CTVPreferencesManager.getInstance().isPurchasePinEnabled();
        // Uses question_2 when the purchase PIN is enabled and question_1 otherwise, matching the
        // inversion done in answer().
        final String toSet = getString(purchasePinEnabled ? R.string.parental_inner_purchase_approvement_question_2 : R.string.parental_inner_purchase_approvement_question_1);
        mTitle.setText(toSet);

    }

    @Override
    public void onClick(View view) {
        // Only the two answer buttons set clicked, so clicks from any other view are ignored.
        boolean answer = false;
        boolean clicked = false;
        switch (view.getId()) {
            case R.id.purchase_protection_no:
                answer = false;
                clicked = true;
                break;
            case R.id.purchase_protection_yes:
                answer = true;
                clicked = true;
                break;
            default:
                answer = false;
                break;
        }
        if(clicked)
            answer(answer);
    }

    /**
     * The preference is read again at click time. For example, with the PIN enabled a Yes click
     * gives answer true, which is flipped, so onAnswer(false) is called.
     */
    private void answer(boolean answer){

        // With purchase PIN enabled the question is phrased the other way round
        if(CTVPreferencesManager.getInstance().isPurchasePinEnabled()){
            answer = !answer;
        }

        if(mCallback != null) {
            mCallback.onAnswer(answer);
            // Clearing the callback makes each setCallback yield one answer, even if the user
            // clicks twice.
            mCallback = null;
        }

    }
}
