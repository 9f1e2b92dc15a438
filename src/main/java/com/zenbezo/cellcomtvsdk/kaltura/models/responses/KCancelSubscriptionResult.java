/*
 * Declares no fields of its own; it only passes the object type to the base result class, so its
 * content comes from that class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KCancelSubscriptionResult extends AbsKalturaResult {
    public KCancelSubscriptionResult(String objectType) {
        super(objectType);
    }
}
