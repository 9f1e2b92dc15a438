/*
 * Binds the generic response wrapper to KProductPriceResult, so the price payload is decoded as
 * that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class ProductPriceResponse extends AbsKalturaResponse<KProductPriceResult> {
}
