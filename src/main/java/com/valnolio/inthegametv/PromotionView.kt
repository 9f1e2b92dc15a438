package com.valnolio.inthegametv

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.squareup.picasso.Picasso
import java.util.Timer
import java.util.TimerTask

class PromotionView : LinearLayout {

    var imageMode: Boolean = false

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_promotion, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_promotion, this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_promotion, this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_promotion, this, true)
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // implement attribute loading
    }

    // function to configure the promotion from the properties
    internal fun configure(promotion: Promotion) {
        // An empty or null image path turns image mode off, so nothing is positioned or animated.
        imageMode = !(promotion.smart_tv_img == null || promotion.smart_tv_img!!.isEmpty())

        // configure the image
        if (imageMode) {
            val url = "https://media2.inthegame.io" + (promotion.smart_tv_img ?: throw NullPointerException())
            Picasso.get().load(url).into(findViewById<ImageView>(R.id.imageView))
        }
    }

    // function to animate the view in
    fun adjustAndAnimateIn() {
        // don't do anything if we are not in image mode
        if (!imageMode) return

        // change the margins and position of the image before showing
        val params = LayoutParams(layoutParams.width, layoutParams.height)
        // 88 dp is converted to pixels for the current density, e.g. 132 px at density 1.5.
        params.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88f, resources.displayMetrics).toInt()
        // Uses this view's current bottom edge in pixels, which is zero before the first layout.
        params.bottomMargin = bottom
        layoutParams = params

        // hide initially and wait for the animation starting time after
        // which we will animate the showing
        this.visibility = View.INVISIBLE
        val v: PromotionView? = this
        // Same 800 ms delayed reveal as the flip view, but it slides in from the left.
        Timer("show", false).schedule(object : TimerTask() {
            override fun run() {
                (context as? Activity)?.runOnUiThread{
                    if (v != null) {
                        v.visibility = View.VISIBLE
                        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_in)
                        v.animation = animation
                        v.startAnimation(animation)
                    }
                }
            }
        }, 800)
    }
}
