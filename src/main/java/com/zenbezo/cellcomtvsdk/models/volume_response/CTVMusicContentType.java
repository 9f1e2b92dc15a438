/*
 * A Gson-mapped entry grouping an entity type name with a count and an array of integer ids.
 * Unlike the response classes around it, it has setters, so callers can also build or edit
 * entries.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;

public class CTVMusicContentType {

	@SerializedName("EntityType")
	private String mEntityType;
	@SerializedName("TotalCount")
	private int mTotalCount;
	@SerializedName("Ids")
	private int[] mIds;

	public String getEntityType() {
		return mEntityType;
	}

	public void setEntityType(String entityType) {
		mEntityType = entityType;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}

	/**
	 * Returns the stored array itself, so caller changes show up here. It is null when the JSON
	 * had no "Ids".
	 */
	public int[] getIds() {
		return mIds;
	}

	public void setIds(int[] ids) {
		mIds = ids;
	}

}
