package tv.zenmetor.analytics;

import tv.zenmetor.analytics.model.Metric;

/**
 * Receives player lifecycle events; both overloads of onLayerSwitch and of onSeek must be
 * implemented.
 */
public interface IGenericPlayerEventListener {
    /**
     * Called when the playback starts.
     */
    void onSessionStart();

    /**
     * Called when the session resumes.
     */
    void onSessionResume();

    /**
     * Called when the session ends.
     */
    void onSessionEnd();

    /**
     * Called when the session is paused.
     */
    void onSessionPause();

    /**
     * Called when a video layer is switched.
     */
    void onLayerSwitch();
    /**
     * Called when a video layer is switched.
     * @param bitrate Bitrate layer
     */
    void onLayerSwitch(float bitrate);

    /**
     * Called when a video has stalled.
     */
    void onStallStart();

    /**
     * Called once media resumes from a stall.
     */
    void onStallEnd(boolean userInteraction);

    /**
     * Called when the playback has been seeked.
     * @param startPosition stream start position
     * @param newPosition stream new position
     */
    void onSeek(long startPosition, long newPosition);
    /**
     * Called when the playback has been seeked.
     * @param newPosition stream new position
     */
    void onSeek(long newPosition);

    /**
     * Called when the player is initialised.
     */
    void onPlayerInit();

    /**
     * Called when the player reports an error.
     * @param code error status code
     */
    void onPlayerError(Metric.BPStatusCode code);

}
