/*
 * Shows terms text in a WebView, loading the session's remote EULA URL when it is set and
 * otherwise the bundled asset text as base64 HTML. After each page load a CSS block is injected
 * through JavaScript and the page is revealed. Scrolling moves in fixed 100-pixel steps, triggered
 * by arrow clicks, by key events passed to onKey, or by a long press that reposts a runnable on
 * the SDK main handler every 200 ms. webViewPosition and mScrollBottomIndication track the offset
 * and the space left below, and they gate further steps. The binding exists only between
 * onCreateView and onDestroyView, so callbacks check _binding, and onDestroyView removes any
 * pending runnable.
 */
package com.zenbezo.cellcomtv.kaltura.screens.settings

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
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
import com.zenbezo.cellcomtv.databinding.FragmentSettingsTocBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtvsdk.CellcomTvSDK
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class SettingsTOCFragment : Fragment() , View.OnClickListener,View.OnFocusChangeListener{

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, which is why handlers and posted runnables check _binding first.
     */
    private var _binding: FragmentSettingsTocBinding? = null
    private val binding get() = _binding!!
    private lateinit var activityViewModel : OTPActivityViewModel
    /**
     * Offset in pixels that this fragment has scrolled, changed only by the two scroll methods in
     * steps of WEBVIEW_SCROLL_SPEED and never read back from the WebView.
     */
    private var webViewPosition = 0
    private val termsFileName = "terms.txt"
    private val charFormat = "UTF-8"
    private val mimiType = "text/html"
    private val encoding = "base64"
    /**
     * Pixels moved per scroll step in both directions; the up checks also use it to stop at offset
     * 0.
     */
    private val WEBVIEW_SCROLL_SPEED = 100
    /**
     * Estimated pixels still hidden below the view; it starts at 0, so the first downward key
     * press or auto-scroll step is allowed, and a negative value means the end has been passed.
     */
    var mScrollBottomIndication = 0f
    var isAutoScrolling: Boolean = false
    /**
     * The current auto-scroll loop, replaced on each long press and kept so that stopAutoScroll
     * and onDestroyView can remove it from the handler.
     */
    lateinit var runnable: Runnable



    /**
     * Spliced into a single-quoted JavaScript string in onPageFinished, so it must not contain
     * single quotes.
     */
    private val css = "@font-face { font-family: \"FontBlack\"; " +
            "src: url(\"fonts/Aa_TypoCellcom-Black.ttf\") format(\"truetype\");" +
            "}"+
            "@font-face {" +
            "font-family: \"FontRegular\";" +
            " src:url(\"fonts/Aa_TypoCellcom-Regular.ttf\") format(\"truetype\");" +
            "}" +
            "body {" +
            "font-family: FontRegular;" +
            " background-color: transparent;" +
            " color: #FFFFFF;" +
            "font-size: 12px;" +
            "}" +
            "p.header{" +
            "background-color: transparent;" +
            "}" +
            "h1 {" +
            "font-family: FontBlack; " +
            "}"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsTocBinding.inflate(inflater,container,false)
        // ViewModelProvider(this) scopes the view model to this fragment rather than to its
        // activity.
        activityViewModel = ViewModelProvider(this).get(OTPActivityViewModel::class.java)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner stays visible until onPageFinished hides it.
        showProgressBar()
        initListeners()
        if(_binding != null) {
            loadTOC()
            binding.arrowDown.requestFocus()
        }
        Log.d(TAG, "onViewCreated: $activity")

        binding.arrowDown.requestFocus()
    }

    private fun initListeners() {
        binding.arrowDown.setOnClickListener(this)
        binding.arrowUp.setOnClickListener(this)
        binding.arrowUp.onFocusChangeListener = this
        binding.arrowDown.onFocusChangeListener = this
        binding.webView.onFocusChangeListener = this


        binding.arrowDown.setOnLongClickListener {
            // Start auto-scrolling down on long click
            startAutoScrollDown()

            // Consume the long click event
            return@setOnLongClickListener true
        }
        binding.arrowUp.setOnLongClickListener {
            // Start auto-scrolling up on long click
            startAutoScrollUp()
            // Consume the long click event
            return@setOnLongClickListener true
        }
    }

    private fun startAutoScrollDown() {
        // Each run scrolls one step and reposts itself while the bottom estimate is non-negative.
        // With 100 px left it steps to 0, steps again to -100, and then stops.
        runnable = Runnable {

            isAutoScrolling = true
            scrollWebViewDown()
            // Schedule the next scroll step after 200 milliseconds
            if(_binding != null && mScrollBottomIndication >= 0){
                CellcomTvSDK.getMainHandler().postDelayed(runnable, 200)}

        }

        // Trigger the first scroll step immediately
        CellcomTvSDK.getMainHandler().postDelayed(runnable, 0)
    }

    private fun startAutoScrollUp() {
        // Each run steps up and reposts while one more step would keep the offset at or above 0,
        // so from 300 it moves to 200, then 100, then 0.
        runnable = Runnable {

            isAutoScrolling = true
            scrollWebViewUp()
            // Schedule the next scroll step after 200 milliseconds
            if(_binding != null && webViewPosition - WEBVIEW_SCROLL_SPEED >=0){
                CellcomTvSDK.getMainHandler().postDelayed(runnable, 200)}

        }

        // Trigger the first scroll step immediately
        CellcomTvSDK.getMainHandler().postDelayed(runnable, 0)
    }

    private fun stopAutoScroll() {
        // Reached through onLongPressEnded, and only after a long press has assigned runnable.
        CellcomTvSDK.getMainHandler().removeCallbacks(runnable)

    }

    private fun loadTOC() {
        if(_binding != null) {
            configureWebView()
            // A remote EULA URL from the session takes precedence; the bundled asset is used only
            // when that URL is null.
            val eulaUr = KalturaSessionManager.getInstance().eulaUrl
            if(eulaUr != null) {
                binding.webView.loadUrl(eulaUr)
            }
            else {
                val readText = readTextFromAssets()
                // An empty result, including one from a failed asset read, loads nothing, so
                // onPageFinished never hides the spinner.
                if (readText.isNotEmpty()) {
                    // Passing the base64 encoding to loadData means characters such as # and % in
                    // the markup need no escaping.
                    val encodedString =
                        Base64.encodeToString(readText.toByteArray(), Base64.NO_PADDING)
                    binding.webView.loadData(encodedString, mimiType, encoding)
                }
            }
        }
    }

    private fun configureWebView() {
        if(_binding != null) {
            binding.webView.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.transparent,
                    null
                )
            )
            binding.webView.clearFocus()
            // JavaScript must be enabled for the style injection in onPageFinished.
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.webViewClient = object : WebViewClient() {
                // Runs after every finished load, so any page navigated to inside the WebView is
                // also styled and made visible.
                override fun onPageFinished(view: WebView?, url: String?) {
                    if(_binding != null) {
                        //format html page
                        binding.webView.evaluateJavascript(
                            "var style = document.createElement('style'); style.innerHTML = '$css'; document.head.appendChild(style);",
                            null
                        )
                        binding.webView.visibility = View.VISIBLE
                        hideProgressBar()
                        super.onPageFinished(view, url)
                    }
                }
            }
        }
    }

    /**
     * Up and down move one step under the same bounds as auto-scroll, and center ends
     * auto-scrolling.
     */
    fun onKey(keyEvent: KeyEvent) {
        val keyCode = keyEvent.keyCode
        when(keyCode){
            KeyEvent.KEYCODE_DPAD_UP -> {
                if(webViewPosition - WEBVIEW_SCROLL_SPEED >=0){
                    scrollWebViewUp()
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                try {
                    if (mScrollBottomIndication >= 0) {
                        scrollWebViewDown()
                    }
                } catch (e:Exception) {

                }
            }

            KeyEvent.KEYCODE_DPAD_CENTER -> {
                onLongPressEnded()
            }
        }
    }

    /**
     * Returns the asset's lines joined with no separator; an IOException leaves whatever was read
     * so far, which may be empty.
     */
    private fun readTextFromAssets(): String {
        var text = StringBuilder()
        try {
            val context: Context = App.getAppContext()
            val reader = BufferedReader(
                InputStreamReader(
                    context.assets.open(termsFileName),
                    charFormat
                )
            )
            val lines = reader.readLines()
            lines.forEach {
                text.append(it)
            }
            reader.close()
        } catch (ex: IOException) {}

        return text.toString()
    }

    companion object {
        val TAG = SettingsTOCFragment::class.simpleName

        fun newInstance(

        ) = SettingsTOCFragment()
    }

    /**
     * Clicks scroll one step; the up arrow stops at offset 0, but the down arrow has no bottom
     * check here.
     */
    override fun onClick(clicked: View?) {
        if(_binding != null) {
            if (clicked == binding.arrowUp) {
                if (webViewPosition - WEBVIEW_SCROLL_SPEED >= 0) {
                    scrollWebViewUp()
                }
            } else if (clicked == binding.arrowDown) {
                scrollWebViewDown()
            }
        }
    }

    private fun scrollWebViewDown() {
        if(isAdded && _binding != null) {
            binding.webView.scrollBy(0, WEBVIEW_SCROLL_SPEED)
            webViewPosition += WEBVIEW_SCROLL_SPEED
            // contentHeight is in CSS pixels, so it is scaled by density before the view height
            // and offset are subtracted. For example, 1000 at density 1.5 gives 1500, and
            // subtracting a 600 px view and offset 800 leaves 100.
            mScrollBottomIndication =
                (binding.webView.contentHeight * resources.displayMetrics.density) - binding.webView.height - webViewPosition
        }
    }

    private fun scrollWebViewUp() {
        if(isAdded && _binding != null) {
            binding.webView.scrollBy(0, -WEBVIEW_SCROLL_SPEED)
            webViewPosition -= WEBVIEW_SCROLL_SPEED
            mScrollBottomIndication =
                (binding.webView.contentHeight * resources.displayMetrics.density) - binding.webView.height - webViewPosition
        }
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Arrow icons turn pink when focused and white otherwise; focus changes on the WebView reach
     * this method but change nothing.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(_binding != null) {
            if (v == binding.arrowUp) {
                when (hasFocus) {
                    true -> binding.arrowUp.setImageResource(R.drawable.up_pink)
                    false -> binding.arrowUp.setImageResource(R.drawable.up_white)
                }
            } else if (v == binding.arrowDown) {
                when (hasFocus) {
                    true -> binding.arrowDown.setImageResource(R.drawable.down_pink)
                    false -> binding.arrowDown.setImageResource(R.drawable.down_white)
                }
            }
        }
    }

    /**
     * Also called for DPAD_CENTER in onKey. isAutoScrolling becomes true only inside a runnable,
     * so this check keeps an uninitialised runnable from being touched.
     */
    fun onLongPressEnded() {
        // Stop auto-scrolling
        if (isAutoScrolling) {
           stopAutoScroll()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any queued scroll step before the binding is cleared; the _binding checks inside
        // the runnable cover a step that is already running.
        if (::runnable.isInitialized) {
            CellcomTvSDK.getMainHandler().removeCallbacks(runnable)
        }
        _binding = null
    }
}
