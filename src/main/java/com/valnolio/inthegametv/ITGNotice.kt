/*
 * A LinearLayout that tells the user how a prediction turned out: whether they won, the points
 * won, the answer with its question, and their total score. Only the internal constructor with
 * custom set to false inflates the notice layout. configure then fills the child views, connects
 * the close button to the listener, sets the id and schedules a switch from the text to the
 * points. After 3500 ms, animateToPoints fades out the text container; 450 ms later it hides that
 * container and fades in the points container. Both steps are posted to the UI thread, and they
 * run only when the context is an Activity.
 */
package com.valnolio.inthegametv

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.text.DecimalFormat
import java.util.Timer
import kotlin.concurrent.schedule

@SuppressLint("ViewConstructor")
open class ITGNotice : LinearLayout, ITGInteraction {
    /**
     * Stays empty until configure sets it; it is exposed through ID.
     */
    internal var noticeId : String
    /**
     * All strings are looked up through this context rather than the view's own context.
     */
    internal var languageContext: Context
    
    interface NoticeListener {
        fun noticeCloseTap(view: ViewGroup)
    }

    /**
     * When null, a tap on the close button does nothing.
     */
    internal var listener: NoticeListener? = null
    
    /**
     * None of the public constructors inflate a layout, so the child views that configure looks up
     * must be added first, for example by calling loadLayout.
     */
    constructor(context: Context) : super(context) {
        languageContext = LanguageUtils.getContext(context)
        noticeId = ""
    }
    
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        languageContext = LanguageUtils.getContext(context)
        noticeId = ""
    }
    
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        languageContext = LanguageUtils.getContext(context)
        noticeId = ""
    }
    
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        languageContext = LanguageUtils.getContext(context)
        noticeId = ""
    }
    
    /**
     * With custom set to true the view stays empty, and the caller must supply children carrying
     * the ids that configure uses.
     */
    internal constructor(context: Context, custom: Boolean) : super(context) {
        languageContext = LanguageUtils.getContext(context)
        noticeId = ""
        if (!custom) {
            loadLayout()
        }
    }
    
    internal fun loadLayout() {
        val layoutInflater = LayoutInflater.from(context)
        // Because attachToRoot is true, the inflated views become direct children of this
        // LinearLayout.
        layoutInflater.inflate(R.layout.notice, this, true)
    }
    
    internal fun configure(
        result: PredictionWin,
        prediction: Poll,
        didWin: Boolean,
        totalPoints: Double,
        userAnswer: String
    ) {
        // Stamps the view with the time it was configured, in epoch milliseconds.
        tag = System.currentTimeMillis()
        
        findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            listener?.noticeCloseTap(this)
        }
        
        // For example, a prediction id of 42 gives "notice42".
        noticeId = "notice${prediction.id}"
        
        if (didWin) {
            // Groups thousands and keeps at most one decimal, so 1234.56 becomes "1,234.6" and
            // 50.0 becomes "50".
            val format = DecimalFormat("#,##0.#")
            val winAmount = format.format(result.winAmount)
            
            findViewById<TextView>(R.id.tvTitle).text = languageContext.getString(R.string.notice_correct)
            findViewById<TextView>(R.id.tvPoints).text =
                languageContext.getString(R.string.notice_correct_points, winAmount)
            findViewById<TextView>(R.id.tvInfo).text = languageContext.getString(
                R.string.notice_correct_details,
                result.answer,
                prediction.question
            )
        } else {
            // On a loss the user's own answer is shown, the points line and win icon are hidden,
            // and the lose icon is shown.
            findViewById<TextView>(R.id.tvTitle).text = languageContext.getString(R.string.notice_wrong)
            findViewById<TextView>(R.id.tvInfo).text = languageContext.getString(
                R.string.notice_wrong_details, userAnswer, prediction.question
            )
            findViewById<TextView>(R.id.tvPoints).visibility = GONE
            findViewById<ImageView>(R.id.iconLose).visibility = VISIBLE
            findViewById<ImageView>(R.id.iconWin).visibility = GONE
        }
        
        // Always shows one decimal, so 1234 becomes "1,234.0" and 0 becomes "0.0".
        val tpFormat = DecimalFormat("#,##0.0")
        val textPoints = tpFormat.format(totalPoints)
        
        findViewById<TextView>(R.id.tvTotalPoints).text = textPoints
        findViewById<TextView>(R.id.tvScoreTitle).text = languageContext.getString(R.string.notice_total_score)
        
        // The timer fires on a background thread, so the UI change is posted through the Activity;
        // any other kind of context skips the animation.
        Timer("animation1", false).schedule(3500) {
            (context as? Activity)?.runOnUiThread {
                animateToPoints()
            }
        }
    }
    
    fun animateToPoints() {
        val fadeOutAnimationLoad = AnimationUtils.loadAnimation(context, R.anim.fade_out_fast)
        // Keeps the text faded out after the animation ends, so it stays hidden until the
        // container is set to GONE.
        fadeOutAnimationLoad.fillAfter = true
        findViewById<LinearLayout>(R.id.textContainer).animation = fadeOutAnimationLoad
        findViewById<LinearLayout>(R.id.textContainer).startAnimation(fadeOutAnimationLoad)
        
        // Waits 450 ms before hiding the text and fading in the points.
        Timer("animation1", false).schedule(450) {
            (context as? Activity)?.runOnUiThread {
                findViewById<LinearLayout>(R.id.textContainer).visibility = View.GONE
                
                val fadeInAnimationLoad = AnimationUtils.loadAnimation(context, R.anim.fade_in_fast)
                findViewById<LinearLayout>(R.id.pointsContainer).animation = fadeInAnimationLoad
                findViewById<LinearLayout>(R.id.pointsContainer).startAnimation(fadeInAnimationLoad)
                findViewById<LinearLayout>(R.id.pointsContainer).visibility = View.VISIBLE
            }
        }
        
    }
    
    override fun updatePoints(info: ITGPointsInfo) {
        // This is only an empty interface method
    }
    
    /**
     * Set only by setIsClosing; no code in this class reads it.
     */
    internal var isClosing: Boolean = false
    
    override fun setIsClosing(){
        isClosing = true
    }
    
    override val analyticsInfo: AnalyticsInfo?
        get() = null
    
    /**
     * Returns an empty string until configure has run.
     */
    override val ID: String
        get() = this.noticeId
}
