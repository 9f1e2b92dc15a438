/*
 * Holds what the player info bar shows for one item: text fields, image URL, run time, player mode
 * and whether a back-to-broadcast button appears. All of these are fixed at construction and have
 * getters only. The movie button info is the one field that can be attached afterwards.
 */
package com.zenbezo.cellcomtv.models;

import com.zenbezo.cellcomtv.enums.PlayerMode;

public class InfoBarMovieItem {

    private String mTitle;
    private String mDescription;
    private String mInfo;
    private String mImageUrl;
    private String mRunTime;
    private String mTopTitle;
    /**
     * Null until setMovieButtonInfo is called.
     */
    private MovieButtonInfo mMovieButtonInfo;
    private PlayerMode mPlayerMode;
    /**
     * False for items built with the seven-argument constructor.
     */
    private boolean mShowBackToBroadcastButton;

    public InfoBarMovieItem(PlayerMode playerMode, String title, String description, String info, String imageUrl, String runTime, String topTitle) {
        this.mPlayerMode = playerMode;
        this.mTitle = title;
        this.mDescription = description;
        this.mInfo = info;
        this.mImageUrl = imageUrl;
        this.mRunTime = runTime;
        this.mTopTitle = topTitle;
    }

    /**
     * showBackToBroadcastButton is true for a past programme played from a live channel.
     */
    public InfoBarMovieItem(PlayerMode playerMode, String title, String description, String info, String imageUrl, String runTime, String topTitle, boolean showBackToBroadcastButton) {
        // The seven shared fields are set by the shorter constructor, so only the flag is added
        // here.
        this(playerMode, title, description, info, imageUrl, runTime, topTitle);
        this.mShowBackToBroadcastButton = showBackToBroadcastButton;
    }

    public boolean isShowBackToBroadcastButton() {
        return mShowBackToBroadcastButton;
    }

    public void setMovieButtonInfo(MovieButtonInfo movieButtonInfo) {
        this.mMovieButtonInfo = movieButtonInfo;
    }

    public PlayerMode getPlayerMode() {
        return mPlayerMode;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getInfo() {
        return mInfo;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getRunTime() {
        return mRunTime;
    }

    public String getTopTitle() {
        return mTopTitle;
    }

    public MovieButtonInfo getMovieButtonInfo() {
        return mMovieButtonInfo;
    }
}
