/*
 * Displays one rating choice as an image button, optionally numbered, that turns green after
 * answering if it was the chosen one. setImage repeats the given bitmap side by side using the
 * view's tag as the count, so callers set the tag before passing the image. With custom true no
 * layout is inflated, and the caller's views must use the answerButton and textView ids.
 */
package com.valnolio.inthegametv

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

open class ITGRatingAnswerView : LinearLayout {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, custom: Boolean) : super(context) {
        if (!custom) {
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
    internal fun loadLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_rating_answer, this, true)
    }

    private fun initAttrs(attrs: AttributeSet?) {
    }

    internal fun configure(showSelected: Boolean, showNumber: Boolean, number: Int, didAnswer: Boolean) {
        // Styling only happens after an answer; showSelected then decides whether this choice
        // turns green.
        if (didAnswer) markCompleted(showSelected)
        // The number label keeps its layout visibility unless showNumber is set; this never hides
        // it.
        if (showNumber) {
            findViewById<TextView>(R.id.textView).text = number.toString()
            findViewById<TextView>(R.id.textView).visibility = View.VISIBLE
        }
        configFocusable(true)
    }

    internal fun markCompleted(selected: Boolean) {
        setButtonStyleCompleted(selected)
    }

    open fun setButtonStyleCompleted(selected: Boolean) {
        if (selected) {
            findViewById<ImageButton>(R.id.answerButton).setBackgroundResource(R.drawable.button_answer_selector_green)
        }
    }

    private fun configFocusable(focusable: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById<ImageButton>(R.id.answerButton).setFocusable(if (focusable) View.FOCUSABLE else View.NOT_FOCUSABLE)
        }
    }

    internal fun setImage(bitmap: Bitmap) {
        // The tag holds how many copies (1 to 5) of the image are drawn side by side
        val stars = Math.min(Math.max(tag as? Int ?: 1, 1), 5)
        if (stars == 1) {
            findViewById<ImageButton>(R.id.answerButton).setImageBitmap(bitmap)
            return
        }

        val starWidth = bitmap.width
        // Each copy gets 6% of the height as padding on both sides, so gaps between copies are
        // twice that.
        val padding = (bitmap.height * 0.06).toInt()
        // Example: a 100x100 image with tag 3 gives padding 6 and a 336x100 bitmap, with copies
        // drawn at x 6, 118 and 230.
        val newBitmap = Bitmap.createBitmap((starWidth + 2 * padding) * stars, bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(newBitmap)
        val paint = Paint()

        for (index in 0 until stars) {
            val xOffset = (padding + index * (starWidth + 2 * padding)).toFloat()
            canvas.drawBitmap(bitmap, xOffset, 0F, paint)
        }

        findViewById<ImageButton>(R.id.answerButton).setImageBitmap(newBitmap)
    }
}
