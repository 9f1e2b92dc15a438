/*
 * Drives a compact music player control: a song button plus back, stop, play/pause and forward
 * buttons, with titles, cover art and a frame animation. updateMiniPlayer reads the current song
 * or radio station from MusicPlayerManager and enables the skip buttons only for multi-song lists.
 * It then rebuilds mMiniPlayerButtons, the list whose index mCurrentMiniPlayerButton tracks D-pad
 * focus. focusSearch intercepts arrow keys, walks that list or the song button, and hands exits to
 * OnFocusChangeFromMiniPlayerCallback.
 */
package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;

import java.util.ArrayList;

public class VolumeMiniPlayer extends LinearLayout implements View.OnClickListener
{
	//components
	private LinearLayout mSongButton;
	private ImageView mBackButton;
	private ImageView mStopButton;
	private ImageView mPlayButton;
	private ImageView mForwardButton;
	private ImageView mSongImageView;
	private TextView mSongTextView;
	private TextView mArtistTextView;
	private ImageView mVolumeAnimationImageView;
	private AnimationDrawable mVolumeAnimation;

	/**
	 * True while focus sits on the song button rather than the button row; focusSearch sets it on
	 * up and clears it when focus leaves the song button.
	 */
	private boolean isSongButtonSelected = false;
	/**
	 * Index into mMiniPlayerButtons of the row button last focused, kept across trips out of the
	 * control so getFocusFromRecycler can return to it.
	 */
	private int mCurrentMiniPlayerButton = 0;
	private ArrayList<ImageView> mMiniPlayerButtons;

	private OnMiniPlayerButtonClicked mListener;
	private OnFocusChangeFromMiniPlayerCallback mFocusChangeFromMiniPlayerListener;

	public VolumeMiniPlayer(Context context)
	{
		this(context, null);
	}

	public VolumeMiniPlayer(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public VolumeMiniPlayer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		init();
	}

	public void setOnFocusChangeFromMiniPlayerListener(OnFocusChangeFromMiniPlayerCallback listener)
	{
		mFocusChangeFromMiniPlayerListener = listener;
	}

	private void init() {
		inflate(App.getAppContext(), R.layout.volume_mini_player, this);
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}

	private void initView()
	{
		mMiniPlayerButtons = new ArrayList<>();

		mSongImageView = findViewById(R.id.mini_player_album_image_view);
		mSongTextView = findViewById(R.id.mini_player_song_text_view);
		mArtistTextView = findViewById(R.id.mini_player_artist_text_view);

		mBackButton = findViewById(R.id.volume_mini_player_backward_button);
		mStopButton = findViewById(R.id.volume_mini_player_stop_button);
		mPlayButton = findViewById(R.id.volume_mini_player_play_button);
		mForwardButton = findViewById(R.id.volume_mini_player_forward_button);
		mVolumeAnimationImageView = findViewById(R.id.mini_player_animation_image_view);
		mVolumeAnimation = (AnimationDrawable) mVolumeAnimationImageView.getBackground();

		mSongButton = findViewById(R.id.mini_player_song_button);
	}

	/**
	 * Click listeners exist only while attached and are removed on detach, so onClick runs only
	 * during attachment.
	 */
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		mBackButton.setOnClickListener(this);
		mStopButton.setOnClickListener(this);
		mPlayButton.setOnClickListener(this);
		mForwardButton.setOnClickListener(this);
		mSongButton.setOnClickListener(this);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		mBackButton.setOnClickListener(null);
		mStopButton.setOnClickListener(null);
		mPlayButton.setOnClickListener(null);
		mForwardButton.setOnClickListener(null);
		mSongButton.setOnClickListener(null);
	}

	public void setListener(OnMiniPlayerButtonClicked listener)
	{
		mListener = listener;
	}

	public void removeListener()
	{
		this.mListener = null;
	}

	/**
	 * Restores focus to the song button if that was last, otherwise to the saved row index; before
	 * updateMiniPlayer fills the list, nothing takes focus.
	 */
	public void getFocusFromRecycler()
	{
		if(isSongButtonSelected)
		{
			mSongButton.requestFocus();
		}
		else
		{
			requestFocusIfPossible();
		}
	}

	/**
	 * Steps the row index and focuses that button, returning false at an edge so the caller can
	 * leave the control. FOCUS_RIGHT moves toward index 0 and FOCUS_LEFT toward the end: with four
	 * buttons, left from index 1 (stop) reaches 2 (play), while left at 3 returns false. From the
	 * song button both directions return false without moving; left also resets the index to 0
	 * unless it is already last. Other directions return true.
	 */
	private boolean changeButtonFocus(int direction)
	{
		if(direction == View.FOCUS_RIGHT)
		{
			// right arrow was clicked
			if(mCurrentMiniPlayerButton == 0)
			{
				return false;
			}
			else
			{
				if(isSongButtonSelected)
				{
					return false;
				}
				else
				{
					mCurrentMiniPlayerButton-=1;
					return requestFocusIfPossible();
				}
			}
		}
		else if(direction == View.FOCUS_LEFT)
		{
			if(mCurrentMiniPlayerButton == mMiniPlayerButtons.size() - 1)
			{
				return false;
			}
			else
			{
				if(isSongButtonSelected)
				{
					mCurrentMiniPlayerButton = 0;
					return false;
				}
				else
				{
					mCurrentMiniPlayerButton+=1;
					return requestFocusIfPossible();
				}

			}
		}
		return true;
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction)
	{
		return super.dispatchUnhandledMove(focused, direction);
	}

	/**
	 * For the four arrows the focused view is always returned, so the framework search moves
	 * nothing and any move comes from the requestFocus calls or callbacks here. On left, a false
	 * result means the row edge, so focus goes to the main fragment; right at an edge stays put.
	 */
	@Override
	public View focusSearch(View focused, int direction)
	{
		switch (direction)
		{
			case View.FOCUS_LEFT:
				if(!changeButtonFocus(direction))
				{
					isSongButtonSelected = false;
					mFocusChangeFromMiniPlayerListener.goToMainFragment();
					break;
				}
				break;

			case View.FOCUS_RIGHT:
				changeButtonFocus(direction);
				break;

			// Down from the song button returns to the row at the saved index; down from the row
			// leaves the control through goToRecycler.
			case View.FOCUS_DOWN:
				if(isSongButtonSelected)
				{
					isSongButtonSelected = false;
					requestFocusIfPossible();
				}
				else
				{
					if(mFocusChangeFromMiniPlayerListener != null)
					{
						mFocusChangeFromMiniPlayerListener.goToRecycler();
					}
				}
				break;

			// Up from the row moves to the song button; up from the song button leaves via
			// goToTopTL, but only when a focus callback is set, otherwise the flag stays set.
			case View.FOCUS_UP:
				if(isSongButtonSelected)
				{
					if(mFocusChangeFromMiniPlayerListener != null)
					{
						isSongButtonSelected = false;
						mFocusChangeFromMiniPlayerListener.goToTopTL();
					}
				}
				else
				{
					isSongButtonSelected = true;
					mSongButton.requestFocus();
				}
				break;

			default:
				return super.focusSearch(focused, direction);
		}
		return focused;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.volume_mini_player_backward_button:
				handleBackwardButton();
				break;
			case R.id.volume_mini_player_play_button:
				handlePlayPauseButton();
				break;
			case R.id.volume_mini_player_forward_button:
				handleForwardButton();
				break;
			// Toggles the player state before destroying the manager, then notifies the listener.
			case R.id.volume_mini_player_stop_button:
				MusicPlayerManager.getInstance().togglePlayerState();
				MusicPlayerManager.getInstance().destroy();
				if (mListener != null)
				{
					mListener.onStopButtonClicked();
				}
				break;

			case R.id.mini_player_song_button:
				handleSongButtonClick();
				break;
		}
	}

	private void handlePlayPauseButton()
	{
		MusicPlayerManager.getInstance().togglePlayerState();
		togglePlayState();
	}

	private void handleBackwardButton()
	{
		if (MusicPlayerManager.getInstance().isAlive())
		{
			MusicPlayerManager.getInstance().goToPreviousSong();
		}
	}

	private void handleForwardButton()
	{
		if (MusicPlayerManager.getInstance().isAlive())
		{
			MusicPlayerManager.getInstance().goToNextSong();
		}
	}

	/**
	 * In radio mode a muted station counts as not playing, so the button offers play and the
	 * animation stops even while isPlaying is true.
	 */
	public void togglePlayState()
	{
		if(!MusicPlayerManager.getInstance().isRadioMode())
		{
			togglePlayState(MusicPlayerManager.getInstance().isPlaying());
		}
		else
		{
			togglePlayState(MusicPlayerManager.getInstance().isPlaying() && !MusicPlayerManager.getInstance().isRadioStationMuted());
		}
	}

	private void handleSongButtonClick()
	{
		if (mListener != null)
		{
			mListener.onSongButtonClick();
		}
	}

	/**
	 * True shows the pause image and runs the frame animation; false shows play and stops it.
	 */
	public void togglePlayState(boolean show)
	{
		if (show)
		{
			mPlayButton.setImageResource(R.drawable.mini_player_pause);
			mVolumeAnimation.start();
		}
		else
		{
			mPlayButton.setImageResource(R.drawable.mini_player_play);
			mVolumeAnimation.stop();
		}
	}

	/**
	 * Returns early, keeping the previous contents, when the player is not alive or has no current
	 * song or station.
	 */
	public void updateMiniPlayer()
	{
		if (!MusicPlayerManager.getInstance().isAlive())
		{
			return;
		}

		String imageUrl = "";
		String artist = "";
		String songName = "";
		boolean showNavigationButtons = false;
		boolean radioMode = MusicPlayerManager.getInstance().isRadioMode();

		if (!radioMode)
		{
			CTVMusicSongAsset currentSong = MusicPlayerManager.getInstance().getCurrentSong();
			if (currentSong == null)
			{
				return;
			}

			int size = MusicPlayerManager.getInstance().getCurrentSongs().size();
			// A one-song list disables forward and back and leaves only stop and play in the focus
			// list.
			showNavigationButtons = size != 1;
			songName = currentSong.getName();
			artist = currentSong.getArtist().getName();
			imageUrl = currentSong.getImageUrl();
		}
		else
		{
			CTVRadioStation radioStation = MusicPlayerManager.getInstance().getRadioStation();
			if (radioStation == null)
			{
				return;
			}

			// The station description becomes the title, falling back to a string resource when
			// empty, and the trimmed channel name fills the artist line.
			songName = !TextUtils.isEmpty(radioStation.getChannel().getDescription()) ?
					radioStation.getChannel().getDescription() :
					App.getAppContext().getString(R.string.radio_station_data_not_available);
			artist = radioStation.getChannel().getName().trim();
			if (radioStation.getChannel().getChannelIcon() != null)
			{
				// One dimension serves as both width and height, so the scaled icon URL requests a
				// square image.
				int width = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.vod_image_height);
				int height = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.vod_image_height);
				imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(radioStation.getChannel().getChannelIcon(), width, height);
			}
		}

		setButtonEnabled(mForwardButton, showNavigationButtons);
		setButtonEnabled(mBackButton, showNavigationButtons);
		// Rebuilds the focus order to match which buttons are enabled; the index is kept, but is
		// moved to the last button if the row shrank below it.
		addButtonToList(showNavigationButtons);
		// Example: index 3 (back) followed by a one-song update gives a two-entry list and min(3,
		// 1) = 1, the play button.
		mCurrentMiniPlayerButton = Math.min(mCurrentMiniPlayerButton, mMiniPlayerButtons.size() - 1);

		mSongTextView.setText(songName);
		mArtistTextView.setText(artist);

		Glide.with(App.getAppContext()).load(imageUrl).thumbnail(
				Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop()).into(mSongImageView);

		togglePlayState();
	}

	/**
	 * List order is D-pad order: with navigation, index 0 is forward and back is last; without it
	 * only stop and play remain.
	 */
	private void addButtonToList(boolean forward)
	{
		mMiniPlayerButtons.clear();

		if(forward)
		{
			mMiniPlayerButtons.add(mForwardButton);
			mMiniPlayerButtons.add(mStopButton);
			mMiniPlayerButtons.add(mPlayButton);
			mMiniPlayerButtons.add(mBackButton);
		}
		else
		{
			mMiniPlayerButtons.add(mStopButton);
			mMiniPlayerButtons.add(mPlayButton);
		}
	}

	private void setButtonEnabled(ImageView button, boolean enabled)
	{
		button.setEnabled(enabled);
		button.setAlpha(enabled ? 1f : 0.5f);
		setFocusable(enabled);
		setFocusableInTouchMode(enabled);
	}

	public interface OnMiniPlayerButtonClicked
	{
		void onStopButtonClicked();

		void onSongButtonClick();
	}

	public interface OnFocusChangeFromMiniPlayerCallback
	{
		void goToMainFragment();

		void goToRecycler();

		void goToTopTL();
	}

	public void focusOnPlayPauseButton()
	{
		if (mPlayButton != null)
		{
			mPlayButton.requestFocus();
		}
	}

	/**
	 * Returns false and focuses nothing when the index is past the list, as before the first
	 * updateMiniPlayer call.
	 */
	private boolean requestFocusIfPossible()
	{
		if(mCurrentMiniPlayerButton < mMiniPlayerButtons.size())
		{
			mMiniPlayerButtons.get(mCurrentMiniPlayerButton).requestFocus();
			return true;
		}
		return false;
	}
}
