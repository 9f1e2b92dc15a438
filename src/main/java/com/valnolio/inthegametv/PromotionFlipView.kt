/*
 * Shows a promotion's smart TV image in an inflated layout and reveals it with a grow animation.
 * configure must run first: it sets imageMode from smart_tv_img and loads the image into imageView
 * with Picasso. adjustAndAnimateIn then hides the view and, 800 ms later, posts back from a Timer
 * thread to make it visible and start the animation. A promotion without an image leaves imageMode
 * false, so the view is never hidden or animated.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.animation.AnimationUtils
import com.squareup.picasso.Picasso
import java.util.Timer
import java.util.TimerTask

class PromotionFlipView: LinearLayout {

    /**
     * Set by configure and read by adjustAndAnimateIn to decide whether to animate.
     */
    var imageMode: Boolean = false

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_promotion_flip, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_promotion_flip, this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_promotion_flip, this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_promotion_flip, this, true)
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // implement attribute loading
    }

    // function to configure the promotion from the properties
    internal fun configure(promotion: Promotion) {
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

        // hide initially and wait for the animation starting time after
        // which we will animate the showing
        this.visibility = View.INVISIBLE
        val v: PromotionFlipView? = this
        Timer("show", false).schedule(object : TimerTask() {
            override fun run() {
                (context as? Activity)?.runOnUiThread{
                    if (v != null) {
                        v.visibility = View.VISIBLE
                        val animation = AnimationUtils.loadAnimation(context, R.anim.grow_middle)
                        v.animation = animation
                        v.startAnimation(animation)
                    }
                }
            }
        }, 800)
    }

}
