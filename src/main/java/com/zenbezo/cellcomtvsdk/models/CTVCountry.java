/*
 * Country name and code read by Gson. Equality needs equal codes and either equal names or two
 * null names, while the hash uses the code alone, so equal countries always hash alike.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVCountry {
	@SerializedName("name")
	private String mName;
	@SerializedName("code")
	private String mCode;

	public String getmName() {
		return mName;
	}
	public String getmCode() {
		return mCode;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null || getClass() != other.getClass()) return false;

		CTVCountry country = (CTVCountry) other;

		if (!mCode.equals(country.mCode)) return false;
		return mName != null ? mName.equals(country.mName) : country.mName == null;
	}

	@Override
	public int hashCode() {
		return mCode.hashCode();
	}
}
