/*
 * Adds no fields or overrides, so getAssetType returns its parsed item type, which may be null.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

public class CTVMusicBannerItem extends CTVAbsMusicAsset {
}
