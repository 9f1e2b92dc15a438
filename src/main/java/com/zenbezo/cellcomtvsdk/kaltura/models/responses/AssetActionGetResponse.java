/*
 * Response wrapper whose result is a single KalturaMediaAsset; it adds nothing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class AssetActionGetResponse extends AbsKalturaResponse<KalturaMediaAsset> {
}
