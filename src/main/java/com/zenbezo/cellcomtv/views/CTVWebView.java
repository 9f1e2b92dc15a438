/*
 * A WebView that, after its normal key handling, reports each D-pad down and up press to the
 * listener set through setListener.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

public class CTVWebView extends WebView {

    public interface WebViewCallback{
        void pressUp();
        void pressDown();
    }

    /**
     * Called for key-down actions only, so one press gives one call even though the key also sends
     * an up event.
     */
    WebViewCallback callback;

    public void setListener(WebViewCallback callback) {
        this.callback = callback;
    }

    public CTVWebView(Context context) {
        super(context);
    }

    public CTVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CTVWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CTVWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The WebView handles the key first and its result is returned unchanged, so reporting the
        // press does not consume it.
        boolean b = super.dispatchKeyEvent(event);

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            this.callback.pressDown();
        }
        else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            this.callback.pressUp();
        }
        return b;
    }
}
