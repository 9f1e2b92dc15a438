/*
 * Placeholder channel that flags itself empty when built. It returns null for its id, group and
 * image URL, and false for the mobile limit.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;

import com.zenbezo.cellcomtvsdk.interfaces.IEmptyable;

public class CTVEmptyChannel extends CTVAbsChannel implements IEmptyable {
    public CTVEmptyChannel() {
        setIsEmptyChannel();
    }

    @Override
    public String getChannelGroup() {
        return null;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public boolean isMobileLimited() {
        return false;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so parcelling this placeholder carries no fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
