/*
 * Timer task that shows the given promotion on the poll view, switching to the UI thread when its
 * context is an Activity.
 */
package com.valnolio.inthegametv

import android.app.Activity
import java.util.TimerTask

class ITGPollViewShowPromotionIfNeededInlinedScheduleClosure(private val pollView: ITGPollView, private val promotion: Promotion) : TimerTask() {

    override fun run() {
        (pollView.context as? Activity)?.runOnUiThread {
            pollView?.showPromotion(promotion)
        }
    }
}
