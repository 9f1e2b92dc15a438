/*
 * Sends a full search and an autocomplete search for one phrase together, and both controllers
 * report back through onSuccess or onError. Results are held per response type, and the callback
 * fires only after both lists have arrived; before that, adjacent repeats are removed from the
 * autocomplete list, and afterwards both controllers are cancelled. The callback fires once: a
 * success or the first error clears it, so nothing more is delivered until setCallback is called
 * again.
 */
package com.zenbezo.cellcomtvsdk.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.CTVSearchRequestType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVSearchResult;
import com.zenbezo.cellcomtvsdk.models.responses.CTVSearchResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVSearchController;

import java.util.ArrayList;

public class FetchSearchResult implements ICTVResponse {

    private CTVSearchController mSearchController;
    private CTVSearchController mAutoCompleteSearchController;

    private ArrayList<CTVSearchResult> mSearchResults;
    private ArrayList<CTVSearchResult> mAutoCompleteSearchResults;

    private boolean mFromSpeech;
    private FetchSearchResultCallback mCallback;

    public interface FetchSearchResultCallback {

        void onFetchSearchResultsComplete(ArrayList<CTVSearchResult> searchResults, ArrayList<CTVSearchResult> autoCompleteSearchResults, boolean isFromSpeech);

        void onFetchSearchResultsError(CTVResponseType responseType, Throwable throwable);

    }

    //search phrase and send request
    public void search(String searchPhrase, int allowedAdultRating, boolean isFromSpeech) {
        // Stored so it can be passed back with the results.
        mFromSpeech = isFromSpeech;

        mSearchController = new CTVSearchController(searchPhrase, allowedAdultRating, CTVSearchRequestType.SEARCH);
        mSearchController.setListener(this);
        mSearchController.start();

        mAutoCompleteSearchController = new CTVSearchController(searchPhrase, allowedAdultRating, CTVSearchRequestType.AUTO_COMPLETE);
        // Only the autocomplete controller gets this extra; onSuccess tells the two replies apart
        // by response type.
        mAutoCompleteSearchController.setExtra(CTVSearchRequestType.AUTO_COMPLETE);
        mAutoCompleteSearchController.setListener(this);
        mAutoCompleteSearchController.start();
    }

    //send result to callback only after got all results
    private void notifyResult() {
        // A null list means that reply has not come yet; an empty list counts as arrived.
        if (mSearchResults != null && mAutoCompleteSearchResults != null) {
            removeDuplicatesAutoCompleteResults();

            if (mCallback != null) {
                mCallback.onFetchSearchResultsComplete(mSearchResults, mAutoCompleteSearchResults, mFromSpeech);
                // Clearing the callback means any later onError is ignored.
                mCallback = null;

                cancelSearch();
            }
        }
    }

    private void removeDuplicatesAutoCompleteResults(){
        // Removes only adjacent repeats, in place: [a, a, b, a] becomes [a, b, a].
        if(mAutoCompleteSearchResults.size() > 1){
            CTVSearchResult lastResult = mAutoCompleteSearchResults.get(0);
            for (int i = 1; i < mAutoCompleteSearchResults.size(); i++) {
                CTVSearchResult searchResult = mAutoCompleteSearchResults.get(i);
                if(lastResult.equals(searchResult)){
                    mAutoCompleteSearchResults.remove(i);
                    // Stepping back makes the next pass check the element that shifted into slot
                    // i.
                    i--;
                } else {
                    lastResult = searchResult;
                }
            }
        }
    }

    public void cancelSearch() {
        if (mSearchController != null) {
            mSearchController.cancel();
            mSearchController = null;
        }

        if (mAutoCompleteSearchController != null) {
            mAutoCompleteSearchController.cancel();
            mAutoCompleteSearchController = null;
        }
    }

    public void setCallback(FetchSearchResultCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()) {
            case SEARCH_RESPONSE:
                mSearchResults = ((CTVSearchResponse)response.getResponse()).getContent();
                notifyResult();
                break;
            case AUTO_COMPLETE_RESPONSE:
                mAutoCompleteSearchResults = ((CTVSearchResponse)response.getResponse()).getContent();
                notifyResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        // Whichever request fails first reports the error; with the callback then null,
        // notifyResult delivers nothing even if both lists arrive later.
        if (mCallback != null) {
            mCallback.onFetchSearchResultsError(responseType, throwable);
            mCallback = null;
        }
    }

}
