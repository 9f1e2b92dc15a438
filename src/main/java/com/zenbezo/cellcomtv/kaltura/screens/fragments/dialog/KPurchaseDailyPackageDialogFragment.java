/*
 * Shows a full-screen purchase screen for a media asset's daily subscription packages and runs the
 * purchase for the one the user picks. Once the views exist, the package list is built from the
 * asset's long subscription plus its extra subscription ids, looked up in KDataManager; if that
 * list is not cached yet, the fragment fetches it and waits for the completion event. switchViews
 * toggles between the list and a single-package detail view and records the package to buy, which
 * purchaseTransaction later sends through TransactionPurchaseController, optionally after a PIN
 * dialog. Results come back through onSuccess/onError, which finish a shared progress dialog; its
 * dismissal then closes this dialog and may fire the purchase-finished callback.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.kaltura.adapters.KDailyTypeAdapter;
import com.zenbezo.cellcomtv.kaltura.fragments.KParentalControlDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaMetaData;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.TransactionPurchaseController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;

/**
 * Acts as its own click, adapter-item, progress-dialog, network-response and event-bus listener,
 * so every callback below arrives on this single instance.
 */
public class KPurchaseDailyPackageDialogFragment extends FullScreenDialogFragment implements View.OnClickListener, ChannelsPurchaseProgressDialog.dismissDialogCallback, ICTVResponse, KDailyTypeAdapter.KDailyItemCallback, EventObserver
{
    public static final String TAG = "KPurchaseDailyPackageDialogFragment";
    private static final String EXTRA_KEY_CHANNEL_PACKAGE = "extra_key_channel_package";
    private static final String EXTRA_KEY_CHANNEL_PACKAGE_LONG_INFO = "extra_key_channel_package_info";
    private static final String EXTRA_KEY_CHANNEL_PACKAGE_SHORT_INFO = "extra_key_channel_package_short_info";
    private static final String EXTRA_KEY_PARENTAL_CONTROL = "extra_key_parental_control";
    /**
     * Asset whose long/short subscription ids, extra subscriptions, texts and poster drive the
     * whole screen; when it is null, initViewContent dismisses the dialog.
     */
    private KalturaMediaAsset mSubscriptionInfo;

    /**
     * Taken from the arguments, or looked up by the asset's long subscription id in
     * initDailyTypes; when present, it is the first entry of the package list.
     */
    private KalturaSubscriptionObject mKalturaLongPackageInfo;
    /**
     * Used only for the price shown before any package is selected; switchViews replaces that
     * price with the chosen package's.
     */
    private KalturaSubscriptionObject mKalturaShortPackageInfo;
    /**
     * Set only by switchViews, so purchaseTransaction depends on switchViews having run at least
     * once with a non-empty list.
     */
    private KalturaSubscriptionObject mSubscriptionToPurchase;
    private CTVTextView mTitle;
    private CTVTextView mDescription;
    private ImageView mPackageImage;
    private CTVTextView mPrice;
    private FrameLayout mPurchaseButton;
    private CTVTextView mPurchaseButtonText;
    private CTVTextView mPurchasePeriod;
    private boolean needParentalPopUp;
    private PurchasePackageDialogInterface mListener;
    private OnPurchaseFinishedButtonClicked mOnPurchaseFinished;
    /**
     * Starts empty, but onCreate and initViews overwrite it with the asset's language whenever the
     * asset is present.
     */
    private String mLanguage = "";
    /**
     * Set on a successful purchase and read in onDismiss to decide whether to notify the
     * purchase-finished callback.
     */
    private boolean mPurchaseSuccess = false;

    private RelativeLayout mSpecPackageView;
    private RelativeLayout mPackagesListView;

    private RecyclerView mPackgeRecyclerView;
    private KDailyTypeAdapter mAdapter;

    /**
     * Created in setDailyPackagesList during initViews and filled in initDailyTypes; positions in
     * it match the adapter positions passed to onItemClick.
     */
    private ArrayList<KalturaSubscriptionObject> mDailyTypeArray;
    /**
     * True while the package list is visible and false while the single-package detail view is
     * shown; Back and switchViews use it to choose what to show next.
     */
    private boolean isListStatus = true;

    private CTVTextView disclamer;
    private CTVTextView mobileDisclaimer;
    private CTVTextView mobileDisclaimerGeneral;

    /**
     * Restores the asset, both subscription objects and the parental flag that newInstance stored
     * in the arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.mSubscriptionInfo = getArguments().getParcelable(EXTRA_KEY_CHANNEL_PACKAGE);
            this.mKalturaLongPackageInfo = getArguments().getParcelable(EXTRA_KEY_CHANNEL_PACKAGE_LONG_INFO);
            this.mKalturaShortPackageInfo = getArguments().getParcelable(EXTRA_KEY_CHANNEL_PACKAGE_SHORT_INFO);
            this.needParentalPopUp = getArguments().getBoolean(EXTRA_KEY_PARENTAL_CONTROL);
            if (this.mSubscriptionInfo != null) {
                mLanguage = mSubscriptionInfo.getLanguage();
            }
        }

        setBlackBackground();
    }

    /**
     * Packs the arguments into a Bundle rather than constructor fields so that they can be read
     * back in onCreate, including when the fragment is recreated.
     */
    public static KPurchaseDailyPackageDialogFragment newInstance(KalturaMediaAsset purchasePackage, KalturaSubscriptionObject purchasePackageLong, KalturaSubscriptionObject purchasePackageShort, boolean needCheckParental) {
        KPurchaseDailyPackageDialogFragment dialog = new KPurchaseDailyPackageDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_KEY_CHANNEL_PACKAGE, purchasePackage);
        args.putParcelable(EXTRA_KEY_CHANNEL_PACKAGE_LONG_INFO, purchasePackageLong);
        args.putParcelable(EXTRA_KEY_CHANNEL_PACKAGE_SHORT_INFO, purchasePackageShort);
        args.putBoolean(EXTRA_KEY_PARENTAL_CONTROL, needCheckParental);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(PurchasePackageDialogInterface listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.k_daily_popup, container, false);
    }

    /**
     * Fills the package list right away when subscriptions are already cached; otherwise it
     * subscribes to the completion event before starting the fetch, so that onEvent can run
     * initDailyTypes later.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (KDataManager.getInstance().getSubscriptionList() == null) {
            EventsBus.getInstance().registerEvent(EventType.KALTURA_SUBSCRIPTION_LIST_COMPLETE, this);
            KDataManager.getInstance().fetchSubscriptionList();
        } else if (mSubscriptionInfo != null){
            initDailyTypes();
        }

    }

    /**
     * Replaces the default back handling so that Back can first go from the detail view back to
     * the list before the dialog closes.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                Back();
            }
        };
        return dialog;
    }

    /**
     * Builds mDailyTypeArray and picks the starting view; it needs the subscription list to be
     * loaded and mDailyTypeArray to have been created by initViews.
     */
    private void initDailyTypes() {
        // Falls back to the cached subscription list when no long package was passed in; if the
        // lookup also fails, the list holds only the extra packages.
        if (mKalturaLongPackageInfo == null ){
            mKalturaLongPackageInfo = KDataManager.getInstance().getSubscriptionById(mSubscriptionInfo.getLongSubscriptionId());
        }
        if (mKalturaLongPackageInfo != null){
            mDailyTypeArray.add(mKalturaLongPackageInfo);
        }
        // Extra subscriptions whose ids are not found in the cache are skipped, so the list can be
        // shorter than the asset's extras.
        ArrayList<KalturaMediaMetaData> extraSubscriptions = mSubscriptionInfo.getExtraSubscriptions();
        if (extraSubscriptions != null && extraSubscriptions.size() != 0) {
            for (KalturaMediaMetaData mediaMetaData : extraSubscriptions) {
                KalturaSubscriptionObject subscriptionObject = KDataManager.getInstance().getSubscriptionById(mediaMetaData.getValue());
                if (subscriptionObject != null) {
                    mDailyTypeArray.add(subscriptionObject);
                }
            }
            // The adapter gets data only on this branch; with no extras, the list view is never
            // populated and the screen goes straight to the detail view.
            if (mAdapter != null) {
                mAdapter.setData(mDailyTypeArray);
                mAdapter.notifyDataSetChanged();
            }
            mPackgeRecyclerView.requestFocus();
            // With exactly one resolved package there is nothing to choose, so it is opened
            // directly; for example, long package missing and one extra found gives size 1.
            if (mDailyTypeArray.size() == 1) {
                switchViews(false, 0);
            }
        } else {
            // No extras means at most the long package, shown as the detail view; switchViews
            // dismisses the dialog if even that is missing.
            switchViews(false, 0);
        }
    }

    /**
     * Finds every view and creates the empty list and adapter before onViewCreated can call
     * initDailyTypes, which adds to that list.
     */
    @Override
    protected void initViews(View view) {
        if (this.mSubscriptionInfo != null) {
            mLanguage = mSubscriptionInfo.getLanguage();
        }

        mTitle = view.findViewById(R.id.purchase_package_title);
        mDescription = view.findViewById(R.id.purchase_package_description);
        mPackageImage = view.findViewById(R.id.purchase_package_image);
        mPrice = view.findViewById(R.id.purchase_package_price_tv);
        mPurchaseButton = view.findViewById(R.id.purchase_package_buy_layout);
        mPurchaseButtonText = view.findViewById(R.id.purchase_package_btn_text);
        mPurchasePeriod = view.findViewById(R.id.purchase_package_price_period_tv);
        mPackagesListView = view.findViewById(R.id.list_purches_packeges_rv);
        mSpecPackageView = view.findViewById(R.id.regular_purches_rv);
        mPackgeRecyclerView = view.findViewById(R.id.packages_list_recycler_view);

        disclamer = view.findViewById(R.id.bottom_text);
        // INVISIBLE rather than GONE keeps the legal text's space in the layout while the list is
        // showing; switchViews makes it visible in the detail view.
        disclamer.setVisibility(View.INVISIBLE);

        mobileDisclaimer = view.findViewById(R.id.purchase_package_disclaimer);
        mobileDisclaimer.setVisibility(View.GONE);
        mobileDisclaimerGeneral = view.findViewById(R.id.purchase_package_disclaimer_general);

        // The general mobile disclaimer is hidden when the asset has no mobile disclaimer text,
        // and also when reading that text throws.
        try {
            if (mSubscriptionInfo == null || TextUtils.isEmpty(mSubscriptionInfo.getMobileDisclaimer())) {
                mobileDisclaimerGeneral.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mobileDisclaimerGeneral.setVisibility(View.GONE);
        }

        if (mPackgeRecyclerView != null) {
            mPackgeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // Must run before initDailyTypes, which adds to mDailyTypeArray and reads mAdapter.
        setDailyPackagesList();

        mPurchaseButtonText.setText(KDataUtils.getStringByKey("purchase", mLanguage));
        mPurchasePeriod.setLanguage(mLanguage);
    }

    @Override
    protected void initListeners() {
        mPurchaseButton.setOnClickListener(this);
    }

    /**
     * Fills the static texts and image from the asset; when the asset is null, the dialog closes
     * before any of it is read.
     */
    @Override
    protected void initViewContent() {
        if (this.mSubscriptionInfo == null) {
            dismiss();
            return;
        }

        this.mTitle.setText(this.mSubscriptionInfo.getName());
        this.mDescription.setText(this.mSubscriptionInfo.getDescription());
        // The second argument to getPackagePrice is true here and in switchViews for displayed
        // prices, but false when the price is sent in purchaseTransaction.
        String price = Utils.getPackagePrice(this.mKalturaShortPackageInfo, true);
        this.mPrice.setText(price);

        this.disclamer.setText(this.mSubscriptionInfo.getLegalRemarks());
        this.mobileDisclaimer.setText(this.mSubscriptionInfo.getMobileDisclaimer());
        this.mobileDisclaimerGeneral.setText(this.mSubscriptionInfo.getMobileDisclaimer());

        int widthPackageImage = getResources().getDimensionPixelSize(R.dimen.purchase_package_image_width);
        int heightPackageImage = getResources().getDimensionPixelSize(R.dimen.purchase_package_image_height);
        // Requests the asset's 16x9 poster scaled to the image view's dimension resources, and
        // loads it with the application context rather than the fragment's.
        String imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mSubscriptionInfo.getPosterUrl("16x9"), widthPackageImage, heightPackageImage);
        Glide.with(App.getAppContext()).load(imageUrl).into(mPackageImage);
    }

    /**
     * A fully blocked user is sent to the host activity's in-debt screen instead of purchasing,
     * but only when the host is a KAbsBaseActivity; with any other host the purchase goes ahead.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.purchase_package_buy_layout) {
            if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock() && getActivity() != null && getActivity() instanceof KAbsBaseActivity) {
                ((KAbsBaseActivity) getActivity()).showUserInDebt();
                return;
            }
            purchasePackage();
        }
    }

    /**
     * Requires the PIN dialog first when the session has purchase PIN enabled; both paths do
     * nothing once the fragment is detached.
     */
    private void purchasePackage() {
        if (isAdded()) {
            if (KalturaSessionManager.getInstance().isPurchasePinEnabled()) {
                showPinDialog();
            } else {
                purchaseTransaction();
            }
        }
    }

    /**
     * A correct PIN continues straight into purchaseTransaction; any other result just closes the
     * progress dialog, if one is showing, and leaves this screen open.
     */
    private void showPinDialog() {
        if (isAdded()) {

            KParentalControlDialogFragment dialog = KParentalControlDialogFragment.newInstance(true, mLanguage);
            dialog.setListener(new KParentalControlDialogFragment.ParentalControlCallback() {
                @Override
                public void onParentalControlFinished(boolean success) {
                    if (success) {

                        purchaseTransaction();
                    } else {
                        dismissLoadingDialog();
                    }
                }
            });
            dialog.show(getFragmentManager(), KParentalControlDialogFragment.TAG);
        }
    }

    public void setOnPurchasedFinishedCallback(OnPurchaseFinishedButtonClicked onPurchasedFinished) {
        mOnPurchaseFinished = onPurchasedFinished;
    }

    /**
     * Looks up the progress dialog by tag so that repeated calls reuse a live one instead of
     * stacking a second dialog.
     */
    public void showLoadingDialog() {
        ChannelsPurchaseProgressDialog fragment = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        boolean isNewFragment = fragment == null || fragment.wasDismmesed();
        if (isNewFragment) {
            ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog = ChannelsPurchaseProgressDialog.newInstance(ContextCompat.getColor(App.getAppContext(), R.color.cerise), KDataUtils.getStringByKey("purchase_in_process", mLanguage), KDataUtils.getStringByKey("purchase_in_process_please_wait", mLanguage));
            // Non-cancelable, so the only way out is the dialog finishing, which reports back
            // through onLoadingDialogDismissed.
            channelsPurchaseProgressDialog.setCancelable(false);
            channelsPurchaseProgressDialog.setCallback(this);
            channelsPurchaseProgressDialog.show(getFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
        }
    }

    public void dismissLoadingDialog() {
        ChannelsPurchaseProgressDialog fragment = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Turns the existing progress dialog into an error state with the ERROR_540 code; if no
     * progress dialog is found, the error is not shown at all.
     */
    public void showErrorDialog() {
        if (getFragmentManager() == null) {
            return;
        }
        ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if (channelsPurchaseProgressDialog != null) {
            // Keeps the error state on screen for 3000 ms before the progress dialog closes
            // itself.
            channelsPurchaseProgressDialog.setDelayMs(3000);
            channelsPurchaseProgressDialog.setLanguage(mLanguage);
            channelsPurchaseProgressDialog.finishProcess(CTVErrorNumber.ERROR_540.getString(), KDataUtils.getStringByKey("purchase_loading_error_title", mLanguage), KDataUtils.getStringByKey("purchase_loading_error_subtitle", mLanguage));
        }
    }

    /**
     * Marks success before finishing the progress dialog so that the flag is already set when its
     * dismissal closes this fragment.
     */
    private void showSuccessDialog() {
        mPurchaseSuccess = true;
        ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if (channelsPurchaseProgressDialog != null) {
            channelsPurchaseProgressDialog.setLanguage(mLanguage);
            channelsPurchaseProgressDialog.finishProcess();
        }
    }

    /**
     * Closing the progress dialog, after success or error, also closes this purchase screen;
     * posting to the main handler runs the dismiss after the current callback returns.
     */
    @Override
    public void onLoadingDialogDismissed() {
        if (isAdded()) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    /**
     * The purchase-finished callback fires only after a successful purchase, and before the base
     * class handles the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mPurchaseSuccess && mOnPurchaseFinished != null) {
            mOnPurchaseFinished.onChannelsRefreshed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * Any null response or any Kaltura error other than code "3024" becomes the error dialog; a
     * response with error code "3024" goes on to the same success handling as an error-free one.
     */
    @Override
    public void onSuccess(CTVResponse response) {
        CTVLogUtils.d(TAG, "onSuccess resultType - " + response.getResponseType());
        if (response.getResponse() == null) {
            CTVLogUtils.d(TAG, "onSuccess response is null...... ");
            showErrorDialog();
            return;
        }

        if (response.getResponse() instanceof AbsKalturaResponse) {
            if (((AbsKalturaResponse) response.getResponse()).hasError() && !TextUtils.equals(((AbsKalturaResponse) response.getResponse()).getError().getCode(), "3024")) {
                CTVLogUtils.d(TAG, ((AbsKalturaResponse) response.getResponse()).getErrorMessage());
                showErrorDialog();
                return;
            }
        }
        // Only the transaction-purchase response type has an effect here; other response types are
        // only logged.
        switch (response.getResponseType()) {
            case KALTURA_GET_TRANSACTION_PURCHASE:
                needToRefreshChannel(true);
                showSuccessDialog();
                break;
        }
    }

    /**
     * Only a failed purchase transaction reports no refresh and shows the error dialog; other
     * response types are only logged.
     */
    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        CTVLogUtils.d(TAG, "onError responseType - " + responseType);
        CTVLogUtils.d(TAG, "onError t - " + t.getMessage());
        switch (responseType) {
            case KALTURA_GET_TRANSACTION_PURCHASE:
                needToRefreshChannel(false);
                showErrorDialog();

                break;
        }
    }

    /**
     * Passes the purchase result to the listener set through setListener; with no listener,
     * nothing is reported.
     */
    public void needToRefreshChannel(boolean isPurchased) {
        if (mListener != null) {
            CTVLogUtils.d(TAG, "needToRefreshChannel - " + isPurchased);
            mListener.needRefreshChannel(isPurchased);
        }
    }

    /**
     * Opens the detail view for the tapped package, whose position indexes mDailyTypeArray
     * directly.
     */
    @Override
    public void onItemClick(int position) {
        KalturaSubscriptionObject clickedSubs = mDailyTypeArray.get(position);
        Log.e(TAG, "onItemClick: " + clickedSubs.getName());
        switchViews(false, position);
    }

    /**
     * Closes the dialog from the list view, or when the only package is shown, since no list was
     * offered; from the detail view it returns to the list and reselects package 0. It always
     * returns true, marking the back press as handled.
     */
    public boolean Back() {
        if (isListStatus || mDailyTypeArray.size() == 1) {
            dismiss();
        } else {
            switchViews(true, 0);
        }
        return true;
    }

    /**
     * Unregisters before building the list, so a repeated completion event does not add the
     * packages a second time.
     */
    @Override
    public void onEvent(EventType eventType, Object object) {
        switch (eventType) {
            case KALTURA_SUBSCRIPTION_LIST_COMPLETE:
                EventsBus.getInstance().unregisterEvent(EventType.KALTURA_SUBSCRIPTION_LIST_COMPLETE, this);
                if (mSubscriptionInfo != null) {
                    initDailyTypes();
                }
                break;
        }
    }

    /**
     * needRefreshChannel receives true after a successful purchase and false after a failed one.
     */
    public interface PurchasePackageDialogInterface {
        void needCheckParental();

        void needRefreshChannel(boolean isPurchased);
    }

    /**
     * Called from onDismiss, and only when the purchase succeeded.
     */
    public interface OnPurchaseFinishedButtonClicked {
        void onChannelsRefreshed();
    }

    /**
     * Starts the purchase for mSubscriptionToPurchase, then shows the progress dialog that
     * onSuccess/onError will finish; the subscription ids must parse as longs or Long.parseLong
     * throws.
     */
    public void purchaseTransaction() {

        CTVLogUtils.d("KALTURA_GET_TRANSACTION_PURCHASE mKalturaShortPackageInfo id", mSubscriptionInfo.getShortSubscriptionId());
        CTVLogUtils.d("KALTURA_GET_TRANSACTION_PURCHASE  mSubscriptionToPurchase id", mSubscriptionToPurchase.getId());
        CTVLogUtils.d("KALTURA_GET_TRANSACTION_PURCHASE mSubscriptionInfo.getLongSubscriptionId()", mSubscriptionInfo.getLongSubscriptionId());
        CTVLogUtils.d("KALTURA_GET_TRANSACTION_PURCHASE mSubscriptionToPurchase price:", Utils.getPackagePrice(mSubscriptionToPurchase, false));

        // Buying the long package sends the short subscription id as the asset id and the long id
        // as the currency argument; any other package sends its own id for both, e.g. long "100",
        // short "50": choosing "100" sends 50/"100", choosing "200" sends 200/"200".
        long assetId = Long.parseLong(mSubscriptionInfo.getShortSubscriptionId());
        String currency = mSubscriptionInfo.getLongSubscriptionId();
        if (!mSubscriptionInfo.getLongSubscriptionId().equals(mSubscriptionToPurchase.getId())) {
            assetId = Long.parseLong(mSubscriptionToPurchase.getId());
            currency = mSubscriptionToPurchase.getId();
        }
        // The same id goes in as both of the first two arguments, and the price is sent in the
        // undecorated form, with false as the second argument.
        TransactionPurchaseController controller = new TransactionPurchaseController(assetId
                , assetId
                , Utils.getPackagePrice(mSubscriptionToPurchase, false)
                , "SUBSCRIPTION"
                , ""
                , currency, false, Boolean.valueOf(mSubscriptionInfo.getIsAdult()));
        controller.setListener(this);
        controller.start();
        showLoadingDialog();
    }

    /**
     * Replaces mDailyTypeArray with a new empty list each time it runs, and attaches a new adapter
     * that reports taps back through onItemClick.
     */
    private void setDailyPackagesList() {
        mDailyTypeArray = new ArrayList<KalturaSubscriptionObject>();
        mAdapter = new KDailyTypeAdapter(this, getActivity());
        mAdapter.setLanguage(mLanguage);
        mPackgeRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Shows the list when listStatus is true and the detail view otherwise, and selects the
     * package at position as the one to buy, so position must be within mDailyTypeArray.
     */
    private void switchViews(boolean listStatus, int position) {
        // Checking that packages are exist
        if (mDailyTypeArray.size() == 0) {
            // An empty package list leaves nothing to buy, so the dialog closes instead of
            // indexing into it.
            dismiss();
            return;
        }

        // Changing menu status
        isListStatus = listStatus;

        // Switching views
        mPackagesListView.setVisibility(isListStatus ? View.VISIBLE : View.GONE);
        mSpecPackageView.setVisibility(isListStatus ? View.GONE : View.VISIBLE);

        // Daily package
        mSubscriptionToPurchase = mDailyTypeArray.get(position);

        // Updating price
        String price = Utils.getPackagePrice(mSubscriptionToPurchase, true);
        mPrice.setText(price);

        // Purchase base info
        String period = Utils.getPriceDescription(mSubscriptionToPurchase, mLanguage, 0);
        // The period line is built from two descriptions of the same package, variant 0 then
        // variant 1, joined by a single space.
        mPurchasePeriod.setText(period);
        String renewal = Utils.getPriceDescription(mSubscriptionToPurchase, mLanguage, 1);
        mPurchasePeriod.append(" ");
        mPurchasePeriod.append(renewal);

        // Disclaimer status
        disclamer.setVisibility(isListStatus ? View.INVISIBLE : View.VISIBLE);

        // Checking if mobile disclaimer is not null
        if (!TextUtils.isEmpty(mSubscriptionInfo.getMobileDisclaimer())) {
            // Both mobile disclaimers are switched only when the asset has one; otherwise they
            // stay hidden, as set in initViews.
            mobileDisclaimer.setVisibility(isListStatus ? View.GONE : View.VISIBLE);
            mobileDisclaimerGeneral.setVisibility(isListStatus ? View.VISIBLE : View.GONE);
        }

        // Setting focus
        if (!isListStatus) {
            // In the detail view, focus moves to the purchase button, as the list view's recycler
            // gets focus in initDailyTypes.
            mPurchaseButton.requestFocus();
        }

    }

    /**
     * Values set here are replaced in onCreate and initViews whenever the asset is present, so
     * they only last when the asset is missing.
     */
    public void setLanguage(String lang) {
        this.mLanguage =lang;
    }
}
