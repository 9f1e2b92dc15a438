/*
 * Data for the movie info bar: a player mode plus six text fields fixed by the constructor, with
 * no setters for them. The button data is the one part attached later, through setMovieButtonInfo.
 */
package com.zenbezo.cellcomtv.kaltura.models;

import com.zenbezo.cellcomtv.enums.PlayerMode;

public class KInfoBarMovieItem {

    private PlayerMode mPlayerMode;
    private String mTitle;
    private String mDescription;
    private String mInfo;
    private String mImageUrl;
    private String mRunTime;
    private String mTopTitle;
    /**
     * Stays null until setMovieButtonInfo is called, so getMovieButtonInfo returns null for an
     * item built without a button.
     */
    private KMovieButtonInfo mMovieButtonInfo;


    public KInfoBarMovieItem(PlayerMode playerMode, String title, String description,
                             String info, String imageUrl, String runTime, String topTitle){
        mPlayerMode = playerMode;
        mTitle = title;
        mDescription = description;
        mInfo = info;
        mImageUrl = imageUrl;
        mRunTime = runTime;
        mTopTitle = topTitle;
    }

    /**
     * The only mutator in the class, so a button can be added to or swapped on an existing item
     * without rebuilding it.
     */
    public void setMovieButtonInfo(KMovieButtonInfo buttonInfo){
        mMovieButtonInfo = buttonInfo;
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

    public KMovieButtonInfo getMovieButtonInfo() {
        return mMovieButtonInfo;
    }
}
