/*
 * Fixes the generic response wrapper's result type to HouseholdDeviceActionAddResult, so a
 * device-add reply parses into that class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class HouseholdDeviceActionAddResponse extends AbsKalturaResponse<HouseholdDeviceActionAddResult> {
}
