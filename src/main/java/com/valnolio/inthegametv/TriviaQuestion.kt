/*
 * Holds a trivia question and its answer options, and derives its promotion settings from its
 * prizes.
 */
package com.valnolio.inthegametv

data class TriviaQuestion(
    val id: String,
    val question: String,
    val answers: List<AnswerDetail>,
    val category : String,
    val timePerQuestion: Int?,
    var prizes: List<Promotion>?,
) {
    /**
     * Recomputed on each access, and null when prizes is null or no entry has clientType
     * "smartTV".
     */
    val promotion: Promotion? get() = prizes?.firstOrNull { it.clientType == "smartTV" }
    fun showPromotionAtStart(): Boolean = promotion?.showAtStart() ?: false
    val autoCloseTime get() = promotion?.autoCloseTime
}
