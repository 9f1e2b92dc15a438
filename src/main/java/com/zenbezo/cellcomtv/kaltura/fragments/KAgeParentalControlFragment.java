/*
 * Lets the user pick a parental age limit of 8, 14, 18 or none, shows the current threshold, and
 * reports back through AgeParentalControlCallback. A click first checks connectivity, then records
 * an analytics event, asks KDataManager to set the level and right away asks the callback to exit.
 * Apart from clicks, the fragment listens on the event bus from view creation until its view or
 * itself is destroyed. It forwards KALTURA_FETCH_USER_DATA_COMPLETE to the callback as
 * onAgeChanged.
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
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KAgeLevels;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KAgeParentalControlFragment extends Fragment implements View.OnClickListener, IFragmentBackPressed, EventObserver {

    public static final String TAG = KAgeParentalControlFragment.class.getSimpleName();

    /**
     * The four choice views share this fragment as their click listener; mPickedAge shows the
     * label for the current threshold.
     */
    private CTVTextView mAge8, mAge14, mAge18, mAgeNone, mPickedAge;
    /**
     * Owner-supplied listener, cleared in onDestroyView, so after that neither exit requests nor
     * age-change notices reach anyone and onBackPressed returns false.
     */
    private AgeParentalControlCallback mCallback;

    public void setCallback(AgeParentalControlCallback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.age_parental_control_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be looked up first, since attaching listeners and setting text both use the
        // fields initView fills.
        initView(view);
        initListeners();
        initViewContent();

    }

    public static KAgeParentalControlFragment newInstance() {
        return new KAgeParentalControlFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here as well as in onDestroy matters because initListeners registers again
        // with each new view, so a destroyed view stops receiving bus events.
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
        mCallback = null;
    }

    private void initView(View view) {
        mAge8 = view.findViewById(R.id.age_parental_age_8);
        mAge14 = view.findViewById(R.id.age_parental_age_14);
        mAge18 = view.findViewById(R.id.age_parental_age_18);
        mAgeNone = view.findViewById(R.id.age_parental_age_none);
        mPickedAge = view.findViewById(R.id.age_parental_picked_age);

        // The 'none' choice gets initial focus, so remote-control navigation starts there.
        mAgeNone.requestFocus();
    }

    private void initListeners() {
        mAge8.setOnClickListener(this);
        mAge14.setOnClickListener(this);
        mAge18.setOnClickListener(this);
        mAgeNone.setOnClickListener(this);

        // Registered once per view creation; the matching unregister calls are in onDestroyView
        // and onDestroy.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
    }

    private void initViewContent() {
        // Text is the localized 'picked_age' string, a space, then Utils.getKParentalAge applied
        // to the session's stored threshold, read once when the view is created and not refreshed
        // afterwards.
        mPickedAge.setText(KDataUtils.getStringByKey("picked_age")
                + " " + Utils.getKParentalAge(KalturaSessionManager.getInstance().getParentalRatingThreshold()));
    }

    @Override
    public void onClick(View v) {

        //if not connected internet do not allow any changes.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            // Without a connection nothing is saved and the screen stays open; the error is shown
            // only when the host is a KAbsBaseActivity, otherwise the click does nothing.
            if (getActivity() instanceof KAbsBaseActivity) {
                KAbsBaseActivity absBaseActivity = (KAbsBaseActivity) getActivity();
                absBaseActivity.handleInternetConnectivityError();
            }

            return;
        }

        switch (v.getId()) {
            case R.id.age_parental_age_8:
                // Each age choice logs the same set-age-limit action; only 'none' logs the remove
                // action.
                FireBaseAnalyticsManager.getInstance().setSettingParentalCEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SET_AGE_LIMIT_PC);
                KDataManager.getInstance().setCurrentParentalLevelDefinedByAge(KAgeLevels.AGE_8);
                break;
            case R.id.age_parental_age_14:
                FireBaseAnalyticsManager.getInstance().setSettingParentalCEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SET_AGE_LIMIT_PC);
                KDataManager.getInstance().setCurrentParentalLevelDefinedByAge(KAgeLevels.AGE_14);
                break;
            case R.id.age_parental_age_18:
                FireBaseAnalyticsManager.getInstance().setSettingParentalCEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SET_AGE_LIMIT_PC);
                KDataManager.getInstance().setCurrentParentalLevelDefinedByAge(KAgeLevels.AGE_18);
                break;
            case R.id.age_parental_age_none:
                FireBaseAnalyticsManager.getInstance().setSettingParentalCEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_REMOVE_AGE_LIMIT_PC);
                KDataManager.getInstance().setCurrentParentalLevelDefinedByAge(KAgeLevels.AGE_NONE);
                break;
        }

        // Exit is requested as soon as the level change has been started, without waiting for
        // KALTURA_FETCH_USER_DATA_COMPLETE; the age-change notice comes later through onEvent, and
        // only if mCallback is still set then.
        onBackPressed();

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
    public void onDestroy() {
        super.onDestroy();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a callback is set and has been told to exit; false leaves back
        // handling to the caller.
        if (mCallback != null) {
            mCallback.exitAgeParentalFragment();
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(EventType event, Object data) {
        switch (event) {
            case KALTURA_FETCH_USER_DATA_COMPLETE:

                // Guarded because mCallback may never have been set, or may already be cleared by
                // onDestroyView when the event arrives.
                if (mCallback != null) {
                    mCallback.onAgeChanged();
                }

                break;
        }
    }

    public interface AgeParentalControlCallback {

        void exitAgeParentalFragment();

        void onAgeChanged();
    }
}
