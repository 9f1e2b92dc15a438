package com.valnolio.inthegametv

data class Rating (
	val name: String,
	val id: String,
	val description: String,
	val icon: String,
	val optionsNumber: String,
	var averageRate: Double?,
	var totalPeople: Int,
	var totalPoints: Int,
	val prizes: List<Promotion>,
	var expoints: String?
) {
	/**
	 * A missing or non-numeric optionsNumber yields 0 options rather than throwing, e.g. "5" gives
	 * 5, "" gives 0.
	 */
	val optionsCount: Int
		get() = optionsNumber.toIntOrNull() ?: 0

	/**
	 * Only the first prize whose clientType is "smartTV" counts; none gives null.
	 */
	val promotion: Promotion?
		get() = prizes.find { it.clientType == "smartTV" }

	// Check if showAtStart exists and is true.
	fun showPromotionAtStart(): Boolean = promotion?.showAtStart() ?: false

	// Get auto close time or null if unavailable.
	fun getAutoCloseTime(): Int? = promotion?.autoCloseTime
}
