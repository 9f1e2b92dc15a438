/*
 * Drives a vertically endless list of channel rows in the player info bar, where each row pairs a
 * horizontal programs strip with a past-programs strip that is kept scrolled in step with it.
 * Adapter positions wrap modulo the data size, and getFirstPositionFromMiddle gives a starting
 * position far from both ends that maps to the first channel. Several public methods take a view
 * holder from the hosting list and forward a key, click, back, record or description action to
 * that row's programs strip. updateCurrentViewHolder must be called with the focused row so this
 * adapter receives that row's scroll, idle and program-update callbacks, which move the past strip
 * and are reported to the HorizontalScrollListener.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.kaltura.views.KHorizontalPlayerRecyclerView;
import com.zenbezo.cellcomtv.views.player.SmoothScrollLinearLayoutManager;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KPlayerVerticalInfoBarAdapter extends RecyclerView.Adapter<KPlayerVerticalInfoBarAdapter.ViewHolder> implements KHorizontalPlayerRecyclerView.HorizontalScrollCallback,
        KHorizontalPlayerRecyclerView.HorizontalScrollStateChangedCallback,
        KHorizontalPlayerRecyclerView.PastProgramsUpdatedCallback {
    /**
     * Holds the channel list from setData, or a new empty list when setData gets null, so it is
     * not null after construction or setData.
     */
    private List<KalturaMediaAsset> mData = new ArrayList<>();
    private String mCurrentChannelId;
    private String mParentChannelId;

    private HorizontalScrollListener mHorizontalScrollListener;
    /**
     * The only row registered to send scroll, idle and program-update callbacks to this adapter;
     * it is replaced or cleared only by updateCurrentViewHolder.
     */
    private ViewHolder mCurrentViewHolder;
    private int mPlaylistProgramPosition;
    private int mPlaylistVodProgressPercentage;
    private KIPlayerInfoBarClicked mInfoBarClickedListener;

    public KPlayerVerticalInfoBarAdapter() {
        // 1073741824 is 2^30, about half of the Integer.MAX_VALUE item count, so the list can
        // scroll roughly 2^30 rows in either direction before reaching an end.
        mMiddleStatingPosition = 1073741824;
    }

    /**
     * The incoming list is passed to KDataUtils.sortChannels and then kept by reference, not
     * copied; the channel ids, playlist values and click listener are shared by every row and
     * reach the rows on the rebind that notifyDataSetChanged triggers.
     */
    public void setData(List<KalturaMediaAsset> data,
                        String channelId,
                        String parentId,
                        int playlistProgramPosition,
                        int playlistVodProgressPercentage,
                        KIPlayerInfoBarClicked infoBarClickedListener) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            KDataUtils.sortChannels(data);
            mData = data;
        }

        mCurrentChannelId = channelId;
        mParentChannelId = parentId;
        mPlaylistProgramPosition = playlistProgramPosition;
        mPlaylistVodProgressPercentage = playlistVodProgressPercentage;

        mInfoBarClickedListener = infoBarClickedListener;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_horizontal_programs_info_bar_kaltura, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // With no channels the modulo below would divide by zero, so the row is left unbound.
        if (mData.size() == 0) {
            return;
        }

        // Wraps the huge adapter position onto the channel list; with 5 channels, position
        // 1073741822 gives 1073741822 % 5 = 2, the third channel.
        int dataPosition = position % mData.size();
        KalturaMediaAsset currentAsset = mData.get(dataPosition);

        // A null entry leaves an empty tag, so getChannelName returns "" for this row, and its
        // past strip is not given a new adapter.
        if (currentAsset == null) {
            holder.itemView.setTag("");
            holder.mHorizontalPlayerRecyclerView.setLiveData(null, mCurrentChannelId, mParentChannelId, mPlaylistProgramPosition, mPlaylistVodProgressPercentage, mInfoBarClickedListener);
        } else {
            holder.itemView.setTag(currentAsset.getName());
            // The value returned by setLiveData is used below as the index the past strip starts
            // at.
            int pastStartPosition = holder.mHorizontalPlayerRecyclerView.setLiveData(currentAsset, mCurrentChannelId, mParentChannelId, mPlaylistProgramPosition, mPlaylistVodProgressPercentage, mInfoBarClickedListener);

            // A fresh past-programs adapter on each bind keeps a recycled row from showing the
            // previous channel's past programs.
            KLiveInfoBarHorizontalPastEPGAdapter pastEPGAdapter = new KLiveInfoBarHorizontalPastEPGAdapter();
            holder.mPastEPGRecyclerView.setAdapter(pastEPGAdapter);

            RecyclerView.ItemAnimator itemAnimator = holder.mPastEPGRecyclerView.getItemAnimator();
            // Turning off change animations makes item updates redraw in place instead of
            // cross-fading.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            pastEPGAdapter.setData(currentAsset);
            // Position 0 needs no scroll, and indices outside the new adapter's item count are
            // skipped.
            if (pastStartPosition > 0 && pastStartPosition < holder.mPastEPGRecyclerView.getAdapter().getItemCount()) {
                holder.mPastEPGRecyclerView.scrollToPosition(pastStartPosition);
            }
        }
    }

    /**
     * Rounds the middle position down to a multiple of the data size so it maps to index 0; with 5
     * channels, 1073741824 - (1073741824 % 5) = 1073741824 - 4 = 1073741820. With no data the raw
     * middle position is returned.
     */
    public int getFirstPositionFromMiddle() {
        if (mData == null || mData.size() == 0) {
            return mMiddleStatingPosition;
        }
        return mMiddleStatingPosition - (mMiddleStatingPosition % mData.size());
    }

    private final int mMiddleStatingPosition;

    // Effectively endless list; positions wrap around the data size
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * This method and the forwarding methods below return false or do nothing when the holder is
     * null or not this adapter's ViewHolder.
     */
    public boolean consumeKeyDownEvent(RecyclerView.ViewHolder viewHolder, KeyEvent event) {
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            return ((ViewHolder) viewHolder).mHorizontalPlayerRecyclerView.consumeKeyDownEvent(event);
        }
        return false;
    }

    public boolean performInfoBarClick(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            return ((ViewHolder) viewHolder).mHorizontalPlayerRecyclerView.performInfoBarClick();
        }
        return false;
    }

    public boolean recordCurrentDisplayingProgram(RecyclerView.ViewHolder viewHolder, KIPlayerInfoBarClicked.PlayerInfoBarClickType clickSource) {
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            return ((ViewHolder) viewHolder).mHorizontalPlayerRecyclerView.recordCurrentDisplayingProgram(clickSource);
        }
        return false;
    }

    public void notifyRecord(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).mHorizontalPlayerRecyclerView.notifyRecord();
        }
    }

    /**
     * Reads the channel name that onBindViewHolder stored as the row's tag, and returns "" when
     * the holder or tag does not fit.
     */
    public String getChannelName(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            Object tag = ((ViewHolder) viewHolder).itemView.getTag();
            if (tag != null && tag instanceof String) {
                return (String) tag;
            }
        }
        return "";
    }

    /**
     * Unlike the other helpers, a null or foreign holder counts as being at the first program;
     * otherwise true only when item 0 of the programs strip is fully visible.
     */
    public boolean isChannelAtFirstProgram(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null || !(viewHolder instanceof ViewHolder)) {
            return true;
        }
        RecyclerView recyclerView = ((ViewHolder) viewHolder).mHorizontalPlayerRecyclerView;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
    }

    /**
     * True when the last visible position equals the item count minus 2, so the strip's final item
     * does not need to be visible; false with no holder, strip or adapter.
     */
    public boolean isChannelAtLastProgram(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            RecyclerView recyclerView = ((ViewHolder) viewHolder).mHorizontalPlayerRecyclerView;

            if (recyclerView != null) {
                if (recyclerView.getAdapter() == null) {
                    return false;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                return linearLayoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 2;
            }
        }
        return false;
    }

    public boolean consumeInfoBarBackPress(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            return ((ViewHolder) viewHolder).mHorizontalPlayerRecyclerView.consumeInfoBarBackPress();
        }
        return false;
    }

    public void toggleFullDescriptionInCell(RecyclerView.ViewHolder viewHolder, boolean showDescription) {
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).mHorizontalPlayerRecyclerView.toggleFullDescriptionInCell(showDescription);
        }
    }

    /**
     * Detaches this adapter from the previous row first so that row's scrolling no longer moves
     * anything here; passing the same holder again returns early and keeps its listeners.
     */
    public void updateCurrentViewHolder(RecyclerView.ViewHolder selectedViewHolder) {
        if (mCurrentViewHolder != null) {
            if (mCurrentViewHolder == selectedViewHolder) {
                return;
            }

            mCurrentViewHolder.mHorizontalPlayerRecyclerView.setHorizontalScrollListener(null);
            mCurrentViewHolder.mHorizontalPlayerRecyclerView.setHorizontalScrollStateChangedListener(null);
            mCurrentViewHolder.mHorizontalPlayerRecyclerView.setPastProgramsUpdatedListener(null);
        }

        if (selectedViewHolder != null && selectedViewHolder instanceof ViewHolder) {
            mCurrentViewHolder = (ViewHolder) selectedViewHolder;
            mCurrentViewHolder.mHorizontalPlayerRecyclerView.setHorizontalScrollListener(this);
            mCurrentViewHolder.mHorizontalPlayerRecyclerView.setHorizontalScrollStateChangedListener(this);
            mCurrentViewHolder.mHorizontalPlayerRecyclerView.setPastProgramsUpdatedListener(this);
        } else {
            mCurrentViewHolder = null;
        }
    }

    public void setHorizontalScrollListener(HorizontalScrollListener horizontalScrollListener) {
        this.mHorizontalScrollListener = horizontalScrollListener;
    }

    @Override
    public void onHorizontalScroll(int dx) {
        if (mCurrentViewHolder != null) {
            // The three widths are read from resources on every scroll event.
            int pastEpgWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_horizontal_recycler_past_programs_width);
            int vodListWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_list_cell_width);
            int epgChannelsStripWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_channels_strip_width);

            // Scale the programs scroll to the past programs strip width
            int xTranslation = (int) Math.round((double) dx * ((double) pastEpgWidth / (double) vodListWidth));

            // When rounding yields 0 but the scroll was larger than 1 px, a 1 px step in the same
            // direction is forced so slow scrolls still move the past strip; dx = -2 at a ratio of
            // 0.25 gives round(-0.5) = 0, which becomes -1, while dx of 1 or -1 stays 0.
            if (xTranslation == 0) {
                if (dx > 1) {
                    xTranslation = xTranslation + 1;
                }
                if (dx < -1) {
                    xTranslation = xTranslation - 1;
                }
            }

            mCurrentViewHolder.mPastEPGRecyclerView.scrollBy(xTranslation, 0);

            if (mHorizontalScrollListener != null) {
                boolean isViewAllTheWayRight;
                // Reports true only for a scroll with dx of zero or more that leaves item 0 of the
                // past strip visible; a scroll with negative dx always reports false.
                if (dx >= 0) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mCurrentViewHolder.mPastEPGRecyclerView.getLayoutManager();
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    isViewAllTheWayRight = (firstVisiblePosition == 0);
                } else {
                    isViewAllTheWayRight = false;
                }

                mHorizontalScrollListener.onHorizontalScroll(isViewAllTheWayRight);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int newState, final boolean isRightBorder, final boolean isLeftBorder) {
        // Only the idle state is handled; the dragging and settling states are ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mCurrentViewHolder != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mCurrentViewHolder.mHorizontalPlayerRecyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                final int position = firstCompletelyVisibleItemPosition;

                // The past strip snaps to the index of the first fully visible program. The post
                // defers this to a later main-thread pass, and the runnable checks the current row
                // again because it can change before the runnable runs.
                if (position >= 0 && position < mCurrentViewHolder.mPastEPGRecyclerView.getAdapter().getItemCount()) {
                    CellcomTvSDK.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCurrentViewHolder != null && mCurrentViewHolder.mPastEPGRecyclerView != null) {
                                mCurrentViewHolder.mPastEPGRecyclerView.getLayoutManager().scrollToPosition(position);
                            }
                        }
                    });
                }
            }

            // The listener is told even when no row is current, and then gets "" as the name; the
            // border flags pass through unchanged.
            if (mHorizontalScrollListener != null) {
                Object tag = mCurrentViewHolder == null ? null : mCurrentViewHolder.itemView.getTag();
                String channelName = "";
                if (tag != null && tag instanceof String) {
                    channelName = (String) tag;
                }

                mHorizontalScrollListener.onHorizontalIsInIdleState(channelName, isRightBorder, isLeftBorder);
            }
        }
    }

    @Override
    public void onPastProgramsUpdated(int newProgramsCount) {
        // Past programs are added to the past-programs adapter first, then the posted task
        // realigns the past strip to one before the leftmost visible program, for example leftmost
        // 5 scrolls the past strip to 4.
        if (mCurrentViewHolder != null && mCurrentViewHolder.mPastEPGRecyclerView != null) {
            KLiveInfoBarHorizontalPastEPGAdapter pastProgramsAdapter = (KLiveInfoBarHorizontalPastEPGAdapter) mCurrentViewHolder.mPastEPGRecyclerView.getAdapter();
            pastProgramsAdapter.addPastProgramsToData();
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentViewHolder == null) {
                        return;
                    }
                    LinearLayoutManager channelsLayoutManager = (LinearLayoutManager) mCurrentViewHolder.mHorizontalPlayerRecyclerView.getLayoutManager();
                    int leftMostChannelPosition = channelsLayoutManager.findFirstVisibleItemPosition();

                    if (leftMostChannelPosition >= 0 && leftMostChannelPosition < mCurrentViewHolder.mPastEPGRecyclerView.getAdapter().getItemCount()) {
                        mCurrentViewHolder.mPastEPGRecyclerView.getLayoutManager().scrollToPosition(leftMostChannelPosition - 1);
                    }
                }
            });
        }
    }

    @Override
    public void onFutureProgramsUpdated() {
        // Forwards future-program changes to the current row's past-programs adapter, which is
        // cast to KLiveInfoBarHorizontalPastEPGAdapter as onBindViewHolder installs it.
        if (mCurrentViewHolder != null) {
            KLiveInfoBarHorizontalPastEPGAdapter pastProgramsAdapter = (KLiveInfoBarHorizontalPastEPGAdapter) mCurrentViewHolder.mPastEPGRecyclerView.getAdapter();
            pastProgramsAdapter.updateFuturePrograms();
        }
    }

    /**
     * Receives the flag computed in onHorizontalScroll and, on idle, the row's tag text with the
     * border flags from the programs strip.
     */
    public interface HorizontalScrollListener {
        void onHorizontalScroll(boolean justAchievedLeftSide);

        void onHorizontalIsInIdleState(String programTitle, boolean isRightBorder, boolean isLeftBorder);
    }

    /**
     * The past strip gets a horizontal, non-reversed layout manager here, which the
     * LinearLayoutManager casts on mPastEPGRecyclerView rely on.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private KHorizontalPlayerRecyclerView mHorizontalPlayerRecyclerView;
        private RecyclerView mPastEPGRecyclerView;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            mHorizontalPlayerRecyclerView = itemView.findViewById(R.id.horizontal_info_bar_recycler_view);
            mPastEPGRecyclerView = itemView.findViewById(R.id.horizontal_info_bar_past_programs);
            mPastEPGRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

}
