/*
 * Typed response wrapper whose result payload is deserialized as a KPersonalListDeleteResult.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class KPersonalListDeleteResponse extends AbsKalturaResponse<KPersonalListDeleteResult>
{

}
