/*
 * Binds the generic response wrapper to KLoginResult, so the login payload is decoded as that
 * type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class LoginResponse extends AbsKalturaResponse<KLoginResult> {
}
