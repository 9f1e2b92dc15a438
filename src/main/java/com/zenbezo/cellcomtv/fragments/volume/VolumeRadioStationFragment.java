/*
 * Shows all radio stations as a vertical grid of cards whose column count comes from the
 * arguments. When the view is created, it shows the main progress indicator, registers with
 * CTVMusicManager and fetches the stations. The completion callback fills the adapter, padding it
 * to at least 12 cells. Clicking a station with a channel opens its details through the
 * VolumeMainFragment in the main container. Selection shows the parent's radio header only while
 * the selected item is in the first row, and it requests focus once after the view is created.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.app.Fragment;
import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.fragments.AbsCTVVerticalGridFragment;
import com.zenbezo.cellcomtv.interfaces.IProgressableFragment;
import com.zenbezo.cellcomtv.presenters.CustomVerticalGridPresenter;
import com.zenbezo.cellcomtv.presenters.RadioStationCardPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.List;

public class VolumeRadioStationFragment extends AbsCTVVerticalGridFragment implements OnItemViewClickedListener, CTVMusicManager.RadioStationCallback, IProgressableFragment {

	public static final String TAG = "VolumeRadioStationFragment";


	private boolean mShouldRequestFocus;

	public VolumeRadioStationFragment () {
		super();
	}

	/**
	 * onCreate reads "number_of_columns" from getArguments() without a null check, so instances
	 * must come from this factory.
	 */
	public static VolumeRadioStationFragment newInstance (int maxColumns) {

		VolumeRadioStationFragment frag = new VolumeRadioStationFragment();
		final Bundle args = new Bundle();

		args.putInt("number_of_columns", maxColumns);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The column count is set before setupFragment, so the grid presenter receives the value
		// from the arguments.
		setNumberOfColumns(getArguments().getInt("number_of_columns"));
		setupFragment();

		setOnItemViewClickedListener(this);
		setOnItemViewSelectedListener(this);
	}

	private void setupFragment () {

		CustomVerticalGridPresenter gridPresenter = new CustomVerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, 0);
		gridPresenter.setNumberOfColumns(mNumberOfColumns);

		setGridPresenter(gridPresenter);
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Lets the first selected item take focus once the grid is shown.
		mShouldRequestFocus = true;
		toggleProgressBar(true);
		// The callback is registered before the fetch starts, so the completion reaches this
		// fragment. onDestroyView removes it again.
		CTVMusicManager.getInstance().addRadioStationCallback(this);
		CTVMusicManager.getInstance().fetchAllRadioStation();
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView();

		CTVMusicManager.getInstance().removeRadioStationCallback(this);
	}

	@Override
	public void onItemClicked (Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

		if (!isAdded()) {
			return;
		}

		if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
			if (getActivity() instanceof AbsBaseActivity) {
				((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
			}
			return;
		}

		if (item instanceof CTVRadioStation) {

			// Placeholder stations have no channel, so clicks on them are ignored.
			if (((CTVRadioStation) item).getChannel() == null) {
				return;
			}

			Fragment fragment = getActivity().getFragmentManager().findFragmentById(R.id.main_fragment_container);
			if (fragment instanceof VolumeMainFragment) {
				((VolumeMainFragment) fragment).startRadioStationDetails((CTVRadioStation) item);
			}
		}
	}

	@Override
	public void onItemSelected (Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

		if (!isAdded()) {
			return;
		}

		// The row is the item index divided by the column count. For example, with 4 columns index
		// 5 is row 1 and hides the header, while index 3 is row 0 and shows it. An index of -1
		// also gives 0, because integer division truncates toward zero.
		if (getAdapter() instanceof ArrayObjectAdapter && mNumberOfColumns > 0) {
			int indexOfItem = ((ArrayObjectAdapter) getAdapter()).indexOf(item);
			int rowIndex = indexOfItem / mNumberOfColumns;
			toggleHeader(rowIndex == 0);
		}

		if (mShouldRequestFocus) {

			if (itemViewHolder != null && itemViewHolder.view != null) {
				// The focus request is posted to the main handler, so it runs after the current
				// selection dispatch. The flag is cleared there, so focus is taken only once.
				CellcomTvSDK.getMainHandler().post(new Runnable() {
					@Override
					public void run () {
						itemViewHolder.view.requestFocus();
						mShouldRequestFocus = false;
					}
				});
			}
		}
		super.onItemSelected(itemViewHolder, item, rowViewHolder, row);
	}

	@Override
	public void onFetchAllRadioStationsComplete (List<CTVRadioStation> radioStationList) {

		if (!isAdded()) {
			return;
		}

		// Removing progress..
		toggleProgressBar(false);

		// A null or empty result is reported through the activity's connectivity error handling,
		// and no adapter is set.
		if (radioStationList == null || radioStationList.isEmpty()) {

			if (getActivity() instanceof AbsBaseActivity) {
				((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
			}
			return;
		}

		// Setting the data structure..
		setupAdapter(radioStationList);
	}

	private void setupAdapter (List<CTVRadioStation> radioStationList) {

		// Each completed fetch replaces mAdapter with a new adapter, in fetch order, instead of
		// adding to the old one.
		mAdapter = new ArrayObjectAdapter(new RadioStationCardPresenter());
		for (CTVRadioStation radioStation : radioStationList) {
			mAdapter.add(radioStation);
		}

		// Pad the grid with empty stations up to 12 items
		for (int numToAdd = radioStationList.size(); numToAdd < 12; numToAdd++) {
			// Placeholder stations fill the grid up to 12 cells, for example 7 loaded plus 5
			// empty. Lists of 12 or more are not padded. Clicked placeholders are ignored in
			// onItemClicked, because they have no channel.
			mAdapter.add(new CTVRadioStation());
		}

		setAdapter(mAdapter);
	}

	@Override
	public void toggleProgressBar (boolean show) {
		// The activity is cast to MainActivity, so this fragment expects to live only in that
		// activity.
		if (getActivity() != null) {
			((MainActivity) getActivity()).toggleProgressMain(show);
		}
	}

	public void toggleHeader (boolean show) {
		Fragment fragment = getActivity().getFragmentManager().findFragmentById(R.id.main_fragment_container);
		if (fragment instanceof VolumeMainFragment) {
			((VolumeMainFragment) fragment).toggleRadioStationHeader(show);
		}
	}

	@Override
	public void onResume () {
		super.onResume();
		// The header is shown on resume and hidden on pause. Clearing the focus flag in onPause
		// stops a later selection from taking focus again.
		toggleHeader(true);
	}

	@Override
	public void onPause () {
		super.onPause();
		mShouldRequestFocus = false;
		toggleHeader(false);
	}
}
