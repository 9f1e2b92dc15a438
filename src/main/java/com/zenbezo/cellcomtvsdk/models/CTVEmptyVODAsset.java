/*
 * VOD asset that flags itself empty on construction and is marked IEmptyable.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.zenbezo.cellcomtvsdk.interfaces.IEmptyable;

public class CTVEmptyVODAsset extends CTVVodAsset implements IEmptyable {
    public CTVEmptyVODAsset() {
        setIsEmpty();
    }
}
