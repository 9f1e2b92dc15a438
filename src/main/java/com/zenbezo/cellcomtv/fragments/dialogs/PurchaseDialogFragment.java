/*
 * Full-screen dialog for buying a channel package through an SMS link. newInstance stores the
 * package, setTitle builds the title from its service name and price, and the keyboard wrapper
 * collects a phone number. The send button checks the number and starts an SMS request; onSuccess
 * switches the screen to its finished state, and the finish button then refreshes subscribed
 * channels through CTVDataManager, with onSubscribedChannelsCompleted notifying the listener and
 * dismissing. The channels listener added on finish stays registered until onDestroy removes it.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVServiceInfo;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVSendSMSController;

public class PurchaseDialogFragment extends FullScreenDialogFragment implements View.OnClickListener,ICTVResponse,CTVDataManager.CTVDataManagerChannelsCallback {

	public static final String TAG = PurchaseDialogFragment.class.getSimpleName();
	private ImageView mBottomUnderLine;
	private CTVTextView mFinishFooterLabel;
	private CTVTextView mTitle;
	private CTVTextView mSubTitle;
	private CTVKeyboardWrapper mKeyboardWrapper;
	private CTVTextView mPhone;
	private CTVTextView mSendButton;
	private CTVTextView mFinishButton;
	private CTVTextView mFinishMessage;
	private CTVTextView mErrorMessage;
	private FrameLayout mProgressLayout;
	private OnFinishButtonClicked mOnFinishButtonClicked;

	/**
	 * A phone number must be exactly this many digits.
	 */
	private final static int VALID_PHONE_LENGTH = 10;

	private static final String EXTRA_KEY_CHANNEL_PACKAGE = "extra_key_channel_package";

	public static PurchaseDialogFragment newInstance(CTVSubscriptionInfo channelPackage)
	{
		PurchaseDialogFragment purchaseDialogFragment = new PurchaseDialogFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelable(EXTRA_KEY_CHANNEL_PACKAGE, channelPackage);
		purchaseDialogFragment.setArguments(bundle);

		return purchaseDialogFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		View contentView;
		contentView = inflater.inflate(R.layout.purchase_fragment, container, false);
		return contentView;
	}

	@Override
	protected void initViews(View contentView)
	{
		mTitle = (CTVTextView) contentView.findViewById(R.id.title);
		mSubTitle = (CTVTextView) contentView.findViewById(R.id.sub_title);
		mKeyboardWrapper = (CTVKeyboardWrapper) contentView.findViewById(R.id.purchase_keyboard_wrapper);
		mPhone = (CTVTextView) contentView.findViewById(R.id.phone_number);
		mSendButton = (CTVTextView) contentView.findViewById(R.id.send_btn);
		mFinishButton = (CTVTextView) contentView.findViewById(R.id.finish_btn);
		mErrorMessage = (CTVTextView) contentView.findViewById(R.id.error_message);
		mFinishMessage = (CTVTextView) contentView.findViewById(R.id.finish_message);
		mProgressLayout = (FrameLayout) contentView.findViewById(R.id.progress_bar_frame);
		mBottomUnderLine = (ImageView) contentView.findViewById(R.id.purchase_bottom_under_line);
		mFinishFooterLabel = (CTVTextView) contentView.findViewById(R.id.purchase_finish_footer_lbl);

	}

	@Override
	protected void initListeners()
	{
		mSendButton.setOnClickListener(this);
		mFinishButton.setOnClickListener(this);
	}

	@Override
	protected void initViewContent()
	{
		mKeyboardWrapper.requestFocus();

        setTitle();
	}

	public void setOnFinishButtonClicked(OnFinishButtonClicked onFinishButtonClicked)
	{
		this.mOnFinishButtonClicked = onFinishButtonClicked;
    }

    private void setTitle(){

        if(getArguments() != null) {
	        CTVSubscriptionInfo channelPackage = getArguments().getParcelable(EXTRA_KEY_CHANNEL_PACKAGE);

	        // A missing package or service leaves the title as the layout set it.
	        if (channelPackage == null) {
		        return;
            }

	        CTVServiceInfo channelPackageService = channelPackage.getServiceInfo();

            if(channelPackageService == null){
                return;
            }

	        String price = Utils.getPriceString(channelPackageService.getPrice());
            // Title order is purchase text, service name, hyphen, the sheqel_sign string followed
            // directly by the formatted price, then the per-month text, joined by single spaces.
            String fullTitle = getString(R.string.to_purchase) + " " + channelPackageService.getName() + " " + getString(R.string.hyphen) + " " + getString(R.string.sheqel_sign) + price +" " +  getString(R.string.for_month);
            mTitle.setText(fullTitle);
        }
    }

	@Override
	public void onClick(View v) {

		switch (v.getId()){

			case R.id.send_btn:

				String number = mKeyboardWrapper.getInput();

				// Invalid input only reveals the error line and sends nothing; the error line is
				// hidden again only after a successful send.
				if(checkValidInput(number)){
					sendRequest(number, "",3);
				}else{
					mErrorMessage.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.finish_btn:

				toggleProgressBar(true);
				// The listener is registered before the fetch starts so the completion callback
				// reaches this dialog; the progress layout stays up until it does.
				CTVDataManager.getInstance().addChannelsListeners(this);
				CTVDataManager.getInstance().fetchSubscribedChannels(true, false);
				break;

		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Only views are released here; the channels listener and finish callback are cleared in
		// onDestroy.
		mSendButton.setOnClickListener(null);
		mFinishButton.setOnClickListener(null);

		mTitle = null;
		mSubTitle = null;
		mPhone = null;
		mSendButton = null;
		mFinishButton = null;
		mFinishMessage = null;
		mErrorMessage = null;
		mProgressLayout = null;

	}

	private void sendRequest(String number, String location, int source){

		// Each send creates a new controller that reports back to this dialog through onSuccess;
		// the number is also attached as its extra.
		CTVSendSMSController sendSMSController = new CTVSendSMSController(number,source,location);
		sendSMSController.setExtra(number);
		sendSMSController.setListener(this);
		sendSMSController.start();
	}

	private boolean checkValidInput(String number){

		boolean valid = false;
		// Empty or null input fails at once; otherwise the number must be all digits and exactly
		// 10 long, so 1234567890 passes while 12345 or 123-456789 fail.
		if(TextUtils.isEmpty(number))
			return false;
		if(TextUtils.isDigitsOnly(number) && number.length() == VALID_PHONE_LENGTH){
			valid = true;
		}

		return valid;
	}

	@Override
	public void onSuccess(CTVResponse response) {

		// Only SEND_SMS responses change the screen; other types are ignored.
		switch (response.getResponseType())
		{
			case SEND_SMS:
				onSmsComplete();
				break;

			default:
				break;
		}
	}

	private void onSmsComplete()
	{
		// Swaps the input state for the finished state: keyboard, send button and error are
		// hidden; finish message, finish button, footer and underline are shown, with the entered
		// number echoed.
		mSubTitle.setText(R.string.purchase_sent_link_msg);
		mKeyboardWrapper.setVisibility(View.GONE);
		mFinishMessage.setVisibility(View.VISIBLE);
		mFinishButton.setVisibility(View.VISIBLE);
		mErrorMessage.setVisibility(View.GONE);
		mSendButton.setVisibility(View.GONE);
		mPhone.setVisibility(View.VISIBLE);
		mPhone.setText(mKeyboardWrapper.getInput());
		mBottomUnderLine.setVisibility(View.VISIBLE);
        mFinishFooterLabel.setVisibility(View.VISIBLE);

	}

	@Override
	public void onError(CTVResponseType responseType, Throwable t) {
	}


	public void toggleProgressBar(boolean flag)
	{
		if(flag)
		{
			mProgressLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mProgressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSubscribedChannelsCompleted(boolean success, boolean isSameChannelNumber)
	{
		// isAdded guards against the fetch completing after the dialog was removed. The dialog
		// closes whether success is true or not.
		if(isAdded())
		{
			toggleProgressBar(false);

			if(mOnFinishButtonClicked != null)
			mOnFinishButtonClicked.onChannelsRefreshed();
			dismiss();
		}
	}

	@Override
	public void onUnSubscribedChannelsCompleted(boolean success)
	{

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Unregisters from the data manager so a late channels result does not reach a destroyed
		// dialog.
		CTVDataManager.getInstance().removeChannelsListeners(this);
		mOnFinishButtonClicked = null;
	}

	public interface OnFinishButtonClicked{
		void onChannelsRefreshed();
	}
}
