/*
 * Typed response wrapper whose result parses as a KChosenSearchResultsAsset, with all handling
 * inherited from AbsKalturaResponse.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.models.KChosenSearchResultsAsset;

public class KPersonalListAddResponse extends AbsKalturaResponse<KChosenSearchResultsAsset> {

}
