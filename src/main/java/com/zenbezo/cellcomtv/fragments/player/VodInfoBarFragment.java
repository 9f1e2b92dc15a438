/*
 * Shows the VOD info bar with a horizontal list of assets. setData stores the asset list, the
 * index of the playing asset and an image URL; init passes the list to
 * HorizontalPlayerRecyclerView, sets the clock and image, and fills runtime and progress. While
 * the fragment is resumed it listens to the list's scroll state: any non-idle state fades runtime
 * and progress out, and a return to idle calls refreshVodData. That method shows the focused
 * asset's runtime, and shows progress only when that asset has the playing asset's id. The base
 * class sees each key first; left and right then go to the list, and Enter or center triggers the
 * list's click.
 */
package com.zenbezo.cellcomtv.fragments.player;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.PlayerActivity;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.player.HorizontalPlayerRecyclerView;
import com.zenbezo.cellcomtv.views.player.InfoBarTopTitleView;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.List;

/**
 * Vod player info bar fragment
 */
public class VodInfoBarFragment extends AbsFadingPlayerInfoFragment implements HorizontalPlayerRecyclerView.HorizontalScrollStateChangedCallback {

    /**
     * Pixel size of the requested scaled image, read from dimension resources through the
     * application context at construction.
     */
    private int mImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_image_width);
    private int mImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_image_height);

    private List<CTVVodAsset> mVodAssets;
    /**
     * Index into mVodAssets of the playing asset; refreshVodData range-checks it each time, so an
     * out-of-range value just means no playing asset is found.
     */
    private int mCurrentPosition;
    private String mVodImageUrl;

    private HorizontalPlayerRecyclerView mHorizontalPlayerRecyclerView;
    private ImageView mImageVod;
    private TextView mTextRuntime;
    private CTVSeekBar mProgress;
    private InfoBarTopTitleView mTitleView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info_bar_vod, container, false);

        mHorizontalPlayerRecyclerView = v.findViewById(R.id.recycler_vod);
        mImageVod = v.findViewById(R.id.image_vod);
        mTextRuntime = v.findViewById(R.id.text_duration);
        mProgress = v.findViewById(R.id.progress);
        mTitleView = v.findViewById(R.id.title_view);

        return v;
    }

    @Override
    public void setData(List<CTVVodAsset> assets, int currentPosition, String vodImageUrl) {
        mVodAssets = assets;
        mCurrentPosition = currentPosition;
        mVodImageUrl = vodImageUrl;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so scroll callbacks arrive only while the
        // fragment is resumed.
        mHorizontalPlayerRecyclerView.setHorizontalScrollStateChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHorizontalPlayerRecyclerView.setHorizontalScrollStateChangedListener(null);
    }

    @Override
    public void init() {
        super.init();

        // A detached fragment has no activity to cast; the cast below also requires the host
        // activity to implement IPlayerInfoBarClicked.
        if (!isAdded())
            return;

        // init recycler
        mHorizontalPlayerRecyclerView.setVodData(mVodAssets, mCurrentPosition, (IPlayerInfoBarClicked) getActivity());
        mTitleView.setClockTxt(CTVTimeUtils.getCurrentLocalTime());
        // Runs after setVodData so the list can report its current item to refreshVodData.
        refreshVodData();

        Glide.with(getActivity())
                .load(CTVUrlFactory.getImageScaleUrl(mVodImageUrl, mImageWidth, mImageHeight))
                .fitCenter()
                .into(mImageVod);
    }

    @Override
    public void clear() {
        super.clear();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the adapter to null makes the RecyclerView unregister its observer from the
        // adapter before the view reference is dropped.
        mHorizontalPlayerRecyclerView.setAdapter(null);
        mHorizontalPlayerRecyclerView = null;
        mImageVod = null;
        mTextRuntime = null;
        mProgress = null;
        mTitleView = null;
    }

    @Override
    protected void resetPlayerControlsRowFocus() {}

    @Override
    protected boolean consumeInfoBarBackPress() {
        return false;
    }

    @Override
    public boolean consumeKeyDownEvent(KeyEvent event) {
        // The base class gets the first chance at every key, and anything it consumes never
        // reaches the list.
        if (super.consumeKeyDownEvent(event))
            return true;

        if (!isAdded())
            return false;

        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Whether left or right is consumed is decided entirely by the list's own
                // handling.
                return mHorizontalPlayerRecyclerView.consumeKeyDownEvent(event);
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return mHorizontalPlayerRecyclerView.performInfoBarClick();

            default:
                return false;
        }
    }

    @Override
    public void onScrollStateChanged(int newState, boolean isScrollManual, boolean isScrollExactAlign) {
        if (!isAdded())
            return;

        // For example, while the user scrolls to a neighbouring asset both views fade to 0. On
        // idle, the runtime fades back in, but progress returns only if the newly focused asset is
        // the playing one.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            refreshVodData();
        } else {
            mTextRuntime.animate().alpha(0).start();
            mProgress.animate().alpha(0).start();
        }
    }

    private void refreshVodData() {
        if (!isAdded())
            return;

        // get focused vod
        CTVVodAsset focusedVod = null;
        boolean isPlaying = false;
        // The list's current item wins when it is a CTVVodAsset; isPlaying then depends on an id
        // match and stays false when mCurrentPosition is out of range. Example: three assets,
        // mCurrentPosition 1, focus on the asset at index 2: the ids differ, so the runtime is
        // shown and progress fades out.
        Object objectFocused = mHorizontalPlayerRecyclerView.getCurrentItem();
        if (objectFocused != null && objectFocused instanceof CTVVodAsset) {
            focusedVod = (CTVVodAsset) objectFocused;
            if (mVodAssets != null && mCurrentPosition >= 0 && mCurrentPosition < mVodAssets.size()) {
                CTVVodAsset playingVod = mVodAssets.get(mCurrentPosition);
                isPlaying = TextUtils.equals(playingVod.getId(), focusedVod.getId());
            }
        } else if (mVodAssets != null && mCurrentPosition >= 0 && mCurrentPosition < mVodAssets.size()) {
            focusedVod = mVodAssets.get(mCurrentPosition);
            isPlaying = true;
        }

        // if something fails
        if (focusedVod == null)
            return;

        mTextRuntime.animate().alpha(1).start();
        mTextRuntime.setText(VODAssetInfoUtils.getRunTimeString(focusedVod, false));
        if (isPlaying) {
            // Duration and progress come from the host PlayerActivity, so they are read only while
            // an activity is present.
            if (getActivity() != null) {
                mProgress.animate().alpha(1).start();
                mProgress.setMax(((PlayerActivity) getActivity()).getVodDuration());
                mProgress.setProgress(((PlayerActivity) getActivity()).getVodProgress());
            }
        } else {
            mProgress.animate().alpha(0).start();
        }
    }
}
