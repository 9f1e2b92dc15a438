/*
 * Typed response wrapper whose result payload is deserialized as a KPersonalListResult.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class KPersonalListResponse extends AbsKalturaResponse<KPersonalListResult>
{
}
