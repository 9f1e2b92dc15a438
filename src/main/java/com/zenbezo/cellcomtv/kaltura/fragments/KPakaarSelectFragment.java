/*
 * Lets the user switch a single pakaar flag on or off. Tapping the accept view stores true and
 * tapping the unaccept view stores false through the shared-preferences manager. After storing, it
 * tells the host through KPakaarChangedCallback and, if anything listens, posts
 * PAKAAR_STATUS_IS_UPDATED on the event bus. The back view, and a KALTURA_FETCH_USER_DATA_COMPLETE
 * event delivered to onEvent, both leave the screen through the activity's back handling.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class KPakaarSelectFragment extends Fragment implements EventObserver, View.OnClickListener {

    private static final String TAG = KPakaarSelectFragment.class.getSimpleName();
    @SuppressWarnings("unused")
    private int resource = R.style.FullscreenBlack;
    private Context mContext;
    private LoginProgressDialog mProgressDialog;
    private LinearLayout acceptView, unacceptView;
    private KPakaarChangedCallback callback;

    private boolean isSingleDelete = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    /**
     * Finds the views and wires the back, accept and unaccept views to onClick. Initial focus goes
     * to the unaccept view, so it is the highlighted choice when the screen opens. The progress
     * dialog is built as non-cancelable.
     */
    protected void initViews(View view) {
        mProgressDialog = new LoginProgressDialog();
        mProgressDialog.setCancelable(false);
        CTVTextView back = view.findViewById(R.id.back);
        removePakaar = view.findViewById(R.id.remove_pakaar);
        acceptView = view.findViewById(R.id.pakaar_accept_view);
        unacceptView = view.findViewById(R.id.pakaar_unaccept_view);
        addPakaar = view.findViewById(R.id.add_pakaar);
        back.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        unacceptView.setOnClickListener(this);
        unacceptView.requestFocus();
    }

    private void onBackPressed() {
        getActivity().onBackPressed();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCallback(KPakaarChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private CTVTextView removePakaar, addPakaar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.k_fragment_pakaar_select, container, false);
    }

    @Override
    public void onEvent(EventType eventType, Object arguments) {
        CTVLogUtils.d(TAG, "onEvent: " + eventType);
        switch (eventType) {
            // Once user data has finished loading, the screen closes the same way as the back
            // button.
            case KALTURA_FETCH_USER_DATA_COMPLETE:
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
            case R.id.pakaar_accept_view:
                setPakaar(true);
                break;
            case R.id.pakaar_unaccept_view:
                setPakaar(false);
                break;
        }
    }

    /**
     * The preference is written before anyone is notified, so anything the callback or bus
     * listeners read from the preferences already holds the new value. setCallback must have been
     * called before any choice is clicked, because callback is used without a null check.
     */
    private void setPakaar(boolean isPakaarActive){
        CTVSharedPrefsManager.getInstance().setPakaarActive(isPakaarActive);
        callback.onPakaarStatusChanged();
        // The event is posted only when at least one observer is registered for it.
        if (EventsBus.getInstance().hasListeners(EventType.PAKAAR_STATUS_IS_UPDATED)) {
            EventsBus.getInstance().notifyEvent(EventType.PAKAAR_STATUS_IS_UPDATED);
        }
    }

    /**
     * Implemented by the host to react after the stored pakaar flag changes.
     */
    public interface KPakaarChangedCallback {
        void onPakaarStatusChanged();
    }

}
