/*
 * Displays one poll answer as a row: configure fills the title or button text, the vote stats and
 * an optional Picasso-loaded icon, and later calls reveal or restyle it. The layout (or a
 * subclass's own views when built with custom true) must contain answerButton and tvAnswerStats,
 * since several methods look them up without null checks. configure must run before
 * updateStatsAfterAnswering, which rebuilds stats from the stored votes, total and type.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.math.roundToInt

open class ITGPollAnswerView : LinearLayout {

    internal var answer: String? = null
    internal var type: String = "percentage"
    private var votes: Int = 0
    private var totalVotes: Int = 0

    /**
     * Strong reference to the Picasso target, which Picasso holds only weakly; without it the
     * callback could be collected before the image arrives.
     */
    private var imageTarget: Target? = null

    open var iconPosition: ITGIconPosition = ITGIconPosition.LEFT
        set(value) { field = value }

    constructor(context: Context) : super(context) {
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

    /**
     * With custom true nothing is inflated, so the caller must add views carrying the same ids
     * before configure.
     */
    constructor(context: Context, custom: Boolean) : super(context) {
        if (!custom) {
            loadLayout()
        }

    }

    internal fun loadLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_poll_answer, this, true)
    }

    private fun initAttrs(attrs: AttributeSet?) {
    }

    internal fun configure(answer: PollAnswer, totalVotes: Int, didAnswer: Boolean, type: String) {
        // Layouts with a separate tvTitle put the text there; otherwise the button itself carries
        // it.
        if (findViewById<TextView>(R.id.tvTitle) != null) {
            findViewById<TextView>(R.id.tvTitle).text = answer.answer
        } else {
            findViewById<AppCompatButton>(R.id.answerButton).text = answer.answer
        }

        this.answer = answer.answer
        this.type = type

        this.votes = answer.totals
        this.totalVotes = totalVotes

        this.setStats(answer.totals, totalVotes)
        // INVISIBLE rather than GONE keeps the stats' space so the row does not shift when
        // markDone reveals them.
        findViewById<TextView>(R.id.tvAnswerStats).visibility = if (didAnswer) View.VISIBLE else View.INVISIBLE
        configFocusable(true)
        if (answer.image != null && answer.image!!.length > 0) {
            val url = "https://media.example" + answer.image
            val target = object : Target {
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    Log.e(this::class.simpleName, "Failed to load image ${e?.localizedMessage ?: e?.message ?: ""}")
                }

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    Log.d(this::class.simpleName, "Did load image")
                    (context as? Activity)?.runOnUiThread {
                        bitmap?.let { bitmap ->
                            val scaledHeight = convertDpToPixel(context, 40)
                            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledHeight, scaledHeight, false)
                            // The icon goes into ivIcon when the layout has one, else becomes the
                            // button's left compound drawable.
                            findViewById<ImageView?>(R.id.ivIcon)?.let { iv ->
                                iv.setImageBitmap(scaledBitmap)
                            } ?: let {
                                val d = BitmapDrawable(resources, scaledBitmap)
                                val button = findViewById<AppCompatButton>(R.id.answerButton)
                                button.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)
                                button.invalidate()
                            }
                        }

                    }
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }
            imageTarget = target
            Picasso.get().load(url).into(imageTarget!!)
        } else {
            findViewById<ImageView?>(R.id.ivIcon)?.let { iv ->
                iv.visibility = View.GONE
            }
        }
    }

    internal fun setStats(votes: Int, totalVotes: Int) {
        // Example: 1 of 3 votes gives 33.33, rounded to 33, and a zero total yields 0 instead of
        // dividing by zero; output is "1" for numbers, "33%" for percentage and "1 - 33%"
        // otherwise.
        val percent = if (totalVotes == 0) { 0 } else {((votes.toDouble()/totalVotes)*100).roundToInt()}
        findViewById<TextView>(R.id.tvAnswerStats).text = when (type) {
            "numbers" -> votes.toString()
            "percentage" -> "$percent%"
            else -> "$votes - $percent%"
        }
    }

    /**
     * Previews stats as if the user's vote counted: the total always grows by one, the answer's
     * votes only when isCorrect. Stored fields stay unchanged, so repeated calls give the same
     * result.
     */
    internal fun updateStatsAfterAnswering(isCorrect: Boolean) {
        val correct = if (isCorrect) 1 else 0
        val newVotes = votes + correct
        val newTotal = totalVotes + 1
        this.setStats(newVotes, newTotal)
    }

    internal fun markCompleted(selected: Boolean) {
        setButtonStyleCompleted(selected)
    }

    /**
     * Open so subclasses can restyle; here only the selected answer gets the green background and
     * others keep theirs.
     */
    open fun setButtonStyleCompleted(selected: Boolean) {
        if (selected) {
            findViewById<AppCompatButton>(R.id.answerButton).setBackgroundResource(R.drawable.button_answer_selector_green)
        }
    }

    internal fun markDone() {
        findViewById<TextView>(R.id.tvAnswerStats).visibility = View.VISIBLE
    }

    /**
     * The int overload of setFocusable exists only from API 26, so older devices keep the button's
     * default focusability.
     */
    private fun configFocusable(focusable: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById<AppCompatButton>(R.id.answerButton).setFocusable(if (focusable) View.FOCUSABLE else View.NOT_FOCUSABLE)
        }
    }

    fun convertDpToPixel(context: Context, dp: Int): Int {
        val resources = context.applicationContext.resources
        val metrics = resources.displayMetrics
        val px = dp * (metrics.density)
        return Math.round(px)
    }
}
