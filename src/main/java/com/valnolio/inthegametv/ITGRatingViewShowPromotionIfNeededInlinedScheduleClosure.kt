/*
 * Timer task that posts showing the promotion to the UI thread, and does nothing unless the view's
 * context is an Activity.
 */
package com.valnolio.inthegametv

import android.app.Activity
import java.util.TimerTask

class ITGRatingViewShowPromotionIfNeededInlinedScheduleClosure(private val view: ITGRatingView, private val promotion: Promotion): TimerTask() {

    override fun run() {
        (view.context as? Activity)?.runOnUiThread {
            view?.showPromotion(promotion)
        }
    }
}
