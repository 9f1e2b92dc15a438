/*
 * Pairs a deserialized channel group with the channel objects gathered for it and a mutable
 * subscribed flag. The channel list is the one passed in, and it may stay null until addChannel
 * creates it.
 */
package com.zenbezo.cellcomtvsdk.models;

import java.util.ArrayList;
import java.util.List;

public class CTVChannelsGroupWithChannels {

    private CTVChannelsGroup mChannelsGroup;
    private List<CTVAbsChannel> mChannels;
    private boolean mSubscribed;


    public CTVChannelsGroupWithChannels(CTVChannelsGroup channelsGroup, List<CTVAbsChannel> channels, boolean subscribed) {
        this.mChannelsGroup = channelsGroup;
        this.mChannels = channels;
        this.mSubscribed = subscribed;
    }

    public CTVChannelsGroup getChannelsGroup() {
        return mChannelsGroup;
    }

    public List<CTVAbsChannel> getChannels() {
        return mChannels;
    }

    public boolean isSubscribed() {
        return mSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        mSubscribed = subscribed;
    }

    public void addChannel(CTVAbsChannel channel) {
        // A null list from the constructor is created here on first use, so adding never fails on
        // it.
        if (mChannels == null) {
            mChannels = new ArrayList<>();
        }
        mChannels.add(channel);
    }
}
