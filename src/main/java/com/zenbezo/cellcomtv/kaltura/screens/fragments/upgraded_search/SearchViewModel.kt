/*
 * Drives a search screen: keyboard and voice input build a term, and the term is either filtered
 * against cached results or sent to the model as a fetch. Fetched results come back asynchronously
 * through the events bus in onEvent. There they are cached and then published either as actor-mode
 * results, as most-popular results, or split by separateResultTileAndActors into matching titles
 * and a people list. The flags mHasSelectedPerson, mIsMostPopular and fromTopSearchField decide
 * which branch a result takes. Listeners are registered in init and onViewResumed and removed in
 * onViewPaused, so results arriving while paused are not handled here.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.upgraded_search

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zenbezo.cellcomtv.views.CTVKeyboardSearchView
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver
import com.zenbezo.cellcomtvsdk.event_bus.EventType
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaGroupMediaAsset
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSearchItem
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.StatusPersonVOD
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory
import com.zenbezo.cellcomtvsdk.models.KChosenSearchResultsAsset
import java.util.Locale

/**
 * Acts as the keyboard's callback target, so typed, deleted, cleared and spoken input all enter
 * through the overrides below and end in searchTermCheck.
 */
class SearchViewModel(application: Application) : LLBaseViewModel<SearchModel>(application), CTVKeyboardSearchView.KeyboardCallbacks, EventObserver {

    /**
     * Set true before every fetch and before local filtering, and reset to false after a fetched
     * result is handled; separateResultTileAndActors only builds the people list while it is true.
     */
    var fromTopSearchField = false
    /**
     * Records whether the most recent searchTerm call came from voice input.
     */
    var fromSpeach = false
    var searchTermInput = MutableLiveData<String?>()
    var personalList = MutableLiveData<ArrayList<KChosenSearchResultsAsset?>>()
    var searchResult = MutableLiveData<ArrayList<KalturaDisplayItem?>?>()
    var searchResultActorName = MutableLiveData<ArrayList<KalturaDisplayItem?>?>()
    var searchResultPerson = MutableLiveData<ArrayList<KalturaSearchItem?>?>()
    /**
     * Holds the text typed so far; separateResultTileAndActors matches against this text, not
     * against the term passed to searchTermCheck.
     */
    var searchTermInputBuider = StringBuilder()
    var mInputUpdated = MutableLiveData<Boolean?>()
    var mLoading = MutableLiveData<Boolean?>()
    var autoCompleteList = MutableLiveData<ArrayList<KChosenSearchResultsAsset?>?>()

    //region Parameters
    var searchActorName: String? = null
    /**
     * With a one-letter term nothing is searched, unless a person is selected.
     */
    val autoCompleteMinLetters = 2
    /**
     * Remembers the filter that was active when searchPersonMovie switched to ALL.
     */
    var mTypeSelectedBeforeMooveToActorSearch = KalturaSQLFactory.FilterType.ALL
    var mTypeFilterSelected = MutableLiveData(KalturaSQLFactory.FilterType.ALL)
    /**
     * Consumed once: the next SEARCH_PERSONAL_LIST_LOADED event publishes the list only while this
     * is true.
     */
    var mLoadPersonnalListUpdateUi = false
    /**
     * Holds the last fetched results received while the filter was ALL; searchTermCheck filters
     * small sets of these locally instead of fetching again.
     */
    var lastAllSearchAssetResult = ArrayList<KalturaDisplayItem?>()
    /**
     * Holds the same kind of cache as the field above, but for results fetched in actor mode.
     */
    var lastAllSearchPersonAssetResult = ArrayList<KalturaDisplayItem?>()
    var mHasSelectedPerson = false
    var mPersonSelected: KalturaDisplayItem? = null
    /**
     * Marks the next fetched result as the most-popular list; it is cleared once that result is
     * handled or when an ordinary search starts.
     */
    var mIsMostPopular = false
    var mostPopularResult = ArrayList<KalturaDisplayItem?>()

    /**
     * Listeners are registered before the most-popular fetch starts, so that fetch's
     * SEARCH_RESULT_LOADED event can reach onEvent.
     */
    init {
        initListeners()
        searchMostPopularItems()
    }

    override fun onViewResumed() {
        initListeners()
        super.onViewResumed()
    }

    /**
     * Cancels any pending search and clears the spinner before unregistering, so no result is left
     * half-handled while paused.
     */
    override fun onViewPaused() {
        super.onViewPaused()
        KSearchManager.getInstance().cancelSearch()
        mLoading.value = false
        uninitListeners()
    }

    /**
     * Does nothing when not logged in; otherwise the list arrives later as a
     * SEARCH_PERSONAL_LIST_LOADED event, and the flag decides whether that event updates
     * personalList.
     */
    fun loadPersonalList(needToUpdateUI: Boolean = false) {
        if (KalturaSessionManager.getInstance().isLoggedIn) {
            getModel().loadPersonalList()
            mLoadPersonnalListUpdateUi = needToUpdateUI
        }
    }

    /**
     * noUpdate lets searchPersonMovie reset the filter without re-running a search; otherwise the
     * current term is checked again with needToUpdate false, so a small cache may be filtered
     * locally.
     */
    fun setTypeFilter(filter: KalturaSQLFactory.FilterType, noUpdate: Boolean = false) {
        mTypeFilterSelected.value = filter
        if (!noUpdate) {
            searchTermInput.value?.let { searchTermCheck(it, false, false) }
        }
    }

    fun addSearchTermToLastSearched(result: KalturaDisplayItem?) {
        getModel().addSearchedAssetToPersonalList(result)
    }

    private fun initListeners() {
        EventsBus.getInstance().registerEvent(EventType.SEARCH_PERSONAL_LIST_LOADED, this)
        EventsBus.getInstance().registerEvent(EventType.SEARCH_RESULT_LOADED, this)
    }

    private fun uninitListeners() {
        EventsBus.getInstance().unregisterEvent(EventType.SEARCH_PERSONAL_LIST_LOADED, this)
        EventsBus.getInstance().unregisterEvent(EventType.SEARCH_RESULT_LOADED, this)
    }

    fun addChar(term: String?) {
        searchTermInputBuider.append(term)
        searchTermCheck(searchTermInputBuider.toString(), false)
    }

    /**
     * Clearing the cache and passing needToUpdate true makes every deletion fetch again, once the
     * remaining text is long enough. For example, "ab" becomes "a", which is under
     * autoCompleteMinLetters, so nothing is searched.
     */
    fun deleteOneChar() {
        if (searchTermInputBuider.isNotEmpty()) {
            searchTermInputBuider.deleteCharAt(searchTermInputBuider.length - 1)
            lastAllSearchAssetResult.clear()
            searchTermCheck(searchTermInputBuider.toString(), false, true)
        }
    }

    /**
     * Passes a null term; the flag makes onEvent route the result to searchResult and
     * mostPopularResult.
     */
    fun searchMostPopularItems() {
        mIsMostPopular = true
        searchTerm(null, false, true)
    }

    /**
     * Always publishes the term, then fetches or filters locally. For example, with "bat", filter
     * VOD and 30 cached items with totalCountLastSearch 30, the cache is filtered locally. With a
     * total of 120, or with needToUpdate true, searchTerm is called instead.
     */
    fun searchTermCheck(term: String?, fromSpeech: Boolean, needToUpdate: Boolean = false) {
        searchTermInput.value = term
        if (!mHasSelectedPerson) {
            if (!term.isNullOrEmpty()) {
                mInputUpdated.value = true
            }
        }
        if (!term.isNullOrEmpty() && !TextUtils.isEmpty(term)) {
            var localAssetList: ArrayList<KalturaDisplayItem?> = ArrayList()
            val lastSearchedList: ArrayList<KalturaDisplayItem?>
            // Both names refer to the same cache: the actor-mode one while a person is selected,
            // otherwise the general one.
            if (mHasSelectedPerson) {
                localAssetList = lastAllSearchPersonAssetResult
                lastSearchedList = lastAllSearchPersonAssetResult
            } else {
                localAssetList = lastAllSearchAssetResult
                lastSearchedList = lastAllSearchAssetResult
            }
            if (term.length >= autoCompleteMinLetters || mHasSelectedPerson) {
                val total = KSearchManager.getInstance().totalCountLastSearch
                // Small cached result sets are filtered locally instead of searching again
                if (!needToUpdate && lastSearchedList.isNotEmpty() && (lastSearchedList.size < 50 && total < 50)) {
                    val filteredAssets: ArrayList<KalturaDisplayItem?> = ArrayList()
                    var localResultsfilterAssets: ArrayList<KalturaDisplayItem?> = ArrayList()
                    // Only KalturaMediaAsset entries carry the isTvod and isProgram flags used by
                    // the VOD and TVOD branches.
                    val triplePlayKalturaDisplayItems = ArrayList(localAssetList.filterIsInstance<KalturaMediaAsset>())
                    when (mTypeFilterSelected.value) {
                        KalturaSQLFactory.FilterType.ALL -> {
                            // Here the result list is the cache itself, so the addAll below
                            // appends to the cache, although filteredAssets is still empty in this
                            // branch.
                            localResultsfilterAssets = localAssetList
                        }
                        KalturaSQLFactory.FilterType.VOD -> {
                            filteredAssets.addAll(triplePlayKalturaDisplayItems.filterNot { it.isTvod || it.isProgram })
                        }
                        KalturaSQLFactory.FilterType.TVOD -> {
                            filteredAssets.addAll(triplePlayKalturaDisplayItems.filter { it.isTvod })
                        }
                        KalturaSQLFactory.FilterType.PROGRAM -> {
                            // PROGRAM keeps only grouped assets; any filter not listed leaves the
                            // result empty.
                            localResultsfilterAssets = ArrayList<KalturaDisplayItem?>(localAssetList.filterIsInstance<KalturaGroupMediaAsset>())
                        }
                        else -> {}
                    }
                    localResultsfilterAssets.addAll(filteredAssets)
                    // Set so that the separation step also collects people from the cached items.
                    fromTopSearchField = true
                    if (!mHasSelectedPerson) {
                        separateResultTileAndActors(localResultsfilterAssets)
                    } else {
                        searchResultActorName.value = localResultsfilterAssets
                    }
                } else {
                    searchTerm(term, fromSpeech)
                }
            }
        }
    }

    /**
     * Enters actor mode and saves the current filter. It then switches to ALL without a re-search,
     * and fetches using the person's title as the term; the result goes to searchResultActorName.
     */
    fun searchPersonMovie(personClicked: KalturaSearchItem?) {
        mHasSelectedPerson = true
        mPersonSelected = personClicked
        searchActorName = personClicked?.title
        mTypeFilterSelected.value?.let { mTypeSelectedBeforeMooveToActorSearch = it }
        setTypeFilter(KalturaSQLFactory.FilterType.ALL, true)
        searchTermInput.value = personClicked?.title
        searchTerm(personClicked?.title, false)
    }

    /**
     * Logs a voice or keyboard search event, updates the most-popular flag, shows loading and asks
     * the model to fetch. A null filter is sent as ALL. The result returns through
     * SEARCH_RESULT_LOADED.
     */
    fun searchTerm(term: String?, fromSpeech: Boolean, isFromMostPopular: Boolean = false) {
        if (getApplication<Application>().applicationContext != null) {
            if (fromSpeech) {
                FireBaseAnalyticsManager.getInstance().setSearchEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SEARCH_TOOLS_VOICE.key, term)
            } else {
                FireBaseAnalyticsManager.getInstance().setSearchEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SEARCH_TOOLS_KEYBOARD.key, term)
            }
        }
        // An ordinary search clears a pending most-popular flag, so its result is not taken for
        // the most-popular list.
        if (!isFromMostPopular && mIsMostPopular) {
            mIsMostPopular = false
        } else if (isFromMostPopular) {
            mIsMostPopular = true
        }
        fromSpeach = fromSpeech
        fromTopSearchField = true
        mLoading.value = true
        if (mTypeFilterSelected.value == null) {
            getModel().fetchSearchResults(term, KalturaSQLFactory.FilterType.ALL)
        } else {
            getModel().fetchSearchResults(term, mTypeFilterSelected.value!!)
        }
    }

    override fun onCharEntered(aChar: String?) {
        addChar(aChar)
    }

    override fun onDeleteChar() {
        deleteOneChar()
    }

    /**
     * Empties the input and the general cache without starting a search or clearing published
     * results.
     */
    override fun onClearAllChar() {
        searchTermInputBuider.clear()
        lastAllSearchAssetResult.clear()
        searchTermInput.value = searchTermInputBuider.toString()
    }

    /**
     * Replaces the typed text with the spoken text; the "׳" mark is swapped for an ASCII
     * apostrophe before matching.
     */
    override fun onVoiceSearch(term: String?) {
        searchTermInputBuider.clear()
        var term = term
        if (term != null && term.contains("׳")) {
            term = term.replace("׳", "'")
        }
        // Publishes an empty input first; searchTermCheck then publishes the spoken term and
        // forces a fetch through needToUpdate true.
        searchTermInput.value = searchTermInputBuider.toString()
        searchTermInputBuider.append(term)
        lastAllSearchAssetResult.clear()
        searchTermCheck(term, true, true)
    }

    override fun onEvent(eventType: EventType?, data: Any?) {
        when (eventType) {
            EventType.SEARCH_PERSONAL_LIST_LOADED -> {
                // A non-empty list is published only when a caller asked for a UI update; the flag
                // is then cleared so later loads stay silent.
                if (data is ArrayList<*>) {
                    val list = data as ArrayList<KChosenSearchResultsAsset?>?
                    if (list!!.size > 0) {
                        list.let {
                            if (mLoadPersonnalListUpdateUi) {
                                personalList.value = it
                                mLoadPersonnalListUpdateUi = false
                            }
                        }
                    }
                }
            }
            EventType.SEARCH_RESULT_LOADED -> {
                // A null payload is ignored, which leaves mLoading true.
                if (data != null) {
                    mLoading.value = false
                    var localResultsfilterAssets: ArrayList<KalturaDisplayItem?>? = ArrayList()
                    // Actor mode is checked before the most-popular flag, so a selected person
                    // takes priority.
                    if (mHasSelectedPerson) {
                        localResultsfilterAssets = data as ArrayList<KalturaDisplayItem?>?
                        searchResultActorName.value = localResultsfilterAssets
                        if (mTypeFilterSelected.value == KalturaSQLFactory.FilterType.ALL) {
                            lastAllSearchPersonAssetResult = localResultsfilterAssets!!
                        }
                    } else if (mIsMostPopular) {
                        localResultsfilterAssets = data as ArrayList<KalturaDisplayItem?>?
                        searchResult.value = localResultsfilterAssets
                        // A shallow copy is kept, so later changes to the published list object do
                        // not change mostPopularResult.
                        mostPopularResult = localResultsfilterAssets!!.clone() as ArrayList<KalturaDisplayItem?>
                        mIsMostPopular = false
                    } else {
                        // Only ALL results are cached, so later type filters work from the full
                        // set.
                        if (mTypeFilterSelected.value == KalturaSQLFactory.FilterType.ALL) {
                            lastAllSearchAssetResult = data as ArrayList<KalturaDisplayItem?>
                        }
                        separateResultTileAndActors(data as ArrayList<KalturaDisplayItem?>)
                    }
                    // Reset after every handled result, so the people list is built again only by
                    // the next fetch or local filter.
                    fromTopSearchField = false
                }
            }
            else -> {}
        }
    }

    /**
     * Keeps the items whose text contains the typed text, ignoring case. Grouped assets have their
     * programList pruned in place, which also changes any cached list holding them. While
     * fromTopSearchField is set, matching actor and director names are merged into one entry per
     * name, and the count rises once per match.
     */
    private fun separateResultTileAndActors(results: ArrayList<KalturaDisplayItem?>) {
        val filteredResult: ArrayList<KalturaDisplayItem?> = ArrayList()
        val personList: MutableList<KalturaSearchItem?> = ArrayList()
        // Maps each name to its index in personList; indexes stay valid because entries are only
        // appended until the sort at the end.
        val foundItemMap = HashMap<String?, Int>()
        for (searchResult in results) {
            if (searchResult is KalturaGroupMediaAsset) {
                val groupMediaAsset = searchResult
                val mediaToRemove = ArrayList<KalturaMediaAsset?>()
                for (mediaAsset in groupMediaAsset.programList) {
                    if (!mediaAsset!!.title.lowercase(Locale.ROOT).contains(searchTermInputBuider.toString().lowercase(Locale.ROOT))) {
                        mediaToRemove.add(mediaAsset)
                    }
                }
                groupMediaAsset.programList.removeAll(mediaToRemove)
                if (groupMediaAsset.programList.size > 0) {
                    filteredResult.add(searchResult)
                }
            } else {
                if (searchResult!!.searchTitle != null) {
                    run {
                        for (title in searchResult.searchTitle!!) {
                            if (title.value.lowercase(Locale.ROOT).contains(searchTermInputBuider.toString().lowercase(Locale.ROOT))) {
                                filteredResult.add(searchResult)
                                break
                            }
                        }
                    }
                }
                if (fromTopSearchField) {
                    if (searchResult.actors != null) {
                        run {
                            for (actorData in searchResult.actors!!) {
                                if (actorData.value.lowercase(Locale.ROOT).contains(searchTermInputBuider.toString().lowercase(Locale.ROOT))) {
                                    // A name seen earlier as a director becomes BOTH. For example,
                                    // two actor matches and then one director match give ACTOR
                                    // with count 1, then count 2, then BOTH with count 3.
                                    if (foundItemMap[actorData.value] != null) {
                                        val foundItem = personList[foundItemMap[actorData.value]!!]
                                        if (foundItem!!.mPersonStatus == StatusPersonVOD.DIRECTOR) {
                                            foundItem.mPersonStatus = StatusPersonVOD.BOTH
                                        }
                                        foundItem.mCount++
                                    } else {
                                        val foundPerson = KalturaSearchItem()
                                        foundPerson.mCount = 1
                                        foundPerson.mPersonStatus = StatusPersonVOD.ACTOR
                                        foundPerson.mTitle = actorData.value
                                        personList.add(foundPerson)
                                        foundItemMap[actorData.value] = personList.indexOf(foundPerson)
                                    }
                                }
                            }
                        }
                    }
                    if (searchResult.directorsList != null && searchResult.directorsList!!.size > 0) {
                        for (directorData in searchResult.directorsList!!) {
                            if (directorData.value.lowercase(Locale.ROOT).contains(searchTermInputBuider.toString().lowercase(Locale.ROOT))) {
                                if (foundItemMap[directorData.value] != null) {
                                    val foundItem = personList[foundItemMap[directorData.value]!!]
                                    // The mirror of the actor case: a name already seen as an
                                    // actor becomes BOTH.
                                    if (foundItem!!.mPersonStatus == StatusPersonVOD.ACTOR) {
                                        foundItem.mPersonStatus = StatusPersonVOD.BOTH
                                    }
                                    foundItem.mCount++
                                } else {
                                    val foundPerson = KalturaSearchItem()
                                    foundPerson.mCount = 1
                                    foundPerson.mPersonStatus = StatusPersonVOD.DIRECTOR
                                    foundPerson.mTitle = directorData.value
                                    personList.add(foundPerson)
                                    foundItemMap[directorData.value] = personList.indexOf(foundPerson)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The comparator is applied only when there are two or more entries.
        if (personList.size > 1) {
            personList.sortWith(SearchViewModelSeparateResultTileAndActorsInlinedSortByClosure<KalturaSearchItem?>())
        }
        // Titles are published before people, and both lists are replaced on every call.
        searchResult.value = filteredResult
        // Only entries marked ACTOR or BOTH are shown, so anyone marked DIRECTOR only is dropped
        // from the people list even though they were counted.
        searchResultPerson.value = ArrayList(personList.filter { top: KalturaSearchItem? -> top!!.mPersonStatus == StatusPersonVOD.ACTOR || top.mPersonStatus == StatusPersonVOD.BOTH })
    }

}
