/*
 * Response wrapper typed to AWSRegisterResult, with no members of its own.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class AWSRegisterResponse extends AbsKalturaResponse<AWSRegisterResult> {
}
