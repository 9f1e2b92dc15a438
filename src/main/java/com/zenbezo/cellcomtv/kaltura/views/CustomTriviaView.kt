/*
 * Customises the trivia screen in the same way as the poll screen. It has its own layout, connect
 * text from KDataManager, and a close button that passes didUserAnswered to customViewListener.
 * Rows are CustomTriviaAnswerView, and the error text depends on whether the answer was a repeat.
 * After an answer, didAnswerTrivia reshapes the screen: the extra-info bar and points panel
 * appear, the timer and main button disappear, and the container stacks vertically at content
 * width. Focus then moves to the close button.
 */
package com.zenbezo.cellcomtv.kaltura.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.kaltura.interfaces.ItgCustomViewListener
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.valnolio.inthegametv.ITGTriviaView

class CustomTriviaView(context: Context) : ITGTriviaView(context) {

    var customViewListener : ItgCustomViewListener? = null
    /**
     * Set to true only in didAnswerTrivia. The close click handler reads it at click time.
     */
    var didUserAnswered = false
    init {
        LayoutInflater.from(context).inflate(R.layout.view_trivia_custom, this, true)

        findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton).text =  KDataManager.getInstance().getDictionary("itc_bottom_button_connect")
        findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close).setOnClickListener  {
            customViewListener?.closeView(didUserAnswered)
        }
    }

    override fun createAnswerView(): CustomTriviaAnswerView {
        // initialFocusView casts the first answer view to this type, so rows must come from here.
        return CustomTriviaAnswerView(context)
    }

    override fun didShowError(repeatedAnswer: Boolean) {
        super.didShowError(repeatedAnswer)
        // A repeated answer hides the title and uses the double-user description key. Other errors
        // show the title again, since an earlier repeated error may have hidden it.
        if (repeatedAnswer) {
            findViewById<View>(R.id.include_error_container).findViewById<CTVTextView>(R.id.tv_error_title).visibility = View.GONE
            findViewById<View>(R.id.include_error_container).findViewById<CTVTextView>(R.id.tv_error_desc).text = KDataManager.getInstance().getDictionary("itc_error_double_user_desc")
        } else {
            findViewById<View>(R.id.include_error_container).findViewById<CTVTextView>(R.id.tv_error_title).visibility = View.VISIBLE
            findViewById<View>(R.id.include_error_container).findViewById<CTVTextView>(R.id.tv_error_desc).text = KDataManager.getInstance().getDictionary("itc_error_desc")
        }

    }

    /**
     * Marks the view as answered, sets focus targets on the bottom bar, and then rearranges the
     * layout for the result state.
     */
    override fun didAnswerTrivia() {

        didUserAnswered = true
        // Right and up from the connect button, and up from the close button, target views with
        // these ids from the other R class.
        findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.userAreaButton
        findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.userAreaButton
        findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.itg_bottom_btn_close


        findViewById<View>(R.id.include_extra_info).findViewById<LinearLayout>(R.id.extraInfoContainer).visibility = View.VISIBLE
        findViewById<View>(R.id.include_extra_info).findViewById<LinearLayout>(R.id.timerView).visibility = View.GONE
        findViewById<View>(R.id.include_extra_info).findViewById<LinearLayout>(R.id.user_points).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.mainButton).visibility = View.GONE
        // Vertical stacking together with WRAP_CONTENT width makes the container only as wide as
        // its widest child.
        findViewById<LinearLayout>(R.id.container).orientation  = LinearLayout.VERTICAL
        // The layout params are read, changed and assigned back; reassigning them is what makes
        // the view lay out again with the new width.
        val layoutParams = findViewById<LinearLayout>(R.id.container).layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        findViewById<LinearLayout>(R.id.container).layoutParams = layoutParams
        // Focus moves last, after the layout changes above have been made.
        findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close).requestFocus()
    }

    /**
     * When answered, it sets the connect button's focus targets and returns the close button.
     * Otherwise it returns the first answer row's button. With no rows the cast throws, and the
     * catch returns the base class's choice, as it does for any other exception.
     */
    override fun initialFocusView(didAnswer: Boolean) : View {
        try {
            if (didAnswer) {
                findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.userAreaButton
                findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.userAreaButton
                return findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close)
            } else {
                (getAnswerViews().firstOrNull() as? CustomTriviaAnswerView)?.findViewById<AppCompatButton>(
                    R.id.answerButton
                )?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.answerButton
                return (getAnswerViews().firstOrNull() as CustomTriviaAnswerView).findViewById(R.id.answerButton)
            }
        } catch (e : Exception) {
            return super.initialFocusView(didAnswer)
        }
    }
}
