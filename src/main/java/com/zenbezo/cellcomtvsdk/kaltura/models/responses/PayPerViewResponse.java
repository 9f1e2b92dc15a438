/*
 * Binds the generic response wrapper to KPayPerViewResult, so the payload is decoded as that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class PayPerViewResponse extends AbsKalturaResponse<KPayPerViewResult> {

}
