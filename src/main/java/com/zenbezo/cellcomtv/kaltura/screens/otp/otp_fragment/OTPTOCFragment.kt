/*
 * Shows a terms-of-service screen in the OTP flow. It loads the terms from the session's EULA URL,
 * or from a bundled asset, into a WebView and styles the page once it finishes loading. The user
 * scrolls with arrow buttons, by single clicks or by long-press auto-scroll, and accept or decline
 * is published on the SDK event bus. onViewCreated fixes the order: show the progress bar, wire
 * listeners, set texts and focus, then load, and onPageFinished hides the bar again. The binding
 * is nulled in onDestroyView, so asynchronous callbacks check _binding before touching views.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.App
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.databinding.OtpTocFragmentBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtvsdk.CellcomTvSDK
import com.zenbezo.cellcomtvsdk.event_bus.EventType
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class OTPTOCFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    OTPInterface, OTPActivity.OnLongPressEnded {

    private var _binding: OtpTocFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; callbacks that may outlive the
     * view check _binding instead.
     */
    private val binding: OtpTocFragmentBinding
        get() = _binding!!

    private val charFormat = "UTF-8"
    private val termsFileName = "terms.txt"
    private val encoding = "base64"
    private val mimiType = "text/html"

    /**
     * Running sum of arrow scroll steps in pixels, starting at 0; clicking the up arrow uses it to
     * avoid going above 0, e.g. 100 allows one more step and 0 allows none.
     */
    private var webViewPosition = 0
    private val WEBVIEW_SCROLL_SPEED = 100

    /**
     * Set to true on the first auto-scroll tick; onLongPressEnded reads it so it calls
     * removeCallbacks only after auto-scroll has started, when runnable has been assigned.
     */
    var isAutoScrolling : Boolean = false
    lateinit var runnable: Runnable

    private lateinit var activityViewModel: OTPActivityViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OtpTocFragmentBinding.inflate(inflater, container, false)
        // ViewModelProvider(this) scopes the view model to this fragment's own store, not to the
        // hosting activity.
        activityViewModel = ViewModelProvider(this).get(
            OTPActivityViewModel::class.java
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgressBar()
        initListeners()
        initViewContents()
        // Gives the accept button initial focus so D-pad navigation starts there.
        binding.acceptButton.requestFocus()

        //make sure binding not null
        if(_binding != null){
            loadTOC()
        }
    }

    companion object {

        val TAG: String? = OTPTOCFragment::class.simpleName

        fun newInstance(): OTPTOCFragment {
            return OTPTOCFragment()
        }
    }

    private fun initListeners() {
        binding.arrowDown.setOnClickListener(this)
        binding.arrowUp.setOnClickListener(this)
        binding.acceptButton.setOnClickListener(this)
        binding.declineButton.setOnClickListener(this)

        binding.arrowUp.onFocusChangeListener = this
        binding.arrowDown.onFocusChangeListener = this
        binding.acceptButton.onFocusChangeListener = this
        binding.declineButton.onFocusChangeListener = this

        binding.webView.onFocusChangeListener = this

        binding.arrowDown.setOnLongClickListener {
            startAutoScrollDown()
            return@setOnLongClickListener true
        }

        binding.arrowUp.setOnLongClickListener {
            startAutoScrollUp()
            return@setOnLongClickListener true
        }
    }

    private fun startAutoScrollDown() {
        // The runnable reposts itself every 200 ms and scrolls 100 px per tick, about 500 px per
        // second, until it is removed. Assigning the field replaces the earlier runnable, so
        // stopAutoScroll can cancel only the latest one.
        runnable = Runnable {
            isAutoScrolling = true
            scrollWebViewDown()
            CellcomTvSDK.getMainHandler().postDelayed(runnable, 200)
        }
        // A delay of 0 runs the first tick on the next main-loop pass instead of after 200 ms.
        CellcomTvSDK.getMainHandler().postDelayed(runnable, 0)
    }

    private fun startAutoScrollUp() {
        runnable = Runnable {
            isAutoScrolling = true
            scrollWebViewUp()
            CellcomTvSDK.getMainHandler().postDelayed(runnable, 200)
        }
        CellcomTvSDK.getMainHandler().postDelayed(runnable, 0)
    }

    /**
     * runnable is lateinit, so calling this before any long-press would throw; onLongPressEnded
     * guards against that with isAutoScrolling.
     */
    private fun stopAutoScroll() {
        CellcomTvSDK.getMainHandler().removeCallbacks(runnable)
    }

    private fun initViewContents() {
        binding.acceptButton.text = KDataManager.getInstance().getDictionary("toc_accept")
        binding.declineButton.text = KDataManager.getInstance().getDictionary("toc_decline")
    }

    private fun loadTOC() {
        configureWebView()
        // A null URL falls back to the bundled asset. An empty asset text loads nothing, so
        // onPageFinished never hides the progress bar or reveals the WebView.
        KalturaSessionManager.getInstance().eulaUrl.apply {
            if (this == null) {
                readTextFromAssets().apply {
                    if (this.isNotEmpty()) {
                        // loadData with the "base64" encoding expects base64 content, which is why
                        // the HTML is encoded first.
                        val encodedString = Base64.encodeToString(this.toByteArray(), Base64.NO_PADDING)
                        binding.webView.loadData(encodedString, mimiType, encoding)
                    }
                }
            } else {
                binding.webView.loadUrl(this)
            }
        }
    }

    private fun configureWebView() {

        binding.webView.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.transparent,
                null
            )
        )
        binding.webView.clearFocus()
        // JavaScript must be enabled for evaluateJavascript to inject the style block in
        // onPageFinished.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                //if the view was destroyed before the page finished loading, return
                if( _binding == null) return
                super.onPageFinished(view, url)
                // The CSS is embedded in a single-quoted JavaScript string, so it must contain no
                // single quotes or line breaks.
                val css = "@font-face { font-family: \"FontBlack\"; " +
                        "src: url(\"fonts/Aa_TypoCellcom-Black.ttf\") format(\"truetype\");" +
                        "}@font-face {" +
                        "font-family: \"FontRegular\"; " +
                        "src:url(\"fonts/Aa_TypoCellcom-Regular.ttf\") format(\"truetype\");}" +
                        "body {font-family: FontRegular; " +
                        "background-color: transparent; " +
                        "color: #FFFFFF;" +
                        "font-size: 12px;}" +
                        "p.header{background-color: transparent;}" +
                        "h1 {" +
                        "font-family: FontBlack; " +
                        "}"
                val javascript = "var style = document.createElement('style');" +
                        " style.innerHTML = '$css';" +
                        " document.head.appendChild(style);"
                binding.webView.evaluateJavascript(javascript, null)
                // The WebView becomes visible only after the style has been injected, and the
                // progress bar is hidden at the same point.
                binding.webView.visibility = View.VISIBLE
                hideProgressBar()
            }
        }
    }

    private fun readTextFromAssets(): String {
        val text = StringBuilder()
        // An IOException, such as a missing asset, is swallowed and yields whatever text was read
        // so far, possibly empty.
        try {
            val inputStream = InputStreamReader(
                App.getAppContext().assets.open(termsFileName),
                charFormat
            )
            val reader = BufferedReader(inputStream)
            // readLines strips line terminators, so the lines are joined with no separator, which
            // suits HTML where line breaks are not significant.
            val lines = reader.readLines()
            lines.forEach { text.append(it) }
            reader.close()
        } catch (ignore: IOException) {
        }
        return text.toString()
    }

    override fun getTitle(): String {
        return "otp_login_title"
    }

    override fun needKeyboard(): Boolean {
        return false
    }

    override fun getLayoutType(): OTPActivityViewModel.LayoutScreenType {
        return OTPActivityViewModel.LayoutScreenType.LeftBigScreen
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.arrowUp -> {
                @Suppress("KotlinConstantConditions")
                if (webViewPosition - WEBVIEW_SCROLL_SPEED >= 0) {
                    scrollWebViewUp()
                }
            }
            binding.arrowDown -> scrollWebViewDown()
            binding.acceptButton -> broadcastUserSelection(true)
            binding.declineButton -> broadcastUserSelection(false)
        }
    }

    private fun scrollWebViewDown() {
        binding.webView.scrollBy(0, WEBVIEW_SCROLL_SPEED)
        webViewPosition += WEBVIEW_SCROLL_SPEED
    }

    private fun scrollWebViewUp() {
        binding.webView.scrollBy(0, -WEBVIEW_SCROLL_SPEED)
        webViewPosition -= WEBVIEW_SCROLL_SPEED
    }

    private fun broadcastUserSelection(selection: Boolean) {
        // The selection is published only when the view model isn't waiting and the event type has
        // listeners; otherwise the click is silently dropped.
        if (!activityViewModel.isWaiting() && EventsBus.getInstance()
                .hasListeners(EventType.KALTURA_TOC_SELECTION_MADE)
        ) EventsBus.getInstance()
            .notifyEvent(EventType.KALTURA_TOC_SELECTION_MADE, selection)

    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so the surrounding views do not shift.
        binding.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Only the two arrows change their icons; the buttons and the WebView are registered with this
     * listener but match no branch.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v) {
            binding.arrowUp -> {
                if (hasFocus) {
                    binding.arrowUp.setImageResource(R.drawable.up_pink)
                } else {
                    binding.arrowUp.setImageResource(R.drawable.up_white)
                }
            }
            binding.arrowDown -> {
                if (hasFocus) {
                    binding.arrowDown.setImageResource(R.drawable.down_pink)
                } else {
                    binding.arrowDown.setImageResource(R.drawable.down_white)
                }
            }
        }
    }

    override fun onLongPressEnded() {
        if (isAutoScrolling) stopAutoScroll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here is what makes the _binding null checks in onViewCreated and
        // onPageFinished effective.
        _binding = null
    }
}
