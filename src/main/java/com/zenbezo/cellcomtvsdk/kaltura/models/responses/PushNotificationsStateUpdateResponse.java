/*
 * Binds the generic response wrapper to PushNotificationsUpdateResult, so the update payload is
 * decoded as that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class PushNotificationsStateUpdateResponse extends AbsKalturaResponse<PushNotificationsUpdateResult> {
}
