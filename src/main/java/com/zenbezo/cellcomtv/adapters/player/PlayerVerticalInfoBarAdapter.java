/*
 * Drives a vertical, endlessly repeating list of channel rows in the player info bar, where each
 * row pairs a horizontal program strip with a smaller strip of past EPG entries. setData stores
 * the channel list and playback state, and binding maps any adapter position onto a channel by
 * modulo, so the list can start near the middle of a huge range. One row at a time is made current
 * through updateCurrentViewHolder, and only that row's strip reports back to this adapter. The
 * adapter mirrors that strip's scrolling onto the past-program strip and forwards start, end and
 * idle events to the outer HorizontalScrollListener, while its other public methods route key,
 * click, record and back-press actions to a given row's strip.
 */
package com.zenbezo.cellcomtv.adapters.player;

import android.content.res.Resources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.views.player.HorizontalPlayerRecyclerView;
import com.zenbezo.cellcomtv.views.player.SmoothScrollLinearLayoutManager;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for the current row's horizontal strip; all three callback
 * interfaces are registered only on the holder chosen by updateCurrentViewHolder.
 */
public class PlayerVerticalInfoBarAdapter extends RecyclerView.Adapter<PlayerVerticalInfoBarAdapter.ViewHolder> implements HorizontalPlayerRecyclerView.HorizontalScrollCallback, HorizontalPlayerRecyclerView.HorizontalScrollStateChangedCallback, HorizontalPlayerRecyclerView.PastProgramsUpdatedCallback {

    /**
     * Receives events from whichever row is current, so the outer screen can react to that row's
     * scroll position.
     */
    public interface HorizontalScrollListener {
        void onHorizontalScroll(boolean isScrolledToStart);
        /**
         * Called once the current strip stops scrolling, with the row's channel name from its tag,
         * or an empty string when no row is current or the tag is not a String.
         */
        void onHorizontalIsInIdleState(String currentChannelName, boolean isAtStart, boolean isAtEnd);
    }

    /**
     * Base position for the endless list; getFirstPositionFromMiddle aligns it down to a multiple
     * of the channel count.
     */
    private final int mMiddleStatingPosition;
    /**
     * Never null, because setData replaces a null list with an empty one.
     */
    private List<CTVSubscribedChannel> mData = new ArrayList<>();
    private HorizontalScrollListener mHorizontalScrollListener;

    /**
     * The only row whose strip holds this adapter as its listener; null when no row is current.
     */
    private ViewHolder mCurrentViewHolder;
    /**
     * These playback values are passed unchanged to every row's setLiveData on each bind.
     */
    private String mCurrentChannelId;
    private String mParentChannelId;
    private int mPlaylistProgramPosition;
    private int mPlaylistVodProgressPercentage;
    private IPlayerInfoBarClicked mInfoBarClickedListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        private HorizontalPlayerRecyclerView mHorizontalPlayerRecyclerView;
        private RecyclerView mPastEPGRecyclerView;

        /**
         * Gives the past-program strip a horizontal smooth-scrolling layout once per holder, so
         * binding only has to swap adapters.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mHorizontalPlayerRecyclerView = (HorizontalPlayerRecyclerView) itemView.findViewById(R.id.horizontal_info_bar_recycler_view);
            mPastEPGRecyclerView = (RecyclerView) itemView.findViewById(R.id.horizontal_info_bar_past_programs);
            mPastEPGRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public void setHorizontalScrollListener(HorizontalScrollListener horizontalScrollListener) {
        mHorizontalScrollListener = horizontalScrollListener;
    }

    /**
     * 1073741824 is 2^30, about half of Integer.MAX_VALUE, which leaves room to scroll a long way
     * in both directions.
     */
    public PlayerVerticalInfoBarAdapter() {
        // start around the middle of the virtually infinite list
        mMiddleStatingPosition = 1073741824;
    }

    /**
     * Replaces all state and rebinds every row; the list is kept by reference, so later outside
     * changes to it show up at the next bind.
     */
    public void setData(List<CTVSubscribedChannel> data, String currentChannelId, String parentChannelId, int playlistProgramPosition, int playlistVodProgressPercentage, IPlayerInfoBarClicked infoBarClickedListener) {
        if (data == null) {
            mData = new ArrayList<>();
        }
        else {
            mData = data;
        }
        mCurrentChannelId = currentChannelId;
        mParentChannelId = parentChannelId;
        mPlaylistProgramPosition = playlistProgramPosition;
        mPlaylistVodProgressPercentage = playlistVodProgressPercentage;
        mInfoBarClickedListener = infoBarClickedListener;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_horizontal_programs_info_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(PlayerVerticalInfoBarAdapter.ViewHolder holder, int position) {
        // With no channels there is nothing to wrap onto, and the modulo below would divide by
        // zero, so the holder is left as it was.
        if (mData.size() == 0) {
            return;
        }
        // E.g. with 7 channels, positions 1073741823 and 1073741830 both give index 0, so the list
        // repeats every 7 rows.
        int wrappedPosition = position % mData.size();
        CTVSubscribedChannel item = mData.get(wrappedPosition);
        int epgPosition = -1;
        // A null entry still gets a strip and an empty past-program adapter, plus an empty tag so
        // getChannelName returns an empty string.
        if (item == null) {
            holder.itemView.setTag("");
            epgPosition = holder.mHorizontalPlayerRecyclerView.setLiveData(null, mCurrentChannelId, mParentChannelId, mPlaylistProgramPosition, mPlaylistVodProgressPercentage, mInfoBarClickedListener);
            LiveInfoBarHorizontalPastEPGAdapter emptyAdapter = new LiveInfoBarHorizontalPastEPGAdapter();
            emptyAdapter.setData(null);
            holder.mPastEPGRecyclerView.setAdapter(emptyAdapter);
        }
        else {
            // The channel name is kept on the item view so getChannelName and the idle callback
            // can read it later without the data list.
            holder.itemView.setTag(item.getChannel().getName());
            epgPosition = holder.mHorizontalPlayerRecyclerView.setLiveData(item, mCurrentChannelId, mParentChannelId, mPlaylistProgramPosition, mPlaylistVodProgressPercentage, mInfoBarClickedListener);

            // set up past EPG recycler view
            LiveInfoBarHorizontalPastEPGAdapter adapter = new LiveInfoBarHorizontalPastEPGAdapter();
            // A fresh adapter on each bind keeps a recycled holder from showing the previous
            // channel's past programs.
            holder.mPastEPGRecyclerView.setAdapter(adapter);
            // Turning off change animations stops the past strip from cross-fading its rows when
            // its data is updated.
            RecyclerView.ItemAnimator itemAnimator = holder.mPastEPGRecyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            adapter.setData(item);

            // set up correct current program, if we can
            if (epgPosition <= 0 || epgPosition >= holder.mPastEPGRecyclerView.getAdapter().getItemCount()) {
                // Position 0 is where a new list already starts, and an index at or past the
                // past-program count has no row to scroll to, so both are skipped.
                return;
            }

            // The index returned by setLiveData is used directly on the past strip, so the two
            // lists are meant to share item indices.
            holder.mPastEPGRecyclerView.scrollToPosition(epgPosition);
        }
    }

    /**
     * Returns the largest position not above the base that maps to channel 0; e.g. with 7 channels
     * 1073741824 % 7 is 1, giving 1073741823, whose modulo is 0. With no channels the base itself
     * is returned.
     */
    public int getFirstPositionFromMiddle() {
        return mData == null || mData.size() == 0 ? mMiddleStatingPosition : mMiddleStatingPosition - (mMiddleStatingPosition % mData.size());
    }

    @Override
    public int getItemCount() {
        // Reported as endless; onBindViewHolder wraps each position back onto the channel list.
        return Integer.MAX_VALUE;
    }

    /**
     * The row-routing methods below ignore null holders and holders of another type, returning
     * false, an empty string or doing nothing; isChannelAtFirstProgram returns true instead.
     */
    public boolean consumeKeyDownEvent(RecyclerView.ViewHolder holder, KeyEvent keyEvent) {
        if (holder != null && holder instanceof ViewHolder) {
            return ((ViewHolder) holder).mHorizontalPlayerRecyclerView.consumeKeyDownEvent(keyEvent);
        }
        return false;
    }

    public boolean performInfoBarClick(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ViewHolder) {
            return ((ViewHolder) holder).mHorizontalPlayerRecyclerView.performInfoBarClick();
        }
        return false;
    }

    public boolean recordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, IPlayerInfoBarClicked.PlayerInfoBarClickType clickType) {
        if (holder != null && holder instanceof ViewHolder) {
            return ((ViewHolder) holder).mHorizontalPlayerRecyclerView.recordCurrentDisplayingProgram(clickType);
        }
        return false;
    }

    public void notifyRecord(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ViewHolder) {
            ((ViewHolder) holder).mHorizontalPlayerRecyclerView.notifyRecord();
        }
    }

    /**
     * Reads the tag set during bind, so a row bound for a null channel yields an empty string.
     */
    public String getChannelName(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ViewHolder) {
            Object tag = ((ViewHolder) holder).itemView.getTag();
            if (tag != null && tag instanceof String) {
                return (String) tag;
            }
        }
        return "";
    }

    /**
     * True when the strip's first fully visible program is index 0; a null or foreign holder
     * counts as being at the start.
     */
    public boolean isChannelAtFirstProgram(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ViewHolder) {
            return ((LinearLayoutManager) ((ViewHolder) holder).mHorizontalPlayerRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        }
        return true;
    }

    /**
     * Compares the last visible index with the count minus two, so the final entry of the strip's
     * adapter is left out; e.g. with 5 items, index 3 is treated as the last program.
     */
    public boolean isChannelAtLastProgram(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ViewHolder) {
            RecyclerView recyclerView = ((ViewHolder) holder).mHorizontalPlayerRecyclerView;
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                // hack... suppose to be the last Program of the channel (not including the "blank" holder)
                return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 2;
            } else {
                return false;
            }
        }

        return false;
    }

    public boolean consumeInfoBarBackPress(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ViewHolder) {
            return ((ViewHolder) holder).mHorizontalPlayerRecyclerView.consumeInfoBarBackPress();
        }
        return false;
    }

    public void toggleFullDescriptionInCell(RecyclerView.ViewHolder holder, boolean isFullDescription) {
        if (holder != null && holder instanceof ViewHolder) {
            ((ViewHolder) holder).mHorizontalPlayerRecyclerView.toggleFullDescriptionInCell(isFullDescription);
        }
    }

    /**
     * Moves the callback wiring to a new current row: the old row's three listeners are cleared
     * first so it stops driving this adapter, then the new row gets this adapter for all three.
     */
    public void updateCurrentViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (mCurrentViewHolder != null) {
            // Choosing the same holder again keeps its listeners as they are.
            if (mCurrentViewHolder == viewHolder) {
                return;
            }

            // remove from the old previous holder if exists
            mCurrentViewHolder.mHorizontalPlayerRecyclerView.setHorizontalScrollListener(null);
            mCurrentViewHolder.mHorizontalPlayerRecyclerView.setHorizontalScrollStateChangedListener(null);
            mCurrentViewHolder.mHorizontalPlayerRecyclerView.setPastProgramsUpdatedListener(null);
        }

        // A null or foreign holder leaves no row current, so later scroll and update callbacks
        // return early.
        if (viewHolder == null || !(viewHolder instanceof ViewHolder)) {
            mCurrentViewHolder = null;
            return;
        }

        // set updated current holder
        mCurrentViewHolder = (ViewHolder) viewHolder;
        mCurrentViewHolder.mHorizontalPlayerRecyclerView.setHorizontalScrollListener(this);
        mCurrentViewHolder.mHorizontalPlayerRecyclerView.setHorizontalScrollStateChangedListener(this);
        mCurrentViewHolder.mHorizontalPlayerRecyclerView.setPastProgramsUpdatedListener(this);
    }

    /**
     * Scrolls the past strip by dx scaled by past-width over cell-width. E.g. if that ratio were
     * 0.25, dx 8 becomes 2, dx 2 rounds 0.5 up to 1, dx -2 rounds to 0 and is forced to -1, and dx
     * 1 stays 0, so one-pixel moves are dropped.
     */
    @Override
    public void onHorizontalScroll(int dx) {
        if (mCurrentViewHolder == null) {
            return;
        }

        Resources resources = App.getAppContext().getResources();
        int pastProgramWidth = resources.getDimensionPixelSize(R.dimen.new_player_info_bar_horizontal_recycler_past_programs_width);
        int cellWidth = resources.getDimensionPixelSize(R.dimen.new_player_info_bar_vod_list_cell_width);

        int newDx = (int) Math.round(dx * ((double) pastProgramWidth / (double) cellWidth));
        // Scaling can round a real move of two or more pixels to zero, and nudging by one keeps
        // the past strip moving along with the main one.
        if (newDx == 0) {
            if (dx > 1) {
                newDx++;
            }
            if (dx < -1) {
                newDx--;
            }
        }
        mCurrentViewHolder.mPastEPGRecyclerView.scrollBy(newDx, 0);

        // Only a rightward or zero dx with the past strip's first visible item at index 0 counts
        // as the start, so any leftward scroll reports false.
        boolean isAtStart = dx >= 0 && ((LinearLayoutManager)mCurrentViewHolder.mPastEPGRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;

        if (mHorizontalScrollListener != null) {
            mHorizontalScrollListener.onHorizontalScroll(isAtStart);
        }
    }

    /**
     * On idle, realigns the past strip with the main strip's first fully visible program and
     * reports the row's channel name and edge state; other states are ignored.
     */
    @Override
    public void onScrollStateChanged(int newState, boolean isAtStart, boolean isAtEnd) {
        // sync the past programs list with the current program once scrolling stops
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mCurrentViewHolder != null) {
                // Can be -1 (RecyclerView.NO_POSITION) when no item is fully visible, which the
                // range check below rejects.
                final int position = ((LinearLayoutManager) mCurrentViewHolder.mHorizontalPlayerRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // set up past EPG recycler view
                if (position >= 0 && position < mCurrentViewHolder.mPastEPGRecyclerView.getAdapter().getItemCount()) {
                    // Posted to the main handler so the jump happens after the current scroll
                    // callback has returned.
                    CellcomTvSDK.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The current row may have changed or been cleared before the post
                            // runs, so it is read again here instead of being captured.
                            if (mCurrentViewHolder != null && mCurrentViewHolder.mPastEPGRecyclerView != null) {
                                mCurrentViewHolder.mPastEPGRecyclerView.getLayoutManager().scrollToPosition(position);
                            }
                        }
                    });
                }
            }

            // notify parent listener
            if (mHorizontalScrollListener != null) {
                // The listener is still called when no row is current, with an empty name.
                Object tag = mCurrentViewHolder == null ? null : mCurrentViewHolder.itemView.getTag();
                mHorizontalScrollListener.onHorizontalIsInIdleState(tag != null && tag instanceof String ? (String) tag : "", isAtStart, isAtEnd);
            }
        }
    }

    /**
     * Casts the past strip's adapter to LiveInfoBarHorizontalPastEPGAdapter, which
     * onBindViewHolder installs on every bound row, and asks it to add past programs.
     */
    @Override
    public void onPastProgramsUpdated(int newItemsCount) {
        if (mCurrentViewHolder != null) {
            ((LiveInfoBarHorizontalPastEPGAdapter) mCurrentViewHolder.mPastEPGRecyclerView.getAdapter()).addPastProgramsToData();
        }
    }

    /**
     * Uses the same cast and asks the past strip's adapter to refresh its future programs.
     */
    @Override
    public void onFutureProgramsUpdated() {
        if (mCurrentViewHolder != null) {
            ((LiveInfoBarHorizontalPastEPGAdapter) mCurrentViewHolder.mPastEPGRecyclerView.getAdapter()).updateFuturePrograms();
        }
    }
}
