/*
 * Holds no state; it is the model type for KRemoveDevicesViewModel.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.remove_devices;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KRemoveDevicesModel extends LLBaseModel {

    public KRemoveDevicesModel() {

    }

}
