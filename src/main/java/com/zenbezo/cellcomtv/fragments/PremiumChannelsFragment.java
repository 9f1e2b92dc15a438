/*
 * Shows the subscriber's premium channel packages in a list and lets the user remove one. A click
 * on a package starts a CTVRemovePackage job with this fragment as its callback. The job reports
 * when the transaction opens (loading dialog), is pending or fails (error dialog), needs the
 * purchase PIN (parental-control dialog, then a retry with skipProtection) or completes. On
 * completion the package is removed from the shared subscription list in CTVDataManager and the
 * screen is rebuilt from getPremiumChannelsArray. The loading, error and dismiss helpers all look
 * up one ChannelsPurchaseProgressDialog by its TAG, so they act on the same dialog instance.
 */
package com.zenbezo.cellcomtv.fragments;

import androidx.fragment.app.FragmentActivity;
import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.PremiumChannelsAdapter;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtv.fragments.dialogs.ParentalControlDialogFragment;
import com.zenbezo.cellcomtv.views.FocusManageablePremiumChannelsFrameLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.package_purchase.CTVRemovePackage;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.models.responses.CTVSubscriptionInfoResponse;

import java.util.ArrayList;

public class PremiumChannelsFragment extends Fragment implements View.OnClickListener,
        PremiumChannelsAdapter.PremiumChannelsAdapterCallback, FocusManageablePremiumChannelsFrameLayout.PremiumChannelsFocusListener,
        CTVRemovePackage.IRemovePackageCallback {

    /**
     * Delay handed to an already shown progress dialog before it switches to the error result,
     * 3000 ms.
     */
    public static final int ERROR_DISPLAY_DELAY_MS = 3000;

    public static final String TAG = PremiumChannelsFragment.class.getSimpleName();
    private RecyclerView mPremiumChannelsRecyclerView;

    private PremiumChannelsAdapter mAdapter;
    private FocusManageablePremiumChannelsFrameLayout mManageablePremiumChannelsLayout;

    private TextView mTitle;
    private TextView mBackButton;

    /**
     * The bundle is empty because the screen takes no parameters and reads its data from
     * CTVDataManager.
     */
    public static PremiumChannelsFragment newInstance() {
        final Bundle args = new Bundle();

        PremiumChannelsFragment fragment = new PremiumChannelsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_channels, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListeners uses mBackButton and initViewContent uses
        // mAdapter and mTitle.
        initView(view);
        initListeners();
        initViewContent();
    }

    private void initView(View view) {
        mManageablePremiumChannelsLayout = (FocusManageablePremiumChannelsFrameLayout) view.findViewById(R.id.premium_channel_main_layout);
        mTitle = (TextView) view.findViewById(R.id.premium_channels_title);
        mBackButton = (TextView) view.findViewById(R.id.premium_channels_close_button);
        mPremiumChannelsRecyclerView = (RecyclerView) view.findViewById(R.id.premium_channel_recycler_view);
        mPremiumChannelsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PremiumChannelsAdapter(this);
        mPremiumChannelsRecyclerView.setAdapter(mAdapter);
        // The focus layout asks this fragment for its focus targets through
        // goToChannelsPackagesRecyclerView and goToBackButton, and removeListeners clears it
        // again.
        mManageablePremiumChannelsLayout.setListener(this);
    }

    private void initViewContent() {
        // removeAndRefreshList calls this again, so after every successful removal the list and
        // the initial focus are rebuilt from the data manager.
        final ArrayList<CTVSubscriptionInfo> premiumChannelsArray = CTVDataManager.getInstance().getPremiumChannelsArray();
        mAdapter.setData(premiumChannelsArray);

        // With no packages there is no row to focus, so the title changes to the no-services text
        // and focus goes to the back button.
        if(premiumChannelsArray.isEmpty()) {
            final String title = getString(R.string.premium_channels_title_no_services);
            mTitle.setText(title);
            mBackButton.requestFocus();
        } else {
            mPremiumChannelsRecyclerView.requestFocus();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the click and focus listeners so the destroyed view no longer calls into this
        // fragment.
        removeListeners();
    }

    private void initListeners() {
        mBackButton.setOnClickListener(this);
    }

    private void removeListeners() {
        mBackButton.setOnClickListener(null);
        mManageablePremiumChannelsLayout.setListener(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.premium_channels_close_button:
                onCloseButtonClicked();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes any progress dialog, through the 2000 ms delayed dismiss.
        dismissLoadingDialog();
    }

    private void onCloseButtonClicked() {
        // Close finishes the whole host activity rather than popping only this fragment.
        getActivity().finish();
    }

    @Override
    public void onChannelsPackageClick(CTVSubscriptionInfo subscriptionInfo) {

        // Adapter clicks are ignored once the fragment is detached, since later dialogs need
        // getActivity.
        if(isAdded()) {
            new CTVRemovePackage(subscriptionInfo).start(this);
        }

    }

    /**
     * If a progress dialog already exists, it is turned into the error state with ERROR_540 after
     * ERROR_DISPLAY_DELAY_MS. Otherwise a new error dialog is shown with CTVErrorNumber.UNKNOWN.
     */
    public void showErrorDialog() {
        final ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog = (ChannelsPurchaseProgressDialog) ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);

        if(channelsPurchaseProgressDialog != null) {
            channelsPurchaseProgressDialog.setDelayMs(ERROR_DISPLAY_DELAY_MS);
            channelsPurchaseProgressDialog.finishProcess(CTVErrorNumber.ERROR_540.getString(), getString(R.string.purchase_loading_error_title), getString(R.string.purchase_loading_error_subtitle));
        } else {
            ChannelsPurchaseProgressDialog.newInstance(getString(R.string.purchase_loading_error_title), getString(R.string.purchase_loading_error_subtitle), CTVErrorNumber.UNKNOWN)
                    .show(((FragmentActivity) getActivity()).getSupportFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
        }

    }

    public void showLoadingDialog() {
        final ChannelsPurchaseProgressDialog channelsPurchaseProgressDialog = (ChannelsPurchaseProgressDialog) ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        // A new dialog is shown only if none is registered under the tag or the registered one was
        // dismissed, so repeated transaction-open events do not stack dialogs.
        final boolean isNotAdded = channelsPurchaseProgressDialog == null || channelsPurchaseProgressDialog.wasDismmesed();

        if(isNotAdded) {
            final ChannelsPurchaseProgressDialog loadingDialog = ChannelsPurchaseProgressDialog.newInstance(ContextCompat.getColor(App.getAppContext(), R.color.cerise), getString(R.string.purchase_updating), getString(R.string.purchase_updating_please_wait));
            // The dialog cannot be cancelled, so the user cannot back out while the removal runs.
            loadingDialog.setCancelable(false);
            loadingDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
        }

    }

    /**
     * Dismissal is posted 2000 ms later on the SDK main handler. It uses dismissAllowingStateLoss
     * because it may run after onPause. The runnable keeps the instance found now, so a dialog
     * shown later under the same tag is not the one closed.
     */
    public void dismissLoadingDialog() {
        final ChannelsPurchaseProgressDialog fragment = (ChannelsPurchaseProgressDialog) ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if(fragment != null) {
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.dismissAllowingStateLoss();
                }
            }, 2000);
        }
    }


    /**
     * Focus target used by the focus layout when moving into the package list.
     */
    @Override
    public View goToChannelsPackagesRecyclerView() {
        return mPremiumChannelsRecyclerView;
    }

    /**
     * Focus target used by the focus layout when moving to the back button.
     */
    @Override
    public View goToBackButton() {
        return mBackButton;
    }


    @Override
    public void onPurchasePinEnabled(final CTVSubscriptionInfo subscriptionInfo) {

        if(isAdded()) {
            final ParentalControlDialogFragment parentalControlDialogFragment = ParentalControlDialogFragment.newInstance();
            parentalControlDialogFragment.setListener(new ParentalControlDialogFragment.ParentalControlCallback() {
                @Override
                public void onParentalControlFinished(boolean success) {
                    if(success) {
                        new CTVRemovePackage(subscriptionInfo).skipProtection().start(PremiumChannelsFragment.this);
                    } else {
                        dismissLoadingDialog();
                    }

                }
            });
            parentalControlDialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), ParentalControlDialogFragment.TAG);
        }

    }

    /**
     * A failure shows the error dialog. On success the shared subscription data is updated even
     * when the fragment is detached; only the dialog and the screen refresh need isAdded.
     */
    @Override
    public void onRemoveChannelsPackageComplete(CTVSubscriptionInfo channelsPackageData, Throwable throwable) {

        if(throwable != null) {
            if(isAdded()) {
                showErrorDialog();
            }
        } else {
            if(isAdded()) {
                dismissLoadingDialog();
            }
            removeAndRefreshList(channelsPackageData);
        }

    }

    /**
     * ArrayList.remove(Object) matches by equals, and nothing changes if the package is absent.
     * When the subscription response is null, neither the data nor the screen is touched.
     */
    private void removeAndRefreshList(CTVSubscriptionInfo removedChannelData) {
        final CTVSubscriptionInfoResponse subscriptionInfoResponse = CTVDataManager.getInstance().getSubscriptionInfoResponse();

        if(subscriptionInfoResponse != null) {
            final ArrayList<CTVSubscriptionInfo> subscriptionInfo = subscriptionInfoResponse.getSubscriptionInfo();
            if(subscriptionInfo != null) {
                subscriptionInfo.remove(removedChannelData);
            }
            if(isAdded()) {
                initViewContent();
            }
        }
    }

    /**
     * A pending transaction is shown to the user the same way as a failure.
     */
    @Override
    public void onTransactionPending(CTVSubscriptionInfo subscriptionInfo, Throwable throwable) {
        if(isAdded()) {
            showErrorDialog();
        }
    }

    /**
     * The SDK calls this when the removal transaction starts, which opens the non-cancellable
     * loading dialog.
     */
    @Override
    public void onTransactionOpened(CTVSubscriptionInfo subscriptionInfo) {
        if(isAdded()) {
            showLoadingDialog();
        }
    }
}
