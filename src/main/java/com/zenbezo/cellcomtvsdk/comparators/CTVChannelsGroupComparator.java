/*
 * Orders channel groups for display by a number taken from each inner group. That number is
 * normally getPosition, but getUnSubscribedPosition when it is set (greater than -1) and the group
 * is to be shown as unsubscribed. The signed-in flag chosen at construction decides whether the
 * wrapper's subscription status matters at all. Null wrappers or null inner groups compare as
 * equal to the other side.
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.models.CTVChannelsGroup;
import com.zenbezo.cellcomtvsdk.models.CTVChannelsGroupWithChannels;

import java.util.Comparator;

public class CTVChannelsGroupComparator implements Comparator<CTVChannelsGroupWithChannels> {

    /**
     * When false, every group is treated as unsubscribed, so any set unsubscribed position wins
     * over the regular one.
     */
    private boolean mSignedInMode = false;

    public CTVChannelsGroupComparator(boolean mSignedInMode) {
        this.mSignedInMode = mSignedInMode;
    }

    @Override
    public int compare(CTVChannelsGroupWithChannels channelsGroup1, CTVChannelsGroupWithChannels channelsGroup2) {

        if (channelsGroup1 == null || channelsGroup2 == null) {
            return 0;
        }
        CTVChannelsGroup channelsGroupItem1 = channelsGroup1.getChannelsGroup();
        CTVChannelsGroup channelsGroupItem2 = channelsGroup2.getChannelsGroup();
        if (channelsGroupItem1 != null && channelsGroupItem2 != null) {
            if (mSignedInMode) {
                if (channelsGroup1.isSubscribed() && channelsGroup2.isSubscribed()) {
                    return channelsGroupItem1.getPosition() - channelsGroupItem2.getPosition();
                } else if (channelsGroup1.isSubscribed() && !channelsGroup2.isSubscribed()) {
                    // Mixed case: the unsubscribed group's unsubscribed position, if set, is
                    // compared against the subscribed group's regular position.
                    if (channelsGroupItem2.getUnSubscribedPosition() > -1) {
                        return channelsGroupItem1.getPosition() - channelsGroupItem2.getUnSubscribedPosition();
                    } else {
                        return channelsGroupItem1.getPosition() - channelsGroupItem2.getPosition();
                    }
                } else if (!channelsGroup1.isSubscribed() && channelsGroup2.isSubscribed()) {
                    if (channelsGroupItem1.getUnSubscribedPosition() > -1) {
                        return channelsGroupItem1.getUnSubscribedPosition() - channelsGroupItem2.getPosition();
                    } else {
                        return channelsGroupItem1.getPosition() - channelsGroupItem2.getPosition();
                    }
                } else if (!channelsGroup1.isSubscribed() && !channelsGroup2.isSubscribed()) {
                    // Both unsubscribed: the unsubscribed positions are used only if both are set,
                    // and if either is -1 both fall back to regular positions. E.g. positions 3
                    // and 5 with unsubscribed positions -1 and 1 give 3 - 5 = -2, so the first
                    // group sorts first.
                    if (channelsGroupItem1.getUnSubscribedPosition() > -1 && channelsGroupItem2.getUnSubscribedPosition() > -1) {
                        return channelsGroupItem1.getUnSubscribedPosition() - channelsGroupItem2.getUnSubscribedPosition();
                    } else {
                        return channelsGroupItem1.getPosition() - channelsGroupItem2.getPosition();
                    }
                }
            } else {
                // Not signed in, the same example gives 3 - 1 = 2 and places the first group after
                // the second, because each side picks its own number independently.
                if (channelsGroupItem1.getUnSubscribedPosition() > -1) {
                    if (channelsGroupItem2.getUnSubscribedPosition() > -1) {
                        return channelsGroupItem1.getUnSubscribedPosition() - channelsGroupItem2.getUnSubscribedPosition();
                    } else {
                        return channelsGroupItem1.getUnSubscribedPosition() - channelsGroupItem2.getPosition();
                    }
                } else {
                    if (channelsGroupItem2.getUnSubscribedPosition() > -1) {
                        return channelsGroupItem1.getPosition() - channelsGroupItem2.getUnSubscribedPosition();
                    } else {
                        return channelsGroupItem1.getPosition() - channelsGroupItem2.getPosition();
                    }
                }
            }
        }
        // Reached only when an inner group is null, since the signed-in branches cover all four
        // subscription combinations.
        return 0;
    }
}
