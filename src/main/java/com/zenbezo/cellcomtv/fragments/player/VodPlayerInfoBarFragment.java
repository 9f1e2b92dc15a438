/*
 * Fills the player info bar with playback controls, elapsed and total time, an image and text for
 * a VOD movie, trailer, episode or playlist channel. init picks an image URL and texts by player
 * mode. It passes them to setEpgData for playlists or to setTextData otherwise, then to
 * setInfoImage. Each onTick converts the PlayerActivity's millisecond duration and progress to
 * whole seconds and shows them as formatted strings. Control listener, skip buttons, play/pause
 * state and fast-seek reset are forwarded to PlayerControlsRow only while the fragment is
 * attached.
 */
package com.zenbezo.cellcomtv.fragments.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.PlayerActivity;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtv.views.PlayerControlsRow;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.List;

public class VodPlayerInfoBarFragment extends AbsPlayerInfoBarFragment {

    private PlayerControlsRow mPlayerControlsRow;
    private TextView mTxtProgress;
    private TextView mTxtDuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View lookups happen in onViewCreated, after the base class's own onViewCreated has run.
        return inflater.inflate(R.layout.fragment_player_info_bar_vod, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPlayerControlsRow = view.findViewById(R.id.playback_controls_row);
        mTxtProgress=view.findViewById(R.id.text_progress);
        mTxtDuration=view.findViewById(R.id.text_duration);
    }
    //region Player state

    @Override
    public void onTick() {
        super.onTick();

        if (!isAdded())
            return;

        // Integer division truncates, so a duration of 125900 ms becomes 125 s, and the progress
        // bar and labels move in whole seconds.
        int durationInSeconds = ((PlayerActivity) getActivity()).getVodDuration() / 1000;
        int progressInSeconds = ((PlayerActivity) getActivity()).getVodProgress() / 1000;
        updateProgress(progressInSeconds, durationInSeconds);

        String[] strings = CTVTimeUtils.getProgressAndDurationStringFromSeconds(progressInSeconds, durationInSeconds);

        // Only a two-element result is used, with [0] as progress text and [1] as duration text; a
        // null or other-length result leaves both labels unchanged.
        if(strings!=null&&strings.length==2){
            mTxtProgress.setText(strings[0]);
            mTxtDuration.setText(strings[1]);
        }
    }

    @Override
    public void init(PlayerMode playerMode, Object objectData, CTVEPGProgram channelCurrentProgram, CTVVodAsset parentData) {
        super.init(playerMode, objectData, channelCurrentProgram, parentData);

        int width = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.player_info_bar_vod_image_width);
        int height = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.player_info_bar_vod_image_height);

        //init image
        String imageUrl = "";
        String contentTitle = "";
        String contentSubtitle = "";
        String contentDescription = "";

        // The switch reads mPlayerMode, not the playerMode parameter.
        switch (mPlayerMode) {
            case VOD_MOVIE:
            case TRAILER:
                // objectData must be a CTVVodAsset in these modes and a CTVSubscribedChannel in
                // PLAYLIST; any other type throws ClassCastException at the cast.
                CTVVodAsset vodAsset = (CTVVodAsset) objectData;
                String poster = "";
                // When the asset's own poster URL is null or empty, the vod details' poster is
                // used; with no details, poster stays "".
                if (TextUtils.isEmpty(vodAsset.getPosterUrl())) {
                    if (vodAsset.getVodDetails() != null) {
                        poster = vodAsset.getVodDetails().getPosterUrl();
                    }
                } else {
                    poster = vodAsset.getPosterUrl();
                }
                imageUrl = CTVUrlFactory.getImageScaleUrl(poster, width, height);
                contentTitle = VODAssetInfoUtils.getTitleString(vodAsset, false);

                // An episode played as a movie or trailer still gets episode-style description
                // text; other asset types get the full description.
                if (vodAsset.getAssetType() == CTVAssetType.EPISODE) {
                    contentDescription = VODAssetInfoUtils.getEpisodeDescriptionText(vodAsset, false, false);
                }else{
                    contentDescription = VODAssetInfoUtils.getFullDescription(vodAsset, false, true);
                }

                break;


            case VOD_EPISODE:
                CTVVodAsset episodeAsset = (CTVVodAsset) objectData;

                // Unlike the movie case, there is no fallback to the details poster here.
                imageUrl = CTVUrlFactory.getImageScaleUrl(episodeAsset.getPosterUrl(), width, height);
                // The series title from parentData is preferred when given, and the episode's own
                // title becomes the subtitle.
                contentTitle = (parentData != null) ? VODAssetInfoUtils.getTitleString(parentData, false) :
                        VODAssetInfoUtils.getTitleString(episodeAsset, false);
                contentSubtitle = VODAssetInfoUtils.getEpisodeTitleForPlayer(episodeAsset, " :", false);
                contentDescription = VODAssetInfoUtils.getEpisodeDescriptionText(episodeAsset, false, false);

                break;

            case PLAYLIST:
                CTVSubscribedChannel subscribedChannel = (CTVSubscribedChannel) objectData;
                imageUrl = CTVUrlFactory.getImageScaleUrl(subscribedChannel.getImageUrl(), width, height);
                break;

        }

        // For playlists the current EPG program supplies the text, and its first poster replaces
        // the channel image when one exists. Example: posters [a, b] give a scaled URL of a; a
        // null or empty list keeps the channel image.
        if(mPlayerMode == PlayerMode.PLAYLIST) {
            setEpgData(channelCurrentProgram);

            if(channelCurrentProgram!=null&&channelCurrentProgram.getAttributes()!=null) {
                List<String> posters = channelCurrentProgram.getAttributes().getPosterURI();
                if(posters!=null&&posters.size()>0) {
                    imageUrl = CTVUrlFactory.getImageScaleUrl(posters.get(0), width, height);
                }
            }
        }else{
            setTextData(contentTitle, contentSubtitle, contentDescription);
        }

        setInfoImage(imageUrl);
        // Control focus is reset on every init, so each new item starts from the default control.
        mPlayerControlsRow.resetPlayControlFocus();
    }

    public void setPlayerControlsListener(PlayerControlsRow.OnPlaybackControlClickedListener playbackControlClickedListener) {
        // Calls made while detached are dropped, not stored for later.
        if (!isAdded())
            return;

        mPlayerControlsRow.setListener(playbackControlClickedListener);
    }

    public void setDisplaySkipButtons(boolean displaySkipButtons) {
        if (!isAdded())
            return;

        mPlayerControlsRow.setDisplaySkipButtons(displaySkipButtons);
    }

    @Override
    public void togglePlaybackState(boolean isPlaying) {
        super.togglePlaybackState(isPlaying);

        if (!isAdded())
            return;

        mPlayerControlsRow.togglePlayPause(isPlaying, true);
    }

    @Override
    public void clear() {
        super.clear();

        if (!isAdded())
            return;

        mPlayerControlsRow.resetFastSeek();
    }


    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The listener is detached before the row reference is released.
        mPlayerControlsRow.setListener(null);
        mPlayerControlsRow = null;

        mTxtProgress=null;
        mTxtDuration=null;
    }

    @Override
    protected void resetPlayerControlsRowFocus() {
        if (!isAdded())
            return;

        // Guards the window after onDestroyView has nulled the row while the fragment is still
        // added.
        if(mPlayerControlsRow!=null) {
            mPlayerControlsRow.resetPlayControlFocus();
        }
    }

    @Override
    protected boolean consumeInfoBarBackPress() {
        // Back presses are left to the caller.
        return false;
    }
}
