/*
 * Response wrapper typed to FavoriteActionAddResult; it declares no members.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class FavoriteActionAddResponse extends AbsKalturaResponse<FavoriteActionAddResult> {
}
