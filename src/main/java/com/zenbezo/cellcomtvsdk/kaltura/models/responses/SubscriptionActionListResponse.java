/*
 * Response wrapper that types its result as a SubscriptionActionListResult.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class SubscriptionActionListResponse extends AbsKalturaResponse<SubscriptionActionListResult> {
}
