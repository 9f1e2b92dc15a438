/*
 * An immutable value object: all seven fields are final, set once, and have no getters, so they
 * are read only within the package or through reflection.
 */
package com.zenbezo.cellcomtvsdk.models.volume_request_body;

public class CTVSetStatisticsRequestBody {
    final String clientVersion;
    final int entityId;
    final String entityType;
    final int eventTypeId;
    final boolean inRoaming;
    final int productId;
    final String userId;



    /**
     * The argument order differs from the field order (userId first, entityId third). Three
     * adjacent int parameters are easy to swap unnoticed.
     */
    public CTVSetStatisticsRequestBody(String userId, int eventTypeId, int entityId, String entityType, int productId, String clientVersion, boolean inRoaming) {
        this.clientVersion = clientVersion;
        this.entityId = entityId;
        this.entityType = entityType;
        this.eventTypeId = eventTypeId;
        this.inRoaming = inRoaming;
        this.productId = productId;
        this.userId = userId;
    }

}
