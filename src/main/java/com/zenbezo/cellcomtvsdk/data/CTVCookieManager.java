/*
 * Holds the session cookie and the device id in one shared instance and joins them, with fixed
 * constraints and hash entries, into a single cookie string. isCookieStringValid reports whether
 * both parts are set.
 */
package com.zenbezo.cellcomtvsdk.data;

import android.text.TextUtils;

public class CTVCookieManager {

    private static final String TAG = "CTVCookieManager";
    /**
     * Only the name=value part of the session cookie. It is null until set and again after either
     * clear method.
     */
    private String mDigestSessionCoockie;
    private String mDeviceID;

    public static CTVCookieManager getInstance() {

        return LazyHolder.INSTANCE;
    }

    private CTVCookieManager(){

    }

    public void setDigestSessionCookie(String sessionCookie){
        // Keeps only the part before the first ';', dropping cookie attributes. Input with no ';'
        // is kept whole; null input throws.
        mDigestSessionCoockie = parseCookieResponse(sessionCookie);
    }

    public void setDeviceID(String deviceID){
        mDeviceID = deviceID;
    }


    /**
     * Joins the parts with "; " in a fixed order with a fixed constraints value. A null session or
     * device id is appended as the text "null", so check isCookieStringValid before using the
     * result.
     */
    public String getCookieString(){
        return mDigestSessionCoockie +
                "; constraints=%7B%22markup%22%3A%5B%22html%22%5D%2C%22backend%22%3A%5B%22iap%22%5D%2C%22browser%22%3A%5B%22safari%22%5D%2C%22capability%22%3A%5B%22lts%22%2C%22pip%22%5D%2C%22device%22%3A%5B%22iOS%22%5D%7D" +
                "; hash=apa" +
                "; device=" + mDeviceID;
    }

    public String getDigestSessionCoockie(){
        return mDigestSessionCoockie;
    }

    /**
     * Example: "sid=abc; Path=/; HttpOnly" gives "sid=abc", and "sid=abc" comes back unchanged.
     */
    private String parseCookieResponse(String cookieResponse){
        int index = cookieResponse.indexOf(";");
        return index < 0 ? cookieResponse : cookieResponse.substring(0, index);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either kind of missing value makes
     * this false.
     */
    public boolean isCookieStringValid() {
        return (!TextUtils.isEmpty(mDeviceID) && !TextUtils.isEmpty(mDigestSessionCoockie));
    }

    public void clearCookies() {
        mDigestSessionCoockie =null;
        mDeviceID = null;
    }

    /**
     * The device id survives, so a new setDigestSessionCookie makes the cookie string valid again
     * without setting the device id a second time.
     */
    public void clearOnlyCoockie(){
        mDigestSessionCoockie =null;
    }

    private static class LazyHolder{

        private static CTVCookieManager INSTANCE = new CTVCookieManager();
    }
}
