/*
 * Shows search results as cards in a leanback vertical grid and sends clicks on to asset screens,
 * program playback, actor searches or a purchase flow. The parent search fragment fills the grid
 * through loadResults and loadAnotherResult. Column count and card size must be set through the
 * setters before onCreate and onViewCreated read them. A click on a program group leads to a
 * channel purchase check, which either plays the program or fetches subscriptions on a thread.
 * That thread's callback opens a purchase dialog, whose needRefreshChannel callback plays the
 * stored program. Event bus listening runs from onCreate to onDestroy.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.AbsCTVVerticalGridFragment;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.presenters.KalturaCardPresenter;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KPurchaseDailyPackageDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.upgraded_search.SearchUpgratedFragment;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.presenters.CustomVerticalGridPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaGroupMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSearchItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.StatusFakeSearch;
import com.zenbezo.cellcomtvsdk.kaltura.threads.FetchSubscriptionListThread;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KParentalControlUtils;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;

public class KSearchResultFragment extends AbsCTVVerticalGridFragment implements OnItemViewClickedListener, EventObserver, FetchSubscriptionListThread.SubscriptionListCallback, ICTVResponse, KPurchaseDailyPackageDialogFragment.PurchasePackageDialogInterface {

/**
 * Column count used by onCreate when numOfColums was never set to a positive value.
 */
private static final int MIN_ITEMS = 3;
public static final String TAG = "KSearchResultFragment";
public static final String TAG_ACTOR = "KSearchActorResultFragment";
/**
 * Argument key; newInstance stores an empty string under it and getLastSearchedTerm reads it back.
 */
private static final String ARGS_KEY_LAST_SEARCHED_TERM = "last_searched_term";
private CustomVerticalGridPresenter mGridPresenter;

private KalturaMediaAsset mKalturaMediaPackageInfo;
private KalturaSubscriptionObject mKalturaMediaLongSubccriptionInfo;
private KalturaSubscriptionObject mKalturaMediaShortSubccriptionInfo;
private ArrayList<KalturaDisplayItem> mSearchResults;
/**
 * -1 means unset. onCreate uses it only when positive, but loadAnotherResult divides by this field
 * directly, not by mNumberOfColumns.
 */
private int numOfColums = -1;
/**
 * -1 means the dimension resources decide the size; any value above -1, even 0, overrides them in
 * onViewCreated and changes the presenter chosen in setupFragment.
 */
private int mCardWidth = -1;
private int mCardHeight = -1;
/**
 * Program held between the purchase check and the later dialog callbacks, which use it for the
 * parental check and for playback after purchase.
 */
private KalturaMediaAsset mProgramToPlay;

/**
 * Starts with an empty last searched term, so the argument is never missing when read.
 */
public static KSearchResultFragment newInstance() {
    KSearchResultFragment result = new KSearchResultFragment();
    Bundle args = new Bundle();
    args.putString(ARGS_KEY_LAST_SEARCHED_TERM, "");
    result.setArguments(args);
    return result;
}

@Override
public void onResume() {
    super.onResume();
}

public void setNumOfColums(int numOfColums) {
    this.numOfColums = numOfColums;
}

public void setmCardWidth(int mCardWidth) {
    this.mCardWidth = mCardWidth;
}

public void setmCardHeight(int mCardHeight) {
    this.mCardHeight = mCardHeight;
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // For example, setNumOfColums(5) before onCreate gives 5 columns; left at -1 or set to 0, the
    // grid gets MIN_ITEMS, 3.
    if(numOfColums > 0) {
        setNumberOfColumns(numOfColums);
    }else {
        setNumberOfColumns(MIN_ITEMS);
    }
    // Must follow setNumberOfColumns, because setupFragment copies mNumberOfColumns into the new
    // grid presenter.
    setupFragment();
    setOnItemViewClickedListener(this);
    setOnItemViewSelectedListener(this);

    // Paired with unregisterEventBus in onDestroy, so events reach this fragment for its whole
    // created lifetime, even while its view is gone.
    registerEventBus();
}

@Override
public void onDestroy() {
    super.onDestroy();
    unregisterEventBus();
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Resource sizes are the defaults; width and height are overridden independently, and either
    // override alone turns on specific dimensions.
    int cardWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.search_result_image_width);
    int cardHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.search_result_image_height);

    KalturaCardPresenter kalturaCardPresenter = new KalturaCardPresenter();
    
    if (mCardWidth > -1) {
        kalturaCardPresenter.setNeedSpecificDimension(true);
        cardWidth = mCardWidth;
    }
    
    if (mCardHeight > -1) {
        kalturaCardPresenter.setNeedSpecificDimension(true);
        cardHeight = mCardHeight;
    }
    
    kalturaCardPresenter.setImageType("4x3");
    kalturaCardPresenter.setCardWidth(cardWidth);
    kalturaCardPresenter.setCardHeight(cardHeight);

    // A new adapter is built each time the view is created, so earlier results are dropped.
    // loadResults and loadAnotherResult use mAdapter without null checks and must run after this.
    mAdapter = new ArrayObjectAdapter(kalturaCardPresenter);
    
    setAdapter(mAdapter);
}

private void setupFragment() {
    // Decided at onCreate time, so card sizes set afterwards change the cards but not the
    // presenter picked here.
    if (mCardHeight > -1 || mCardWidth > -1) {
        mGridPresenter = new CustomVerticalGridPresenter(1, 2);
    } else {
        mGridPresenter = new CustomVerticalGridPresenter(1, 1);
    }

    mGridPresenter.setNumberOfColumns(mNumberOfColumns);
    setGridPresenter(mGridPresenter);
}

/**
 * Replaces the grid contents. Null or empty input returns before clearing, so the previous results
 * stay on screen.
 */
public void loadResults(ArrayList<KalturaDisplayItem> keywordSearchResults) {
    if (keywordSearchResults == null || keywordSearchResults.isEmpty()) {
        return;
    }

    mSearchResults = keywordSearchResults;
    mAdapter.clear();

    for (KalturaDisplayItem item : mSearchResults) {

        if (item instanceof KalturaMediaAsset) {
            // Programs without an EPG id are not shown
            KalturaMediaAsset mediaAsset = (KalturaMediaAsset) item;
            if (mediaAsset.getMediaType() == KMediaType.PROGRAM && TextUtils.isEmpty(mediaAsset.getEpgId())) {
                continue;
            }
        }
        mAdapter.add(item);
    }

    // Counts only the items kept after the EPG filter, not the input size.
    int numOfItems = mAdapter.unmodifiableList().size();

    // Pad the first row with fake items up to the number of columns
    if (numOfItems < mNumberOfColumns) {
        // With 3 columns and one kept item, i runs from 1 to 2 and adds two fake assets.
        // onItemClicked ignores them because isFake is true; with 3 or more items nothing is
        // added.
        for (int i = numOfItems; i < mNumberOfColumns; i++) {
            KalturaMediaAsset fakeEntity = new KalturaMediaAsset();
            fakeEntity.setFake(true);
            mAdapter.add(fakeEntity);
        }
    }
}

/**
 * Appends an actors section below the current grid. It pads the last row with hidden items, adds a
 * title row, then inserts the actor items. Null or empty input adds nothing.
 */
public void loadAnotherResult(ArrayList<KalturaDisplayItem> keywordSearchResults) {
    if (keywordSearchResults == null || keywordSearchResults.isEmpty()) {
        return;
    }
    
    if (mAdapter != null && mAdapter.size() > 0) {
        boolean isFullRow = false;
        KalturaSearchItem emptySearchItem = new KalturaSearchItem();
        emptySearchItem.setMIsFake(true);
        // One hidden instance is created and added repeatedly, as often as the padding needs.
        emptySearchItem.setMFakeStatus(StatusFakeSearch.FAKE_AND_GONE);

        int position = 0;
        
        int totalItems = mAdapter.size();
        
        // Fill the last row with hidden items until it is complete
        while (!isFullRow) {
            // The loop ends only through the break once the count divides evenly by numOfColums.
            // For example, with 3 columns and 7 items: 7/3 and 8/3 are not whole, so two hidden
            // items are added, and 9/3 stops it.
            float numberPerRow = (float) (totalItems + position) / numOfColums;
            if (numberPerRow == Math.round(numberPerRow)) {
                break;
            } else {
                position++;
                mAdapter.add(emptySearchItem);
            }
        }
    }

    // The titled item starts the new row and carries the actors title text from KDataUtils.
    KalturaSearchItem firstItem = new KalturaSearchItem();
    firstItem.setMIsFake(true);
    firstItem.setMTitle(KDataUtils.getStringByKey("search_actors_title"));
    firstItem.setMFakeStatus(StatusFakeSearch.FAKE_AND_SHOW_TITLE);
    mAdapter.add(firstItem);

    // numOfColums fillers follow the title so that the insertion below lands after a complete
    // title row.
    for (int i = 0 ; i < numOfColums; i++) {
        KalturaSearchItem fillerItem = new KalturaSearchItem();
        fillerItem.setMIsFake(true);
        fillerItem.setMFakeStatus(StatusFakeSearch.FAKE_AND_NOT_SHOW_TITLE);
        mAdapter.add(fillerItem);
    }

    // Inserting before the last filler keeps the title row full. With 3 columns the order becomes
    // title, filler, filler, results…, filler, so the results start on a fresh row.
    mAdapter.addAll(mAdapter.size() - 1, keywordSearchResults);
}

/**
 * Does nothing until onCreate has built the grid presenter.
 */
public void setGridViewParams(boolean isHorizontal) {
    if(mGridPresenter != null) {
        mGridPresenter.setGridViewParams(isHorizontal);
    }
}

private String getLastSearchedTerm() {
    return getArguments().getString(ARGS_KEY_LAST_SEARCHED_TERM);
}

/**
 * Nothing runs once the fragment is detached. Group assets are handled before the connectivity
 * check, and the later type checks are independent ifs rather than else branches.
 */
@Override
public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    if(!isAdded()) {
        return;
    }

    if (item instanceof KalturaGroupMediaAsset) {
        KalturaGroupMediaAsset groupMediaAsset = (KalturaGroupMediaAsset) item;

        // Several programs open a picker dialog, exactly one goes straight to the purchase check,
        // and a null or empty list does nothing.
        if(groupMediaAsset.getProgramList() != null && groupMediaAsset.getProgramList().size() > 1) {
            openProgramGroupDialog(groupMediaAsset);
        }else if(groupMediaAsset.getProgramList() != null && groupMediaAsset.getProgramList().size() == 1) {
            KalturaMediaAsset programToShow = groupMediaAsset.getProgramList().get(0);
            Fragment fragment = getParentFragment();
            if (fragment instanceof KBaseSearchFragment) {
                ((KBaseSearchFragment) fragment).getViewModel().addSearchTermToLastSearched(programToShow);
            } else if (fragment instanceof SearchUpgratedFragment) {
                ((SearchUpgratedFragment)fragment).getViewModel().addSearchTermToLastSearched(programToShow);
            }
            checkIfChannelPurchasedAndPlayProgram(programToShow);
        }

        return;
    }

    // When offline, only a KAbsBaseActivity host stops the click and shows its connection
    // handling; any other host lets the click go on.
    if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
        if (getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
            return;
        }
    }

    if (item instanceof KalturaMediaAsset) {
        KalturaMediaAsset mediaAsset = (KalturaMediaAsset) item;

        // Padding entries from loadResults are fake assets and must not open anything.
        if (mediaAsset.isFake()) {
            return;
        }
        
        if (mediaAsset.isVOD()) {
            // Only VOD assets set the playout area and category before the asset screen opens.
            KEPAManager.getInstance().setPlayoutAreaAndCategory("searchPT", null);
        }

        Fragment fragment = getParentFragment();

        if (fragment instanceof KBaseSearchFragment) {
            KBaseSearchFragment baseSearchFragment = (KBaseSearchFragment) fragment;
            baseSearchFragment.getViewModel().addSearchTermToLastSearched(mediaAsset);
            // TVOD assets open the cinema screen; all others open the VOD asset screen.
            if (mediaAsset.isTvod()) {
                baseSearchFragment.startCinemaAssetFragment(mediaAsset);
            } else {
                baseSearchFragment.startVodAssetFragment(mediaAsset);
            }
        } else if (fragment instanceof SearchUpgratedFragment) {
            SearchUpgratedFragment searchUpgratedFragment = (SearchUpgratedFragment) fragment;
            searchUpgratedFragment.getViewModel().addSearchTermToLastSearched(mediaAsset);
            if (mediaAsset.isTvod()) {
                searchUpgratedFragment.startCinemaAssetFragment(mediaAsset);
            } else {
                searchUpgratedFragment.startVodAssetFragment(mediaAsset);
            }
        }
    }

    // Actor entries from loadAnotherResult are KalturaSearchItem; only the upgraded search parent
    // can search that person's movies.
    if (item instanceof KalturaSearchItem && getParentFragment() instanceof SearchUpgratedFragment) {
        ((SearchUpgratedFragment) getParentFragment()).getViewModel().searchPersonMovie((KalturaSearchItem) item);
    }
}

/**
 * Logged-out users go to OTP. A fully blocked user sees the debt screen. A channel missing from
 * KChannelsManager ends the flow silently. A purchased channel plays when the host is
 * KMainActivity. Otherwise the program is stored and a subscription fetch starts for the channel's
 * media file id.
 */
private void checkIfChannelPurchasedAndPlayProgram(KalturaMediaAsset programToShow) {
    if(KalturaSessionManager.getInstance().isLoggedIn()) {
        if(KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock() && getActivity() != null && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity)getActivity()).showUserInDebt();
            return;
        }

        KalturaMediaAsset channel = KChannelsManager.getInstance().getChannel(String.valueOf(programToShow.getLinearAssetId()));
        if(channel == null) {
            return;
        }

        boolean isPurchased = channel.isPurchased();

        if(isPurchased) {
            if(getActivity() instanceof KMainActivity) {
                ((KMainActivity) getActivity()).startPlayProgram(programToShow, true, KSearchManager.getInstance().mSource);
            }
        }else {
            mProgramToPlay = programToShow;

            loadSubscriptionInfo(String.valueOf(channel.getMediaFile().getId()));
        }
    } else {
        OTPActivity.Companion.startActivity(getActivity());
    }
}


/**
 * The result travels into the purchase dialog as its parental flag for the stored program.
 */
private boolean checkForParentalControl(KalturaMediaAsset programToShow) {
    String pRating = programToShow.getParentalRating();
    return KParentalControlUtils.checkParentalControlRating(pRating);
}

/**
 * The thread calls onGetSubscriptionListComplete on this fragment, possibly after the screen is
 * gone, which that method checks with isAdded.
 */
public void loadSubscriptionInfo(String fileId) {
    FetchSubscriptionListThread fetchSubcription = new FetchSubscriptionListThread(fileId);
    fetchSubcription.setCallback(this);
    fetchSubcription.start();
}

@Override
public void onGetSubscriptionListComplete(ArrayList<KalturaSubscriptionObject> subscriptionList, ArrayList<KalturaMediaAsset> packageList) {
    // The purchase dialog is shown only when both the subscription list and the package list are
    // non-empty, and only while this screen is still added (the answer can come after the user left
    // it). In that case the first package is used.
    if(isAdded() && subscriptionList != null && !subscriptionList.isEmpty() && packageList.size() > 0) {
        mKalturaMediaPackageInfo = packageList.get(0);
        // Long and short subscriptions are looked up by the ids on the chosen package and passed
        // to the dialog; onSuccess reuses them later.
        mKalturaMediaLongSubccriptionInfo = KDataManager.getInstance().getSubscriptionById(mKalturaMediaPackageInfo.getLongSubscriptionId());
        mKalturaMediaShortSubccriptionInfo = KDataManager.getInstance().getSubscriptionById(mKalturaMediaPackageInfo.getShortSubscriptionId());
        KPurchaseDailyPackageDialogFragment purchaseDialog = KPurchaseDailyPackageDialogFragment.newInstance(mKalturaMediaPackageInfo, mKalturaMediaLongSubccriptionInfo, mKalturaMediaShortSubccriptionInfo, checkForParentalControl(mProgramToPlay));
        // Registers this fragment so that needRefreshChannel runs when the dialog reports a
        // purchase.
        purchaseDialog.setListener(this);
        // A screen already stopped still gets the dialog; it shows when the screen starts again.
        getFragmentManager().beginTransaction().add(purchaseDialog, KPurchaseDailyPackageDialogFragment.TAG).commitAllowingStateLoss();
    }
}


/**
 * The program the user picks follows the same path as a single-program group: recorded in last
 * searched and passed to the purchase check. A parent of any other type ignores the pick.
 */
private void openProgramGroupDialog(KalturaGroupMediaAsset groupMediaAsset) {
    KSearchResultProgramListDialogFragment fragment = KSearchResultProgramListDialogFragment.newInstance(groupMediaAsset);
    fragment.setListener(new KSearchResultProgramListDialogFragment.KSearchResultProgramListDialogFragmentInterface() {
        @Override
        public void onShowProgramVodInfo(KalturaMediaAsset programToShow) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof KBaseSearchFragment) {
                ((KBaseSearchFragment) fragment).getViewModel().addSearchTermToLastSearched(programToShow);
                checkIfChannelPurchasedAndPlayProgram(programToShow);
            } else if (fragment instanceof SearchUpgratedFragment) {
                ((SearchUpgratedFragment)fragment).getViewModel().addSearchTermToLastSearched(programToShow);
                checkIfChannelPurchasedAndPlayProgram(programToShow);
            }
        }});
    fragment.show(getFragmentManager(), KSearchResultProgramListDialogFragment.TAG);
}

/**
 * Only a KBaseSearchFragment parent is affected. Layout visibility is posted to the main handler,
 * while keyboard focus is set at once on the calling thread.
 */
public void setMainSearchVisibility(boolean visibility) {
    Fragment fragment = getParentFragment();
    if (fragment != null && fragment instanceof KBaseSearchFragment) {

        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ((KBaseSearchFragment) fragment).setLayoutVisibility(visibility);
            }
        });
        ((KBaseSearchFragment) fragment).setGainKeyboardFocus(visibility);
    }
}

/**
 * Both event types are handled in onEvent; registering twice without unregistering is not guarded
 * here.
 */
public void registerEventBus() {
    EventsBus.getInstance().registerEvent(EventType.SEARCH_BACK_FROM_ASSET, this);
    EventsBus.getInstance().registerEvent(EventType.KALTURA_DID_PURCHASE, this);
}

public void unregisterEventBus() {
    EventsBus.getInstance().unregisterEvent(EventType.SEARCH_BACK_FROM_ASSET, this);
    EventsBus.getInstance().unregisterEvent(EventType.KALTURA_DID_PURCHASE, this);
}

/**
 * True before the view exists, because the adapter is null then. Padding and filler items count as
 * content.
 */
public boolean isEmpty() {
    return mAdapter == null || mAdapter.size() == 0;
}

/**
 * Skipped while detached or before the adapter exists.
 */
public void clearResults() {
    if(isAdded() && mAdapter != null) {
        mAdapter.clear();
    }
}

@Override
public void onEvent(EventType eventType, Object data) {
    switch (eventType) {
        case SEARCH_BACK_FROM_ASSET:
            // The posted runnable below runs after the visibility change has been posted, so focus
            // returns to the grid and keyboard after the layout is shown again.
            setMainSearchVisibility(true);

            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().requestFocus();
                    }
                    Fragment fragment = getParentFragment();
                    if (fragment != null && fragment instanceof KBaseSearchFragment) {
                        ((KBaseSearchFragment) fragment).setKeyboardFocusable(true);
                    }
                }
            });
            break;
        case KALTURA_DID_PURCHASE:
            // Every grid asset with the same non-null id is replaced by the purchased asset. The
            // change notice covers the entry and the one before it.
            if(data instanceof KalturaMediaAsset) {
                KalturaMediaAsset asset = (KalturaMediaAsset) data;

                for (int i = 0; i < mAdapter.size(); i++) {
                    if(mAdapter.get(i) instanceof KalturaMediaAsset && ((KalturaMediaAsset)mAdapter.get(i)).getId() != null && ((KalturaMediaAsset)mAdapter.get(i)).getId().equals(asset.getId())) {
                        mAdapter.replace(i, asset);
                        mAdapter.notifyArrayItemRangeChanged(i - 1, 2);
                    }
                }
            }
            break;
    }
}

@Override
public void onSuccess(CTVResponse ctvResponse) {
    switch (ctvResponse.getResponseType()){
        // The first media asset in the result becomes the package, and the dialog reuses the
        // subscription info stored by the earlier callback. The listener is set after show.
        case KALTURA_ASSET_ACTION_LIST:
            CTVLogUtils.e(TAG,"onSuccess: " + ctvResponse.getResponse());
            AssetActionListResponse assetActionListResponse = (AssetActionListResponse) ctvResponse.getResponse();
            mKalturaMediaPackageInfo = ((AssetActionListResult) assetActionListResponse.getResult()).getMediaAssetList().get(0);
            KPurchaseDailyPackageDialogFragment purchaseDialog = KPurchaseDailyPackageDialogFragment.newInstance(mKalturaMediaPackageInfo, mKalturaMediaLongSubccriptionInfo, mKalturaMediaShortSubccriptionInfo, checkForParentalControl(mProgramToPlay));
            purchaseDialog.show(getFragmentManager(), KPurchaseDailyPackageDialogFragment.TAG);
            purchaseDialog.setListener(this);
            break;
    }
}

@Override
public void onError(CTVResponseType ctvResponseType, Throwable throwable) {
    // Asset action list errors are only logged; no dialog is shown.
    switch (ctvResponseType){
        case KALTURA_ASSET_ACTION_LIST:
            CTVLogUtils.e(TAG, "onError: " + throwable.getMessage());
            break;
    }
}

/**
 * Parental check requests from the purchase dialog are not acted on here.
 */
@Override
public void needCheckParental() {

}

@Override
public void needRefreshChannel(boolean needRefresh) {
    // After a purchase, packages and channels refresh, the open purchase dialog found by its tag
    // is closed, and the stored program plays when the host is KMainActivity. False does nothing.
    if (needRefresh) {
        KDataManager.getInstance().getAssetListPackage();

        KChannelsManager.getInstance().refreshChannel();

        KPurchaseDailyPackageDialogFragment dialog = (KPurchaseDailyPackageDialogFragment) getFragmentManager().findFragmentByTag(KPurchaseDailyPackageDialogFragment.TAG);
        if(dialog != null) {
            dialog.dismissLoadingDialog();
            dialog.dismiss();
        }

        if(getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).startPlayProgram(mProgramToPlay, true, KSearchManager.getInstance().mSource);
        }
    }
}
}
