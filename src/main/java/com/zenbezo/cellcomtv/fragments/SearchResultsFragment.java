/*
 * Shows search results as cards in a three-column Leanback vertical grid and turns a card click
 * into an asset request. The owner pushes result lists in through loadResults, which skips
 * repeated lists, refills the adapter and pads the first row with placeholder cards; clearResults
 * and isEmpty work on the same adapter. The adapter is created in onViewCreated, so loadResults
 * needs the view to exist first, while the grid presenter is built earlier in onCreate.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.view.View;

import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.presenters.CustomVerticalGridPresenter;
import com.zenbezo.cellcomtv.presenters.SearchResultCardPresenter;
import com.zenbezo.cellcomtvsdk.data.CTVSearchManager;
import com.zenbezo.cellcomtvsdk.models.CTVSearchResult;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;

public class SearchResultsFragment extends AbsCTVVerticalGridFragment implements OnItemViewClickedListener{

	public static final String TAG = SearchResultsFragment.class.getSimpleName();
    private static final String ARGS_KEY_LAST_SEARCHED_TERM = "last_searched_term";
	private static final int NUMBER_OF_COLUMNS = 3;

	private ArrayList<CTVSearchResult> mSearchResults;

	public static SearchResultsFragment newInstance()
    {
        SearchResultsFragment fragment = new SearchResultsFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_KEY_LAST_SEARCHED_TERM, "");
        fragment.setArguments(args);

        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The column count is set before setupFragment, which reads mNumberOfColumns when it
		// builds the grid presenter.
		setNumberOfColumns(NUMBER_OF_COLUMNS);
		setupFragment();
		setOnItemViewClickedListener(this);
		setOnItemViewSelectedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		mAdapter = new ArrayObjectAdapter(new SearchResultCardPresenter());
		setAdapter(mAdapter);
		// Each new view gets a fresh, empty adapter, so the remembered list is dropped too;
		// otherwise loadResults could match the old list and leave the new grid empty.
		mSearchResults = null;
	}

	private void setupFragment()
	{
		CustomVerticalGridPresenter gridPresenter = new CustomVerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_SMALL, 1);
		gridPresenter.setNumberOfColumns(mNumberOfColumns);
		setGridPresenter(gridPresenter);
	}

    public void loadResults(ArrayList<CTVSearchResult> searchResults)
    {
        if(searchResults != null)
        {
            if(mSearchResults != null && mSearchResults.equals(searchResults))
            {
                //no need to perform UI refresh on every search if no new results found.
                return;
            }

            mSearchResults = searchResults;
            mAdapter.clear();
            mAdapter.addAll(0, mSearchResults);

            int numOfResults = mSearchResults.size();

	        // pad the first row with placeholder items
	        for(int i = numOfResults; i < NUMBER_OF_COLUMNS; i++)
	        {
		        CTVSearchResult result = new CTVSearchResult();
		        result.setVodId(-1);
		        mAdapter.add(result);
	        }
        }
    }

    private String getLastSearchedTerm(){
        return getArguments().getString(ARGS_KEY_LAST_SEARCHED_TERM);
    }

	@Override
	public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row)
	{
		if(!isAdded())
		{
			return;
		}

		// When offline, the activity runs its connection check and the click is dropped; if the
		// activity is not an AbsBaseActivity, the click goes on to the asset request.
		if(!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity)
		{
			((AbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
			return;
		}

		if(item != null)
		{
			CTVSearchResult searchResult = (CTVSearchResult) item;
			CTVSearchManager.getInstance().getAssetFromSearchResult(searchResult);
		}
	}

	public boolean isEmpty()
	{
		return mAdapter == null || mAdapter.size() == 0;
	}

	public void clearResults()
	{
		if(isAdded() && mAdapter != null)
		{
			mAdapter.clear();
			// Forgetting the list lets the same results be loaded again later instead of being
			// skipped as unchanged.
			mSearchResults = null;
		}
	}
}
