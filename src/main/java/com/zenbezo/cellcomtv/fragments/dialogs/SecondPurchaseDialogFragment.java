package com.zenbezo.cellcomtv.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * Shows a full-screen notice whose only action, the close button, dismisses it, and it exposes no
 * callback. In onDestroyView the button's listener is removed and the field is cleared, so the
 * fragment stops referencing the destroyed view.
 */
public class SecondPurchaseDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {

    public static final String TAG = SecondPurchaseDialogFragment.class.getSimpleName();

    private CTVTextView mCloseButton;
    private RelativeLayout mMainLayout;

    public static SecondPurchaseDialogFragment newInstance() {

        Bundle args = new Bundle();

        SecondPurchaseDialogFragment fragment = new SecondPurchaseDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.second_purchase_fragment, container, false);
    }

    @Override
    protected void initViews(View view) {
        mCloseButton = (CTVTextView) view.findViewById(R.id.close_btn);
        mMainLayout = view.findViewById(R.id.second_purchase_main_layout);
    }

    @Override
    protected void initViewContent() {

    }

    @Override
    protected void initListeners() {
        mCloseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_btn:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Because the field is cleared here, a second onDestroyView sees null and skips this
        // block.
        if (mCloseButton !=null){
            mCloseButton.setOnClickListener(null);
            mCloseButton=null;
        }
    }
}
