/*
 * Shows four age-level choices for parental control and stores the chosen one through the shared
 * CTVPreferencesManager singleton. Views are looked up, wired and filled in onViewCreated. A click
 * first checks connectivity, and only then passes the matching CTVAgeLevel to the preferences
 * manager. The outcome comes back through the OnSetPreferencesComplete methods, which this
 * fragment is registered for only between onResume and onPause. Success is forwarded to the host
 * activity's onAgeChanged, and failure goes to its connectivity error handler. The host context
 * must implement AgeParentalControlCallback, or onAttach throws.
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
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAgeLevel;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

public class AgeParentalControlFragment extends Fragment implements View.OnClickListener, CTVPreferencesManager.OnSetPreferencesComplete {

    public static final String TAG = AgeParentalControlFragment.class.getSimpleName();
    private CTVTextView mAge8;
    private CTVTextView mAge14;
    private CTVTextView mAge18;
    private CTVTextView mAgeNone;
    /**
     * Shows the currently stored age; it gets no click listener, so it is display only.
     */
    private CTVTextView mPickedAge;

    // The container Activity must implement this interface so the frag can deliver messages
    public interface AgeParentalControlCallback {
        void onAgeChanged();
    }
    /**
     * Set in onAttach to the host context; a failed cast throws there, so the field holds the host
     * once the fragment is attached.
     */
    private AgeParentalControlCallback mCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.age_parental_control_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initListeners();
        // Runs after initView because it writes into mPickedAge, which initView assigns.
        initViewContent();
    }

    public static AgeParentalControlFragment newInstance() {
        return new AgeParentalControlFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        mAge8 = view.findViewById(R.id.age_parental_age_8);
        mAge14 = view.findViewById(R.id.age_parental_age_14);
        mAge18 = view.findViewById(R.id.age_parental_age_18);
        mAgeNone = view.findViewById(R.id.age_parental_age_none);
        mPickedAge = view.findViewById(R.id.age_parental_picked_age);
        // Initial focus always lands on the "none" option, whatever level is currently stored.
        mAgeNone.requestFocus();
    }

    private void initListeners() {
        mAge8.setOnClickListener(this);
        mAge14.setOnClickListener(this);
        mAge18.setOnClickListener(this);
        mAgeNone.setOnClickListener(this);
    }

    private void initViewContent() {
        // The label is the picked_age string, a space, then Utils.getParentalAge(); it is filled
        // only when the view is created, not after a successful change.
        mPickedAge.setText(getResources().getString(R.string.picked_age) + " " + Utils.getParentalAge());
    }

    @Override
    public void onClick(View v) {

        // Offline clicks change no preference; the host's error handler is called only if the host
        // is an AbsBaseActivity.
        if(!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if(getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
            }
            return;
        }

        // Each of the four option ids maps to one CTVAgeLevel; any other id falls through without
        // a call.
        switch (v.getId()) {
            case R.id.age_parental_age_14:
                CTVPreferencesManager.getInstance().setCurrenPrentalLevelDefinedByAge(CTVAgeLevel.AGE_14);
                break;
            case R.id.age_parental_age_18:
                CTVPreferencesManager.getInstance().setCurrenPrentalLevelDefinedByAge(CTVAgeLevel.AGE_18);
                break;
            case R.id.age_parental_age_8:
                CTVPreferencesManager.getInstance().setCurrenPrentalLevelDefinedByAge(CTVAgeLevel.AGE_8);
                break;
            case R.id.age_parental_age_none:
                CTVPreferencesManager.getInstance().setCurrenPrentalLevelDefinedByAge(CTVAgeLevel.AGE_NONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results reported while this fragment is paused are not delivered to it, because the
        // callback is removed again in onPause.
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVPreferencesManager.getInstance().removeOnSetPreferencesCompleteCallback(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (AgeParentalControlCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onSetPreferencesCompleteSuccessfully() {
        // Without a host callback the success is silently dropped.
        if(mCallback != null) {
            mCallback.onAgeChanged();
        }
    }

    @Override
    public void onSetPreferencesCompleteFailed() {
        // A failed save is handled as a connectivity error, the same way as the offline check in
        // onClick.
        if(getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
        }
    }
}
