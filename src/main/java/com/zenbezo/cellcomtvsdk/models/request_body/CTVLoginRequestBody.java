/*
 * Wraps a single user id for a login request.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

public class CTVLoginRequestBody {
    private String userId;

    public CTVLoginRequestBody(String userId) {
        this.userId = userId;
    }
}
