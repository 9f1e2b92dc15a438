/*
 * Fetches banner ad data over the network and pushes the resulting image and events to a video
 * view and a listener. The constructor either starts a repeating refresh on the Handler or does a
 * single load, depending on the parameters. Each load runs loadAdInfo on a worker thread, which
 * parses the JSON response into adBannerInfo and then chains into loadBannerBitmap on a second
 * thread. loadBannerBitmap sets the bitmap on the view, fires the CHANGED event and requests the
 * impression URL. The view reports clicks and layout changes back through the event methods, which
 * reuse the shared adBannerInfo and dimensionsInfo.
 */
package com.telvanex.voplayer;

import android.graphics.Bitmap;
import android.os.Handler;

import com.telvanex.common.VOUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VOAdBannerManager {

    /**
     * Holds the first ad entry parsed from the banner response. adId and mediaURL come from
     * required keys, while the four other fields stay null when the response lacks their key.
     */
    public class VOAdBannerInfo {
        public String adId = null;
        public String mediaURL = null;
        public String adType = null;
        public String actionType = null;
        public String link = null;
        public String impression = null;
    }

    /**
     * Stores the last video and banner rectangle passed to eventDimensionsUpdate. One instance is
     * reused and mutated in place, and that same object is handed to the listener on every change.
     */
    public class VOAdBannerDimensionsInfo {
        public int videoHeight = 0;
        public int videoWidth = 0;
        public int videoTop = 0;
        public int videoLeft = 0;
        public int bannerHeight = 0;
        public int bannerWidth = 0;
        public int bannerTop = 0;
        public int bannerLeft = 0;
    }

    private VOPlayer.AdBannerParameters adBannerParameters = null;
    private VOSurfaceView videoView = null;
    private Bitmap bitmap = null;
    private VOAdBannerInfo adBannerInfo = null;
    private VOAdBannerDimensionsInfo dimensionsInfo = null;

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the manager. That thread needs a Looper, and refreshRunnable always runs on it.
     */
    Handler handler = new Handler();
    private Runnable refreshRunnable = new Runnable() {

        public void run() {
            // Reschedules itself before loading, so refreshes repeat every duration seconds; for a
            // duration of 30, the next run comes 30 * 1000 = 30000 ms later.
            handler.postDelayed(refreshRunnable, adBannerParameters.duration * 1000);
            loadAdInfo();
        }

    };

    public VOAdBannerManager(VOPlayer.AdBannerParameters parameters) {
        this.adBannerParameters = parameters;
        // When visibility is false, nothing is ever fetched. A positive duration starts the
        // repeating refresh at once; zero or a negative value gives one load and no refresh.
        if (parameters.visibility) {
            if (parameters.duration > 0)
                handler.post(refreshRunnable);
            else
                loadAdInfo();
        }
    }

    /**
     * Does nothing without parameters or a request URL. Otherwise each call starts its own thread
     * for the network read and the parse, and a successful parse replaces adBannerInfo.
     */
    private void loadAdInfo() {
        if ((adBannerParameters != null) && (adBannerParameters.requestURL != null)) {
            new Thread(new Runnable() {

                public void run() {
                    JSONObject jsonObj = null;
                    try {
                        try {
                            jsonObj = VOUtils.readJsonFromUrl(adBannerParameters.requestURL);
                        } catch (IOException e) {
                            // Do nothing
                        }
                        // A failed read leaves jsonObj null, so this cycle ends silently and the
                        // previously shown ad is left as it was.
                        if (jsonObj != null) {
                            // Expects a top-level object "data" holding an array also named
                            // "data". Any other shape throws a JSONException, which is caught
                            // below, and only element 0 of the array is used.
                            JSONArray data = jsonObj.getJSONObject("data").getJSONArray("data");
                            if (data.length() > 0) {
                                JSONObject finalObj = data.getJSONObject(0);
                                adBannerInfo = new VOAdBannerInfo();
                                // id and mediaURL are read with getString, so a missing key throws
                                // a JSONException and ends this cycle before loadBannerBitmap.
                                adBannerInfo.adId = finalObj.getString("id");
                                adBannerInfo.mediaURL = finalObj.getString("mediaURL");
                                if (finalObj.has("adtype"))
                                    adBannerInfo.adType = finalObj.getString("adtype");
                                if (finalObj.has("actiontype"))
                                    adBannerInfo.actionType = finalObj.getString("actiontype");
                                if (finalObj.has("link"))
                                    adBannerInfo.link = finalObj.getString("link");
                                if (finalObj.has("impression"))
                                    adBannerInfo.impression = finalObj.getString("impression");
                                loadBannerBitmap();
                            }
                        }
                    } catch (JSONException e1) {
                        // Do nothing
                    }
                }

            }).start();
        }
    }

    /**
     * Runs only once setVideoView has supplied a view; if the ad info arrives before that, this
     * cycle shows no bitmap. The download, the view update, the listener callback and the
     * impression request then run in that order on another thread.
     */
    private void loadBannerBitmap() {
        if ((adBannerInfo != null) && (videoView != null) && (adBannerInfo.mediaURL != null)) {
            new Thread(new Runnable() {

                public void run() {
                    try {
                        // An IOException here skips the view update, the CHANGED event and the
                        // impression request alike.
                        bitmap = VOUtils.readBitmapFromUrl(adBannerInfo.mediaURL);
                        videoView.setBannerBitmap(bitmap);
                        if (adBannerParameters.eventListener != null)
                            adBannerParameters.eventListener.onAdBannerEvent(
                                    VOPlayer.AdBannerParameters.AdBannerEventType.AD_BANNER_EVENT_CHANGED,
                                    adBannerInfo);
                        // The impression URL, when the response carried one, is requested with GET
                        // only after the banner has been set on the view.
                        if (adBannerInfo.impression != null)
                            VOUtils.sendHTTPRequest(adBannerInfo.impression, "GET", null, null, true);
                    } catch (IOException e1) {
                        // Do nothing
                    }
                }

            }).start();
        }
    }

    /**
     * Forwards a click to the listener along with the current ad; nothing is sent before the first
     * ad has been parsed.
     */
    public void eventClickedLink() {
        if (adBannerParameters.eventListener != null && adBannerInfo != null)
            adBannerParameters.eventListener.onAdBannerEvent(
                    VOPlayer.AdBannerParameters.AdBannerEventType.AD_BANNER_EVENT_CLICKED,
                    adBannerInfo);
    }

    /**
     * Uses the same guard as eventClickedLink but sends the REPORTED event.
     */
    public void eventClickedReport() {
        if (adBannerParameters.eventListener != null && adBannerInfo != null)
            adBannerParameters.eventListener.onAdBannerEvent(
                    VOPlayer.AdBannerParameters.AdBannerEventType.AD_BANNER_EVENT_REPORTED,
                    adBannerInfo);
    }

    public void eventDimensionsUpdate(int videoHeight, int videoWidth, int videoTop, int videoLeft,
                                      int bannerHeight, int bannerWidth, int bannerTop, int bannerLeft) {
        // Created lazily with all fields at zero, so a first call whose eight values are all zero
        // fires no event.
        if (dimensionsInfo == null)
            dimensionsInfo = new VOAdBannerDimensionsInfo();

        // The listener hears only about changes. For example, bannerTop 40 after an earlier
        // bannerTop of 20, with all else equal, stores all eight values and fires
        // DIMENSIONS_CHANGED once; repeating the same call fires nothing.
        if ((bannerHeight != dimensionsInfo.bannerHeight)
                || (bannerLeft != dimensionsInfo.bannerLeft)
                || (bannerTop != dimensionsInfo.bannerTop)
                || (bannerWidth != dimensionsInfo.bannerWidth)
                || (videoHeight != dimensionsInfo.videoHeight)
                || (videoLeft != dimensionsInfo.videoLeft)
                || (videoTop != dimensionsInfo.videoTop)
                || (videoWidth != dimensionsInfo.videoWidth)) {
            dimensionsInfo.videoHeight = videoHeight;
            dimensionsInfo.videoWidth = videoWidth;
            dimensionsInfo.videoTop = videoTop;
            dimensionsInfo.videoLeft = videoLeft;
            dimensionsInfo.bannerHeight = bannerHeight;
            dimensionsInfo.bannerWidth = bannerWidth;
            dimensionsInfo.bannerTop = bannerTop;
            dimensionsInfo.bannerLeft = bannerLeft;
            if (adBannerParameters.eventListener != null)
                adBannerParameters.eventListener.onAdBannerEvent(
                        VOPlayer.AdBannerParameters.AdBannerEventType.AD_BANNER_EVENT_DIMENSIONS_CHANGED,
                        dimensionsInfo);
        }
    }

    public boolean isClosable() {
        return adBannerParameters.closable;
    }

    public void reset() {
        handler.removeMessages(0);;
    }

    /**
     * Passing null only clears the stored view. A non-null view gets the banner enabled and this
     * manager registered on it, and a view must be set before loadBannerBitmap will do anything.
     */
    public void setVideoView(VOSurfaceView videoView) {
        this.videoView = videoView;
        if (this.videoView == null)
            return;
        this.videoView.enableAdBanner(true);
        this.videoView.setAdBannerManager(this);
    }
}
