/*
 * Response wrapper typed to DeleteTokenResult; it declares no members.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class DeleteTokenResponse extends AbsKalturaResponse<DeleteTokenResult> {
}
