/*
 * Connects this app to an external app through broadcasts and view intents, held in a lazily
 * created singleton. startListenToNetflixBroadcast registers a NetflixTokenRequestReceiver for the
 * status-change and token-request actions. A GET_NETFLIX_TOKEN response reaching onSuccess is
 * parsed by digestNetflixTokenResponse and sent back by sendTokenToNetflix as a permission-guarded
 * broadcast. openNetflix builds a URI from the type or a given deep link, launches package
 * com.netflix.ninja, and remembers the type and title until resetPendingNetflixReport clears them.
 */
package com.zenbezo.cellcomtv.data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.utils.NetflixTokenRequestReceiver;
import com.zenbezo.cellcomtvsdk.enums.CTVNetflixType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVNetflixContent;
import com.zenbezo.cellcomtvsdk.models.responses.CTVNetflixContentError;
import com.zenbezo.cellcomtvsdk.models.responses.CTVNetflixTokenResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class NetflixManager implements ICTVResponse {

    private static final String TAG = "NetflixManager";

    public static final String EXTRA_KEY_ACTION_TOKEN_REQUEST = "com.netflix.ninja.intent.action.TOKEN_REQUEST";
    public static final String EXTRA_KEY_STATUS_CHANGE = "com.netflix.action.STATUS_CHANGE";

    public static final String EXTRA_KEY_TOKEN_PERMISSION = "com.netflix.ninja.permission.TOKEN";
    public static final String EXTRA_KEY_TOKEN_RESPONSE = "com.netflix.partner.intent.action.TOKEN_RESPONSE";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MESSAGE = "error_message";
    public static final String KEY_NETFLIX_DEEPLINK = "key_netflix_deeplink";

    /**
     * Set only when openNetflix builds an intent, whether or not the launch then succeeds.
     */
    private CTVNetflixType mLastNetflixType;

    private String mLastNetflixTitle;

    public static NetflixManager getInstance() {
        return NetflixManager.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static NetflixManager INSTANCE = new NetflixManager();
    }

    private NetflixManager() {
        // Default constructor
    }

    /**
     * Registers a new receiver on the application context for both actions; the receiver is not
     * stored, and each further call registers another one.
     */
    public void startListenToNetflixBroadcast() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EXTRA_KEY_STATUS_CHANGE);
        intentFilter.addAction(EXTRA_KEY_ACTION_TOKEN_REQUEST);


        NetflixTokenRequestReceiver netflixTokenRequestReceiver = new NetflixTokenRequestReceiver();
        App.getAppContext().registerReceiver(netflixTokenRequestReceiver, intentFilter);

    }

    public void resetPendingNetflixReport() {
        mLastNetflixType = null;
        mLastNetflixTitle = null;
    }

    public CTVNetflixType getLastNetflixType() {
        return mLastNetflixType;
    }

    public String getLastNetflixTitle() {
        return mLastNetflixTitle;
    }

    //receive netflix token method
    @Override
    public void onSuccess(CTVResponse result) {
        switch (result.getResponseType()) {
            case GET_NETFLIX_TOKEN:
                // This case assumes the payload is a CTVNetflixTokenResponse; other response types
                // are ignored.
                CTVNetflixTokenResponse response = (CTVNetflixTokenResponse) result.getResponse();
                digestNetflixTokenResponse(response.getContent());
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        switch (responseType) {
            default:
                break;
        }
    }

    //send token to Netflix broadcast method
    public void sendTokenToNetflix(String tokenValue, String errorCode, String errorMessage) {
        // Only non-null values become extras, so a token reply carries the token alone and an
        // error reply carries the code and any message; only receivers holding the token
        // permission get the broadcast.
        Intent intent = new Intent(EXTRA_KEY_TOKEN_RESPONSE);
        if (tokenValue != null) {
            intent.putExtra(KEY_TOKEN, tokenValue);
        }

        if (errorCode != null) {
            intent.putExtra(KEY_ERROR_CODE, errorCode);
        }

        if (errorMessage != null) {
            intent.putExtra(KEY_ERROR_MESSAGE, errorMessage);
        }

        App.getAppContext().sendBroadcast(intent, EXTRA_KEY_TOKEN_PERMISSION);
    }

    //parse netflix auth token response
    private void digestNetflixTokenResponse(CTVNetflixContent content) {
        String tokenValue = null;
        String errorCode = null;
        String errorMessage = null;

        // A non-empty token wins and any error in the same content is ignored; an empty token
        // falls back to the error fields.
        if (!TextUtils.isEmpty(content.getToken())) {
            tokenValue = content.getToken();
        } else {
            CTVNetflixContentError error = content.getError();
            if (error != null) {
                errorCode = error.getErrorCode();
                errorMessage = error.getErrorDescription();
            }
        }

        // Nothing is sent without a token or an error code, for example an empty token with a null
        // error; an error with only a description counts as nothing too.
        if (tokenValue == null && errorCode == null) {
            CTVLogUtils.d(TAG, "digestNetflixTokenResponse: error!!");
        } else {
            sendTokenToNetflix(tokenValue, errorCode, errorMessage);
        }
    }

    public void getNetflixToken() {
    }

    //go to netflix app
    public void openNetflix(Context context, CTVNetflixType type) {
        openNetflix(context, type, null, null);
    }

    //go to netflix app
    public void openNetflix(Context context, CTVNetflixType type, String title, String deeplinkUrl) {
        int sourceValue = type.getValue();
        // A type whose value is 0 also leaves the last type and title untouched.
        if (sourceValue == 0) {
            // Nothing to open for this type
        } else {
            Intent netflixTypeIntent = new Intent(Intent.ACTION_VIEW);
            String uri;
            // An explicit deep link takes priority and is used as is, without the extra or the
            // new-task flag added below.
            if (deeplinkUrl != null) {
                CTVLogUtils.d(TAG, "openNetflix: deepLinkUrl - " + deeplinkUrl);
                uri = deeplinkUrl;
            } else {
                // Values 2, 3, 9 and 17 map to fixed id strings; any other value is used as its
                // decimal text.
                String sourceIdStr = String.valueOf(sourceValue);
                switch (sourceValue) {
                    case 2:
                        sourceIdStr = "17ae68f5";
                        break;

                    case 3:
                        sourceIdStr = "363b96cb";
                        break;

                    case 9:
                        sourceIdStr = "f8e0d9de";
                        break;

                    case 17:
                        sourceIdStr = "01f76cb4";
                        break;
                }

                String baseNetflixUrl = KDataUtils.getStringByKey("netflix_source_type_url");
                // The configured URL is a format pattern whose placeholder receives the id string.
                String deeplinkUri = String.format(baseNetflixUrl, sourceIdStr);
                // Promotion links get a fixed tracking parameter; every other type gets the id as
                // an extra and FLAG_ACTIVITY_NEW_TASK instead.
                if (type == CTVNetflixType.TYPE_PROMOTION_NETFLIX) {
                    uri = deeplinkUri + "&trackId=14855318";
                } else {
                    uri = deeplinkUri;
                    netflixTypeIntent.putExtra(KEY_NETFLIX_DEEPLINK, "&iid=" + sourceIdStr);
                    netflixTypeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }

            CTVLogUtils.d(TAG, "openNetflix: " + uri);

            mLastNetflixType = type;
            mLastNetflixTitle = title;

            netflixTypeIntent.setData(Uri.parse(uri));
            netflixTypeIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            netflixTypeIntent.setPackage("com.netflix.ninja");

            // setPackage limits resolution to that one app; if it cannot be started, the exception
            // is caught and only its stack trace is printed.
            try {
                context.startActivity(netflixTypeIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
