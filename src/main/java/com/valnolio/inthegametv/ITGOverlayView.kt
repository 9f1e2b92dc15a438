/*
 * Runs an interactive overlay on top of a video player. It signs a user in, loads the channel's
 * content, listens on a Socket.IO connection for pushed interactions, and shows polls, ratings,
 * predictions, trivia, wikis and prediction-result notices as animated child views. load() must
 * run first: it stores the channel settings, then starts authentication, the channel-info fetch
 * and the socket. Playback positions from the host schedule timer tasks for clock entries. Timers,
 * socket events and server replies are handled by separate classes that are handed this view. One
 * interaction at a time is held in currentInteraction, and the animating flag plus delayed timers
 * keep opening and closing in sequence.
 */
package com.valnolio.inthegametv

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.Polling
import io.socket.engineio.client.transports.WebSocket
import java.util.Timer
import java.util.TimerTask

/**
 * Implements each interaction view's listener interface, so answers, poll endings and notice close
 * taps from the child views come back to this class.
 */
class ITGOverlayView : LinearLayout, ITGPollView.PollAnswerListener, ITGRatingView.RatingAnswerListener, ITGTriviaView.TriviaAnswerListener, ITGNotice.NoticeListener, ITGWikiView.WikiListener {

    /***** External Variables *****/
    interface ITGOverlayListener {
        /**
         * Callbacks the host app implements to pause or resume playback, move focus and react to
         * user-area taps; every method has an empty default, so a host overrides only what it
         * needs.
         */
        fun overlayRequestedPause() {}
        fun overlayRequestedPlay() {}
        fun overlayRequestedFocus(focusView: View) {}
        fun overlayReleasedFocus(popMessage: Boolean) {}
        fun overlayClickedUserArea() {}
    }

    /**
     * Lets the host supply its own subclassed views; each method returns null by default, and the
     * display methods then fall back to creating the built-in view.
     */
    interface ITGLayoutListener {
        fun customNoticeView(): ITGNotice? { return null }
        fun customPollView(): ITGPollView? { return null }
        fun customRatingView(): ITGRatingView? { return null }
        fun customTriviaView(): ITGTriviaView? { return null }
        fun customWikiView(): ITGWikiView? { return null }
    }

    var listener: ITGOverlayListener? = null
    var layoutListener: ITGLayoutListener? = null

    /**
     * When true, displayInteraction and displayWinNotice return early in portrait orientation; the
     * request is dropped, not deferred.
     */
    var hideInPortraitMode = false

    var forceErrorDisplay = false
    var backCallback: OnBackPressedCallback? = null

    /***** Internal Variables *****/
    private val serviceManager = ITGServiceManager()
    /**
     * Persists the user token; authenticate() reads it to choose between login and registration.
     */
    private val preferences = ITGPreferences(context)
    /**
     * Also serves as the server prefix when useCustomServer is true (see serverPrefix).
     */
    private var broadcaster = "";
    internal var channelID = "";
    private var language: String? = null
    private var devMode: Boolean = false
    private var useCustomServer: Boolean = false
    private var userBroadcasterForeignID: String? = null
    private var userInitialName: String? = null
    /**
     * Created in startSockets, closed and set to null in resetContents, and only disconnected (not
     * nulled) when the view detaches.
     */
    internal var socket: Socket? = null

    internal var level = 0
    internal var channelInfo: StreamerInfo? = null
    /**
     * The one interaction view on screen in the main container; while it is non-null,
     * completeDisplayInteraction refuses to show another.
     */
    internal var currentInteraction: ViewGroup? = null

    internal var polls: ArrayList<Poll> = ArrayList()
    internal var predictions: ArrayList<Poll> = ArrayList()
    internal var ratings: ArrayList<Rating> = ArrayList()
    internal var wikis: ArrayList<Wiki> = ArrayList()

    /**
     * Keyed by interaction id after setUser strips everything from the first underscore;
     * predictions are looked up in this map as well.
     */
    internal var pollAnswers: MutableMap<String, String> = mutableMapOf()
    internal var ratingAnswers: MutableMap<String, String> = mutableMapOf()
    /**
     * Keys keep their full form and are read in handlePredictionWin as the poll id, five
     * underscores, then the channel id.
     */
    internal var predictionResults: MutableMap<String, PredictionResult> = mutableMapOf()
    internal var totalCredits: Double = 0.0
    internal var totalExpoints: Double = 0.0
    /**
     * Compared against infoPopupFrequencySequence in shouldShowAccountPopup.
     */
    internal var totalAnswers: Int = 0
    /**
     * Remembers the answer count that last produced a popup, so the same count cannot trigger it
     * twice.
     */
    private var lastPopupAnswerCount = 0

    /**
     * Holds only the clock tasks from scheduleContent; display-retry and auto-close tasks are
     * never added, so removeAllTimers does not cancel them.
     */
    internal var timerList = ArrayList<TimerTask>()
    /**
     * Video position in ms last passed to scheduleContent; videoPlaying compares new positions
     * against it.
     */
    internal var lastClockRefreshTime: Long = 0
    /**
     * Wall-clock ms at which scheduleContent last ran.
     */
    internal var lastClockRefreshTimeStamp: Long = 0

    private var user: User? = null

    // Interaction Preferences
    var animationType = ITGAnimationType.FROM_RIGHT
    /**
     * Set by closeInteraction and cleared once the close animation's delayed removal runs; while
     * true, a second close is ignored and new displays are postponed.
     */
    internal var animating = false
    var showNotices = true
    private var currentNotice: ViewGroup? = null
    /**
     * When true, prediction results are shown as a full interaction in the main container (the
     * "notice" type) rather than as a small notice.
     */
    var showNoticeAsActivity = false
    /**
     * Carries the result from handlePredictionWin to the "notice" branch of
     * completeDisplayInteraction, which clears it after showing.
     */
    private var noticeInfo: NoticeInfo? = null
    /**
     * True only while this overlay has asked the host to pause; closing or completing an
     * interaction resets it and asks for playback to resume once.
     */
    private var didPauseVideo = false

    /**
     * Answer counts at which the account popup may appear, for example after the 1st and the 5th
     * answer.
     */
    var infoPopupFrequencySequence: List<Int> = arrayListOf(1, 5, 10, 15, 20, 25)

    /**
     * Seconds before auto-close, used when a poll or rating gives no time of its own;
     * autocloseTime below copies the value only at construction.
     */
    var defaultAutoCloseTime = 5
    private var autocloseTime = defaultAutoCloseTime
    private var willAutoClose = false
    internal var isPlaying = false
    /**
     * Lets the first load() skip resetContents, since there is nothing to tear down yet.
     */
    private var isStarting = true
    /**
     * Holds the id passed to handleInteractionStart when a pause was requested; scheduleContent
     * skips any clock with this id, so the paused item is not scheduled again when playback
     * resumes.
     */
    private var lastPausedClockID: String? = null
    /**
     * Set by handlePreviousInjections and cleared by resetContents.
     */
    internal var didHandleStartingInjections = false
    /**
     * Records injections already shown by handlePreviousInjections so the same one is not shown
     * again; resetContents does not clear it.
     */
    internal var injectionLogs = ArrayList<InjectionLog>()

    /***** Public Functions *****/

    constructor(context: Context) : super(context) {
        // Attaching to this view makes the container and noticeContainer children available to the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.view_itg_overlay, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_itg_overlay, this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_itg_overlay, this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_itg_overlay, this, true)
        initAttrs(attrs)
    }

    /**
     * Each call replaces the channel settings and reconnects. Authentication, the channel fetch
     * and the socket start one after another here, with no waiting between them.
     */
    fun load(
        channelID: String,
        broadcasterName: String,
        language: String? = null,
        devMode: Boolean = false,
        userBroadcasterForeignID: String? = null,
        userInitialName: String? = null,
        useCustomServer: Boolean = false
    ) {
        this.language = language
        this.channelID = channelID
        this.broadcaster = broadcasterName
        this.devMode = devMode
        this.useCustomServer = useCustomServer
        this.userBroadcasterForeignID = userBroadcasterForeignID
        this.userInitialName = userInitialName

        serviceManager.devMode = devMode
        // Must come after useCustomServer and broadcaster are assigned above, because serverPrefix
        // reads both.
        serviceManager.serverPrefix = this.serverPrefix()

        this.setBottomPaddingDp(30)

        // On every call after the first, the previous content, timers and socket are torn down
        // before new ones are created.
        if (!isStarting) {
            resetContents()
        }
        isStarting = false

        LanguageUtils.configure(this.language)

        this.authenticate()
        this.getChannelInfo()
        this.startSockets()
    }

    /**
     * Re-authenticates and re-fetches channel info with isRefresh set, leaving the socket
     * untouched; the "initiateRefresh" socket event calls this.
     */
    fun refreshData() {
        Log.d(this::class.simpleName, "Data refresh")
        authenticate()
        getChannelInfo(true)
    }

    /**
     * Returns true when it consumed the back press. An open interaction takes precedence over a
     * notice, and only one of them is closed per press.
     */
    fun handleBackPressIfNeeded(): Boolean {
        val interaction = this.currentInteraction
        if (interaction != null) {
            this.closeInteraction(interaction)
            return true
        }

        val notice = this.currentNotice
        if (notice != null) {
            this.closeNotice(notice)
            return true
        }

        return false
    }

    /**
     * Same priority as handleBackPressIfNeeded, without reporting whether anything was closed.
     */
    fun closeCurrentInteraction() {
        val interaction = this.currentInteraction
        if (interaction != null) {
            this.closeInteraction(interaction)
        } else {
            val notice = this.currentNotice
            if (notice != null) {
                closeNotice(notice)
            }
        }
    }

    fun isDisplayingInteraction(): Boolean {
        return this.currentInteraction != null
    }

    /**
     * Cancels only the pending clock tasks; an interaction already on screen stays open.
     */
    fun videoPaused() {
        this.removeAllTimers()
    }

    /**
     * Does nothing until channel info is loaded. It reschedules only when no clock task is pending
     * or the position is within 1 s of the last scheduled one. For example, after scheduling at
     * 30000 ms, a call at 30500 reschedules, while a call at 45000 with tasks still pending is
     * ignored.
     */
    fun videoPlaying(time: Long) {
        val info = this.channelInfo ?: return
        if (timerList.isEmpty() || Math.abs(time - lastClockRefreshTime) < 1000) {
            removeAllTimers()
            this.scheduleContent(info, time)
        }
    }

    /**
     * Snapshot of the user's totals, passed to each interaction view's configure.
     */
    fun getCurrentPointsInfo(): ITGPointsInfo {
        return ITGPointsInfo(totalCredits, totalExpoints, level)
    }

    fun setBottomPaddingDp(margin: Int) {
        this.setPadding(0, 0, 0, convertDpToPixel(this.context, margin))
    }

    /**
     * Leaves the overlay empty with the socket closed; load() has to be called again to resume.
     */
    fun shutdown() {
        resetContents()
    }

    /***** Internal Functions *****/
    private fun convertDpToPixel(context: Context, dp: Int): Int {
        // Scales by the screen density and rounds, e.g. 30 dp at density 2.625 gives 78.75, which
        // becomes 79 px.
        val resources = context.applicationContext.resources
        val metrics = resources.displayMetrics
        val px = dp * (metrics.density)
        return Math.round(px)
    }

    /**
     * A custom server uses the broadcaster name as the prefix, otherwise "api2"; the same prefix
     * feeds both the service manager and the socket host.
     */
    internal fun serverPrefix():String {
        return if (useCustomServer) broadcaster else "api2"
    }

    internal fun resetContents() {
        // Closing comes first, while channelInfo is still set, because closeInteraction sends
        // analytics that need the channel name. User data, totals and injectionLogs are not reset
        // here.
        closeCurrentInteraction()
        removeAllTimers()

        channelInfo = null
        polls = ArrayList()
        predictions = ArrayList()
        ratings = ArrayList()
        wikis = ArrayList()

        pollAnswers = mutableMapOf()
        ratingAnswers = mutableMapOf()
        predictionResults = mutableMapOf()

        lastClockRefreshTime = 0
        lastClockRefreshTimeStamp = 0

        lastPausedClockID = null

        didHandleStartingInjections = false

        socket?.close()
        socket = null
    }

    internal fun removeAllTimers() {
        for (timer in timerList) {
            timer.cancel()
        }
        timerList.clear()
    }

    /**
     * With a stored token the user logs in; otherwise a new user is registered and its token
     * saved. Failures are only logged, so the overlay keeps running without a user.
     */
    internal fun authenticate() {
        val token = preferences.getUserToken()
        if (token == null) {
            serviceManager.register(
                broadcaster,
                channelID,
                userBroadcasterForeignID,
                userInitialName
            ) { user, error ->
                if (user == null) {
                    Log.e(this::class.simpleName, "User registration failed")
                }
                else {
                    setUser(user)
                    preferences.setUserToken(user.token)
                    Log.d(this::class.simpleName, "Registered user: $user")
                }
            }
        }
        else {
            serviceManager.login(token, broadcaster, channelID) { user, error ->
                if (user == null) {
                    Log.e(this::class.simpleName, "User login failed")
                } else {
                    setUser(user)
                    Log.d(this::class.simpleName, "User login: ${user.name}")
                }
            }
        }
    }

    internal fun setUser(user: User) {
        this.user = user

        // The key is cut at its first underscore, e.g. "abc_7" becomes "abc"; a key with no
        // underscore stays unchanged. A null map becomes an empty mutable map.
        ratingAnswers = user.ratings?.mapKeys { it.key.substringBefore("_") }?.toMutableMap() ?: mutableMapOf()
        pollAnswers = user.polls?.mapKeys { it.key.substringBefore("_") }?.toMutableMap() ?: mutableMapOf()
        predictionResults = user.predictionsResults?.toMutableMap() ?: mutableMapOf()

        // Missing totals from the server count as 0.0.
        totalCredits = user.amount_of_credits_won ?: 0.0
        totalExpoints = user.expirience_points ?: 0.0

        level = user.level
    }

    /**
     * The reply is handled by a separate callback class, which receives this view and whether this
     * is a refresh.
     */
    internal fun getChannelInfo(isRefresh: Boolean = false) {
        serviceManager.getChannelInfo(
            channelId = channelID,
            broadcaster = broadcaster,
            callback = ITGOverlayViewGetChannelInfoClosure(this, isRefresh)
        )
    }

    /**
     * Records the position and wall-clock time, then schedules a task for each clock flagged for
     * smart TV that lies more than 1 s ahead. clock.time is in seconds: at 100000 ms, a clock at
     * 120 s fires after 20000 ms, while one at 101 s (101000, not greater than 101000) is skipped.
     */
    internal fun scheduleContent(info: StreamerInfo, currentTime: Long = 0) {
        lastClockRefreshTime = currentTime
        lastClockRefreshTimeStamp = System.currentTimeMillis()

        for (clock in info.clocks) {
            val executionTime = clock.time * 1000

            if (clock.smartTV == true && executionTime > currentTime + 1000 && clock.id != lastPausedClockID) {
                // Each clock gets its own Timer; only the task is kept in timerList.
                val timer = Timer("SettingUp", false)
                val timerTask = ITGOverlayViewScheduleContentInlinedScheduleClosure(this, clock)
                timer.schedule(timerTask, executionTime - currentTime)
                timerList.add(timerTask)
            }
        }
    }

    // Shows the latest smart TV injection if it is still on screen long enough and was not shown yet
    internal fun handlePreviousInjections() {
        // Set first, so it counts as handled even when one of the early returns below is taken.
        didHandleStartingInjections = true

        val info = this.channelInfo ?: return
        val allInjections = info.injections ?: return

        // Picks the smart TV injection with the newest timestamp; an empty list or a list with no
        // smart TV entries ends here.
        val lastInjection = allInjections.filter { it.smartTV == true }.maxByOrNull { it.injection_timestamp } ?: return

        // Injections whose timestamp is zero or negative are skipped.
        if (lastInjection.injection_timestamp <= 0) {
            return
        }

        val injectionLog = lastInjection.getInjectionLog()
        if (injectionLogs.any { it.matches(injectionLog) }) {
            return
        }

        // Timestamps are in seconds. Injected at 1000 with timeToStay 60 and the clock at 1030
        // leaves 30 s, which is above the 5 s floor, so it is shown for 30 s.
        val timeToStay = (lastInjection.injection_timestamp + lastInjection.timeToStay) - (System.currentTimeMillis() / 1000)
        if (timeToStay > 5) {
            // close_post_interaction defaults to true and once_per_user to false when missing.
            val options = InteractionOptions(timeToStay.toInt(), lastInjection.isPause, lastInjection.close_post_interaction ?: true, lastInjection.once_per_user ?: false)
            // Logged before display, so an injection dropped by the portrait check is not tried
            // again.
            injectionLogs.add(injectionLog)
            displayInteraction(lastInjection.id, lastInjection.module, options)
        }
    }

    /**
     * Takes one of three paths. If the same id is already shown, nothing happens. If another
     * interaction is shown, it is closed and display is tried again after 600 ms. If a close
     * animation is running, one retry is made after 2000 ms, and a request already marked isRetry
     * is dropped.
     */
    internal fun displayInteraction (id: String, type: String, options: InteractionOptions, isRetry: Boolean = false) {
        if (hideInPortraitMode && isPortrait()) return

        val interaction = currentInteraction
        if (interaction != null) {
            if ((interaction as? ITGInteraction)?.ID == id) {
                return
            }

            closeInteraction(interaction)
            handleInteractionCompleted(true)

            val timer = Timer("SettingUp", false)
            val timerTask = ITGOverlayViewDisplayInteractionInlinedScheduleClosure(this, id, type, options)
            timer.schedule(timerTask, 600)
        } else if (animating) {

            if (!isRetry) {
                val timer = Timer("AnimationWaiting", false)
                val timerTask = ITGOverlayViewDisplayAfterAnimationTask(this, id, type, options)
                timer.schedule(timerTask, 2000)
            }

        } else {
            completeDisplayInteraction(id, type, options)
        }
    }

    /**
     * The guard repeats the checks from displayInteraction because delayed retries can arrive
     * after another interaction has opened. The type string picks a branch, and an id not found in
     * the loaded lists shows nothing.
     */
    internal fun completeDisplayInteraction (id: String, type: String, options: InteractionOptions) {
        if (currentInteraction != null || animating) return

        if (type == "rating") {
            // With hideAnswered set, an interaction the user already answered is not shown at all.
            if (options.hideAnswered && ratingAnswers.containsKey(id)) {
                return
            }
            val rating = ratings.find { it.id == id } ?: return
            displayRating(rating, options.time)
            val didAnswer = ratingAnswers.containsKey(rating.id)
            val closeTime = rating.getAutoCloseTime() ?: defaultAutoCloseTime
            handleInteractionStart(options.pause, options.closeAfter, didAnswer, closeTime, id)
        } else if (type == "polls" || type == "poll") {
            if (options.hideAnswered && pollAnswers.containsKey(id)) {
                return
            }
            val poll = polls.find { it.id == id } ?: return
            displayPoll(poll, options.time)
            val didAnswer = pollAnswers.containsKey(poll.id)
            val closeTime = poll.getAutoCloseTime() ?: defaultAutoCloseTime
            handleInteractionStart(options.pause, options.closeAfter, didAnswer, closeTime, id)
        } else if (type == "predictions" || type == "prediction") {
            // Predictions share pollAnswers with polls.
            if (options.hideAnswered && pollAnswers.containsKey(id)) {
                return
            }
            val poll = predictions.find { it.id == id } ?: return
            displayPoll(poll, options.time)
            val didAnswer = pollAnswers.containsKey(poll.id)
            val closeTime = poll.getAutoCloseTime() ?: defaultAutoCloseTime
            handleInteractionStart(options.pause, options.closeAfter, didAnswer, closeTime, id)
        } else if (type == "quiz") {
            // Prefers the in-memory user's token and falls back to the stored one; with neither,
            // the quiz is not requested. The question arrives asynchronously and is displayed by
            // the callback.
            val token = user?.token ?: preferences.getUserToken() ?: return
            serviceManager.getTriviaQuestion(
                questionId = id,
                token = token,
                channelId = channelID,
                broadcaster = broadcaster,
                callback = ITGOverlayViewCompleteDisplayInteractionClosure(this, options, id)
            )
        } else if (type == "wikis" || type == "wiki") {
            val wiki = wikis.find { it.id == id } ?: return
            displayWiki(wiki, options.time)
            // Wikis never auto-close; they count as unanswered, so a requested pause is always
            // applied.
            handleInteractionStart(options.pause, false, false, 5, id)
        } else if (type == "notice") {
            val info = this.noticeInfo ?: return
            displayWinNoticeAsActivity(info)
            this.noticeInfo = null
            // Counted as answered, so it never pauses playback; with closeAfter set, the 8 s
            // auto-close starts at once.
            handleInteractionStart(options.pause, options.closeAfter, true, 8, "")
        }
    }

    /**
     * A pause is requested only for unanswered items. For example, pause=true and didAnswer=false
     * pauses playback and remembers the id; didAnswer=true only records the auto-close settings.
     */
    internal fun handleInteractionStart(pause: Boolean, closeAfter: Boolean, didAnswer: Boolean, autocloseTime: Int, lastPausedClockID: String) {
        if (pause && !didAnswer) {
            listener?.overlayRequestedPause()

            this.lastPausedClockID = lastPausedClockID
        }
        this.didPauseVideo = pause && !didAnswer
        this.willAutoClose = closeAfter
        this.autocloseTime = autocloseTime

        // An already-answered interaction has nothing to wait for, so its auto-close countdown
        // starts immediately.
        if (didAnswer && closeAfter) {
            handleInteractionCompleted()
        }
    }

    /**
     * Each display method follows the same steps: build or obtain the view, configure it with the
     * points snapshot, add it to the container, animate it in, then record it as
     * currentInteraction and hand its initial focus view to the host.
     */
    internal fun displayPoll(poll: Poll, time: Int) {
        Log.d(this::class.simpleName, "Showing POLL ${poll.name}")

        val answer = pollAnswers[poll.id]
        val pollView = layoutListener?.customPollView() ?: ITGPollView(context, false)
        pollView.configure(poll, answer, time, getCurrentPointsInfo())
        pollView.listener = this

        findViewById<LinearLayout>(R.id.container).addView(pollView)
        pollView.findViewById<Button>(R.id.userAreaButton).setOnClickListener {
            listener?.overlayClickedUserArea()
        }

        // FROM_BOTTOM slides in upward; every other animation type slides in from the side.
        val resource = if (animationType == ITGAnimationType.FROM_BOTTOM) R.anim.slide_up_in else R.anim.slide_left_in
        val animation: Animation = AnimationUtils.loadAnimation(context, resource)
        pollView.setAnimation(animation)
        pollView.startAnimation(animation)
        pollView.startFocus()

        currentInteraction = pollView
        listener?.overlayRequestedFocus(pollView.getInitialFocusView())
    }

    internal fun displayRating(rating: Rating, time: Int) {
        Log.d(this::class.simpleName, "Showing RATING ${rating.name}")

        val answer = ratingAnswers[rating.id]
        val ratingView = layoutListener?.customRatingView() ?: ITGRatingView(context, false)
        ratingView.configure(rating, answer, time, getCurrentPointsInfo())
        ratingView.listener = this

        findViewById<LinearLayout>(R.id.container).addView(ratingView)
        ratingView.findViewById<Button>(R.id.userAreaButton).setOnClickListener {
            listener?.overlayClickedUserArea()
        }

        val resource = if (animationType == ITGAnimationType.FROM_BOTTOM) R.anim.slide_up_in else R.anim.slide_left_in
        val animation: Animation = AnimationUtils.loadAnimation(context, resource)
        ratingView.setAnimation(animation)
        ratingView.startAnimation(animation)
        ratingView.startFocus()

        currentInteraction = ratingView
        listener?.overlayRequestedFocus(ratingView.initialFocusView)
    }

    internal fun displayTrivia(trivia: Trivia, time: Int) {
        Log.d(this::class.simpleName, "Showing TRIVIA ${trivia.question.question}")

        val triviaView = layoutListener?.customTriviaView() ?: ITGTriviaView(context, false)
        triviaView.configure(trivia, time, getCurrentPointsInfo())
        triviaView.listener = this

        findViewById<LinearLayout>(R.id.container).addView(triviaView)
        triviaView.findViewById<Button>(R.id.userAreaButton).setOnClickListener {
            listener?.overlayClickedUserArea()
        }

        val resource = if (animationType == ITGAnimationType.FROM_BOTTOM) R.anim.slide_up_in else R.anim.slide_left_in
        val animation: Animation = AnimationUtils.loadAnimation(context, resource)
        triviaView.setAnimation(animation)
        triviaView.startAnimation(animation)
        triviaView.startFocus()

        currentInteraction = triviaView
        listener?.overlayRequestedFocus(triviaView.getInitialFocusView())
    }

    internal fun displayWiki(wiki: Wiki, time: Int) {
        Log.d(this::class.simpleName, "Showing WIKI ${wiki.name}")

        val wikiView = layoutListener?.customWikiView() ?: ITGWikiView(context, false)
        wikiView.configure(wiki, time, getCurrentPointsInfo())
        wikiView.listener = this

        findViewById<LinearLayout>(R.id.container).addView(wikiView)
        wikiView.findViewById<Button>(R.id.userAreaButton).setOnClickListener {
            listener?.overlayClickedUserArea()
        }

        val resource = if (animationType == ITGAnimationType.FROM_BOTTOM) R.anim.slide_up_in else R.anim.slide_left_in
        val animation: Animation = AnimationUtils.loadAnimation(context, resource)
        wikiView.setAnimation(animation)
        wikiView.startAnimation(animation)
        wikiView.startFocus()

        currentInteraction = wikiView
        listener?.overlayRequestedFocus(wikiView.getInitialFocusView())
    }

    /***** Interaction Listeners - ITGPollView.PollAnswerListener, ITGRatingView.RatingAnswerListener, ITGTriviaView.TriviaAnswerListener, ITGNotice.NoticeListener, ITGWikiView.WikiListener *****/
    override fun didSelectPollAnswer(answer: String, pollID: String, pollType: String) {
        // Without a stored token nothing is sent and completion is not triggered. Otherwise
        // completion runs right away and does not wait for the server reply.
        val token = preferences.getUserToken() ?: return
        serviceManager.answerPoll(
            token, channelID, broadcaster, pollID, answer, ITGOverlayViewDidSelectPollAnswerClosure(this, answer, pollID, pollType)
        )
        handleInteractionCompleted()
    }

    override fun didSelectRatingAnswer(answer: Int, ratingID: String) {
        // Same flow as poll answers: skipped without a token, otherwise completed immediately.
        val token = preferences.getUserToken() ?: return
        serviceManager.answerRating(
            token, channelID, broadcaster, ratingID, answer, ITGOverlayViewDidSelectRatingAnswerClosure(this, answer, ratingID)
        )
        handleInteractionCompleted()
    }

    override fun didSelectTriviaAnswer(answer: String, triviaID: String) {
        // Same flow as poll answers; the reply callback gets only this view.
        val token = preferences.getUserToken() ?: return
        serviceManager.answerTrivia(
            token, channelID, broadcaster, triviaID, answer, ITGOverlayViewDidSelectTriviaAnswerClosure(this)
        )
        handleInteractionCompleted()
    }

    override fun didEndPoll() {
        handleInteractionCompleted()
    }

    /**
     * Ignored while another close animation runs. The view must implement ITGInteraction, or the
     * cast throws.
     */
    override fun closeInteraction(view: ViewGroup) {
        if (animating) return
        animating = true

        view as ITGInteraction
        view.setIsClosing()
        // shouldShowAccountPopup also records the current answer count, so the popup decision is
        // made once per close.
        listener?.overlayReleasedFocus(shouldShowAccountPopup())

        view.analyticsInfo?.let {
            sendAnalyticsEvent(it)
        }

        val resource = if (animationType == ITGAnimationType.FROM_BOTTOM) R.anim.slide_bottom_out else R.anim.slide_right_out
        val animation: Animation = AnimationUtils.loadAnimation(context, resource)
        // Keeps the view at its off-screen end position until the delayed removal takes it out.
        animation.fillAfter = true
        view.setAnimation(animation)
        view.startAnimation(animation)

        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one. The removal and the reset of animating wait for the animation's duration.
        Handler().postDelayed({
            findViewById<LinearLayout>(R.id.container).removeView(view)
            animating = false
        }, animation.duration)

        // Cleared only when the tags match; two views with null tags also count as a match.
        if (currentInteraction?.tag == view.tag) {
            currentInteraction = null
        }
        // Stops a later completion from scheduling an auto-close; a timer that is already
        // scheduled keeps running.
        willAutoClose = false

        if (didPauseVideo) {
            didPauseVideo = false
            listener?.overlayRequestedPlay()
        }
    }

    /**
     * Resumes playback once if this overlay paused it. When auto-close was requested and the view
     * was not already closed, it schedules the close after autocloseTime seconds (5 gives 5000 ms)
     * and captures the current view's tag for the task.
     */
    internal fun handleInteractionCompleted(didClose: Boolean = false) {
        if (didPauseVideo) {
            didPauseVideo = false
            listener?.overlayRequestedPlay()
        }

        if (willAutoClose) {
            willAutoClose = false
            val tag = currentInteraction?.tag
            if (!didClose) {
                val timer = Timer("AutoClose", false)
                val timerTask = ITGOverlayViewHandleInteractionCompletedInlinedScheduleClosure(this, tag)
                timer.schedule(timerTask, (autocloseTime*1000).toLong())
            }
        }
    }

    fun shouldShowAccountPopup(): Boolean {
        // A null user counts as not updated. With totalAnswers 5, lastPopupAnswerCount 1 and 5 in
        // the sequence, the result is true and 5 is stored, so an immediate second call returns
        // false.
        val showPopup = !(user?.updated ?: false) && totalAnswers != lastPopupAnswerCount && infoPopupFrequencySequence.contains(totalAnswers)
        if (showPopup) {
            lastPopupAnswerCount = totalAnswers
        }
        return showPopup
    }

    fun sendAnalyticsEventSimple(module: String) {
        val event = AnalyticsInfo(module, null, true)
        sendAnalyticsEvent(event)
    }

    fun sendAnalyticsEvent(info: AnalyticsInfo) {
        // Dropped silently when there is no token or no loaded channel name.
        val token = user?.token ?: preferences.getUserToken() ?: return
        val channelName = this.channelInfo?.name ?: return
        serviceManager.analytics(
            context, token, channelName, broadcaster, info.module, info.submodule, info.didAnswer
        )
    }

    /**
     * A poll view is matched against polls first and then predictions, since both use ITGPollView;
     * a rating view checks ratings only, and any other view type is ignored.
     */
    internal fun updatedInfo(polls: List<Poll>?, ratings: List<Rating>?, predictions: List<Poll>?) {
        val interaction = currentInteraction ?: return
        if (interaction is ITGPollView) {
            val id = interaction.poll?.id
            if (polls != null) {
                polls.find { it.id == id }?.let {
                    interaction.updateInfo(it)
                    return
                }
            }
            if (predictions != null) {
                predictions.find { it.id == id }?.let { interaction.updateInfo(it) }
            }
        } else if (interaction is ITGRatingView) {
            if (ratings != null) {
                ratings.find { it.id == interaction.rating?.id }?.let { interaction.updateInfo(it) }
            }
        }
    }

    /**
     * Only the poll currently on screen with this id is told it closed.
     */
    internal fun didClose(pollID: String) {
        val interaction = currentInteraction ?: return
        if (interaction is ITGPollView) {
            if (interaction.poll?.id == pollID) {
                interaction.didClosePoll()
            }
        }
    }

    internal fun handlePredictionWin(winObj: PredictionWin) {
        Log.d("PREDICTION WIN", "handle result")
        // Returns without crediting anything when the prediction is unknown or no stored result
        // exists under the poll id, five underscores and channel id key.
        val prediction = predictions.find { it.id == winObj.pollID } ?: return
        val user: PredictionResult = channelInfo?.id?.let {
            val resultID = "${winObj.pollID}_____$it"
            predictionResults[resultID]
        } ?: return

        val wonPrediction = user.answer == winObj.answer
        if (wonPrediction) {
            // Credits are added even when notices are turned off below.
            totalCredits += winObj.winAmount
        }
        if (!showNotices) return

        if (showNoticeAsActivity) {
            noticeInfo = NoticeInfo(winObj, prediction, wonPrediction, user.answer)

            // Goes through displayInteraction like other content, so it waits behind any open
            // interaction or running animation.
            val options = InteractionOptions(10, false, true, false)
            displayInteraction("", "notice", options)
        } else {
            displayWinNotice(winObj, prediction, wonPrediction, user.answer)
        }
    }

    /**
     * A notice already on screen is removed at once without animation. The new one closes itself
     * after 10 s through the calling thread's Handler.
     */
    internal fun displayWinNotice(result: PredictionWin, prediction: Poll, didWin: Boolean, userAnswer: String) {
        if (!showNotices) return
        if (hideInPortraitMode && isPortrait()) return

        Log.d(this::class.simpleName, "Showing Notice")

        currentNotice?.let {
            // Remove existing notice if exists
            findViewById<LinearLayout>(R.id.noticeContainer).removeView(it)
        }

        val noticeView = layoutListener?.customNoticeView() ?: ITGNotice(context, false)
        noticeView.configure(result, prediction, didWin, totalCredits, userAnswer)
        noticeView.listener = this

        findViewById<LinearLayout>(R.id.noticeContainer).addView(noticeView)

        val resource = R.anim.slide_left_in
        val animation: Animation = AnimationUtils.loadAnimation(context, resource)
        noticeView.setAnimation(animation)
        noticeView.startAnimation(animation)

        currentNotice = noticeView
        Handler().postDelayed({
            closeNotice(noticeView)
        }, 10000)
    }

    internal fun displayWinNoticeAsActivity(info: NoticeInfo) {
        Log.d(this::class.simpleName, "Showing Notice")

        // Placed in the main container and recorded as currentInteraction, so it closes through
        // closeInteraction, and focus goes to its close button.
        val noticeView = layoutListener?.customNoticeView() ?: ITGNotice(context, false)
        noticeView.configure(info.result, info.prediction, info.didWin, totalCredits, info.userAnswer)
        noticeView.listener = this

        findViewById<LinearLayout>(R.id.container).addView(noticeView)

        val resource = if (animationType == ITGAnimationType.FROM_BOTTOM) R.anim.slide_up_in else R.anim.slide_left_in
        val animation: Animation = AnimationUtils.loadAnimation(context, resource)
        noticeView.setAnimation(animation)
        noticeView.startAnimation(animation)

        noticeView.findViewById<ImageButton>(R.id.closeButton).requestFocus()
        currentInteraction = noticeView
        listener?.overlayRequestedFocus(noticeView.findViewById<ImageButton>(R.id.closeButton))
    }

    /**
     * Clears currentNotice first, then animates out only views still inside noticeContainer. A
     * notice shown in the main container, or one that was already removed, is therefore left
     * alone, which lets the 10 s timer fire harmlessly after a manual close.
     */
    internal fun closeNotice(view: ViewGroup) {
        if (currentNotice == view) {
            currentNotice = null
        }

        if (view.parent != findViewById<LinearLayout>(R.id.noticeContainer)) return

        val resource = R.anim.slide_right_out
        val animation: Animation = AnimationUtils.loadAnimation(context, resource)
        animation.fillAfter = true
        view.setAnimation(animation)
        view.startAnimation(animation)

        Handler().postDelayed({
            findViewById<LinearLayout>(R.id.noticeContainer).removeView(view)
        }, animation.duration)
    }

    /**
     * Routes the tap to the close path that matches where the notice was placed.
     */
    override fun noticeCloseTap(view: ViewGroup) {
        if (showNoticeAsActivity) {
            closeInteraction(view)
        } else {
            closeNotice(view)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only disconnects; the socket object is kept until resetContents closes it.
        socket?.disconnect()
    }

    /***** Socket Handling *****/
    internal fun isPortrait(): Boolean {
        return this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Tries WebSocket first and then falls back to long polling. A configured
     * ITGSettings.socketUrl overrides the dev or prod host built from the server prefix.
     */
    internal fun startSockets() {
        val options = IO.Options()
        SocketSSL.set(options)
        options.transports = arrayOf(WebSocket.NAME, Polling.NAME)

        val prefix = serverPrefix()
        val address = ITGSettings.socketUrl ?: if (devMode) "https://${prefix}sockets-dev.streamhost.example/" else "https://${prefix}sockets-prod.streamhost.example/"
        socket = IO.socket(address, options)
        socket!!
            .on(Socket.EVENT_CONNECT) {
                Log.d("ITG", "Socket connected")
                // Runs on every connect, including reconnects, so the socket always rejoins the
                // channel's room.
                socket?.emit("join_room", "CH_${channelID}")
            }
            .on(Socket.EVENT_DISCONNECT, ITGOverlayViewDisconnectListener)
            .on("injectPoll", ITGOverlayViewInjectPollListener(this))
            .on("injectRating", ITGOverlayViewInjectRatingListener(this))
            .on("injectQuiz", ITGOverlayViewInjectQuizListener(this))
            .on("injectWiki", ITGOverlayViewInjectWikiListener(this))
            .on("streamerInfo", ITGOverlayViewStreamerInfoListener(this))
            .on("stop_poll", ITGOverlayViewStopPollListener(this))
            .on("pollWin", ITGOverlayViewPollWinListener(this))
            .on("initiateRefresh") {
                refreshData()
            }
            .on("event", ITGOverlayViewEventListener)
            .on("message", ITGOverlayViewMessageListener)
            .on(Socket.EVENT_CONNECT_ERROR, ITGOverlayViewConnectErrorListener)

        // The non-null assertion holds because the socket was assigned above in this same call.
        socket!!.connect()
    }

    /***** Helper Functions *****/
    private fun initAttrs(attrs: AttributeSet?) {

    }

}
