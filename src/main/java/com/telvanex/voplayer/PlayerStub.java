/*
 * Implements the player as an inert placeholder: most control calls do nothing, and queries return
 * 0, false, null, 1 or an empty array. The one live path is preparation. prepare, prepareAsync and
 * prepareChromeCast each post a fixed event message to the owning player's eventHandler, reached
 * through a weak reference set in the constructor. release drops that reference, after which
 * preparation posts nothing.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.view.Surface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class PlayerStub extends PlayerBase {
    /**
     * Weak so the stub does not keep the player alive; package-visible, and null once release has
     * run.
     */
    WeakReference<VOPlayer> playerRef = null;

    /**
     * Always the first surface slot; attachSurface ignores whatever index it receives.
     */
    protected int getSurfaceIndex() {
        return 0;
    }
    protected void attachSurface(VOSurfaceView surfaceView, int index) {
        // no implementation
    }
    protected void notifyDisplayChange(boolean enabled, int mode)  {
        // no implementation
    }
    public void adSetRequest(String request, VOPlayer.AdRequestType requestType) throws IOException, IllegalArgumentException {
        // no implementation
    }
    public void addSecondaryContent(VOSecondaryContent content)  {
        // no implementation
    }
    protected float getPlaybackRate() {
        return 0;
    }
    /**
     * Always false, like isPlaying, even after prepareAsync has posted its message.
     */
    protected boolean isReady()  {
        return false;
    }
    public void cancelSecondaryContent() {
        // no implementation
    }
    public void changeDisplayMode(int displayMode)  {
        // no implementation
    }
    public void closeSubtitleFile() throws UnsupportedOperationException {
        // no implementation
    }

    public int decodeFrame(int frame) {
        return 0;
    }

    /**
     * Empty arrays rather than null let callers loop over results without a null check; the other
     * array getters here behave the same way.
     */
    public VOAdSwitchPoint[] getAdSwitchPoints()  {
        return new VOAdSwitchPoint[0];
    }
    public VOAlternateInfo[] getAlternatesInfo() {
        return new VOAlternateInfo[0];
    }
    public VOAudioTrack[] getAudioTracks() {
        return new VOAudioTrack[0];
    }

    /**
     * null for every media type, unlike the numeric getters, which return 0.
     */
    public String getCodecName(VOPlayer.VOMediaType mediaType)  {
        return null;
    }
    public int getCodecsType()  {
        return 0;
    }
    public int getCurrentBufferLevel()  {
        return 0;
    }
    public int getCurrentLiveLatency()  {
        return 0;
    }
    public long getCurrentPTS()  {
        return 0;
    }
    public int getCurrentPosition()  {
        return 0;
    }
    public int getCurrentPositionAbsolute() {
        return 0;
    }
    public int getCurrentUTCTime()  {
        return 0;
    }
    /**
     * null for any index, including out-of-range ones; no bounds check is made.
     */
    public VODownloadedFragment getDownloadedFragment(int index)  {
        return null;
    }
    public int getDuration() {
        return 0;
    }
    public int getHttpStreamingAlternateBitrate()  {
        return 0;
    }
    public int getHttpStreamingCurrentBitrate() {
        return 0;
    }
    public int getHttpStreamingEdgePosition()  {
        return 0;
    }
    public int[] getHttpStreamingSeekableRange()  {
        return new int[0];
    }
    @Override
    protected int[] getHttpStreamingSeekableRangeExtended() {
        return new int[0];
    }

    /**
     * Unlike the array getters, the state query yields null, so callers must handle a missing
     * state.
     */
    public VOPlayer.PlayerState getState()  {
        return null;
    }
    public VOSubtitle getSubtitle(int position) throws UnsupportedEncodingException  {
        return null;
    }

    public VOSubtitleFile[] getSubtitleFiles() {
        return new VOSubtitleFile[0];
    }

    public VOSubtitleTrack[] getSubtitleTracks() throws UnsupportedOperationException {
        return new VOSubtitleTrack[0];
    }

    public Rect getTIFLayoutSurface(int x, int y) {
        return  null;
    }

    public int getVideoHeight()  {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    /**
     * 1 is the only nonzero numeric default, so volume reads as full even though setVolume stores
     * nothing.
     */
    public float getVolume(VOPlayer.VOVolumeType volumeType) {
        return 1;
    }

    public boolean isHttpStreamingAlternateAudioOnly()  {
        return false;
    }

    public boolean isPlaying()  {
        return false;
    }

    public boolean isPrimaryContentPlaying() {
        return false;
    }

    public VOSubtitleFile openSubtitleFile(String path) throws IOException, UnsupportedOperationException  {
        return null;
    }

    public void pause()  {
        // no implementation
    }

    /**
     * Declared to throw IOException but never does; it just delegates to the asynchronous path.
     */
    public void prepare() throws IOException {
        prepareAsync();
    }

    /**
     * Posts message 100 carrying arg1 1 and the fixed arg2 value to the player's eventHandler; no
     * media is loaded. After release playerRef is null and nothing is posted.
     */
    public void prepareAsync() {
        if(playerRef != null) {
            Message m = playerRef.get().eventHandler.obtainMessage(100);
            m.arg1 = 1;
            m.arg2 = -2147483637;
            playerRef.get().eventHandler.sendMessage(m);
        }
    }

    public void prepareChromeCast() {
        prepareAsync();
    }

    /**
     * After the first call playerRef is null, so later calls skip the clear and only reassign
     * null.
     */
    public void release()  {
        if(playerRef != null) {
            playerRef.clear();
        }
        playerRef = null;
    }

    public void reset()  {
        // no implementation
    }

    public void seekTo(int position)  {
        // no implementation
    }

    public void seekTo(int position, int mode) {
        // no implementation
    }

    public void setAdSeekToAllowed(boolean allowed) {
        // no implementation
    }

    public int setAlternateByIndex(int index) throws UnsupportedOperationException {
        return 0;
    }

    public void setAudioBoosterMode(int mode) throws UnsupportedOperationException  {
        // no implementation
    }

    public void setAudioPresenter(VOPlayer.AudioPresenter presenter) throws UnsupportedOperationException, IllegalStateException {
        // no implementation
    }

    public int setAudioTrack(String track) throws UnsupportedOperationException  {
        return 0;
    }

    public void setHttpStreamingMaximumBitrate(int bitrate) throws UnsupportedOperationException  {
        // no implementation
    }

    public void setHttpStreamingMinimumBitrate(int bitrate) throws UnsupportedOperationException  {
        // no implementation
    }

    public void setHttpStreamingTypicalBitrate(int bitrate) throws UnsupportedOperationException  {
        // no implementation
    }

    /**
     * Reports 0 without changing anything; the int-returning setters here all return 0 in the same
     * way.
     */
    public int setMuted(boolean muted) {
        return 0;
    }

    public void setPlatformAudioDecodingEnabled(boolean enabled) throws UnsupportedOperationException  {
        // no implementation
    }

    public void setPlaybackSpeed(double speed)  {
        // no implementation
    }

    public int setSubtitleTrack(String track, int index) throws UnsupportedOperationException  {
        return 0;
    }

    public void setSubtitleVisibility(boolean visible) {
        // no implementation
    }

    public void setTIFVideoOverlayView(VOTIFVideoOverlayView overlayView) {
        // no implementation
    }

    public void setTIFVideoSurface(Surface tifVideoSurface) {
        // no implementation
    }

    public void setVideoExperienceConfig(int key, int value) throws UnsupportedOperationException  {
        // no implementation
    }

    public void setVolume(float volume, VOPlayer.VOVolumeType volumeType)  {
        // no implementation
    }

    public void signalFullScreen(boolean fullScreen) {
        // no implementation
    }

    public void skipMedia()  {
        // no implementation
    }

    public void start()  {
        // no implementation
    }

    public void startAt(double position, int mode) {
        // no implementation
    }

    public void stop()  {
        // no implementation
    }

    public String vastClickThrough() {
        return null;
    }

    /**
     * Only the player is kept, weakly; context and surfaceView are ignored, and PlayerBase's
     * no-argument constructor runs implicitly.
     */
    public PlayerStub(Context context, VOPlayer player, VOSurfaceView surfaceView){
        playerRef = new WeakReference<>(player);
    }
}
