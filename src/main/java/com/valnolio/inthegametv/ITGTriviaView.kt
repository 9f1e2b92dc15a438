/*
 * A trivia interaction view that shows a question with answer buttons, a countdown, point totals
 * and an optional promotion. configure binds a Trivia to the inflated layout and builds one answer
 * view per answer. It then either starts the timer or, if an answer already exists, goes straight
 * to the answered state. Tapping an answer notifies the listener and shows a spinner, and the
 * caller later reports back through didGetAnswerResult or showError. The flags didAnswer,
 * completed and needsScroll are shared by all these steps and decide which container holds the
 * answers and whether close may run.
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
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.children

import java.text.DecimalFormat
import java.util.Timer

/**
 * Open so custom subclasses can replace the answer view, the translations, the focus target and
 * the empty hook methods, while ITGInteraction is served by setIsClosing, analyticsInfo,
 * updatePoints and ID.
 */
open class ITGTriviaView: LinearLayout, ITGInteraction {

    /**
     * Set when configure finds a stored answer or when a button is first tapped; it blocks further
     * taps and stops the timer from closing the view.
     */
    internal var didAnswer = false
    /**
     * Set by setAnswered and showError; until then a click on mainButton does nothing.
     */
    internal var completed = false
    /**
     * Once set through setIsClosing, close() still cancels the timer but no longer asks the
     * listener to close the view.
     */
    internal var isClosing = false
    /**
     * True for more than four answers: the buttons then live in the horizontal scroller until
     * markDone moves the remaining ones into the fixed container.
     */
    internal var needsScroll = false
    /**
     * Seconds left; startTimer lowers it once per tick and displayTime renders it.
     */
    internal var time = 30
    internal var countDownTimer: CountDownTimer? = null
    internal var listener: TriviaAnswerListener? = null
    internal var trivia: Trivia? = null
    internal var promotionView: PromotionView? = null
    internal var promotionFlipView: PromotionFlipView? = null
    /**
     * Only a view built with custom = false gets the red circle background on error.
     */
    internal var isCustom = true
    /**
     * All localized strings are read from this context, not from the view's own context.
     */
    internal lateinit var languageContext: Context

    constructor(context: Context?) : super(context) {
        languageContext = LanguageUtils.getContext(this.context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        languageContext = LanguageUtils.getContext(this.context)
        initAttrs(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        languageContext = LanguageUtils.getContext(this.context)
        initAttrs(attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        languageContext = LanguageUtils.getContext(this.context)
        initAttrs(attrs)
    }

    /**
     * Only this constructor with custom = false inflates view_trivia; the other constructors
     * inflate nothing here, yet configure needs all the looked-up ids to exist.
     */
    constructor(context: Context?, custom: Boolean) : super(context) {
        languageContext = LanguageUtils.getContext(this.context)
        if(!custom) {
            loadLayout()
            isCustom = false
        }
    }

    private fun initAttrs(attrs: AttributeSet?) {
    }

    internal fun loadLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_trivia, this, true)
    }

    /**
     * Must run after the layout is present, since every findViewById result here is used without a
     * null check except in updatePoints.
     */
    internal fun configure(trivia: Trivia, time: Int, pointsInfo: ITGPointsInfo) {
        findViewById<LinearLayout>(R.id.mainButton).setOnClickListener {
            if(this.completed) close()
        }
        findViewById<ImageButton>(R.id.smallCloseButton).setOnClickListener {
            close()
        }

        updateTranslations()
        tag = System.currentTimeMillis()
        this.time = time
        this.trivia = trivia
        val view = findViewById<TextView>(R.id.tvQuestion)
        view.text = trivia.question.question
        // A non-null stored answer means the question was answered earlier, so no timer starts and
        // the answered state is shown at once.
        didAnswer = trivia.answer != null
        // Five answers use the scroller; four or fewer share the fixed row.
        needsScroll = trivia.question.answers.size > 4
        if(needsScroll) {
            val container = findViewById<LinearLayout>(R.id.container)
            container.visibility = View.GONE
            val scroller = findViewById<HorizontalScrollView>(R.id.scroller)
            scroller.visibility = View.VISIBLE
        }
        for(answer in trivia.question.answers) {
            val answerView = createAnswerView()
            answerView.configure(answer, trivia.answer)
            answerView.findViewById<AppCompatButton>(R.id.answerButton).setOnClickListener {
                // Only the first tap counts; the result comes back later through
                // didGetAnswerResult or showError, with the spinner shown in place of the timer
                // meanwhile.
                if(!this.didAnswer) {
                    this.didAnswer = true
                    listener?.didSelectTriviaAnswer(answer.answer, trivia.question.id)
                    val timerView = findViewById<LinearLayout>(R.id.timerView)
                    timerView.visibility = View.GONE
                    val loading = findViewById<ProgressBar>(R.id.loadingIndicator)
                    loading.visibility = View.VISIBLE
                }
            }
            if(needsScroll) {
                findViewById<LinearLayout>(R.id.scrollContainer).addView(answerView)
            } else {
                findViewById<LinearLayout>(R.id.container).addView(answerView)
                val params = answerView.layoutParams
                // Weight 1 splits the fixed row evenly between the answers; markDone later drops
                // the weight again.
                answerView.layoutParams = LinearLayout.LayoutParams(params.width, params.height, 1f)
            }
        }

        if(didAnswer) {
            val answer = trivia.answer
            // points is null here, so markDone shows the simple "correct" text, and the total
            // shows the credit points.
            setAnswered(answer!!, null, pointsInfo.creditPoints)
        } else {
            startTimer()
        }
        updatePoints(pointsInfo)

        preparePromotion(trivia.question.promotion)

        // The promotion shows right away if configured to or if already answered; otherwise it
        // waits for the answer result.
        if(trivia.question.showPromotionAtStart() || didAnswer) {
            showPromotionIfNeeded(trivia)
        }

        didLoadView()
    }

    open fun createAnswerView(): ITGTriviaAnswerView {
        return ITGTriviaAnswerView(context, false)
    }

    open fun updateTranslations() {
        val tvError = findViewById<TextView>(R.id.tvError)
        tvError.text = languageContext.getString(R.string.error_answer)
        val ptsText = findViewById<TextView>(R.id.ptsText)
        ptsText.text = languageContext.getString(R.string.points_short)
        val totalText = findViewById<TextView>(R.id.totalText)
        totalText.text = languageContext.getString(R.string.total_points_short)
    }

    open fun didLoadView() {
        //implemented by custom views
    }

    open fun didShowError(repeatedAnswer: Boolean) {
        //implemented by custom views
    }

    open fun didAnswerTrivia() {
        //implemented by custom views
    }

    /**
     * pointsGiven of null becomes 0.0, so a correct answer then reads as correct with "0" points.
     */
    internal fun didGetAnswerResult(answerResult: AnswerTriviaResponseData, totalPoints: Double) {
        val answer = TriviaAnswer("", answerResult.userId, answerResult.questionId,
            answerResult.answer, answerResult.correctAnswer, answerResult.isCorrect)
        setAnswered(answer, answerResult.pointsGiven ?: 0.0, totalPoints)
        trivia?.let {
            if(!it.question.showPromotionAtStart()) {
                showPromotionIfNeeded(it)
            }
        }
    }

    /**
     * Runs markDone first, then sets completed so mainButton can close the view, and moves focus
     * to the small close button.
     */
    internal fun setAnswered(answer: TriviaAnswer, points: Double?, totalPoints: Double) {
        markDone(answer, points)
        completed = true
        findViewById<LinearLayout>(R.id.timerView).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loadingIndicator).visibility = View.GONE
        findViewById<ImageView>(R.id.closeIcon).visibility = View.GONE
        findViewById<ImageButton>(R.id.smallCloseButton).requestFocus()
        // "#,##0.#" groups thousands and keeps at most one decimal, e.g. 1234.56 becomes "1,234.6"
        // and 1500.0 becomes "1,500".
        val format = DecimalFormat("#,##0.#")
        findViewById<TextView>(R.id.pointsText).text = format.format(totalPoints)
        findViewById<LinearLayout>(R.id.pointsView).visibility = View.VISIBLE
        didAnswerTrivia()
    }

    /**
     * Reads the scroller's container only while scrolling is needed and no answer is recorded,
     * since markDone moves the surviving views into container.
     */
    fun getAnswerViews(): List<ITGTriviaAnswerView> {
        val container = findViewById<LinearLayout>(
            if (needsScroll && !didAnswer) R.id.scrollContainer else R.id.container
        )
        return container.children.toList().mapNotNull { it as? ITGTriviaAnswerView }
    }

    /**
     * Keeps only the answer views whose text equals the chosen or the correct answer, e.g. picking
     * A when B is right leaves A and B, and picking B leaves only B; all others are removed.
     */
    internal fun markDone(answerResult: TriviaAnswer, points: Double?) {
        val container = findViewById<LinearLayout>(if (needsScroll) R.id.scrollContainer else R.id.container)
        // toList takes a copy of the children, so removing views inside the loop does not disturb
        // the iteration.
        val answerViews = container.children.toList().mapNotNull { it as? ITGTriviaAnswerView }
        for (view in answerViews) {
            // A view without tvTitle falls back to the text of its answer button.
            val text = view.findViewById<TextView>(R.id.tvTitle)?.text
                ?: view.findViewById<AppCompatButton>(R.id.answerButton).text
            if((text == answerResult.answer) || (text == answerResult.correctAnswer.answer)) {
                view.markDone(answerResult)
                if(!needsScroll) {
                    val params = view.layoutParams
                    view.layoutParams = LinearLayout.LayoutParams(params.width, params.height)
                }
            } else {
                container.removeView(view)
            }
        }
        // The kept views are moved from the scroller into the fixed container, which then replaces
        // the scroller on screen.
        if(needsScroll) {
            for (view in container.children.toList()) {
                findViewById<LinearLayout>(R.id.scrollContainer).removeView(view)
                findViewById<LinearLayout>(R.id.container).addView(view)
            }
            findViewById<HorizontalScrollView>(R.id.scroller).visibility = View.GONE
            findViewById<LinearLayout>(R.id.container).visibility = View.VISIBLE
        }
        val result = findViewById<TextView>(R.id.tvResult)
        // Re-adding tvResult puts it after the kept answer views in container.
        if(result.parent == findViewById<LinearLayout>(R.id.container)) {
            findViewById<LinearLayout>(R.id.container).removeView(result)
            findViewById<LinearLayout>(R.id.container).addView(result)
        }
        // The points text appears only when points are known, i.e. for a result from
        // didGetAnswerResult, not for an answer restored in configure.
        if(answerResult.isCorrect) {
            if(points != null) {
                val format = DecimalFormat("#,##0.#")
                val formattedPoints = format.format(points)
                result.text = languageContext.getString(R.string.trivia_correct_composed, formattedPoints)
            }
            else {
                result.text = languageContext.getString(R.string.trivia_correct_simple)
            }
        } else {
            result.text = languageContext.getString(R.string.trivia_wrong)
        }
        result.visibility = View.VISIBLE
    }

    /**
     * Hides the question and flip promotion in favour of the error panel, and sets completed so
     * mainButton closes the view.
     */
    internal fun showError(repeatedAnswer: Boolean) {
        completed = true
        findViewById<LinearLayout>(R.id.timerView).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loadingIndicator).visibility = View.GONE
        findViewById<ImageView>(R.id.closeIcon).visibility = View.GONE
        findViewById<ImageView>(R.id.errorIcon).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.smallCloseButton).requestFocus()
        if(!isCustom) {
            findViewById<LinearLayout>(R.id.mainButton).background = context.getDrawable(R.drawable.circle_red)
        }

        findViewById<LinearLayout>(R.id.flipContainer).visibility = View.GONE
        findViewById<LinearLayout>(R.id.questionContainer).visibility = View.GONE
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.VISIBLE
        didShowError(repeatedAnswer)
    }

    /**
     * Cancelling first means onFinish can no longer call close a second time.
     */
    fun close() {
        countDownTimer?.cancel()
        countDownTimer = null
        if(!isClosing) {
            listener?.closeInteraction(this)
        }
    }

    internal fun startFocus() {
        getInitialFocusView().requestFocus()
    }

    internal fun getInitialFocusView(): View {
        return initialFocusView(didAnswer)
    }

    /**
     * The close button is the target once answered, mainButton before that.
     */
    open fun initialFocusView(didAnswer: Boolean): View {
        return if(didAnswer) {
            findViewById<ImageButton>(R.id.smallCloseButton)
        } else {
            findViewById<LinearLayout>(R.id.mainButton)
        }
    }

    /**
     * Runs for time seconds with a one-second interval, e.g. 30 gives 30000 ms; onFinish closes
     * the view only if no answer was given and no result or error arrived.
     */
    private fun startTimer() {
        displayTime()
        val counter = object: CountDownTimer(time * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                time -= 1
                displayTime()
            }

            override fun onFinish() {
                time = 0
                displayTime()
                if(!completed && !didAnswer) {
                    close()
                }
            }
        }
        countDownTimer = counter
        counter.start()
    }

    /**
     * Under a minute shows plain seconds, e.g. 45 gives "45" plus the seconds suffix; 75 gives
     * minutes 1 and seconds 15 in the composed strings.
     */
    internal fun displayTime() {
        val minutes = time / 60
        val seconds = time % 60
        if(minutes == 0) {
            findViewById<TextView>(R.id.timerText).text = seconds.toString()
            findViewById<TextView>(R.id.timerText2).text = languageContext.getString(R.string.timer_seconds_short)
        } else {
            findViewById<TextView>(R.id.timerText).text = languageContext.getString(R.string.timer_minutes_short_composed, minutes)
            findViewById<TextView>(R.id.timerText2).text = languageContext.getString(R.string.timer_seconds_short_composed, seconds)
        }
    }

    /**
     * Implemented by the owner of the view, which sends the selected answer and removes the view
     * on closeInteraction.
     */
    interface TriviaAnswerListener {
        fun didSelectTriviaAnswer(answer: String, triviaID: String)
        fun closeInteraction(view: ViewGroup)
    }

    override fun setIsClosing() {
        isClosing = true
    }

    override val analyticsInfo: AnalyticsInfo get() {
        return AnalyticsInfo("Trivia", trivia?.question?.question, didAnswer)
    }

    /**
     * Nullable lookups let layouts without these points views skip them.
     */
    override fun updatePoints(info: ITGPointsInfo) {
        val format = DecimalFormat("#,##0.#")
        val points = format.format(info.creditPoints)
        val exPoints = format.format(info.exPoints)
        findViewById<TextView?>(R.id.tvCredits)?.text = points
        findViewById<TextView?>(R.id.tvExPoints)?.text = exPoints
        findViewById<TextView?>(R.id.tvLevel)?.text = info.level.toString()
    }

    /**
     * Empty until configure sets a trivia.
     */
    override val ID: String get() { return trivia?.question?.id ?: "" }

    /**
     * promotion.delay is in seconds; 2 gives 2000 ms and 0 gives 800 ms.
     */
    private fun showPromotionIfNeeded(trivia: Trivia) {
        trivia.question.promotion?.let { promotion ->
            val delay = (promotion.delay * 1000).let { if(it == 0) 800 else it }
            // java.util.Timer runs the task on its own background thread named "delay", not on the
            // UI thread.
            Timer("delay", false).schedule(ITGTriviaViewShowPromotionIfNeededInlinedScheduleClosure(this, promotion), delay.toLong())
        }
    }

    /**
     * A display promotion is added hidden at the top of mainContainer, a flip promotion at the top
     * of flipContainer; other view types add nothing.
     */
    private fun preparePromotion(promotion: Promotion?) {
        if(promotion == null) return

        if(promotion.viewType == "display") {
            val view = PromotionView(context)
            view.configure(promotion)
            view.visibility = View.GONE

            findViewById<LinearLayout>(R.id.mainContainer).addView(view, 0)
            promotionView = view
        }
        else if(promotion.viewType == "flip") {
            val view = PromotionFlipView(context)
            view.configure(promotion)
            findViewById<LinearLayout>(R.id.flipContainer).addView(view, 0)
            promotionFlipView = view
        }
    }

    /**
     * Does nothing unless preparePromotion created the matching view for this promotion's type.
     */
    internal fun showPromotion(promotion: Promotion?) {
        if(promotion == null) return

        if(promotion.viewType == "display") {
            this.promotionView?.adjustAndAnimateIn() ?: return
        } else if(promotion.viewType == "flip") {
            promotionFlipView ?: return

            findViewById<LinearLayout>(R.id.flipContainer).visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
            findViewById<LinearLayout>(R.id.flipContainer).animation = animation
            findViewById<LinearLayout>(R.id.flipContainer).startAnimation(animation)
            promotionFlipView!!.adjustAndAnimateIn()

            // setFocusable with View.NOT_FOCUSABLE needs API 26, so older devices keep the answer
            // buttons and scroller focusable while the flip promotion is shown.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val list = findViewById<LinearLayout>(R.id.container).children.mapNotNull(ITGTriviaViewShowPromotionListClosure)
                for (view in list) {
                    view.findViewById<AppCompatButton>(R.id.answerButton).setFocusable(View.NOT_FOCUSABLE)
                }
                findViewById<HorizontalScrollView>(R.id.scroller).setFocusable(View.NOT_FOCUSABLE)
            }
        }
    }

}
