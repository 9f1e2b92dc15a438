/*
 * Holds a search-result entry that implements KalturaDisplayItem but keeps only its own mutable
 * flags, title and count. Every ID, poster and people accessor returns null, so isFake and
 * getTitle are the only overrides that give callers data, read straight from mIsFake and mTitle.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem

class KalturaSearchItem : KalturaDisplayItem {
    var mIsFake = false
    var mTitle: String? = null
    var mCount = 0
    /**
     * Starts as NOT_FAKE and is kept apart from mIsFake, so setting one never updates the other.
     */
    var mFakeStatus: StatusFakeSearch = StatusFakeSearch.NOT_FAKE
    var mPersonStatus: StatusPersonVOD? = null

    override fun getItemID(): String? {
        return null
    }

    override fun getDisplayTitle(): String? {
        return null
    }

    override fun getSearchTitle(): List<KalturaMediaMetaData?>? {
        return null
    }

    override fun isFake(): Boolean {
        return mIsFake
    }

    override fun getTitle(): String? {
        return mTitle
    }

    override fun getPosterUrl(imageType: String?): String? {
        return null
    }

    override fun getBigPosterUrl(): String? {
        return null
    }

    override fun getWidePosterUrl(): String? {
        return null
    }

    override fun getDirectorsList(): List<KalturaMediaMetaData?>? {
        return null
    }

    override fun getActors(): List<KalturaMediaMetaData?>? {
        return null
    }
}
