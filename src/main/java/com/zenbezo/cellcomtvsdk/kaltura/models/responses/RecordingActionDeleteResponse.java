/*
 * Binds the generic response wrapper to RecordingActionDeleteResult, so the delete payload is
 * decoded as that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class RecordingActionDeleteResponse extends AbsKalturaResponse<RecordingActionDeleteResult> {
}
