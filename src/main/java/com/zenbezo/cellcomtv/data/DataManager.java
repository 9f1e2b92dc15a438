package com.zenbezo.cellcomtv.data;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide holder for deep-link and screen-saver flags, and the listener for connection
 * checks.
 */
public class DataManager implements ICTVResponse {

    /**
     * This class implements the singleton pattern using
     * static inner class.
     */
    private static class LazyHolder {
        private static DataManager INSTANCE = new DataManager();
    }

    private CheckConnectionCallback mCheckConnectionCallback;

    /**
     * Neither field is read or written in this class.
     */
    private Set<String> mCategoryListRequestsInProgress = new HashSet<>();
    private AtomicBoolean mVoiceSearchDeepLinkInProgress = new AtomicBoolean();

    private boolean mSearchDeepLink;

    private boolean mSwitchSubscriptionDeepLink;

    private boolean mScreenSaverOn;

    private DataManager() {
    }

    public static DataManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public boolean isVoiceSearchDeepLinkInProgress() {
        return mVoiceSearchDeepLinkInProgress.get();
    }

    public boolean isSearchDeepLink() {
        return mSearchDeepLink;
    }

    public void setSearchDeepLink(boolean searchDeepLinkState) {
        mSearchDeepLink = searchDeepLinkState;
    }

    public boolean isSwitchSubscriptionDeepLink() {
        return mSwitchSubscriptionDeepLink;
    }

    public void setSwitchSubscriptionDeepLink(boolean switchSubscriptionDeepLink) {
        mSwitchSubscriptionDeepLink = switchSubscriptionDeepLink;
    }

    public boolean isScreenSaverOn() {
        return mScreenSaverOn;
    }

    public void setScreenSaverOn(boolean screenSaverOn) {
        mScreenSaverOn = screenSaverOn;
    }

    @Override
    public void onSuccess(CTVResponse result) {
        switch (result.getResponseType()) {
            case CHECK_CONNECTION:
                // The callback is reported once and then cleared; a response that arrives after
                // another has been handled is ignored.
                if (mCheckConnectionCallback != null) {
                    mCheckConnectionCallback.onCheckConnectionComplete(true);
                    mCheckConnectionCallback = null;
                }
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        switch (responseType) {
            case CHECK_CONNECTION:
                if (mCheckConnectionCallback != null) {
                    mCheckConnectionCallback.onCheckConnectionComplete(false);
                    mCheckConnectionCallback = null;
                }
                break;
        }
    }

    public void checkForInternetConnection(CheckConnectionCallback checkConnectionCallback) {
        // Only one callback is kept: a second call before the first completes replaces it, and the
        // earlier caller is never notified.
        mCheckConnectionCallback = checkConnectionCallback;

        CTVCheckConnectionController controller = new CTVCheckConnectionController();
        controller.setListener(this);
        controller.start();
    }

    public interface CheckConnectionCallback {
        void onCheckConnectionComplete(boolean result);
    }
}
