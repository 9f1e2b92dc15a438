/*
 * Settings screen for the ITG option: accept or unaccept writes the choice to shared preferences
 * and closes the screen through the host activity. Two more links show the ItgSendSMS dialog as a
 * child fragment, or ask the owner through OpenFragmentListener to show the conditions screen. It
 * uses KHearingViewModel as its view model type.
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
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class KITGSelectFragment extends LLBaseFragment<KHearingViewModel> implements
        View.OnClickListener {

    public static final String TAG = KITGSelectFragment.class.getSimpleName();

    private LoginProgressDialog mProgressDialog;
    private int resource = R.style.FullscreenBlack;
    private LinearLayout acceptView, unacceptView;
    private KHearingChangedCallback callback;
    /**
     * Must be set with setOpenFCallback before the conditions link is clicked, because onClick
     * calls it without a null check.
     */
    private OpenFragmentListener callbackOpenFragmentListener;
    private Context mContext;
    private CTVTextView linkMinisite, conditions;

    @Override
    protected int getLayoutID() {
        return R.layout.k_fragment_itg_select;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    protected void initViews(View view) {

        mProgressDialog = new LoginProgressDialog();
        mProgressDialog.setCancelable(false);

        // init views

        CTVTextView backView = view.findViewById(R.id.back);
        acceptView = (LinearLayout) view.findViewById(R.id.itg_accept_view);
        unacceptView = (LinearLayout) view.findViewById(R.id.itg_unaccept_view);
        linkMinisite = (CTVTextView) view.findViewById(R.id.itg_link_minisite);
        conditions = (CTVTextView) view.findViewById(R.id.itg_conditions);
        // listeners

        linkMinisite.setOnClickListener(this);
        conditions.setOnClickListener(this);
        backView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        unacceptView.setOnClickListener(this);

        // request focus
        acceptView.requestFocus();
    }

    private void onBackPressed() {
        // Needs an attached activity; getActivity() is null after detach.
        getActivity().onBackPressed();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCallback(KHearingChangedCallback callback) {
        this.callback = callback;
    }

    public void setOpenFCallback(OpenFragmentListener callback) {
        this.callbackOpenFragmentListener = callback;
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

    public interface OpenFragmentListener {
        void needOpenConditionItg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.itg_accept_view:
                setLowLate(true);
                break;
            case R.id.itg_unaccept_view:
                setLowLate(false);
                break;
            case R.id.itg_link_minisite:
                // Shown with the child fragment manager, so the dialog is tied to this fragment's
                // lifecycle.
                ItgSendSMS.Companion.newInstance().show(getChildFragmentManager(), "ItgSendSMS");
                break;
            case R.id.itg_conditions:
                callbackOpenFragmentListener.needOpenConditionItg();
                break;

        }
    }

    private void setLowLate(boolean newStatus) {
        // The flag is saved only in local preferences, with no KDataManager call, and the screen
        // closes right after.
        CTVSharedPrefsManager.getInstance().setItg(newStatus);
        onBackPressed();

    }
}
