/*
 * Music asset that flags itself empty on construction and carries the IEmptyable marker.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.zenbezo.cellcomtvsdk.interfaces.IEmptyable;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;

public class CTVEmptyAbsMusicAsset extends CTVAbsMusicAsset implements IEmptyable {

    public CTVEmptyAbsMusicAsset() {
        setIsEmptyAssets(true);
    }
}
