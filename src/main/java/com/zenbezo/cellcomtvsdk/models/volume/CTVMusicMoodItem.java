/*
 * Music mood entry that has no fields of its own; it is built by copying nine shared properties
 * from another CTVAbsMusicAsset through the base setters.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

public class CTVMusicMoodItem extends CTVAbsMusicAsset {

    public CTVMusicMoodItem(CTVAbsMusicAsset baseProperties){
        setContentDescription(baseProperties.getContentDescription());
        setContentType(baseProperties.getContentType());
        setExtrnalUrl(baseProperties.getExtrnalUrl());
        setID(baseProperties.getID());
        setImageUrl(baseProperties.getImageUrl());
        setItemID(baseProperties.getItemID());
        setItemType(baseProperties.getItemType());
        setName(baseProperties.getName());
        setSocialNetworkShare(baseProperties.isSocialNetworkShare());
    }

}
