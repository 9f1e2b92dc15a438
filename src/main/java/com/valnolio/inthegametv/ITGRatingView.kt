/*
 * Shows a rating question as a row of numbered answer views with a countdown, running totals and
 * an optional promotion. configure must run first: it wires the buttons and builds one answer view
 * per option. It then either restores the answered state from a previous answer or starts the
 * countdown, prepares the promotion and loads the icon. Tapping an answer marks every option up to
 * it, tells the listener, updates the local totals and switches to the completed state. The close
 * buttons and the timer's end go through close, which cancels the timer and asks the listener to
 * close unless setIsClosing was called first.
 */
package com.valnolio.inthegametv

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Timer

/**
 * Open so subclasses can swap the answer view, translations and initial focus, and can react
 * through the empty did* hooks.
 */
open class ITGRatingView : LinearLayout, ITGInteraction {
    /**
     * Receives the chosen option number, which starts at 1, with the rating id, and a request to
     * remove this view.
     */
    interface RatingAnswerListener {
        fun didSelectRatingAnswer(answer: Int, ratingID: String)

        fun closeInteraction(view: ViewGroup)
    }

    /**
     * Null until configure runs, so the stats methods do nothing before then.
     */
    internal var rating: Rating? = null
    internal var promotionView: PromotionView? = null
    internal var promotionFlipView: PromotionFlipView? = null
    /**
     * Non-null only while the countdown is running; close cancels it and clears the field.
     */
    internal var countDownTimer: CountDownTimer? = null
    /**
     * Seconds left on the countdown; configure overwrites it and each tick lowers it by one.
     */
    internal var time = 30
    internal var listener: RatingAnswerListener? = null
    /**
     * True once an answer exists, either restored or tapped; it blocks a second answer and decides
     * where focus starts.
     */
    internal var didAnswer = false
    /**
     * Set after an answer or an error; until then the main button ignores taps and the timer's end
     * closes the view.
     */
    internal var completed = false
    /**
     * False only when the internal constructor inflates the default layout; showError recolors the
     * main button only in that case.
     */
    internal var isCustom = true
    /**
     * Once set, close no longer notifies the listener and updateInfo ignores new totals.
     */
    internal var isClosing = false
    /**
     * Every localized string shown by this view is read from this context rather than the view's
     * own.
     */
    internal var languageContext: Context
    /**
     * Kept in a field because Picasso holds a Target only weakly, so a local target could be
     * collected before the icon arrives.
     */
    internal var imageTarget: Target? = null

    /**
     * Init blocks run before any secondary constructor body, so languageContext is ready whichever
     * constructor is used.
     */
    init {
        val context = getContext()
        languageContext = LanguageUtils.getContext(context)
    }

    /**
     * The public constructors inflate nothing, so a subclass or the XML layout must supply the
     * views with the ids this class looks up.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        initAttrs(attrs)
    }

    /**
     * With custom false, the default view_rating layout is inflated into this view.
     */
    internal constructor(context: Context, custom: Boolean) : super(context) {
        if (!custom) {
            loadLayout()
            isCustom = false
        }
    }

    private fun initAttrs(attrs: AttributeSet?) {}

    internal fun loadLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_rating, this, true)
    }

    /**
     * Called last in configure, after every view and listener is in place.
     */
    open fun didLoadView() {}

    /**
     * previousAnswer is parsed as an Int. For example, "3" with five options selects options 1 to
     * 3, skips the timer and shows the totals, while a non-numeric value counts as no answer.
     */
    internal fun configure(rating: Rating, previousAnswer: String?, time: Int, pointsInfo: ITGPointsInfo) {
        // Before completion the main button does nothing; afterwards it closes the view.
        findViewById<LinearLayout>(R.id.mainButton).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                if (this@ITGRatingView.completed) {
                    this@ITGRatingView.close()
                }
            }
        })
        findViewById<ImageButton>(R.id.smallCloseButton).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                this@ITGRatingView.close()
            }
        })

        updateTranslations()

        tag = System.currentTimeMillis()
        this.time = time
        this.rating = rating
        val titleView = findViewById<TextView>(R.id.tvTitle)
        titleView.text = rating.name
        val questionView = findViewById<TextView>(R.id.tvQuestion)
        questionView.text = rating.description
        val previousValue: Int? = if (previousAnswer != null) previousAnswer.toIntOrNull() else null
        didAnswer = previousValue != null
        val icon: CharSequence? = rating.icon
        // A null or blank icon counts as no icon, and each answer view is told the negated value.
        val hasIcon = !(icon == null || icon.isBlank())
        val optionsCount = rating.optionsCount
        // Options are numbered from 1, so an options count of zero or less builds no answer views.
        for (index in 1..optionsCount) {
            // Options up to the previous value are selected; with no previous answer the bound is
            // 0, so none are.
            val isSelected = index <= (previousValue ?: 0)
            val answerView = createAnswerView()
            answerView.configure(isSelected, !hasIcon, index, didAnswer)
            // The option number is stored as the tag because markDone reads tags back as Int.
            answerView.tag = index
            val answer = index
            answerView.findViewById<ImageButton>(R.id.answerButton).setOnClickListener(object : OnClickListener {
                override fun onClick(view: View) {
                    // Ignores any tap after the first answer, including a restored one.
                    if (this@ITGRatingView.didAnswer) {
                        return
                    }
                    this@ITGRatingView.didAnswer = true
                    this@ITGRatingView.markDone(answer)
                    val listener = this@ITGRatingView.listener
                    if (listener != null) {
                        listener.didSelectRatingAnswer(answer, rating.id)
                    }
                    // The totals are updated before setStats so the shown average already includes
                    // this vote.
                    this@ITGRatingView.updateStats(answer)
                    this@ITGRatingView.setStats()
                    val statsContainer = this@ITGRatingView.findViewById<LinearLayout>(R.id.statsContainer)
                    statsContainer.visibility = View.VISIBLE
                    this@ITGRatingView.completed = true
                    val timerView = this@ITGRatingView.findViewById<LinearLayout>(R.id.timerView)
                    timerView.visibility = View.GONE
                    val closeIcon = this@ITGRatingView.findViewById<ImageView>(R.id.closeIcon)
                    closeIcon.visibility = View.VISIBLE
                    this@ITGRatingView.findViewById<ImageButton>(R.id.smallCloseButton).requestFocus()
                    // A promotion marked to show at start was already scheduled by configure, so
                    // it is not scheduled a second time here.
                    if (!rating.showPromotionAtStart()) {
                        this@ITGRatingView.showPromotionIfNeeded(rating)
                    }
                    this@ITGRatingView.didAnswerRating()
                }
            })
            findViewById<LinearLayout>(R.id.container).addView(answerView)
            // New params with weight 1 make the options share the row width equally, keeping the
            // size that addView applied.
            val layoutParams = answerView.layoutParams
            answerView.layoutParams = LayoutParams(layoutParams.width, layoutParams.height, 1.0f)
        }
        // A restored answer goes straight to the completed state without a countdown.
        if (didAnswer) {
            completed = true
            val timerView = findViewById<LinearLayout>(R.id.timerView)
            timerView.visibility = View.GONE
            val closeIcon = findViewById<ImageView>(R.id.closeIcon)
            closeIcon.visibility = View.VISIBLE
            didAnswerRating()
        } else {
            startTimer()
        }
        preparePromotion(rating.promotion)
        updatePoints(pointsInfo)
        // Schedules the promotion now if it shows at start or the question is already answered;
        // otherwise the answer tap schedules it.
        if (rating.showPromotionAtStart() || didAnswer) {
            showPromotionIfNeeded(rating)
        }
        val statsContainer = findViewById<LinearLayout>(R.id.statsContainer)
        // Totals stay hidden until there is an answer.
        statsContainer.visibility = if (!didAnswer) View.GONE else View.VISIBLE
        setStats()
        if (hasIcon) {
            // The icon path is appended to a fixed host and loaded asynchronously into the
            // retained target.
            var iconPath = rating.icon
            val iconUrl = "https://media2.sample-cdn.example" + iconPath
            imageTarget = ITGRatingViewIconTarget(this)
            Picasso.get().load(iconUrl).into(imageTarget!!)
        }
        didLoadView()
    }

    /**
     * Called by configure before any content is set; subclasses can override it to translate more
     * texts.
     */
    open fun updateTranslations() {
        findViewById<TextView>(R.id.tvError).text = languageContext.getString(R.string.error_answer)
    }

    /**
     * Scales by the smaller of the two ratios and never enlarges. For example, 400x200 with a max
     * of 100 gives min(0.25, 0.5) = 0.25, so the result is 100x50.
     */
    fun scaleDown(
        realImage: Bitmap,
        maxImageSize: Float,
        filter: Boolean
    ): Bitmap {
        val min = Math.min(maxImageSize / realImage.width, maxImageSize / realImage.height)
        if (min >= 1.0) {
            return realImage
        }
        return Bitmap.createScaledBitmap(realImage, Math.round(realImage.width * min).toInt(),
            Math.round(min * realImage.height).toInt(), filter)
    }

    /**
     * Factory that subclasses override to supply their own answer views.
     */
    open fun createAnswerView(): ITGRatingAnswerView {
        return ITGRatingAnswerView(getContext(), false)
    }

    /**
     * Every child of the container must be an ITGRatingAnswerView tagged with an Int, or the casts
     * throw; tags up to value are marked completed.
     */
    internal fun markDone(value: Int) {
        val container = findViewById<LinearLayout>(R.id.container)
        for (view in container.children) {
            val isCompleted = (view.tag as Int) <= value
            (view as ITGRatingAnswerView).markCompleted(isCompleted)
        }
    }

    /**
     * Cancels the countdown on every call, but asks the listener to close only while isClosing is
     * false.
     */
    fun close() {
        val countDownTimer = this.countDownTimer
        countDownTimer?.cancel()
        this.countDownTimer = null
        if (!isClosing) {
            val listener = this.listener
            if (listener != null) {
                listener.closeInteraction(this)
            }
        }
    }

    fun startFocus() {
        initialFocusView.requestFocus()
    }

    internal val initialFocusView: View
        get() = initialFocusView(didAnswer)

    /**
     * After an answer, focus starts on the small close button; before one, it starts on the main
     * button.
     */
    open fun initialFocusView(didAnswer: Boolean): View {
        if (didAnswer) {
            return findViewById<ImageButton>(R.id.smallCloseButton)
        }
        return findViewById<LinearLayout>(R.id.mainButton)
    }

    open fun didAnswerRating() {
    }

    /**
     * Filters the children by type, so other views in the container are skipped.
     */
    val answerViews: List<ITGRatingAnswerView>
        get() {
            val container = findViewById<LinearLayout>(R.id.container)
            val collection = ArrayList<ITGRatingAnswerView>()
            for (view in container.children.toList()) {
                if (view is ITGRatingAnswerView) {
                    collection.add(view)
                }
            }
            return collection
        }

    /**
     * Shows the starting value at once, then ticks every second for time seconds. When it finishes
     * it shows 0 and closes the view unless it is already completed.
     */
    private fun startTimer() {
        displayTime()
        val timer = object : CountDownTimer(1000L * time, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                this@ITGRatingView.time--
                this@ITGRatingView.displayTime()
            }

            override fun onFinish() {
                this@ITGRatingView.time = 0
                this@ITGRatingView.displayTime()
                if (!this@ITGRatingView.completed) {
                    this@ITGRatingView.close()
                }
            }
        }
        this.countDownTimer = timer
        timer.start()
    }

    /**
     * For example, 75 seconds shows the composed strings for 1 minute and 15 seconds, while 45
     * seconds shows "45" next to the short seconds label.
     */
    internal fun displayTime() {
        val time = this.time
        val minutes = time / 60
        val seconds = time % 60
        if (minutes == 0) {
            val timerText = findViewById<TextView>(R.id.timerText)
            timerText.text = seconds.toString()
            val timerText2 = findViewById<TextView>(R.id.timerText2)
            timerText2.text = languageContext.getString(R.string.timer_seconds_short)
        } else {
            val timerText = findViewById<TextView>(R.id.timerText)
            timerText.text = languageContext.getString(R.string.timer_minutes_short_composed, minutes)
            val timerText2 = findViewById<TextView>(R.id.timerText2)
            timerText2.text = languageContext.getString(R.string.timer_seconds_short_composed, seconds)
        }
    }

    override fun setIsClosing() {
        isClosing = true
    }

    open fun didUpdateStats(average: Double, totalVotes: Int) {
    }

    /**
     * Reports the type "Rating" with the rating's name and whether it was answered.
     */
    override val analyticsInfo: AnalyticsInfo get() {
        val rating = this.rating
        return AnalyticsInfo("Rating", rating?.name, didAnswer)
    }

    override val ID: String get() {
        val rating = this.rating
        return rating?.id ?: ""
    }

    /**
     * Rounds through a BigDecimal built from the decimal string so HALF_UP works on the digits
     * shown. For example, 3.45 becomes 3.5, and a null average shows 0.0.
     */
    internal fun setStats() {
        val rating = this.rating
        if (rating == null) {
            return
        }
        val averageRate = rating.averageRate
        val average = averageRate ?: 0.0
        val roundedAverage: Double =
            BigDecimal(average.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
        val statTotalView: TextView = findViewById<TextView>(R.id.tvStatTotal)
        statTotalView.text = roundedAverage.toString()
        val statUserView: TextView = findViewById<TextView>(R.id.tvStatUser)
        statUserView.text = rating.totalPeople.toString()
        didUpdateStats(roundedAverage, rating.totalPeople)
    }

    /**
     * Recomputes the average from the stored sums. For example, 4 people with 14 points and an
     * answer of 5 become 5 people, 19 points and 3.8.
     */
    internal fun updateStats(answer: Int) {
        val rating = this.rating
        if (rating != null) {
            rating.totalPeople = rating.totalPeople + 1
            rating.totalPoints = rating.totalPoints + answer
            rating.averageRate = rating.totalPoints.toDouble() / rating.totalPeople
        }
    }

    /**
     * Copies the supplied totals only when they have more people than the current ones, so equal
     * or older counts are ignored. The display refreshes only after an answer.
     */
    internal fun updateInfo(rating: Rating) {
        if (isClosing) {
            return
        }
        val totalPeople = rating.totalPeople
        val currentRating = this.rating
        if (totalPeople <= (currentRating?.totalPeople ?: 0)) {
            return
        }
        val ratingForPeople = this.rating
        if (ratingForPeople != null) {
            ratingForPeople.totalPeople = rating.totalPeople
        }
        val ratingForPoints = this.rating
        if (ratingForPoints != null) {
            ratingForPoints.totalPoints = rating.totalPoints
        }
        val ratingForAverage = this.rating
        if (ratingForAverage != null) {
            ratingForAverage.averageRate = rating.averageRate
        }
        if (didAnswer) {
            setStats()
        }
    }

    /**
     * "#,##0.#" groups thousands and keeps at most one decimal, so 1234.56 becomes 1,234.6 with
     * the default locale's separators. The safe calls allow layouts that lack these views.
     */
    override fun updatePoints(info: ITGPointsInfo) {
        val format = DecimalFormat("#,##0.#")
        val credits = format.format(info.creditPoints)
        val exPoints = format.format(info.exPoints)
        val creditsView = findViewById<TextView>(R.id.tvCredits)
        creditsView?.text = credits
        val exPointsView = findViewById<TextView>(R.id.tvExPoints)
        exPointsView?.text = exPoints
        val levelView = findViewById<TextView>(R.id.tvLevel)
        levelView?.text = info.level.toString()
    }

    /**
     * Switches to a completed error state: hides the timer, question and flip promotion, shows the
     * error container and moves focus to the small close button.
     */
    internal fun showError(repeatedAnswer: Boolean) {
        completed = true
        val timerView = findViewById<LinearLayout>(R.id.timerView)
        timerView.visibility = View.GONE
        val closeIcon = findViewById<ImageView>(R.id.closeIcon)
        closeIcon.visibility = View.GONE
        val errorIcon = findViewById<ImageView>(R.id.errorIcon)
        errorIcon.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.smallCloseButton).requestFocus()
        if (!isCustom) {
            val mainButton = findViewById<LinearLayout>(R.id.mainButton)
            mainButton.background = context.getDrawable(R.drawable.circle_red)
        }
        val flipContainer = findViewById<LinearLayout>(R.id.flipContainer)
        flipContainer.visibility = View.GONE
        val questionContainer = findViewById<LinearLayout>(R.id.questionContainer)
        questionContainer.visibility = View.GONE
        val errorContainer = findViewById<LinearLayout>(R.id.errorContainer)
        errorContainer.visibility = View.VISIBLE
        didShowError(repeatedAnswer)
    }

    open fun didShowError(repeatedAnswer: Boolean) {
    }

    /**
     * The delay is given in seconds, so a delay of 3 waits 3000 ms. Each call starts a new
     * non-daemon Timer that runs the scheduled task once.
     */
    private fun showPromotionIfNeeded(rating: Rating) {
        val promotion = rating.promotion
        if (promotion != null) {
            val delayMillis = promotion.delay * 1000
            // Without a configured delay the promotion still appears after a short pause
            val scheduledDelay = if (delayMillis == 0) 800 else delayMillis
            val timer = Timer("delay", false)
            timer.schedule(ITGRatingViewShowPromotionIfNeededInlinedScheduleClosure(this, promotion), scheduledDelay.toLong())
        }
    }

    /**
     * Builds the promotion view ahead of time so showPromotion only has to reveal it. Nothing is
     * built when the smart TV image is missing, or when the view type is neither "display" nor
     * "flip".
     */
    private fun preparePromotion(promotion: Promotion?) {
        if (promotion == null) {
            return
        }
        var strSmart_tv_img: String? = promotion.smart_tv_img
        if (strSmart_tv_img.isNullOrEmpty()) {
            return
        }
        // The display view is added hidden at the top of mainContainer, while the flip view goes
        // into flipContainer and is revealed with that container.
        if (promotion.viewType == "display") {
            val view = PromotionView(getContext())
            view.configure(promotion)
            view.visibility = View.GONE
            findViewById<LinearLayout>(R.id.mainContainer).addView(view, 0)
            promotionView = view
        } else if (promotion.viewType == "flip") {
            val view = PromotionFlipView(getContext())
            view.configure(promotion)
            findViewById<LinearLayout>(R.id.flipContainer).addView(view, 0)
            promotionFlipView = view
        }
    }

    /**
     * Applies the same image and type checks as preparePromotion and returns quietly when no
     * matching view was prepared.
     */
    fun showPromotion(promotion: Promotion?) {
        if (promotion == null) {
            return
        }
        val strSmart_tv_img: String? = promotion.smart_tv_img
        if (strSmart_tv_img.isNullOrEmpty()) {
            return
        }
        if (promotion.viewType == "display") {
            val promotionView = this.promotionView ?: return
            promotionView.adjustAndAnimateIn()
        } else if (promotion.viewType == "flip") {
            if (this.promotionFlipView == null) {
                return
            }
            val flipContainer = findViewById<LinearLayout>(R.id.flipContainer)
            flipContainer.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in)
            // The fade-in is both attached to the flip container and started on it.
            findViewById<LinearLayout>(R.id.flipContainer).animation = animation
            findViewById<LinearLayout>(R.id.flipContainer).startAnimation(animation)
            // Non-null here because of the check above.
            val promotionFlipView = this.promotionFlipView!!
            promotionFlipView.adjustAndAnimateIn()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val container = findViewById<LinearLayout>(R.id.container)
                for (view in container.children) {
                    val button = (view as ITGRatingAnswerView).findViewById<ImageButton>(R.id.answerButton)
                    // Runs only on API 26 and up, where View.focusable takes an int; NOT_FOCUSABLE
                    // makes each answer button non-focusable so remote-control focus cannot land on
                    // answers hidden behind the flip promotion.
                    button.focusable = View.NOT_FOCUSABLE
                }
            }
        }
    }
}
