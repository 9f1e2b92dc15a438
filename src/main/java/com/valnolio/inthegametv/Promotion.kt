package com.valnolio.inthegametv

/**
 * Timing is derived only from viewType; "display" shows at start with zero delay.
 */
data class Promotion(val name: String,
                val content: String,
                val description: String,
                val url: String,
                val type: String,
                val viewType: String,
                val clientType: String,
                val secondsDelay: Int,
                val smart_tv_img: String?) {

    // wether the promotion should be shown at the start
    fun showAtStart(): Boolean = viewType == "display"

    // seconds delay before the promotion is shown
    val delay: Int
        get() = if (viewType == "display") 0 else 3

    // seconds after which the promotion is closed
    val autoCloseTime: Int?
        get() = if (viewType == "flip") (secondsDelay + 5) else null

}
