/*
 * Fixes the generic response wrapper's result type to HouseholdQuotaActionGetResult, so quota
 * replies parse into that class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class HouseholdQuotaActionGetResponse extends AbsKalturaResponse<HouseholdQuotaActionGetResult> {
}
