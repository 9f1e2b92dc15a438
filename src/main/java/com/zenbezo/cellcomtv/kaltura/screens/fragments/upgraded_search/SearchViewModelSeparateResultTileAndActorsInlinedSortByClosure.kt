/*
 * Comparator that orders search items by their mCount, smallest first.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.upgraded_search

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSearchItem

import java.util.Comparator

class SearchViewModelSeparateResultTileAndActorsInlinedSortByClosure<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int  {
        // Both arguments are cast to KalturaSearchItem, so any other element type throws
        // ClassCastException.
        return compareValues((first as KalturaSearchItem).mCount, (second as KalturaSearchItem).mCount)
    }
}
