/*
 * Shows the details of one radio station, passed in as a parcelable argument: its name, the
 * current program title, a scaled icon and, when it has a station id, a child fragment listing its
 * songs. On view creation it switches off non-radio playback and asks MusicPlayerManager to play
 * the station. onResume plays the station again and registers this fragment as a player listener,
 * and onPause removes it. The play/pause button toggles the radio mute, and the icon and label
 * follow the player's mute state. D-pad moves that the views cannot resolve go through
 * unhandledMove, which sends focus among the button, the song list, the top bar and the parent's
 * side menu.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.interfaces.IProgressableFragment;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.FocusManageableVolumeFrameLayout;
import com.zenbezo.cellcomtv.views.volume.RadioStationCardView;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

public class VolumeRadioStationDetailsFragment extends Fragment implements CustomListRowPresenter.RowItemCallbacks, FocusManageableVolumeFrameLayout.OnFocusChangeBetweenViews, View.OnClickListener, MusicPlayerManager.MusicPlayerListener, IProgressableFragment {

	public static final String TAG = "VolumeRadioStationDetailsFragment";

	/**
	 * Argument key for the station: newInstance stores the parcelable under it and onCreate reads
	 * it back.
	 */
	public static final String RADIO_STATION = "RADIO_STATION";
	private CTVProgressBar mProgressBar;
	private LinearLayout mPlayPauseButton;
	private TextView mTitle;
	private TextView mNowPlaying;
	private TextView mDescription;
	private RadioStationCardView mRadioStationCardView;
	private TextView mRecentlySongsNotAvailable;
	/**
	 * Set in onPause, so that the next onResume moves focus to the songs list instead of leaving
	 * it on the button.
	 */
	private boolean mShouldRequestFocus;
	private CTVRadioStation mRadioStation;
	private ImageView mPlayPauseImageView;
	private TextView mPlayPauseTextView;
	/**
	 * Holds the child song list fragment; when the station has no id, its width is forced to one
	 * song row item.
	 */
	private FrameLayout RadioStationsListContainer;

	public static VolumeRadioStationDetailsFragment newInstance (CTVRadioStation radioStation) {
		VolumeRadioStationDetailsFragment fragment = new VolumeRadioStationDetailsFragment();

		Bundle args = new Bundle();
		args.putParcelable(RADIO_STATION, radioStation);
		fragment.setArguments(args);

		return fragment;
	}

	public VolumeRadioStationDetailsFragment () {
	}

	@Override
	public void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments mRadioStation stays null, and playRadioStation then skips playback.
		if (getArguments() != null) {
			mRadioStation = getArguments().getParcelable(RADIO_STATION);
		}
	}

	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_volume_radio_station_details, container, false);
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Views must be looked up before the listeners and content steps, because both use the
		// fields that initViews sets.
		initViews(view);
		initListeners();

		initViewContent();

		// If a player already exists and is playing ordinary songs rather than radio,
		// togglePlayerState(false) switches that playback off before the station starts.
		if (MusicPlayerManager.isAlive() && !MusicPlayerManager.getInstance().isRadioMode() && MusicPlayerManager.getInstance().isPlaying()) {
			MusicPlayerManager.getInstance().togglePlayerState(false);
		}

		playRadioStation();

	}

	private void initViews (View view) {

		mProgressBar = (CTVProgressBar) view.findViewById(R.id.progress_volume_radio_station_list);
		mPlayPauseButton = (LinearLayout) view.findViewById(R.id.radio_button_play_pause);
		mTitle = (TextView) view.findViewById(R.id.radio_tv_station_name);
		mDescription = (TextView) view.findViewById(R.id.radio_tv_description);
		mNowPlaying = (TextView) view.findViewById(R.id.radio_station_tv_now_playing);
		mRadioStationCardView = (RadioStationCardView) view.findViewById(R.id.radio_station_card);
		RadioStationsListContainer = (FrameLayout) view.findViewById(R.id.volume_radio_station_rows_container);
		mPlayPauseImageView = (ImageView) view.findViewById(R.id.radio_play_pause_button_image_view);
		mPlayPauseTextView = (TextView) view.findViewById(R.id.radio_play_pause_button_text_view);
		mRecentlySongsNotAvailable = (TextView) view.findViewById(R.id.tv_recently_songs_not_available);

	}

	private void initListeners () {
		mPlayPauseButton.setOnClickListener(this);
	}

	/**
	 * The "now playing" text is the radio_station_now_playing string followed directly by the
	 * trimmed station name. If the name is empty, the layout's texts stay unchanged. getTitle
	 * receives the "not available" string as its fallback.
	 */
	private void initViewContent () {

//init Title and description
		String stationName = mRadioStation.getChannel().getName().trim();
		if (!TextUtils.isEmpty(stationName)) {
			mTitle.setText(stationName);
			mNowPlaying.setText(getString(R.string.radio_station_now_playing) + stationName);
		}
		String programTitle = mRadioStation.getCurrentProgram().getTitle(getString(R.string.radio_station_data_not_available));
		if (!TextUtils.isEmpty(programTitle)) {
			mDescription.setText(programTitle);
		}

//init Icon
		if (mRadioStation.getChannel().getChannelIcon() != null) {

			// Both the width and the height come from vod_image_height, so the requested scaled
			// icon is square.
			int imageThumbnailWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.vod_image_height);
			int imageThumbnailHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.vod_image_height);
			String mainUrl = CTVUrlFactory.getImageScaleUrl(mRadioStation.getChannel().getChannelIcon(), imageThumbnailWidth, imageThumbnailHeight);
			// Glide loads the scaled icon URL into the card's main image and shows the placeholder
			// drawable as a thumbnail until the image arrives.
			Glide
					.with(App.getAppContext())
					.load(mainUrl)
					.thumbnail(
							Glide
									.with(App.getAppContext())
									.load(R.drawable.series_cell_placeholder)
									.centerCrop()
					)
					.into(mRadioStationCardView.getMainImageView());
		}

//init Radio Station Music List
		if (!TextUtils.isEmpty(mRadioStation.getStationId())) {
			// The progress bar stays visible while the child VolumeRadioStationListFragment loads
			// into the rows container.
			toggleProgressBar(true);

			getChildFragmentManager().beginTransaction().add(R.id.volume_radio_station_rows_container, VolumeRadioStationListFragment.newInstance(mRadioStation), VolumeRadioStationListFragment.TAG).commit();
		} else {
			toggleProgressBar(false);
			// Without a station id, no list fragment is added: the container is narrowed to one
			// song row item and the "recently played songs not available" message is shown.
			RadioStationsListContainer.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.volume_radio_station_song_row_item_width);
			mRecentlySongsNotAvailable.setVisibility(View.VISIBLE);
		}
		// The play/pause button takes the first focus after the content is filled in.
		mPlayPauseButton.requestFocus();
	}

	@Override
	public void onSendStatistics (CTVMusicSongAsset songAsset) {
		// Do nothing.
	}

	@Override
	public void getJumboViewHolder (ListRowPresenter.ViewHolder viewHolder, boolean isRecentRowVisible) {
		// Do nothing.
	}

	@Override
	public void onRowItemSelected (RowPresenter.ViewHolder rowViewHolder, boolean shouldRequestFocus) {
		// Do nothing.
	}

	@Override
	public void toggleProgressBar (boolean show) {
		// The null check matters because onDestroyView clears mProgressBar, while the child list
		// fragment may still call this through IProgressableFragment.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView();

		// Only some view references are released here. The play/pause image and text fields and
		// the list container keep their references.
		mProgressBar = null;
		mPlayPauseButton = null;
		mTitle = null;
		mRadioStationCardView = null;
		mRecentlySongsNotAvailable = null;
	}

	@Override
	public void goToTopTL () {
		((MainActivity) getActivity()).goToTopBar();
	}

	@Override
	public void goToSideMenu () {
		Fragment fragment = getParentFragment();
		if (fragment != null && fragment instanceof VolumeMainFragment) {
			((VolumeMainFragment) fragment).goToSideMenu();
		}
	}

	/**
	 * Right from the button or a main song layout goes to the side menu. Left from anything except
	 * the favorite or search cards returns to the button. Up from the song layout, favorite or
	 * search cards returns to the button, and from any other view goes to the top bar. Down from
	 * the button enters the list, and from views outside those three layouts returns to the
	 * button.
	 */
	@Override
	public void unhandledMove (View view, int direction) {
		switch (direction) {
			case View.FOCUS_RIGHT:
				if (mPlayPauseButton == view || view.getId() == R.id.main_radio_station_song_layout) {
					goToSideMenu();
				}
				break;
			case View.FOCUS_LEFT:
				if (view.getId() != R.id.volume_radio_station_song_row_card_favorite_layout && view.getId() != R.id.volume_radio_station_song_row_card_search_layout) {
					mPlayPauseButton.requestFocus();
				}
				break;
			case View.FOCUS_UP:
				if (view.getId() != R.id.main_radio_station_song_layout && view.getId() != R.id.volume_radio_station_song_row_card_favorite_layout && view.getId() != R.id.volume_radio_station_song_row_card_search_layout) {
					goToTopTL();
				} else {
					mPlayPauseButton.requestFocus();
				}
				break;
			case View.FOCUS_DOWN:
				if (mPlayPauseButton == view) {
					RadioStationsListContainer.requestFocus();
				} else if (view.getId() != R.id.main_radio_station_song_layout && view.getId() != R.id.volume_radio_station_song_row_card_favorite_layout && view.getId() != R.id.volume_radio_station_song_row_card_search_layout) {
					mPlayPauseButton.requestFocus();
				}
				break;
		}
	}

	/**
	 * When the radio is not muted, the button shows the voice icon with a "stop" label. When it is
	 * muted, it shows the no_voice icon with a "resume" label.
	 */
	public void toggleMute (boolean isMuted) {
		if (!isMuted) {
			mPlayPauseImageView.setImageResource(R.drawable.voice);
			mPlayPauseTextView.setText(R.string.stop_playing);
		} else {
			mPlayPauseImageView.setImageResource(R.drawable.no_voice);
			mPlayPauseTextView.setText(R.string.resume_playing);
		}
	}

	@Override
	public void onClick (View view) {
		switch (view.getId()) {
			case R.id.radio_button_play_pause:
				onPlayPauseButtonClick();
				break;
		}
	}

	private void onPlayPauseButtonClick () {
		// Without a connection, the activity's connectivity error handling runs and the mute is
		// left unchanged.
		if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
			if (getActivity() instanceof AbsBaseActivity) {
				((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
			}
			return;
		}
		if (MusicPlayerManager.isAlive()) {
			// The UI is updated only when toggleRadioStationMute returns true. The icon is then
			// set from the player's reported mute state, not from a local guess, and the parent
			// refreshes its mini player.
			if (MusicPlayerManager.getInstance().toggleRadioStationMute()) {
				toggleMute(MusicPlayerManager.getInstance().isRadioStationMuted());
				updateMiniPlayerVisibility();
			}
		}
	}

	@Override
	public void onResume () {
		// If the radio is in radio mode and muted, it is unmuted first, so the station resumes
		// audibly. Then the station is requested again.
		super.onResume();
		if (mShouldRequestFocus) {
			focusSongsList();
		}
		if (MusicPlayerManager.getInstance().isRadioMode() && MusicPlayerManager.getInstance().isRadioStationMuted()) {
			MusicPlayerManager.getInstance().toggleRadioStationMute();
		}
		playRadioStation();
		if (MusicPlayerManager.isAlive()) {
			if (MusicPlayerManager.getInstance().isRadioMode() && MusicPlayerManager.getInstance().isRadioStationMuted()) {
				MusicPlayerManager.getInstance().toggleRadioStationMute();
			}
			playRadioStation();
			// The listener added here is removed in onPause, so player callbacks arrive only while
			// this fragment is resumed.
			MusicPlayerManager.getInstance().addListener(this);
			if (isAdded() && getParentFragment() instanceof VolumeMainFragment) {
				((VolumeMainFragment) getParentFragment()).addMusicPlayerListener();
			}
			if (getActivity() instanceof AbsBaseActivity) {
				((AbsBaseActivity) getActivity()).toggleScreenOn(true);
			}
		} else {
			// If no player is alive, the fragment leaves the screen through the activity's back
			// handling.
			if (isAdded()) {
				getActivity().onBackPressed();
			}
		}
	}

	private void playRadioStation () {
		if (mRadioStation != null) {
			MusicPlayerManager.getInstance().playRadioStation(mRadioStation);
		}
	}

	@Override
	public void onPause () {
		super.onPause();
		// Focus goes to the songs list on return. The listener is removed only when a player still
		// exists.
		mShouldRequestFocus = true;
		if (MusicPlayerManager.isAlive()) {
			MusicPlayerManager.getInstance().removeListener(this);
		}
	}

	@Override
	public void onDestroyPlayer () {
		// Do nothing.
	}

	@Override
	public void onPlayPause (boolean isPlaying) {
		// Do nothing.
	}

	@Override
	public void onError (CTVVolumeErrorType errorType) {
		// Do nothing.
	}

	@Override
	public void onStartPlaying () {
		// When playback starts, the parent's mini player visibility is refreshed and MainActivity
		// is told that the volume player is playing.
		updateMiniPlayerVisibility();
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).setVolumePlayerIsPlaying(true);
		}

	}

	public void focusSongsList () {
		if (RadioStationsListContainer != null) {
			RadioStationsListContainer.requestFocus();
		}
	}

	@Override
	public void onSongPrepare (CTVMusicSongAsset song) {
		updateMiniPlayerVisibility();
	}

	@Override
	public void onRadioMuted (boolean isMuted) {
		// Player callbacks can arrive after the fragment is detached, so the mute state is applied
		// to the views only while it is added.
		if (isAdded()) {
			toggleMute(isMuted);
		}
	}

	/**
	 * The update is delegated to VolumeMainFragment when it is the parent. For any other parent it
	 * does nothing.
	 */
	private void updateMiniPlayerVisibility () {

		if (isAdded() && getParentFragment() instanceof VolumeMainFragment) {
			((VolumeMainFragment) getParentFragment()).updateMiniPlayerVisibility();
		}
	}

}
