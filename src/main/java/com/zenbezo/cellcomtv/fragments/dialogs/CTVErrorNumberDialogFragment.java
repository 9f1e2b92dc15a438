/*
 * Error dialog variant that binds its own layout, including the parent container, full-screen
 * image and content area, and adds an icon chosen from the error type. After the base content is
 * set up, setImage maps mErrorType, and for connectivity errors also the error number, to a
 * drawable resource.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;

public class CTVErrorNumberDialogFragment extends CTVAbsErrorDialogFragment implements View.OnClickListener {

    /**********************************************************************************************/
    /*Members*/
    /**********************************************************************************************/
	private ImageView mErrorImage;

    /**********************************************************************************************/
    /*Init methods*/
    /**********************************************************************************************/

	@Override
	protected void initViews(View contentView)
	{
		super.initViews(contentView);

		mTVErrorNumber = (CTVTextView) contentView.findViewById(R.id.tv_error_number);
		mTVErrorTitle = (CTVTextView) contentView.findViewById(R.id.tv_error_title);
		mTVErrorDetails = (CTVTextView) contentView.findViewById(R.id.tv_error_body_details);
		mTVErrorBodySub1 = (CTVTextView) contentView.findViewById(R.id.tv_error_body_sub1);
		mTVErrorBodySub2 = (CTVTextView) contentView.findViewById(R.id.tv_error_body_sub2);
		mBtnFirst = (CTVTextView) contentView.findViewById(R.id.btn_first);
		mBtnSecond = (CTVTextView) contentView.findViewById(R.id.btn_second);
		mErrorImage = (ImageView) contentView.findViewById(R.id.iv_error_image);
		mParentContainer =  (FocusManageableErrorDialogFrameLayout)contentView.findViewById(R.id.error_parent_container);
		mFullScreenImage = (ImageView)contentView.findViewById(R.id.full_screen_image);
		mContentParent = (ViewGroup)contentView.findViewById(R.id.error_dialog_content_parent);

	}

    @Override
    protected void initViewContent() {
        // super runs first so the base content is in place before the icon is chosen.
        super.initViewContent();
        setImage();
    }

    public void setImage(){

	    int res = 0;
	    //TODO: Find better solution for this, maybe set icons from enums?
	    switch (mErrorType)
	    {
		    case CONNECTIVITY:
		    	// Connectivity errors split by number: an error number equal to the string of
		    	// CTVErrorNumber.ERROR_427 gets the no_cable icon, any other number gets
		    	// no_network_icon. TextUtils.equals also handles a null error number without
		    	// throwing.
		    	if(TextUtils.equals(getErrorNumber(), CTVErrorNumber.ERROR_427.getString())) {
                    res = R.drawable.no_cable;
                }else{
		            res = R.drawable.no_network_icon;
                }
			    break;
            // These three types share one icon; the case labels fall through to the same
            // assignment.
            case PLAYER_IS_PLAYING:
		    case SERVICE_IS_DOWN:
            case DEVICE_QUOTA_MAX:
                res = R.drawable.error_icon_1;
                break;
	    }

	    // A res of 0 means no case matched, so the image view keeps whatever drawable the layout
	    // gave it.
	    if(res != 0)
		    mErrorImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), res));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.error_dialog_number_fragment;
    }
}
