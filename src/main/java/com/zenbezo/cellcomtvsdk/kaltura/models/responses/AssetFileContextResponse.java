/*
 * Response wrapper typed to KAssetFileContextResult; it declares no members.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class AssetFileContextResponse extends AbsKalturaResponse<KAssetFileContextResult> {
}
