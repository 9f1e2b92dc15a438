/*
 * Binds the generic response wrapper to RecordingActionListResult, so the list payload is decoded
 * as that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class RecordingActionListResponse extends AbsKalturaResponse<RecordingActionListResult> {
}
