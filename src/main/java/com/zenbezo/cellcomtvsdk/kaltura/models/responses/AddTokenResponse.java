/*
 * Response wrapper typed to AddTokenResult; it adds no members.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class AddTokenResponse extends AbsKalturaResponse<AddTokenResult> {
}
