/*
 * Shows one poll as a view: the question, one answer row per option, a countdown, live vote
 * totals, an error state and an optional promotion. The host builds the view and sets `listener`,
 * then calls `configure` once. `configure` builds the answer rows and either starts the timer or
 * marks the poll finished. After that, answer clicks, `updateInfo`, `didClosePoll` and `showError`
 * move the view between states. Those calls share the flags `completed`, `didAnswer` and `didEnd`.
 * `needsScroll`, set in `configure`, picks which container holds the answer rows, so every later
 * method that walks the rows relies on it. Promotions are built during `configure` and shown
 * later, from a background `Timer` that posts back to the UI thread.
 */
package com.valnolio.inthegametv

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.children
import java.text.DecimalFormat
import java.util.Timer
import kotlin.concurrent.schedule

open class ITGPollView : LinearLayout, ITGInteraction {

    /**
     * These constructors inflate no layout and leave `isCustom` true, so the id lookups below
     * throw unless a layout with those ids is added before use.
     */
    constructor(context: Context) : super(context) {
        this.languageContext = LanguageUtils.getContext(this.context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.languageContext = LanguageUtils.getContext(this.context)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.languageContext = LanguageUtils.getContext(this.context)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        this.languageContext = LanguageUtils.getContext(this.context)
        initAttrs(attrs)
    }

    /**
     * With `custom` false the default `view_poll` layout is inflated and `isCustom` is cleared,
     * which lets `showError` restyle its main button. With `custom` true nothing is inflated.
     */
    constructor(
        context: Context,
        custom: Boolean
    ) : super(context) {
        this.languageContext = LanguageUtils.getContext(this.context)
        if (!custom) {
            loadLayout()
            isCustom = false
        }
    }

    /**
     * Every string lookup goes through this context rather than `context`, so text follows what
     * `LanguageUtils` returns.
     */
    internal var languageContext: Context
    /**
     * Becomes true in `configure` when there are more than four answers. Rows then go into
     * `scrollContainer` instead of `container`.
     */
    internal var needsScroll = false

    // Views of view_poll (or of a subclass's layout with the same ids), looked up when used.
    private val mainContainer: ViewGroup get() = findViewById<ViewGroup>(R.id.mainContainer)!!
    private val mainButton: View get() = findViewById<View>(R.id.mainButton)!!
    private val timerView: View get() = findViewById<View>(R.id.timerView)!!
    private val timerText: TextView get() = findViewById<TextView>(R.id.timerText)!!
    private val timerText2: TextView get() = findViewById<TextView>(R.id.timerText2)!!
    private val closeIcon: View get() = findViewById<View>(R.id.closeIcon)!!
    private val errorIcon: View get() = findViewById<View>(R.id.errorIcon)!!
    private val smallCloseButton: View get() = findViewById<View>(R.id.smallCloseButton)!!
    private val flipContainer: ViewGroup get() = findViewById<ViewGroup>(R.id.flipContainer)!!
    private val questionContainer: View get() = findViewById<View>(R.id.questionContainer)!!
    private val tvQuestion: TextView get() = findViewById<TextView>(R.id.tvQuestion)!!
    private val container: LinearLayout get() = findViewById<LinearLayout>(R.id.container)!!
    private val scroller: View get() = findViewById<View>(R.id.scroller)!!
    private val scrollContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.scrollContainer)!!
    private val errorContainer: View get() = findViewById<View>(R.id.errorContainer)!!
    private val tvError: TextView get() = findViewById<TextView>(R.id.tvError)!!
    /**
     * These three views may be absent from a layout. `updatePoints` simply skips any that are
     * missing.
     */
    private val tvCredits: TextView? get() = findViewById<TextView>(R.id.tvCredits)
    private val tvExPoints: TextView? get() = findViewById<TextView>(R.id.tvExPoints)
    private val tvLevel: TextView? get() = findViewById<TextView>(R.id.tvLevel)

    internal var poll: Poll? = null
    /**
     * Seconds left on the countdown. Each timer tick lowers it by one.
     */
    internal var time = 30
    internal var countDownTimer: CountDownTimer? = null
    /**
     * Once true, further answer clicks are ignored and `mainButton` closes the view instead.
     */
    internal var completed = false
    internal var didAnswer = false
    internal var didEnd = false
    internal var totalVotes = 0
    internal var promotionView: PromotionView? = null
    internal var promotionFlipView: PromotionFlipView? = null
    internal var listener: PollAnswerListener? = null
    internal var isCustom = true
    /**
     * Set through `setIsClosing`. It stops `close` from notifying the listener again and makes
     * `updateInfo` a no-op.
     */
    internal var isClosing = false

    internal fun loadLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_poll, this, true)
    }

    private fun initAttrs(attrs: AttributeSet?) {

    }

    open fun updateTranslations() {
        tvError.text = languageContext.getString(R.string.error_answer)
    }

    open fun createAnswerView(): ITGPollAnswerView {
        return ITGPollAnswerView(context, false)
    }

    /**
     * A non-null `previousAnswer` marks the poll as answered. Any status other than "active" marks
     * it ended and appends the bracketed closed label to the question.
     */
    internal fun configure(poll: Poll, previousAnswer: String?, time: Int, pointsInfo: ITGPointsInfo) {
        mainButton.setOnClickListener {
            if (completed) {
                close()
            }
        }
        smallCloseButton.setOnClickListener {
            close()
        }

        updateTranslations()
        tag = System.currentTimeMillis()
        this.time = time
        this.poll = poll

        didAnswer = previousAnswer != null
        didEnd = poll.status != "active"
        val closedStr = languageContext.getString(R.string.poll_closed)

        tvQuestion.text = "${poll.question}${if (didEnd) {" [$closedStr]"} else {""}}"

        if (poll.answers.isNotEmpty()) {
            // `reduce` throws on an empty list, hence the guard. With no answers, `totalVotes`
            // keeps its previous value.
            totalVotes = poll.answers.map { it.totals }.reduce { acc, i -> acc + i }
        }

        // For example, five answers use the scrolling list, while four are laid out directly in
        // `container`.
        needsScroll = poll.answers.size > 4
        if (needsScroll) {
            container.visibility = View.GONE
            scroller.visibility = View.VISIBLE
        }

        poll.answers.forEach { answer ->
            val answerView = createAnswerView()
            answerView.configure(answer, totalVotes, didAnswer || didEnd, poll.viewType)

            if (didAnswer || didEnd) {
                answerView.markCompleted(previousAnswer == answer.answer)
            }

            // Only the first click counts, because `completed` is set at once. The click stops the
            // timer, swaps the timer for the close icon and reports the answer with empty strings
            // for null fields. The promotion is shown now only if it was not already shown at
            // start.
            answerView.findViewById<AppCompatButton>(R.id.answerButton).setOnClickListener {
                if (completed) return@setOnClickListener
                completed = true
                didAnswer = true
                countDownTimer?.cancel()
                countDownTimer = null
                timerView.visibility = View.GONE
                closeIcon.visibility = View.VISIBLE
                answerView.markCompleted(true)
                markDone()
                listener?.didSelectPollAnswer(answer.answer ?: "", poll.id ?: "", poll.viewType ?: "")
                didAnswerPoll()
                if (!poll.showPromotionAtStart()) {
                    showPromotionIfNeeded(poll)
                }
            }

            if (needsScroll) {
                scrollContainer.addView(answerView)
            } else {
                container.addView(answerView)
                val params = answerView.layoutParams
                // Weight 1 makes every answer row take an equal share of the container's space
                // along its orientation.
                answerView.layoutParams = LayoutParams(
                        params.width, params.height, 1F
                )
            }
        }

        // A poll that was already answered or has ended gets no countdown and is treated as
        // completed from the start.
        if (didAnswer || didEnd) {
            completed = true
            timerView.visibility = View.GONE
            closeIcon.visibility = View.VISIBLE
            didAnswerPoll()
        } else {
            startTimer()
        }

        updatePoints(pointsInfo)
        preparePromotion(poll.promotion)

        // The promotion appears immediately when the poll asks for it at start, or when the view
        // reopens an answered poll.
        if (poll.showPromotionAtStart() || didAnswer) {
            showPromotionIfNeeded(poll)
        }

        // An ended poll the user never answered has its rows switched to the done state one second
        // after loading.
        if (didEnd && !didAnswer) {
            // Timer runs off the UI thread, so the view update is posted back to it
            Timer("didEnd", false).schedule(1000L) {
                post { markDone() }
            }
        }

        didLoadView()
    }

    open fun didLoadView() {

    }

    open fun didAnswerPoll() {

    }

    /**
     * Every child of the active container is cast to `ITGPollAnswerView`, so any other child type
     * would throw. The local named `mainButton` holds that container, not the button.
     */
    internal fun markDone() {
        val mainButton = if (needsScroll) {
            scrollContainer
        } else {
            container
        }
        mainButton.children.forEach { score ->
            (score as ITGPollAnswerView).markDone()
        }
    }

    /**
     * The countdown is cancelled on every call, but the listener is told to close the interaction
     * only while `isClosing` is false.
     */
    fun close() {
        countDownTimer?.cancel()
        countDownTimer = null
        if (!isClosing) {
            listener?.closeInteraction(this)
        }
    }

    fun startFocus() {
        val view = getInitialFocusView()
        view.requestFocus()
    }

    internal fun getInitialFocusView(): View {
        return initialFocusView(didAnswer)
    }

    /**
     * Focus starts on the small close button once the poll is answered and on `mainButton`
     * otherwise. Subclasses may choose differently.
     */
    open fun initialFocusView(didAnswer: Boolean): View {
        return if (didAnswer) {
            smallCloseButton
        } else {
            mainButton
        }
    }

    /**
     * Unlike `markDone`, this skips children that are not answer views instead of casting them.
     */
    fun getAnswerViews(): List<ITGPollAnswerView> {
        val container = findViewById<LinearLayout>(
                if (needsScroll) {
                    R.id.scrollContainer
                } else {
                    R.id.container
                }
        )
        return container.children.filterIsInstance<ITGPollAnswerView>().toList()
    }

    /**
     * With `time` = 30 the timer runs 30000 ms and ticks each second, lowering `time` on every
     * tick. `onFinish` forces it to 0 and closes the view only if no answer was given.
     */
    private fun startTimer() {
        displayTime()
        val countDownTimer = object: CountDownTimer(time * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                time -= 1
                displayTime()
            }

            override fun onFinish() {
                time = 0
                displayTime()
                if (!completed) {
                    close()
                }
            }

        }
        this.countDownTimer = countDownTimer
        countDownTimer.start()
    }

    /**
     * For example, 75 seconds shows 1 and 15 through the composed minute and second strings, while
     * 45 seconds shows "45" with the short seconds label.
     */
    internal fun displayTime() {
        val mins = (time / 60)
        val secs = (time % 60)
        if (mins == 0) {
            timerText.text = secs.toString()
            timerText2.text = languageContext.getString(R.string.timer_seconds_short)
        } else {
            timerText.text = languageContext.getString(R.string.timer_minutes_short_composed, mins)
            timerText2.text = languageContext.getString(R.string.timer_seconds_short_composed, secs)
        }
    }

    override fun setIsClosing() {
        isClosing = true
    }

    /**
     * Reports the category "Polls", the poll's name and whether an answer was given.
     */
    override val analyticsInfo: AnalyticsInfo get() {
        return AnalyticsInfo(
                "Polls",
                poll?.name,
                didAnswer
        )
    }

    /**
     * The pattern groups thousands and keeps at most one decimal, so 1234.56 becomes "1,234.6" and
     * 12.0 becomes "12", using the default locale's separators.
     */
    override fun updatePoints(info: ITGPointsInfo) {
        val formatter = DecimalFormat("#,##0.#")
        val credits = formatter.format(info.creditPoints)
        val exPoints = formatter.format(info.exPoints)
        tvCredits?.text = credits
        tvExPoints?.text = exPoints
        tvLevel?.text = info.level.toString()
    }

    /**
     * Stats refresh only when the new total exceeds the stored one. For example, stored 10 and new
     * 12 updates each row to its own total out of 12, while a total of 10 or less changes nothing.
     * Rows are matched by answer text, and a row with no match keeps its old stats.
     */
    internal fun updateInfo(poll: Poll) {
        if (isClosing) return

        var numOfVotes = 0
        if (poll.answers.isNotEmpty()) {
            numOfVotes = poll.answers.map { it.totals }.reduce { acc, i -> acc + i }
        }
        if (numOfVotes > totalVotes) {
            totalVotes = numOfVotes
            val mainButton = if (needsScroll) {
                scrollContainer
            } else {
                container
            }
            mainButton.children.forEach { view ->
                (view as ITGPollAnswerView).let { answerView ->
                    poll.answers.find { it.answer == answerView.answer }?.let { answer ->
                        answerView.setStats(answer.totals, numOfVotes)
                    }
                }
            }
        }
    }

    /**
     * Empty until a poll has been configured.
     */
    override val ID: String get() {
        return poll?.id ?: ""
    }

    /**
     * `didEnd` is set even for answered polls, but those return early with their view unchanged.
     * Unanswered polls get the closed label, their rows marked done and a `didEndPoll` callback.
     */
    internal fun didClosePoll() {
        didEnd = true
        if (didAnswer) return
        val closedStr = languageContext.getString(R.string.poll_closed)

        tvQuestion.text = "${poll?.question ?: ""} [$closedStr]"

        completed = true
        timerView.visibility = View.GONE
        closeIcon.visibility = View.VISIBLE

        markDone()

        listener?.didEndPoll()
    }

    /**
     * Hides the question and the flip area behind the error message, and shows the error icon in
     * place of the close icon. The red circle background is applied only to the default layout.
     */
    internal fun showError(repeatedAnswer: Boolean) {
        completed = true
        timerView.visibility = View.GONE
        closeIcon.visibility = View.GONE
        errorIcon.visibility = View.VISIBLE
        smallCloseButton.requestFocus()

        if (!isCustom) {
            mainButton.background = context.getDrawable(R.drawable.circle_red)
        }

        flipContainer.visibility = View.GONE
        questionContainer.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE

        didShowError(repeatedAnswer)
    }

    open fun didShowError(repeatedAnswer: Boolean) {

    }

    /**
     * The delay is given in seconds. A delay of 3 waits 3000 ms, and 0 falls back to 800 ms. The
     * `Timer` thread posts the actual display back to the view.
     */
    internal fun showPromotionIfNeeded(poll: Poll) {
        val promotion = poll.promotion
        if (promotion != null) {
            var delayMillis = promotion.delay * 1000
            if (delayMillis == 0) {
                delayMillis = 800
            }
            Timer("delay", false).schedule(delayMillis.toLong()) {
                post { showPromotion(promotion) }
            }
        }
    }

    /**
     * Nothing is built without a non-empty `smart_tv_img`. A "display" promotion is inserted
     * hidden at the top of `mainContainer`, a "flip" promotion at the start of `flipContainer`,
     * and any other `viewType` is ignored.
     */
    private fun preparePromotion(promotion: Promotion?) {
        if (promotion == null) return
        if (promotion.smart_tv_img.isNullOrEmpty()) return

        if (promotion.viewType == "display") {
            val promotionView = PromotionView(context)
            promotionView.configure(promotion)
            promotionView.visibility = View.GONE
            mainContainer.addView(promotionView, 0)
            this.promotionView = promotionView
        } else if (promotion.viewType == "flip") {
            val promotionFlipView = PromotionFlipView(context)
            promotionFlipView.configure(promotion)
            flipContainer.addView(promotionFlipView, 0)
            this.promotionFlipView = promotionFlipView
        }
    }

    /**
     * Repeats the checks from `preparePromotion` and returns when the matching view was never
     * built there.
     */
    internal fun showPromotion(promotion: Promotion?) {
        if (promotion == null) return
        if (promotion.smart_tv_img.isNullOrEmpty()) return

        if (promotion.viewType == "display") {
            promotionView?.adjustAndAnimateIn() ?: return
        } else if (promotion.viewType == "flip") {
            promotionFlipView ?: return
            flipContainer.visibility = View.VISIBLE
            val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)
            flipContainer.animation = fadeIn
            flipContainer.startAnimation(fadeIn)
            promotionFlipView?.adjustAndAnimateIn()

            // While a flip promotion is showing, the answer buttons and the scroller are made
            // unable to take focus. Below API 26 they stay focusable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // setFocusable(int) needs API 26
                val mainButton = if (needsScroll) {
                    scrollContainer
                } else {
                    container
                }
                mainButton.children.forEach { view ->
                    (view as ITGPollAnswerView).let { answerView ->
                        answerView.findViewById<AppCompatButton>(R.id.answerButton).focusable = View.NOT_FOCUSABLE
                    }
                }
                scroller.focusable = View.NOT_FOCUSABLE
            }
        }
    }

    /**
     * Callbacks to the host. `closeInteraction` receives this view itself, and `didEndPoll` fires
     * only when an unanswered poll is closed.
     */
    interface PollAnswerListener {
        fun didSelectPollAnswer(answer: String, pollID: String, pollType: String)
        fun closeInteraction(view: ViewGroup)
        fun didEndPoll()
    }
}
