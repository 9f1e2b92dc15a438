/*
 * Custom rating answer row. It inflates its own layout and notifies listener each time
 * setButtonStyleCompleted runs. It paints the answer button hot pink only when that call reports
 * the row as selected.
 */
package com.zenbezo.cellcomtv.kaltura.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import com.zenbezo.cellcomtv.R
import com.valnolio.inthegametv.ITGRatingAnswerView

class CustomRatingAnswerView(context: Context) : ITGRatingAnswerView(context) {

    interface CustomRatingAnswerViewCallback {
        fun userDidAnswer()
    }

    /**
     * Notified for selected and unselected rows alike. While it is null, the notice is skipped.
     */
    var listener: CustomRatingAnswerViewCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rating_answer_custom, this, true)
    }

    override fun setButtonStyleCompleted(selected: Boolean) {
        listener?.run {
            userDidAnswer()
        }

        // Unselected rows keep their existing background.
        if (selected) {
            findViewById<ImageButton>(R.id.answerButton).run {
                setBackgroundColor(ContextCompat.getColor(context, R.color.hot_pink))
            }
        }
    }
}
