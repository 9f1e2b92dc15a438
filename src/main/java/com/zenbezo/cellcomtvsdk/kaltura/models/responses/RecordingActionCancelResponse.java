/*
 * Binds the generic response wrapper to RecordingActionCancelResult, so the cancel payload is
 * decoded as that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class RecordingActionCancelResponse extends AbsKalturaResponse<RecordingActionCancelResult> {
}
