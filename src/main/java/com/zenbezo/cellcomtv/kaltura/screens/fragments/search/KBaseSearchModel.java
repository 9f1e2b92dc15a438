/*
 * Forwards search requests to the KSearchManager singleton. It searches a term under the
 * search-results placement key, fetches the personal list with a false flag, and adds a searched
 * asset to that list.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.search;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

public class KBaseSearchModel extends LLBaseModel {

    public void fetchSearchResults(String term) {
        KSearchManager.getInstance().fetchSearchResults(term, KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_SEARCH_RES.getKey());
    }

    public void loadPersonalList() {
        KSearchManager.getInstance().fetchPersonalList(false);
    }

    public void addSearchedAssetToPersonalList(KalturaMediaAsset kAsset) {
        KSearchManager.getInstance().addSearchedAssetToPersonalList(kAsset);
    }
}
