/*
 * Connects VOPlayer to the shared metric logic in MetricManagerCmn. It sets itself as each player
 * listener, turns buffering, error, info and seek callbacks into session metric events, then
 * passes every callback on to the application's listener of that type. Pause, resume, position
 * jumps and the playback start come from VOPlayerStateManager, which it starts when session player
 * objects are set up. It stops that polling on release and on onStop. initPlayer must run before
 * initPlayerListener and initSessionPlayerObjects, since both use the stored player.
 */
package tv.zenmetor.analytics;

import com.telvanex.voplayer.VOPlayer;

import tv.zenmetor.analytics.model.Metric;
import tv.zenmetor.logger.LoggerManager;

public class VOPlayerMetricManager extends MetricManagerCmn implements VOPlayer.OnBufferingUpdateListener, VOPlayer.OnCompletionListener,
        VOPlayer.OnDownloadUpdateListener, VOPlayer.OnErrorListener, VOPlayer.OnInfoListener, VOPlayer.OnPreparedListener, VOPlayer.OnSeekCompleteListener, VOPlayer.OnVideoSizeChangedListener, VOPlayerStateManager.IListener
{

    private static VOPlayerMetricManager instance;

    /**
     * Set by initPlayer and read by the bitrate, position and duration lookups.
     */
    private VOPlayer player;

    /**
     * Last alternate bitrate divided by 1024. It is reset to -1 so the first report for a player
     * or session always counts as a change.
     */
    private int currentLayer;

    // listeners the player events are forwarded to
    private VOPlayer.OnBufferingUpdateListener bufferingUpdateListener = null;
    private VOPlayer.OnCompletionListener completionListener = null;
    private VOPlayer.OnDownloadUpdateListener downloadUpdateListener = null;
    private VOPlayer.OnErrorListener errorListener = null;
    private VOPlayer.OnInfoListener infoListener = null;
    private VOPlayer.OnPreparedListener preparedListener = null;
    private VOPlayer.OnSeekCompleteListener seekCompleteListener = null;
    private VOPlayer.OnVideoSizeChangedListener videoSizeChangedListener = null;

    public static synchronized VOPlayerMetricManager getInstance()
    {
        if(instance == null)
        {
            instance = new VOPlayerMetricManager();
        }
        return instance;
    }

    /**
     * Runs when the class loads, so loading it is enough to create the instance and hand it to
     * useMetricManager.
     */
    static
    {
        getInstance().useMetricManager();
    }

    private VOPlayerMetricManager()
    {

    }

    //*******************Players Listeners************************

    private void registerPlayerListeners(VOPlayer player, Object listener)
    {

        // Replaces whatever listeners the player had with this object. The application's listener
        // then receives the callbacks only through the forwarding methods below.
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnDownloadUpdateListener(this);
        player.setOnCompletionListener(this);

        // The same object is offered for all eight callback types. A type check inside each setter
        // leaves a stored listener unchanged when the object does not implement that interface.
        setBufferingUpdateListener(listener);
        setCompletionListener(listener);
        setErrorListener(listener);
        setInfoListener(listener);
        setDownloadUpdateListener(listener);
        setPreparedListener(listener);
        setSeekCompleteListener(listener);
        setVideoSizeChangedListener(listener);

    }

    private void setBufferingUpdateListener(Object listener)
    {
        if ((!(listener instanceof VOPlayer.OnBufferingUpdateListener)) || (listener == null))
            return;
        bufferingUpdateListener = (VOPlayer.OnBufferingUpdateListener) listener;
    }
    private void setCompletionListener(Object listener)
    {
        if ((!(listener instanceof VOPlayer.OnCompletionListener)) || (listener == null))
            return;
        completionListener = (VOPlayer.OnCompletionListener) listener;
    }
    private void setDownloadUpdateListener(Object listener)
    {

        if ((!(listener instanceof VOPlayer.OnDownloadUpdateListener)) || (listener == null))
            return;
        downloadUpdateListener = (VOPlayer.OnDownloadUpdateListener) listener;

    }
    private void setErrorListener(Object listener)
    {
        if ((!(listener instanceof VOPlayer.OnErrorListener)) || (listener == null))
            return;
        errorListener = (VOPlayer.OnErrorListener) listener;
    }
    private void setInfoListener(Object listener)
    {
        if ((!(listener instanceof VOPlayer.OnInfoListener)) || (listener == null))
            return;
        infoListener = (VOPlayer.OnInfoListener) listener;
    }
    private void setPreparedListener(Object listener)
    {
        if ((!(listener instanceof VOPlayer.OnPreparedListener)) || (listener == null))
            return;
        preparedListener = (VOPlayer.OnPreparedListener) listener;
    }
    private void setSeekCompleteListener(Object listener)
    {
        if ((!(listener instanceof VOPlayer.OnSeekCompleteListener)) || (listener == null))
            return;
        seekCompleteListener = (VOPlayer.OnSeekCompleteListener) listener;
    }
    private void setVideoSizeChangedListener(Object listener)
    {
        if ((!(listener instanceof VOPlayer.OnVideoSizeChangedListener)) || (listener == null))
            return;
        videoSizeChangedListener = (VOPlayer.OnVideoSizeChangedListener) listener;
    }

    public void onInfoHttpStreaming(VOPlayer mp, int what, int extra)
    {

        // Only current-bitrate reports are used. The bitrate is read from the stored player rather
        // than from the callback argument.
        if(extra == VOPlayer.MEDIA_INFO_CURRENT_BITRATE)
        {
            // Example: 2048000 / 1024 gives 2000. Repeated reports of the same value call
            // onLayerChanged only once.
            int layer = this.player.getHttpStreamingAlternateBitrate()/1024;
            if(currentLayer != layer)
            {
                currentLayer = layer;
                onLayerChanged(layer);
            }

        }
    }

    @Override
    protected void initPlayer(Object obj) {
        if (obj.equals(null)) {
            throw new NullPointerException("player must not be null");
        } else if (!(obj instanceof VOPlayer)) {
            throw new IllegalArgumentException("player object must be VOPlayer type");
        } else {
            // Resetting the layer makes the first bitrate report for this player count as a
            // change.
            player = (VOPlayer) obj;
            this.currentLayer = -1;
        }
    }

    @Override
    protected void initPlayerListener(Object playerListener) {
        registerPlayerListeners(player, playerListener);
    }

    @Override
    protected void initSessionPlayerObjects() {
        // poll player state periodically
        VOPlayerStateManager.getInstance().init(player, this);

        this.currentLayer = -1;
    }

    @Override
    protected void releaseSessionPlayerObjects() {
        // stop polling for player state
        VOPlayerStateManager.getInstance().destroy();
    }

    @Override
    protected String retrievePlayerName() {
        return "VOPlayer";
    }

    @Override
    protected String retrievePlayerVersion() {
        try{
            // Takes the second "_"-separated field of the SDK version string. A missing field or
            // any error falls back to "08.x.x".
            return VOPlayer.getSdkVersion(mContext).split("_")[1];
        }catch (Exception e){
            e.printStackTrace();
            return "08.x.x";
        }
    }

    @Override
    protected long getPlayerPosition() {
        if (player!=null) {
            // Reports 0 before a player has been stored.
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    protected long getPlayerTotalDuration() {
        if (player!=null) {
            return player.getDuration();
        }
        return 0;
    }

    //*******************Players Listeners************************

    @Override
    public void onPostMetricsRequestBegins(String url) {
        LoggerManager.getInstance().printMetricsInfoLogs("posting metrics to " + url);
    }

    @Override
    public void onBufferingUpdate(VOPlayer mp, int percent) {
        // Percent reaching 100 marks startup the first time and buffering end afterwards. Below
        // 100 after startup, it starts buffering unless buffering is already under way. Below 100
        // before startup, nothing is recorded. The forced poll makes the position check use the
        // time of this event.
        if (!mIsStarted && percent >= 100) {
            onStartup();
        } else if (mIsStarted && percent >= 100) {
            onBufferingEnd(true);
            // check player position again at the end of buffering
            VOPlayerStateManager.getInstance().forcePollPlayerPosition();
        } else if (mIsStarted && !mIsBuffering) {
            onStartBuffering();
            // check player position again at the beginning of buffering
            VOPlayerStateManager.getInstance().forcePollPlayerPosition();
        }

        // Forwarded after the metric handling, whatever branch ran.
        if (bufferingUpdateListener != null)
            bufferingUpdateListener.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onCompletion(VOPlayer player) {

        //The video has ended
        if (completionListener != null)
            completionListener.onCompletion(player);

    }

    @Override
    public boolean onError(VOPlayer player, int errorCode, int param) {
        String errorDescription = VOPlayerUtils.getInstance().convertLVMediaErrorToString(errorCode, param);
        LoggerManager.getInstance().printMetricsDebugLogs("player encountered an error : "+errorDescription);

        // Defaults to unspecified and is refined only for network and HD-decoding codes. The
        // readable description is used for logging alone.
        mStatusCode = Metric.BPStatusCode.BPUnspecifiedError;

        if(((errorCode==VOPlayer.MEDIA_INFO_NETWORK)||(errorCode==VOPlayer.MEDIA_INFO_NETWORK_NO_FILE))){
            mStatusCode = Metric.BPStatusCode.BPNetworkingError;
        }else  if(errorCode ==VOPlayer.MEDIA_INFO_HTTP_STREAMING &&(param == VOPlayer.MEDIA_INFO_HD_DECODING_NOT_SUPPORTED )){
            mStatusCode = Metric.BPStatusCode.BPDecodingError;
        }

        // The application's answer decides the return value; without a listener the error is
        // reported as unhandled.
        if (errorListener != null)
            return errorListener.onError(player, errorCode, param);
        return false;
    }

    @Override
    public boolean onInfo(VOPlayer mp, int what, int extra) {

        if(VOPlayer.MEDIA_INFO_HTTP_STREAMING == what) {
            onInfoHttpStreaming(mp, what, extra);
        }

        if (infoListener != null)
            return infoListener.onInfo(mp, what, extra);
        return false;
    }

    @Override
    public void onPrepared(VOPlayer mp) {

        LoggerManager.getInstance().printMetricsDebugLogs("player is prepared.");

        if (preparedListener != null)
            preparedListener.onPrepared(mp);
    }

    @Override
    public void onSeekComplete(VOPlayer mp) {
        // Flags a completed seek for the shared metric state before forwarding.
        mWasSeeking = true;
        if (seekCompleteListener != null)
            seekCompleteListener.onSeekComplete(mp);
    }

    @Override
    public void onVideoSizeChanged(VOPlayer mp, int w, int h) {

        if (videoSizeChangedListener != null)
            videoSizeChangedListener.onVideoSizeChanged(mp, w, h);
    }

    @Override
    public void onDownloadUpdate(VOPlayer mp, int percent)
    {

        if (downloadUpdateListener != null)
            downloadUpdateListener.onDownloadUpdate(mp,percent);
    }

    @Override
    public void onInit(VOPlayer player) {
        LoggerManager.getInstance().printMetricsDebugLogs("on player init");
        // Called by the state manager on the first poll that sees no state change. Startup itself
        // waits for a full buffer in onBufferingUpdate, so mIsStarted is cleared here.
        mPlayingStartDate = System.currentTimeMillis();
        LoggerManager.getInstance().printMetricsDebugLogs("player start date :" + mPlayingStartDate);
        mIsPlaying = true;
        mIsStarted = false;
    }

    /**
     * Pauses and resumes are recognised only after startup and outside buffering, so a stall while
     * buffering is not counted as a pause.
     */
    @Override
    public void onStateChange(VOPlayer player, boolean wasPlaying, boolean isPlaying) {
        // detect pause / resume
        if (wasPlaying && !isPlaying && !mIsBuffering && mIsStarted) {
            //player is paused
            onPause();
        } else if (!wasPlaying && isPlaying && !mIsBuffering && mIsStarted) {
            //player is resumed
            onResume();
        }
    }

    @Override
    public void onSeek(VOPlayer player, long fromTimeMs, long toTimeMs) {
        LoggerManager.getInstance().printMetricsDebugLogs("player is seeked !");
        // fromTimeMs is the position the state manager expected; toTimeMs is the one it observed.
        onJump(fromTimeMs, toTimeMs);
    }

    @Override
    protected void onStop() {
        // Polling is stopped before the base class ends the session.
        VOPlayerStateManager.getInstance().destroy();
        super.onStop();
    }

    @Override
    public void onUpdatePlayerPosition(VOPlayer player, long position) {
        // unused
    }

    @Override
    public Metric retrieveMetrics() {
        // force polling of current play position and state before metrics report
        VOPlayerStateManager.getInstance().forcePollPlayerPosition();
        return super.retrieveMetrics();
    }

    @Override
    public String getSDKVersion()
    {
        return "02";
    }

}
