/*
 * Customises the poll screen. It inflates its own layout, sets the bottom bar's connect button
 * text from KDataManager, and wires the bottom close button to report to customViewListener
 * whether the user answered. Answer rows are built as CustomPollAnswerView. After an answer,
 * didAnswerPoll sets didUserAnswered, swaps the timer for the points panel, hides the close icon
 * and moves focus to the bottom close button. initialFocusView picks that same button once
 * answered, and otherwise the first answer row's button.
 */
package com.zenbezo.cellcomtv.kaltura.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.kaltura.interfaces.ItgCustomViewListener
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.valnolio.inthegametv.ITGPollView

class CustomPollView(context: Context): ITGPollView(context) {

    /**
     * Receives closeView when the bottom close button is clicked. While it is null, the click does
     * nothing.
     */
    var customViewListener : ItgCustomViewListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_poll_custom, this, true)

        findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton).text =  KDataManager.getInstance().getDictionary("itc_bottom_button_connect")

        // The lambda reads didUserAnswered at click time, so it reports the value current then,
        // not the value at construction.
        findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close).setOnClickListener  {  
            customViewListener?.closeView(didUserAnswered)
        }
    }
    /**
     * Set only in didAnswerPoll and never reset in this class.
     */
    var didUserAnswered = false
    override fun createAnswerView(): CustomPollAnswerView {
        // initialFocusView casts the first answer view to this type, so rows must be created here.
        return CustomPollAnswerView(context)
    }

    override fun didShowError(repeatedAnswer: Boolean) {
        super.didShowError(repeatedAnswer)
        // A repeated answer hides the title and uses the double-user description key. Any other
        // error shows the title again, since an earlier repeated-answer error may have hidden it.
        if (repeatedAnswer) {
            findViewById<View>(R.id.include_error_container).findViewById<CTVTextView>(R.id.tv_error_title).visibility = View.GONE
            findViewById<View>(R.id.include_error_container).findViewById<CTVTextView>(R.id.tv_error_desc).text = KDataManager.getInstance().getDictionary("itc_error_double_user_desc")
        } else {
            findViewById<View>(R.id.include_error_container).findViewById<CTVTextView>(R.id.tv_error_title).visibility = View.VISIBLE
            findViewById<View>(R.id.include_error_container).findViewById<CTVTextView>(R.id.tv_error_desc).text = KDataManager.getInstance().getDictionary("itc_error_desc")
        }
    }
    override fun didAnswerPoll() {
        super.didAnswerPoll()
        didUserAnswered = true
        // Right and up from the connect button, and up from the close button, target views with
        // these ids from the other R class.
        findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.userAreaButton
        findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.userAreaButton
        findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.itg_bottom_btn_close


        // The timer is swapped for the points panel, and focus moves to the bottom close button.
        findViewById<View>(R.id.include_extra_info).findViewById<LinearLayout>(R.id.timerView).visibility = View.GONE
        findViewById<View>(R.id.include_extra_info).findViewById<LinearLayout>(R.id.user_points).visibility = View.VISIBLE
        findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close).requestFocus()
        // The top close icon is hidden, which leaves the bottom close button to close the view.
        findViewById<ImageView>(R.id.closeIcon).visibility = View.GONE
    }

    /**
     * When answered, it sets the connect button's focus targets and returns the bottom close
     * button. When not answered, it returns the first answer row's button. With no rows, casting
     * the null first element throws, and the catch returns the base class's choice; the same
     * fallback covers any other exception.
     */
    override fun initialFocusView(didAnswer: Boolean): View {
        try {
            if (didAnswer) {
                findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.userAreaButton
                findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.userAreaButton
                return findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close)
            } else {
                (getAnswerViews().firstOrNull() as? CustomPollAnswerView)?.findViewById<AppCompatButton>(
                    R.id.answerButton
                )?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.answerButton
                return (getAnswerViews().firstOrNull() as CustomPollAnswerView).findViewById(R.id.answerButton)
            }
        } catch (e: Exception) {
            return super.initialFocusView(didAnswer)
        }
    }
}
