/*
 * Holds the data the player screen works with: one Kaltura media file and one source response. It
 * is a plain mutable pair with a getter and setter for each. Both fields start as null from the
 * empty constructor and stay so until a caller sets them.
 */
package com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KResponseSource;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;

public class KPlayerModel extends LLBaseModel {
    private KalturaMediaFile mMediaFile;
    private KResponseSource mSourceFile;

    public KPlayerModel() {

    }

    public KalturaMediaFile getMediaFile() {
        return mMediaFile;
    }

    public void setMediaFile(KalturaMediaFile mMediaFile) {
        this.mMediaFile = mMediaFile;
    }

    public KResponseSource getSourceFile() {
        return mSourceFile;
    }

    public void setSourceFile(KResponseSource mSourceFile) {
        this.mSourceFile = mSourceFile;
    }
}
