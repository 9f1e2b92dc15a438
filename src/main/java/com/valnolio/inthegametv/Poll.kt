/*
 * Describes a poll with its answers and prizes, and picks the smart-TV prize out of the prize
 * list. The promotion getter rescans prizes on each access, and both helper methods go through it,
 * so they yield false or null when no prize has clientType "smartTV".
 */
package com.valnolio.inthegametv

data class Poll(val name: String,
                val id: String,
                val question: String,
                val questionType: String,
                val type: String,
                val hideButtons: Int,
                val image: String,
                val time_limit: Long,
                val viewType: String,
                val status: String,
                val answers: List<PollAnswer>,
                val prizes: List<Promotion>,
                val is_wager: Boolean?,
                val expoints: String) {

    val promotion: Promotion?
        get() {
            // The first match in list order wins, and any later smartTV prizes are ignored.
            return prizes.firstOrNull { it.clientType == "smartTV" }
        }

    fun showPromotionAtStart(): Boolean {
        return promotion?.showAtStart() ?: false
    }

    fun getAutoCloseTime(): Int? {
        return promotion?.autoCloseTime
    }

}
