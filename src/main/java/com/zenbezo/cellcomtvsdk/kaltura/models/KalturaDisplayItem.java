/*
 * Declares the read-only view that a displayable catalog item offers: an ID, a fake flag, titles,
 * poster URLs (one chosen by a superRef argument), and lists of search-title, actor and director
 * metadata.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaMetaData;

import java.util.List;

import javax.annotation.Nullable;

public interface KalturaDisplayItem {
    /**
     * Every getter marked Nullable here may return null, so callers must check before use; only
     * isFake and getTitle carry no such mark.
     */
    @Nullable
    String getItemID();
    boolean isFake();
    @Nullable
    String getDisplayTitle();
    String getTitle();
    @Nullable
    String getWidePosterUrl();
    @Nullable
    String getBigPosterUrl();
    @Nullable
    String getPosterUrl(String superRef);
    @Nullable
    List<KalturaMediaMetaData> getSearchTitle();
    @Nullable
    List<KalturaMediaMetaData> getActors();
    @Nullable
    List<KalturaMediaMetaData> getDirectorsList();
}
