/*
 * Empty model type that fills the type parameter of the VOD asset view model's base class.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KVodAssetModel extends LLBaseModel
{
}
