/*
 * Result type for API exception replies; it adds nothing to the base.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs;

public class KalturaApiExceptionResult extends AbsKalturaResult {
    public KalturaApiExceptionResult(String objectType) {
        super(objectType);
    }

}
