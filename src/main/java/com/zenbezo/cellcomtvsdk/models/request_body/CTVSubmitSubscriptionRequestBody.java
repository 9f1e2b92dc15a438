/*
 * Wraps a single service change inside a services list.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import java.util.ArrayList;

public class CTVSubmitSubscriptionRequestBody {
    /**
     * Package-private with no accessor; only this package can read it directly.
     */
    ArrayList<CTVSubmitSubscriptionService> services;

    /**
     * Always creates a one-element list. ("tv1", true) gives services [{serviceId:"tv1",
     * added:true}].
     */
    public CTVSubmitSubscriptionRequestBody(String serviceId, boolean added) {
        CTVSubmitSubscriptionService service = new CTVSubmitSubscriptionService(serviceId, added);
        services = new ArrayList<>();
        services.add(service);
    }
}
