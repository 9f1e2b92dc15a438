/*
 * Empty model class with no members, used as the model type parameter of KCinemaAssetViewModel.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KCinemaAssetModel extends LLBaseModel {
}
