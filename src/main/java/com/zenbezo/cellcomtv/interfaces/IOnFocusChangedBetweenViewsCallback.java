/*
 * Reports focus leaving an episode, expanded episode, favorite, season, SVOD button or SVOD
 * favorite view, with the direction as an int.
 */
package com.zenbezo.cellcomtv.interfaces;

public interface IOnFocusChangedBetweenViewsCallback {

    public void onFocusChangedFromEpisode(int byDirection);
    public void onFocusChangedFromExpandedEpisode(int byDirection);
    public void onFocusChangedFromFavorite(int byDirection);
    public void onFocusChangedFromSeason(int byDirection);
    public void onFocusChangedFromSVODButton(int byDirection);
    public void onFocusChangedFromSVODFavorite(int byDirection);
}
