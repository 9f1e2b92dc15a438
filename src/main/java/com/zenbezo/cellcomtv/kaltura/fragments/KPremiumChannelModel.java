/*
 * Model with no members of its own, declared as the model type of KPremiumChannelViewModel.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KPremiumChannelModel extends LLBaseModel {
}
