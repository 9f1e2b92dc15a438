/*
 * Response wrapper whose typed result is an AWSGetClientConfigurationResult; it declares no
 * members.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class AWSGetClientConfigurationResponse extends AbsKalturaResponse<AWSGetClientConfigurationResult> {
}
