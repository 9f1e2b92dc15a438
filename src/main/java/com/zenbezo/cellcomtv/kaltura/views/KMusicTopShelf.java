/*
 * Shows one music selection, either a radio station or a playlist, as a top shelf with a title, a
 * square image, a blurred background and two control buttons. Callers supply content through
 * setRadioStation or setPlaylistAsset, which fill the view and report whether the selection was
 * accepted. While mCurrentlyPlaying is true, the shelf is locked and refuses content that does not
 * come from the playing-music screen. The stop button starts playback through
 * MusicTopShelfCallback when nothing is playing, and stops it through MusicPlayerManager.destroy
 * otherwise. The blurred background arrives later from CTVBlurImageThread and is applied only if
 * it still matches the shown content.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.threads.CTVBlurImageThread;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KMusicTopShelf extends FrameLayout implements CTVBlurImageThread.BlurImageFetcherCallback, View.OnClickListener {

    private static final String TAG = KMusicTopShelf.class.getSimpleName();

    /**
     * Read once when the class loads, from the application context; it is used as both width and
     * height of the radio poster URL, so the poster is requested square.
     */
    public static final int IMAGE_SIZE = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.vod_image_height);

    private TextView mTitle, mCurrentlyPlayingLabel, mFooterSubtitle;

    private ImageView mBackgroundImageView;

    private ImageView mMainImage;

    private MusicTopShelfCallback mCallback;

    private CTVMusicPlaylistWithSongs mMusicAsset;

    private KalturaMediaAsset mRadioStation;

    private ViewGroup mControllerContainer;

    private ImageView mPlayPauseIcon, mStopIcon;

    private TextView mPlayPauseText, mStopText;

    /**
     * Chooses the pause or play look of the play/pause button; togglePlayState sets it and both
     * stop methods clear it.
     */
    private boolean mPlay;
    /**
     * This variable is true if the music top shelf is playing from one of the opened asset
     */
    private boolean mCurrentlyPlaying;

    private ViewGroup mPlayPauseButton, mStopButton;

    public KMusicTopShelf(Context context) {
        super(context);
        init();
    }

    public KMusicTopShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KMusicTopShelf(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Children are looked up before initListeners runs, because initListeners dereferences
     * mStopButton and mPlayPauseButton.
     */
    private void init() {
        inflate(getContext(), R.layout.k_fragment_music_top_shelf, this);

        mControllerContainer = findViewById(R.id.top_shelf_controllers_container);
        mPlayPauseIcon = findViewById(R.id.iv_play_pause_icon);
        mPlayPauseText = findViewById(R.id.tv_play_pause_text);
        mCurrentlyPlayingLabel = findViewById(R.id.lbl_currently_playing);
        mMainImage = findViewById(R.id.music_top_shelf_main_image);
        mTitle = findViewById(R.id.tv_music_top_shelf_title);
        mBackgroundImageView = findViewById(R.id.music_top_shelf_background);
        mPlayPauseButton = findViewById(R.id.btn_play_pause);
        mFooterSubtitle = findViewById(R.id.music_footer_subtitle);
        mStopButton = findViewById(R.id.btn_stop);
        mStopIcon = findViewById(R.id.iv_stop_icon);
        mStopText = findViewById(R.id.tv_stop_text);

        initListeners();
    }

    public boolean isCurrentlyPlaying(){
        return mCurrentlyPlaying;
    }

    /**
     * Only sets the flag; no label, icon or visibility is refreshed, unlike setCurrentPlayText and
     * the stop methods.
     */
    public void setCurrentlyPlaying(boolean isCurrentlyPlaying){
        mCurrentlyPlaying = isCurrentlyPlaying;
    }

    private void initListeners() {
        mStopButton.setOnClickListener(this);
        mPlayPauseButton.setOnClickListener(this);
    }

    public void setCallback(MusicTopShelfCallback musicTopShelfCallback) {
        mCallback = musicTopShelfCallback;
    }

    public void setBackgroundImageView(Drawable drawable) {
        mBackgroundImageView.setImageDrawable(drawable);
    }

    public void setTitle(String value) {
        if (mTitle != null && value != null) {
            mTitle.setText(value.trim());
        }
    }
    
    /**
     * Returns true only when the station is accepted as the new content. A null station gives
     * false. When nothing is playing, the content is replaced, and a call from the playing screen
     * also switches the view to its playing state. When playing and not from that screen, the call
     * returns false; the content is still replaced if the player reports playing. When playing and
     * from that screen, the same station gets focus on stop and false.
     */
    public boolean setRadioStation(KalturaMediaAsset radioStation, boolean isFromPlayingMusicScreen) {
        if (radioStation == null) {
            return false;
        }

        if (mCurrentlyPlaying) {
            if(!isFromPlayingMusicScreen){
                if(MusicPlayerManager.getInstance().isPlaying()){
                    setRadioViewContent(radioStation);
                    setCurrentPlayText();
                    initSubtitleText();
                    mStopButton.requestFocus();
                }
                CTVLogUtils.d(TAG,"Music top shelf locked - currently playing: ");
                return false;
            } else {
                // Compares object references, not ids, so an equal but distinct station object
                // passes this check and replaces the content.
                if (radioStation == mRadioStation) {
                    mStopButton.requestFocus();
                    CTVLogUtils.e(TAG, "Radio station is already played");
                    return false;
                }
            }
        }

        setRadioViewContent(radioStation);
        if(isFromPlayingMusicScreen){
            setCurrentPlayText();
            mStopButton.requestFocus();
        }

        return true;
    }

    /**
     * Same decision rules as setRadioStation, but focus goes to the play/pause button because
     * playlists keep that button visible.
     */
    public boolean setPlaylistAsset(CTVMusicPlaylistWithSongs playlistWithSongs, boolean isFromPlayingMusicScreen){
        if (playlistWithSongs == null) {
            return false;
        }
        if (mCurrentlyPlaying) {
            if(!isFromPlayingMusicScreen){
                if(MusicPlayerManager.getInstance().isPlaying()){
                    setPlaylistAssetViewContent(playlistWithSongs);
                    setCurrentPlayText();
                    initSubtitleText();
                    mPlayPauseButton.requestFocus();
                }
                CTVLogUtils.d(TAG,"Music top shelf locked - currently playing: ");
                return false;
            } else {
                if (playlistWithSongs == mMusicAsset) {
                    mPlayPauseButton.requestFocus();
                    CTVLogUtils.e(TAG, "Radio station is already played");
                    return false;
                }
            }
        }

        setPlaylistAssetViewContent(playlistWithSongs);
        if(isFromPlayingMusicScreen){
            setCurrentPlayText();
            mPlayPauseButton.requestFocus();
        }

        return true;
    }

    /**
     * Must run after one of the set*ViewContent methods, since it reads whichever of mRadioStation
     * or mMusicAsset is non-null. Radio hides play/pause, so only stop is offered; a playlist
     * shows it. The subtitle is cleared here and refilled by initSubtitleText where callers invoke
     * it.
     */
    private void setCurrentPlayText(){
        setSubtitleText(null);
        mCurrentlyPlaying = true;
        if(mRadioStation != null){
            mPlayPauseButton.setVisibility(GONE);
            mCurrentlyPlayingLabel.setText(KDataUtils.getStringByKey("radio_broadcasting_now"));
        } else if(mMusicAsset != null){
            mPlayPauseButton.setVisibility(VISIBLE);
            mCurrentlyPlayingLabel.setText(KDataUtils.getStringByKey("playing_now"));
        }
        updateView();
        updateStopView();
    }

    /**
     * Nulling the playlist leaves at most one content field set. setCurrentPlayText,
     * onStopButtonClicked and onBlurImageComplete each rely on that.
     */
    private void setRadioViewContent(KalturaMediaAsset station){
        mMusicAsset = null;
        mRadioStation = station;

        setTitle(mRadioStation.getTitle());

        String url = CTVKalturaUrlFactory.getKalturaImageScaleUrl(
                mRadioStation.getPosterUrl(),
                IMAGE_SIZE,
                IMAGE_SIZE);
        setImage(url, mRadioStation);
    }

    private void setPlaylistAssetViewContent(CTVMusicPlaylistWithSongs playlistWithSongs){
        mRadioStation = null;
        mMusicAsset = playlistWithSongs;

        setTitle(mMusicAsset.getPlaylist().getName());
        setImage(mMusicAsset.getPlaylist().getImageUrl(), mMusicAsset);
    }

    /**
     * A null URL leaves the previous main image and background in place. The content object goes
     * to the blur thread as extra and comes back in onBlurImageComplete, where it is used to drop
     * results for content that has since been replaced.
     */
    private void setImage(String imageUrl, Object extra) {
        if (imageUrl != null) {
            Glide
                    .with(App.getAppContext())
                    .load(imageUrl)
                    .thumbnail(
                            Glide.with(App.getAppContext())
                                    .load(R.drawable.series_cell_placeholder)
                                    .centerCrop()
                    )
                    .into(mMainImage);

            CTVBlurImageThread backgroundImageThread = new CTVBlurImageThread(App.getAppContext(), imageUrl);
            backgroundImageThread.setExtra(extra);
            backgroundImageThread.setCallback(this);
            // These sizing and factor values are passed to the blur thread unchanged; nothing else
            // here reads them.
            backgroundImageThread.setWidth(2000);
            backgroundImageThread.setHeight(100);
            backgroundImageThread.setFactor(6);
            // onBlurImageComplete updates an ImageView, so the thread is asked to deliver the
            // result back on the UI thread.
            backgroundImageThread.setReturnToUIThread(true);
            backgroundImageThread.start();
        }
    }

    /**
     * Only toggles the player; the icon and text change later, through togglePlayState.
     */
    public void onPlayPauseButtonClicked() {

        MusicPlayerManager.getInstance().togglePlayerState();
    }

    /**
     * The stop button also serves as start. If a playlist is set, playing means stop; otherwise
     * the playlist is handed to the callback and the icon is switched to pause. Radio works the
     * same way, except the icon is not toggled. With no callback and nothing playing, or with no
     * content, the click does nothing.
     */
    public void onStopButtonClicked() {
        if(mMusicAsset != null){
            // if there is a playlist
            if(mCurrentlyPlaying){
                // there is an existing playlist that is being played now
                stopPlaylistPlay();
            } else {
                // there is a playlist and now we need to start playing it
                if(mCallback != null){
                    mCallback.playPlaylist(mMusicAsset);
                    togglePlayState(true);
                }
            }
        } else if(mRadioStation != null){
            // if there is a radio station to play
            if(mCurrentlyPlaying){
                // there is a radio station that is being played now
                stopRadioStation();
            } else {
                // there is a radio station and now we need to start playing it
                if(mCallback != null){
                    mCallback.playRadio(mRadioStation);
                }
            }
        }
    }

    @Override
    public void onBlurImageComplete(Drawable drawable, Drawable blurredDrawable, Object extra) {
        if(!isAttachedToWindow()){
            return;
        }

        try {
            if (extra instanceof CTVMusicPlaylistWithSongs) {
                if (mMusicAsset != null && mMusicAsset.getPlaylist().getID().equals(((CTVMusicPlaylistWithSongs) extra).getPlaylist().getID())) {
                    setBackgroundImageView(blurredDrawable);
                }
            } else if (extra instanceof KalturaMediaAsset) {
                if (mRadioStation != null && TextUtils.equals(mRadioStation.getId(), ((KalturaMediaAsset) extra).getId())) {
                    setBackgroundImageView(blurredDrawable);
                }
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * The state flags and labels are reset before the player is destroyed. The play/pause button
     * is not hidden here, because setCurrentPlayText already hides it for radio.
     */
    public void stopRadioStation(){
        mPlay = false;
        mCurrentlyPlaying = false;
        setSubtitleText(null);
        updateStopView();
        updateView();
        MusicPlayerManager.getInstance().destroy();
    }

    public void stopPlaylistPlay(){
        mPlay = false;
        mCurrentlyPlaying = false;
        mPlayPauseButton.setVisibility(GONE);
        setSubtitleText(null);
        updateStopView();
        updateView();
        MusicPlayerManager.getInstance().destroy();
    }

    /**
     * Once shown, the controller container is never hidden here; only the label is hidden. After
     * the first playback, shouldGainFocus therefore keeps returning true.
     */
    private void updateView(){
        if(mCurrentlyPlaying){
            mControllerContainer.setVisibility(VISIBLE);
            mCurrentlyPlayingLabel.setVisibility(View.VISIBLE);
        } else {
            mCurrentlyPlayingLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Down moves from play/pause to stop, and from stop to the host's rows container when the
        // callback provides one; otherwise default search applies.
        if (direction == View.FOCUS_DOWN) {
            if (focused == mPlayPauseButton) {
                return mStopButton;
            }
            if (focused == mStopButton) {
                if (mCallback != null) {
                    View rowsContainer = mCallback.getRowsContainer();
                    if (rowsContainer != null)
                        return rowsContainer;
                }
            }
        } else if (direction == View.FOCUS_UP)  {
            if (focused == mStopButton) {
                if (mPlayPauseButton.getVisibility() == View.VISIBLE) {
                    return mPlayPauseButton;
                }
                if (mCallback != null)
                    mCallback.goToTopMenu();
                return focused;
            } else if (focused == mPlayPauseButton) {
                if (mCallback != null)
                    mCallback.goToTopMenu();
                return focused;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so dispatch depends on the clicked view's id.
        switch (v.getId()) {
            case R.id.btn_play_pause:
                onPlayPauseButtonClicked();
                break;
            case R.id.btn_stop:
                onStopButtonClicked();
                break;
        }
    }

    public boolean shouldGainFocus() {
        return mControllerContainer.getVisibility() == View.VISIBLE;
    }

    public void togglePlayState(boolean play) {

        // When detached, the call returns before mPlay is stored, so a play state requested while
        // detached is lost.
        if (!isAttachedToWindow()) {
            return;
        }

        mPlay = play;

        updatePlayPauseView();
    }

    private void updatePlayPauseView() {
        if (!isAttachedToWindow())
            return;

        if (mPlay) {
            mPlayPauseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.top_player_pause_icon));
            mPlayPauseText.setText(KDataUtils.getStringByKey("hold_playing"));
        } else {
            mPlayPauseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.top_player_play_icon));
            mPlayPauseText.setText(KDataUtils.getStringByKey("resume_playing"));
        }
    }

    /**
     * Skipped while detached, so stopping in that state leaves the old icon and text until the
     * next refresh.
     */
    private void updateStopView() {
        if (!isAttachedToWindow())
            return;
        // If currently playing, show "Stop playback" text and stop icon,
        // If not, show "Start playback" and play icon.
        if (mCurrentlyPlaying) {
            mStopIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.top_player_stop_icon));
            mStopText.setText(KDataUtils.getStringByKey("stop_playing"));
        } else {
            mStopIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.top_player_play_icon));
            mStopText.setText(KDataUtils.getStringByKey("start_playing"));
        }
    }

    /**
     * Targets stop rather than play/pause because stop stays available in both radio and playlist
     * mode.
     */
    public void manualRequestFocus() {
        mStopButton.requestFocus();
    }

    /**
     * In radio mode, the subtitle is the title of the current program on the player's station,
     * looked up by its external ids, with the localized epg_fake_program_title string passed to
     * getTitle. Otherwise it is the current song's name. When no text is found, the existing
     * subtitle is left unchanged.
     */
    public void initSubtitleText() {
        String text = null;
        if (MusicPlayerManager.getInstance().isRadioMode()) {
            text = KChannelsProgramsUtils.getCurrentProgramByChannelId(MusicPlayerManager.getInstance().getKalturaRadioStation().getExternalIds())
                    .getTitle(KDataUtils.getStringByKey("epg_fake_program_title"));
        } else {
            CTVMusicSongAsset currentSong = MusicPlayerManager.getInstance().getCurrentSong();
            if (currentSong != null)
                text = currentSong.getName();
        }

        if (text != null) {
            setSubtitleText(text);
        }
    }

    /**
     * Passing null clears the subtitle, which is how setCurrentPlayText and the stop methods reset
     * it.
     */
    private void setSubtitleText(String text) {

        if (mFooterSubtitle != null) {
            mFooterSubtitle.setText(text);
        }
    }

    /**
     * Implemented by the host screen: it supplies focus targets outside the shelf and starts
     * playback of the chosen content.
     */
    public interface MusicTopShelfCallback {

        void goToTopMenu();

        void playRadio(KalturaMediaAsset radioStation);

        void playPlaylist(CTVMusicPlaylistWithSongs playlistWithSongs);

        View getRowsContainer();
    }
}
