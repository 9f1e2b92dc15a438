/*
 * Extends AbsKalturaResponse as a raw type, so its payload is not tied to any result class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class SendSmsResponse extends AbsKalturaResponse {
}
