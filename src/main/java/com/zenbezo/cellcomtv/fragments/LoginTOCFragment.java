/*
 * Shows the terms-of-service page during login and reports whether the user accepted or declined.
 * On view creation it starts a CTVGetEULAController request and shows a progress bar. Success and
 * error are handled the same way: hide the progress bar, read the bundled terms.txt asset, and
 * render it as HTML in a scrollable text view. Clicking accept or decline passes the choice to the
 * optional TOCSelectionCallback and then pops the back stack. D-pad up/down on the accept button
 * scrolls the terms text in 20-pixel steps.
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
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVGetEULAController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LoginTOCFragment extends Fragment implements View.OnClickListener, View.OnKeyListener, ICTVResponse {

    private static final String TAG = LoginTOCFragment.class.getSimpleName();

    private CTVTextView     mTVPageTitle;
    private CTVTextView     mTVTocText;
    private CTVTextView     mBtnTOCAccept;
    private CTVTextView     mBtnTOCDecline;

    /**
     * Optional receiver of the accept/decline choice; when it is null, a click still closes the
     * page but the choice goes nowhere.
     */
    private TOCSelectionCallback mTOCSelectionCallback;

    private CTVProgressBar  mProgress;

    public LoginTOCFragment() {
        // Required empty public constructor
    }

    public static LoginTOCFragment newInstance() {
        return new LoginTOCFragment();
    }

    public void setTOCSelectionCallback(TOCSelectionCallback tocSelectionCallback){
        mTOCSelectionCallback = tocSelectionCallback;
    }

    public void removeTOCSelectionCallback(){
        mTOCSelectionCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_toc_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up first because initViewContent and initListeners dereference the
        // fields set here.
        initView(view);
        initViewContent();
        initListeners();
    }

    private void initView(View view){
        mTVTocText = view.findViewById(R.id.toc_text);
        // The movement method lets the text view scroll its own content, which onKey drives with
        // scrollBy since the view itself is not what holds focus.
        mTVTocText.setMovementMethod(new ScrollingMovementMethod());
        mTVPageTitle = view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
        mBtnTOCAccept = view.findViewById(R.id.btn_toc_accept);
        mBtnTOCDecline = view.findViewById(R.id.btn_toc_decline);
        mProgress = view.findViewById(R.id.eula_progress);
    }

    private void initViewContent(){

        // The fragment registers itself as the listener, so the response returns through onSuccess
        // or onError, and the response body itself is never read there.
        CTVGetEULAController getEULAController = new CTVGetEULAController();
        getEULAController.setListener(this);
        getEULAController.start();
        mProgress.setVisibility(View.VISIBLE);
        mTVPageTitle.setText(getString(R.string.toc_page_title));
    }

    private void initListeners(){
        mBtnTOCAccept.setOnClickListener(this);
        mBtnTOCDecline.setOnClickListener(this);
        // Only the accept button gets the key listener, so D-pad scrolling of the terms works only
        // while that button has focus.
        mBtnTOCAccept.setOnKeyListener(this);
    }

    private String readTextFromAssets(){
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;

        try {
            // If the asset cannot be opened the IOException is swallowed and an empty string is
            // returned, which callers treat as nothing to show.
            reader = new BufferedReader(new InputStreamReader(App.getAppContext().getAssets().open("terms.txt"), "UTF-8"));

            // read line by line until end of file
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // Each line, including the last, is followed by a newline.
                sb.append(mLine);
                sb.append("\n");
            }
        } catch (IOException e) {
            // ignored, whatever was read so far is returned
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View view) {
        // Any clicked view falls through to goBackToLoginPage, so the page closes even for an id
        // not listed here.
        switch (view.getId()){
            case R.id.btn_toc_accept:
                onTOCSelectionMade(true);
                break;
            case R.id.btn_toc_decline:
                onTOCSelectionMade(false);
                break;
        }

        // The callback runs before the back stack is popped, so the receiver learns the choice
        // while this page is still on screen.
        goBackToLoginPage();
    }

    private void onTOCSelectionMade(boolean isAccepted){
        if (mTOCSelectionCallback != null) {
            mTOCSelectionCallback.onTOCSelectionMade(isAccepted);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down events are acted on; key-up returns false.
        if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
            boolean handled = true;
            final int STEP = 20;
            switch (keyCode){
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The bound is line height times line count, so with 30-pixel lines and 100
                    // lines a scrollY of 2990 still passes and scrolls to 3010.
                    if(mTVTocText.getScrollY() < mTVTocText.getLineHeight() * mTVTocText.getLineCount()){
                        mTVTocText.scrollBy(0, STEP);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if(mTVTocText.getScrollY() > 0){
                        mTVTocText.scrollBy(0,-STEP);
                    }
                    break;
                default:
                    // Other keys return false so the default focus handling still sees them.
                    handled = false;
            }

            return handled;
        }
        return false;
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // The controller answers asynchronously, so UI work is skipped once the fragment is no
        // longer attached.
        if(!isAdded()){
            return;
        }

        mProgress.setVisibility(View.GONE);

        String text = readTextFromAssets();

        if(!TextUtils.isEmpty(text)){
            // Html.fromHtml treats the asset as HTML, so line breaks have to come from markup
            // rather than the appended newlines.
            Spanned sp = Html.fromHtml(text);

            mTVTocText.setText(sp);
        }
    }

    @Override
    public void onError(CTVResponseType error, Throwable errorMessage) {
        if(!isAdded()){
            return;
        }

        mProgress.setVisibility(View.GONE);

        String text = readTextFromAssets();

        if(!TextUtils.isEmpty(text)){
            Spanned sp = Html.fromHtml(text);

            mTVTocText.setText(sp);
        }
    }

    private void goBackToLoginPage(){
        getFragmentManager().popBackStack();
    }

    /**
     * Implemented by the host to receive true for accept and false for decline.
     */
    public interface TOCSelectionCallback{
        void onTOCSelectionMade(boolean isTocAccepted);
    }

}
