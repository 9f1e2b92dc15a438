/*
 * Typed response wrapper whose result payload is deserialized as a KalturaApiExceptionResult from
 * the abs package.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.KalturaApiExceptionResult;

public class KalturaApiExceptionResponse extends AbsKalturaResponse<KalturaApiExceptionResult>
{
}
