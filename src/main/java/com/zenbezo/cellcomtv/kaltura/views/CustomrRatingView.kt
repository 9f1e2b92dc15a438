/*
 * A rating panel built on ITGRatingView that inflates its own layout, fills its texts from the
 * KDataManager dictionary and reacts to the base class's callbacks for errors, stats and a
 * submitted answer. didUpdateStats shows the average as text and as a half-star image picked by
 * imgForThCurrentAverage. didAnswerRating sets didUserAnswered, collapses the answer area and
 * focuses the close button, and that flag is later passed to customViewListener when close is
 * clicked.
 */
package com.zenbezo.cellcomtv.kaltura.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.kaltura.interfaces.ItgCustomViewListener
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.valnolio.inthegametv.ITGRatingView
import kotlin.math.floor
import kotlin.math.roundToInt

class CustomrRatingView(context: Context): ITGRatingView(context) {

    /**
     * Set only by didAnswerRating and passed to closeView, so the listener knows whether a rating
     * was given before closing.
     */
    var didUserAnswered : Boolean = false

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_rating_custom, this, true)

        findViewById<View>(R.id.include_extra_info)
            .findViewById<Button>(R.id.userAreaButton).text = KDataManager.getInstance().getDictionary("itc_bottom_button_connect")

        findViewById<View>(R.id.include_extra_info)
            .findViewById<CTVTextView>(R.id.itg_bottom_btn_close).setOnClickListener {
                // customViewListener is declared below this block, but the lambda reads it only on
                // click, after construction, so a listener set later is used; with none set the
                // click does nothing.
                customViewListener?.closeView(didUserAnswered)
            }
    }

    public var customViewListener : ItgCustomViewListener? = null

    /**
     * The answer views built here are the type that initialFocusView casts to.
     */
    override fun createAnswerView(): CustomRatingAnswerView {
        return CustomRatingAnswerView(context)
    }

    override fun didShowError(repeatedAnswer: Boolean) {
        super.didShowError(repeatedAnswer)

        // A repeated answer hides the title and shows the double-user text; otherwise the title is
        // made visible again so one hidden by an earlier repeated-answer error reappears.
        if (repeatedAnswer) {
            this.findViewById<View>(R.id.include_error_container)
                .findViewById<CTVTextView>(R.id.tv_error_title).visibility = View.GONE
            this.findViewById<View>(R.id.include_error_container)
                .findViewById<CTVTextView>(R.id.tv_error_desc).text = KDataManager.getInstance().getDictionary("itc_error_double_user_desc")
        } else {
            this.findViewById<View>(R.id.include_error_container)
                .findViewById<CTVTextView>(R.id.tv_error_title).visibility = View.VISIBLE
            this.findViewById<View>(R.id.include_error_container)
                .findViewById<CTVTextView>(R.id.tv_error_desc).text = KDataManager.getInstance().getDictionary("itc_error_desc")
        }
    }

    override fun didUpdateStats(average: Double, totalVotes: Int) {

        this.findViewById<ConstraintLayout>(R.id.container_rating_total).visibility = View.VISIBLE
        this.findViewById<CTVTextView>(R.id.rating_total_txt).text = "${average}"
        imgForThCurrentAverage(average)
    }

    private fun imgForThCurrentAverage(average: Double) {
        // Example: 3.7 rounds to 4.0, differs, and becomes 3.5; 3.0 stays 3.0; 0.2 becomes 0.5.
        val rounded = average.roundToInt().toDouble()

        // Any non-whole average is shown as its floor plus half a star
        var currentScore = average
        if (currentScore != rounded)
            currentScore = floor(currentScore) + 0.5

        // Only exact matches pick a star image; values outside 0.5 to 5.0, such as 0.0 or 5.5,
        // fall to the empty-stars image.
        val imageRes = when(currentScore) {
            0.5 -> R.drawable.itg_0_5_stars
            1.0 -> R.drawable.itg_1_stars
            1.5 -> R.drawable.itg_1_5_stars
            2.0 -> R.drawable.itg_2_stars
            2.5 -> R.drawable.itg_2_5_stars
            3.0 -> R.drawable.itg_3_stars
            3.5 -> R.drawable.itg_3_5_stars
            4.0 -> R.drawable.itg_4_stars
            4.5 -> R.drawable.itg_4_5_stars
            5.0 -> R.drawable.itg_5_stars
            else -> {
                R.drawable.itg_empty_stars
            }
        }

        this.findViewById<ImageView>(R.id.rating_total_img).setImageResource(imageRes)
    }

    override fun didAnswerRating() {
        didUserAnswered = true
        this.findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.userAreaButton

        this.findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.userAreaButton
        this.findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.itg_bottom_btn_close

        // Switches to the answered layout: timer hidden, points shown, close icon and answer
        // container removed.
        this.findViewById<View>(R.id.include_extra_info).findViewById<LinearLayout>(R.id.timerView).visibility = View.GONE
        this.findViewById<View>(R.id.include_extra_info).findViewById<LinearLayout>(R.id.user_points).visibility = View.VISIBLE
        this.findViewById<ImageView>(R.id.closeIcon).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.container).visibility = View.GONE
        val frame = findViewById<LinearLayout>(R.id.questionContainer)
        val lp = frame.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Reassigning layoutParams makes the view lay out again with the new MATCH_PARENT width.
        this.findViewById<LinearLayout>(R.id.questionContainer).layoutParams = lp
        // Focus goes to the close button because the answer container is now hidden.
        findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close).requestFocus()
    }

    override fun initialFocusView(didAnswer: Boolean): View {
        try {
            // Once answered, the same focus wiring as didAnswerRating is applied and the close
            // button gets initial focus.
            if (didAnswer) {
                this.findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.userAreaButton

                this.findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.userAreaButton
                return this.findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close)
            }

            (answerViews.lastOrNull() as? CustomRatingAnswerView)?.findViewById<ImageButton>(R.id.answerButton)?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.answerButton

            // With no answer views the cast of null throws; that and any other exception fall back
            // to the base class's choice.
            return (answerViews.lastOrNull() as CustomRatingAnswerView).findViewById<ImageButton>(R.id.answerButton)

        } catch (e: Exception) {
            return super.initialFocusView(didAnswer)
        }

    }

}
