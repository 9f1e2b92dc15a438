/*
 * Binds the generic response wrapper to PinActionGetResult, so the PIN read payload is decoded as
 * that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class PinActionGetResponse extends AbsKalturaResponse<PinActionGetResult> {
}
