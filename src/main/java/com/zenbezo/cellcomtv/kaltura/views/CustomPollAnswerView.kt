/*
 * Replaces the base poll answer row's content with a custom layout and restyles the row once the
 * answer is completed. setButtonStyleCompleted stores whether this row is the correct answer and
 * then calls showAfterAnswerView. That method hides the icon, makes the title, stats and button
 * unfocusable, and colours both text views by that stored flag. When showAfterAnswerView is called
 * directly, the flag must already be set, because the method reads it.
 */
package com.zenbezo.cellcomtv.kaltura.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.views.CTVTextView
import com.valnolio.inthegametv.ITGPollAnswerView

class CustomPollAnswerView(context: Context) : ITGPollAnswerView(context) {
    /**
     * Picks the text colour in showAfterAnswerView. It stays false until setButtonStyleCompleted
     * stores its argument.
     */
    var isTheCorrectAnswer = false

    init {
        // Passing attachToRoot as true adds the inflated views as children of this view, so the
        // findViewById lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.view_poll_answer_custom, this, true)
        findViewById<ImageView>(R.id.ivIcon).run {
            // FIT_XY stretches the icon to fill its bounds without keeping its aspect ratio.
            this.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    override fun setButtonStyleCompleted(correct: Boolean) {
        // The result is stored before showAfterAnswerView runs, because that method reads it to
        // pick the colour.
        isTheCorrectAnswer = correct
        findViewById<ImageView>(R.id.ivIcon).run {
            this.scaleType = ImageView.ScaleType.FIT_XY
        }
        showAfterAnswerView()
    }

    fun showAfterAnswerView() {
        findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE
        findViewById<ImageView>(R.id.ivIcon).run {
            this.scaleType = ImageView.ScaleType.FIT_XY
        }
        (findViewById(R.id.tvTitle) as CTVTextView).run {
            // With all three children unfocusable, D-pad navigation skips a row that is already
            // settled.
            isFocusable = false
        }
        (findViewById(R.id.tvAnswerStats) as CTVTextView).run {
            isFocusable = false
        }
        (findViewById(R.id.answerButton) as AppCompatButton).run {
            isFocusable = false
        }
        // For example, after setButtonStyleCompleted(true) both text views take
        // itg_correct_answer. After setButtonStyleCompleted(false) they take itg_wrong_answer.
        if (isTheCorrectAnswer) {
            (findViewById(R.id.tvTitle) as CTVTextView).run {
                this.setTextColor(resources.getColor(R.color.itg_correct_answer))
            }
            (findViewById(R.id.tvAnswerStats) as CTVTextView).run {
                this.setTextColor(resources.getColor(R.color.itg_correct_answer))
            }
        } else {
            (findViewById(R.id.tvTitle) as CTVTextView).run {
                this.setTextColor(resources.getColor(R.color.itg_wrong_answer))
            }
            (findViewById(R.id.tvAnswerStats) as CTVTextView).run {
                this.setTextColor(resources.getColor(R.color.itg_wrong_answer))
            }
        }
    }
}
