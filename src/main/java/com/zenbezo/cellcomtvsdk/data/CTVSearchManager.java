/*
 * Coordinates VOD search for the UI through a single shared instance and one registered callback.
 * Full searches run on a FetchSearchResult worker, and its combined results are delivered on the
 * main thread. Auto-complete searches run a CTVSearchController; its response is stored and the
 * callback is signalled without data. Starting a search cancels only the previous search of the
 * same kind. Picking a result builds a minimal asset, fetches its details, and reports the first
 * detailed asset together with the clicked result.
 */
package com.zenbezo.cellcomtvsdk.data;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.assets.CTVAssetsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.CTVSearchRequestType;
import com.zenbezo.cellcomtvsdk.exceptions.CTVMissingInternetConnection;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVSearchResult;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.responses.CTVSearchResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVSearchController;
import com.zenbezo.cellcomtvsdk.threads.FetchSearchResult;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.util.ArrayList;
import java.util.List;

public class CTVSearchManager implements ICTVResponse, CTVAssetsManager.CTVFetchDetailsForAssetsCallback, FetchSearchResult.FetchSearchResultCallback {

	private static class LazyHolder {
		private static CTVSearchManager INSTANCE = new CTVSearchManager();
	}

	public static CTVSearchManager getInstance() {
		return CTVSearchManager.LazyHolder.INSTANCE;
	}

	/**
	 * Empty or null queries are ignored; otherwise the previous full search is cancelled before a
	 * fresh worker is created.
	 */
	public void searchVod(String query, int requestType, boolean ivrMode) {
		if (TextUtils.isEmpty(query))
			return;

		cancelSearch();

		mFetchSearchResult = new FetchSearchResult();
		mFetchSearchResult.setCallback(this);
		mFetchSearchResult.search(query, requestType, ivrMode);
	}

	public void searchVodFromAutoComplete(String query) {
		if (TextUtils.isEmpty(query))
			return;

		cancelSearchForAutoComplete();

		mSearchController = new CTVSearchController(query, 0, CTVSearchRequestType.SEARCH);
		mSearchController.setListener(this);
		mSearchController.start();
	}

	@Override
	public void onFetchSearchResultsComplete(final ArrayList<CTVSearchResult> searchResults, final ArrayList<CTVSearchResult> autoCompleteResult,
	                                         final boolean assignResultsToView) {
		// Posted to the main handler so that the stored results and the callback change on the UI
		// thread.
		CellcomTvSDK.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				mSearchResults = searchResults;

				if (mCallback != null) {
					mCallback.onGetBothSearchResult(searchResults, autoCompleteResult, assignResultsToView);
				}
			}
		});
	}

	@Override
	public void onFetchSearchResultsError(CTVResponseType error, Throwable tr) {
		// Unlike successful results, errors are not posted; onError calls the callback on
		// whichever thread the worker reports from.
		onError(error, tr);
	}

	/**
	 * Maps the script detected in a query to the suggestion field name it is matched against.
	 */
	public static enum SuggestFieldTypes {

		hebrew("suggestField"),
		english("suggestFieldEnglish"),
		russian("suggestFieldRussian");

		private String mValue;

		public String getValue() {
			return this.mValue;
		}

		SuggestFieldTypes(String value) {
			this.mValue = value;
		}
	}

	public interface SearchResultCallback {
		void onGetSearchResult();

		void onGetBothSearchResult(ArrayList<CTVSearchResult> searchResults, ArrayList<CTVSearchResult> autoCompleteResult, boolean searchResultAssignedToView);

		void onSearchError(CTVResponseType error, Throwable tr);

		void onGetVodAssetFromSearchResult(CTVSearchResult vodFromSearchResult, CTVVodAsset vod);
	}

	private CTVSearchController mSearchController;
	private FetchSearchResult mFetchSearchResult;
	private ArrayList<CTVSearchResult> mSearchResults;
	private CTVSearchResult mLastClickedSearchResult;

	private SearchResultCallback mCallback;

	// <editor-fold defaultstate="collapsed" desc="functions">

	@Override
	public void onSuccess(CTVResponse response) {
		// Only SEARCH_RESPONSE is handled. The callback receives no data and must read
		// getSearchResults.
		switch (response.getResponseType()) {
			case SEARCH_RESPONSE:
				mSearchResults = ((CTVSearchResponse) response.getResponse()).getContent();
				if (mCallback != null)
					mCallback.onGetSearchResult();

				break;
		}
	}

	@Override
	public void onError(CTVResponseType responseType, Throwable cause) {
		if (mCallback != null) {
			mCallback.onSearchError(responseType, cause);
		}
	}

	public void cancelSearchForAutoComplete() {
		if (mSearchController != null) {
			mSearchController.cancel();
			mSearchController = null;
		}
	}

	public void cancelSearch() {
		if (mFetchSearchResult != null) {
			mFetchSearchResult.cancelSearch();
			mFetchSearchResult = null;
		}
	}

	/**
	 * Hebrew is checked last, so it wins when both checks pass; if neither passes, the result is
	 * english.
	 */
	public static SuggestFieldTypes getSuggestFieldType(String query) {
		SuggestFieldTypes suggestFieldTypes = SuggestFieldTypes.english;

		if (CTVDataUtils.isStringCyrillic(query)) {
			suggestFieldTypes = SuggestFieldTypes.russian;
		}

		if (CTVDataUtils.isStringHebrew(query)) {
			suggestFieldTypes = SuggestFieldTypes.hebrew;
		}

		return suggestFieldTypes;
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Getters & Setters">

	public ArrayList<CTVSearchResult> getSearchResults() {
		return mSearchResults;
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Callbacks">

	public void setSearchResultCallback(SearchResultCallback callback) {
		this.mCallback = callback;
	}

	/**
	 * Stores the clicked result so the asynchronous detail callback can pair it with the fetched
	 * asset.
	 */
	public void getAssetFromSearchResult(CTVSearchResult vod) {
		mLastClickedSearchResult = vod;

		List<CTVVodAsset> assets = new ArrayList<>();

		// Only the first character of the type decides the asset kind. A type starting with "s"
		// becomes SERIES with its categories as tree id, and one starting with "m" becomes MOVIE.
		// Any other prefix leaves the list empty, which later reports an error.
		String type = mLastClickedSearchResult.getType().substring(0, 1);
		String vodId = String.valueOf(mLastClickedSearchResult.getVodId());

		// build a minimal asset from the result's type prefix; details are fetched below
		if (!TextUtils.isEmpty(type)) {
			CTVVodAsset asset = new CTVVodAsset();

			if (type.equals("s")) {
				asset.setAssetType(CTVAssetType.SERIES);
				asset.setVodTreeId(mLastClickedSearchResult.getCategories());
				asset.setId(vodId);
				assets.add(asset);
			} else if (type.equals("m")) {
				asset.setAssetType(CTVAssetType.MOVIE);
				asset.setVodTreeId(vodId);
				asset.setId(vodId);
				assets.add(asset);
			}
		}

		CTVAssetsManager assetsManager = new CTVAssetsManager();
		assetsManager.fetchDetailsForAssets(assets, this, false);
	}

	@Override
	public void onFetchDetailsForAssetComplete(List<CTVVodAsset> vod, Object extras) {
		if (mCallback != null) {
			if (vod == null || vod.isEmpty()) {
				mCallback.onSearchError(CTVResponseType.SEARCH_RESPONSE, new CTVMissingInternetConnection());
			} else if (mLastClickedSearchResult != null) {
				mCallback.onGetVodAssetFromSearchResult(mLastClickedSearchResult, vod.get(0));
			}
		}
	}

	// </editor-fold>
}
