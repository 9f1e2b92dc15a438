/*
 * Rewrites a channel stream URL on a background thread and passes the result to an optional
 * callback on the main thread. getCDNUrl lets SmartLib.getURL replace the path before the query;
 * when it does, the query is rebuilt with every smil_profile parameter set to the nanocdn value.
 * checkAndGetSmilProfil then sets or adds an androidtv or androidtv_4k profile, chosen by
 * CTVDisplayUtils.isDeviceSupport4k, for any URL not already holding nanocdn. An empty or null URL
 * passes through unchanged, and the callback is cleared after one call.
 */
package com.zenbezo.cellcomtv.async_tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.utils.CTVDisplayUtils;

import tv.zenmetor.smartlib.SmartLib;

public class FetchMulticastUrlTask extends AsyncTask<Void, Void, String> {

    private static final String SMIL_PROFILE_ANDROID_TV = "smil_profile=androidtv";
    private static final String SMIL_PROFILE_ANDROID_TV_4k = "smil_profile=androidtv_4k";
    private static final String SMIL_PROFILE = "smil_profile";
    private static final String SMIL_PROFILE_NANO_CDN = "smil_profile=nanocdn";

    private FetchMulticastUrlTaskCallback mCallback;
    private String mUrl;

    public interface FetchMulticastUrlTaskCallback {
        void onFetchMulticastUrlComplete(String url);
    }

    public FetchMulticastUrlTask(String url) {
        mUrl = url;
    }

    public void setCallback(FetchMulticastUrlTaskCallback callback) {
        mCallback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (!TextUtils.isEmpty(mUrl)) {
            return checkAndGetSmilProfil(getCDNUrl(mUrl));
        } else {
            return mUrl;
        }
    }

    @Override
    protected void onPostExecute(String url) {
        if (mCallback != null) {
            mCallback.onFetchMulticastUrlComplete(url);
            mCallback = null;
        }
    }

    private String getCDNUrl(String channelUrl) {
        String channelResourceURL = channelUrl;

        // When isKalturaSession is true and multicast is disabled in the custom config, no rewrite
        // is tried and the URL is returned as is.
        if (KalturaSessionManager.getInstance().isKalturaSession()
                && !KCustomConfigManager.getInstance().isMulticastEnabled()) {
            return channelUrl;
        }

        try {
            String[] dataArr = channelUrl.split("\\?");
            String streamPath = dataArr[0];
            String dynamicRequest = "";

            if (dataArr.length > 1) {
                dynamicRequest = dataArr[1];
            }

            String smartLibManipulatedURL = SmartLib.getInstance().getURL(streamPath);

            // Only a non-empty path that differs from the original counts as rewritten; otherwise
            // the original URL, query included, is kept.
            if (!TextUtils.isEmpty(smartLibManipulatedURL) && !TextUtils.equals(streamPath, smartLibManipulatedURL)) {
                boolean hasAcquisitionInfoStart = smartLibManipulatedURL.contains("?");
                String[] newParams = dynamicRequest.split("&");
                // The joiner depends on whether the rewritten path already has a query: path
                // rewritten to "x/y?k=1" with query "b=2&smil_profile=androidtv" gives
                // "x/y?k=1&b=2&smil_profile=nanocdn".
                StringBuilder dynamicParam = new StringBuilder(hasAcquisitionInfoStart ? "&" : "?");

                for (int j = 0; j < newParams.length; j++) {
                    String param = newParams[j];

                    if (j > 0) {
                        dynamicParam.append("&");
                    }

                    if (param.contains(SMIL_PROFILE)) {
                        dynamicParam.append(SMIL_PROFILE_NANO_CDN);
                    } else {
                        dynamicParam.append(param);
                    }
                }

                // With no profile in the query, nanocdn is added; when the URL had no query,
                // splitting the empty string yields one empty element, so dynamicParam stays "?"
                // and the result ends in "?smil_profile=nanocdn".
                if (!dynamicParam.toString().contains(SMIL_PROFILE)) {
                    if (!TextUtils.isEmpty(dynamicRequest)) {
                        dynamicParam.append("&");
                    }
                    dynamicParam.append(SMIL_PROFILE_NANO_CDN);
                }

                channelResourceURL = smartLibManipulatedURL + dynamicParam.toString();
            }
        } catch (Exception e) {
            //              empty block
        }

        // Any exception thrown during the rewrite is swallowed, so the original URL is returned.
        return channelResourceURL;
    }

    private static String checkAndGetSmilProfil(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains(SMIL_PROFILE_NANO_CDN)) {
                String newValue;

                if (CTVDisplayUtils.isDeviceSupport4k()) {
                    newValue = SMIL_PROFILE_ANDROID_TV_4k;
                } else {
                    newValue = SMIL_PROFILE_ANDROID_TV;
                }

                // An existing profile is replaced from its key up to the next '&' or the end:
                // "p?smil_profile=x&a=1" on a 4K device becomes "p?smil_profile=androidtv_4k&a=1".
                if (url.contains(SMIL_PROFILE)) {
                    int startIndex = url.indexOf(SMIL_PROFILE);
                    int endIndex = url.indexOf('&', startIndex);

                    if (endIndex == -1) {
                        url = url.substring(0, startIndex) + newValue;
                    } else {
                        url = url.substring(0, startIndex) + newValue + url.substring(endIndex);
                    }
                } else {
                    // Without a profile, the new one goes first in an existing query or starts a
                    // new query.
                    if (url.contains("?")) {
                        StringBuffer stringBuffer = new StringBuffer(url);
                        stringBuffer.insert(url.indexOf("?") + 1, newValue + "&");
                        url = stringBuffer.toString();
                    } else {
                        url += "?" + newValue;
                    }
                }
            }
        }
        return url;
    }
}
