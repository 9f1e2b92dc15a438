/*
 * Narrows asset-history filtering to a single series. The parent receives an empty assetIdIn and
 * the given typeIn, and kSql is built as SeriesID= '<id>', so a seriesId of 42 gives SeriesID=
 * '42'.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

public class KalturaAssetHistoryCleanSeriesFilter extends KalturaAssetHistoryFilter
{
	private String kSql;

	public KalturaAssetHistoryCleanSeriesFilter(String objectType, int daysLessThanOrEqual, String typeIn, String seriesId)
	{
		super(objectType, daysLessThanOrEqual, "", typeIn);
		this.kSql = "SeriesID= '" + seriesId + "'";
	}
}
