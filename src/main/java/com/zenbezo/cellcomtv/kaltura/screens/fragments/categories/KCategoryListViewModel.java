/*
 * Holds the category screen's UI state as LiveData, namely the main layout state, shadow
 * visibility and top-shelf asset, and a view observes these fields. onAssetSelected is the entry
 * point: it records whether the top row is selected and derives the layout state and shadow from
 * it. The view model is registered on the event bus for asset fetch completion only between view
 * resume and pause.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.categories;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

public class KCategoryListViewModel extends LLBaseViewModel<KCategoryListModel> implements EventObserver {

    /**
     * Written by onAssetSelected and read by toggleLayoutState.
     */
    private boolean mFirstRowSelected;
    private MutableLiveData<Boolean> loadRowsMLD = new MutableLiveData<>();
    private MutableLiveData<Boolean> getShadowVisibilityMLD = new MutableLiveData<>();
    private MutableLiveData<KBaseMainActivity.MainLayoutState> toggleMainLayoutStateMLD = new MutableLiveData<>();
    private MutableLiveData<KalturaMediaAsset> setTopShelfAssetMLD = new MutableLiveData<>();

    public KCategoryListViewModel(Application application) {
        super(application);
    }

    MutableLiveData<Boolean> loadRowsMLD() {
        return loadRowsMLD;
    }
    MutableLiveData<Boolean> getShadowVisibilityMLD() {
        return getShadowVisibilityMLD;
    }
    MutableLiveData<KBaseMainActivity.MainLayoutState> toggleMainLayoutStateMLD() {
        return toggleMainLayoutStateMLD;
    }
    MutableLiveData<KalturaMediaAsset> setTopShelfAssetMLD() { return setTopShelfAssetMLD; }

    @Override
    public void onViewBind() {
        super.onViewBind();
    }

    /**
     * Registration here pairs with unregistering on pause, so the bus holds this observer only
     * while the view is resumed.
     */
    @Override
    public void onViewResumed() {
        super.onViewResumed();
        registerEventBus();
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        unregisterEventBus();
    }

    private void registerEventBus() {
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_ASSET_COMPLETE, this);
    }

    private void unregisterEventBus() {
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_ASSET_COMPLETE, this);
    }

    /**
     * The flag is stored before toggleLayoutState reads it. The shadow shows for any row but the
     * first, and a null asset keeps the previous top-shelf asset. setValue must run on the main
     * thread.
     */
    public void onAssetSelected(KalturaMediaAsset mediaAsset, boolean firstRowSelected) {
        mFirstRowSelected = firstRowSelected;
        toggleLayoutState();
        getShadowVisibilityMLD.setValue(!mFirstRowSelected);

        if (mediaAsset != null) {
            setTopShelfAssetMLD.setValue(mediaAsset);
        }
    }

    /**
     * Selecting the first row yields START, and any other row yields FULL.
     */
    public void toggleLayoutState() {
        toggleMainLayoutStateMLD.setValue(mFirstRowSelected ? KBaseMainActivity.MainLayoutState.START : KBaseMainActivity.MainLayoutState.FULL);
    }

    @Override
    public void onEvent(EventType eventType, Object object) {
        switch (eventType) {
            case KALTURA_FETCH_ASSET_COMPLETE:

                break;
        }
    }
}
