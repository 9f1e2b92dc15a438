/*
 * Response wrapper typed to FavoriteActionDeleteResult; it declares no members.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class FavoriteActionDeleteResponse extends AbsKalturaResponse<FavoriteActionDeleteResult> {
}
