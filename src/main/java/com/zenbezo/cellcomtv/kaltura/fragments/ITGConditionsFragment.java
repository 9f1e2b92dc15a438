/*
 * Shows a conditions page in a web view. onViewCreated looks up the views, then initViewContent
 * loads either a configured remote URL or, when none is set, a bundled text asset passed as
 * base64-encoded HTML. A progress bar stays visible until the page reaches 100 percent or onError
 * runs. The web view calls pressUp and pressDown on this fragment, which swap the drawables of the
 * two arrow images, and back presses are always reported as handled.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.CTVWebView;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ITGConditionsFragment extends Fragment implements ICTVResponse, CTVWebView.WebViewCallback, IFragmentBackPressed {
    public static final String TAG = "ITGConditionsFragment";
    private CTVWebView mWebView;
    private CTVTextView mTVPageTitle;
    private CTVProgressBar mProgress;
    private ImageView arrowUp,arrowDown;
    private LinearLayout itcLayout;

    public ITGConditionsFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.itg_conditions_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViewContent uses the fields that initView fills, so the two calls must stay in this
        // order.
        initView(view);
        initViewContent();
        initListeners();
    }

        private void initListeners () {

    }
        public static ITGConditionsFragment newInstance () {
        return new ITGConditionsFragment();
    }

    private void initView (View v){

        mWebView = v.findViewById(R.id.itg_html_conditions);
        arrowUp = (ImageView) v.findViewById(R.id.arrow_up);
        arrowDown = (ImageView)v.findViewById(R.id.arrow_down);
        itcLayout = (LinearLayout) v.findViewById(R.id.itg_conditionLayout);
        mProgress = (CTVProgressBar) v.findViewById(R.id.eula_progress);
        // The title id comes from a different R class than the other ids, so the inflated layout
        // must contain that view or setText in initViewContent has no target.
        mTVPageTitle = (CTVTextView)v.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
    }

    private void initViewContent () {
        // The spinner is shown before loading starts and is hidden only by onProgressChanged at
        // 100 or by onError.
        mProgress.setVisibility(View.VISIBLE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The callback can still arrive after the fragment is detached, and the isAdded
                // check skips touching the views in that case.
                if (newProgress == 100 && isAdded()) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
        // A null URL means no remote page is configured, and the bundled asset is used instead.
        if(KCustomConfigManager.getInstance().getITGConditionsUrl() != null){
            mWebView.loadUrl(KCustomConfigManager.getInstance().getITGConditionsUrl());
        } else {
            String text = readTextFromAssets();
            // loadData is told the data is base64, so the HTML text is encoded before it is passed
            // rather than given raw.
            byte[] textData = text.getBytes();
            String encodedHtml = Base64.encodeToString(textData, Base64.NO_PADDING);
            mWebView.loadData(encodedHtml, "text/html", "base64");
        }
        mWebView.requestFocus();
        // A fully transparent background lets the layout behind the page show through.
        mWebView.setBackgroundColor(0x00000000);
        // Registers this fragment as the callback that receives pressUp and pressDown.
        mWebView.setListener(this);
        mTVPageTitle.setText(KDataUtils.getStringByKey("itg_settings_title"));
    }

    /**
     * Reads the asset as UTF-8 line by line and appends "\n" after every line, so lines "a" and
     * "b" give "a\nb\n". A missing or unreadable asset yields an empty string, or the lines read
     * before the error, and never null.
     */
    private String readTextFromAssets() {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        try {
            reader = new BufferedReader(
                    new InputStreamReader(App.getAppContext().getAssets().open("toc-itg.txt"), "UTF-8"));

            // read line by line until end of file
            String sCurrentLine;
            while ((sCurrentLine = reader.readLine()) != null) {
                builder.append(sCurrentLine).append("\n");
            }
        } catch (IOException e) {
            // return whatever was read so far
        } finally {
            // reader stays null when opening the asset fails, so close is attempted only on a
            // reader that was created.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }

        return builder.toString();
    }

    @Override
    public void onSuccess (CTVResponse response){
        if (!isAdded()) {
            return;
        }
    }


    @Override
    public void onError (CTVResponseType type, Throwable error){
        if (!isAdded()) {
            return;
        }
        // A failed response stops the spinner, but the web view content is left as it is.
        mProgress.setVisibility(View.GONE);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public boolean onBackPressed() {
        // Returning true reports every back press as handled by this fragment.
        return true;
    }

    @Override
    public void pressDown() {
        // The down arrow gets its pink drawable and the up arrow its white one; pressUp does the
        // reverse.
        arrowDown.setImageResource(R.drawable.down_pink);
        arrowUp.setImageResource(R.drawable.up_white);
    }

    @Override
    public void pressUp() {
        arrowDown.setImageResource(R.drawable.down_white);
        arrowUp.setImageResource(R.drawable.up_pink);
    }
}
