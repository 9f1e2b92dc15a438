/*
 * A timed pop-up showing wiki text and the user's points. configure wires both close buttons,
 * stores the wiki and its duration, starts a countdown and then calls the didLoadView hook. Both
 * the countdown and a button tap end in close, which cancels the timer and notifies the listener
 * unless setIsClosing was called first.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule

open class ITGWikiView : LinearLayout, ITGInteraction {

    internal var wiki: Wiki? = null
    internal var timer: TimerTask? = null
    internal var listener: WikiListener? = null
    /**
     * Display duration in seconds; configure overwrites this default before the timer starts.
     */
    internal var time: Int = 30
    /**
     * Once true, close still cancels the timer but no longer calls the listener.
     */
    internal var isClosing = false

    internal var custom = false

    constructor(context: Context) : super(context) {}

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
        LayoutInflater.from(context).inflate(R.layout.view_wiki, this, true)
    }

    open fun didLoadView() {

    }

    internal fun configure(wiki: Wiki, time: Int, pointsInfo: ITGPointsInfo) {
        findViewById<LinearLayout>(R.id.mainButton).setOnClickListener(OnClickListener { close() })
        findViewById<ImageButton>(R.id.smallCloseButton).setOnClickListener(OnClickListener { close() })

        this.tag = System.currentTimeMillis()
        this.time = time
        this.wiki = wiki
        // The HTML is converted to plain text so that markup does not appear in the TextView.
        findViewById<TextView>(R.id.tvContent).text = stripHtml(wiki.content)
        startTimer()

        updatePoints(pointsInfo)

        didLoadView()
    }

    internal fun close() {
        // A second call finds the timer already null and calls the listener again unless isClosing
        // is set.
        timer?.cancel()
        timer = null

        if (!isClosing) listener?.closeInteraction(this)
    }

    fun startFocus() {
        getInitialFocusView().requestFocus()
    }

    internal fun getInitialFocusView(): View {
        return initialFocusView()
    }

    open fun initialFocusView(): View {
        return findViewById<ImageButton>(R.id.smallCloseButton)
    }

    // Closes the view on the UI thread once the display time has passed
    private fun startTimer() {
        // The timer runs on its own non-daemon thread, so close is posted to the UI thread, and
        // the task is kept so that close can cancel it. For example, a time of 30 schedules close
        // after 30000 ms.
        val timer = Timer("closeTimer", false)
        this.timer = timer.schedule(time.toLong() * 1000) {
            (context as? Activity)?.runOnUiThread {
                close()
            }
        }
    }

    override fun setIsClosing() {
        isClosing = true
    }

    override val analyticsInfo: AnalyticsInfo
        get() = AnalyticsInfo("Wikis", wiki?.name, false)

    override fun updatePoints(pointsInfo: ITGPointsInfo) {
        // The pattern groups thousands and keeps at most one decimal, so 12345.67 shows as
        // "12,345.7" and 5.0 shows as "5". Each label is set only if the layout has it.
        val df = DecimalFormat("#,##0.#")
        val tp = df.format(pointsInfo.creditPoints)
        val pd = df.format(pointsInfo.exPoints)

        if (findViewById<TextView>(R.id.tvCredits) != null)
            findViewById<TextView>(R.id.tvCredits).text = tp

        if (findViewById<TextView>(R.id.tvExPoints) != null)
            findViewById<TextView>(R.id.tvExPoints).text = pd

        if (findViewById<TextView>(R.id.tvLevel) != null)
            findViewById<TextView>(R.id.tvLevel).text = pointsInfo.level.toString()
    }

    override val ID: String get() {
        // Gives an empty string when no wiki has been configured.
        return wiki?.id ?: ""
    }

    private fun stripHtml(html: String?): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            Html.fromHtml(html).toString()
        }
    }

    interface WikiListener {
        fun closeInteraction(view: ViewGroup)
    }
}
