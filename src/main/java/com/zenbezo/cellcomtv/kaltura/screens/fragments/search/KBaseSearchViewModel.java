/*
 * Backs the search screen. searchTerm logs a voice or keyboard analytics event and asks the model
 * to fetch results. Results and the personal list come back as EventsBus events, which onEvent
 * publishes to LiveData fields. Results from a searchTerm call are also reduced to unique titles
 * for autoCompleteList. Bus listeners exist only between onViewResumed and onViewPaused, and a
 * pause also cancels any pending search.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.search;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.KChosenSearchResultsAsset;

import java.util.ArrayList;
import java.util.HashSet;

public class KBaseSearchViewModel extends LLBaseViewModel<KBaseSearchModel> implements KSearchManager.FetchSearchAssetsCallback, EventObserver {

    /**
     * Records which input started the last search; it stays 0 until searchTerm first runs with a
     * non-null context.
     */
    private static final int LAST_TIME_TYPE_VOICE = 1;
    private static final int LAST_TIME_TYPE_KEYBOARD = 2;

    /**
     * Package-private LiveData fields that the view observes; each is replaced as a whole with
     * setValue, never edited in place.
     */
    MutableLiveData<ArrayList<KalturaDisplayItem>> searchResult = new MutableLiveData<>();
    MutableLiveData<ArrayList<KChosenSearchResultsAsset>> personalList = new MutableLiveData<>();
    MutableLiveData<ArrayList<KChosenSearchResultsAsset>> autoCompleteList = new MutableLiveData<>();
    /**
     * Set by setHintSearchText and used by the next non-empty personal-list event, which then
     * clears it.
     */
    String hintText;
    boolean fromSpeach;
    /**
     * Set by searchTerm and cleared by the first SEARCH_RESULT_LOADED event after it, so only that
     * result set feeds autoCompleteList.
     */
    boolean fromTopSearchField = false;
    private int mLastTypeSearchType = 0;

    public KBaseSearchViewModel(Application application) {
        super(application);
    }

    @Override
    public void onViewBind() {
        super.onViewBind();
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();

        // Listeners are registered before the load, so a SEARCH_PERSONAL_LIST_LOADED event posted
        // by the load can reach onEvent.
        initListeners();
        loadPersonalList();
    }

    private void initListeners() {
        EventsBus.getInstance().registerEvent(EventType.SEARCH_PERSONAL_LIST_LOADED, this);
        EventsBus.getInstance().registerEvent(EventType.SEARCH_RESULT_LOADED,this);
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        // The search is cancelled on pause because onEvent stops receiving results once the
        // listeners are removed.
        KSearchManager.getInstance().cancelSearch();
        uninitListeners();
    }

    private void uninitListeners() {
        EventsBus.getInstance().unregisterEvent(EventType.SEARCH_PERSONAL_LIST_LOADED, this);
        EventsBus.getInstance().unregisterEvent(EventType.SEARCH_RESULT_LOADED,this);
    }

    @Override
    public void onFetchSearchAssetsComplete(ArrayList<KalturaMediaAsset> mediaAssets) {

    }

    /**
     * Skips null items and empty titles, keeps only the first item for each exact title, and
     * parses its ID to an int, using 0 when the ID is null. For example, ("A", "5"), ("A", "7"),
     * ("B", null) gives [(5, "A"), (0, "B")].
     */
    private void fillAutoComplete(ArrayList<KalturaDisplayItem> mediaAssets) {
        ArrayList<KChosenSearchResultsAsset> results = new ArrayList<>();


        HashSet<String> listStr = new HashSet<String>();
        if (mediaAssets != null) {
            for (KalturaDisplayItem item : mediaAssets) {
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        if (item.getItemID() != null) {
                            try {
                                if (!listStr.contains(item.getTitle())) {
                                    listStr.add(item.getTitle());
                                    results.add(new KChosenSearchResultsAsset(Integer.parseInt(item.getItemID()), item.getTitle()));
                                }
                            } catch (NumberFormatException e) {
                                return;
                            }
                        } else {
                            if (!listStr.contains(item.getTitle())) {
                                listStr.add(item.getTitle());
                                results.add(new KChosenSearchResultsAsset(0, item.getTitle()));
                            }
                        }
                    }
                }
            }
        }
        autoCompleteList.setValue(results);
    }


    @Override
    public void onFetchPersonalListComplete(ArrayList<KChosenSearchResultsAsset> result) {
        personalList.setValue(result);
    }


    public void searchTerm(String searchTerm, boolean fromSpeach) {
        if (getApplication().getApplicationContext() != null) {
            // Analytics and the input type are recorded only when the context is non-null, but the
            // fetch below always runs.
            if (fromSpeach) {
                FireBaseAnalyticsManager.getInstance().setSearchEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SEARCH_TOOLS_VOICE.getKey(), searchTerm);
                this.mLastTypeSearchType = LAST_TIME_TYPE_VOICE;
            } else {
                FireBaseAnalyticsManager.getInstance().setSearchEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SEARCH_TOOLS_KEYBOARD.getKey(), searchTerm);
                this.mLastTypeSearchType = LAST_TIME_TYPE_KEYBOARD;
            }
        }

        this.fromSpeach = fromSpeach;
        // Marks the next result event as coming from this call, so onEvent builds autocomplete
        // from it.
        this.fromTopSearchField = true;
        getModel().fetchSearchResults(searchTerm);
    }


    public void loadPersonalList() {
        // When there is no logged-in session, nothing is loaded and personalList keeps its
        // previous value.
        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            getModel().loadPersonalList();
        }
    }

    @Override
    public void onAddSearchTermToLastSearchedComplete() {

    }

    protected void addSearchTermToLastSearched(KalturaMediaAsset mediaAsset) {
        getModel().addSearchedAssetToPersonalList(mediaAsset);
    }

    public void setHintSearchText(String hint) {
        this.hintText = hint;
    }

    @Override
    public void onEvent(EventType eventType, Object object) {
        switch (eventType){
            case SEARCH_PERSONAL_LIST_LOADED:
                if(object instanceof  ArrayList) {
                    ArrayList<KChosenSearchResultsAsset> list = (ArrayList<KChosenSearchResultsAsset>) object;
                    // An empty list is ignored completely: the hint stays pending and personalList
                    // is not updated.
                    if(list.size()>0) {
                        if (hintText != null && !hintText.isEmpty()) {
                            // a pending hint is searched once unless it already heads the personal list
                            if (!list.get(0).getName().toLowerCase().contains(hintText)) {
                                this.searchTerm(hintText, false);
                            }
                            // The hint is cleared whether or not it was searched, so it is used at
                            // most once.
                            hintText = null;
                        } else {
                            // The personal list is published only when no hint is pending. When a
                            // hint was consumed, the list is dropped.
                            personalList.setValue(list);
                        }
                    }
                }
                break;
            case SEARCH_RESULT_LOADED:
                // Results are published on every result event, including fetches not started by
                // searchTerm. Only autocomplete is limited by the flag.
                searchResult.setValue((ArrayList<KalturaDisplayItem>) object);
                if (fromTopSearchField) {
                    fillAutoComplete(searchResult.getValue());
                    fromTopSearchField = false;
                }

                break;

        }

    }
}
