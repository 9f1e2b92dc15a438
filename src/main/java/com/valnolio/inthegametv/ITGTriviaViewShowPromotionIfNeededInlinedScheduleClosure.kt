/*
 * Timer task that shows a promotion on the trivia view through the UI thread, and does nothing
 * without an Activity context.
 */
package com.valnolio.inthegametv

import android.app.Activity
import java.util.TimerTask

class ITGTriviaViewShowPromotionIfNeededInlinedScheduleClosure (private val triviaView: ITGTriviaView, private val promotion: Promotion) : TimerTask() {

    override fun run() {
        (triviaView.context as? Activity)?.runOnUiThread ( java.lang.Runnable {
            triviaView?.showPromotion(promotion)
        })
    }
}
