/*
 * An ImageView that loads its picture from a URL with Glide, caches it on disk, and skips the load
 * when the same URL is set again.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenbezo.cellcomtv.App;

public class CacheableImageView extends ImageView {

    private String mUrl;

    public CacheableImageView(Context context) {
        super(context);
    }

    public CacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUrl(String url) {
        // Setting the same URL twice in a row starts no new request, while any different value,
        // null included, reloads. ALL caches both the source and the resized image on disk, and
        // dontAnimate shows the image without a fade.
        if (mUrl == null || !TextUtils.equals(mUrl, url)) {
            mUrl = url;
            Log.d("TEST", "setUrl: " + mUrl);
            Glide.with(App.getAppContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(this);
        }
    }
}
