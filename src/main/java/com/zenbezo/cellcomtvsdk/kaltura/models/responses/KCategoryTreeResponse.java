/*
 * Fixes the generic response wrapper's result type to KOttCategoryResult, so category-tree replies
 * parse into that class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;

public class KCategoryTreeResponse extends AbsKalturaResponse<KOttCategoryResult> {
}
