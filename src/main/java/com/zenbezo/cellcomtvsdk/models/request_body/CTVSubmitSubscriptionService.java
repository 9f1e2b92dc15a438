/*
 * One entry for the subscription services list: a service id and whether it is added.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

public class CTVSubmitSubscriptionService {
    String serviceId;
    /**
     * A primitive boolean, so it defaults to false and is never null.
     */
    boolean added;

    public CTVSubmitSubscriptionService(String serviceId, boolean added) {
        this.serviceId = serviceId;
        this.added = added;
    }
}
