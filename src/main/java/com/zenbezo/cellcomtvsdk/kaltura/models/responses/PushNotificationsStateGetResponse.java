/*
 * Binds the generic response wrapper to PushNotificationsStateGetResult, so the state query
 * payload is decoded as that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class PushNotificationsStateGetResponse extends AbsKalturaResponse<PushNotificationsStateGetResult> {
}
