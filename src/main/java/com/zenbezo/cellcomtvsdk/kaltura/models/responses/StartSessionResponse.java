/*
 * Response whose typed result is a KLoginSession; everything is inherited.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class StartSessionResponse extends AbsKalturaResponse<KLoginSession> {
}
