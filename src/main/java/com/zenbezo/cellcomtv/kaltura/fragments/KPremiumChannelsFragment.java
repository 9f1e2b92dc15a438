/*
 * Lists the premium channel packages the user is entitled to and lets them cancel one. The view
 * model's entitled-list LiveData feeds an observer that drops every asset whose external id
 * contains "basic" and hands the rest to the adapter; its error and timeout flags close the
 * progress dialog. Clicking a package stores it in packageToCancel and opens a confirmation popup,
 * and confirming shows a progress dialog and asks the view model to cancel that subscription. The
 * outcome arrives over the event bus as KALTURA_CHANNEL_PT_COMPLETE, which is listened to only
 * between onResume and onPause, and its Boolean payload chooses between finishing the progress
 * dialog and showing the error dialog. Closing goes to the supplied callback when there is one,
 * otherwise to the activity's back handling.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.factory.AlertDialogFactoryPopup;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAlertDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.kaltura.adapters.KPremiumChannelsAdapter;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtv.views.FocusManageablePremiumChannelsFrameLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KPremiumChannelsFragment extends LLBaseFragment<KPremiumChannelViewModel>
        implements View.OnClickListener, FocusManageablePremiumChannelsFrameLayout.PremiumChannelsFocusListener,
        KPremiumChannelsAdapter.KPremiumChannelsAdapterCallback, IFragmentBackPressed, EventObserver, CTVAlertDialogFragment.IButtonsListener {

    public static final String TAG = "KPremiumChannelsFragment";
    public static final int ERROR_DISPLAY_DELAY_MS = 3000;
    /**
     * Starts empty and is replaced by the language of the last clicked package, so dialogs shown
     * before any click are built with the empty value.
     */
    private String mLanguage = "";
    private TextView mTitle;
    private TextView mBackButton;
    private RecyclerView mPremiumChannelsRecyclerView;
    private FocusManageablePremiumChannelsFrameLayout mManageablePremiumChannelsLayout;
    /**
     * Null when the fragment was built through the no-argument constructor; then the close button
     * falls back to the activity's back press and onBackPressed reports the press as unhandled.
     */
    private CloseFragmentCallback mCallback;
    private KPremiumChannelsAdapter mAdapter;
    /**
     * The package from the most recent click, read later when the user confirms the cancellation
     * popup.
     */
    private KalturaMediaAsset packageToCancel;

    /**
     * The callback lives only in this field, not in the arguments bundle, so an instance that
     * Android recreates through the no-argument constructor has no callback.
     */
    public KPremiumChannelsFragment(CloseFragmentCallback callback) {
        mCallback = callback;
    }

    public KPremiumChannelsFragment() {
    }

    public static KPremiumChannelsFragment newInstance(CloseFragmentCallback callback) {
        Bundle args = new Bundle();

        KPremiumChannelsFragment fragment = new KPremiumChannelsFragment(callback);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_premium_channels;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners();
        // Observers are attached in initListeners before the view model is asked to load, so they
        // are already registered when the loaded list is published.
        getViewModel().initKalturaEntitledAssetActionList();
        getViewModel().setFragmentContext(getActivity());
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.premium_channels_title);
        mManageablePremiumChannelsLayout = view.findViewById(R.id.premium_channel_main_layout);
        mBackButton = view.findViewById(R.id.premium_channels_close_button);
        mPremiumChannelsRecyclerView = view.findViewById(R.id.premium_channel_recycler_view);
        mPremiumChannelsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new KPremiumChannelsAdapter(this);
        mPremiumChannelsRecyclerView.setAdapter(mAdapter);
        // The layout calls back into goToChannelsPackagesRecyclerView and goToBackButton to choose
        // where focus moves.
        mManageablePremiumChannelsLayout.setListener(this);
    }

    /**
     * Keeps every asset whose lowercased external id lacks "basic". For ids "BASIC_TV" and
     * "Sport_Plus" only Sport_Plus survives, because lowercasing makes the match case-insensitive.
     * A null or empty list becomes an empty list, which leads to the no-services title.
     */
    private Observer<? super ArrayList<KalturaMediaAsset>> kalturaEntiteledMediaObserver = new Observer<ArrayList<KalturaMediaAsset>>() {
        @Override
        public void onChanged(@Nullable ArrayList<KalturaMediaAsset> kalturaMediaArrayList) {
            ArrayList<KalturaMediaAsset> tmpArr = new ArrayList<>();
            if (kalturaMediaArrayList != null && !kalturaMediaArrayList.isEmpty()) {
                for (KalturaMediaAsset package1 : kalturaMediaArrayList) {
                    if (!package1.getExternalId().toLowerCase().contains("basic")) {
                        tmpArr.add(package1);
                    }
                }
            }
            initEntitledListContent(tmpArr);
        }
    };

    /**
     * Resets the flag to false after showing the error, so a LiveData redelivery of the last value
     * does not open the dialog again; the false that setValue publishes reaches this observer and
     * is ignored.
     */
    private Observer<Boolean> kalturaHasErrorObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean mShowError) {
            if (mShowError) {
                dismissLoadingDialog();
                showErrorDialog();
                getViewModel().mShowErrorPop.setValue(false);
            }
        }
    };

    /**
     * Same reset pattern as the error observer, but a timeout only closes the progress dialog
     * without showing an error.
     */
    private Observer<Boolean> kalturaTimeoutDelay = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean mTimeOutError) {
            if (mTimeOutError) {
                dismissLoadingDialog();
                getViewModel().mTimeOut.setValue(false);
            }
        }
    };

    /**
     * A null list returns before the adapter is touched. An empty list swaps in the no-services
     * title and moves focus to the back button, because the list then has no item to focus.
     */
    private void initEntitledListContent(List<KalturaMediaAsset> mEntitledMediaAssetsLIst) {
        if (mEntitledMediaAssetsLIst == null) {
            return;
        }
        mAdapter.setData(mEntitledMediaAssetsLIst);
        if (mEntitledMediaAssetsLIst.isEmpty()) {
            String title = KDataUtils.getStringByKey("premium_channels_title_no_services");
            mTitle.setText(title);
            mBackButton.requestFocus();
        } else {
            mPremiumChannelsRecyclerView.requestFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The LiveData observers are bound to the view lifecycle owner and are removed by the
        // framework, so only the click and focus listeners are cleared here.
        removeListeners();
    }

    private void initListeners() {
        mBackButton.setOnClickListener(this);
        getViewModel().mVerifiedEntitledList.observe(getViewLifecycleOwner(), kalturaEntiteledMediaObserver);
        getViewModel().mShowErrorPop.observe(getViewLifecycleOwner(), kalturaHasErrorObserver);
        getViewModel().mTimeOut.observe(getViewLifecycleOwner(), kalturaTimeoutDelay);
    }

    private void removeListeners() {
        mBackButton.setOnClickListener(null);
        mManageablePremiumChannelsLayout.setListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Uses the host callback when present, otherwise the activity's own back handling.
            case R.id.premium_channels_close_button:
                if (mCallback != null) {
                    mCallback.onCloseButtonClicked();
                } else {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration holds only while the fragment is resumed, so completion events posted while
        // it is paused are not received here.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_SUBSCRIPTION_LIST_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_CHANNEL_PT_COMPLETE, this);

    }

    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_SUBSCRIPTION_LIST_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_CHANNEL_PT_COMPLETE, this);
        // Also starts the delayed dismissal of any progress dialog, so a dialog does not stay open
        // while the screen is paused.
        dismissLoadingDialog();
    }

    /**
     * The error dialog is shown under the same tag as the progress dialog, so later
     * findFragmentByTag lookups for that tag can return it instead.
     */
    public void showErrorDialog() {
        String title = KDataUtils.getStringByKey("purchase_loading_error_title", mLanguage);
        String description = KDataUtils.getStringByKey("purchase_error_description", mLanguage);
        ChannelsPurchaseProgressDialog cancelDialog = ChannelsPurchaseProgressDialog.newInstance(title, description, CTVErrorNumber.UNKNOWN);
        cancelDialog.setBlackBackground();
        cancelDialog.setLanguage(mLanguage);
        cancelDialog.show(getFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
    }

    public void showLoadingDialog() {
        Fragment dialogFragment = getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        // Avoids stacking progress dialogs: a new one is shown only when nothing is registered
        // under the tag or the existing one reports that it was dismissed.
        boolean shouldShow = dialogFragment == null || ((ChannelsPurchaseProgressDialog) dialogFragment).wasDismmesed();

        if (shouldShow) {
            String title = KDataUtils.getStringByKey("purchase_updating", mLanguage);
            int progressColor = ContextCompat.getColor(App.getAppContext(), R.color.cerise);
            String description = KDataUtils.getStringByKey("purchase_updating_please_wait", mLanguage);
            ChannelsPurchaseProgressDialog cancelDialog = ChannelsPurchaseProgressDialog.newInstance(progressColor, title, description);
            // Not cancelable, so the user cannot back out of the progress dialog while the
            // cancellation is running.
            cancelDialog.setCancelable(false);
            cancelDialog.setLanguage(mLanguage);
            cancelDialog.show(getFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
        }
    }

    /**
     * The dismissal runs 2000 ms later on the main handler. isAdded is checked again at that point
     * because the dialog may already have been removed, and dismissAllowingStateLoss lets it close
     * even after state was saved.
     */
    public void dismissLoadingDialog() {
        ChannelsPurchaseProgressDialog fragment = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if (fragment != null) {
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        fragment.dismissAllowingStateLoss();
                    }
                }
            }, 2000);

        }
    }

    @Override
    public View goToChannelsPackagesRecyclerView() {
        return mPremiumChannelsRecyclerView;
    }

    @Override
    public View goToBackButton() {
        return mBackButton;
    }

    @Override
    public void onChannelsPackageClick(KalturaMediaAsset channelsPackage) {
        // Ignores clicks that arrive after the fragment is detached. It keeps the package's
        // language so the dialogs that follow use it.
        if (isAdded()) {
            mLanguage = channelsPackage.getLanguage();
            packageToCancel = channelsPackage;
            FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_REMOVE_PURCHASE_CHANNEL);
            cancelPckPopUp(packageToCancel);
        }
    }

    /**
     * Builds the text as subtitle, newline, bold package name, newline, description. The bold span
     * covers only the range from tempStart to the end of the name. With a null package the name is
     * left out but both newlines remain.
     */
    public void cancelPckPopUp(KalturaMediaAsset cancelablePackage) {

        SpannableStringBuilder description = new SpannableStringBuilder();
        description.append(KDataUtils.getStringByKey("cancel_package_popup_subTitle"));
        description.append("\n");
        if (cancelablePackage != null) {
            int tempStart = description.length();
            description.append(cancelablePackage.getName());
            description.setSpan(new StyleSpan(Consts.TypeFaces.CTV_BOLD.getStyle()), tempStart, description.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        description.append("\n");
        description.append(KDataUtils.getStringByKey("cancel_package_popup_desc"));
        CTVAlertDialogFragment confirmationDialogFragment;
        AlertDialogFactoryPopup.Builder alertDialogFactory = new AlertDialogFactoryPopup.Builder()
                .setTitle(KDataUtils.getStringByKey("cancel_package_popup_title"))
                .setDescription(description)
                .setBackButton(KDataUtils.getStringByKey("cancel_package_popup_back"))
                .setPositiveButton(KDataUtils.getStringByKey("cancel_package_popup_btn"));
        confirmationDialogFragment = alertDialogFactory.build();

        confirmationDialogFragment.setButtonsListener(this);
        // Focus starts on the back button, not on the confirm button.
        confirmationDialogFragment.setFirstFocusBack(true);
        // Shown under the AbsUpdatedErrorDialogFragment tag rather than the progress tag, so the
        // progress-dialog lookups never find this popup.
        confirmationDialogFragment.show(getFragmentManager(), AbsUpdatedErrorDialogFragment.TAG);
    }

    @Override
    public void onEvent(EventType event_type, Object obj) {
        switch (event_type) {
            case KALTURA_CHANNEL_PT_COMPLETE:
                // dismissLoadingDialog only schedules the close 2000 ms ahead, so on success the
                // progress dialog is still found by tag immediately afterwards. A payload that is
                // not a Boolean only triggers the dismissal.
                dismissLoadingDialog();
                if (obj instanceof Boolean) {
                    if ((Boolean) obj) {
                        ChannelsPurchaseProgressDialog lCurrentDialog = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
                        if (lCurrentDialog != null) {
                            lCurrentDialog.finishProcessWithoutPopUp();
                        }
                    } else {
                        showErrorDialog();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the host callback handled the close, and false so the caller can apply
        // its default back behaviour.
        if (mCallback != null) {
            mCallback.onCloseButtonClicked();
            return true;
        }
        return false;
    }

    @Override
    public void onPositiveButtonClicked() {
        // The progress dialog is shown first, then the stored package is sent to the view model,
        // and the completion is handled in onEvent.
        showLoadingDialog();
        if (packageToCancel != null) {
            getViewModel().onCancelSubscription(packageToCancel);
        }
    }

    @Override
    public void onNegativeButtonClicked() {

    }

    /**
     * Lets the host close this screen, from either the close button or the back key.
     */
    public interface CloseFragmentCallback {
        void onCloseButtonClicked();
    }
}
