/*
 * Fixes the generic response wrapper's result type to InboxmessageActionListResult, so inbox-list
 * replies parse into that class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class InboxmessageActionListResponse extends AbsKalturaResponse<InboxmessageActionListResult> {

}
