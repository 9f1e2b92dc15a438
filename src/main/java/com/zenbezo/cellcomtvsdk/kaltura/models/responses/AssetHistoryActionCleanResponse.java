/*
 * Response typed to the base AbsKalturaResult, so Gson fills only what that base class declares
 * and reads no call-specific data.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class AssetHistoryActionCleanResponse extends AbsKalturaResponse<AbsKalturaResult> {
}
