/*
 * Response wrapper typed to KLoginSession; it declares no members.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class AnonymousLoginResponse extends AbsKalturaResponse<KLoginSession> {
}
