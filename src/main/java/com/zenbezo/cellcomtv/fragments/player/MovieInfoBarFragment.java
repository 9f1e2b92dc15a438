/*
 * Shows the info bar for a single movie, recording or trailer. setData stores an InfoBarMovieItem,
 * and init later copies its top title, image, runtime, title, description and info text into the
 * views bound in onCreateView; it takes playback duration and position from the hosting
 * PlayerActivity. setData must run before init, because init reads the item's top title and
 * back-to-broadcast flag before any null check. Enter or D-pad center becomes a watch-live request
 * to the listener whenever the item shows the back-to-broadcast button; other keys go to the base
 * class.
 */
package com.zenbezo.cellcomtv.fragments.player;

import android.os.Bundle;
import androidx.annotation.Nullable;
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
import com.zenbezo.cellcomtv.models.InfoBarMovieItem;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.player.InfoBarTopTitleView;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

public class MovieInfoBarFragment extends AbsFadingPlayerInfoFragment {

    /**
     * Pixel sizes are read from dimension resources through the application context when the
     * fragment is constructed, then passed to CTVUrlFactory.getImageScaleUrl to request a scaled
     * image.
     */
    private final int IMAGE_WIDTH = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_image_width);
    private final int IMAGE_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_image_height);

    private InfoBarTopTitleView mTitleView;
    private ImageView mImageVod;
    private TextView mTextRuntime;
    private CTVSeekBar mProgress;
    private TextView mTextTitle;
    private TextView mTextDescription, mTextInfo;
    private TextView mBackToBroadcast;

    private InfoBarMovieItem mInfoBarMovieItem;
    /**
     * Cleared in onDestroyView, so setListener has to be called again for each newly created view.
     */
    private IPlayerInfoBarClicked mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info_bar_movie, container, false);

        mImageVod = v.findViewById(R.id.image_vod);
        mTextRuntime = v.findViewById(R.id.text_duration);
        mProgress = v.findViewById(R.id.progress);
        mTitleView = v.findViewById(R.id.title_view);
        mTextTitle = v.findViewById(R.id.txt_title);
        mTextDescription = v.findViewById(R.id.txt_description);
        mTextInfo = v.findViewById(R.id.txt_info);
        mBackToBroadcast = v.findViewById(R.id.btn_back_to_broadcast);


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mImageVod = null;
        mTextRuntime = null;
        mProgress = null;
        mTitleView = null;
        mTextTitle = null;
        mTextDescription = null;
        mTextInfo = null;
        mBackToBroadcast = null;
        mListener = null;
    }

    @Override
    public void setData(InfoBarMovieItem item) {
        mInfoBarMovieItem = item;
    }

    @Override
    public void init() {
        super.init();

        String topTitle = mInfoBarMovieItem.getTopTitle();
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to a fixed title
        // chosen by player mode.
        if (!TextUtils.isEmpty(topTitle)) {
            mTitleView.setTitleTxt(topTitle);
        } else {
            // Modes other than RECORDING, VOD_MOVIE and TRAILER match no case and leave the title
            // view unchanged.
            switch (mInfoBarMovieItem.getPlayerMode()) {
                case RECORDING:
                    mTitleView.setTitleTxt(getString(R.string.player_info_bar_recording_title));
                    break;
                case VOD_MOVIE:
                    mTitleView.setTitleTxt(getString(R.string.player_info_bar_movie_title));
                    break;
                case TRAILER:
                    mTitleView.setTitleTxt(getString(R.string.player_info_bar_trailer_title));
                    break;
            }
        }

        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        mBackToBroadcast.setVisibility(mInfoBarMovieItem.isShowBackToBroadcastButton()?View.VISIBLE:View.GONE);


        mTitleView.setClockTxt(CTVTimeUtils.getCurrentLocalTime());
        // Glide.with(getActivity()) and the PlayerActivity casts below need the host activity, so
        // this block runs only while the fragment is attached.
        if (isAdded() && mInfoBarMovieItem!=null) {
            Glide.with(getActivity())
                    .load(CTVUrlFactory.getImageScaleUrl(mInfoBarMovieItem.getImageUrl(), IMAGE_WIDTH, IMAGE_HEIGHT))
                    .fitCenter()
                    .into(mImageVod);
            mTextRuntime.setText(mInfoBarMovieItem.getRunTime());
            // The host must be a PlayerActivity or this cast throws ClassCastException; max is set
            // before progress so the progress value is measured against the current duration.
            mProgress.setMax(((PlayerActivity) getActivity()).getVodDuration());
            mProgress.setProgress(((PlayerActivity) getActivity()).getVodProgress());
            mTextTitle.setText(mInfoBarMovieItem.getTitle());
            mTextDescription.setText(mInfoBarMovieItem.getDescription());
            mTextInfo.setText(mInfoBarMovieItem.getInfo());
        }
    }


    /**
     * Replaces the title chosen in init; mTitleView is non-null only between onCreateView and
     * onDestroyView.
     */
    public void setTitleText(String titleText){
        mTitleView.setTitleTxt(titleText);

    }


    public void setListener(IPlayerInfoBarClicked listener){
        mListener = listener;
    }

    @Override
    protected void resetPlayerControlsRowFocus() {}

    @Override
    protected boolean consumeInfoBarBackPress() {
        // Returning false leaves back-press handling to the caller.
        return false;
    }

    @Override
    public boolean consumeKeyDownEvent(KeyEvent event) {
        if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER||
                event.getKeyCode()==KeyEvent.KEYCODE_DPAD_CENTER){
            // Once the button is shown, the key is consumed even with no listener set, so the base
            // class never receives it; with the button hidden, or for other keys, the event goes
            // to super.
            if(mInfoBarMovieItem!=null&&mInfoBarMovieItem.isShowBackToBroadcastButton()){
                if(mListener!=null){
                    mListener.onLiveInfoBarItemClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_LIVE,null,null,false);
                }
                return true;
            }
        }
        return super.consumeKeyDownEvent(event);
    }

    public boolean isBackToBroadcastButtonShow(){
        // Uses the same test as consumeKeyDownEvent; false before setData has supplied an item.
        return mInfoBarMovieItem!=null&&mInfoBarMovieItem.isShowBackToBroadcastButton();
    }
}
