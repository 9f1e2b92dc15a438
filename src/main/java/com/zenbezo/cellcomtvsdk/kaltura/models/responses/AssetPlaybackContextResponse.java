/*
 * Response wrapper typed to AssetPlaybackContextResult; it declares no members.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class AssetPlaybackContextResponse extends AbsKalturaResponse<AssetPlaybackContextResult> {
}
