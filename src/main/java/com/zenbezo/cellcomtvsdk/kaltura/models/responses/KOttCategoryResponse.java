/*
 * Typed response wrapper whose result parses as a KOttCategoryResult; all behavior is inherited.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class KOttCategoryResponse extends AbsKalturaResponse<KOttCategoryResult> {
}
