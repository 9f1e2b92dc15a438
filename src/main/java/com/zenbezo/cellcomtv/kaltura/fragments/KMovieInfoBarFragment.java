/*
 * Fills the player info bar for non-live playback (recording, VOD movie, trailer, past program)
 * from a KInfoBarMovieItem. Callers pass data through setData and, optionally,
 * setChannelKalturaMediaAsset and setListener, then call init, which writes the title, clock,
 * image, runtime, progress, texts and the optional action button into views cached in
 * onCreateView. Key handling reads the action button's visibility, set by init, to decide whether
 * ENTER or DPAD_CENTER triggers the listener with the button's type. onDestroyView drops most view
 * references and the listener, so a recreated view needs init and setListener again.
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

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.kaltura.models.KInfoBarMovieItem;
import com.zenbezo.cellcomtv.kaltura.models.KMovieButtonInfo;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.player.InfoBarTopTitleView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KMovieInfoBarFragment extends KAbsFadingPlayerInfoFragment {

    /**
     * Square pixel size read once per instance from a dimension resource. It is used as both width
     * and height when the scaled image URL is built.
     */
    private final int IMAGE_SIZE = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_image_size);

    private ImageView mImageVod;
    private TextView mTextRuntime;
    private TextView channelNumber;
    private View channelDivider;
    private CTVSeekBar mProgress;
    private InfoBarTopTitleView mTitleView;
    private KInfoBarMovieItem mInfoBarMovieItem;
    /**
     * Used only to show the channel number in PAST_PROGRAM mode.
     */
    private KalturaMediaAsset channelKalturaMediaAsset;

    private TextView mTextTitle, mTextDescription, mTextInfo;

    private TextView mBackToBroadcast;

    private KIPlayerInfoBarClicked mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_bar_movie, container, false);

        mImageVod = view.findViewById(R.id.image_vod);
        mTextRuntime = view.findViewById(R.id.text_duration);

        channelNumber = view.findViewById(R.id.channelNumber);
        channelDivider = view.findViewById(R.id.divider);

        mProgress = view.findViewById(R.id.progress);
        mTitleView = view.findViewById(R.id.title_view);


        mTextTitle = view.findViewById(R.id.txt_title);
        mTextDescription = view.findViewById(R.id.txt_description);
        mTextInfo = view.findViewById(R.id.txt_info);

        mBackToBroadcast = view.findViewById(R.id.watch_from_start_button);

        mImageVod.setScaleType(ImageView.ScaleType.CENTER);

        return view;
    }

    @Override
    public void onDestroyView() {
        // After this, init and consumeKeyDownEvent need a recreated view, and the listener must be
        // set again.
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
    public void setData(KInfoBarMovieItem infoBarVodItem) {
        mInfoBarMovieItem = infoBarVodItem;
    }

    public void setChannelKalturaMediaAsset(KalturaMediaAsset channelKalturaMediaAsset) {
        this.channelKalturaMediaAsset = channelKalturaMediaAsset;
    }

    @Override
    public void init() {
        super.init();

        // A non-empty explicit top title wins. Otherwise a localized title is picked by player
        // mode, and modes not listed, such as PAST_PROGRAM, leave the title view unchanged.
        String topTitle = mInfoBarMovieItem.getTopTitle();
        if (!TextUtils.isEmpty(topTitle)) {
            mTitleView.setTitleTxt(topTitle);
        } else {
            switch (mInfoBarMovieItem.getPlayerMode()) {
                case RECORDING:
                    mTitleView.setTitleTxt(KDataUtils.getStringByKey("player_info_bar_recording_title"));

                    break;
                case VOD_MOVIE:
                    mTitleView.setTitleTxt(KDataUtils.getStringByKey("player_info_bar_movie_title"));

                    break;
                case TRAILER:
                    mTitleView.setTitleTxt(KDataUtils.getStringByKey("player_info_bar_trailer_title"));

                    break;
            }
        }
        KMovieButtonInfo movieButtonInfo = mInfoBarMovieItem.getMovieButtonInfo();

        // The number appears only when the config flag is on, the mode is PAST_PROGRAM and a
        // channel asset was set. Otherwise the number and divider keep their layout state.
        if(KCustomConfigManager.getInstance().getTVChannelNumberEnable() && mInfoBarMovieItem.getPlayerMode() == PlayerMode.PAST_PROGRAM ){
            if(channelKalturaMediaAsset != null){
                showChannelViews(channelKalturaMediaAsset.getChannelNumber());
            }
        }

        // The button is visible exactly when button info exists, and it shows that info's label.
        // consumeKeyDownEvent relies on this visibility.
        try {
            if (movieButtonInfo == null) {
                mBackToBroadcast.setVisibility(View.GONE);
            } else {
                mBackToBroadcast.setVisibility(View.VISIBLE);
                mBackToBroadcast.setText(movieButtonInfo.getButtonLabel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The clock is set once per init call, with the current local time.
        mTitleView.setClockTxt(CTVTimeUtils.getCurrentLocalTime());
        // The attachment check guards the Glide load and the parent-fragment lookups below.
        if(isAdded() && mInfoBarMovieItem != null) {
            String imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mInfoBarMovieItem.getImageUrl(), IMAGE_SIZE, IMAGE_SIZE);
            Glide.with(App.getAppContext()).load(imageUrl).fitCenter().into(mImageVod);

            mTextRuntime.setText(mInfoBarMovieItem.getRunTime());

            // Progress comes from the parent player only when it is a KPlayerFragment. For
            // example, a duration of 5400 and a progress of 1800 fill a third of the bar.
            if(getParentFragment() instanceof KPlayerFragment) {
                int duration = ((KPlayerFragment) getParentFragment()).getVodDuration();
                mProgress.setMax(duration);
                int progress = ((KPlayerFragment) getParentFragment()).getVodProgress();
                mProgress.setProgress(progress);
            }

            mTextTitle.setText(mInfoBarMovieItem.getTitle());
            mTextDescription.setText(mInfoBarMovieItem.getDescription());
            mTextInfo.setText(mInfoBarMovieItem.getInfo());
        }
    }

    private void showChannelViews(String channelNumberText) {

        channelDivider.setVisibility(View.VISIBLE);
        channelNumber.setVisibility(View.VISIBLE);
        channelNumber.setText(channelNumberText);

    }

    public void setTitleText(String title) {
        mTitleView.setTitleTxt(title);
    }

    @Override
    protected void resetPlayerControlsRowFocus() {

    }

    public void setListener(KIPlayerInfoBarClicked listener) {
        mListener = listener;
    }

    @Override
    public boolean consumeKeyDownEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {

            if (!isBackToBroadcastButtonShow())
                return false;

            KMovieButtonInfo movieButtonInfo = mInfoBarMovieItem.getMovieButtonInfo();

            if (movieButtonInfo != null) {
                // BACK_TO_BROADCAST maps to WATCH_LIVE and WATCH_FROM_BEGINNING to the same-named
                // click type. Other types trigger nothing.
                switch (movieButtonInfo.getType()) {
                    case BACK_TO_BROADCAST:
                        if(mListener != null){
                            mListener.onLiveInfoBarItemClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_LIVE, null, null, false, null);
                        }
                        break;

                    case WATCH_FROM_BEGINNING:
                        if(mListener != null){
                            mListener.onLiveInfoBarItemClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType.WATCH_FROM_BEGINNING, null, null, false, null);
                        }
                        break;
                }
            }
        }

        return super.consumeKeyDownEvent(event);
    }

    /**
     * The visibility set in init is the sole record of whether the action button is active.
     */
    public boolean isBackToBroadcastButtonShow() {
        return mBackToBroadcast.getVisibility() == View.VISIBLE;
    }

    @Override
    protected boolean consumeInfoBarBackPress() {
        return false;
    }
}
