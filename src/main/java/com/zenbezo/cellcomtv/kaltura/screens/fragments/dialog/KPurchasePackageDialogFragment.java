/*
 * Shows a full-screen offer for one subscription package and runs its purchase. The media asset
 * and two subscription objects come in through newInstance's Bundle and are read back in onCreate,
 * and the view is then filled from them. A click on the buy button goes through an optional
 * purchase-PIN dialog and starts a TransactionPurchaseController with this fragment as its
 * listener, showing a progress dialog by tag. The SDK response ends the progress dialog as success
 * or error. When the progress dialog is dismissed, this dialog dismisses itself, and onDismiss
 * reports a refresh only after a successful purchase.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KParentalControlDialogFragment;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.TransactionPurchaseController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

/**
 * Serves as its own click listener, as the progress dialog's dismiss callback and as the SDK
 * response listener for the purchase request.
 */
public class KPurchasePackageDialogFragment extends FullScreenDialogFragment implements
        View.OnClickListener,
        ChannelsPurchaseProgressDialog.dismissDialogCallback, ICTVResponse {

    public static final String TAG = "PurchasePackageDialogFr";

    private CTVTextView mTitle;
    private CTVTextView mDescription;
    private CTVTextView mPrice;
    private CTVTextView mPurchasePeriod;
    private CTVTextView mPurchaseButtonText;
    private ImageView mPackageImage;
    private ImageView mTermsImage;
    private FrameLayout mPurchaseButton;

    private static final String EXTRA_KEY_CHANNEL_PACKAGE = "extra_key_channel_package";
    private static final String EXTRA_KEY_CHANNEL_PACKAGE_LONG_INFO = "extra_key_channel_package_info";
    private static final String EXTRA_KEY_CHANNEL_PACKAGE_SHORT_INFO = "extra_key_channel_package_short_info";
    private static final String EXTRA_KEY_PARENTAL_CONTROL = "extra_key_parental_control";

    /**
     * The asset supplies title, description, poster, language, long subscription id and adult
     * flag; the short package info supplies the package id and the price map used by setPrice and
     * purchaseTransaction.
     */
    private KalturaMediaAsset mSubscriptionInfo;
    private KalturaSubscriptionObject mKalturaLongPackageInfo;
    private KalturaSubscriptionObject mKalturaShortPackageInfo;

    /**
     * Invoked only from onDismiss, and only when mPurchaseSuccess is true.
     */
    private OnPurchaseFinishedButtonClicked mOnPurchaseFinished;

    private boolean needParentalPopUp;
    private PurchasePackageDialogInterface mListener;

    private String mLanguage = "";
    /**
     * Set only in showSuccessDialog, so onDismiss can tell a completed purchase from a cancelled
     * or failed one.
     */
    private boolean mPurchaseSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mSubscriptionInfo = getArguments().getParcelable(EXTRA_KEY_CHANNEL_PACKAGE);
            mKalturaLongPackageInfo = getArguments().getParcelable(EXTRA_KEY_CHANNEL_PACKAGE_LONG_INFO);
            mKalturaShortPackageInfo = getArguments().getParcelable(EXTRA_KEY_CHANNEL_PACKAGE_SHORT_INFO);
            needParentalPopUp = getArguments().getBoolean(EXTRA_KEY_PARENTAL_CONTROL);
            // Arguments are always set by newInstance, but the media asset inside them may be
            // null, and the current language is then kept as it is.
            if (mSubscriptionInfo != null)
                mLanguage = mSubscriptionInfo.getLanguage();
        }
    }

    /**
     * Parcels the objects into the arguments Bundle so that they survive fragment recreation;
     * onCreate reads them back under the same keys.
     */
    public static KPurchasePackageDialogFragment newInstance(KalturaMediaAsset mediaAsset,
                                                            KalturaSubscriptionObject mKalturaLongPackageInfo,
                                                            KalturaSubscriptionObject mKalturaShortPackageInfo,
                                                            boolean needParentalControl) {
        KPurchasePackageDialogFragment fragment = new KPurchasePackageDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_KEY_CHANNEL_PACKAGE, mediaAsset);
        args.putParcelable(EXTRA_KEY_CHANNEL_PACKAGE_LONG_INFO, mKalturaLongPackageInfo);
        args.putParcelable(EXTRA_KEY_CHANNEL_PACKAGE_SHORT_INFO, mKalturaShortPackageInfo);
        args.putBoolean(EXTRA_KEY_PARENTAL_CONTROL, needParentalControl);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PurchasePackageDialogInterface listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.purchase_package_fragment, container, false);
    }

    @Override
    protected void initViews(View view) {

        mTitle = view.findViewById(R.id.purchase_package_title);
        mDescription = view.findViewById(R.id.purchase_package_description);
        mPackageImage = view.findViewById(R.id.purchase_package_image);
        mPrice = view.findViewById(R.id.purchase_package_price_tv);
        mPurchaseButton = view.findViewById(R.id.purchase_package_buy_layout);
        mPurchaseButtonText = view.findViewById(R.id.purchase_package_btn_text);
        mTermsImage = view.findViewById(R.id.purchase_package_terms_image);
        mPurchasePeriod = view.findViewById(R.id.purchase_package_price_period_tv);

        // The button label is looked up by key in mLanguage, which at this point holds the asset's
        // language or the value from setLanguage.
        mPurchaseButtonText.setText(KDataUtils.getStringByKey("purchase", mLanguage));

        mPurchasePeriod.setLanguage(mLanguage);
    }

    @Override
    protected void initListeners() {

        mPurchaseButton.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {

        // Without an asset the inflated layout stays as it is and no image is requested.
        if (mSubscriptionInfo == null)
            return;

        mTitle.setText(mSubscriptionInfo.getName());
        mDescription.setText(mSubscriptionInfo.getDescription());

        setPrice();

        int imageWidth = getResources().getDimensionPixelSize(R.dimen.purchase_package_image_width);
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.purchase_package_image_height);

        // Asks for the asset's 16x9 poster scaled to the dimension resources in pixels, so the
        // fetched image matches the view size.
        String imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mSubscriptionInfo.getPosterUrl("16x9"), imageWidth, imageHeight);

        // Glide is bound to the application context, so the load is not tied to this fragment's
        // lifecycle.
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .into(mPackageImage);

        // Key navigation starts on the purchase button.
        mPurchaseButton.requestFocus();
    }

    /**
     * Reads price.amount from the short package info's price map, turns it into text and then into
     * a float, and formats it with Utils.getPriceString; for example, an amount of 29.9 becomes
     * "29.9" and then 29.9f. A null package, a missing "price" key, a value that is not a map or a
     * non-numeric amount all throw, and the price field is then left empty.
     */
    private void setPrice() {
        String price;
        try {
            price = Utils.getPriceString(Float.valueOf(String.valueOf(((LinkedTreeMap) mKalturaShortPackageInfo.getPrice().get("price")).get("amount"))));
        } catch (Exception e) {
            price = "";
        }

        mPrice.setText(price);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.purchase_package_buy_layout:
                purchasePackage();
                break;
        }
    }

    private void purchasePackage() {

        // Ignores clicks that arrive after the fragment is detached, since the dialogs shown next
        // need its FragmentManager.
        if (!isAdded())
            return;

        if (KalturaSessionManager.getInstance().isPurchasePinEnabled()) {
            showPinDialog();
        } else {
            purchaseTransaction();
        }
    }

    private void showPinDialog() {

        if (!isAdded())
            return;

        // A correct PIN continues to the purchase. A failed PIN only dismisses the progress
        // dialog, which is a no-op when none is showing, so this dialog stays open.
        KParentalControlDialogFragment parentalControlDialog = KParentalControlDialogFragment.newInstance(true, mLanguage);
        parentalControlDialog.setListener(new KParentalControlDialogFragment.ParentalControlCallback() {
            @Override
            public void onParentalControlFinished(boolean isSuccess) {
                if (isSuccess) {
                    purchaseTransaction();
                } else {
                    dismissLoadingDialog();
                }
            }
        });
        parentalControlDialog.show(getFragmentManager(), KParentalControlDialogFragment.TAG);
    }

    public void setOnPurchasedFinishedCallback(OnPurchaseFinishedButtonClicked callback) {
        mOnPurchaseFinished = callback;
    }

    public void showLoadingDialog() {

        // We don't want 2 boxes to pop up over one another.
        ChannelsPurchaseProgressDialog purchaseProgressDialog = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        // A new progress dialog is created when none exists under the tag or when the existing one
        // reports it was dismissed. It cannot be cancelled, so the user can't back out
        // mid-request, and its callback is this fragment, which closes the purchase dialog when
        // the progress dialog goes away.
        if (purchaseProgressDialog == null || purchaseProgressDialog.wasDismmesed()) {
            final ChannelsPurchaseProgressDialog progressDialog = ChannelsPurchaseProgressDialog.newInstance(ContextCompat.getColor(App.getAppContext(), R.color.cerise),
                    KDataUtils.getStringByKey("purchase_in_process", mLanguage),
                    KDataUtils.getStringByKey("purchase_in_process_please_wait", mLanguage));
            progressDialog.setCancelable(false);
            progressDialog.setCallback(this);
            progressDialog.setLanguage(mLanguage);
            progressDialog.show(getFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when no progress dialog is found under the tag.
        ChannelsPurchaseProgressDialog f = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if (f != null) {
            f.dismiss();
        }
    }

    public void showErrorDialog() {
        if (getFragmentManager() != null) {
            ChannelsPurchaseProgressDialog f = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
            // With no progress dialog showing, an error produces no visible message.
            if (f != null) {
                // Gives the progress dialog a 3000 ms delay and finishes it with the ERROR_540
                // code and localized failure texts.
                f.setDelayMs(3000L);

                String failureTitle = KDataUtils.getStringByKey("purchase_loading_error_title", mLanguage);
                String failureSubtitle = KDataUtils.getStringByKey("purchase_loading_error_subtitle", mLanguage);

                f.finishProcess(CTVErrorNumber.ERROR_540.getString(), failureTitle, failureSubtitle);
            }
        }
    }

    private void showSuccessDialog() {

        // The flag is set even when no progress dialog is found, so any later dismissal still
        // triggers the refresh callback.
        mPurchaseSuccess = true;

        ChannelsPurchaseProgressDialog f = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if (f != null) {
            f.finishProcess();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The callback runs before the base class finishes the dismissal.
        if (mPurchaseSuccess && mOnPurchaseFinished != null) {
            mOnPurchaseFinished.onChannelsRefreshed();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSuccess(CTVResponse response) {

        CTVLogUtils.d(TAG, "onSuccess resultType - " + response.getResponseType());

        // A null payload, or a Kaltura response that carries an error, ends in the error dialog
        // without calling needToRefreshChannel; unlike onError, the listener hears nothing.
        if (response.getResponse() == null) {
            CTVLogUtils.d(TAG, "onSuccess response is null...... ");
            showErrorDialog();
            return;
        }

        if (response.getResponse() instanceof AbsKalturaResponse &&
                ((AbsKalturaResponse) response.getResponse()).hasError()) {

            CTVLogUtils.d(TAG, ((AbsKalturaResponse) response.getResponse()).getErrorMessage());
            showErrorDialog();
            return;
        }

        // Only the purchase response type is acted on; a successful one tells the listener to
        // refresh and then ends the progress dialog as success.
        switch (response.getResponseType()) {
            case KALTURA_GET_TRANSACTION_PURCHASE:

                needToRefreshChannel(true);
                showSuccessDialog();

                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {

        CTVLogUtils.d(TAG, "onError responseType - " + responseType);
        CTVLogUtils.d(TAG, "onError t - " + t.getMessage());

        // Only a failed purchase request is handled: the listener is told no refresh is needed and
        // the error is shown in the progress dialog.
        switch (responseType) {
            case KALTURA_GET_TRANSACTION_PURCHASE:
                needToRefreshChannel(false);
                showErrorDialog();
                break;
        }
    }

    public void needToRefreshChannel(boolean needRefresh) {
        if (mListener != null) {
            mListener.needRefreshChannel(needRefresh);
        }
    }

    @Override
    public void onLoadingDialogDismissed() {
        if (isAdded()) {
            // The dismissal is posted to the main handler, so it runs after the progress dialog's
            // callback returns rather than inside it. isAdded is checked only when posting.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    /**
     * needRefreshChannel receives true after a successful purchase response and false after a
     * request error; needCheckParental is not called from this class.
     */
    public interface PurchasePackageDialogInterface {
        void needCheckParental();

        void needRefreshChannel(boolean needRefresh);
    }

    public void purchaseTransaction() {
        // The short package id is parsed with Long.parseLong for the first two arguments, so a
        // non-numeric id throws before any request is made. The amount is passed as text, with a
        // fixed "SUBSCRIPTION" type.
        TransactionPurchaseController controller = new TransactionPurchaseController(Long.parseLong(mKalturaShortPackageInfo.getId()),
                Long.parseLong(mKalturaShortPackageInfo.getId()),
                String.valueOf(((LinkedTreeMap)mKalturaShortPackageInfo.getPrice().get("price")).get("amount")),
                "SUBSCRIPTION",
                "",
                mSubscriptionInfo.getLongSubscriptionId(),
                false,
                Boolean.valueOf(mSubscriptionInfo.getIsAdult()));

        // The listener is set before start so that responses reach onSuccess and onError; the
        // progress dialog is shown only after the request has started.
        controller.setListener(this);
        controller.start();

        showLoadingDialog();
    }

    /**
     * onCreate overwrites this value with the asset's language when an asset is present, so a call
     * made earlier takes effect only when the asset is missing.
     */
    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public interface OnPurchaseFinishedButtonClicked {
        void onChannelsRefreshed();
    }
}
