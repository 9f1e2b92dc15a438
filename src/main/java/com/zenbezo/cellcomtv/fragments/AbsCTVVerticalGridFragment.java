/*
 * Base for grid screens that tracks whether the selected item sits in the first row, and uses that
 * to decide whether an unhandled up key press is consumed. Subclasses supply mAdapter and the
 * column count. The selection listener updates the flag that onUnhandledUp() returns.
 */
package com.zenbezo.cellcomtv.fragments;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;

public abstract class AbsCTVVerticalGridFragment extends BaseGridFragment implements IMainFocusReceivedListener, OnItemViewSelectedListener
{
	/**
	 * Must match the grid's real column count, since the first-row test compares adapter positions
	 * against it.
	 */
	protected int mNumberOfColumns;
	protected ArrayObjectAdapter mAdapter;
	boolean mFirstRowSelected = false; // will flag that setting focus to the main menu will work
	public static final String EXTRA_NUMBER_OF_COLUMNS = "number_of_columns";


	@Override
	public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row)
	{

		// A selection while the fragment is detached, or with a null item, leaves the flag
		// unchanged.
		if (isAdded() && item != null)
		{
			// The first row is taken to be adapter positions below the column count: with 4
			// columns, position 2 sets the flag and position 5 clears it.
			if (mAdapter.indexOf(item) < mNumberOfColumns)
			{
				mFirstRowSelected = true;
			}
			else
			{
				mFirstRowSelected = false;
			}
		}
	}
	

	
	public void setNumberOfColumns(int numberOfColumns)
	{
		mNumberOfColumns = numberOfColumns;
	}
	
	
	
	@Override
	public boolean onMainFocusReceived()
	{
		// Returning false when there is no view tells the caller that focus was not taken.
		if (getView() != null)
		{
			getView().requestFocus();
			return true;
		}
		else
		{
			return false;
		}
	}


	@Override
	public boolean onUnhandledUp()
	{
		return mFirstRowSelected; // if we are not in the first row, don't catch, let the system do the shift automatically
	}


	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
}
