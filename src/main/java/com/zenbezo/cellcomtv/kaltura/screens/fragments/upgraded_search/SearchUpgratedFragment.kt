/*
 * Runs a TV search screen in which an on-screen keyboard writes into the view model, and LiveData
 * observers turn its updates into visibility changes and child-fragment work. Results are shown in
 * a child grid tagged KSearchResultFragment.TAG, recent searches in an auto-complete child, and a
 * person's titles in a second grid tagged "KSearchActorResultFragment". That second grid's
 * presence alone defines actor mode, which back press leaves by restoring the main grid, search
 * term and filter. Remote-control navigation arrives through the goTo… callbacks from
 * FocusMangeableSearchUpgrated, which pass focus between keyboard, voice button, filter row and
 * result grids. Voice search requests the microphone permission first and starts on the next
 * resume after a grant.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.upgraded_search

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zenbezo.cellcomtv.App
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment.KCinemaAssetFragment
import com.zenbezo.cellcomtv.kaltura.screens.fragments.search.KBaseSearchFragment
import com.zenbezo.cellcomtv.kaltura.screens.fragments.search.KSearchAutoCompleteFragment
import com.zenbezo.cellcomtv.kaltura.screens.fragments.search.KSearchResultFragment
import com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment.KVodAssetFragment
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity
import com.zenbezo.cellcomtv.kaltura.utils.animateLocationYChange
import com.zenbezo.cellcomtv.kaltura.utils.animationViewCoverOtherOnTop
import com.zenbezo.cellcomtv.kaltura.utils.fadeIn
import com.zenbezo.cellcomtv.kaltura.utils.fadeOut
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralTextView
import com.zenbezo.cellcomtv.views.CTVKeyboardSearchView
import com.zenbezo.cellcomtv.views.CTVProgressBar
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtv.views.focus_managers.FocusMangeableSearchUpgrated
import com.zenbezo.cellcomtvsdk.CellcomTvSDK
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSearchItem
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.StatusPersonVOD
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory
import com.zenbezo.cellcomtvsdk.models.KChosenSearchResultsAsset
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils
import com.zenbezo.cellcomtvsdk.utils.KDataUtils
import java.util.ArrayList

/**
 * Implements the focus, keyboard-voice, click, focus-change and back-press callbacks itself, so
 * every listener wired in onCreateView points back to this instance.
 */
class SearchUpgratedFragment : LLBaseFragment<SearchViewModel>(), IMainFocusReceivedListener, FocusMangeableSearchUpgrated.SearchFocusListener,
    CTVKeyboardSearchView.KeyboardVoiceCallback, View.OnClickListener, IFragmentBackPressed, View.OnFocusChangeListener {

    /**
     * The keyboard wrapper; it is given the view model as its keyboard callback, so typed
     * characters reach the search term without passing through this fragment.
     */
    lateinit var searchLayout: CTVKeyboardSearchView
    lateinit var mLoadingView: CTVProgressBar
    lateinit var mResultContainer: FrameLayout
    lateinit var mFastSearchContainer: ConstraintLayout
    lateinit var mAutoCompleteContainer: FrameLayout
    lateinit var noResultFoundTitle: CTVTextView
    lateinit var noResultFoundDesc: CTVTextView
    lateinit var filterContainer: ConstraintLayout
    lateinit var lastSearchTitle: CTVTextView
    lateinit var searchActorSubTitle: CTVTextView
    lateinit var searchTitle: CTVTextView
    lateinit var mArrowUp: ImageView
    /**
     * Focus-managing root layout that calls the goTo… methods below when focus must leave one area
     * for another.
     */
    lateinit var searchUpgratedContainer: FocusMangeableSearchUpgrated
    /**
     * Matched in onRequestPermissionsResult to recognise the microphone request made by
     * onVoiceSearchClick.
     */
    private val REQUEST_CODE_PERMISSION_RECORD_AUDIO: Int = 3
    /**
     * Set when the microphone grant arrives and cleared in onResume, which then starts voice
     * search once.
     */
    private var mRecordAudioPermissionGranted: Boolean = false
    /**
     * When true, the next result observer moves focus into the results, or the no-result path
     * moves it back to the keyboard, and then the flag is reset.
     */
    private var needResultFocus: Boolean = false

    /**
     * Vertical position of the fast-search container, captured before showLastSearch moves it so
     * that hideLastSearch can animate it back.
     */
    private var fastSearchContainerPositionY: Float? = null

    lateinit var filterAll: CTVTextView
    lateinit var filterVod: CTVTextView
    lateinit var filterProgram: CTVTextView
    lateinit var filterTvod: CTVTextView

    /**
     * Layout inflated by the base fragment; every findViewById below depends on its ids.
     */
    override fun getLayoutID(): Int {
        return R.layout.fragment_search_upgraded
    }

    /**
     * Reports the up key as not consumed, leaving it to the caller.
     */
    override fun onUnhandledUp(): Boolean {
        return false
    }

    /**
     * Binds views and wires listeners, then sets the default filter and registers the observers;
     * the observers touch these lateinit views, so they must be registered after the lookups.
     */
    override fun onCreateView(root: View?, savedInstanceState: Bundle?, isViewModelInitialized: Boolean) {
        super.onCreateView(root, savedInstanceState, isViewModelInitialized)
        root?.let { rootView ->
            searchLayout = rootView.findViewById(R.id.search_keyboard_wrapper)
            // Gives the keyboard the initial focus when the screen opens.
            searchLayout.firstRequestFocus()
            searchLayout.setKeyboardCallback(viewModel)
            searchLayout.setVoiceKeyboardCallback(this)

            searchUpgratedContainer = rootView.findViewById(R.id.search_upgraded_container)
            CTVLogUtils.d(TAG, "searchUpgratedContainer")

            searchUpgratedContainer.setListener(this@SearchUpgratedFragment)

            searchTitle = rootView.findViewById(R.id.tv_title_most_popular)
            searchActorSubTitle = rootView.findViewById(R.id.tv_subtitle_actor)
            // This id is taken from com.cellcom.cellcom_tv.R rather than the app's R; onClick
            // compares against the same class, so the two must stay in step.
            lastSearchTitle = rootView.findViewById(com.cellcom.cellcom_tv.R.id.search_last_search)
            noResultFoundTitle = rootView.findViewById(R.id.tv_title_no_result_found)
            noResultFoundDesc = rootView.findViewById(R.id.tv_desc_no_result_found)
            lastSearchTitle.setOnClickListener(this@SearchUpgratedFragment)
            mAutoCompleteContainer = rootView.findViewById(R.id.search_auto_complete_container_bis)
            mFastSearchContainer = rootView.findViewById(R.id.fast_search_container)
            mResultContainer = rootView.findViewById(R.id.search_results_container)
            mLoadingView = rootView.findViewById(R.id.serch_result_loading)
            // The spinner starts visible and is hidden by the first result delivery or by a false
            // loading flag.
            mLoadingView.visibility = View.VISIBLE

            filterAll = rootView.findViewById(R.id.search_categories_filter_all)
            filterAll.setOnClickListener(this)
            filterAll.onFocusChangeListener = this@SearchUpgratedFragment
            // ALL starts selected to match the filter value set on the view model below.
            filterAll.isSelected = true

            filterVod = rootView.findViewById(R.id.search_categories_filter_vod)
            filterVod.setOnClickListener(this)
            filterVod.onFocusChangeListener = this@SearchUpgratedFragment
            filterProgram = rootView.findViewById(R.id.search_categories_filter_program)
            filterProgram.setOnClickListener(this)
            filterProgram.onFocusChangeListener = this@SearchUpgratedFragment
            filterTvod = rootView.findViewById(R.id.search_categories_filter_tvod)
            filterTvod.setOnClickListener(this)
            filterTvod.onFocusChangeListener = this@SearchUpgratedFragment
            filterContainer = rootView.findViewById(R.id.search_categories_filter)

            // The position is captured here, again in onViewCreated and again in showLastSearch;
            // the latest capture is the one hideLastSearch animates to.
            fastSearchContainerPositionY = mFastSearchContainer.y

            mArrowUp = rootView.findViewById(R.id.arrow_up)
        }

        // Set before the observers are registered; LiveData hands its latest value to
        // typeFilterObserver once that observer becomes active, so the filter row starts in step.
        viewModel.mTypeFilterSelected.value = KalturaSQLFactory.FilterType.ALL
        initListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fastSearchContainerPositionY = mFastSearchContainer.y
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop receiving updates once the view is
     * destroyed while the fragment itself lives on.
     */
    private fun initListeners() {
        viewModel.searchTermInput.observe(viewLifecycleOwner, searchTermObserver)
        viewModel.searchResult.observe(viewLifecycleOwner, searchResultObserver)
        viewModel.searchResultPerson.observe(viewLifecycleOwner, searchPersonResultObserver)
        viewModel.searchResultActorName.observe(viewLifecycleOwner, searchResultActorNameObserver)
        viewModel.personalList.observe(viewLifecycleOwner, personalListObserver)
        viewModel.mTypeFilterSelected.observe(viewLifecycleOwner, typeFilterObserver)
        viewModel.mInputUpdated.observe(viewLifecycleOwner, inputObserver)
        viewModel.mLoading.observe(viewLifecycleOwner, loadingObserver)
    }

    /**
     * Reacts to each change of the typed term; a non-empty term shows the filter row, and an empty
     * term switches the screen back to most-popular content.
     */
    private val searchTermObserver = Observer<String?> {
        // Skips updates that arrive while the fragment is detached, since the views below may not
        // be usable.
        if (!isAdded)
            return@Observer

        if (!TextUtils.isEmpty(it)) {
            filterContainer.visibility = View.VISIBLE
            // While a person is selected, the title keeps the person's name instead of echoing the
            // typed term.
            if (viewModel.mHasSelectedPerson.not()) {
                searchTitle.text = it
            }
            // The term is non-empty on this branch, so the !! holds. The grid shows only for
            // top-field input of at least autoCompleteMinLetters characters; with a minimum of 3,
            // "ab" hides it and "abc" shows it.
            if (viewModel.fromTopSearchField && it!!.length >= viewModel.autoCompleteMinLetters) {
                mResultContainer.visibility = View.VISIBLE
            } else {
                mResultContainer.visibility = View.INVISIBLE
            }
        } else {
            // Empty term: reuse the cached most-popular list if there is one and cancel any
            // pending search in KSearchManager; otherwise ask the view model to fetch that list.
            searchTitle.setTextDictionnaryKeyText("most_popular")
            if (!viewModel.mostPopularResult.isNullOrEmpty()) {
                viewModel.searchResult.value = viewModel.mostPopularResult
                KSearchManager.getInstance().cancelSearch()
            } else {
                viewModel.searchMostPopularItems()
            }
            mResultContainer.visibility = View.VISIBLE
            // Filters only apply to typed searches, so the row is hidden for most-popular content.
            filterContainer.visibility = View.GONE
        }
    }

    /**
     * Any update of the personal list opens the recent-searches panel, so loadPersonalList in
     * onClick leads here.
     */
    private val personalListObserver = Observer<ArrayList<KChosenSearchResultsAsset?>> {
        showLastSearch()
    }

    /**
     * Clears the keyboard area off screen when a person's results take over; the auto-complete
     * container fades faster, at 150 ms.
     */
    private fun smoothHideKeyboardAndLastSearch() {
        mAutoCompleteContainer.fadeOut(150L)
        mArrowUp.fadeOut()
        searchLayout.fadeOut()
        lastSearchTitle.fadeOut()
    }

    /**
     * Reverse of the hide used for actor mode, run on back press. It restores the keyboard and
     * last-search title and hides the no-result texts, but leaves the arrow and auto-complete
     * container hidden.
     */
    private fun smoothSwowKeyboardAndLastSearch() {
        noResultFoundTitle.visibility = GONE
        noResultFoundDesc.visibility = GONE
        mResultContainer.visibility = VISIBLE
        searchLayout.fadeIn()
        lastSearchTitle.fadeIn()
    }

    /**
     * An empty message means results exist and only the grid is shown. Any other message shows the
     * no-result texts and hides the grid, clearing whichever grid is active.
     */
    fun showResultsIfExist(message: String?) {
        if (TextUtils.isEmpty(message)) {
            mResultContainer.visibility = View.VISIBLE
        } else {
            if (isSearchActorName()) {
                noResultFoundTitle.visibility = View.VISIBLE
                noResultFoundDesc.visibility = View.VISIBLE
                mResultContainer.visibility = View.INVISIBLE
                // In actor mode only the actor grid is emptied; the hidden main grid keeps its
                // items for back press.
                getSearchResultsActorNameFragment()?.clearResults()
            } else {
                val searchResultFragment = getSearchResultsFragment()
                val searchAutoCompleteFragment = getSearchAutoCompleteFragment()
                // The main grid is cleared only when both child fragments exist and the person
                // list is known to be empty, so a null person list leaves earlier items in place.
                if (searchResultFragment != null && searchAutoCompleteFragment != null && viewModel.searchResultPerson.value?.isEmpty() == true) {
                    searchResultFragment.clearResults()
                }
                mResultContainer.visibility = View.INVISIBLE
                noResultFoundTitle.visibility = View.VISIBLE
                noResultFoundDesc.visibility = View.VISIBLE
                // When focus was waiting for results, it goes back to the visible keyboard,
                // because there is nothing to focus in the grid.
                if (searchLayout.visibility == View.VISIBLE && needResultFocus) {
                    searchLayout.firstRequestFocus()
                    needResultFocus = false
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = SearchUpgratedFragment()
        private const val TAG = "SearchUpgratedFragment"
        fun getTAG(): String {
            return TAG
        }

    }

    /**
     * Delivers media results. The no-result texts and spinner are hidden before the isAdded check,
     * so they change even for a detached fragment.
     */
    private val searchResultObserver = Observer<ArrayList<KalturaDisplayItem?>?> {
        noResultFoundTitle.visibility = GONE
        noResultFoundDesc.visibility = GONE
        mLoadingView.visibility = GONE

        if (!isAdded)
            return@Observer

        // The no-result case needs both lists empty. A null person list makes the second test
        // false, so an empty media list with person value null still goes to the else branch and
        // loads an empty list.
        if (it.isNullOrEmpty() && viewModel.searchResultPerson.value?.isEmpty() == true) {
            showResultsIfExist(KDataUtils.getStringByKey("no_search_results_found"))
        } else {
            var searchResultsFragment = getSearchResultsFragment()
            // The grid is created lazily on the first delivery; the add uses commitNow, so the
            // second lookup right after finds it.
            if (searchResultsFragment == null) {
                replaceSearchResultsFragment()
                searchResultsFragment = getSearchResultsFragment()
            }
            if (searchResultsFragment != null) {
                noResultFoundTitle.visibility = GONE
                noResultFoundDesc.visibility = GONE
                mResultContainer.visibility = VISIBLE
                searchResultsFragment.loadResults(it)
                // Pending result focus is handed to getSearchResults, which picks the grid now
                // that it holds items.
                if (needResultFocus) {
                    getSearchResults(null)
                    needResultFocus = false
                }
                if (viewModel.mHasSelectedPerson) {

                }

            } else {
                CTVLogUtils.e(KBaseSearchFragment.TAG, "SearchResultsFragment is null")
            }
        }
    }

    /**
     * Marks exactly one filter as selected; an unknown type leaves all four unselected.
     */
    private val typeFilterObserver = Observer<KalturaSQLFactory.FilterType> {
        filterAll.isSelected = false
        filterVod.isSelected = false
        filterProgram.isSelected = false
        filterTvod.isSelected = false
        when (it) {
            KalturaSQLFactory.FilterType.ALL -> {
                filterAll.isSelected = true
            }
            KalturaSQLFactory.FilterType.VOD -> {
                filterVod.isSelected = true
            }
            KalturaSQLFactory.FilterType.PROGRAM -> {
                filterProgram.isSelected = true
            }
            KalturaSQLFactory.FilterType.TVOD -> {
                filterTvod.isSelected = true
            }
            else -> {

            }
        }
        // Unselected filters are reset to white. The selected filter's colour is not set here;
        // onFocusChange sets it when focus moves.
        if (!filterAll.isSelected)
            filterAll.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white))
        if (!filterVod.isSelected)
            filterVod.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white))
        if (!filterProgram.isSelected)
            filterProgram.setTextColor(
                ContextCompat.getColor(
                    App.getAppContext(),
                    R.color.text_white
                )
            )
        if (!filterTvod.isSelected)
            filterTvod.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white))
    }
    /**
     * One-shot signal: it resets itself to false, and that second delivery falls through the if,
     * so clearing happens once per true.
     */
    private val inputObserver = Observer<Boolean?> {
        if (it == true) {
            noResultFoundDesc.visibility = GONE
            noResultFoundTitle.visibility = GONE
            viewModel.mInputUpdated.value = false
            // New input empties the main grid straight away, so stale results do not stay on
            // screen while the next search runs.
            getSearchResultsFragment()?.clearResults()
        }
    }

    /**
     * Delivers person matches, which are appended to the same main grid next to media results
     * rather than replacing them.
     */
    private val searchPersonResultObserver = Observer<ArrayList<KalturaSearchItem?>?> {
        noResultFoundTitle.visibility = GONE
        noResultFoundDesc.visibility = GONE

        if (!isAdded)
            return@Observer

        // Mirrors the media observer: no-result only when both lists are empty, and a null media
        // value skips this branch.
        if (it.isNullOrEmpty() && viewModel.searchResult.value?.isEmpty() == true) {
            showResultsIfExist(KDataUtils.getStringByKey("no_search_results_found"))
        } else {
            var searchResultsFragment = getSearchResultsFragment()
            if (searchResultsFragment == null) {
                replaceSearchResultsFragment()
                searchResultsFragment = getSearchResultsFragment()
            }
            if (searchResultsFragment != null) {
                noResultFoundTitle.visibility = GONE
                noResultFoundDesc.visibility = GONE
                mResultContainer.visibility = VISIBLE
                if (it != null) {
                    // A copy of the list is passed, so the grid does not share the LiveData's list
                    // instance.
                    searchResultsFragment.loadAnotherResult(ArrayList(it))
                }
                if (needResultFocus) {
                    getSearchResults(null)
                    needResultFocus = false
                }
            } else {
                CTVLogUtils.e(KBaseSearchFragment.TAG, "SearchResultsFragment is null")
            }
        }
    }

    /**
     * Delivers a selected person's titles. The first non-empty delivery creates the actor grid,
     * builds the header and hides the keyboard; later deliveries only reload that grid.
     */
    private val searchResultActorNameObserver = Observer<ArrayList<KalturaDisplayItem?>?> {
        noResultFoundTitle.visibility = GONE
        noResultFoundDesc.visibility = GONE
        mResultContainer.visibility = VISIBLE

        if (!isAdded)
            return@Observer

        if (it.isNullOrEmpty()) {
            showResultsIfExist(KDataUtils.getStringByKey("no_search_results_found"))
        } else {
            var searchResultsActorNameFragment = getSearchResultsActorNameFragment()
            var actorCreation = false
            if (searchResultsActorNameFragment == null) {
                // addSearchResultsActorFragment commits only when the main grid exists; otherwise
                // the lookup below stays null and the error is logged.
                addSearchResultsActorFragment()
                actorCreation = true
                searchResultsActorNameFragment = getSearchResultsActorNameFragment()
                val item = viewModel.mPersonSelected
                if (item != null) {
                    // The header becomes "- " followed by the dictionary text for the role, for
                    // example "- " plus the "search_actor" text for StatusPersonVOD.ACTOR.
                    val subTitle = StringBuilder()
                    subTitle.append("- ")
                    // If the selected person is not a KalturaSearchItem, or its status matches no
                    // case, the header is just "- ".
                    if (item is KalturaSearchItem) {
                        searchTitle.text = item.title
                        when (item.mPersonStatus) {
                            StatusPersonVOD.ACTOR -> {
                                subTitle.append(
                                    KDataUtils.getStringByKey(
                                        "search_actor"
                                    )
                                )
                            }
                            StatusPersonVOD.DIRECTOR -> {
                                subTitle.append(
                                    KDataUtils.getStringByKey(
                                        "search_director"
                                    )
                                )
                            }
                            StatusPersonVOD.BOTH -> {
                                subTitle.append(
                                    KDataUtils.getStringByKey(
                                        "search_actor_director"
                                    )
                                )
                            }
                            else -> {

                            }
                        }
                    }
                    searchActorSubTitle.text = subTitle
                    searchActorSubTitle.visibility = View.VISIBLE
                }
                noResultFoundTitle.visibility = GONE
                noResultFoundDesc.visibility = GONE
                mResultContainer.visibility = VISIBLE
                smoothHideKeyboardAndLastSearch()
            }
            if (searchResultsActorNameFragment != null) {
                searchResultsActorNameFragment.loadResults(it)
                // Focus moves into the actor grid only when it was just created, so later reloads
                // do not pull focus away from where the user is.
                if (actorCreation) {
                    getSearchResultsActorNameFragment()?.onMainFocusReceived()
                }
            } else {
                CTVLogUtils.e(KBaseSearchFragment.TAG, "SearchResultsFragment is null")
            }
        }
    }

    /**
     * Shows the spinner only for an explicit true; false or null hides it.
     */
    private val loadingObserver = Observer<Boolean?> {
        if (it == true)
            mLoadingView.visibility = View.VISIBLE
        else
            mLoadingView.visibility = View.GONE
    }

    /**
     * On each resume, logs the search screen to analytics, switches the main activity to full
     * layout, hides its top bar and runs any voice search left pending by a permission grant.
     */
    override fun onResume() {
        super.onResume()
        FireBaseAnalyticsManager.getInstance()
            .setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_EVENT_SEARCH_CAT)
        FireBaseAnalyticsManager.getInstance()
            .setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_SEARCH_CAT)
        handleLayoutStateAndTopBarVisibility()
        // The flag is reset once used, so a grant starts voice search only on the next resume.
        if (mRecordAudioPermissionGranted) {
            mRecordAudioPermissionGranted = false
            startVoiceSearch()
        }
    }

    /**
     * Runs 500 ms after startVoiceSearch. The isAdded check covers the case where the fragment is
     * detached during that delay.
     */
    private val mStartVoiceSearchRunnable = Runnable {
        if (isAdded) {
            // Clicks the keyboard's voice view, so voice search runs through that view's own click
            // handling.
            searchLayout.voiceSearchView.performClick()
        }
    }

    /**
     * Focuses the keyboard first, then clicks the voice view after a delay through the shared main
     * handler.
     */
    fun startVoiceSearch() {
        searchLayout.firstRequestFocus()
        CellcomTvSDK.getMainHandler().postDelayed(mStartVoiceSearchRunnable, 500L)
    }

    /**
     * Does nothing unless the host is a KBaseMainActivity. The top bar is hidden in a posted
     * message, so it runs after the layout-state change has been handled.
     */
    private fun handleLayoutStateAndTopBarVisibility() {
        if (activity is KBaseMainActivity) {
            (activity as KBaseMainActivity).toggleLayoutState(KBaseMainActivity.MainLayoutState.FULL)
            CellcomTvSDK.getMainHandler().post { toggleTopBar(false) }
        }
    }

    private fun toggleTopBar(show: Boolean) {
        if (activity is KBaseMainActivity) {
            (activity as KBaseMainActivity).toggleTopBar(show)
        }
    }

    /**
     * Focus handed to this screen goes to the keyboard; returning true reports it as handled.
     */
    override fun onMainFocusReceived(): Boolean {
        searchLayout.requestFocus()
        return true
    }

    /**
     * Picks a focus target in priority order: the main grid if it is showing and has media or
     * person items; otherwise the actor grid in actor mode when it has items; otherwise the voice
     * button if the keyboard is visible; otherwise the given view.
     */
    override fun getSearchResults(focusedView: View?) {
        if (!isSearchActorName() && mResultContainer.visibility == View.VISIBLE && (!viewModel.searchResult.value.isNullOrEmpty() || !viewModel.searchResultPerson.value.isNullOrEmpty())) {
            getSearchResultsFragment()?.onMainFocusReceived()
        } else if (isSearchActorName() && (!viewModel.searchResultActorName.value.isNullOrEmpty() || !viewModel.searchResultActorName.value.isNullOrEmpty())) {
            getSearchResultsActorNameFragment()?.onMainFocusReceived()
        } else if (searchLayout.visibility == View.VISIBLE) {
            goToVoice()
        } else {
            if (focusedView != null)
                focusedView.requestFocus()
        }
    }

    /**
     * Actor mode is defined only by whether the actor-tagged child fragment exists, so adding or
     * removing that fragment switches the mode.
     */
    fun isSearchActorName(): Boolean {
        return getSearchResultsActorNameFragment() != null
    }

    override fun goToLastSearch() {
        lastSearchTitle.requestFocus()
    }

    /**
     * In actor mode the keyboard is hidden, so focus goes to the first filter. Otherwise it goes
     * to the voice view, or to the space key when the voice view is hidden.
     */
    override fun goToVoice() {
        if (isSearchActorName()) {
            filterAll.requestFocus()
        } else {
            if (searchLayout.visibility == View.VISIBLE) {
                if (searchLayout.voiceSearchView != null && searchLayout.voiceSearchView.visibility == View.VISIBLE) {
                    searchLayout.voiceSearchView.requestFocus()
                } else {
                    searchLayout.findViewById<CTVKeyboardGeneralTextView>(R.id.btn_keyboard_space)
                        .requestFocus()
                }
            }
        }
    }

    override fun goToSpaceBar() {
        searchLayout.focusOnSpaceButton()
    }

    override fun isResultListEmpty(): Boolean {
        return isResultFragmentEmpty()
    }

    override fun isAutoCompleteListEmpty(): Boolean {
        return isAutoCompleteFragmentEmpty()
    }

    override fun goToAutoComplet() {
        getSearchAutoCompleteFragment()?.focusOnCardView()
    }

    /**
     * Filters form a vertical chain in which each step skips an unfocusable entry in the direction
     * of travel; moving down from ALL with VOD unfocusable reaches goToFilterVod(true), which
     * focuses PROGRAM.
     */
    override fun goToFilterAll(isDown: Boolean) {
        // Only the first step checks the row's visibility; the later steps are reached only
        // through it or through the focus manager.
        if (filterContainer.visibility == View.VISIBLE) {

            if (filterAll.isFocusable) {
                filterAll.requestFocus()
            } else {
                if (isDown) {
                    filterVod.requestFocus()
                } else {
                    // Moving up past an unfocusable ALL leaves the filter row for the voice
                    // button.
                    goToVoice()
                }
            }
        }
    }

    override fun goToFilterVod(isDown: Boolean) {
        if (filterVod.isFocusable) {
            filterVod.requestFocus()
        } else {
            if (isDown) {
                filterProgram.requestFocus()
            } else {
                filterAll.requestFocus()
            }
        }
    }

    override fun goToFilterProgram(isDown: Boolean) {
        if (filterProgram.isFocusable) {
            filterProgram.requestFocus()
        } else {
            if (isDown) {
                filterTvod.requestFocus()
            } else {
                filterVod.requestFocus()
            }
        }
    }

    /**
     * TVOD ends the chain; moving down while it is unfocusable changes nothing.
     */
    override fun goToFilterTvod(isDown: Boolean) {
        if (filterTvod.isFocusable) {
            filterTvod.requestFocus()
        } else {
            if (!isDown) {
                filterProgram.requestFocus()
            }
        }
    }

    /**
     * A missing grid counts as empty.
     */
    private fun isResultFragmentEmpty(): Boolean {
        val fragment = getSearchResultsFragment()
        return fragment == null || fragment.isEmpty()
    }

    /**
     * Also reported empty while its container is GONE, so a hidden auto-complete list is never a
     * focus target.
     */
    private fun isAutoCompleteFragmentEmpty(): Boolean {
        val fragment = getSearchAutoCompleteFragment()
        return (fragment == null || fragment.isEmpty()) || mAutoCompleteContainer.visibility == View.GONE
    }

    /**
     * Going back to the keyboard closes the recent-searches panel.
     */
    override fun goToKeyboard() {
        hideLastSearch()
    }

    /**
     * Returns true only when a permission request was just made, telling the keyboard not to start
     * voice input now. Without runtime permissions (pre-M), with no context, or with the
     * permission already granted, it returns false.
     */
    override fun onVoiceSearchClick(): Boolean {
        // Return false if not needed a permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            try {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        REQUEST_CODE_PERMISSION_RECORD_AUDIO
                    )
                    return true
                }
            } catch (e: IllegalStateException) {
                CTVLogUtils.e(TAG, "Fragment is not attached to a context")
                return false
            }
        }
        return false
    }

    override fun goToResultView() {
        getSearchResults(null)
    }

    /**
     * Only records the grant; voice search itself starts from onResume, which runs when the
     * permission dialog closes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request asks for a single permission, so grantResults[0] is its result; an empty
        // array means the request was cancelled.
        if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mRecordAudioPermissionGranted = true
        }
    }

    /**
     * Opens the recent-searches panel: the keyboard is covered by the fast-search container, the
     * auto-complete child is created if needed and filled from personalList, and it fades in after
     * a 350 ms delay.
     */
    fun showLastSearch() {
        // Captured before animationViewCoverOtherOnTop moves the container, so hideLastSearch
        // returns it to this position.
        fastSearchContainerPositionY = mFastSearchContainer.y
        animationViewCoverOtherOnTop(
            searchLayout,
            mFastSearchContainer
        )
        lastSearchTitle.setTypeface(CTVTextView.CTVFontTypeface.CTV_BOLD.fontTypeface)
        if (getSearchAutoCompleteFragment() == null) {
            replaceSearchAutoCompleteFragment()
        }
        // If clearing updates searchTermInput synchronously, its observer sets the most_popular
        // title, which is why the recent-searches title is set after this call.
        viewModel.onClearAllChar()
        searchTitle.setTextDictionnaryKeyText("search_recent_searches")
        mArrowUp.fadeIn()

        val fragment = getSearchAutoCompleteFragment()
        if (fragment != null) {
            // Old entries are cleared before loading, so items do not pile up across openings of
            // the panel.
            fragment.clearLastSearch()
            fragment.loadResults(viewModel.personalList.value)
        }
        mAutoCompleteContainer.requestFocus()
        CellcomTvSDK.getMainHandler().postDelayed(
            { mAutoCompleteContainer.fadeIn() }, 350L
        )
    }

    /**
     * Closes the recent-searches panel and removes the auto-complete child, so the next
     * showLastSearch builds a fresh one and loads it again.
     */
    fun hideLastSearch() {
        mAutoCompleteContainer.fadeOut(150L)
        mArrowUp.fadeOut()

        val fragment = getSearchAutoCompleteFragment()
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .remove(fragment)
                .commitNow()
        }
        searchTitle.setTextDictionnaryKeyText("most_popular")

        // Same cached-or-fetch choice as the empty-term branch of searchTermObserver; only here
        // lastAllSearchAssetResult is also cleared, and only on the cached path.
        if (!viewModel.mostPopularResult.isNullOrEmpty()) {
            viewModel.searchResult.value = viewModel.mostPopularResult
            viewModel.lastAllSearchAssetResult.clear()
            KSearchManager.getInstance().cancelSearch()
        } else {
            viewModel.searchMostPopularItems()
        }

        // Focus returns to the last-search title, the same view bound as lastSearchTitle.
        view?.findViewById<CTVTextView>(R.id.search_last_search)!!.requestFocus()
        searchLayout.fadeIn()
        lastSearchTitle.setTypeface(CTVTextView.CTVFontTypeface.CTV_REGULAR.fontTypeface)

        // Skipped while no position has been captured; otherwise the container slides from its
        // current y back to the stored one.
        fastSearchContainerPositionY?.let { fastSearchPosition ->
            mFastSearchContainer.animateLocationYChange(
                mFastSearchContainer.y,
                fastSearchPosition
            )
        }
    }

    /**
     * The child-fragment lookups go by tag and cast safely, so a missing fragment or one of
     * another type gives null.
     */
    private fun getSearchAutoCompleteFragment(): KSearchAutoCompleteFragment? {
        val fragment: Fragment? =
            childFragmentManager.findFragmentByTag(KSearchAutoCompleteFragment.TAG)
        return fragment as? KSearchAutoCompleteFragment
    }

    private fun getSearchResultsFragment(): KSearchResultFragment? {
        val fragment: Fragment? = childFragmentManager.findFragmentByTag(KSearchResultFragment.TAG)
        return fragment as? KSearchResultFragment
    }

    private fun getSearchResultsActorNameFragment(): KSearchResultFragment? {
        // This tag string must match the one used in addSearchResultsActorFragment, since actor
        // mode is detected through it.
        val fragment: Fragment? = childFragmentManager.findFragmentByTag("KSearchActorResultFragment")
        return fragment as? KSearchResultFragment
    }

    /**
     * Adds rather than replaces, so callers check that no auto-complete child exists first;
     * commitNow makes it findable straight away.
     */
    private fun replaceSearchAutoCompleteFragment() {
        childFragmentManager.beginTransaction()
            .add(
                R.id.search_auto_complete_container_bis,
                KSearchAutoCompleteFragment.newInstance(),
                KSearchAutoCompleteFragment.TAG
            )
            .commitNow()
    }

    /**
     * Builds the main four-column grid with card sizes from dimension resources and adds it under
     * KSearchResultFragment.TAG; commitNow lets the caller look it up on the next line.
     */
    private fun replaceSearchResultsFragment() {
        val fragment = KSearchResultFragment.newInstance()
        fragment.setNumOfColums(4)
        mResultContainer.visibility = VISIBLE
        noResultFoundTitle.visibility = GONE
        noResultFoundDesc.visibility = GONE
        // convertPxToDp never returns null, so both size setters always run with the pixel size.
        if (convertPxToDp(
                App.getAppContext().resources.getDimensionPixelSize(R.dimen.search_result_image_height_upgrated)
            ) != null) {
            fragment.setmCardHeight(
                convertPxToDp(
                    App.getAppContext().resources.getDimensionPixelSize(R.dimen.search_result_image_height_upgrated)
                )!!.toInt()
            )
        }
        if (convertPxToDp(
                App.getAppContext().resources.getDimensionPixelSize(R.dimen.search_result_image_width_upgrated)
            ) != null) {
            fragment.setmCardWidth(
                convertPxToDp(
                    App.getAppContext().resources.getDimensionPixelSize(R.dimen.search_result_image_width_upgrated)
                )!!.toInt()
            )
        }
        childFragmentManager.beginTransaction()
            .add(R.id.search_results_container, fragment, KSearchResultFragment.TAG)
            .commitNow()
    }

    /**
     * Creates the actor grid with the same setup as the main grid, adding it over the main grid
     * and hiding the main one in one transaction.
     */
    private fun addSearchResultsActorFragment() {
        val fragment = KSearchResultFragment.newInstance()
        fragment.setNumOfColums(4)
        mResultContainer.visibility = VISIBLE
        noResultFoundTitle.visibility = GONE
        noResultFoundDesc.visibility = GONE

        if (convertPxToDp(
                App.getAppContext().resources.getDimensionPixelSize(R.dimen.search_result_image_height_upgrated)
            ) != null) {
            fragment.setmCardHeight(
                convertPxToDp(
                    App.getAppContext().resources.getDimensionPixelSize(R.dimen.search_result_image_height_upgrated)
                )!!.toInt()
            )
        }
        if (convertPxToDp(
                App.getAppContext().resources.getDimensionPixelSize(R.dimen.search_result_image_width_upgrated)
            ) != null) {
            fragment.setmCardWidth(
                convertPxToDp(
                    App.getAppContext().resources.getDimensionPixelSize(R.dimen.search_result_image_width_upgrated)
                )!!.toInt()
            )
        }

        val searchResultFragment = getSearchResultsFragment()
        // The transaction needs the main grid to hide; without it nothing is added and actor mode
        // is not entered.
        if (searchResultFragment != null) {
            childFragmentManager.beginTransaction()
                .add(R.id.search_results_container, fragment, "KSearchActorResultFragment")
                .hide(searchResultFragment)
                .commitNow()
        }
    }

    /**
     * On a D-pad screen, focusing a filter also applies it, so moving through the row changes the
     * active filter type.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            when (v?.id) {
                R.id.search_categories_filter_all -> {
                    viewModel.setTypeFilter(KalturaSQLFactory.FilterType.ALL)
                }
                R.id.search_categories_filter_vod -> {
                    viewModel.setTypeFilter(KalturaSQLFactory.FilterType.VOD)
                }
                R.id.search_categories_filter_program -> {
                    viewModel.setTypeFilter(KalturaSQLFactory.FilterType.PROGRAM)
                }
                R.id.search_categories_filter_tvod -> {
                    viewModel.setTypeFilter(KalturaSQLFactory.FilterType.TVOD)
                }
            }
        }

        // A selected filter turns pink when it loses focus and white when it gains focus; an
        // unselected filter keeps its colour here, and typeFilterObserver sets unselected filters
        // to white.
        if (v != null && (
                    v.id == R.id.search_categories_filter_all ||
                            v.id == R.id.search_categories_filter_vod ||
                            v.id == R.id.search_categories_filter_program ||
                            v.id == R.id.search_categories_filter_tvod
                    ) && !hasFocus && v.isSelected
            && v is CTVTextView
        ) {
            v.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.hot_pink))
        } else if (v != null && (
                    v.id == R.id.search_categories_filter_all ||
                            v.id == R.id.search_categories_filter_vod ||
                            v.id == R.id.search_categories_filter_program ||
                            v.id == R.id.search_categories_filter_tvod
                    ) && hasFocus && v.isSelected
            && v is CTVTextView
        ) {
            v.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white))
        }
    }

    /**
     * Clicking last-search sends a logged-out user to login, provided the host is KMainActivity,
     * and otherwise reloads the personal list, which opens the panel through personalListObserver.
     * Clicking a filter moves focus into the results.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == com.cellcom.cellcom_tv.R.id.search_last_search) {
                if (!KalturaSessionManager.getInstance().isLoggedIn && activity is KMainActivity) {
                    (activity as KMainActivity?)?.startLogin(null)
                } else {
                    viewModel.loadPersonalList(true)
                }
            }

            if (v.id == R.id.search_categories_filter_all ||
                v.id == R.id.search_categories_filter_vod ||
                v.id == R.id.search_categories_filter_program ||
                v.id == R.id.search_categories_filter_tvod
            ) {
                getSearchResults(null)
            }
        }
    }

    /**
     * Returns the pixel count unchanged as a Float and never null; the card sizes passed on are
     * therefore in pixels.
     */
    fun convertPxToDp(px: Int): Float? {
        return px.toFloat()
    }

    /**
     * Opens an asset over the search screen. An SVOD movie goes to the cinema screen and anything
     * else, including null, to the VOD screen. Both replace the full container and go on the back
     * stack, and actor mode is then left.
     */
    fun startVodAssetFragment(kalturaMediaAsset: KalturaMediaAsset?) {
        CellcomTvSDK.getMainHandler().post {
            (activity as KBaseMainActivity?)?.toggleLayoutState(KBaseMainActivity.MainLayoutState.START)
        }
        if (kalturaMediaAsset == null || !kalturaMediaAsset.isSvod || !kalturaMediaAsset.isMovie) {
            val vodAssetFragment = KVodAssetFragment.newInstance(
                kalturaMediaAsset,
                false,
                true,
                KSearchManager.getInstance().mSource
            )
            parentFragmentManager.beginTransaction()
                .replace(R.id.main_fragment_full_container, vodAssetFragment)
                .addToBackStack(TAG)
                .commit()
            // The background is set in a posted message because the new fragment's view does not
            // exist until the transaction has run.
            CellcomTvSDK.getMainHandler().post {
                vodAssetFragment.view?.setBackgroundColor(
                    resources.getColor(
                        R.color.black
                    )
                )
            }
        } else {
            parentFragmentManager.beginTransaction()
                .replace(
                    R.id.main_fragment_full_container,
                    KCinemaAssetFragment.newInstance(
                        kalturaMediaAsset,
                        KBaseMainActivity.MainLayoutState.FULL,
                        KSearchManager.getInstance().mSource
                    )
                )
                .addToBackStack(KVodAssetFragment.TAG)
                .commit()
        }
        // Leaving actor mode here means the main results are restored when the user comes back
        // from the asset screen.
        if (isSearchActorName())
            onBackPressed()
    }

    /**
     * Adds rather than replaces, so the search fragment stays under the cinema screen; with no
     * fragment manager nothing is opened.
     */
    fun startCinemaAssetFragment(kalturaMediaAsset: KalturaMediaAsset?) {
        fragmentManager?.beginTransaction()
            ?.add(
                R.id.main_fragment_full_container,
                KCinemaAssetFragment.newInstance(
                    kalturaMediaAsset,
                    KBaseMainActivity.MainLayoutState.FULL,
                    KSearchManager.getInstance().mSource
                ),
                KCinemaAssetFragment.TAG
            )
            ?.addToBackStack(KBaseSearchFragment.TAG)
            ?.commit()
        if (isSearchActorName())
            onBackPressed()
    }

    /**
     * Consumes back only in actor mode, returning true. Otherwise it returns false so the host
     * handles back.
     */
    override fun onBackPressed(): Boolean {
        if (isSearchActorName()) {
            getSearchResultsActorNameFragment()?.also { searchResultsActorNameFragment ->
                getSearchResultsFragment()?.also {
                    // The main grid is shown again before the actor grid is removed, so actor mode
                    // ends with the main results already visible.
                    childFragmentManager.beginTransaction().show(it).commitNow()
                }
                childFragmentManager.beginTransaction().remove(searchResultsActorNameFragment)
                    .commitNow()
                // Restoring the typed term goes back through searchTermObserver, and the filter
                // chosen before entering actor mode is restored next.
                viewModel.searchTermInput.value = viewModel.searchTermInputBuider.toString()
                viewModel.setTypeFilter(viewModel.mTypeSelectedBeforeMooveToActorSearch, true)
                searchTitle.text = viewModel.searchTermInputBuider
                viewModel.mHasSelectedPerson = false
                viewModel.lastAllSearchPersonAssetResult.clear()
                searchActorSubTitle.visibility = GONE
                smoothSwowKeyboardAndLastSearch()
                // Focus goes to the first available target in getSearchResults' priority order,
                // normally the restored main grid.
                getSearchResults(null)
                return true
            }
        }
        return false
    }
}
