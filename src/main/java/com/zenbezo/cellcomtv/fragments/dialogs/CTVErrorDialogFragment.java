/*
 * Fills the base error dialog with views from the error_fragment layout and sets the top bar
 * title. initViews binds each widget into the fields the base class uses, and initViewContent
 * relies on mTVTitleBar having been bound there first. Key events reach this class through
 * onDispatchKeyEvent, which only logs them.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout;

public class CTVErrorDialogFragment extends CTVAbsErrorDialogFragment implements View.OnClickListener, FocusManageableErrorDialogFrameLayout.IKeyEventCallback{

    protected CTVTextView mTVTitleBar;

    /**********************************************************************************************/
    /*Init methods*/
    /**********************************************************************************************/

	@Override
	protected void initViews(View contentView)
	{
		// The base setup runs first, then the inherited error fields are bound to this layout's
		// widgets.
		super.initViews(contentView);

		mTVErrorNumber = (CTVTextView) contentView.findViewById(R.id.tv_error_number);
		mTVErrorTitle = (CTVTextView) contentView.findViewById(R.id.tv_error_title);
		mTVErrorDetails = (CTVTextView) contentView.findViewById(R.id.tv_error_body_details);
		mTVErrorBodySub1 = (CTVTextView) contentView.findViewById(R.id.tv_error_body_sub1);
		mTVErrorBodySub2 = (CTVTextView) contentView.findViewById(R.id.tv_error_body_sub2);
		mBtnFirst = (CTVTextView) contentView.findViewById(R.id.btn_first);
		mBtnSecond = (CTVTextView) contentView.findViewById(R.id.btn_second);
        mTVTitleBar = (CTVTextView) contentView.findViewById(R.id.login_bar_title);//TODO - change the id name

	}

    @Override
    protected void initViewContent() {
        super.initViewContent();
        // The title bar always shows the same string, whatever the error.
        mTVTitleBar.setText(getString(R.string.error_fragment_top_bar_title));
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "onDispatchKeyEvent: ");
        // Returning false leaves the key unconsumed, so normal dispatch continues.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.error_fragment;
    }
}
