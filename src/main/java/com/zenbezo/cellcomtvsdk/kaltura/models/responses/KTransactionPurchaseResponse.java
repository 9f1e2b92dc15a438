/*
 * Typed response wrapper whose result payload is deserialized as a KTransactionPurchaseResult.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class KTransactionPurchaseResponse extends AbsKalturaResponse<KTransactionPurchaseResult>
{

}
