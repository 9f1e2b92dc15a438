/*
 * Shows an info bar over video playback with a season's episodes in a horizontal list, the runtime
 * of the item in view, the season poster and the clock. setData only stores the episode list,
 * start index and poster URL, and init later pushes them into the list and views, so setData must
 * come first. Between onResume and onPause the fragment listens to the list's scroll state: while
 * scrolling it fades the runtime and progress out, and when scrolling stops refreshVodData shows
 * the runtime of the item then in view. Left/right keys go to the list, and center/enter clicks
 * the current item.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.kaltura.views.KHorizontalPlayerRecyclerView;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.player.InfoBarTopTitleView;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.List;

public class KVodInfoBarFragment extends KAbsFadingPlayerInfoFragment implements KHorizontalPlayerRecyclerView.HorizontalScrollStateChangedCallback {

    public static final String TAG = "VodInfoBarFragment";


    private KHorizontalPlayerRecyclerView mHorizontalPlayerRecyclerView;
    private TextView mTextRuntime;
    private ImageView mImageVod;
    private CTVSeekBar mProgress;
    private List<KalturaMediaAsset> mVodAssets;
    private int mCurrentPosition;
    private InfoBarTopTitleView mTitleView;
    private int mImageWidth;
    private int mImageHeight;
    private String mVodImageUrl;


    /**
     * Reads the image size from the app context's dimension resources, so it works before the
     * fragment is attached; init passes both sizes to the scaled poster URL.
     */
    public KVodInfoBarFragment(){

        mImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_image_width);
        mImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_image_height);

    }


    /**
     * Returning false means the info bar never claims a back press for itself.
     */
    @Override
    protected boolean consumeInfoBarBackPress() {
        return false;
    }


    @Override
    protected void resetPlayerControlsRowFocus() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_info_bar_vod_kaltura, container, false);

        mHorizontalPlayerRecyclerView = view.findViewById(R.id.recycler_vod);
        mImageVod = view.findViewById(R.id.image_vod);
        mTextRuntime = view.findViewById(R.id.text_duration);
        mProgress = view.findViewById(R.id.progress);
        mTitleView = view.findViewById(R.id.title_view);


        return view;

    }


    /**
     * Stores references only; nothing on screen changes until init. getSeason() is dereferenced
     * directly, so the season must not be null.
     */
    @Override
    public void setData(KalturaSeasonAssetWithEpisodesAssets kalturaSeasonAssetWithEpisodesAssets) {

        mVodAssets = kalturaSeasonAssetWithEpisodesAssets.getEpisodes();
        mCurrentPosition = kalturaSeasonAssetWithEpisodesAssets.getIndex();
        mVodImageUrl = kalturaSeasonAssetWithEpisodesAssets.getSeason().getPosterUrl();

    }


    @Override
    public void onResume() {
        super.onResume();

        // The listener is set only while resumed, so scroll callbacks never reach a paused
        // fragment.
        mHorizontalPlayerRecyclerView.setHorizontalScrollStateChangedListener(this);

    }


    @Override
    public void onPause() {
        super.onPause();

        // Clearing the listener here pairs with onResume, so the recycler does not hold the
        // fragment between pause and resume.
        mHorizontalPlayerRecyclerView.setHorizontalScrollStateChangedListener(null);

    }


    @Override
    public void init() {
        super.init();

        // Stops if the fragment is not attached to its activity, so views and resources are not
        // touched then.
        if (!isAdded()) {
            return;
        }


        // Uses the list and index from setData; if setData was not called, both are still their
        // defaults (null and 0).
        mHorizontalPlayerRecyclerView.setKVodData(mVodAssets, mCurrentPosition, mPlayerInfoBarClicked, true);

        mTitleView.setClockTxt(CTVTimeUtils.getCurrentLocalTime());


        refreshVodData();


        Glide.with(App.getAppContext())
                .load(CTVKalturaUrlFactory.getKalturaImageScaleUrl(mVodImageUrl, mImageWidth, mImageHeight))
                .fitCenter()
                .into(mImageVod)
        ;

    }


    @Override
    public void clear() {
        super.clear();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Detaching the adapter before dropping the view references lets the list's views be
        // released while the fragment instance lives on. setCurrentPosition and
        // notifyHorizentalAdapter use the recycler without a null check, so they are only usable
        // while the view exists.
        mHorizontalPlayerRecyclerView.setAdapter(null);

        mHorizontalPlayerRecyclerView = null;
        mImageVod = null;
        mTextRuntime = null;
        mProgress = null;
        mTitleView = null;

    }


    /**
     * The base class gets the first chance at every key. When not attached, keys are not consumed.
     * Any key other than the four listed returns false.
     */
    @Override
    public boolean consumeKeyDownEvent(KeyEvent event) {
        if (super.consumeKeyDownEvent(event)) {
            return true;
        }

        if (!isAdded()) {
            return false;
        }

        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_DPAD_LEFT:   // 21
            case KeyEvent.KEYCODE_DPAD_RIGHT: { // 22

                return mHorizontalPlayerRecyclerView.consumeKeyDownEvent(event);
            }

            case KeyEvent.KEYCODE_DPAD_CENTER: // 23
            case KeyEvent.KEYCODE_ENTER: { //66

                return mHorizontalPlayerRecyclerView.performInfoBarClick();

            }

        }

        return false;
    }

    /**
     * Only the scroll state is used; the two availability flags are ignored here.
     */
    @Override
    public void onScrollStateChanged(int scrollState, boolean isRightScrollAvailable, boolean isLeftScrollAvailable) {

        if (!isAdded()) {
            return;
        }

        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {

            refreshVodData();

        } else {
            // Any non-idle state (dragging or settling) hides runtime and progress until the next
            // idle refresh.
            mTextRuntime.animate().alpha(0).start();
            mProgress.animate().alpha(0).start();
        }
    }


    /**
     * Keeps this fragment's index and the recycler's in step, so the fallback in refreshVodData
     * matches what the list shows.
     */
    public void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
        mHorizontalPlayerRecyclerView.setCurrentPosition(position);
    }

    /**
     * Prefers the item the recycler reports as displayed; if that is not a media asset, it falls
     * back to mVodAssets[mCurrentPosition] after a bounds check. Example: with 5 episodes and
     * mCurrentPosition 5, the check fails, no item is found and the runtime text stays unchanged.
     */
    private void refreshVodData() {

        if (!isAdded()) {
            return;
        }

        KalturaMediaAsset currentDisplayingItem = null;
        Object displayingItem = mHorizontalPlayerRecyclerView.getCurrentDisplayingItem();

        if (displayingItem instanceof KalturaMediaAsset) {
            currentDisplayingItem = (KalturaMediaAsset) displayingItem;

            if (mVodAssets != null && mCurrentPosition >= 0 && mCurrentPosition < mVodAssets.size() &&
                    TextUtils.equals(mVodAssets.get(mCurrentPosition).getId(), currentDisplayingItem.getId())) {

            }
        } else {
            if (mVodAssets != null && mCurrentPosition >= 0 && mCurrentPosition < mVodAssets.size()) {
                currentDisplayingItem = mVodAssets.get(mCurrentPosition);
            }
        }

        if (currentDisplayingItem == null) {
            return;
        }


        mTextRuntime.animate().alpha(1).start();
        mTextRuntime.setText(KVODAssetInfoUtils.getRunTimeString(currentDisplayingItem,false));

        // The progress bar is faded out here as well, so after a refresh only the runtime is
        // visible.
        mProgress.animate().alpha(0).start();
    }

    /**
     * Needs the adapter set by init; after onDestroyView the adapter is null.
     */
    public void notifyHorizentalAdapter(){
        mHorizontalPlayerRecyclerView.getAdapter().notifyDataSetChanged();
    }


}
