/*
 * Fixes the generic response wrapper's result type to KAddRecordingResult for deserialization.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class KAddRecordingResponse extends AbsKalturaResponse<KAddRecordingResult> {
}
