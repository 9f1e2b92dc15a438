/*
 * Shows one channel's program schedule as horizontal info-bar cells, followed by one trailing
 * margin cell. setData loads the filtered program list from the KChannelsProgramsUtils cache, and
 * addPastProgramsToData, addFutureProgramsToData and updateCurrentProgramIndex merge in later
 * cache changes. Binding a cell near either end of the list asks KDataManager to refresh that
 * channel's EPG. Each cell has a watch button and a record button. consumeHorizontalClick moves
 * the selection between them, and performInfoBarClick acts on the selected one by calling
 * mInfoBarClickListener. Binding stores tags and selection on the buttons for the click code to
 * read later, and toggleFullDescriptionInCell sets the fromRecord and mRecordingNotification flags
 * that the next binds read.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.fragments.KAbsInfoBarHorizontalAdapter;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.kaltura.views.KMultiRecordRecyclerView;
import com.zenbezo.cellcomtv.utils.EPGInfoUtils;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.player.InfoBarRecordButtonView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KProgramsForChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaRecordingResult;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter position p shows mData.get(p) for every p below mData.size(). Position mData.size() is
 * the extra margin cell counted by getItemCount, so mData must be non-empty whenever the list is
 * shown.
 */
public class KLiveInfoBarHorizontalAdapter extends KAbsInfoBarHorizontalAdapter<KLiveInfoBarHorizontalAdapter.ViewHolder> {

    private static final String TAG = "KLiveInfoBarHorizontalAdapter";
    /**
     * Programs shown, in adapter order. setData never leaves it empty once a channel is set; a
     * fake placeholder program fills it when there is no real data.
     */
    private List<KalturaMediaAsset> mData;

    //save all data fields for later reuse (i.e. changes in KDataManager)
    private KalturaMediaAsset mChannel;
    /**
     * Id of the channel being played. It is compared with mChannel's external id to decide whether
     * a cell belongs to the playing channel.
     */
    private String mCurrentChannelId;
    /**
     * Compared with mChannel's EPG channel id, as a string, to decide whether an unpurchased
     * channel that is not playing still gets a purchase button.
     */
    private String mParentChannelId;

    /**
     * Program airing now on mChannel, taken from the cache. Cells compare against its id to mark
     * themselves current and against its start time to mark themselves past.
     */
    private KalturaMediaAsset mCurrentProgram;
    public static final String NETFLIX = "Netflix";
    /**
     * Value stored as the watch button's tag for playout channels. performInfoBarClick maps it to
     * a WATCH_LIVE click.
     */
    public static final String WATCH_NOW = "watch_now";
    /**
     * Tag value that performInfoBarClick maps to a WATCH_FROM_BEGINNING click for playout
     * channels.
     */
    public static final String WATCH_FROM_BEGINNING = "watch_from_beginning";
    /**
     * Binding any of the first five positions, or any position within five of the end, triggers a
     * forced EPG update for the channel.
     */
    private static final int INDEX_THRESHOLD_FOR_EPG_UPDATE = 5;

    /**
     * Index in mData of the playlist item being played. On a playout channel that is playing, only
     * this cell shows a progress bar.
     */
    private int mPlaylistProgramPosition;
    /**
     * Percentage written into that one playlist cell's progress bar.
     */
    private int mPlaylistVodProgressPercentage;
    /**
     * Index of mCurrentProgram in mData. It is 0 when there is no current program, or when setData
     * found none in the list and replaced the list with a placeholder.
     */
    private int mCurrentLiveProgramPosition;
    /**
     * Set by toggleFullDescriptionInCell. When true, the next cell bound by adjustLiveButtons
     * selects the record button instead of the watch button, then clears this flag.
     */
    private boolean fromRecord = false;
    /**
     * While true, onBindViewHolder leaves the details and scroll-holder alpha values as they are
     * instead of resetting them.
     */
    private boolean mRecordingNotification = false;

    @Override
    public Object getCurrentItem(int position) {
        return null;
    }

    @Override
    public void setData(KalturaMediaAsset channel, String currentChannelId, String parentChannelId, int playlistProgramPosition, int playlistVodProgressPercentage) {
        mChannel = channel;
        mCurrentChannelId = currentChannelId;
        mParentChannelId = parentChannelId;

        if (mChannel != null) {
            String channelId = mChannel.getExternalIds();
            // Reset first, so that a channel with no current program points at the first cell.
            mCurrentLiveProgramPosition = 0;

            // Both lookups use the channel's external id, which is the same key the
            // add*ProgramsToData methods use later.
            mCurrentProgram = KChannelsProgramsUtils.getCurrentProgramByChannelId(channelId);
            ArrayList<KalturaMediaAsset> channelPrograms = KChannelsProgramsUtils.getProgramsByChannelId(channelId);

            if (channelPrograms != null) {
                mData = channelPrograms;
                // The filtered list replaces the raw one; mCurrentLiveProgramPosition is computed
                // against the filtered list so it indexes mData.
                mData = KChannelsProgramsUtils.getFilteredPrograms(channelPrograms, channelId);
                if (null != mCurrentProgram) {
                    mCurrentLiveProgramPosition = mData.indexOf(mCurrentProgram);
                }

                // The current program is not in the filtered list. A fetch of category rows for
                // this one channel is started, and the list is emptied so the placeholder below is
                // shown until newer data arrives. The position is then reset to 0, because -1 can
                // never index mData.
                if (mCurrentLiveProgramPosition == -1) {
                    ArrayList<KalturaMediaAsset> channelsList = new ArrayList<>();
                    channelsList.add(mChannel);
                    KProgramsForChannelsManager.getInstance().fetchCategoryRows(channelsList);
                    mData.clear();
                }
            }

            // If no programs were ever cached, an empty list is used. The list is never left
            // empty, so the adapter always shows at least one placeholder cell.
            if (mData == null) {
                // Only reached when the cache returned null and no earlier list exists.
                mData = new ArrayList<>();
            }
            if (mData.isEmpty()){
                // Because of this placeholder, addPastProgramsToData and addFutureProgramsToData
                // later find no match for it in the cache, so they return -1 or replace the list
                // wholesale.
                mData.add(KalturaMediaAsset.getFakeProgram());
            }
        }

        mPlaylistProgramPosition = playlistProgramPosition;
        mPlaylistVodProgressPercentage = playlistVodProgressPercentage;

        notifyDataSetChanged();
    }

    //add past programs to cached data and return how many was added
    public int addPastProgramsToData() {
        if (mChannel != null) {
            if (mData==null){
                mData = new ArrayList<>();
            }
            List<KalturaMediaAsset> updatedPrograms = KChannelsProgramsUtils.getProgramsByChannelId(mChannel.getExternalIds());
            // The new past programs are those in front of the first held one (the cache may have
            // grown at its end too). Returns the count so callers can shift their scroll position
            // by it; zero or negative means nothing was added.
            int diff = mData.isEmpty() || updatedPrograms == null ? 0 : updatedPrograms.indexOf(mData.get(0));
            // For example, with a cache of [A,B,C,D] and mData [C,D], diff is indexOf(C) = 2. A
            // and B are inserted at position 0, and 2 is returned.
            if (diff > 0) {
                mData.addAll(0, updatedPrograms.subList(0, diff));
                notifyItemRangeInserted(0, diff);
            }
            return diff;
        }
        return 0;
    }

    public void addFutureProgramsToData() {
        if (mChannel != null) {
            ArrayList<KalturaMediaAsset> updatedPrograms = KChannelsProgramsUtils.getProgramsByChannelId(mChannel.getExternalIds());
            // Programs after the last held one are appended, so the shown program keeps its place.
            int last = mData == null || mData.isEmpty() || updatedPrograms == null ? -1 : updatedPrograms.indexOf(mData.get(mData.size() - 1));
            // For example, with mData [A,B] and a cache of [A,B,C,D], last is 1. C and D are
            // appended, and the insert is announced from position 2 with a count of 2. A count of
            // 0 is announced when nothing is new.
            if (last >= 0) {
                int count = mData.size();
                mData.addAll(updatedPrograms.subList(last + 1, updatedPrograms.size()));
                notifyItemRangeInserted(count, mData.size() - count);
            } else if (updatedPrograms != null) {
                mData = updatedPrograms;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads mData from the unfiltered cache list, unlike setData, and returns the live program's
     * index. The stored index changes only when the current program is found, and the list is
     * redrawn only when that index moved. mChannel must already be set by setData, because it is
     * dereferenced without a check.
     */
    public int updateCurrentProgramIndex() {
        mData = KChannelsProgramsUtils.getProgramsByChannelId(mChannel.getExternalIds());
        mCurrentProgram = KChannelsProgramsUtils.getCurrentProgramByChannelId(mChannel.getExternalIds());
        int currentIndex = mData.indexOf(mCurrentProgram);
        if (currentIndex > -1) {
            if (mCurrentLiveProgramPosition != currentIndex) {
                mCurrentLiveProgramPosition = currentIndex;
                notifyDataSetChanged();
            }
        }
        return mCurrentLiveProgramPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        //create "left margin" cell
        if (viewType == 1) {
            // Width is the list's width minus one program cell's width. For example, a 1920 px
            // list with 600 px cells gives a 1320 px margin.
            int leftMargin = parent.getWidth() - App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_list_cell_width);
            itemView = new TextView(parent.getContext());
            itemView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.new_player_info_bar_background));
            itemView.setLayoutParams(new ViewGroup.LayoutParams(leftMargin, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kaltura_list_item_info_bar_live, parent, false);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Without a channel or programs, holders are left as they were; getItemCount is 0 for a
        // null list anyway.
        if (mChannel == null || null == mData || 0 == mData.size()) {
            return;
        }

        //last item is left margin
        if (position == getItemCount() - 1) {
            KDataManager.getInstance().forceUpdateSingleChannelEPG(mChannel, false);
            return;
        }

        KalturaMediaAsset item = mData.get(position);
        if (!item.isFake()) {
            // Placeholder cells never trigger a refresh. With 20 programs, getItemCount is 21:
            // positions 0 to 4 pass true, positions 17 to 19 pass false, and position 20 is the
            // margin cell handled above.
            if (position < INDEX_THRESHOLD_FOR_EPG_UPDATE) {
                KDataManager.getInstance().forceUpdateSingleChannelEPG(mChannel, true);
            } else if (position > getItemCount() - INDEX_THRESHOLD_FOR_EPG_UPDATE) {
                KDataManager.getInstance().forceUpdateSingleChannelEPG(mChannel, false);
            }
        }

        boolean isPlaylist = mChannel.isPlayout();
        boolean isSameChannel = TextUtils.equals(mChannel.getExternalIds(), mCurrentChannelId);
        // Matching is by id, not by reference, so a program reloaded from the cache still counts
        // as current.
        boolean isCurrent = mCurrentProgram != null && TextUtils.equals(mCurrentProgram.getId(), item.getId());
        boolean isPast = false;

        if (mCurrentProgram != null) {
            // Past means it starts before the current program; with no current program, nothing
            // counts as past.
            isPast = item.getStartDate() < mCurrentProgram.getStartDate();
        }

        //on program info scrolling
        if (!mRecordingNotification){
            holder.mLayoutDetailsMain.setAlpha(0f);
            holder.mLayoutDetailsScrollHolder.setAlpha(1f);
            holder.mArrowLeftScrollHolder.setAlpha(1f);
        }

        //set defaults here instead in each if statement
        holder.mLayoutButtons.setVisibility(View.VISIBLE);
        holder.mMultiRecordRecyclerView.setVisibility(View.GONE);
        // The program is kept on the cell view; performInfoBarClick and the record methods read it
        // back from here.
        holder.itemView.setTag(item);

        // Only a recording found by KNPVRManager marks the cell recorded. The record button's
        // recorded state decides later whether a click cancels or records.
        KalturaRecordingResult recordedProgram = KNPVRManager.getInstance().getRecordedProgram(item);
        if (null == recordedProgram) {
            CTVLogUtils.d(TAG, "recordedProgram in null");
            holder.mImageRecordStatus.setImageResource(0);
            holder.mInfoBarRecordButton.setRecordStatus(false);
        } else {
            CTVLogUtils.d(TAG, "recordedProgram found");
            holder.mInfoBarRecordButton.setRecordStatus(true);
            // The type comparison ignores case, so "series" and "Series" both get the series icon.
            if (recordedProgram.getType().toLowerCase().equals("SERIES".toLowerCase())) {
                holder.mImageRecordStatus.setImageResource(R.drawable.icon_recorded_series);
            } else {
                holder.mImageRecordStatus.setImageResource(R.drawable.icon_recorded_program);
            }
        }

        setTitle(holder, item);

        setTime(holder, item);

        setDescription(holder, item);

        // The indicator chooses the date text, colours, background gradient and arrow. A FAKE
        // indicator hides all of them.
        EPGInfoUtils.ProgramDateIndicator dateIndicator = EPGInfoUtils.getProgramDateIndicator(item);

        if (dateIndicator == EPGInfoUtils.ProgramDateIndicator.FAKE){
            holder.mTextDateIndicator.setVisibility(View.GONE);
            holder.mArrowLeftScrollHolder.setVisibility(View.GONE);
            holder.mLayoutDetailsMain.setBackgroundResource(0);
        }else {
            holder.mTextDateIndicator.setVisibility(View.VISIBLE);
            holder.mArrowLeftScrollHolder.setVisibility(View.VISIBLE);
            holder.mTextDateIndicator.setTextColor(dateIndicator.getColor());
            holder.mTextDateIndicator.setText(dateIndicator.getDateDisplay());

            holder.mLayoutDetailsMain.setBackgroundResource(dateIndicator.getBackgroundGradientResource());

            holder.mArrowLeftScrollHolder.setVisibility(View.VISIBLE);
            holder.mTextProgramDateIndicatorScrollHolder.setTextColor(dateIndicator.getColor());
            holder.mTextProgramDateIndicatorScrollHolder.setText(dateIndicator.getDateDisplay());

            // The listener is told about the indicator of each non-fake cell as it is bound.
            if (null != mInfoBarClickListener) {
                mInfoBarClickListener.onHorizontalNavigate(dateIndicator);
            }

            switch (dateIndicator){
                case PAST:
                    holder.mArrowLeftScrollHolder.setImageResource(R.drawable.arrow_left_blue);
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
            }
        }


        // On a playout channel that is playing, progress follows the stored playlist position.
        // Otherwise only the current live program shows progress, computed from its start and
        // duration.
        if (isPlaylist && isSameChannel) {
            if(position == mPlaylistProgramPosition) {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setProgress(mPlaylistVodProgressPercentage);
            } else {
                holder.mProgress.setVisibility(View.INVISIBLE);
            }
        } else if (isCurrent) {
            holder.mProgress.setVisibility(View.VISIBLE);

            int progress = 0;
            try {
                // Any exception while computing leaves the bar at 0.
                progress = Utils.calculateProgressViewProgress(item.getStartDate(), (item.getEndDate() - item.getStartDate()));
            } catch (Exception e) {
            }
            holder.mProgress.setProgress(progress);

        } else {
            holder.mProgress.setVisibility(View.INVISIBLE);
        }

        // Playout channels get playlist buttons; all others get the live watch/record logic, which
        // uses the past and date-indicator results.
        if (isPlaylist) {
            populatePlaylistButtons(holder, position, isSameChannel, item, isCurrent);
        } else {
            adjustLiveButtons(holder, item, isSameChannel, isCurrent, isPast, dateIndicator);
        }
    }

    /**
     * Trims the EPG description and replaces each newline with a space, so it shows as one
     * paragraph.
     */
    private void setDescription(ViewHolder holder, KalturaMediaAsset item) {
        String desc = KVODAssetInfoUtils.getEPGDescription(item);
        holder.mTextDescription.setText(desc.trim().replaceAll("\n", " "));
    }

    /**
     * A placeholder program shows no time. Both time views always receive the same text.
     */
    private void setTime(ViewHolder holder, KalturaMediaAsset item) {
        String timeStr = "";
        if (!item.isFake()){
            timeStr = CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(item.getEndDate())) + " - " + CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(item.getStartDate()));
        }
        holder.mTextTime.setText(timeStr);
        holder.mTextDetailsHolderTime.setText(timeStr);
    }

    /**
     * For example, the title "News\nTonight" with the subtitle "Part 2\n" gives "News Tonight -
     * Part 2". Newlines in the title become spaces, while newlines in the subtitle are removed.
     */
    private void setTitle(ViewHolder holder, KalturaMediaAsset item) {
        String title = "";
        // The placeholder's title comes from the localized string table rather than from the
        // asset.
        if (item.isFake()){
            title = KDataUtils.getStringByKey("epg_fake_program_title");
        }else{

            if (item.getTitle() != null) {
                title = item.getTitle();
            }

            title = title.trim().replaceAll("\n", " ");

            String subTitle = item.getProgramSubTitle();

            if (!TextUtils.isEmpty(subTitle)){
                title += " - " + subTitle.replaceAll("\\n","").trim();
            }

        }
        holder.mTextProgram.setText(title);
        holder.mTextDetailsHolderProgramName.setText(title);
    }

    /**
     * Playlist cells never show the record button, and the watch button is always visible and
     * selected. The WATCH_NOW tag is set only for the current item of a channel that is not
     * playing; every other case is tagged WATCH_FROM_BEGINNING.
     */
    private void populatePlaylistButtons(ViewHolder holder, int position, boolean isSameChannel, KalturaMediaAsset item, boolean isCurrent) {
        holder.mInfoBarRecordButton.setVisibility(View.GONE);
        holder.mBtnWatch.setVisibility(View.VISIBLE);
        holder.mBtnWatch.setSelected(true);

        if (isSameChannel) {
            if (isCurrent) {
                // The date indicator set during binding is replaced with the "now" text for the
                // current item.
                holder.mTextDateIndicator.setText(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_now"));
                holder.mBtnWatch.setText(KDataUtils.getStringByKey("player_info_bar_watch_from_start"));
                holder.mBtnWatch.setTag(WATCH_FROM_BEGINNING);
            } else {
                holder.mBtnWatch.setText(KDataUtils.getStringByKey("player_info_bar_watch_now"));
                holder.mBtnWatch.setTag(WATCH_FROM_BEGINNING);
            }
        } else {
            if (isCurrent) {
                holder.mTextDateIndicator.setText(KDataUtils.getStringByKey("player_info_bar_epg_date_indicator_now"));
                holder.mBtnWatch.setText(KDataUtils.getStringByKey("player_info_bar_go_to_channel"));
                holder.mBtnWatch.setTag(WATCH_NOW);
            } else {
                holder.mBtnWatch.setText(KDataUtils.getStringByKey("player_info_bar_watch_now"));
                holder.mBtnWatch.setTag(WATCH_FROM_BEGINNING);
            }
        }
    }

    /**
     * Sets the watch button's text, visibility and selection, and the record button's visibility
     * and selection, for a live channel. It then stores on the watch button whether a watch click
     * means a past program or a purchase; performInfoBarClick reads that flag.
     */
    private void adjustLiveButtons(ViewHolder holder, KalturaMediaAsset item, boolean isSameChannel, boolean isCurrent, boolean isPast, EPGInfoUtils.ProgramDateIndicator dateIndicator) {
        String netflixChannelId = mChannel.getDescription();
        boolean isNetflix = false;

        // A channel whose description contains this marker gets a single go-to button and no
        // record button.
        if(netflixChannelId.contains("Netflix")){
            isNetflix = true;
        }
        boolean purchased = mChannel.isPurchased();
        CTVLogUtils.d(TAG, "status purchase? availiable? "+ purchased);

        // Recording is offered only for a real program with cDVR enabled, on a purchased channel,
        // and with a date indicator other than PAST.
        if (!item.isFake() && item.isEnableCdvr() && purchased && dateIndicator != EPGInfoUtils.ProgramDateIndicator.PAST && !isNetflix) {
            holder.mInfoBarRecordButton.setVisibility(View.VISIBLE);
        } else {
            holder.mInfoBarRecordButton.setVisibility(View.GONE);
        }

        //value stored in the watch button's rolling past program tag
        boolean isRollingPastProgram;

        if(isSameChannel){

            // This returns before the rolling-program tag is written and before fromRecord is
            // cleared. The click code recognises this case by its string tag instead.
            if(isNetflix){
                holder.mBtnWatch.setText(App.getAppContext().getString(R.string.player_info_bar_go_to_netflix));
                holder.mBtnWatch.setTag("Netflix");
                holder.mBtnWatch.setSelected(true);
                holder.initPosterImages(null);
                return;
            }

            if (isCurrent) {
                // The playing channel's current slot with only a placeholder gets no buttons at
                // all.
                if (item.isFake()) {
                    holder.mBtnWatch.setVisibility(View.GONE);
                    holder.mInfoBarRecordButton.setVisibility(View.GONE);
                    return;
                } else {
                    holder.mBtnWatch.setVisibility(View.VISIBLE);
                    holder.mBtnWatch.setText(KDataUtils.getStringByKey("player_info_bar_watch_from_start"));
                    // Normally the watch button starts selected. After a recording action
                    // (fromRecord), the record button is selected instead.
                    holder.mBtnWatch.setSelected(!fromRecord);
                    holder.mInfoBarRecordButton.setSelected(fromRecord);
                    isRollingPastProgram = true;
                }
            } else if (isPast) {
                holder.mBtnWatch.setVisibility(View.VISIBLE);
                holder.mBtnWatch.setText(mChannel.isPurchased() ? KDataUtils.getStringByKey("player_info_bar_watch_now") : KDataUtils.getStringByKey("player_info_bar_purchase_channel"));
                holder.mBtnWatch.setSelected(!fromRecord);
                holder.mInfoBarRecordButton.setSelected(fromRecord);
                isRollingPastProgram = true;
            } else{
                // For a future program on the playing channel, watch is hidden and record is
                // preselected, so a click goes straight to recording.
                holder.mBtnWatch.setVisibility(View.INVISIBLE);
                holder.mBtnWatch.setSelected(false);
                holder.mInfoBarRecordButton.setSelected(true);
                isRollingPastProgram = false;
            }

            // Without catch-up, watching from the start or watching past programs is not possible,
            // so watch is hidden; on the current program, record is preselected if cDVR is
            // allowed.
            if(!item.isEnableCatchUp()){
                holder.mBtnWatch.setVisibility(View.INVISIBLE);

                if(isCurrent) {
                    if (item.isEnableCdvr()) {
                        holder.mInfoBarRecordButton.setSelected(true);
                    }
                }
            }

        } else{
            // For another channel's current program, the button switches to that channel live.
            if (isCurrent) {
                holder.mBtnWatch.setVisibility(View.VISIBLE);
                holder.mBtnWatch.setText(KDataUtils.getStringByKey("player_info_bar_go_to_channel"));
                holder.mBtnWatch.setSelected(!fromRecord);
                holder.mInfoBarRecordButton.setSelected(fromRecord);
                isRollingPastProgram = false;
            } else if (isPast) {
                holder.mBtnWatch.setVisibility(View.VISIBLE);
                holder.mBtnWatch.setText(mChannel.isPurchased() ? KDataUtils.getStringByKey("player_info_bar_watch_now") : KDataUtils.getStringByKey("player_info_bar_purchase_channel"));
                holder.mBtnWatch.setSelected(!fromRecord);
                holder.mInfoBarRecordButton.setSelected(fromRecord);
                isRollingPastProgram = true;
            } else {
                // For a future program on another channel, watch is hidden. Its selection flags
                // are the reverse of the record button's, which depend on fromRecord.
                holder.mBtnWatch.setVisibility(View.INVISIBLE);
                holder.mBtnWatch.setSelected(fromRecord);
                holder.mInfoBarRecordButton.setSelected(!fromRecord);
                isRollingPastProgram = false;
            }

            // On another channel, missing catch-up hides watch on every cell except the current
            // one, which still offers go-to-channel.
            if(!item.isEnableCatchUp()) {
                if (!isCurrent) {
                    holder.mBtnWatch.setVisibility(View.INVISIBLE);
                }
            }
        }

        // These steps run last and override the branches above. An unpurchased channel that is
        // playing always shows a selected purchase button; any other unpurchased channel shows it
        // only when it is the parent channel. Both set the rolling flag, so the click becomes
        // PURCHASE_CHANNEL.
        if (!purchased){
            String purchaseChannelStringWithLanguage = KDataUtils.getStringByKey("player_info_bar_purchase_channel", mChannel.getLanguage());
            if (isSameChannel) {
                holder.mBtnWatch.setVisibility(View.VISIBLE);
                holder.mBtnWatch.setText(purchaseChannelStringWithLanguage);
                holder.mBtnWatch.setSelected(true);
                isRollingPastProgram = true;
            }
            else{
                //show purchase button when this channel is the parent channel
                if (TextUtils.equals(mParentChannelId, "" + mChannel.getEpgChannelId())) {
                    holder.mBtnWatch.setVisibility(View.VISIBLE);
                    holder.mBtnWatch.setText(purchaseChannelStringWithLanguage);
                    holder.mBtnWatch.setSelected(!fromRecord);
                    holder.mInfoBarRecordButton.setSelected(fromRecord);
                    isRollingPastProgram = true;
                }
            }
        }

        // The record button is focusable only in the bind that consumes fromRecord. The flag is
        // cleared here, so only the first cell to reach this line after
        // toggleFullDescriptionInCell sees it.
        holder.mInfoBarRecordButton.setFocusable(fromRecord);
        if(fromRecord)
            fromRecord = false;
        holder.mBtnWatch.setTag(R.integer.live_info_bar_is_rolling_past_program_tag, isRollingPastProgram);
    }

    @Override
    public int getItemCount() {
        // One extra position for the margin cell. For example, 12 programs give 13 items, and a
        // null list gives 0.
        return mData == null ? 0 : mData.size() + 1;//for left margin
    }

    @Override
    public boolean consumeHorizontalClick(RecyclerView.ViewHolder holder, boolean fromRight) {
        if (holder instanceof ViewHolder) {
            ViewHolder currentHolder = (ViewHolder) holder;
            if (mChannel != null) {
                if (currentHolder.mMultiRecordRecyclerView.getVisibility() == View.VISIBLE) {
                    currentHolder.mMultiRecordRecyclerView.consumeHorizontalClick(fromRight);
                    return true;
                } else {
                    if (fromRight) {
                        if (currentHolder.mBtnWatch.getVisibility() == View.VISIBLE && currentHolder.mBtnWatch.isSelected() && currentHolder.mInfoBarRecordButton.getVisibility() == View.VISIBLE) {
                            currentHolder.mBtnWatch.setSelected(false);
                            currentHolder.mInfoBarRecordButton.setSelected(true);
                            return true; //consume horizontal click
                        }
                    } else { //current holder is our record button
                        if (currentHolder.mInfoBarRecordButton.getVisibility() == View.VISIBLE && currentHolder.mInfoBarRecordButton.isSelected() && currentHolder.mBtnWatch.getVisibility() == View.VISIBLE) {
                            currentHolder.mBtnWatch.setSelected(true);
                            currentHolder.mInfoBarRecordButton.setSelected(false);
                            return true; //consume horizontal click
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean performInfoBarClick(RecyclerView.ViewHolder holder) {
        CTVLogUtils.e("performClicked from horizental", "clicked");
        if (holder != null && holder instanceof ViewHolder) {
            ViewHolder currentHolder = (ViewHolder) holder;
            if (mChannel != null) {
                CTVLogUtils.e("performClicked from horizental", "channel not null");
                // Playout cells act on the watch button's string tag. The click counts as consumed
                // only when a listener exists, even if the tag matched neither value.
                if (mChannel.isPlayout()) {
                    CTVLogUtils.e("performClicked from horizental", "playout");
                    if (null != mInfoBarClickListener) {
                        Object tag = currentHolder.mBtnWatch.getTag();
                        if (tag instanceof String) {
                            String tagValue = (String) tag;
                            switch (tagValue) {
                                case WATCH_FROM_BEGINNING:
                                    mInfoBarClickListener.onLiveInfoBarItemClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_FROM_BEGINNING, mChannel, (KalturaMediaAsset) holder.itemView.getTag(), false, null);
                                    break;
                                case WATCH_NOW:
                                    mInfoBarClickListener.onLiveInfoBarItemClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_LIVE, mChannel, (KalturaMediaAsset) holder.itemView.getTag(), false, null);
                                    break;
                            }
                        }
                        CTVLogUtils.e("performClicked from horizental", "return from playout");
                        return true;
                    }
                } else {//Live
                    // The special-channel tag written by adjustLiveButtons takes priority over
                    // every other button state.
                    Object tag = currentHolder.mBtnWatch.getTag();
                    if (tag instanceof String) {
                        if(((String) tag).equals(NETFLIX)) {
                            mInfoBarClickListener.onLiveInfoBarItemClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.NETFLIX, mChannel, (KalturaMediaAsset) holder.itemView.getTag(), false, null);
                            return true;
                        }
                    }

                    if(currentHolder.mBtnWatch!=null) {
                        // A missing or non-Boolean rolling tag is read as false, which gives
                        // WATCH_LIVE.
                        boolean isPastProgram = currentHolder.mBtnWatch.getTag(R.integer.live_info_bar_is_rolling_past_program_tag) instanceof Boolean && (boolean) currentHolder.mBtnWatch.getTag(R.integer.live_info_bar_is_rolling_past_program_tag);

                        // A visible, selected watch button wins over the record button. With the
                        // channel purchased, a past program is watched from its start; otherwise
                        // the rolling flag turns the click into a purchase.
                        if (currentHolder.mBtnWatch.getVisibility() == View.VISIBLE && currentHolder.mBtnWatch.isSelected()) {
                            if (null != mInfoBarClickListener) {
                                KalturaMediaAsset program = (KalturaMediaAsset) holder.itemView.getTag();
                                if (mChannel.isPurchased()) {
                                    mInfoBarClickListener.onLiveInfoBarItemClicked(isPastProgram ? KIPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_PAST_PROGRAM : KIPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_LIVE, mChannel, program, false, null);
                                } else {
                                    mInfoBarClickListener.onLiveInfoBarItemClicked(isPastProgram ? KIPlayerInfoBarClicked.PlayerInfoBarClickType.PURCHASE_CHANNEL : KIPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_LIVE, mChannel, program, false, null);
                                }
                            }
                            CTVLogUtils.e("performClicked from horizental", "return from live");
                            return true; //click consumed
                        }
                    }

                    // With the chooser open, the click confirms whichever recording type the
                    // chooser has selected.
                    if (currentHolder.mMultiRecordRecyclerView.getVisibility() == View.VISIBLE) {
                        recordCurrentDisplayingProgram(holder, currentHolder);
                        CTVLogUtils.e("performClicked from horizental", "return from visible");
                        return true; //click consumed
                    } else if (currentHolder.mInfoBarRecordButton.getVisibility() == View.VISIBLE && currentHolder.mInfoBarRecordButton.isSelected()) {

                        if(currentHolder.itemView.getTag() != null && currentHolder.itemView.getTag() instanceof KalturaMediaAsset) {
                            KalturaMediaAsset program = (KalturaMediaAsset) holder.itemView.getTag();

                            // The recorded state set during binding, or by a previous record
                            // action, turns this click into a cancel.
                            if (currentHolder.mInfoBarRecordButton.isRecorded()) {
                                if(null != mInfoBarClickListener) {
                                    mInfoBarClickListener.onLiveInfoBarItemClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.CANCEL_RECORDING, mChannel, program, false, currentHolder.mInfoBarRecordButton);
                                }
                            } else {
                                // A program with a non-empty series id opens the chooser in place
                                // of the buttons, so the user can choose program or series
                                // recording. A program without one is recorded directly.
                                String seriesId = program.getSeriesId();
                                if (seriesId != null && (seriesId == null || !seriesId.isEmpty())) {
                                    currentHolder.mLayoutButtons.setVisibility(View.GONE);
                                    currentHolder.mMultiRecordRecyclerView.setVisibility(View.VISIBLE);
                                    currentHolder.mMultiRecordRecyclerView.setFocusable(false);
                                } else {
                                    if (null != mInfoBarClickListener) {
                                        mInfoBarClickListener.onLiveInfoBarItemClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_PROGRAM, mChannel, program, false, currentHolder.mInfoBarRecordButton);
                                    }
                                }
                            }
                        }

                        CTVLogUtils.e("performClicked from horizental", "return from record");
                        return true;
                    }
                }
            }
        }
        CTVLogUtils.e("performClicked from horizental", "return false");
        return false;
    }

    @Override
    public boolean forceRecordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, KIPlayerInfoBarClicked.PlayerInfoBarClickType playerInfoBarClickType) {
        if (holder != null && holder instanceof ViewHolder) {
            ViewHolder currentHolder = (ViewHolder) holder;
            if(currentHolder.mInfoBarRecordButton.getVisibility() == View.VISIBLE || currentHolder.mMultiRecordRecyclerView.getVisibility() == View.VISIBLE){
                recordCurrentDisplayingProgram(holder, currentHolder, playerInfoBarClickType);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses whichever type the open chooser has selected.
     */
    private void recordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, ViewHolder currentHolder) {
        KIPlayerInfoBarClicked.PlayerInfoBarClickType recordType = currentHolder.mMultiRecordRecyclerView.getRecordType();
        recordCurrentDisplayingProgram(holder, currentHolder, recordType);
    }

    /**
     * Only RECORD_PROGRAM and RECORD_SERIES reach the listener, and only when the cell holds a
     * program. The cell is reset in every case, even when nothing was sent.
     */
    private void recordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, ViewHolder currentHolder, KIPlayerInfoBarClicked.PlayerInfoBarClickType playerInfoBarClickType) {
        if (null != playerInfoBarClickType && currentHolder.itemView.getTag() != null && currentHolder.itemView.getTag() instanceof KalturaMediaAsset) {
            KalturaMediaAsset program = (KalturaMediaAsset) holder.itemView.getTag();

            switch (playerInfoBarClickType) {
                case RECORD_PROGRAM:
                    if (null != mInfoBarClickListener) {
                        mInfoBarClickListener.onLiveInfoBarItemClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_PROGRAM, mChannel, program, false, currentHolder.mInfoBarRecordButton);
                    }
                    break;

                case RECORD_SERIES:
                    if (null != mInfoBarClickListener) {
                        mInfoBarClickListener.onLiveInfoBarItemClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_SERIES, mChannel, program, false, currentHolder.mInfoBarRecordButton);
                    }
                    break;
            }
        }
        // Closes the chooser, restores the buttons and marks the record button recorded at once,
        // without waiting for the listener.
        currentHolder.mLayoutButtons.setVisibility(View.VISIBLE);
        currentHolder.mInfoBarRecordButton.setRecordStatus(true);
        currentHolder.mMultiRecordRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public boolean consumeInfoBarBackPress(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ViewHolder) {
            ViewHolder currentHolder = (ViewHolder) holder;
            if (currentHolder.mMultiRecordRecyclerView.getVisibility() == View.VISIBLE) {
                currentHolder.mMultiRecordRecyclerView.setVisibility(View.GONE);
                currentHolder.mLayoutButtons.setVisibility(View.VISIBLE);
                currentHolder.mLayoutButtons.setFocusable(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void toggleFullDescriptionInCell(boolean fullDescription, RecyclerView.ViewHolder holder, boolean fromRecord) {
        // After 100 ms, sets both flags and requests a full rebind. It then posts a separate task
        // that clears mRecordingNotification again; fromRecord is cleared by adjustLiveButtons
        // instead.
        if(fromRecord){
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecordingNotification = true;
                    KLiveInfoBarHorizontalAdapter.this.fromRecord = true;
                    notifyDataSetChanged();
                    CellcomTvSDK.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mRecordingNotification = false;
                        }
                    });
                }
            },100);
        } else if(fullDescription) {
            // The rebind goes through onBindViewHolder, which resets every cell to the
            // scroll-holder alpha values.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });

        } else if (holder instanceof ViewHolder && holder.itemView instanceof ViewGroup){

            ViewHolder currentHolder = (ViewHolder) holder;

            currentHolder.mLayoutDetailsScrollHolder.animate().alpha(0f).start();
            currentHolder.mArrowLeftScrollHolder.animate().alpha(0f).start();

            currentHolder.mLayoutDetailsMain.animate().alpha(1f).setDuration(700).start();
        }
    }

    /**
     * Index into mData of the live program, as set by setData or updateCurrentProgramIndex.
     */
    public int getCurrentLiveProgramPosition() {
        return mCurrentLiveProgramPosition;
    }

    /**
     * Holds the views of a program cell. For the margin cell built in onCreateViewHolder, every
     * lookup finds nothing, so these stay null and the margin cell must never be bound as a
     * program.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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
        private KMultiRecordRecyclerView mMultiRecordRecyclerView;
        private final TextView mTextProgramDateIndicatorScrollHolder;
        private final ImageView mArrowLeftScrollHolder;
        private ImageView mPosterImageView;
        private FrameLayout mCurrentProgramPosterFrameLayout;
        private FrameLayout mFutureProgramPosterFrameLayout;

        /**
         * Looks up every view once per holder, so binding only sets values.
         */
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
            mMultiRecordRecyclerView = (KMultiRecordRecyclerView) itemView.findViewById(R.id.layout_record_button_recycler);
            mTextProgramDateIndicatorScrollHolder = (TextView) itemView.findViewById(R.id.txt_program_date_indicator);
            mArrowLeftScrollHolder = (ImageView) itemView.findViewById(R.id.future_program_arrow_left);
            mPosterImageView = itemView.findViewById(R.id.info_bar_poster_image_view);
            mCurrentProgramPosterFrameLayout = itemView.findViewById(R.id.info_bar_current_program_poster_frame_layout);
            mFutureProgramPosterFrameLayout = itemView.findViewById(R.id.info_bar_future_program_poster_frame_layout);
        }

        /**
         * An empty or null path hides the poster image and both poster frames. Any other path
         * shows them and loads the image with Glide, showing the placeholder drawable as a
         * thumbnail until it arrives.
         */
        private void initPosterImages(String imagePath){

            if(TextUtils.isEmpty(imagePath)) {

                mPosterImageView.setVisibility(View.GONE);
                mCurrentProgramPosterFrameLayout.setVisibility(View.GONE);
                mFutureProgramPosterFrameLayout.setVisibility(View.GONE);

            } else {

                mPosterImageView.setVisibility(View.VISIBLE);
                mCurrentProgramPosterFrameLayout.setVisibility(View.VISIBLE);
                mFutureProgramPosterFrameLayout.setVisibility(View.VISIBLE);

                // dontAnimate shows the result without a fade, and the thumbnail request loads the
                // local placeholder drawable fitted to the view.
                Glide.with(App.getAppContext())
                        .load(imagePath)
                        .dontAnimate()
                        .thumbnail(
                                Glide.with(App.getAppContext())
                                        .load(R.drawable.past_program_placeholder)
                                        .fitCenter()
                        )
                        .into(mPosterImageView);
            }
        }
    }
}
