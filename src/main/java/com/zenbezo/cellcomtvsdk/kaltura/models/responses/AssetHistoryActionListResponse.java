/*
 * Response wrapper typed to AssetHistoryActionListResult; it adds nothing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class AssetHistoryActionListResponse extends AbsKalturaResponse<AssetHistoryActionListResult> {
}
