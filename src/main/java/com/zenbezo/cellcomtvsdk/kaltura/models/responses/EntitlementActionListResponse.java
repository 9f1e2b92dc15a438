/*
 * Response wrapper typed to EntitlementActionListResult; it adds nothing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class EntitlementActionListResponse extends AbsKalturaResponse<EntitlementActionListResult> {
}
