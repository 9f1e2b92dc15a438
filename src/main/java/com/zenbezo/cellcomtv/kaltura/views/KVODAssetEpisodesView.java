/*
 * Shows one season's episodes in a vertical RecyclerView through a KAssetEpisodesRecyclerAdapter,
 * and inflates its layout the first time setData gets a non-null list. Row button clicks from the
 * adapter go to the registered IAssetButtonClickedListener, and expanding a row scrolls the list
 * to it. When the adapter asks for more episodes, the view shows a progress bar, records the
 * adapter's current holder position and asks the season object to fetch more, with this view as
 * the callback. The callback then refreshes the rows past that position and focuses the last
 * visible row. The focus helpers post delayed tasks on the SDK main handler.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IAssetButtonClickedListener;
import com.zenbezo.cellcomtv.kaltura.adapters.KAssetEpisodesRecyclerAdapter;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.List;

public class KVODAssetEpisodesView extends FrameLayout implements KAssetEpisodesRecyclerAdapter.OnAdapterItemClicked,
        EventObserver, KalturaSeasonAssetWithEpisodesAssets.FetchingEpisodesDetailsCallback {

    /**
     * Keeps init from inflating the layout twice; the child views are still looked up again on
     * every init call.
     */
    private boolean mIsInflated = false;
    private boolean mIsFav, mRemoveNumbers;
    private KAssetEpisodesRecyclerAdapter assetEpisodesAdapter;
    private IAssetButtonClickedListener mListener;
    private List<KalturaMediaAsset> mEpisodes;
    private RecyclerView mExpandableListViewEpisodes;
    private KalturaSeasonAssetWithEpisodesAssets mSeasonWithEpisodesAssets;
    private ProgressBar mLoadingEpisodesProgress;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Adapter holder position recorded when a further fetch starts; notifyDataSetChanged refreshes
     * rows from five past it.
     */
    private int mPosition;

    public KVODAssetEpisodesView(Context context) {
        super(context);
    }

    public KVODAssetEpisodesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KVODAssetEpisodesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KVODAssetEpisodesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflation happens once, but initView runs on every call, so each setData with a list builds
     * a new layout manager and adapter.
     */
    private void init() {
        if (!mIsInflated) {
            mIsInflated = true;
            inflate(App.getAppContext(), R.layout.vod_asset_episodes_view, this);
        }

        initView();
    }

    public void setData(List<KalturaMediaAsset> episodes, KalturaSeasonAssetWithEpisodesAssets seasonAsset, boolean removeNumbers, boolean isFav) {

        // same season with more episodes: refresh the existing list instead of rebuilding it
        if (mSeasonWithEpisodesAssets != null && seasonAsset != null) {
            // TextUtils.equals treats two null ids as equal. Example: stored count 20 and incoming
            // count 30 for the same id only refreshes. Equal counts, including passing the same
            // season object again, fall through to a full rebuild.
            if (TextUtils.equals(seasonAsset.getSeason().getId(), mSeasonWithEpisodesAssets.getSeason().getId()) &&
                    seasonAsset.getEpisodesCount() > mSeasonWithEpisodesAssets.getEpisodesCount()) {
                notifyDataSetChanged();
                return;
            }
        }

        mEpisodes = episodes;
        mRemoveNumbers = removeNumbers;
        // A null list is stored before this return, but the season, favourite flag and views are
        // not updated, so getSeasonWithEpisodes then returns null.
        if (episodes == null) {
            return;
        }
        mSeasonWithEpisodesAssets = seasonAsset;
        mIsFav = isFav;

        init();
    }

    public KalturaSeasonAssetWithEpisodesAssets getSeasonWithEpisodes() {
        if (mSeasonWithEpisodesAssets == null || mEpisodes == null)
            return null;

        return mSeasonWithEpisodesAssets;
    }

    /**
     * Uses KalturaMediaAsset.equals through List.indexOf, so the result is -1 when no stored
     * episode matches.
     */
    public int findPositionOfEpisode(KalturaMediaAsset episode) {
        return mEpisodes.indexOf(episode);
    }

    public int getEpisodesListSize() {
        return mEpisodes.size();
    }

    private void initView() {

        // The frame itself does not take focus, so focus lands on the list and its rows.
        setFocusable(false);


        mExpandableListViewEpisodes = findViewById(R.id.episodes_expandable_listview);

        mLinearLayoutManager = new LinearLayoutManager(App.getAppContext());

        mExpandableListViewEpisodes.setLayoutManager(mLinearLayoutManager);

        mLoadingEpisodesProgress = findViewById(R.id.loading_episodes_progress);

        // The adapter exists only once a non-null list has been set; methods below check for it
        // before use.
        if (mEpisodes != null) {
            assetEpisodesAdapter = new KAssetEpisodesRecyclerAdapter();
            assetEpisodesAdapter.setData(mEpisodes, mSeasonWithEpisodesAssets, mRemoveNumbers, mIsFav);
            assetEpisodesAdapter.setAdapterItemClicked(this);
            mExpandableListViewEpisodes.setAdapter(assetEpisodesAdapter);

            mExpandableListViewEpisodes.requestFocus();
        }
    }

    /**
     * Collapses the adapter's open cell if it has one and returns true; returns false when nothing
     * was open or there is no adapter yet.
     */
    public boolean wasCellExpanded(boolean animated) {
        if (assetEpisodesAdapter != null && assetEpisodesAdapter.hasVisibleCell()) {
            assetEpisodesAdapter.closeVisibleCell(animated);

            return true;
        }

        return false;
    }

    public void setAssetButtonClickedListener(IAssetButtonClickedListener listener) {
        mListener = listener;
    }

    public void removeAssetButtonClickedListener() {
        mListener = null;
    }

    @Override
    public void onAdapterItemClicked(AssetButtonItem item, int position) {
        if (mListener != null) {
            mListener.onButtonClicked(item, position);
        }
    }

    @Override
    public void onEpisodeCellExpand(final int position) {
        if (mExpandableListViewEpisodes != null) {
            // Posted so the scroll runs on the list's message queue after the current work, such
            // as the expand layout, has finished.
            mExpandableListViewEpisodes.post(new Runnable() {
                @Override
                public void run() {
                    mExpandableListViewEpisodes.smoothScrollToPosition(position);
                }
            });
        }
    }

    @Override
    public void onEpisodeCellLostFocus() {
        wasCellExpanded(false);
    }

    /**
     * Waits 200 ms before acting. findViewHolderForAdapterPosition returns null when that row is
     * not laid out, and that result is passed to the adapter as is.
     */
    public void openEpisode(final int position) {
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (assetEpisodesAdapter != null && mExpandableListViewEpisodes != null) {
                    assetEpisodesAdapter.openEpisode(mExpandableListViewEpisodes.findViewHolderForAdapterPosition(position));
                }
            }
        }, 200);
    }

    /**
     * Does nothing while the list is not shown. It focuses the expanded cell when one is visible
     * on screen, and otherwise scrolls to the top and focuses the first row.
     */
    public void requestFocusToItem() {
        if (mExpandableListViewEpisodes != null && mExpandableListViewEpisodes.isShown()) {
            KAssetEpisodesRecyclerAdapter adapter = (KAssetEpisodesRecyclerAdapter) mExpandableListViewEpisodes.getAdapter();
            if (adapter.hasVisibleCell()) {
                if (adapter.isExpandedCellVisable()) {
                    adapter.setFocusToExpndedCell();
                } else {
                    focusToFirstEpisode();
                }
            } else {
                focusToFirstEpisode();
            }
        }
    }

    private void focusToFirstEpisode() {
        // The jump to row 0 happens first; the focus call below waits 50 ms so the scroll can lay
        // out before a row is looked up.
        mExpandableListViewEpisodes.scrollToPosition(0);
        focusToFirstVisibleEpisode();
    }

    /**
     * After 50 ms, and only while attached, focuses the first laid-out row. Any exception, for
     * example a null row view when nothing is laid out, is caught and printed.
     */
    public void focusToFirstVisibleEpisode() {
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    try {
                        LinearLayoutManager manager = (LinearLayoutManager) mExpandableListViewEpisodes.getLayoutManager();
                        int position = manager.findFirstVisibleItemPosition();
                        mExpandableListViewEpisodes.getLayoutManager().findViewByPosition(position).requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 50);

    }

    /**
     * Mirror of focusToFirstVisibleEpisode that targets the last laid-out row, with the same
     * delay, attachment check and exception handling.
     */
    public void focusToLastVisibleEpisode() {
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    try {
                        LinearLayoutManager manager = (LinearLayoutManager) mExpandableListViewEpisodes.getLayoutManager();
                        int position = manager.findLastVisibleItemPosition();
                        mExpandableListViewEpisodes.getLayoutManager().findViewByPosition(position).requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 50);

    }

    public void toggleFavoriteButton(boolean isFavorite) {
        if (assetEpisodesAdapter != null) {
            assetEpisodesAdapter.toggleFavoriteButton(isFavorite);
        }
    }

    /**
     * The row at the adapter's current holder position has its title updated in place, and every
     * other row is rebound. Each row's exception is swallowed so the loop continues.
     */
    public void updateEpisodeTitles() {
        if (assetEpisodesAdapter != null) {
            int position = assetEpisodesAdapter.getCurrentHolderPosition();
            for (int i = 0; i < assetEpisodesAdapter.getItemCount(); i++) {
                try {
                    if (i == position) {
                        assetEpisodesAdapter.updateEpisodeTitle();
                    } else {
                        assetEpisodesAdapter.notifyItemChanged(i);
                    }
                } catch (Exception e) {

                }
            }

        }
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {

        }
    }


    /**
     * Runs only while the season still has episodes to fetch. It shows the progress bar and
     * records the position that notifyDataSetChanged later counts from.
     */
    @Override
    public void shouldLoadMoreAssets() {
        if (!mSeasonWithEpisodesAssets.isFetchComplete()) {
            mLoadingEpisodesProgress.setVisibility(VISIBLE);

            mPosition = assetEpisodesAdapter.getCurrentHolderPosition();
            mSeasonWithEpisodesAssets.fetchEpisodesForSeason(this);
        }
    }

    public void notifyDataSetChanged() {
        mExpandableListViewEpisodes.post(new Runnable() {
            @Override
            public void run() {
                // Example: mPosition 10 with 30 episodes refreshes 15 rows starting at index 15,
                // which is rows 15 to 29. The progress bar is hidden after focus is scheduled.
                assetEpisodesAdapter.notifyItemRangeChanged(mPosition + 5, mEpisodes.size() - mPosition - 5);
                focusToLastVisibleEpisode();
                mLoadingEpisodesProgress.setVisibility(GONE);
            }
        });
    }

    /**
     * Results arriving after the view left the window are ignored. The arguments are not read: the
     * refresh uses the stored list and position.
     */
    @Override
    public void OnEpisodeDetailsFetched(List<KalturaMediaAsset> episodes, Throwable exception) {
        if (!isAttachedToWindow()) {
            return;
        }

        // refresh and focus to last item
        notifyDataSetChanged();
    }
}
