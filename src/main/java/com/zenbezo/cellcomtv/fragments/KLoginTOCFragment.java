/*
 * Shows a scrollable HTML terms text with accept and decline buttons inside the login flow.
 * Creating the view shows a progress bar and starts CTVTocFromUrlThread. The text arrives through
 * the KALTURA_TOC_TEXT_IS_READY event, for which the fragment listens only between onResume and
 * onPause. If onError is delivered instead, the text comes from the bundled terms.txt asset.
 * Either button publishes the choice as KALTURA_TOC_SELECTION_MADE and pops the back stack, and
 * D-pad keys on the accept button scroll the text.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.threads.CTVTocFromUrlThread;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class KLoginTOCFragment extends Fragment implements View.OnClickListener, View.OnKeyListener,
        ICTVResponse, EventObserver {

    public static final String TAG = KLoginTOCFragment.class.getSimpleName();

    private CTVTextView mTVTocText;
    private CTVTextView mTVPageTitle;
    private CTVTextView mBtnTOCAccept;
    private CTVTextView mBtnTOCDecline;
    private CTVProgressBar mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_toc_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewContent();
        initListeners();
    }

    public static KLoginTOCFragment newInstance() {
        return new KLoginTOCFragment();
    }

    private void initView(View view) {
        mTVTocText = view.findViewById(R.id.toc_text);
        // The movement method lets the TextView scroll its own content, which the scrollBy calls
        // in onKey rely on.
        mTVTocText.setMovementMethod(new ScrollingMovementMethod());
        // The title id comes from another package's R class, not this module's.
        mTVPageTitle = view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
        mBtnTOCAccept = view.findViewById(R.id.btn_toc_accept);
        mBtnTOCDecline = view.findViewById(R.id.btn_toc_decline);
        mProgress = view.findViewById(R.id.eula_progress);

    }

    private void initViewContent() {
        // The progress bar stays visible until the ready event or the asset fallback in onError
        // hides it.
        mProgress.setVisibility(View.VISIBLE);
        new CTVTocFromUrlThread(App.getAppContext()).start();
        mTVPageTitle.setText(KDataUtils.getStringByKey("toc_page_title"));
    }

    private void initListeners() {
        mBtnTOCAccept.setOnClickListener(this);
        mBtnTOCDecline.setOnClickListener(this);
        mBtnTOCAccept.setOnKeyListener(this);
    }

    /**
     * Reads the asset line by line and adds a newline after each line, including the last. If
     * opening the asset fails, the result is an empty string; a read error part way returns the
     * lines read so far.
     */
    private String readTextFromAssets() {

        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            // The asset is decoded as UTF-8, whatever the device's default charset.
            reader = new BufferedReader(new InputStreamReader(App.getAppContext().getAssets().open("terms.txt"), "UTF-8"));

            String mLine = reader.readLine();
            while (mLine != null) {
                builder.append(mLine);
                builder.append("\n");
                mLine = reader.readLine();
            }
        } catch (IOException e) {
            // return whatever was read so far
        } finally {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toc_accept:
                onTOCSelectionMade(true);
                // After accepting, the progress bar is shown again before the page is popped.
                mProgress.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_toc_decline:
                onTOCSelectionMade(false);
                break;
        }
        // The page is popped after any click this listener gets, whichever branch ran.
        goBackToLoginPage();
    }

    private void onTOCSelectionMade(boolean isAccepted) {
        // When nothing is registered for the event, the choice is not delivered anywhere.
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_TOC_SELECTION_MADE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_TOC_SELECTION_MADE, Boolean.valueOf(isAccepted));
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Scroll down only while still within the text's total height
                if (mTVTocText.getScrollY() < mTVTocText.getLineHeight() * mTVTocText.getLineCount()) {
                    mTVTocText.scrollBy(0, 20);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (mTVTocText.getScrollY() > 0) {
                    mTVTocText.scrollBy(0, -20);
                }
            } else
                return false;
            // Consuming the key stops the D-pad from also moving focus off the button.
            return true;
        } else
            return false;
    }

    @Override
    public void onSuccess(CTVResponse response) {
        if (!isAdded()) return;
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        // The response can arrive after the fragment is detached, when its views and resources
        // should not be touched.
        if (!isAdded()) return;

        mProgress.setVisibility(View.GONE);
        String eulaReedFromFile = readTextFromAssets();
        // An empty asset leaves the text view as it was. Html.fromHtml treats the added newlines
        // as whitespace, so line breaks must come from markup in the file.
        if (!TextUtils.isEmpty(eulaReedFromFile)) {
            Spanned eula = Html.fromHtml(eulaReedFromFile);
            mTVTocText.setText(eula);
        }
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case KALTURA_TOC_TEXT_IS_READY:
                // Non-string data is skipped, but the progress bar is still hidden below.
                if (data instanceof String) {
                    try {
                        mTVTocText.setText(Html.fromHtml((String) data));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                mProgress.setVisibility(View.GONE);
                break;
        }
    }

    private void goBackToLoginPage() {
        // Pops the latest back-stack entry of the manager that holds this fragment.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics screen view is recorded on every resume, not only the first.
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_LOGIN_TERM_OF_USE);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_TOC_TEXT_IS_READY, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here, matching the register in onResume, means a paused fragment gets no
        // text-ready events.
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_TOC_TEXT_IS_READY, this);
    }
}
