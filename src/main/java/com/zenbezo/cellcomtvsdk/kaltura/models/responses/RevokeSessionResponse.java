/*
 * Binds the generic response wrapper to RevokeSessionResult, so the revoke payload is decoded as
 * that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class RevokeSessionResponse extends AbsKalturaResponse<RevokeSessionResult> {
}
