/*
 * Displays one trivia answer, shown either as a title text or as a button, depending on which
 * views the inflated layout contains. configure writes the answer text, makes the button
 * focusable, marks the result when the user's answer is known, and loads an optional image.
 * markDone reads the shown text back and compares it with the correct and chosen answers, so the
 * text must be set before it runs. Subclasses can override the two button style methods.
 */
package com.valnolio.inthegametv

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.squareup.picasso.Picasso

open class ITGTriviaAnswerView : LinearLayout {

    constructor(context: Context) : super(context) {}

    /**
     * When custom is true nothing is inflated, so the view starts with no children.
     */
    constructor(context: Context, custom: Boolean) : super(context) {
        if (custom) {
            //intentionally blank - empty view
        } else {
            loadLayout()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
    }

    internal fun loadLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_trivia_answer, this, true)
    }

    internal fun configure(answer: AnswerDetail, userAnswerInfo: TriviaAnswer?) {
        // The title text takes precedence; the button is written only when there is no tvTitle, so
        // the layout must then contain answerButton.
        if (findViewById<TextView>(R.id.tvTitle) != null) {
            findViewById<TextView>(R.id.tvTitle).text = answer.answer
        }else {
            findViewById<AppCompatButton>(R.id.answerButton).text = answer.answer
        }
        configFocusable(true)

        if (userAnswerInfo != null)
            markDone(userAnswerInfo)

        setImage(answer.image)
    }

    /**
     * Answers are matched by their displayed text, so two answers with identical text are marked
     * alike. For example, with correct "Paris" and user choice "Rome", the "Paris" view gets a
     * check and the green style, the "Rome" view gets a cross and the yellow style, and any other
     * view gets only a cross.
     */
    internal fun markDone(userAnswerInfo: TriviaAnswer) {
        var text : CharSequence? = null
        if (findViewById<TextView>(R.id.tvTitle) != null) {
            text = findViewById<TextView>(R.id.tvTitle).text
        }
        if (text == null) {
            text = findViewById<AppCompatButton>(R.id.answerButton).text
        }

        if (userAnswerInfo.correctAnswer.answer == text){
            setMark(true)
            setButtonStyleCorrect()
        } else {
            setMark(false)
            if (userAnswerInfo.answer == text){
                setButtonStyleIncorrect()
            }
        }
    }

    fun setMark(correct: Boolean) {
        val image = if (correct) R.drawable.check_vector else R.drawable.close_vector

        val vectorDrawable = context.resources.getDrawable(image, null)

        if (findViewById<ImageView>(R.id.ivCheckmark) != null)
            findViewById<ImageView>(R.id.ivCheckmark).setImageDrawable(vectorDrawable)
    }

    fun setImage(urlString: String?) {
        // Hides the icon when there is no path. Otherwise the relative path is appended to a fixed
        // base and Picasso loads the image into the icon.
        if (urlString.isNullOrEmpty() || findViewById<ImageView>(R.id.ivIcon) == null) {
            if (findViewById<ImageView>(R.id.ivIcon) != null) {
                findViewById<ImageView>(R.id.ivIcon).visibility = GONE
            }
        } else {
            val fullUrl = "https://media.example" + urlString
            Picasso.get().load(fullUrl).into(findViewById<ImageView>(R.id.ivIcon))
        }
    }

    open fun setButtonStyleCorrect() {
        findViewById<AppCompatButton>(R.id.answerButton)?.setBackgroundResource(R.drawable.button_answer_selector_green)
    }

    open fun setButtonStyleIncorrect() {
        findViewById<AppCompatButton>(R.id.answerButton)?.setBackgroundResource(R.drawable.button_answer_selector_yellow)
    }

    private fun configFocusable(focusable: Boolean){
        // Focusability is set only on API 26 and above; on older versions the button keeps
        // whatever its layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            findViewById<AppCompatButton>(R.id.answerButton)?.isFocusable = focusable
    }
}
