/*
 * Response wrapper typed to AssetActionListResult; it declares no members.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class AssetActionListResponse extends AbsKalturaResponse<AssetActionListResult> {
}
