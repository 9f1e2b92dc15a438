/*
 * Asks the user a yes or no hearing impairment question. The two answer views in the inflated
 * layout each save the choice through CTVPreferencesManager when clicked and then finish the
 * hosting activity.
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

public class HearingImpairmentFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "HearingImpairmentFragment";
    private CTVTextView mNoAnswer;
    private CTVTextView mYesAnswer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves it to the framework to add the view to the
        // container.
        return inflater.inflate(R.layout.hearing_impairment_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initListeners uses the fields that initView sets.
        initView(view);
        initListeners();
        initViewContent();
    }

    private void initViewContent() {

    }

    /**
     * Takes no arguments, so the fragment is built without a bundle.
     */
    public static HearingImpairmentFragment newInstance() {

        HearingImpairmentFragment hearingImpairmentFragment = new HearingImpairmentFragment();

        return hearingImpairmentFragment;
    }

    private void initView(View view) {
        mNoAnswer = (CTVTextView) view.findViewById(R.id.hearing_impairment_no);
        mYesAnswer = (CTVTextView) view.findViewById(R.id.hearing_impairment_yes);
    }

    private void initListeners() {
        mNoAnswer.setOnClickListener(this);
        mYesAnswer.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hearing_impairment_no:
                CTVPreferencesManager.getInstance().setUserHearingImpairment(false);
                break;
            case R.id.hearing_impairment_yes:
                CTVPreferencesManager.getInstance().setUserHearingImpairment(true);
                break;
        }
        // Runs after any click handled by this listener, even one whose view id matches neither
        // case.
        getActivity().finish();
    }
}
