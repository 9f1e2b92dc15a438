package tv.zenmetor.analytics;

/**
 * Read-only view of a player's state for analytics.
 */
public interface IGenericPlayerApi {
    // Get the current bitrate of the player
    int getCurrentBitrate();

    // Get the player name
    String getPlayerName();

    // Get the player playing position
    long getCurrentPosition();

    // Get the player version
    String getVersion();

    // Get the total duration of the current playback
    long getTotalDuration();

    // Get the current status code
    int getStatuscode();

}
