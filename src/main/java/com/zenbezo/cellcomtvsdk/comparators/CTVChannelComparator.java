/*
 * Orders subscribed channels by ascending channel number, read through getChannel(); equal numbers
 * compare as 0, so a stable sort such as Collections.sort keeps their input order.
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;

import java.util.Comparator;

public class CTVChannelComparator implements Comparator<CTVSubscribedChannel> {

    @Override
    public int compare(CTVSubscribedChannel subscribedChannel1, CTVSubscribedChannel subscribedChannel2) {
        return Integer.valueOf(subscribedChannel1.getChannel().getChannelNumber()).compareTo(Integer.valueOf(subscribedChannel2.getChannel().getChannelNumber()));
    }
}
