/*
 * Gives Robolectric's WebView enough behaviour to load and show a page. loadUrl fetches the page
 * over HTTP and loadData takes the data directly, base64-decoded when marked so; both parse it
 * with Html.fromHtml into the page field, run the client's successful-load callbacks and enable
 * drawing. onMeasure fills the parent's space, setFrame keeps View's own framing, and onDraw lays
 * the page's text out in white at the view's width. The superclass's load methods still run after
 * each load.
 */
package com.zenbezo.cellcomtv.start;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's web engine behind android.webkit.WebView, which Robolectric lacks (installed by the
 * start): a page loaded by URL (fetched over HTTP) or as data finishes loading, so the client's
 * callbacks run, and its text is drawn in the view as Android's Html reads the page.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {

    /**
     * The WebView this shadow belongs to; measuring, framing and drawing act on it.
     */
    @RealObject
    private WebView view;
    /**
     * The parsed text that onDraw draws; null after a failed fetch, which leaves the view blank.
     */
    private CharSequence page;

    @Implementation
    protected void loadUrl(String url) {
        // A fetch that fails skips show, so neither the text nor the client's load callbacks
        // appear; the superclass still records the URL.
        try (InputStream in = new URL(url).openStream()) {
            show(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            page = null;
        }
        super.loadUrl(url);
    }

    @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
        // Base64 data is decoded and read as UTF-8; any other encoding value is taken as the page
        // text itself.
        show("base64".equals(encoding) ? new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8) : data);
        super.loadData(data, mimeType, encoding);
    }

    private void show(String html) {
        page = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        performSuccessfulPageLoadClientCallbacks();   // the load that follows finishes
        // Enabled once content exists, so onDraw is called for this view.
        view.setWillNotDraw(false);
    }

    /** As a view that fills the room its parent gives it. */
    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with minimum 0 takes the given size for EXACTLY and AT_MOST specs and 0
        // for UNSPECIFIED.
        view.new PrivateAccess().setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Calls View's own setFrame, so the view gets the frame its parent lays out.
        return view.new PrivateAccess().super_setFrame(left, top, right, bottom);
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before layout, when the width is 0 and the text has no width to wrap
        // to.
        if (page != null && view.getWidth() > 0) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(20);
            // Wraps the whole page at the view's width, in 20 px white anti-aliased text from the
            // canvas origin.
            StaticLayout.Builder.obtain(page, 0, page.length(), paint, view.getWidth()).build().draw(canvas);
        }
    }
}
