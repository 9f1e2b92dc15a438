/*
 * Empty home-screen model type that adds nothing to LLBaseModel.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.home;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KBaseHomeModel extends LLBaseModel {

}
