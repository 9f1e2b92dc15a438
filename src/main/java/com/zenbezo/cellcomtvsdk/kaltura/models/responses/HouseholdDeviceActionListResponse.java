/*
 * Fixes the generic response wrapper's result type to HouseholdDeviceActionListResult, so
 * device-list replies parse into that class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class HouseholdDeviceActionListResponse extends AbsKalturaResponse<HouseholdDeviceActionListResult> {

}
