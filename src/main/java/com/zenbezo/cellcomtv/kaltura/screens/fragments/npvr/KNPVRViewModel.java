/*
 * View model typed on KNPVRModel that only passes construction and onViewBind through to
 * LLBaseViewModel, adding no state or behaviour.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr;

import android.app.Application;

import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;

public class KNPVRViewModel extends LLBaseViewModel<KNPVRModel> {

    public KNPVRViewModel(Application requireActivity) {
        super(requireActivity);
    }

    @Override
    public void onViewBind() {
        super.onViewBind();
    }
}
