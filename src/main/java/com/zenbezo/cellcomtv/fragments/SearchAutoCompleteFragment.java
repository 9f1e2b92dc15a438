/*
 * Shows a list of search suggestions for the parent search screen, with each CTVSearchResult in
 * its own single-card row, and passes card focus and clicks back to that parent. On view creation
 * it loads the last-searched terms saved in the preferences manager and focuses the first one. If
 * none are saved, it asks the parent to show a placeholder text instead. Focusing a card stores
 * that card's Hebrew title in the fragment arguments and starts an auto-complete VOD search only
 * when the title differs from the stored one. The parent keeps the rows in step with its own state
 * through loadResults, clearResults, notifyList and isEmpty.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Fragment;
import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.SearchAutoCompleteCardPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.CTVSearchManager;
import com.zenbezo.cellcomtvsdk.models.CTVSearchResult;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;

public class SearchAutoCompleteFragment extends RowsFragment implements CTVAbsErrorDialogFragment.ErrorDialogCallbacks, SearchAutoCompleteCardPresenter.SearchAutoCompleteListener {
    public static final String TAG = "SearchAutoCompleteFragment";

    /**
     * Key for the last focused title in this fragment's own arguments bundle; newInstance always
     * attaches a bundle, so getArguments() is non-null for instances made there.
     */
    private static final String ARGS_KEY_LAST_SEARCHED_TERM = "last_searched_term";

    private ArrayObjectAdapter mRowsAdapter;
    /**
     * The list last accepted by loadResults, held by reference; null means nothing is loaded, so
     * focusOnFirstItem does nothing and the next loadResults always rebuilds.
     */
    private ArrayList<CTVSearchResult> mSearchResults;

    public static SearchAutoCompleteFragment newInstance() {
        SearchAutoCompleteFragment fragment = new SearchAutoCompleteFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Retry only re-checks the connection when it is still down and the host is an
        // AbsBaseActivity; any other button or host does nothing here.
        if (errorButtonType == ErrorButtonType.RETRY_PRESSED && !CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomListRowPresenter listRowsPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, null, new CustomRowHeaderPresenter(R.color.text_pink, 14));
        mRowsAdapter = new ArrayObjectAdapter(listRowsPresenter);
        setAdapter(mRowsAdapter);
        // Resetting to null stops a recreated view from matching a stale list in loadResults,
        // which would skip the rebuild.
        mSearchResults = null;

        if (CTVPreferencesManager.getInstance().getLastSearchedTerms() != null) {
            loadResults(CTVPreferencesManager.getInstance().getLastSearchedTerms());
            // Focusing the first item runs onSearchFocused, which may start an auto-complete
            // search for that title.
            focusOnFirstItem();
        } else {
            showResults(getResources().getString(R.string.search_in_vod));
        }

        // The adapter is set before super.onCreateView builds the grid that shows it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void focusOnFirstItem() {
        if (isAdded() && mSearchResults != null && !mSearchResults.isEmpty()) {
            onSearchFocused(mSearchResults.get(0));
        }
    }

    public void loadResults(final ArrayList<CTVSearchResult> searchResults) {
        if (searchResults == null) {
            return;
        }

        // ArrayList.equals compares the lists element by element, so an equal list leaves the rows
        // and scroll position unchanged.
        if (mSearchResults != null && mSearchResults.equals(searchResults)) {
            return;
        }

        this.mSearchResults = searchResults;
        mRowsAdapter.clear();

        SearchAutoCompleteCardPresenter cardPresenter = new SearchAutoCompleteCardPresenter();
        cardPresenter.setListener(this);

        // One-item adapter per result, so every row holds exactly one card; the shared card
        // presenter sends each card's focus and click to this fragment.
        for (CTVSearchResult searchResult : mSearchResults) {
            ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(cardPresenter);
            arrayObjectAdapter.add(searchResult);
            CustomListRow item = new CustomListRow(arrayObjectAdapter, 5);
            mRowsAdapter.add(item);
        }

        // The scroll runs on a later pass of the main loop, after the rows have been added; the
        // isAdded check drops it if the fragment was removed in the meantime.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    getVerticalGridView().scrollToPosition(0);
                }
            }
        });
    }

    /**
     * Returns an empty string when no title is stored, so the equals check in onSearchFocused
     * works on the first focus.
     */
    private String getLastSearchedTerm() {
        String lastSearchedTerm = getArguments().getString(ARGS_KEY_LAST_SEARCHED_TERM);
        if (lastSearchedTerm != null) {
            return lastSearchedTerm;
        }

        return "";
    }

    /**
     * The range notification is posted to the main handler and is dropped if the fragment is no
     * longer added; start and count are row positions in mRowsAdapter.
     */
    public void notifyList(final int start, final int count) {
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    mRowsAdapter.notifyArrayItemRangeChanged(start, count);

                }
            }
        });
    }

    public void notifyList() {
        // The size is read at call time; for example, with 4 rows this posts a refresh of rows 0
        // through 3.
        notifyList(0, mRowsAdapter.size());
    }

    private void showResults(String text) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SearchFragment) {
            ((SearchFragment) parentFragment).showResultsIfExist(text);
        }
    }

    public boolean isEmpty() {
        // Also true before onCreateView has created the adapter.
        return mRowsAdapter == null || mRowsAdapter.size() == 0;
    }

    public void clearResults() {
        if (!isAdded()) {
            return;
        }

        if (mRowsAdapter != null) {
            mRowsAdapter.clear();
            // Clearing the list together with the rows lets the next loadResults rebuild, even
            // with an equal list.
            mSearchResults = null;
        }
    }

    /******************************************************************
     * Interfaces Callbacks
     ******************************************************************/
    @Override
    public void onSearchClicked(CTVSearchResult searchResult) {
        if (!isAdded()) {
            return;
        }

        // When offline, the activity shows its connectivity error instead of the term being filled
        // in.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            return;
        }

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SearchFragment) {
            ((SearchFragment) parentFragment).addSearchToEditText(searchResult);
        }
    }

    @Override
    public void onSearchFocused(CTVSearchResult searchResult) {
        // For example, with "" stored and focus on a card titled "X", this stores "X" and
        // searches; focusing "X" again sends nothing.
        if (!getLastSearchedTerm().equals(searchResult.getTitleHebrew())) {
            getArguments().putString(ARGS_KEY_LAST_SEARCHED_TERM, searchResult.getTitleHebrew());

            CTVSearchManager.getInstance().searchVodFromAutoComplete(getLastSearchedTerm());
        }
    }
}
