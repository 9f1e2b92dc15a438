/*
 * Holds three URL templates for playlist, video and channel, set from JSON keys or the
 * constructor. Each getter falls back to a built-in default when its value is null.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class YoutubeURLs {

    public YoutubeURLs(String playlistUrl, String videoUrl, String channelURL) {
        this.mPlaylistUrl = playlistUrl;
        this.mVideoUrl = videoUrl;
        this.mChannelURL = channelURL;
    }

    @SerializedName("playlist")
    String mPlaylistUrl;

    @SerializedName("video")
    String mVideoUrl;

    @SerializedName("channel")
    String mChannelURL;

    /**
     * A null value yields a built-in default that ends with a video parameter, while an empty
     * string is returned as is, not replaced.
     */
    public String getPlaylistUrl() {
        return mPlaylistUrl == null ? "https://www.youtube.com/tv?launch=guide&v=" : mPlaylistUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl == null ? "https://www.youtube.com/tv?launch=guide&v=" : mVideoUrl;
    }

    /**
     * Its default differs from the other two by ending with a channel parameter rather than a
     * video one.
     */
    public String getChannelURL() {
        return mChannelURL == null ? "https://www.youtube.com/tv?launch=guide&c=" : mChannelURL;
    }

}
