/*
 * View model for the hearing screens, holding a live list of media assets. Its lifecycle hooks
 * only pass through to LLBaseViewModel, and its response and bus callbacks take no action. No
 * response or event therefore changes its state.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.util.ArrayList;

public class KHearingViewModel extends LLBaseViewModel<KHearingModel> implements ICTVResponse, EventObserver {

    /**
     * Starts with no value, so observers see null until something posts a list.
     */
    protected MutableLiveData<ArrayList<KalturaMediaAsset>> mVerifiedEntitledList = new MutableLiveData<>();

    public KHearingViewModel(Application application) {
        super(application);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();

    }

    @Override
    public void onSuccess(CTVResponse ctvResponse) {

    }

    @Override
    public void onError (CTVResponseType ctvResponseType, Throwable throwable){

    }

    @Override
    public void onEvent(EventType event, Object data) {
        // The switch has no cases, so every event type is ignored.
        switch (event) { }
    }

}
