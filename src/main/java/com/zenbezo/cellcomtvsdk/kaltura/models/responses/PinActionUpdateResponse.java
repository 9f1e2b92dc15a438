/*
 * Binds the generic response wrapper to PinActionUpdateResult, so the PIN update payload is
 * decoded as that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class PinActionUpdateResponse extends AbsKalturaResponse<PinActionUpdateResult> {
}
