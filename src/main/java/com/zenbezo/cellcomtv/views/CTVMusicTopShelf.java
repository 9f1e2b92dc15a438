/*
 * Shows either one radio station or one music playlist as a header shelf, with a title, a main
 * image, a blurred background, a play/pause button and a stop button that doubles as a start
 * button. Hosts call setRadioStation or setPlaylistAsset to change content; both go through
 * setCurrentPlayText once playback is requested. setImage starts a blur thread whose result comes
 * back through onBlurImageComplete and is applied only if it still matches the shown item. The
 * shared flags mCurrentlyPlaying and mPlay drive the button icons, and mCurrentlyPlaying also
 * locks the shelf against content changes while something plays.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class CTVMusicTopShelf extends FrameLayout implements CTVBlurImageThread.BlurImageFetcherCallback, View.OnClickListener
{
    private static final String TAG = CTVMusicTopShelf.class.getSimpleName();

    /**
     * Read from the App context when the class first loads, so App.getAppContext() must already be
     * usable then; used as both width and height when scaling radio icons.
     */
    public static final int IMAGE_SIZE = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.vod_image_height);
    private ImageView mBackgroundImageView;
    private TextView mTitle;
    private ImageView mMainImage;
    private TextView mFooterSubtitle;
    private ViewGroup mPlayPauseButton;
    private ViewGroup mStopButton;

    private ViewGroup mControllerContainer;
    private ImageView mPlayPauseIcon;
    private TextView mPlayPauseText;
    private TextView mCurrentlyPlayingLabel;
    private ImageView mStopIcon;
    private TextView mStopText;

    private MusicTopShelfCallback mCallback;

    private CTVMusicPlaylistWithSongs mMusicAsset;
    private CTVRadioStation mRadioStation;

    /**
     * Whether the play/pause button shows the pause state; set only by togglePlayState and cleared
     * by stopPlaying.
     */
    private boolean mPlay;
    /**
     * True from setCurrentPlayText until stopPlaying; while true, setRadioStation and
     * setPlaylistAsset refuse most content changes.
     */
    private boolean mCurrentlyPlaying;


    @Override
    public View focusSearch(View focused, int direction) {
        View found = null;
        switch (direction) {
            case View.FOCUS_DOWN:
                if (focused == mPlayPauseButton) {
                    found = mStopButton;
                }
                if (focused == mStopButton) {
                    if(mCallback != null){
                        found = mCallback.getRowsContainer();
                    }
                }
                break;
            case View.FOCUS_UP:
                // Moving up from the top button hands focus over to the top menu and keeps the current view
                if(focused == mStopButton){
                    // In radio mode setCurrentPlayText hides play/pause, so this branch sends
                    // focus up to the top menu.
                    if(mPlayPauseButton.getVisibility() == View.VISIBLE){
                        found = mPlayPauseButton;
                    }else {
                        if (mCallback != null) {
                            mCallback.goToTopMenu();
                        }
                        found = focused;
                    }
                }else if(focused == mPlayPauseButton){
                    if (mCallback != null) {
                        mCallback.goToTopMenu();
                    }
                    found = focused;
                }

                break;
        }

        if (found != null) {
            return found;
        }
        return super.focusSearch(focused, direction);
    }

    public CTVMusicTopShelf(Context context) {
        super(context);
        init();
    }

    public CTVMusicTopShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CTVMusicTopShelf(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must run before any setter, since every view field is null until the layout is inflated and
     * bound here.
     */
    private void init() {
        inflate(getContext(), R.layout.fragment_music_top_shelf, this);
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

    public boolean isCurrentlyPlaying() {
        return mCurrentlyPlaying;
    }

    public void setCurrentlyPlaying(boolean currentlyPlaying) {
        this.mCurrentlyPlaying = currentlyPlaying;
    }

    private void initListeners() {
        mStopButton.setOnClickListener(this);
        mPlayPauseButton.setOnClickListener(this);
    }

    public void setCallback(MusicTopShelfCallback callback) {
        mCallback = callback;
    }

    public void setBackgroundImageView(Drawable drawable) {
        mBackgroundImageView.setImageDrawable(drawable);
    }

    public void setTitle(String title) {
        // A null title leaves the previous text in place rather than clearing it.
        if (mTitle != null && title != null) {
            mTitle.setText(title.trim());
        }
    }

    /**
     * Returns true only when the content was replaced without restriction. While something plays
     * and shouldPlay is false, the shelf is locked: it shows the given station as playing only if
     * the player is playing, and returns false in either case. While playing with shouldPlay true,
     * the same station object just regains focus.
     */
    public boolean setRadioStation(CTVRadioStation radioStation, boolean shouldPlay){

        if(radioStation == null){
            return false;
        }

        if (mCurrentlyPlaying){
            if(!shouldPlay){
                if(MusicPlayerManager.getInstance().isPlaying()){
                    setRadioViewContent(radioStation);
                    setCurrentPlayText();
                    initSubtitleText();
                    mStopButton.requestFocus();
                }
                CTVLogUtils.d(TAG, "Music top shelf locked - currently playing: " );
                return false;
            }else if(radioStation == mRadioStation) {
                mStopButton.requestFocus();
                CTVLogUtils.e(TAG, "Radio station is already played");
                return false;
            }
        }
        setRadioViewContent(radioStation);
        if(shouldPlay){
            setCurrentPlayText();
            mStopButton.requestFocus();
        }
        return true;
    }

    /**
     * Same rules as setRadioStation, except that focus goes to play/pause, which stays visible for
     * playlists.
     */
    public boolean setPlaylistAsset(CTVMusicPlaylistWithSongs musicPlaylistWithSongs , boolean shouldPlay){

        if(musicPlaylistWithSongs == null){
            return false;
        }

        if (mCurrentlyPlaying){
            if(!shouldPlay){
                if(MusicPlayerManager.getInstance().isPlaying()){
                    setPlaylistAssetViewContent(musicPlaylistWithSongs);
                    setCurrentPlayText();
                    initSubtitleText();
                    mPlayPauseButton.requestFocus();
                }
                CTVLogUtils.d(TAG, "Music top shelf locked - currently playing: " );
                return false;
            }else if(musicPlaylistWithSongs == mMusicAsset) {
                mPlayPauseButton.requestFocus();
                CTVLogUtils.e(TAG, "Radio station is already played");
                return false;
            }
        }

        setPlaylistAssetViewContent(musicPlaylistWithSongs);
        if(shouldPlay){
            setCurrentPlayText();
            mPlayPauseButton.requestFocus();
        }
        return true;
    }
    /**
     * Must follow setRadioViewContent or setPlaylistAssetViewContent, because the branch depends
     * on which item is set; with neither set, only the subtitle, the flag and the views are
     * updated.
     */
    private void setCurrentPlayText(){
        setSubtitleText(null);
        mCurrentlyPlaying = true;
        if(mRadioStation != null){
            mPlayPauseButton.setVisibility(View.GONE);
            mCurrentlyPlayingLabel.setText(getContext().getString(R.string.radio_broadcasting_now));
        }else if (mMusicAsset != null){
            mPlayPauseButton.setVisibility(View.VISIBLE);
            mCurrentlyPlayingLabel.setText(getContext().getString(R.string.playing_now));
        }
        updateView();
        updateStopView();
    }

    /**
     * Clears the playlist so exactly one of mMusicAsset and mRadioStation is non-null. Callers
     * rely on this to pick the mode, and the blur callback relies on it to drop stale results. The
     * title is the station's name.
     */
    private void setRadioViewContent(CTVRadioStation radioStation){
        mMusicAsset = null;
        mRadioStation = radioStation;
        setTitle(mRadioStation.getChannel().getName());
        String url = mRadioStation.getChannel().getChannelIcon();
        // The station is passed as the extra so that onBlurImageComplete can compare channel IDs
        // with the station currently shown.
        setImage(CTVKalturaUrlFactory.getKalturaImageScaleUrl(url, IMAGE_SIZE, IMAGE_SIZE), mRadioStation);
    }
    private void setPlaylistAssetViewContent(CTVMusicPlaylistWithSongs musicPlaylistWithSongs) {
        mRadioStation=null;
        mMusicAsset = musicPlaylistWithSongs;
        setTitle(mMusicAsset.getPlaylist().getName());
        // The playlist image URL is used as given, without the square scaling applied to radio
        // icons.
        setImage(mMusicAsset.getPlaylist().getImageUrl(), mMusicAsset);
    }

    /**
     * A null URL leaves both the main image and the background unchanged. Otherwise Glide shows
     * the placeholder as a thumbnail until the image loads, and a separate blur thread fetches the
     * same URL, delivering its result on the UI thread tagged with extra.
     */
    private void setImage(String imageUrl, Object extra) {
        if (imageUrl != null) {
            Glide.with(App.getAppContext())
                    .load(imageUrl)
                    .thumbnail(Glide.with(App.getAppContext())
                            .load(R.drawable.series_cell_placeholder)
                            .centerCrop()
                    )
                    .into(mMainImage);

            CTVBlurImageThread blurImageThread = new CTVBlurImageThread(App.getAppContext(), imageUrl);
            blurImageThread.setExtra(extra);
            blurImageThread.setCallback(this);
            blurImageThread.setWidth(2000);
            blurImageThread.setHeight(100);
            blurImageThread.setFactor(6);
            blurImageThread.setReturnToUIThread(true);
            blurImageThread.start();
        }
    }

    private void onPlayPauseButtonClicked() {
        MusicPlayerManager.getInstance().togglePlayerState();
    }

    /**
     * Acts as start when idle, passing the shown item to the host, and as stop when playing.
     * Playlists pass true, which hides play/pause; radio passes false because play/pause is
     * already hidden. With no item set, nothing happens.
     */
    private void onStopButtonClicked() {
        if(mMusicAsset != null){
            if(mCurrentlyPlaying){
                stopPlaying(true);
            }else {
                if(mCallback != null){
                    mCallback.playPlaylist(mMusicAsset);
                }
            }
        }else if(mRadioStation != null){
            if(mCurrentlyPlaying){
                stopPlaying(false);
            }else {
                if(mCallback != null){
                    mCallback.playRadio(mRadioStation);
                }
            }
        }
    }

    @Override
    public void onBlurImageComplete(Drawable drawable, Drawable blurImageDrawable, Object extra) {
        if (isAttachedToWindow()) {
            try {
                if (extra instanceof CTVMusicPlaylistWithSongs
                        && mMusicAsset != null
                        && mMusicAsset.getPlaylist().getID().equals(((CTVMusicPlaylistWithSongs) extra).getPlaylist().getID())
                ) {
                    setBackgroundImageView(blurImageDrawable);
                } else if (extra instanceof CTVRadioStation
                        && mRadioStation != null
                        && mRadioStation.getChannel().getChannelId().equals(((CTVRadioStation)extra).getChannel().getChannelId())
                ){
                    setBackgroundImageView(blurImageDrawable);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets both flags and the subtitle, refreshes the stop and label views, then destroys the
     * player and empties its current song list.
     */
    public void stopPlaying(boolean stopMusicPlayer){
        mPlay = false;
        mCurrentlyPlaying = false;
        if(stopMusicPlayer) {
            mPlayPauseButton.setVisibility(View.GONE);
        }
        setSubtitleText(null);
        updateStopView();
        updateView();
        MusicPlayerManager.getInstance().destroy();
        MusicPlayerManager.getInstance().getCurrentSongs().clear();
    }

    /**
     * Within this class the controller container is only ever made visible, never hidden; stopping
     * hides just the label.
     */
    private void updateView(){
        if(mCurrentlyPlaying) {
            mControllerContainer.setVisibility(View.VISIBLE);
            mCurrentlyPlayingLabel.setVisibility(View.VISIBLE);
        }else {
            mCurrentlyPlayingLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_pause:
                onPlayPauseButtonClicked();
                break;
            case R.id.btn_stop:
                onStopButtonClicked();
                break;

        }
    }

    /**
     * Returns true once the controller container is visible, which in this class first happens on
     * playback.
     */
    public boolean shouldGainFocus() {
        return mControllerContainer.getVisibility() == VISIBLE;
    }

    /**
     * Called with the player's state; while the view is detached the call is dropped and mPlay
     * keeps its old value.
     */
    public void togglePlayState(boolean playState) {
        if (!isAttachedToWindow()){
            return;
        }
        mPlay = playState;
        updatePlayPauseView();
    }

    /**
     * mPlay true shows the pause icon and hold text; false shows the play icon and resume text.
     */
    private void updatePlayPauseView(){
        if(!isAttachedToWindow()){
            return;
        }
        if (mPlay){
            mPlayPauseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.top_player_pause_icon));
            mPlayPauseText.setText(R.string.hold_playing);
        }else {
            mPlayPauseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.top_player_play_icon));
            mPlayPauseText.setText(R.string.resume_playing);
        }
    }
    private void updateStopView(){
        // Returns early while detached, so a flag change made before attach reaches these icons
        // only on a later update.
        if(!isAttachedToWindow()){
            return;
        }
        if (mCurrentlyPlaying){
            mStopIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.top_player_stop_icon));
            mStopText.setText(R.string.stop_playing);
        }else {
            mStopIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.top_player_play_icon));
            mStopText.setText(R.string.start_playing);
        }
    }

    /**
     * The stop button is used because it stays visible in both radio and playlist modes.
     */
    public void manualRequestFocus() {
        mStopButton.requestFocus();
    }

    /**
     * Radio mode uses the current program title, passing a string looked up by key to getTitle;
     * playlist mode uses the current song's name. When no subtitle is found, the existing text is
     * kept.
     */
    public void initSubtitleText(){
        String subtitle = null;
        if(MusicPlayerManager.getInstance().isRadioMode()){
            subtitle = MusicPlayerManager.getInstance().getRadioStation().getCurrentProgram().getTitle(KDataUtils.getStringByKey("epg_fake_program_title"));
        }else {
            CTVMusicSongAsset song = MusicPlayerManager.getInstance().getCurrentSong();
            if(song != null){
                subtitle = song.getName();
            }
        }
        if(subtitle != null){
            setSubtitleText(subtitle);
        }
    }
    private void setSubtitleText(String title){
        if(mFooterSubtitle != null){
            mFooterSubtitle.setText(title);
        }
    }

    /**
     * Hosts supply the focus targets outside the shelf and start playback when the stop button is
     * used as start.
     */
    public interface MusicTopShelfCallback {

        void goToTopMenu();

        View getRowsContainer();

        void playRadio(CTVRadioStation station);
        void playPlaylist(CTVMusicPlaylistWithSongs playlistWithSongs);
    }
}
