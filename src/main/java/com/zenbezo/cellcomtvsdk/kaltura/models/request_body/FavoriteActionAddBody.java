/*
 * Builds a KalturaFavoriteItem of type "KalturaFavorite" from an asset id and stores it as the
 * favorite field.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaFavoriteItem;

public class FavoriteActionAddBody extends AbsKalturaRequestBody
{
	private KalturaFavoriteItem favorite;

	/**
	 * Equivalent to the two-argument form with an empty string as the item's last argument.
	 */
	public FavoriteActionAddBody(String assetId)
	{
		this.favorite = new KalturaFavoriteItem("KalturaFavorite", assetId, "");
	}

	public FavoriteActionAddBody(String assetId, String objectType)
	{
		this.favorite = new KalturaFavoriteItem("KalturaFavorite", assetId, objectType);
	}
}
