package com.zenbezo.cellcomtv.views;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.AssetEpisodesRecyclerAdapter;
import com.zenbezo.cellcomtv.interfaces.IAssetButtonClickedListener;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.List;

/**
 * This view is used for Vod Asset Page. It is used to show all the episodes in a given season (represented as a categoryItem)<br>
 * This view shows only the items in a list of episodes<br>
 * To initialize it, use the needed constructor and then use setData().<br>
 * @see AssetEpisodesRecyclerAdapter
 */

public class VODAssetEpisodesView extends FrameLayout implements AssetEpisodesRecyclerAdapter.OnAdapterItemClicked{

    private IAssetButtonClickedListener mListener;
    private boolean mIsInflated = false;
    private RecyclerView mExpandableListViewEpisodes;
    private List<CTVVodAsset> mEpisodes;
    private AssetEpisodesRecyclerAdapter assetEpisodesAdapter;
    private CTVCategoryItem mCTVCategoryItem;
    private LinearLayoutManager mLinearLayoutManager;

    public VODAssetEpisodesView(Context context) {
        super(context);
    }

    public VODAssetEpisodesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VODAssetEpisodesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VODAssetEpisodesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The layout is inflated only once. Each later call replaces the layout manager and builds a
     * new adapter for the current episodes.
     */
    private void init(){
        if(!mIsInflated){
            mIsInflated = true;
            inflate(App.getAppContext(), R.layout.vod_asset_episodes_view,this);
        }
        initView();
    }

    /**
     * Sets the episodes of a season, as well as the season itself, and builds the list.<br>
     * Does nothing if the episodes are null.<br>
     * @param data Episodes that need to be populated
     * @param categoryItemObj The season of the episodes we are setting. Combined with the episodes, the episodes will be shown
     */
    public void setData(List<CTVVodAsset> data, CTVCategoryItem categoryItemObj){
        mEpisodes = data;
        // A null list returns before the season or the views change, so the previous season and
        // adapter stay as they were. mEpisodes itself is still overwritten with null.
        if(mEpisodes == null){
            return;
        }
        mCTVCategoryItem = categoryItemObj;
        init();
    }

    /**
     * Use to return the data in this view, in a single object.
     * @return Object containing the season and episodes given in setData, or null if not set
     */
    public CTVCategoryItemWithAssets getSeasonWithEpisodes(){
        if(mCTVCategoryItem != null && mEpisodes != null)
            return new CTVCategoryItemWithAssets(mCTVCategoryItem.getId(), mCTVCategoryItem, mEpisodes);
        return null;
    }

    /**
     * Finds the position of the episode given
     * @param episodeToOpen Episode to find position of
     * @return The position of the episode passed in, in the internal list of this class
     */
    public int findPositionOfEpisode(final CTVVodAsset episodeToOpen){
        // Uses equals() on the assets and returns -1 when the episode is not in the list. setData
        // must already have been called with a non-null list.
        return mEpisodes.indexOf(episodeToOpen);
    }

    private void initView(){
        mExpandableListViewEpisodes = (RecyclerView) findViewById(R.id.episodes_expandable_listview);
        mLinearLayoutManager = new LinearLayoutManager(App.getAppContext());
        mExpandableListViewEpisodes.setLayoutManager(mLinearLayoutManager);

        if (mEpisodes != null){
            assetEpisodesAdapter = new AssetEpisodesRecyclerAdapter();
            assetEpisodesAdapter.setData(mEpisodes,mCTVCategoryItem);
            assetEpisodesAdapter.setAdapterItemClicked(this);
            mExpandableListViewEpisodes.setAdapter(assetEpisodesAdapter);
            // Focus moves into the list as soon as it has an adapter.
            mExpandableListViewEpisodes.requestFocus();
        }
    }

    /**
     * Returns true when the call was used up by collapsing an open episode cell. The caller can
     * then stop handling the event, for example a back press. This needs setData to have built the
     * adapter first.
     */
    public boolean wasCellExpanded(){
        if(assetEpisodesAdapter.hasVisibleCell()){
            assetEpisodesAdapter.closeVisibleCell();
            return true;
        }
        return false;
    }

    /**
     * Adds the needed button listener
     * @param listener Listener to add
     */
    public void setAssetButtonClickedListener(IAssetButtonClickedListener listener) {
        mListener = listener;
    }

    /**
     * Removes listeners of type IAssetButtonClickedListener
     */
    public void removeAssetButtonClickedListener() {
        mListener = null;
    }

    /**
     * Called when a button is clicked in one of the items in the episodes list.<br>
     * Simply "pass" the typical buttonItem which was clicked to the listener of the class.
     *
     * @param buttonItem Item containing the type of button clicked, in an "AssetButtonItem" type object
     */
    @Override
    public void onAdapterItemClicked(AssetButtonItem buttonItem,int episodePositionInSeason) {
        if (mListener != null) mListener.onButtonClicked(buttonItem, episodePositionInSeason);
    }

    /**
     * Scrolls the list to the expanded episode cell.
     *
     * @param position Position of the expanded episode
     */
    @Override
    public void onEpisodeCellExpand(int position){
        // The layout manager exists only after setData has built the view.
        mLinearLayoutManager.scrollToPosition(position);
    }

    /**
     * Opens episode in position given, both on screen and in information(open it).
     * @param position The position in {@link #mEpisodes} of the episode needing to be opened
     */
   public void openEpisode(final int position){
        if(mExpandableListViewEpisodes != null)
        {
            mExpandableListViewEpisodes.scrollToPosition(position);
        }
        // wait for the scroll so the view holder exists
       CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
           @Override
           public void run() {
               if(assetEpisodesAdapter != null &&  mExpandableListViewEpisodes != null)
                    assetEpisodesAdapter.openEpisode(mExpandableListViewEpisodes.findViewHolderForAdapterPosition(position));
           }
       }, 200);
    }

    /**
     * This method should do its best attempt to focus in an apropriate view. NO GUARANTEE to succeed though
     */
    public void requestFocusToItem() {

        if( mExpandableListViewEpisodes != null && mExpandableListViewEpisodes.isShown()){
            // The cast holds because initView only ever sets an AssetEpisodesRecyclerAdapter.
            AssetEpisodesRecyclerAdapter adapter = (AssetEpisodesRecyclerAdapter) mExpandableListViewEpisodes.getAdapter();

            if(adapter.hasVisibleCell()) // if there is an opened episode
            {
                if(adapter.isExpandedCellVisable()) // if the episode is visible in the current window
                {
                    adapter.setFocusToExpndedCell(); // request focus to the first item in the episode.
                }
                else
                {
                    focusToFirstEpisode();
                }
            }
            else
            {
                focusToFirstEpisode();
            }
        }
    }

    private void focusToFirstEpisode(){
        // The scroll is not finished when this call returns. The focus step below therefore reads
        // the first visible row after a delay.
        mExpandableListViewEpisodes.scrollToPosition(0);
        focusToFirstVisibleEpisode();
    }

    public void focusToFirstVisibleEpisode(){
        // delay for the scroll
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the focus step when the view was detached while the runnable was pending.
                if (isAttachedToWindow()){
                    LinearLayoutManager manager = ((LinearLayoutManager) mExpandableListViewEpisodes.getLayoutManager());
                    int position = manager.findFirstVisibleItemPosition();
                    View view = mExpandableListViewEpisodes.getLayoutManager().findViewByPosition(position);
                    if (view != null) view.requestFocus();
                }
            }
        },50);
    }

    /**
     * Toggles the favorite button and its functionality in the "episode cell" in the adapter <br>
     * Called whenever we need to change it internally or externally. <br>
     * Forwards the call to the AssetEpisodesRecyclerAdapter's toggleFavoriteButton <br>
     * @see AssetEpisodesRecyclerAdapter#toggleFavoriteButton()
     */
    public void toggleFavoriteButton(){
        if(assetEpisodesAdapter != null){
            assetEpisodesAdapter.toggleFavoriteButton();
        }
    }
    /**
     * Updates the title in the current episode cell and refreshes the other items in the adapter <br>
     */

    public void updateEpisodeTitles() {

        if (assetEpisodesAdapter != null)
        {
            int currentPos = assetEpisodesAdapter.getCurrentHolderPosition();

            // The row of the current holder is updated in place, and every other row is rebound. A
            // full rebind of the current row would reset its expanded state.
            for (int a=0;a<assetEpisodesAdapter.getItemCount();a++)
            {
                if (a==currentPos)
                {
                    assetEpisodesAdapter.updateEpisodeTitle();
                }
                else
                {
                    assetEpisodesAdapter.notifyItemChanged(a);
                }
            }
        }
    }
}
