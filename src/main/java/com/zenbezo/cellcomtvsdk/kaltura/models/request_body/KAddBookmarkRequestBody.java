/*
 * Wraps a single KBookmark built from the five arguments in the same order. Because position is an
 * int, it cannot be null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KBookmark;

public class KAddBookmarkRequestBody extends AbsKalturaRequestBody
{
	private KBookmark bookmark;

	public KAddBookmarkRequestBody(String assetId, String assetType, int position, String action, String fileId){
		this.bookmark = new KBookmark(assetId, assetType, position, action, fileId);
	}
}
