/*
 * Sorts channel packages by the package order reported by each representative package, lowest
 * first. Which order value is asked for depends on whether the package holds any unpurchased media
 * asset.
 */
package com.zenbezo.cellcomtvsdk.comparators;

import com.zenbezo.cellcomtvsdk.kaltura.models.KRepresentativePackageWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.Comparator;
import java.util.List;

public class KChannelPackagesComparator implements Comparator<KRepresentativePackageWithAssets> {

    @Override
    public int compare(KRepresentativePackageWithAssets o1, KRepresentativePackageWithAssets o2) {

        // The flag is negated before the call, so getPackageOrder receives true only when no media
        // asset in the items is unpurchased.
        boolean hasNotEntitledChannel1 = checkForNotEntitledChannels(o1.getItems());
        int packageOrder1 = o1.getRepresentativePackage().getPackageOrder(!hasNotEntitledChannel1);
        boolean hasNotEntitledChannel2 = checkForNotEntitledChannels(o2.getItems());
        int packageOrder2 = o2.getRepresentativePackage().getPackageOrder(!hasNotEntitledChannel2);

        // Equal orders return 0.
        if (packageOrder1 > packageOrder2) {
            return 1;
        } else if (packageOrder1 < packageOrder2) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Returns true at the first media asset whose isPurchased is false. Items of other types are
     * skipped, and an empty list returns false.
     */
    private boolean checkForNotEntitledChannels(List list) {
        for (Object item : list) {
            if (item instanceof KalturaMediaAsset) {
                KalturaMediaAsset asset = (KalturaMediaAsset) item;
                if (!asset.isPurchased()) {
                    return true;
                }
            }
        }
        return false;
    }
}
