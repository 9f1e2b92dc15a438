/*
 * Shows the account's registered devices in a D-pad driven list and lets the user pick one and
 * confirm its removal. The fragment only renders: it observes LiveData fields of
 * KRemoveDevicesViewModel, and the view model updates them from adapter callbacks and event bus
 * results. The bus events are registered in onResume and unregistered in onPause, so removal and
 * list results reach the view model only while the screen is resumed. markAsExceededDevices and
 * applyTitleBar set flags that are read when the view is built in onViewCreated, or on back press,
 * so they must be called before the fragment's view is created to have a visible effect.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.remove_devices;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.kaltura.adapters.KRemoveDevicesAdapter;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel;
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPInterface;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KRemoveDevicesFragment extends LLBaseFragment<KRemoveDevicesViewModel> implements
        View.OnClickListener, IFragmentBackPressed, AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks,
        OTPInterface {

    public static final String TAG = KRemoveDevicesFragment.class.getSimpleName();
    public static final String KEY_FROM_SPLASH = "from_splash";

    private RecyclerView mRecyclerView;
    private CTVTextView mInsertDetailsTxt, mTitleBarTxt, mMaximumDevicesTxt;
    private View mTitleBar;
    private LoginProgressDialog mProgressDialog;

    private KRemoveDevicesCallback mCallback;
    /**
     * Read from the KEY_FROM_SPLASH argument in onCreate; stays false when no arguments were set.
     * It picks the device source in getDevices and the error popup type in showErrorDialog.
     */
    private Boolean isFromLogin = false;
    private boolean mApplyTitleBar = false;
    private boolean mExceededDevices;

    private KRemoveDevicesAdapter mAdapter;

    private Observer<? super List<KalturaDevice>> listDevicesObserver = new Observer<List<KalturaDevice>>() {
        @Override
        public void onChanged(List<KalturaDevice> devices) {
            setDevices(devices);
        }
    };
    private Observer<? super Boolean> deleteSelectedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean selected) {
            toggleDeleteState(selected);
        }
    };
    /**
     * Fires when the user removed the device this app runs on: the local session is cleared before
     * the app restarts, and nothing happens when the host is not a KAbsBaseActivity.
     */
    private Observer<? super Boolean> restartApp = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean value) {
            if (value && getActivity() instanceof KAbsBaseActivity) {
                KalturaSessionManager.getInstance().resetLocalSessionDetails();
                ((KAbsBaseActivity)getActivity()).resetApp();
            }
        }
    };

    /**
     * Tells the host that a removal succeeded; mCallback is cleared in onDestroy, hence the null
     * check.
     */
    private Observer<? super Boolean> deviceRemovedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean removed) {
            if (mCallback != null) {
                mCallback.onDeleteKalturaDeviceComplete();
            }
        }
    };

    /**
     * Progress is hidden first so the error dialog is not shown under the opaque progress dialog.
     */
    private Observer<? super Boolean> shopPopupErrorObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean showError) {
            showProgress(false);
            if (showError) {
                showErrorDialog();
            }
        }
    };

    private Observer<? super Boolean> removeDevicesProgressObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean show) {
            showProgress(show);
        }
    };

    public interface KRemoveDevicesCallback {
        void onDeleteKalturaDeviceComplete();
    }

    /**
     * Every row from 0 to getItemCount()-1 is read through findViewHolderForAdapterPosition;
     * rows that are not bound on screen are skipped.
     */
    private void toggleDeleteState(Boolean selected) {
        // Set by the view model's onXSelected before deleteSelected turns true, so this is the row
        // whose remove icon was just chosen; every other bound row is reset to its unselected
        // icon, hidden confirm button and white name.
        int pos = getViewModel().getSelectedDevicePosition();
        if(selected) {
            for(int i = 0; i < mAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if(i != pos && holder != null) {
                    mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_confirm).setVisibility(View.GONE);
                    ((ImageView) mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_image)).setImageResource(R.drawable.x_icon_remove_device_unselected);
                    ((CTVTextView) mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_name)).setTextColor(App.getAppContext().getResources().getColor(R.color.text_white));
                }
            }
        } else {
            for(int i = 0; i < mAdapter.getItemCount(); i++) {
                if(mRecyclerView.findViewHolderForAdapterPosition(i) == null) {
                    continue;
                }
                // Focusability is restored on every bound row before focus is requested, so the
                // image of the row whose confirm button loses visibility can take focus.
                mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_image).setFocusable(true);
                if(mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_confirm).isFocused()) {
                    mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_confirm).setVisibility(View.GONE);
                    mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_image).requestFocus();
                }
            }
        }
    }

    /**
     * Any key other than DPAD_LEFT and DPAD_CENTER cancels an open delete confirmation: for
     * example, DPAD_DOWN while a confirm button has focus hides that button, returns focus to its
     * row image and is consumed (true). Returns false when no list is built yet or no confirm
     * button has focus, so the key is handled normally.
     */
    public boolean dispatchKeyEvent(KeyEvent event, View currentFocus) {
        if(mAdapter != null && mRecyclerView != null && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null && holder.itemView.findViewById(R.id.remove_devices_list_item_confirm).isFocused()) {
                    toggleDeleteState(false);
                    return true;
                }
            }
        }
        return false;
    }

    public void markAsExceededDevices() {
        mExceededDevices = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFromLogin = getArguments().getBoolean(KEY_FROM_SPLASH);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // In the login case this pushes the list into LiveData before initObservers runs; LiveData
        // keeps the latest value and hands it to the observer once it is attached, so it is not
        // lost.
        getViewModel().getDevices(isFromLogin);
        initViewContent();
        initObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_PARENTAL_CONTROL_DEVICES);
        // The view model, not the fragment, is the bus observer; it must be registered with the
        // same instance that onPause unregisters.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_REMOVE_DEVICE, getViewModel());
        EventsBus.getInstance().registerEvent(EventType.KALTURA_REMOVE_DEVICE_ERROR, getViewModel());
        EventsBus.getInstance().registerEvent(EventType.KALTURA_DEVICE_LIST, getViewModel());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_REMOVE_DEVICE, getViewModel());
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_REMOVE_DEVICE_ERROR, getViewModel());
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_DEVICE_LIST, getViewModel());

    }

    @Override
    protected int getLayoutID() {
        return R.layout.k_remove_devices_fragment;
    }

    private void initObservers() {

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again with the new view.
        getViewModel().shouldResetApp.observe(getViewLifecycleOwner(), restartApp);
        getViewModel().listDevices.observe(getViewLifecycleOwner(), listDevicesObserver);
        getViewModel().deleteSelected.observe(getViewLifecycleOwner(), deleteSelectedObserver);
        getViewModel().deviceRemoved.observe(getViewLifecycleOwner(), deviceRemovedObserver);
        getViewModel().showPopUpError.observe(getViewLifecycleOwner(), shopPopupErrorObserver);
        getViewModel().removeDevicesProgress.observe(getViewLifecycleOwner(), removeDevicesProgressObserver);

    }

    public static KRemoveDevicesFragment newInstance(boolean fromSplash) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_FROM_SPLASH, fromSplash);
        KRemoveDevicesFragment fragment = new KRemoveDevicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallback = null;
    }

    @Override
    public String getTitle() {
        return "otp_login_title";
    }

    @Override
    public boolean needKeyboard() {
        return false;
    }


    public void setCallback(KRemoveDevicesCallback callback) {
        mCallback = callback;
    }

    /**
     * A new adapter is built for every list, with the view model as its item callback, so
     * selection and confirm clicks go straight to the view model. The list is copied before it is
     * handed to the adapter, and the device count is stored in KDataManager each time the list
     * changes.
     */
    private void setDevices(List<KalturaDevice> devices) {
        mAdapter = new KRemoveDevicesAdapter(getViewModel());
        List<KalturaDevice> tempList = new ArrayList<>(devices);
        KDataManager.getInstance().setAmountOfDevices(tempList.size());      //Setting amount of devices of client
        mAdapter.setData(tempList);
        mRecyclerView.setAdapter(mAdapter);
        mInsertDetailsTxt.setText(KDataUtils.getStringByKey("restricted_to_number_of_devices"));
        // Focus moves to the list so D-pad navigation starts inside the rows.
        mRecyclerView.requestFocus();
    }

    private void initView(View view) {
        mInsertDetailsTxt = view.findViewById(R.id.remove_devices_insert);
        mRecyclerView = view.findViewById(R.id.remove_devices_recycler_view);
        // The title text comes from a different resource package than the other views in this
        // layout.
        mTitleBarTxt = view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
        mMaximumDevicesTxt = view.findViewById(R.id.remove_devices_top_title);
        mTitleBar = view.findViewById(R.id.remove_devices_title_bar);

        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    private void initViewContent() {
        // The title bar is shown only if applyTitleBar was called before the view was created.
        mTitleBar.setVisibility(mApplyTitleBar ? View.VISIBLE : View.GONE);
        if (mTitleBarTxt != null) {
            mTitleBarTxt.setText(KDataUtils.getStringByKey("num_of_devices"));
        }

        // The maximum-devices title is shown only when markAsExceededDevices was called before the
        // view was created.
        if (mExceededDevices && mMaximumDevicesTxt != null) {
            mMaximumDevicesTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    private void showProgress(boolean show) {
        // A hide request before any dialog was ever shown is a no-op.
        if (!show && mProgressDialog == null) {
            return;
        }

        if (show) {
            // Each show dismisses any previous dialog before creating a new one and overwriting
            // the reference.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new LoginProgressDialog();
            mProgressDialog.setOpaqueBackground(true, android.R.color.black);
            mProgressDialog.show(getChildFragmentManager(), "");
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The view model consumes back while a delete confirmation is open, closing it through
        // deleteSelected; only when nothing is open does back fall through to the host.
        if (getViewModel().onBackPressed()) {
            return true;
        }
        // When the screen was reached because the device limit was exceeded, leaving it clears the
        // local session details before the host handles back.
        if (mExceededDevices) {
            KalturaSessionManager.getInstance().resetLocalSessionDetails();
        }
        return false;
    }

    private void showErrorDialog() {
        AbsUpdatedErrorDialogFragment errorDialogFragment;

        // The popup depends on how the screen was opened: a login failure when isFromLogin is
        // true, otherwise a general settings error with number 535.
        if (isFromLogin) {
            //Login procedure
            errorDialogFragment = new KErrorDialogFactory
                    .Builder()
                    .setErrorType(ErrorType.LOGIN_FAILURE)
                    .setErrorUpdatedPopUp(KErrorsManager.getInstance().getLoginFailure())
                    .buildUpdated();
        } else {
            //Remove devices procedure
            errorDialogFragment = new KErrorDialogFactory
                    .Builder()
                    .setErrorNumber(CTVErrorNumber.ERROR_535)
                    .setErrorType(ErrorType.GENERAL_SETTINGS_ERROR)
                    .setErrorUpdatedPopUp(KErrorsManager.getInstance().getGeneralUncompleted())
                    .buildUpdated();
        }

        // The fragment receives the dialog callbacks, which reload the list after the dialog
        // closes.
        errorDialogFragment.setListener(this);

        // The dialog is added to the activity's fragment manager, and commitAllowingStateLoss lets
        // the commit go through even after the activity state has been saved.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(errorDialogFragment, AbsUpdatedErrorDialogFragment.TAG)
                .commitAllowingStateLoss();
    }

    public void applyTitleBar() {
        mApplyTitleBar = true;
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        // Whichever button is pressed, the list is reset from the devices cached in the session
        // manager; this also sends progress false.
        getViewModel().setDevicesToFragment(KalturaSessionManager.getInstance().getDevices());
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber) {
        // A cancelled dialog restores the list the same way as a button press.
        getViewModel().setDevicesToFragment(KalturaSessionManager.getInstance().getDevices());
    }

    @Override
    public OTPActivityViewModel.LayoutScreenType getLayoutType() {
        return OTPActivityViewModel.LayoutScreenType.FragmentContentFullScreen;
    }
}
