/*
 * Model subclass whose only method, getChannelsData, has an empty body.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.past_week;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KPastWeekModel extends LLBaseModel {

    public void getChannelsData(){
    }
}
