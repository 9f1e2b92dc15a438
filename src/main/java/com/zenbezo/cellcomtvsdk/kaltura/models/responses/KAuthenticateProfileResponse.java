/*
 * Fixes the generic response wrapper's result type to KAuthenticateProfileResult for
 * deserialization.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class KAuthenticateProfileResponse extends AbsKalturaResponse<KAuthenticateProfileResult> {

}
