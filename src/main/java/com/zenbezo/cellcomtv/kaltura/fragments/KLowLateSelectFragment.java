/*
 * Shows a two-option screen that turns the low-late setting on or off. A click on the accept view
 * stores true and a click on the unaccept view stores false in the shared preferences singleton.
 * Either choice, or the back button, then closes the screen through the hosting activity's back
 * handling.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class KLowLateSelectFragment extends LLBaseFragment<KHearingViewModel> implements View.OnClickListener {

    private static final String TAG = KLowLateSelectFragment.class.getSimpleName();
    private KHearingChangedCallback callback;
    private Context mContext;
    private CTVTextView addLowLate, removeLowLate;
    private LinearLayout acceptView, unacceptView;
    private int resource = R.style.FullscreenBlack;
    private boolean isSingleDelete = false;
    private LoginProgressDialog mProgressDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.k_fragment_low_late_select;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    /**
     * Builds a non-cancelable progress dialog and wires the back button and both option views to
     * this fragment's onClick. Focus goes to the accept view so D-pad navigation starts on that
     * option.
     */
    protected void initViews(View view) {
        mProgressDialog = new LoginProgressDialog();
        mProgressDialog.setCancelable(false);

        CTVTextView backButton = view.findViewById(R.id.back);
        removeLowLate = view.findViewById(R.id.remove_low_late);
        acceptView = view.findViewById(R.id.low_late_accept_view);
        unacceptView = view.findViewById(R.id.low_late_unaccept_view);
        addLowLate = view.findViewById(R.id.add_low_late);

        backButton.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        unacceptView.setOnClickListener(this);
        acceptView.requestFocus();
    }

    /**
     * Delegates to the activity, so it must run while the fragment is attached.
     */
    private void onBackPressed() {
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
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public interface KHearingChangedCallback {
        void onHearingStatusChanged();
    }

    /**
     * Dispatches on the clicked view's id. Any id not listed here is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.low_late_accept_view:
                setLowLate(true);
                break;
            case R.id.low_late_unaccept_view:
                setLowLate(false);
                break;
        }
    }

    /**
     * Writes the preference before leaving, so the choice is stored even though the screen closes
     * right after.
     */
    private void setLowLate(boolean isLowLate) {
        CTVSharedPrefsManager.getInstance().setLowLate(isLowLate);
        onBackPressed();
    }
}
