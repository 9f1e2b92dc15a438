/*
 * Custom trivia answer row that inflates its own layout. When the row is marked correct or
 * incorrect, it tints the title and sets the checkmark image to the matching drawable. It then
 * calls userAnseweredStyle, which makes the answer button unfocusable and clears its padding.
 */
package com.zenbezo.cellcomtv.kaltura.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.views.CTVTextView
import com.valnolio.inthegametv.ITGTriviaAnswerView

class CustomTriviaAnswerView(context: Context) : ITGTriviaAnswerView(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_trivia_answer_custom, this, true)

    }

    /**
     * Both style methods end in userAnseweredStyle, so either outcome leaves the row's button
     * unfocusable.
     */
    override fun setButtonStyleCorrect() {
        (findViewById(R.id.tvTitle) as CTVTextView).run {
            this.setTextColor(resources.getColor(R.color.itg_correct_answer))
        }
        (findViewById(R.id.ivCheckmark) as ImageView).run {
            setImageResource(R.drawable.itg_correct_ic)
        }
        userAnseweredStyle()
    }

    override fun setButtonStyleIncorrect() {
        (findViewById(R.id.tvTitle) as CTVTextView).run {
            this.setTextColor(resources.getColor(R.color.itg_wrong_answer))
        }
        (findViewById(R.id.ivCheckmark) as ImageView).run {
            // Incorrect rows use itg_wrong_answer for both the text colour and the checkmark
            // drawable.
            setImageResource(R.drawable.itg_wrong_answer)
        }
        userAnseweredStyle()
    }

    fun userAnseweredStyle() {
        (findViewById(R.id.answerButton) as AppCompatButton).run {
            isFocusable = false
            // Padding is cleared on all four sides once the row shows its result.
            setPadding(0, 0, 0, 0)
        }
    }
}
