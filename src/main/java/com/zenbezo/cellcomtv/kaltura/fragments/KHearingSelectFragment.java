/*
 * Settings screen where the user turns the hearing-impaired option on or off. A choice sends an
 * analytics event and asks KDataManager to store the new status, but it does not close the screen.
 * The screen closes when KALTURA_FETCH_USER_DATA_COMPLETE arrives, which it listens for only
 * between onResume and onPause. The back view closes it at once through the host activity's back
 * handling.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class KHearingSelectFragment extends LLBaseFragment<KHearingViewModel> implements EventObserver,
        View.OnClickListener {

    private static final String TAG = KHearingSelectFragment.class.getSimpleName();

    private LoginProgressDialog mProgressDialog;
    private int resource = R.style.FullscreenBlack;
    private boolean isSingleDelete = false;
    private LinearLayout acceptView, unacceptView;
    private KHearingChangedCallback callback;
    private Context mContext;
    private CTVTextView removeHearing, addHearing;

    @Override
    protected int getLayoutID() {
        return R.layout.k_fragment_hearing_select;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only initViews runs here; the layout comes from getLayoutID through LLBaseFragment.
        initViews(view);
    }

    protected void initViews(View view) {

        // The progress dialog is created non-cancelable each time the views are set up.
        mProgressDialog = new LoginProgressDialog();
        mProgressDialog.setCancelable(false);
        // init views

        CTVTextView backView = view.findViewById(R.id.back);
        removeHearing = view.findViewById(R.id.remove_hearing);
        acceptView = (LinearLayout) view.findViewById(R.id.hearing_impaired_accept_view);
        unacceptView = (LinearLayout) view.findViewById(R.id.hearing_impaired_unaccept_view);
        addHearing = view.findViewById(R.id.add_hearing);

        // listeners
        backView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        unacceptView.setOnClickListener(this);

        // request focus
        unacceptView.requestFocus();
    }

    private void onBackPressed() {
        // Delegates to the activity, so the fragment must be attached; getActivity() returns null
        // otherwise.
        getActivity().onBackPressed();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCallback(KHearingChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_SUBTITLES);
        // Registration is tied to resume and removed in onPause, so a data fetch that completes
        // while the screen is paused does not close it.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
    }

    @Override
    public void onEvent(EventType event, Object data) {
        CTVLogUtils.d(TAG, "onEvent: " + event);

        switch (event) {
            case KALTURA_FETCH_USER_DATA_COMPLETE:
                // Any user-data fetch that completes while the screen is resumed closes it,
                // whether or not setHearing started that fetch.
                onBackPressed();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.hearing_impaired_accept_view:
                setHearing(true);
                break;
            case R.id.hearing_impaired_unaccept_view:
                setHearing(false);
                break;
        }
    }

    /**
     * Both choices log the same KEY_ACTION_HEARING_PC action; only the boolean passed to
     * KDataManager differs.
     */
    private void setHearing(boolean newStatus) {

        //Firebase SEND
        FireBaseAnalyticsManager.getInstance().setSettingParentalCEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_HEARING_PC);

        //SDK Call
        KDataManager.getInstance().setHearingForUser(newStatus);

    }

    /**
     * Listener type accepted by setCallback and kept in the callback field.
     */
    public interface KHearingChangedCallback {
        void onHearingStatusChanged();
    }
}
