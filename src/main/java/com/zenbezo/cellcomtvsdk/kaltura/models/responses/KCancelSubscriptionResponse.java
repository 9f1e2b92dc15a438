/*
 * Fixes the generic response wrapper's result type to KCancelSubscriptionResult for
 * deserialization.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class KCancelSubscriptionResponse extends AbsKalturaResponse<KCancelSubscriptionResult> {
}
