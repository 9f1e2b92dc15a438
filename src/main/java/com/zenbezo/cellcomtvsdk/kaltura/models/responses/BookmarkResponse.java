/*
 * Response wrapper typed to KBookmarkResult; it adds nothing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class BookmarkResponse extends AbsKalturaResponse<KBookmarkResult> {
}
