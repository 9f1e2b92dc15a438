/*
 * Customises the wiki screen, which has no answer step. The bottom bar starts in the state that
 * the poll and trivia views reach only after an answer: timer hidden, points panel shown, and
 * connect text from KDataManager. The bottom close button calls customViewListener.closeView with
 * no argument, unlike the poll and trivia views, which pass an answered flag. initialFocusView
 * always starts focus on that close button.
 */
package com.zenbezo.cellcomtv.kaltura.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.kaltura.interfaces.ItgCustomViewListener
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.valnolio.inthegametv.ITGWikiView

class CustomWikiView(context: Context) : ITGWikiView(context) {

    /**
     * While it is null, clicks on the bottom close button have no effect.
     */
    var customViewListener : ItgCustomViewListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_wiki_custom, this, true)

        findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton).text =  KDataManager.getInstance().getDictionary("itc_bottom_button_connect")
        findViewById<View>(R.id.include_extra_info).findViewById<LinearLayout>(R.id.timerView).visibility = View.GONE
        findViewById<View>(R.id.include_extra_info).findViewById<LinearLayout>(R.id.user_points).visibility = View.VISIBLE
        findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close).setOnClickListener  {
            customViewListener?.closeView()
        }
    }

    /**
     * Before returning the close button, it sets the connect button's right and up targets and the
     * close button's up target. Each target is a view with that id from the other R class.
     */
    override fun initialFocusView() : View {
        findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusRightId = com.cellcom.cellcom_tv.R.id.userAreaButton
        findViewById<View>(R.id.include_extra_info).findViewById<Button>(R.id.userAreaButton)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.userAreaButton
        findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close)?.nextFocusUpId = com.cellcom.cellcom_tv.R.id.itg_bottom_btn_close
        return findViewById<View>(R.id.include_extra_info).findViewById<CTVTextView>(R.id.itg_bottom_btn_close)
    }
}
