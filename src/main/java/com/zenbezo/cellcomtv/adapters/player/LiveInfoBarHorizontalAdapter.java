/*
 * Binds a channel's EPG program list to a horizontal player info-bar row that ends with one filler
 * cell, and turns remote-control left/right, OK and Back presses on a cell into button-selection
 * changes or listener callbacks. setData takes a copy of the channel's program list, current
 * program and playlist state; addPastProgramsToData and addFutureProgramsToData later resync that
 * copy with the channel's list. Binding asks CTVDataManager for an EPG refresh near either end of
 * the row and hands button text and state to populatePlaylistButtons or adjustLiveButtons. The
 * tags these write on the watch button later decide which click type performInfoBarClick reports
 * to mInfoBarClickListener.
 */
package com.zenbezo.cellcomtv.adapters.player;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.utils.EPGInfoUtils;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.player.InfoBarRecordButtonView;
import com.zenbezo.cellcomtv.views.player.MultiRecordRecyclerView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.npvr.CTVRecordingsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVChannelContentType;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveInfoBarHorizontalAdapter extends AbsInfoBarHorizontalAdapter<LiveInfoBarHorizontalAdapter.ViewHolder> {

	/**
	 * Plain tags written on the watch button of playlist cells by populatePlaylistButtons;
	 * performInfoBarClick switches on them to choose the playlist action.
	 */
	public static final String NETFLIX = "netflix";
	public static final String WATCH_NOW = "watch_now";
	public static final String WATCH_FROM_BEGINNING = "watch_from_beginning";
	
	/**
	 * Binding a real program at any of the last few positions before the filler asks for a forward
	 * EPG update. With 20 programs the count is 21, so positions 17, 18 and 19 qualify.
	 */
	private static final int INDEX_THRESHOLD_FOR_EPG_UPDATE = 5;

	/**
	 * Index of the current program in the channel's list, taken in setData; addPastProgramsToData
	 * does not change it when it prepends rows.
	 */
	private int mCurrentLiveProgramPosition;

	private CTVSubscribedChannel mChannel;
	/**
	 * Program that was current at the last setData; bind judges "current" and "past" against it,
	 * not against the clock.
	 */
	private CTVEPGProgram mCurrentProgram;
	/**
	 * Adapter-owned copy of the channel's program list, so later changes to the channel's list
	 * reach the row only through setData or the add methods.
	 */
	private List<CTVEPGProgram> mData;
	private String mCurrentChannelId;
	private String mParentChannelId;
	/**
	 * Row position and progress percentage of the playing playlist VOD, used only when the shown
	 * channel is a playlist and is the displayed channel.
	 */
	private int mPlaylistProgramPosition;
	private int mPlaylistVodProgressPercentage;

	/**
	 * While true, bind leaves the detail layers' alpha values untouched;
	 * toggleFullDescriptionInCell sets it and posts its reset.
	 */
	private boolean mRecordingNotification = false;

	@Override
	public void setData(CTVSubscribedChannel channel, String displayedChannelId, String parentChannelId, int playlistProgramPosition, int playlistVodProgressPercentage) {
		// If channel is null, the previous list and current program are kept and only the ids and
		// playlist values change.
		mChannel = channel;
		mCurrentChannelId = displayedChannelId;
		mParentChannelId = parentChannelId;
		if (mChannel != null) {
			mCurrentProgram = channel.getCurrentProgram();
			// Position is looked up in the channel's own list before copying it, so it matches
			// mData right after this call.
			this.mCurrentLiveProgramPosition = mChannel.getProgramPosition(mCurrentProgram);
			mData = new ArrayList<>(channel.getProgramList());
		}
		mPlaylistProgramPosition = playlistProgramPosition;
		mPlaylistVodProgressPercentage = playlistVodProgressPercentage;

		// A full refresh is used because the list, the current program and the ids can all change
		// at once.
		notifyDataSetChanged();
	}

	/*
	 * Add all current + past programs of all days the are currently missing
	 */
	public int addPastProgramsToData() {

		// Assumes the channel's list only grew at its front, so the first deltaSize entries are
		// the new ones. For example, 10 rows held and 14 in the channel gives 4 rows inserted at
		// positions 0 to 3, and 4 is returned so the caller can offset its scroll position.
		if (mChannel != null) {
			if (mData == null) {
				mData = new ArrayList<>();
			}

			int currentDataSize = mData.size();
			int newDataSize = mChannel.getProgramList().size();
			int deltaSize = newDataSize - currentDataSize;

			// A zero or negative delta changes nothing, but that delta is still returned.
			if (deltaSize > 0) {
				mData.addAll(0, mChannel.getProgramList().subList(0, deltaSize));
				notifyItemRangeInserted(0, deltaSize);
			}
			return deltaSize;
		}

		return 0;
	}

	/*
	 * Replace the current Data with channel EPG programs, generally the EPG
	 * programs of today for its day of offset
	 */
	public void addFutureProgramsToData() {
		if (mChannel != null) {
			// Replaces the whole copy rather than appending, so rows added by
			// addPastProgramsToData are kept only if the channel's list still holds them.
			mData = new ArrayList<>(mChannel.getProgramList());
			this.notifyDataSetChanged();
		}
	}

	@Override
	public LiveInfoBarHorizontalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// View type 1 is the trailing filler cell; any other type inflates the normal program cell
		// layout.
		if (viewType == 1) {
			// last filler cell
			view = new TextView(parent.getContext());
			// The filler is the parent's width minus one program-cell width, so the filler plus
			// one cell span the row. With a 1920 px parent and a 400 px cell, the filler is 1520
			// px wide.
			int width = parent.getWidth() - App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_list_cell_width);
			view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.new_player_info_bar_background));
			view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_bar_live, parent, false);
		}
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(LiveInfoBarHorizontalAdapter.ViewHolder holder, int position) {
		// Nothing is bound without a channel and at least one program, which also leaves the
		// filler untouched.
		if (mChannel == null || mData == null || mData.size() == 0) {
			return;
		}

		// Binding the filler (last position) asks for a forward EPG update and returns before any
		// holder field is used. The filler's holder has only null view fields, because a bare
		// TextView contains none of the layout ids.
		if (position == getItemCount() - 1) {
			CTVDataManager.getInstance().forceUpdateSingleChannelEPG(mChannel, false);
			return; // this is the last fake item
		}

		CTVEPGProgram program = mData.get(position);

		// Fake programs never trigger an EPG refresh.
		if (!program.isFakeProgram()) {
			// Reaching the first row asks for an update with true, and only for LIVE channels;
			// rows near the end ask with false.
			if (position == 0) {
				if (mChannel.getChannel().getChannelContentType() == CTVChannelContentType.LIVE) {
					CTVDataManager.getInstance().forceUpdateSingleChannelEPG(mChannel, true);
				}
			} else if (position > getItemCount() - INDEX_THRESHOLD_FOR_EPG_UPDATE) { // For the wraparound
				CTVDataManager.getInstance().forceUpdateSingleChannelEPG(mChannel, false);
			}
		}

		// Resets each cell to its collapsed state: main details hidden, scroll-holder summary and
		// arrow shown. The reset is skipped during a recording notification so that the refresh
		// does not change visible layers.
		if (!mRecordingNotification) {
			holder.mLayoutDetailsMain.setAlpha(0f);
			holder.mLayoutDetailsScrollHolder.setAlpha(1f);
			holder.mArrowLeftScrollHolder.setAlpha(1f);
		}
		// Recycled cells may still show the multi-record list from a series-record click, so the
		// normal buttons are restored here.
		holder.mLayoutButtons.setVisibility(View.VISIBLE);
		holder.mMultiRecordRecyclerView.setVisibility(View.GONE);

		// The program object is kept on the item view; every click handler reads it back from this
		// tag.
		holder.itemView.setTag(program);

		CTVRecording recordedProgram = CTVRecordingsManager.getInstance().getRecordedProgram(program);
		// Without a recording the status icon is cleared with resource 0; with one, a program type
		// of "Series" picks the series icon and anything else picks the single-program icon.
		if (recordedProgram == null) {
			holder.mImageRecordStatus.setImageResource(0);
			holder.mInfoBarRecordButton.setRecordStatus(false);
		} else {
			holder.mInfoBarRecordButton.setRecordStatus(true);

			if (recordedProgram.getProgramInfo() != null && TextUtils.equals(recordedProgram.getProgramInfo().getProgramType(), "Series")) {
				holder.mImageRecordStatus.setImageResource(R.drawable.icon_recorded_series);
			} else {
				holder.mImageRecordStatus.setImageResource(R.drawable.icon_recorded_program);
			}
		}

		// Check if it's live program vs playlist vod
		boolean isPlaylist = (mChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST);
		// True when this row's channel is the channel now shown in the player.
		boolean isCurrentChannelId = TextUtils.equals(mChannel.getChannelId(), mCurrentChannelId);
		boolean isCurrentProgram = mCurrentProgram != null && TextUtils.equals(mCurrentProgram.getProgramId(), program.getProgramId());
		// Past means the program starts before the current program captured in setData.
		boolean isPastProgram = mCurrentProgram != null && program.getStartTime() < mCurrentProgram.getStartTime();

		// The fake-program title string is passed as the argument, and newlines are flattened so
		// the title renders as one line.
		String programName = program.getTitle(App.getAppContext().getString(R.string.epg_fake_program_title));
		programName = (programName == null ? "" : programName.trim().replaceAll("\n", " "));
		// Fake programs show no time. Others show the two times formatted with
		// DATE_FORMAT_PROGRAM_TIME, end time first, joined by " - ".
		String programTime = (program.isFakeProgram() ? "" : CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(program.getEndTime())) + " - " + CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(program.getStartTime())));
		String programDescription = EPGInfoUtils.getProgramDescription(program);

		EPGInfoUtils.ProgramDateIndicator programDateIndicator = EPGInfoUtils.getProgramDateIndicator(program);
		// Fake programs hide the date indicator and arrow and clear the gradient. Other indicators
		// supply the text, color and gradient, and the switch picks the arrow color and
		// record-button visibility per PAST, CURRENT or FUTURE.
		if (programDateIndicator == EPGInfoUtils.ProgramDateIndicator.FAKE) {
			holder.mTextDateIndicator.setVisibility(View.GONE);
			holder.mArrowLeftScrollHolder.setVisibility(View.GONE);
			holder.mLayoutDetailsMain.setBackgroundResource(0);
		} else {
			holder.mTextDateIndicator.setVisibility(View.VISIBLE);
			holder.mArrowLeftScrollHolder.setVisibility(View.VISIBLE);
			holder.mTextDateIndicator.setTextColor(programDateIndicator.getColor());
			holder.mTextDateIndicator.setText(programDateIndicator.getDateDisplay());
			holder.mLayoutDetailsMain.setBackgroundResource(programDateIndicator.getBackgroundGradientResource());
			holder.mArrowLeftScrollHolder.setVisibility(View.VISIBLE);
			holder.mTextProgramDateIndicatorScrollHolder.setTextColor(programDateIndicator.getColor());
			holder.mTextProgramDateIndicatorScrollHolder.setText(programDateIndicator.getDateDisplay());
			switch (programDateIndicator) {
				case PAST:
					holder.mArrowLeftScrollHolder.setImageResource(R.drawable.arrow_left_blue);
					// Past programs cannot be recorded; adjustLiveButtons later applies further
					// rules to the same button.
					holder.mInfoBarRecordButton.setVisibility(View.GONE);
					break;
				case CURRENT:
					holder.mArrowLeftScrollHolder.setImageResource(R.drawable.arrow_left_pink);
					holder.mInfoBarRecordButton.setVisibility(View.VISIBLE);
					break;
				case FUTURE:
					holder.mArrowLeftScrollHolder.setImageResource(R.drawable.arrow_left_green);
					holder.mInfoBarRecordButton.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}

		holder.mTextProgram.setText(programName);
		holder.mTextTime.setText(programTime);
		// Description gets the same trim and newline flattening as the title.
		holder.mTextDescription.setText(programDescription.trim().replaceAll("\n", " "));

		holder.mTextDetailsHolderProgramName.setText(programName);
		holder.mTextDetailsHolderTime.setText(programTime);

		// Playlist progress follows the playing VOD's row and percentage from setData. Live
		// progress appears only on the current program and is computed from its start time and
		// duration.
		if (isPlaylist && isCurrentChannelId) {
			if (position == mPlaylistProgramPosition) {
				holder.mProgress.setVisibility(View.VISIBLE);
				holder.mProgress.setProgress(mPlaylistVodProgressPercentage);
			} else {
				holder.mProgress.setVisibility(View.INVISIBLE);
			}
		} else {
			if (isCurrentProgram) {
				holder.mProgress.setVisibility(View.VISIBLE);
				int progress = Utils.calculateProgressViewProgress(program.getStartTime(), program.getDuration());
				holder.mProgress.setProgress(progress);
			} else {
				holder.mProgress.setVisibility(View.INVISIBLE);
			}
		}
		// Playlist cells always hide Record and select Watch, so left/right moves never switch
		// between the two.
		if (isPlaylist) {
			holder.mInfoBarRecordButton.setVisibility(View.GONE);
			holder.mBtnWatch.setVisibility(View.VISIBLE);
			holder.mBtnWatch.setSelected(true);
			populatePlaylistButtons(holder, position, isCurrentChannelId, program);
		} else {
			// The record-button visibility set by the date-indicator switch is overwritten by
			// adjustLiveButtons for live cells.
			adjustLiveButtons(holder, program, isCurrentChannelId, isCurrentProgram, isPastProgram, programDateIndicator);
		}
	}

	/**
	 * Sets the watch button's label and tag for a playlist cell. The three branches are: an
	 * unsubscribed channel with a package shows purchase, a displayed channel whose description
	 * contains "NETFLIX" shows Netflix, and any other cell shows watch.
	 */
	private void populatePlaylistButtons(ViewHolder holder, int position, boolean isCurrentChannelId, CTVEPGProgram program) {
		boolean isSubscribed = mChannel.getChannel().isSubscribed();
		String description = mChannel.getChannel().getDescription();
		String channelPackage = mChannel.getChannel().getChannelPackage();

		// The first poster URI is requested scaled to 200 by 150 before loading.
		if (program.getAttributes() != null) {
			String posterURI = program.getAttributes().getPosterURI().get(0);
			posterURI = CTVUrlFactory.getImageScaleUrl(posterURI, 200, 150);
			holder.initPosterImages(posterURI);
		}

		if (!TextUtils.isEmpty(channelPackage) && !isSubscribed) {
			holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_purchase_channel));
			// The purchase branch writes only the keyed Boolean tag; performInfoBarClick treats a
			// non-String plain tag as a purchase click and then checks this Boolean.
			holder.mBtnWatch.setTag(R.integer.live_info_bar_is_rolling_past_program_tag, true);
		} else if (isCurrentChannelId && description.contains("NETFLIX")) {
			holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_go_to_netflix));
			holder.mBtnWatch.setTag(NETFLIX);
			// The Netflix cell shows no poster even if one was loaded above.
			holder.initPosterImages(null);
		} else {
			// Only the playing row of the displayed channel offers "watch from start"; every other
			// row offers "watch now".
			if (isCurrentChannelId && mPlaylistProgramPosition == position) {
				holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_watch_from_start));
				holder.mBtnWatch.setTag(WATCH_FROM_BEGINNING);
			} else {
				holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_watch_now));
				holder.mBtnWatch.setTag(WATCH_NOW);
			}
		}
	}

	/**
	 * Decides record-button visibility, the watch label, which of the two buttons starts selected,
	 * and the keyed rolling-past Boolean that performInfoBarClick uses to choose past playback or
	 * purchase over live playback.
	 */
	private void adjustLiveButtons(ViewHolder holder, CTVEPGProgram programInfo, boolean isCurrentChannelId, boolean isCurrentProgram, boolean isPastProgram, EPGInfoUtils.ProgramDateIndicator programDateIndicator) {
		boolean isSubscribed = mChannel.getChannel().isSubscribed();
		boolean isRollingPastProgram = false;

		// Record is hidden for fake, unsubscribed, past or recording-blocked programs.
		if (programInfo.isFakeProgram() || !isSubscribed || programDateIndicator == EPGInfoUtils.ProgramDateIndicator.PAST || mChannel.getChannel().getAttributes().isBlockRecordings()) {
			holder.mInfoBarRecordButton.setVisibility(View.GONE);
		} else {
			holder.mInfoBarRecordButton.setVisibility(View.VISIBLE);
		}

		// Catch-up needs channel attributes with a non-empty scheduler channel id and no
		// backscroll block.
		boolean supportsCatchUp = mChannel.getChannel().getAttributes() != null && !TextUtils.isEmpty(mChannel.getChannel().getAttributes().getSchedulerChannelId()) && !mChannel.getChannel().getAttributes().isBlockBackscroll();

		// On the displayed channel, the current program offers restart from the start and a past
		// program offers playback, both only with catch-up. Otherwise Watch is hidden and Record
		// is pre-selected.
		if (isCurrentChannelId) {
			if (isCurrentProgram && supportsCatchUp) {
				isRollingPastProgram = true;
				holder.mBtnWatch.setVisibility(View.VISIBLE);
				holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_watch_from_start));
				holder.mBtnWatch.setSelected(true);
				holder.mInfoBarRecordButton.setSelected(false);
			} else if (isPastProgram && supportsCatchUp) {
				isRollingPastProgram = true;
				holder.mBtnWatch.setVisibility(View.VISIBLE);
				holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_watch_now));
				holder.mBtnWatch.setSelected(true);
				holder.mInfoBarRecordButton.setSelected(false);
			} else {
				holder.mBtnWatch.setVisibility(View.INVISIBLE);
				holder.mBtnWatch.setSelected(false);
				holder.mInfoBarRecordButton.setSelected(true);
			}
		} else {
			// On another channel, the current program offers switching to that channel, without
			// the rolling flag, so a click reports WATCH_LIVE.
			if (isCurrentProgram) {
				holder.mBtnWatch.setVisibility(View.VISIBLE);
				holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_go_to_channel));
				holder.mBtnWatch.setSelected(true);
				holder.mInfoBarRecordButton.setSelected(false);
			} else if (isPastProgram && supportsCatchUp) {
				isRollingPastProgram = true;
				holder.mBtnWatch.setVisibility(View.VISIBLE);
				holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_watch_now));
				holder.mBtnWatch.setSelected(true);
				holder.mInfoBarRecordButton.setSelected(false);
			} else {
				holder.mBtnWatch.setVisibility(View.INVISIBLE);
				holder.mBtnWatch.setSelected(false);
				holder.mInfoBarRecordButton.setSelected(true);
			}
		}

		// Unsubscribed channels override the above. On the displayed channel the purchase label is
		// visible only on the current program. On the parent channel the purchase label is shown,
		// selected and flagged, so a click reports PURCHASE_CHANNEL.
		if (!isSubscribed) {
			if (isCurrentChannelId) {
				holder.mBtnWatch.setVisibility(View.VISIBLE);
				holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_purchase_channel));
				if (!isCurrentProgram) {
					holder.mBtnWatch.setVisibility(View.INVISIBLE);
					holder.mBtnWatch.setSelected(false);
				}
			} else if (TextUtils.equals(mParentChannelId, mChannel.getChannelId())) {
				isRollingPastProgram = true;
				holder.mBtnWatch.setVisibility(View.VISIBLE);
				holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_purchase_channel));
				holder.mBtnWatch.setSelected(true);
				holder.mInfoBarRecordButton.setSelected(false);
			}
		}

		// Written on every bind, so a recycled cell never keeps a previous cell's flag.
		holder.mBtnWatch.setTag(R.integer.live_info_bar_is_rolling_past_program_tag, isRollingPastProgram);
	}

	@Override
	public int getItemCount() {
		// One extra slot for the trailing filler cell; no data gives zero items, so no filler
		// either.
		return (mData != null ? mData.size() + 1 : 0); // Extra size for the wrapping
	}

	@Override
	public Object getCurrentItem(int position) {
		return null;
	}

	@Override
	public boolean consumeHorizontalClick(RecyclerView.ViewHolder vh, boolean isForward) {
		if (vh instanceof LiveInfoBarHorizontalAdapter.ViewHolder) {
			LiveInfoBarHorizontalAdapter.ViewHolder viewHolder = (LiveInfoBarHorizontalAdapter.ViewHolder) vh;
			if (mChannel == null || mChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST) {
				return false;
			}

			// An open multi-record list takes every horizontal press.
			if (viewHolder.mMultiRecordRecyclerView.getVisibility() == View.VISIBLE) {
				viewHolder.mMultiRecordRecyclerView.consumeHorizontalClick(isForward);
				return true;
			} else if (isForward) {

				// left to right after Watch
				if (viewHolder.mBtnWatch.getVisibility() == View.VISIBLE && viewHolder.mBtnWatch.isSelected() && viewHolder.mInfoBarRecordButton.getVisibility() == View.VISIBLE) {
					viewHolder.mBtnWatch.setSelected(false);
					viewHolder.mInfoBarRecordButton.setSelected(true);
					return true;
				}
			} else {

				// right to left after Record
				if (viewHolder.mInfoBarRecordButton.getVisibility() == View.VISIBLE && viewHolder.mInfoBarRecordButton.isSelected() && viewHolder.mBtnWatch.getVisibility() == View.VISIBLE) {
					viewHolder.mBtnWatch.setSelected(true);
					viewHolder.mInfoBarRecordButton.setSelected(false);
					return true;
				}
			}
		}
		return false;

	}

	@Override
	public boolean performInfoBarClick(RecyclerView.ViewHolder vh) {

		if (vh == null || !(vh instanceof LiveInfoBarHorizontalAdapter.ViewHolder)) {
			return false;
		}

		LiveInfoBarHorizontalAdapter.ViewHolder viewHolder = (LiveInfoBarHorizontalAdapter.ViewHolder) vh;

		if (mChannel == null) {
			return false;
		}

		// Playlist cells always use the press, even with no listener, and dispatch on the plain
		// String tag set by populatePlaylistButtons.
		if (mChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST) {

			if (mInfoBarClickListener != null) {
				Object tag = viewHolder.mBtnWatch.getTag();
				if (tag instanceof String) {

					String tagString = (String) tag;
					switch (tagString) {
						case NETFLIX:
							onNetflixButtonClicked(vh);
							break;
						case WATCH_FROM_BEGINNING:
							onLiveInfoBarItemClicked(vh, true);
							break;
						case WATCH_NOW:
							onLiveInfoBarItemClicked(vh, false);
							break;
						default:
							break;
					}
				} else { //purchase button:
					// Reports a purchase only when the keyed Boolean is true.
					Object isRollingPastProgramObj = viewHolder.mBtnWatch.getTag(R.integer.live_info_bar_is_rolling_past_program_tag);
					if (isRollingPastProgramObj instanceof Boolean && (boolean) isRollingPastProgramObj) {
						CTVEPGProgram programInfo = (CTVEPGProgram) vh.itemView.getTag();
						mInfoBarClickListener.onLiveInfoBarItemClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.PURCHASE_CHANNEL, mChannel, programInfo, false);
					}
				}
			}
			return true;
		}

		// The keyed Boolean set in adjustLiveButtons picks past playback, or purchase when
		// unsubscribed, over live playback.
		boolean isRollingPastProgram = viewHolder.mBtnWatch.getTag(R.integer.live_info_bar_is_rolling_past_program_tag) instanceof Boolean && (Boolean) viewHolder.mBtnWatch.getTag(R.integer.live_info_bar_is_rolling_past_program_tag);
		if (viewHolder.mBtnWatch.getVisibility() == View.VISIBLE && viewHolder.mBtnWatch.isSelected()) {
			if (mInfoBarClickListener != null) {
				CTVEPGProgram programInfo = (CTVEPGProgram) vh.itemView.getTag();
				if (mChannel.getChannel().isSubscribed()) {
					mInfoBarClickListener.onLiveInfoBarItemClicked((isRollingPastProgram ? IPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_PAST_PROGRAM : IPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_LIVE), mChannel, programInfo, false);
				} else {
					mInfoBarClickListener.onLiveInfoBarItemClicked((isRollingPastProgram ? IPlayerInfoBarClicked.PlayerInfoBarClickType.PURCHASE_CHANNEL : IPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_LIVE), mChannel, programInfo, false);
				}
			}
			return true;
		}

		// With the multi-record list open, OK confirms the list's chosen record type.
		if (viewHolder.mMultiRecordRecyclerView.getVisibility() == View.VISIBLE) {
			recordCurrentDisplayingProgram(vh, viewHolder);
			return true;
		}
		if (viewHolder.mInfoBarRecordButton.getVisibility() == View.VISIBLE && viewHolder.mInfoBarRecordButton.isSelected()) {
			if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof CTVEPGProgram) {
				CTVEPGProgram programInfo = (CTVEPGProgram) vh.itemView.getTag();
				// A recorded program asks for cancellation. An unrecorded one without a series id
				// is recorded directly; one with a series id opens the multi-record list, and the
				// next OK confirms from it.
				if (viewHolder.mInfoBarRecordButton.isRecorded()) {
					if (mInfoBarClickListener != null) {
						mInfoBarClickListener.onLiveInfoBarItemClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.CANCEL_RECORDING, mChannel, programInfo, false);
					}
				} else {
					if (programInfo.getSeriesId() == null) {
						if (mInfoBarClickListener != null) {
							mInfoBarClickListener.onLiveInfoBarItemClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_PROGRAM, mChannel, programInfo, false);
						}
					} else {
						viewHolder.mLayoutButtons.setVisibility(View.GONE);
						viewHolder.mMultiRecordRecyclerView.setVisibility(View.VISIBLE);
						viewHolder.mMultiRecordRecyclerView.setFocusable(false);
					}
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Both helpers read the program from the item-view tag and report it through the listener;
	 * their only caller has already checked the listener for null.
	 */
	private void onLiveInfoBarItemClicked(RecyclerView.ViewHolder vh, boolean watchFromBeginning) {
		CTVEPGProgram programInfo = (CTVEPGProgram) vh.itemView.getTag();
		mInfoBarClickListener.onLiveInfoBarItemClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_PLAYLIST, mChannel, programInfo, watchFromBeginning);
	}

	private void onNetflixButtonClicked(RecyclerView.ViewHolder vh) {
		CTVEPGProgram programInfo = (CTVEPGProgram) vh.itemView.getTag();
		mInfoBarClickListener.onLiveInfoBarItemClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.NETFLIX, mChannel, programInfo, false);
	}

	@Override
	public boolean forceRecordCurrentDisplayingProgram(RecyclerView.ViewHolder vh, IPlayerInfoBarClicked.PlayerInfoBarClickType recordType) {
		if (vh == null || !(vh instanceof LiveInfoBarHorizontalAdapter.ViewHolder)) {
			return false;
		}

		LiveInfoBarHorizontalAdapter.ViewHolder viewHolder = (LiveInfoBarHorizontalAdapter.ViewHolder) vh;
		if (viewHolder.mInfoBarRecordButton.getVisibility() == View.VISIBLE || viewHolder.mMultiRecordRecyclerView.getVisibility() == View.VISIBLE) {
			recordCurrentDisplayingProgram(vh, viewHolder, recordType);
			return true;
		}

		return false;
	}

	private void recordCurrentDisplayingProgram(RecyclerView.ViewHolder vh, LiveInfoBarHorizontalAdapter.ViewHolder viewHolder) {
		// Uses the type currently chosen in the multi-record list.
		recordCurrentDisplayingProgram(vh, viewHolder, viewHolder.mMultiRecordRecyclerView.getRecordType());
	}

	private void recordCurrentDisplayingProgram(RecyclerView.ViewHolder vh, LiveInfoBarHorizontalAdapter.ViewHolder viewHolder, IPlayerInfoBarClicked.PlayerInfoBarClickType recordType) {
		// Reports a recording only for RECORD_SERIES or RECORD_PROGRAM with a program tag present.
		// The button is still marked recorded, and the normal buttons restored, whatever the type.
		if (recordType != null && viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof CTVEPGProgram) {
			CTVEPGProgram programInfo = (CTVEPGProgram) vh.itemView.getTag();
			switch (recordType) {
				case RECORD_SERIES:
					if (mInfoBarClickListener != null) {
						mInfoBarClickListener.onLiveInfoBarItemClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_SERIES, mChannel, programInfo, false);
					}
					break;
				case RECORD_PROGRAM:
					if (mInfoBarClickListener != null) {
						mInfoBarClickListener.onLiveInfoBarItemClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_PROGRAM, mChannel, programInfo, false);
					}
					break;
			}
		}

		viewHolder.mLayoutButtons.setVisibility(View.VISIBLE);
		viewHolder.mInfoBarRecordButton.setRecordStatus(true);
		viewHolder.mMultiRecordRecyclerView.setVisibility(View.GONE);
	}

	@Override
	public boolean consumeInfoBarBackPress(RecyclerView.ViewHolder vh) {
		if (vh != null && vh instanceof LiveInfoBarHorizontalAdapter.ViewHolder) {
			LiveInfoBarHorizontalAdapter.ViewHolder viewHolder = (LiveInfoBarHorizontalAdapter.ViewHolder) vh;
			if (viewHolder.mMultiRecordRecyclerView.getVisibility() == View.VISIBLE) {
				viewHolder.mMultiRecordRecyclerView.setVisibility(View.GONE);
				viewHolder.mLayoutButtons.setVisibility(View.VISIBLE);
				viewHolder.mLayoutButtons.setFocusable(false);
				return true;
			}
		}
		return false;
	}

	@Override
	public void toggleFullDescriptionInCell(boolean fullDescription, RecyclerView.ViewHolder vh, boolean recordingNotification) {
		// For a recording notification, after 100 ms the flag is set and all cells are refreshed,
		// and the reset is posted behind that. A bind that runs before the reset keeps the current
		// alpha values.
		if (recordingNotification) {
			CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mRecordingNotification = true;
					notifyDataSetChanged();
					CellcomTvSDK.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							mRecordingNotification = false;
						}
					});
				}
			}, 100);
		} else {
			// Full description refreshes all cells, which resets them to the collapsed alpha state
			// described in bind. Otherwise only the given cell fades its scroll holder and arrow
			// out and its main details in over 700 ms.
			if (fullDescription) {
				CellcomTvSDK.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			} else if (vh != null && vh instanceof LiveInfoBarHorizontalAdapter.ViewHolder && vh.itemView instanceof ViewGroup) {
				ViewHolder viewHolder = (ViewHolder) vh;
				viewHolder.mLayoutDetailsScrollHolder.animate().alpha(0f).start();
				viewHolder.mArrowLeftScrollHolder.animate().alpha(0f).start();
				viewHolder.mLayoutDetailsMain.animate().alpha(1f).setDuration(700).start();
			}
		}
	}

	/**
	 * Position in the list taken at the last setData.
	 */
	public int getCurrentLiveProgramPosition() {
		return mCurrentLiveProgramPosition;
	}

	/**
	 * Holds the views of one program cell. For the filler cell every field is null.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		private final TextView mTextProgramDateIndicatorScrollHolder;
		private final ImageView mArrowLeftScrollHolder;
		private View mLayoutDetailsMain;
		private View mLayoutDetailsScrollHolder;
		private TextView mTextDetailsHolderTime;
		private TextView mTextDetailsHolderProgramName;
		private TextView mTextDateIndicator;
		private TextView mTextProgram;
		private TextView mTextTime;
		private ImageView mImageRecordStatus;
		private TextView mTextDescription;
		private CTVSeekBar mProgress;
		private View mLayoutButtons;
		private TextView mBtnWatch;
		private InfoBarRecordButtonView mInfoBarRecordButton;
		private MultiRecordRecyclerView mMultiRecordRecyclerView;

		private ImageView mPosterImageView;
		private FrameLayout mCurrentProgramPosterFrameLayout;
		private FrameLayout mFutureProgramPosterFrameLayout;

		public ViewHolder(View itemView) {
			super(itemView);

			mLayoutDetailsMain = itemView.findViewById(R.id.layout_details_main);
			mLayoutDetailsScrollHolder = itemView.findViewById(R.id.layout_details_scroll_holder);
			mTextDetailsHolderTime = (TextView) itemView.findViewById(R.id.text_details_holder_time);
			mTextDetailsHolderProgramName = (TextView) itemView.findViewById(R.id.text_details_holder_program_name);
			mTextDateIndicator = (TextView) itemView.findViewById(R.id.txt_date_indicator);
			mTextProgram = (TextView) itemView.findViewById(R.id.txt_program);
			mTextTime = (TextView) itemView.findViewById(R.id.txt_time);
			mImageRecordStatus = (ImageView) itemView.findViewById(R.id.image_record_status);
			mTextDescription = (TextView) itemView.findViewById(R.id.txt_description);
			mProgress = (CTVSeekBar) itemView.findViewById(R.id.progress_bar);
			mLayoutButtons = itemView.findViewById(R.id.layout_buttons);
			mBtnWatch = (TextView) itemView.findViewById(R.id.btn_watch);
			mInfoBarRecordButton = (InfoBarRecordButtonView) itemView.findViewById(R.id.btn_record);
			mMultiRecordRecyclerView = (MultiRecordRecyclerView) itemView.findViewById(R.id.layout_record_button_recycler);
			mTextProgramDateIndicatorScrollHolder = (TextView) itemView.findViewById(R.id.txt_program_date_indicator);
			mArrowLeftScrollHolder = (ImageView) itemView.findViewById(R.id.future_program_arrow_left);
			mPosterImageView = (ImageView) itemView.findViewById(R.id.info_bar_poster_image_view);
			mCurrentProgramPosterFrameLayout = (FrameLayout) itemView.findViewById(R.id.info_bar_current_program_poster_frame_layout);
			mFutureProgramPosterFrameLayout = (FrameLayout) itemView.findViewById(R.id.info_bar_future_program_poster_frame_layout);

		}

		/**
		 * An empty or null URI hides the poster image and both frames. Otherwise Glide loads the
		 * URI without a transition animation and shows the placeholder drawable as a thumbnail
		 * until the poster arrives.
		 */
		private void initPosterImages(String posterURI) {
			if (TextUtils.isEmpty(posterURI)) {
				mPosterImageView.setVisibility(View.GONE);
				mCurrentProgramPosterFrameLayout.setVisibility(View.GONE);
				mFutureProgramPosterFrameLayout.setVisibility(View.GONE);
			} else {
				mPosterImageView.setVisibility(View.VISIBLE);
				mCurrentProgramPosterFrameLayout.setVisibility(View.VISIBLE);
				mFutureProgramPosterFrameLayout.setVisibility(View.VISIBLE);
				//load image:
				Glide.with(App.getAppContext())
						.load(posterURI)
						.dontAnimate()
						.thumbnail(Glide.with(App.getAppContext())
								.load(R.drawable.past_program_placeholder)
								.fitCenter())
						.into(mPosterImageView);
			}
		}


	}
}
