/*
 * Shows a language picker with Hebrew and Russian rows and a back button. Choosing a row logs an
 * analytics event, stores the language code in KDataManager and notifies an optional callback.
 * While the fragment is resumed it listens on the shared EventsBus; a successful user-data fetch
 * resets and refetches program data, then leaves the screen through the activity's back handling.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * The layout comes from getLayoutID; this class handles its own clicks and bus events through the
 * two interfaces it implements.
 */
public class KInfoBarLanguageSelectFragment extends LLBaseFragment<KHearingViewModel> implements EventObserver, View.OnClickListener {


    private static final String TAG = "KInfoBarLanguageSelectFragment";

    private Context mContext;

    private CTVTextView mHebText;
    private LinearLayout mHebView;

    private LoginProgressDialog mProgressDialog;
    private kInfoBarLanguageSelector callback;

    private int resource = R.style.FullscreenBlack;
    private boolean isSingleDelete = false;

    private LinearLayout mRuView;
    private CTVTextView mRuText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looks up the views and sets their listeners each time a view is created.
        initViews(view);
    }

    protected void initViews(View view) {
        mProgressDialog = new LoginProgressDialog();
        mProgressDialog.setCancelable(false);
        CTVTextView backButton = view.findViewById(R.id.back);
        mHebText = view.findViewById(R.id.info_bar_language_heb);
        mHebView = view.findViewById(R.id.info_bar_language_heb_view);
        mRuView = view.findViewById(R.id.info_bar_language_ru_view);
        mRuText = view.findViewById(R.id.info_bar_language_ru);

        // All three views share this fragment as listener, and onClick tells them apart by view
        // id.
        backButton.setOnClickListener(this);
        mHebView.setOnClickListener(this);
        mRuView.setOnClickListener(this);


        // Key navigation starts on the Hebrew option.
        mHebView.requestFocus();

    }


    private void onBackPressed() {
        // Relies on the host activity's back handling, so the fragment must still be attached to
        // an activity.
        getActivity().onBackPressed();
    }


    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * The callback is optional; when it is null, a selection is only stored in KDataManager.
     */
    public void setCallback(kInfoBarLanguageSelector callback) {
        this.callback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();

        FireBaseAnalyticsManager.getInstance().setScreenView(
                KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_BAR_LANGUAGE);

        // Registration here is paired with unregistration in onPause, so events arrive only while
        // the screen is in the foreground.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);

        EventsBus.getInstance().registerEvent(EventType.KALTURA_STOP_PROGRESS_DIALOG, this);

    }


    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_STOP_PROGRESS_DIALOG, this);
    }

    @Override
    public void onEvent(EventType type, Object object) {
        CTVLogUtils.d(TAG, "onEvent: " + type);
        switch (type) {

            // Acts only when the payload is Boolean true; false, null or any other type is
            // ignored.
            case KALTURA_FETCH_USER_DATA_COMPLETE: {
                if (object instanceof Boolean) {
                    if (((Boolean) object)) {
                        // Old program data is cleared before the fetch thread restarts, so the new
                        // fetch starts from empty program data.
                        KDataManager.getInstance().resetAllPrograms();
                        KDataManager.getInstance().startFetchProgramThread();
                        onBackPressed();

                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back: {

                onBackPressed();
                break;
            }


            case R.id.info_bar_language_heb_view: {
                FireBaseAnalyticsManager.getInstance().setSettingChangeLanguageEvent(
                        KalturaConstants.FireBaseKeyAction.KEY_ACTION_CHANGE_LANG_PC_HEB);
                // Each row passes a short language code ("heb" here, "rus" below) that becomes the
                // stored info-bar language.
                setLanguageSelect("heb");
                break;
            }

            case R.id.info_bar_language_ru_view: {
                FireBaseAnalyticsManager.getInstance().setSettingChangeLanguageEvent(
                        KalturaConstants.FireBaseKeyAction.KEY_ACTION_CHANGE_LANG_PC_RUSSIAN);
                setLanguageSelect("rus");
                break;
            }

        }
    }

    /**
     * Stores the code, then notifies the callback; the screen stays open and stays on screen after
     * a selection.
     */
    private void setLanguageSelect(String language) {

        KDataManager.getInstance().setInfoBarLanguage(language);
        if (callback != null) {
            callback.onInfoBarLanguageChanged();
        }

    }

    @Override
    protected int getLayoutID() {
        // This layout must contain the back, Hebrew and Russian ids that initViews looks up.
        return R.layout.k_fragment_info_bar_select;
    }

    /**
     * Implemented by whoever must react once the info-bar language has been stored.
     */
    public interface kInfoBarLanguageSelector {
        void onInfoBarLanguageChanged();
    }


}
