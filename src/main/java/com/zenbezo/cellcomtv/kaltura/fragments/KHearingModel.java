/*
 * Empty model that only calls the LLBaseModel constructor and holds no state.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KHearingModel extends LLBaseModel {

    public KHearingModel() {
        super();
    }

}
