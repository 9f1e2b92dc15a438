package com.zenbezo.cellcomtv.kaltura.screens.fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.BaseRowsFragment;
import com.zenbezo.cellcomtv.kaltura.presenters.KSearchAutoCompleteCardPresenter;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager;
import com.zenbezo.cellcomtvsdk.models.KChosenSearchResultsAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;

/**
 * Shows auto-complete terms as one single-card row each, and fetches results for a term when its
 * card gains focus.
 */
public class KSearchAutoCompleteFragment extends BaseRowsFragment implements AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks, KSearchAutoCompleteCardPresenter.SearchAutoCompleteListener {
    public static final String TAG = KSearchAutoCompleteFragment.class.getSimpleName();

    /**
     * The last focused term is kept in the fragment arguments so it is saved and restored with the
     * fragment.
     */
    private static final String ARGS_KEY_LAST_SEARCHED_TERM = "last_searched_term";

    private ArrayList<KChosenSearchResultsAsset> mSearchResults;

    private ArrayObjectAdapter mRowsAdapter;

    public static KSearchAutoCompleteFragment newInstance() {
        KSearchAutoCompleteFragment fragment = new KSearchAutoCompleteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The constructor values 3 and 14 and the setOffset(0) call are identical to those in
        // KSearchGroupedResultsFragment.
        CustomListRowPresenter padingPresenter = new CustomListRowPresenter(3, null, new CustomRowHeaderPresenter(R.color.text_white, 14));
        padingPresenter.setOffset(0);
        mRowsAdapter = new ArrayObjectAdapter(padingPresenter);
        setAdapter(mRowsAdapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Focuses on first item in search results.
     * In case there are no results, do nothing
     */
    public void focusOnFirstItem() {
        if (!isAdded()) {
            return;
        }
        if (mSearchResults != null && !mSearchResults.isEmpty()) {
            // The first entry is treated as focused, so the same fetch as for a focused card runs
            // without any view focus change.
            onSearchFocused(mSearchResults.get(0));
        }
    }

    /**
     * Focus on AutoComplete card view searches
     */
    public void focusOnCardView() {
        getVerticalGridView().requestFocus();
    }

    /**
     * Loads search auto complete results into view
     * @param searchResults - results to load
     */
    public void loadResults(ArrayList<KChosenSearchResultsAsset> searchResults) {
        //If no content arrived, do nothing
        if (searchResults == null) {
            return;
        }
        // An equal list skips the rebuild, which avoids resetting the scroll and the rows when the
        // same results arrive again.
        if (mSearchResults != null && mSearchResults.equals(searchResults)) {
            return;
        }
        mSearchResults = searchResults;

        mRowsAdapter.clear();

        KSearchAutoCompleteCardPresenter kSearchAutoCompleteCardPresenter = new KSearchAutoCompleteCardPresenter();
        kSearchAutoCompleteCardPresenter.setListener(this);
        // An empty list still clears the rows, leaving the view empty.
        if (mSearchResults.size() > 0) {
            int numberOfResults = mSearchResults.size();

            for(int i =0;i<numberOfResults;i++){
                KChosenSearchResultsAsset item = mSearchResults.get(i);
                // Each term gets its own adapter and row, so five terms produce five rows in
                // mRowsAdapter.
                ArrayObjectAdapter searchItemsAdapter = new ArrayObjectAdapter(kSearchAutoCompleteCardPresenter);
                searchItemsAdapter.add(item);

                CustomListRow customListRow = new CustomListRow(searchItemsAdapter, 13);
                mRowsAdapter.add(customListRow);
            }
        }

        // scroll back to the top once the new rows are posted
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                getVerticalGridView().scrollToPosition(0);
            }
        });
    }

    private void showResults(String term) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof KBaseSearchFragment) {
            ((KBaseSearchFragment) parentFragment).showResultsIfExist(term);
        }
    }

    /**
     * When Auto Complete card view is focused,
     * fetches search results for its term if it differs from the last one
     * @param item - search item
     */
    @Override
    public void onSearchFocused(KChosenSearchResultsAsset item) {
        String lastSearchedTerm = getLastSearchedTerm();

        // Equal names skip the fetch, so moving focus back and forth over one card sends a single
        // request.
        if (!lastSearchedTerm.equals(item.getName())) {
            //save last searched term in order to prevent double call.
            getArguments().putString(ARGS_KEY_LAST_SEARCHED_TERM, item.getName());
            // The term is read back from the arguments, where it was stored on the line above.
            KSearchManager.getInstance().fetchSearchResults(getLastSearchedTerm(), KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_LAST_SEARCH_RES.getKey());
        }
    }

    /**
     * When Auto Complete card is clicked,
     * passes the item to the parent search fragment's edit text
     * @param item - search asset
     */
    @Override
    public void onSearchClicked(KChosenSearchResultsAsset item) {
        if (!isAdded()) {
            return;
        }

        //If there is no internet, don't make new search calls since it is inaccurate
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity)getActivity()).handleInternetConnectivityError();
            return;
        }

        // notify parent of item selected
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof KBaseSearchFragment) {
            ((KBaseSearchFragment) parentFragment).addSearchToEditText(item);
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType type, CTVErrorNumber errorNumber) {

    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType type, ErrorType errorType) {
        //On retry without internet, let the activity recheck the connection.
        if (type == ErrorButtonType.RETRY_PRESSED && !CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity)getActivity()).checkConnectionWhileNavigate();
        }
    }

    public void clearLastSearch() {
        // An empty string makes the next focus on any named card fetch again.
        getArguments().putString(ARGS_KEY_LAST_SEARCHED_TERM, "");
    }

    /**
     * method to return last searched term that user focused from search auto complete card
     * @return - last searched term
     */
    private String getLastSearchedTerm() {
        // Returns "" when no term is stored, so callers can call equals without a null check.
        String lastSearchedTerm = getArguments().getString(ARGS_KEY_LAST_SEARCHED_TERM);
        if (lastSearchedTerm != null) {
            return lastSearchedTerm;
        }
        return "";
    }

    /**
     * method to notify a range of results as changed
     * @param start - start range (index) to change
     * @param length - number of items to change
     */
    public void notifyList(final int start, final int length) {
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                // The start and length are used as given; the range is not checked against the
                // current adapter size when the post runs.
                mRowsAdapter.notifyArrayItemRangeChanged(start, length);
            }
        });
    }

    /**
     * method to notifyItem changed for all results
     */
    public void notifyList() {
        // This overload reads mRowsAdapter before onCreateView has assigned it, so it requires the
        // view to have been created first.
        notifyList(0, mRowsAdapter.size());
    }

    /**
     * method to see if auto search is empty (no results)
     * @return - true if no results, otherwise false
     */
    public boolean isEmpty() {
        // The check is true before onCreateView has run, because the adapter does not exist yet.
        return mRowsAdapter == null || mRowsAdapter.size() == 0;
    }

    /**
     * clears search auto complete list
     */
    public void clearResults() {
        if (!isAdded()) {
            return;
        }

        if (null != mRowsAdapter) {
            mRowsAdapter.clear();
        }
        mSearchResults = null;
    }
}
