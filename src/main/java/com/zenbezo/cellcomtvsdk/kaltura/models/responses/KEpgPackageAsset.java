/*
 * Display item that groups a list of program assets and a series id. It meets the
 * KalturaDisplayItem contract with fixed answers: false for isFake and null for each id, title,
 * poster and people accessor. Its only working data are the program list set through setPrograms
 * and a program count in toString.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class KEpgPackageAsset implements KalturaDisplayItem {

    private ArrayList<KalturaMediaAsset> programs;
    /**
     * Written by setSeriesId; no accessor in this class returns it.
     */
    private String mSeriesId;

    public void setPrograms(ArrayList<KalturaMediaAsset> programs) {
        this.programs = programs;
    }

    public ArrayList<KalturaMediaAsset> getPrograms() {
        return programs;
    }

    public void setSeriesId(String seriesId){
        this.mSeriesId = seriesId;
    }

    @Override
    public String toString(){
        // Appends a count only when the list is set. Three programs give
        // "KEpgPackageAsset@1b6d3586. 3 programs" with Object's default prefix, and a null list
        // gives just the prefix.
        return super.toString() + (programs != null ? String.format(". %s programs", programs.size()) : "");
    }

    @Override
    public boolean isFake() {
        return false;
    }

    @Override
    @Nullable
    public List<KalturaMediaMetaData> getSearchTitle() {
        return null;
    }

    @Override
    public String getItemID() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDisplayTitle() {
        // Delegates to getTitle, so it returns null as well.
        return getTitle();
    }

    @Override
    public String getPosterUrl(String tags) {
        // Ignores the tags argument and returns null for any value.
        return null;
    }

    @Override
    public List<KalturaMediaMetaData> getDirectorsList() {
        return null;
    }

    @Override
    public List<KalturaMediaMetaData> getActors() {
        return null;
    }

    @Override
    public String getWidePosterUrl() {
        return null;
    }

    @Override
    public String getBigPosterUrl() {
        return null;
    }
}
