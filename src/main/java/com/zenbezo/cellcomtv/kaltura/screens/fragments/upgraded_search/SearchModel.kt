/*
 * Hands search-screen requests to the shared KSearchManager singleton; every method returns
 * nothing, so results reach callers through that manager, not through this model.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.upgraded_search

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory

class SearchModel : LLBaseModel() {

    fun loadPersonalList() {
        KSearchManager.getInstance().fetchPersonalList(false)
    }

    fun addSearchedAssetToPersonalList(result: KalturaDisplayItem?) {
        KSearchManager.getInstance().addSearchedAssetToPersonalList(result)
    }

    fun fetchSearchResults(term: String?) {
        fetchSearchResults(term, KalturaSQLFactory.FilterType.ALL)
    }

    /**
     * Every "/" is removed from the term before the search, so "a/b" is sent as "ab"; a null term
     * is passed on as null. Results are tagged with the search-results placement key.
     */
    fun fetchSearchResults(term: String?, filter: KalturaSQLFactory.FilterType) {
        KSearchManager.getInstance().fetchSearchResults(
            term?.replace("/", ""),
            KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_SEARCH_RES.key,
            filter
        )
    }

}
