/*
 * Callback reporting a click on an asset button with its button type.
 */
package com.zenbezo.cellcomtv.interfaces;

import com.zenbezo.cellcomtv.models.AssetButtonItem;

public interface IAssetButtonClickedListener {
    public void onButtonClicked(AssetButtonItem assetButtonItem, int buttonType);
}
