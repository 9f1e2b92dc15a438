/*
 * Shows one channel package in a full-screen dialog, with its name, description, price, package
 * image and terms image taken from a subscription passed in through the arguments, and buys it
 * when the buy button is clicked. Each purchase runs in a CTVPurchaseChannels object that reports
 * back through this fragment's callbacks. An opened transaction shows a progress dialog, and a
 * completion or failure tells that dialog to finish. A PIN requirement shows a parental control
 * dialog, which restarts the purchase without protection once the user is authenticated. When the
 * progress dialog reports it was dismissed, this dialog dismisses itself.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.package_purchase.CTVPurchaseChannels;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.models.CTVServiceInfo;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

public class PurchasePackageDialogFragment extends FullScreenDialogFragment implements View.OnClickListener,
        CTVDataManager.CTVDataManagerChannelsCallback, CTVPurchaseChannels.IPurchaseCallback,
        ChannelsPurchaseProgressDialog.dismissDialogCallback {

    public static final String TAG = "PurchasePackageDialogFr";

    /**
     * Argument key under which newInstance stores the subscription and onCreate reads it back.
     */
    private static final String EXTRA_KEY_CHANNEL_PACKAGE = "extra_key_channel_package";

    /**
     * Package shown and bought here; initViewContent calls getServiceInfo on it without a check,
     * so it must be non-null by then.
     */
    private CTVSubscriptionInfo mSubscriptionInfo;

    private CTVTextView mTitle;
    private CTVTextView mDescription;
    private ImageView mPackageImage;
    private CTVTextView mPrice;
    private FrameLayout mPurchaseButton;
    private ImageView mTermsImage;

    private boolean mIsInProgress = false;

    /**
     * Host listener for the subscribed-channels result; may stay null, in which case that result
     * is not passed on.
     */
    private OnPurchaseFinishedButtonClicked mOnPurchaseFinished;

    /**
     * Called from onSubscribedChannelsCompleted whenever the fragment is added, whatever the
     * success flag says.
     */
    public interface OnPurchaseFinishedButtonClicked {
        void onChannelsRefreshed();
    }

    // ========================================================
    // ==================== Lifecycle Methods =================
    // ========================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent only when the fragment was built without newInstance;
        // mSubscriptionInfo then stays null.
        if (getArguments() != null) {
            mSubscriptionInfo = getArguments().getParcelable(EXTRA_KEY_CHANNEL_PACKAGE);
        }
    }

    /**
     * The subscription goes into the arguments bundle rather than a field, so it is still there
     * when the system recreates the fragment and onCreate runs again.
     */
    public static PurchasePackageDialogFragment newInstance(CTVSubscriptionInfo subscriptionInfo) {

        PurchasePackageDialogFragment fragment = new PurchasePackageDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_KEY_CHANNEL_PACKAGE, subscriptionInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.purchase_package_fragment, container, false);
    }

    // ========================================================
    // ==================== Fragment Methods ==================
    // ========================================================

    @Override
    protected void initViews(View mainView) {
        mTitle = (CTVTextView) mainView.findViewById(R.id.purchase_package_title);
        mDescription = (CTVTextView) mainView.findViewById(R.id.purchase_package_description);
        mPackageImage = (ImageView) mainView.findViewById(R.id.purchase_package_image);
        mPrice = (CTVTextView) mainView.findViewById(R.id.purchase_package_price_tv);
        mPurchaseButton = (FrameLayout) mainView.findViewById(R.id.purchase_package_buy_layout);
        mTermsImage = (ImageView) mainView.findViewById(R.id.purchase_package_terms_image);
    }

    @Override
    protected void initListeners() {
        mPurchaseButton.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {
        CTVServiceInfo serviceInfo = mSubscriptionInfo.getServiceInfo();

        // Without service info the views keep their layout defaults, no images load and the buy
        // button is not given focus.
        if (serviceInfo == null) {
            return;
        }

        mTitle.setText(serviceInfo.getName());
        mDescription.setText(serviceInfo.getDescription());
        String price = Utils.getPriceString(serviceInfo.getPrice());
        mPrice.setText(price);

        // getDimensionPixelSize rounds to whole pixels, while the terms size below truncates a
        // float; a dimension of 10.6 px gives 11 here and 10 there.
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.purchase_package_image_width);
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.purchase_package_image_height);
        String imageUrl = CTVUrlFactory.getImageScaleUrl(serviceInfo.getImage1Uri(), imageWidth, imageHeight);
        // Loading through the application context ties the request to the application's lifecycle
        // rather than to this dialog's.
        Glide.with(App.getAppContext()).load(imageUrl).into(mPackageImage);

        int termsImageWidth = (int) getResources().getDimension(R.dimen.purchase_package_terms_image_width);
        int termsImageHeight = (int) getResources().getDimension(R.dimen.purchase_package_terms_image_height);
        String termsImageUrl = CTVUrlFactory.getImageScaleUrl(serviceInfo.getImage2Uri(), termsImageWidth, termsImageHeight);

        // For a URL ending in "/terms.png" this gives "/terms.png", and the next line strips the
        // slash to "terms.png". The URL must contain a slash, since a lastIndexOf of -1 makes
        // substring throw.
        String imageName = termsImageUrl.substring(termsImageUrl.lastIndexOf("/"));
        imageName = imageName.replace("/", "");
        // Every occurrence of the file name in the URL gets the string resource prefixed to it,
        // and that changed URL is what gets loaded.
        String challengeImageUrl = termsImageUrl.replace(imageName, getString(R.string.package_purchase_terms_addition_to_url) + imageName);
        Glide.with(App.getAppContext()).load(challengeImageUrl).into(mTermsImage);

        // Gives the buy button the initial focus.
        mPurchaseButton.requestFocus();
    }

    // ========================================================
    // ==================== Click Handling ====================
    // ========================================================

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Only the buy layout is registered with this listener, in initListeners.
        switch (id) {
            case R.id.purchase_package_buy_layout:
                purchasePackage();
                break;
        }
    }


    // ========================================================
    // ================ Package Management ====================
    // ========================================================

    private void purchasePackage() {
        // A click that arrives after the fragment is detached is ignored.
        if (!isAdded()) {
            return;
        }

        // Every click starts a new purchase object, and this fragment receives all of its
        // callbacks.
        CTVPurchaseChannels purchaseChannels = new CTVPurchaseChannels(mSubscriptionInfo);
        purchaseChannels.start(this);
    }

    public void setOnPurchasedFinishedCallback(OnPurchaseFinishedButtonClicked onPurchaseFinished) {
        mOnPurchaseFinished = onPurchaseFinished;
    }

    // ========================================================
    // ============= Response Help Functions ==================
    // ========================================================

    public void showLoadingDialog() {
        ChannelsPurchaseProgressDialog dialogFragment = (ChannelsPurchaseProgressDialog) (getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG));

        // A new progress dialog is shown only if none is registered under the tag or the existing
        // one says it was dismissed, so repeated transaction-opened calls do not stack dialogs.
        boolean isDialogDismissed = (dialogFragment == null) || dialogFragment.wasDismmesed();

        if (isDialogDismissed) {

            ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog = ChannelsPurchaseProgressDialog.newInstance(ContextCompat.getColor(App.getAppContext(), R.color.cerise), getString(R.string.purchase_in_process), getString(R.string.purchase_in_process_please_wait));
            // Not cancelable, so the dialog only goes away through its own flow, which reports
            // back through onLoadingDialogDismissed.
            channelsPurchaseProgressDialog.setCancelable(false);
            channelsPurchaseProgressDialog.setCallback(this);
            channelsPurchaseProgressDialog.show(getFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
        }
    }

    /**
     * Used when PIN entry fails; does nothing if no progress dialog is registered.
     */
    public void dismissLoadingDialog() {
        ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog = (ChannelsPurchaseProgressDialog) (getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG));

        if (channelsPurchaseProgressDialog != null) {
            channelsPurchaseProgressDialog.dismiss();
        }
    }

    public void showErrorDialog() {
        ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog = (ChannelsPurchaseProgressDialog) (getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG));

        // With no progress dialog found, the error is not shown at all.
        if (channelsPurchaseProgressDialog == null) {
            return;
        }
        // The 3000 ms delay is set before finishProcess so the error finish uses it; the success
        // path does not set it.
        channelsPurchaseProgressDialog.setDelayMs(3000L);

        // Finishes with the 540 error code and the loading-error title and subtitle.
        channelsPurchaseProgressDialog.finishProcess(CTVErrorNumber.ERROR_540.getString(), getString(R.string.purchase_loading_error_title),
                getString(R.string.purchase_loading_error_subtitle));
    }

    private void showSuccessDialog() {
        ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog = (ChannelsPurchaseProgressDialog) (getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG));

        if (channelsPurchaseProgressDialog == null) {
            return;
        }

        channelsPurchaseProgressDialog.finishProcess();
    }

    public void setProgressInBackgroundError(boolean mIsInProgress) {
        this.mIsInProgress = mIsInProgress;
    }

    // ========================================================
    // ================ CTVDataManager Callbacks ==============
    // ========================================================

    @Override
    public void onSubscribedChannelsCompleted(boolean isFromCache, boolean isSuccesssful) {
        if (!isAdded()) {
            return;
        }
        if (mOnPurchaseFinished != null) {
            mOnPurchaseFinished.onChannelsRefreshed();
        }
    }

    @Override
    public void onUnSubscribedChannelsCompleted(boolean isSuccesssful) {

    }

    // ========================================================
    // ================= CTVPurchaseChannels ==================
    // ========================================================

    @Override
    public void onPurchaseComplete(CTVSubscriptionInfo subscriptionInfo, Throwable error) {

        // Any non-null error takes the error path; the subscription argument is not used here or
        // on success.
        if (error != null) {
            showErrorDialog();
            return;
        }

        showSuccessDialog();
    }

    @Override
    public void onPurchasePinEnabled(final CTVSubscriptionInfo subscriptionInfo) {

        if (!isAdded()) {
            return;
        }

        ParentalControlDialogFragment approvePinDialogFragment = ParentalControlDialogFragment.newInstance();
        approvePinDialogFragment.setListener(new ParentalControlDialogFragment.ParentalControlCallback() {
            @Override
            public void onParentalControlFinished(boolean isAuthenticated) {
                // On success a fresh purchase for the same subscription is started with
                // skipProtection, and its callbacks come back to this fragment.
                if (isAuthenticated) {
                    CTVPurchaseChannels purchaseChannels = (CTVPurchaseChannels) (new CTVPurchaseChannels(subscriptionInfo)).skipProtection();
                    purchaseChannels.start(PurchasePackageDialogFragment.this);
                } else {
                    // A failed or cancelled PIN closes the progress dialog instead of retrying.
                    dismissLoadingDialog();
                }
            }
        });

        // Shown in the same fragment manager as the progress dialog.
        approvePinDialogFragment.show(getFragmentManager(), ParentalControlDialogFragment.TAG);
    }

    @Override
    public void onAdultPackage(CTVSubscriptionInfo subscriptionInfo) {

    }

    @Override
    public void onTransactionPending(CTVSubscriptionInfo subscriptionInfo, Throwable error) {
        // A pending transaction is treated like a failure and ends the progress dialog with the
        // error.
        showErrorDialog();
    }

    @Override
    public void onTransactionOpened(CTVSubscriptionInfo subscriptionInfo) {
        // Opening the transaction is what brings up the progress dialog, so success and error
        // results always expect it to be registered.
        showLoadingDialog();

    }

    @Override
    public void onLoadingDialogDismissed() {
        if (isAdded()) {
            // Dismissing is posted to the main handler, so it runs after the progress dialog's own
            // dismiss callback has returned instead of inside it.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }
}
