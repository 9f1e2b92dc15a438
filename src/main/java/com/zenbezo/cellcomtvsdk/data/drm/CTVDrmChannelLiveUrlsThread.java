package com.zenbezo.cellcomtvsdk.data.drm;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMProviderState;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVDeclaredStream;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVDRMRequestBody;
import com.zenbezo.cellcomtvsdk.models.responses.CTVDRMResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVDeclaredStreams;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVDRMController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVUrlsUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CTVDrmChannelLiveUrlsThread extends Thread{

    private static final String TAG = CTVDrmChannelLiveUrlsThread.class.getSimpleName();
    private static final String PROVIDER_VIMMI = "VIMMI";
    private static final String PROVIDER_EW = "EW";
    private String mPrimaryProvider;
    private CTVChannelItem mChannel;
    private DrmChannelLiveUrlsThreadCallback mListener;
    private boolean mTokenForVimmiCompleted = false;
    private boolean mTokenForEWCompleted = false;
    private CTVDRMResponse mEWTokenResponse;
    private CTVDRMResponse mVimmiTokenResponse;
    private CTVDRMError mDrmError = CTVDRMError.NONE;
    private Throwable mThrowable;
    private CTVDRMProviderState mProviderState = CTVDRMProviderState.UNKNOWN;

    /**
     * Interface Listener for the drm channel live urls
     */
    public interface DrmChannelLiveUrlsThreadCallback{

        void onChannelLiveUrlsComplete(List<String> urls, CTVDRMError error, CTVDRMProviderState state, Throwable throwable);
    }

    /**
     * A constructor for DrmChannelLiveUrlsThread.
     *
     * @param channel the channel item
     * @param listener the callback listener
     * @param providerState - the provider state (primary, secondary or hearing impairment)
     */
    public CTVDrmChannelLiveUrlsThread(CTVChannelItem channel, DrmChannelLiveUrlsThreadCallback listener, CTVDRMProviderState providerState){
        mChannel = channel;
        mListener = listener;
        mProviderState = providerState;
    }

    /**
     * After the DrmChannelLiveUrlsThread is created we need to check which provider PRIMARY or SECONDARY and next
     * according to that fetch the live channel urls
     */
    @Override
    public void run() {
        // The provider is read before any fetch starts, because both the fetch methods and
        // checkTokensCompleted switch on it.
        mPrimaryProvider = getPrimaryProviderFromChannel();

        // Null is returned by getPrimaryProviderFromChannel when no provider is found. A Java
        // switch on a null String throws a NullPointerException, so the fetch methods switch on
        // an empty string instead for that case.
        switch (mProviderState){

            case PRIMARY:

                /*
                  We need to fetch the primary vimme or ew urls
                */
                fetchPrimaryLiveChannelUrls();

                break;

            case SECONDARY:

                /*
                  We need to fetch the secondary vimme or ew urls
                */
                fetchSecondaryLiveChannelUrls();

                break;

            case HEARING_IMPAIRMENT:

                /*
                  We need to fetch the hearing impairment stream urls
                */
                fetchPrimaryLiveChannelUrls();

                break;
        }
    }

    /**
     * This function will get primary vimme or ew urls
     */
    private void fetchPrimaryLiveChannelUrls() {

        /* Check if the Primary Provider is VIMMI or EW */
        switch (mPrimaryProvider != null ? mPrimaryProvider : ""){

            case PROVIDER_VIMMI:

                /*
                  I need to fetch a token for vimmi (like ew token)
                 */
                fetchTokenForVimmi(true);

                break;

            case PROVIDER_EW:

                /*
                  I need to fetch a token for EW
                 */
                fetchTokenForEW(mChannel, true);

                break;

            default:

                // The hearing-impairment state falls back to the subtitles stream URL when the
                // provider is unknown. For PRIMARY with an unknown provider nothing is fetched and
                // NO_PROVIDER_FOUND is reported.
                if (mProviderState == CTVDRMProviderState.HEARING_IMPAIRMENT) {

                    List<String> urls = null;
                    String vimmeUrl = null;

                    try {

                        // A null or malformed subtitles stream lands in the catch, which leaves
                        // vimmeUrl null and yields NO_URI_IN_CHANNEL.
                        JSONObject description = new JSONObject(mChannel.getAttributes().getSubtitlesStream());

                        if (description.has("url"))
                            vimmeUrl = description.getString("url");

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                    if (mListener != null) {

                        urls = new ArrayList<>();

                        if (vimmeUrl != null) {

                            urls.add(vimmeUrl);

                            /* we need to add two identical urls to play the stream */
                            urls.add(vimmeUrl);

                            // This path runs on this worker thread, unlike the token path, which
                            // posts the result to the main handler.
                            mListener.onChannelLiveUrlsComplete(urls, mDrmError, mProviderState, mThrowable);

                        } else {

                            // The error is sent directly, so any NO_PROVIDER_FOUND already stored
                            // in mDrmError is replaced by NO_URI_IN_CHANNEL here.
                            mListener.onChannelLiveUrlsComplete(null, CTVDRMError.NO_URI_IN_CHANNEL, mProviderState, mThrowable);
                        }
                        mListener = null;
                    }
                } else if (mListener != null) {

                    mListener.onChannelLiveUrlsComplete(null, CTVDRMError.NO_PROVIDER_FOUND, mProviderState, mThrowable);
                    mListener = null;
                }

                break;
        }
    }

    /**
     * This function will get secondary vimme or ew urls
     */
    private void fetchSecondaryLiveChannelUrls() {

        /* Check if the Primary Provider is VIMMI or EW */
        switch (mPrimaryProvider != null ? mPrimaryProvider : ""){

            case PROVIDER_VIMMI:

                /*
                  I need to fetch a token for EW
                 */
                fetchTokenForEW(mChannel, true);

                break;

            case PROVIDER_EW:

                /*
                  I need to fetch a token for vimmi (like ew token)
                 */
                fetchTokenForVimmi(true);

                break;

            default:

                if (mListener != null) {

                    mListener.onChannelLiveUrlsComplete(null, CTVDRMError.NO_PROVIDER_FOUND, mProviderState, mThrowable);
                    mListener = null;
                }

                break;
        }
    }

    /**
     * The function will return the primary provider VIMMI or EW
     *
     * @return primary provider from the channel
     */
    private String getPrimaryProviderFromChannel() {

        String primaryProvider = null;

        // For hearing impairment the provider comes from the subtitles stream JSON, not from the
        // channel description. An empty string returned here still fails the empty check the
        // caller relies on, though it does not set NO_PROVIDER_FOUND.
        if (mProviderState == CTVDRMProviderState.HEARING_IMPAIRMENT) {

            if(TextUtils.isEmpty(mChannel.getAttributes().getSubtitlesStream()))
                return  "";

            try {

                JSONObject description = new JSONObject(mChannel.getAttributes().getSubtitlesStream());
                if (description.has("Provider"))
                    primaryProvider = description.getString("Provider");
                else
                    return "";

            } catch (JSONException e) {

                return "";
            }

        } else if(!TextUtils.isEmpty(mChannel.getDescription())) {

            try {

                JSONObject description = new JSONObject(mChannel.getDescription());
                if (description.has("Provider"))
                    primaryProvider = description.getString("Provider");

            } catch (JSONException e) {

                /*
                 Failed to retrieve provider from description
                 */
            }
        }

        // Both null and "" collapse to null, and the error code is set for the caller to read.
        if(TextUtils.isEmpty(primaryProvider)) {

            mDrmError = CTVDRMError.NO_PROVIDER_FOUND;

            return null;

        }else {

            return primaryProvider;
        }
    }

    /**
     * This function will fetch vimme urls
     *
     * @param channel - The channel from the server
     * @param vimmiTokenResponse The token
     * @param isPrimary - should we get the primary or secondary
     *
     * @return vimme channel urls
     */
    private List<String> fetchVimmeLiveChannelsUrls(CTVChannelItem channel, CTVDRMResponse vimmiTokenResponse, boolean isPrimary) {

        List<String> urls = new ArrayList<>();
        String uri = null;

        if(isPrimary){

            /*
              Get uri from the declared streams array
             */
            if(channel.getDeclaredStreams() != null) {

                if(channel.getDeclaredStreams().getMain() != null && channel.getDeclaredStreams().getMain().size()>0) {

                    // Declared streams must still be non-empty for hearing impairment, even though
                    // the URI then comes from the subtitles stream rather than from those streams.
                    if (mProviderState == CTVDRMProviderState.HEARING_IMPAIRMENT) {

                        try {

                            JSONObject description = new JSONObject(mChannel.getAttributes().getSubtitlesStream());

                            if (description.has("url"))
                                uri = description.getString("url");

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }else{

                        uri = channel.getDeclaredStreams().getMain().get(0).getUri();
                    }

                    if (!TextUtils.isEmpty(uri)) {

                        List<String> parsedVimmiUrls = buildVimmiUrls(vimmiTokenResponse, uri);

                        if (parsedVimmiUrls != null) {

                            return parsedVimmiUrls;

                        } else {

                            mDrmError = CTVDRMError.CAN_NOT_GET_URL_FOR_PLAYING;

                            return null;
                        }

                    } else {

                        mDrmError = CTVDRMError.NO_URI_IN_CHANNEL;

                        return null;
                    }

                }else{

                    mDrmError = CTVDRMError.NO_DECLARED_STREAMS_IN_CHANNEL;

                    return null;
                }
            }else{

                mDrmError = CTVDRMError.NO_DECLARED_STREAMS_IN_CHANNEL;

                return null;
            }
        }else{

            uri = fetchAlternativeUrl(channel);

            if(!TextUtils.isEmpty(uri)){

                List<String> parsedVimmiUrls = buildVimmiUrls(vimmiTokenResponse, uri);

                // ERROR_FETCHING_VIMMI_XML is set only when buildVimmiUrls has no token, and that
                // case already returns null. The whole check therefore reduces to a null test on
                // the list.
                if(parsedVimmiUrls != null && mDrmError != CTVDRMError.ERROR_FETCHING_VIMMI_XML){

                    urls.addAll(parsedVimmiUrls);

                    // The list is never empty here, because buildVimmiUrls returns null rather
                    // than an empty list.
                    if(urls.size()>0){

                        mDrmError = CTVDRMError.NONE;

                        return urls;

                    }else{

                        mDrmError = CTVDRMError.CAN_NOT_GET_URL_FOR_PLAYING;

                        return null;
                    }

                }else{

                    mDrmError = CTVDRMError.CAN_NOT_GET_URL_FOR_PLAYING;

                    return null;
                }
            }else{

                mDrmError = CTVDRMError.CAN_NOT_GET_URL_FOR_PLAYING;

                return null;
            }
        }
    }

    /**
     * This function will fetch ew urls
     *
     * @param channel - The channel from the server
     * @param ewTokenResponse The token
     * @param isPrimary - should we get the primary or secondary
     *
     * @return ew channel urls
     */
    private List<String> fetchEWLiveChannelsUrls(CTVChannelItem channel, CTVDRMResponse ewTokenResponse, boolean isPrimary) {

        List<String> urls = new ArrayList<>();
        String url = buildEWUrl(ewTokenResponse, isPrimary, channel);

        // Concurrency parameters are appended after the token and expiry, because buildEWUrl has
        // already placed the '?' or '&' separator.
        String urlWithSubScriberConcurrency = checkConcurrency(url);

        if (urlWithSubScriberConcurrency != null) {

            urls.add(urlWithSubScriberConcurrency);
            /*
             * The player expects two urls, so the same url is added twice.
             */
            urls.add(urlWithSubScriberConcurrency);

            return urls;

        }else{

            return null;
        }
    }

    /**
     * When the channel defines a concurrency, this function appends the subscriber concurrency
     * (subscriber id, a dash (-) and the channel concurrency) and the client id to the url.
     *
     * @param url to fetch the ew urls
     *
     * @return url with concurrency
     */
    private String checkConcurrency(String url) {

        if (url == null) {

            return null;
        }

        if (mChannel.getAttributes() != null && mChannel.getAttributes().getConcurrency() != null) {

            // This throws if the stored subscriber id is null, since trim is called directly on
            // it.
            String subscriberId = CTVPreferencesManager.getInstance().getSubscriberId().trim();

            // For example, subscriber "123" and concurrency "2" give "123-2", which is sent as
            // "&c=123-2&d=<clientId>".
            String concurrency = subscriberId + "-" + mChannel.getAttributes().getConcurrency();

            String clientID = null;
            if (!TextUtils.isEmpty(CTVCredential.getInstance().getClientID())) {
                clientID = CTVCredential.getInstance().getClientID();
            }

            String encodedConcurrency = "";

            // Without a client id the url is returned unchanged, so the c and d parameters are
            // always added together or not at all.
            if (concurrency != null && clientID != null) {
                encodedConcurrency = "&c=" + concurrency + "&d=" + clientID;
            }

            return url + encodedConcurrency;
        }

        return url;
    }

    /**
     * This function will fetch the alternative url
     *
     * @param channel - the channel from the server
     *
     * @return alternative url
     */
    private String fetchAlternativeUrl(CTVChannelItem channel) {

        try {

            // A null or invalid description, or an "Alternative" value that is not a JSON object,
            // ends in the catch and returns null.
            JSONObject description = new JSONObject(channel.getDescription());

            if (description.has("Alternative")) {

                String alternative = description.getString("Alternative");

                JSONObject jsonObject = new JSONObject(alternative);

                if (jsonObject.has("url")) {

                    return jsonObject.getString("url");
                }
            }

        } catch (Exception ex) {

            CTVLogUtils.e(TAG, "Failed to get Alternative url: " + ex.getMessage());
            return null;
        }

        CTVLogUtils.d(TAG, "Failed to get Alternative url");

        return null;
    }

    /**
     * We need to fetch a token for vimmi(Like ew urls)
     *
     * @param firstTry - is this the first try for fetching the token
     */
    private void fetchTokenForVimmi(final boolean firstTry) {

        if(CTVCustomConfigsManager.getInstance().getUseTokenVimmi()) {

            // The Vimmi token request is account-wide and sends no media ids.
            String[] mediaIds = {};
            CTVDRMRequestBody body = new CTVDRMRequestBody("ACCOUNT", mediaIds);
            CTVDRMController controller = new CTVDRMController(body);

            controller.setListener(new ICTVResponse<CTVDRMResponse>() {
                @Override
                public void onSuccess(CTVResponse<CTVDRMResponse> response) {

                    mVimmiTokenResponse = response.getResponse();
                    mTokenForVimmiCompleted = true;
                    checkTokensCompleted();
                }

                @Override
                public void onError(CTVResponseType type, Throwable e) {

                    mThrowable = e;

                    // Each token is retried once. On a second failure the flag is set anyway so
                    // that the pipeline continues, and mThrowable keeps the last error for the
                    // listener.
                    if (firstTry) {

                        fetchTokenForVimmi(false);

                    } else {

                        mTokenForVimmiCompleted = true;
                        checkTokensCompleted();
                    }
                }

            }).start();

        }else{

            // When the config disables token fetching, a preset token is used and completion runs
            // synchronously on this thread.
            mVimmiTokenResponse = CTVCustomConfigsManager.getInstance().getDefaultTokenVimmi();
            mTokenForVimmiCompleted = true;

            checkTokensCompleted();
        }
    }

    /**
     * We need to fetch a token for EW
     *
     * @param channel - the channel from the server
     * @param firstTry - is this the first try for fetching the token
     */
    private void fetchTokenForEW(final CTVChannelItem channel, final boolean firstTry) {

        if(CTVCustomConfigsManager.getInstance().getUseTokenEW()){

            String mediaType = null;
            String[] mediaIds = new String[]{};
            String alternativeMediaIds = null;

            try {
                JSONObject description;
                if (mProviderState == CTVDRMProviderState.HEARING_IMPAIRMENT) {

                    description = new JSONObject(channel.getAttributes().getSubtitlesStream());

                    if (description.has("mediaType"))
                        mediaType = description.getString("mediaType");
                    else
                        mediaType = "";

                    if (description.has("mediaIds"))
                        alternativeMediaIds = description.getString("mediaIds");

                    // This condition is always false inside the hearing-impairment branch, so the
                    // nested Alternative lookup never runs.
                    if ((mProviderState != CTVDRMProviderState.HEARING_IMPAIRMENT) && TextUtils.isEmpty(mediaType) && TextUtils.isEmpty(alternativeMediaIds)) {

                        if (description.has("Alternative")) {

                            JSONObject jsonObject = new JSONObject(description.getString("Alternative"));
                            mediaType = jsonObject.getString("mediaType");
                            alternativeMediaIds = jsonObject.getString("mediaIds");
                        }
                    }
                    // Gson returns null for a null string, which is handled by the null check on
                    // mediaIds below.
                    mediaIds = new Gson().fromJson(alternativeMediaIds, String[].class);

                }else {

                    description = new JSONObject(channel.getDescription());

                    if (mProviderState == CTVDRMProviderState.PRIMARY) {

                        if (description.has("mediaType"))
                            mediaType = description.getString("mediaType");

                    } else if (mProviderState == CTVDRMProviderState.SECONDARY) {

                        if (description.has("Alternative")) {

                            JSONObject jsonObject = new JSONObject(description.getString("Alternative"));

                            // The guard tests for mediaIds but reads mediaType, which getString
                            // throws on if it is missing, sending control to the catch. The
                            // mediaIds field itself is never read here; they come from the
                            // declared stream below.
                            if (jsonObject.has("mediaIds")) {

                                mediaType = jsonObject.getString("mediaType");
                            }
                        }
                    }


                    CTVDeclaredStreams declaredStreams = channel.getDeclaredStreams();

                    if (declaredStreams != null) {

                        List<CTVDeclaredStream> declaredStreamsList = declaredStreams.getMain();

                        if (declaredStreamsList != null && !declaredStreamsList.isEmpty()) {

                            // exists at least one
                            CTVDeclaredStream declaredStream = declaredStreamsList.get(0);

                            if (declaredStream != null) {

                                String path = getPathComponentFromUri(declaredStream.getUri());

                                if (path != null) {

                                    mediaIds = new String[]{path};
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {

                // A parse failure still sends a request, with an empty media type and no ids,
                // rather than aborting.
                mediaType = "";
                mediaIds = new String[]{};
            }

            if (mediaIds == null) {

                mediaIds = new String[]{};
            }

            CTVDRMRequestBody body = new CTVDRMRequestBody(mediaType, mediaIds);
            CTVDRMController controller = new CTVDRMController(body);
            controller.setListener(new ICTVResponse<CTVDRMResponse>() {

                @Override
                public void onSuccess(CTVResponse<CTVDRMResponse> response) {

                    mEWTokenResponse = response.getResponse();
                    mTokenForEWCompleted = true;
                    checkTokensCompleted();
                }

                @Override
                public void onError(CTVResponseType type, Throwable e) {

                    mThrowable = e;

                    if (firstTry) {

                        fetchTokenForEW(channel, false);

                    } else {

                        mTokenForEWCompleted = true;
                        checkTokensCompleted();
                    }
                }

            }).start();

        }else{

            mEWTokenResponse = CTVCustomConfigsManager.getInstance().getDefaultTokenEW();

            mTokenForEWCompleted = true;
            checkTokensCompleted();
        }
    }

    /**
     * return the path component of the given URI, skipping leading slash (/).
     *
     * @param channelDescriptionUri to extract the path component from
     *
     * @return the path component, or null
     */
    @Nullable
    private String getPathComponentFromUri(String channelDescriptionUri) {

        if (channelDescriptionUri == null) {

            return null;
        }

        String path = null;

        try {

            URI uri = new URI(channelDescriptionUri);

            path = uri.getPath();

            if (path != null) {

                if (path.startsWith("/")) {
                    path = path.substring(1, path.length());
                }
            }
        } catch (URISyntaxException e) {

            e.printStackTrace();
        }

        return path;
    }

    /**
     * This function will build the vimmi urls
     *
     * @param vimmiTokenResponse - The token
     * @param manifestFileUrl - the url channel
     *
     * @return vimmi urls
     */
    private List<String> buildVimmiUrls(CTVDRMResponse vimmiTokenResponse, String manifestFileUrl) {

        // A missing token id sets ERROR_FETCHING_VIMMI_XML, and the secondary path checks for that
        // specific value.
        if (vimmiTokenResponse == null || TextUtils.isEmpty(vimmiTokenResponse.getId())){
            mDrmError = CTVDRMError.ERROR_FETCHING_VIMMI_XML;
            return null;
        }

        // The token is always joined with '&', so the manifest URL is assumed to already contain a
        // query string.
        String url = manifestFileUrl + "&token=" + vimmiTokenResponse.getId();
        List<String> urls = CTVUrlsUtils.parseVimmiUrlsFromXML(url);

        if (urls != null && urls.size()>0) {

            mDrmError = CTVDRMError.NONE;

            // The player expects two URLs, so extra URLs are trimmed to the first two. Zero URLs
            // is treated as an error.
            if (urls.size() > 2) {

                // subList returns a view backed by the parsed list, not a copy.
                return urls.subList(0,2);

            } else if (urls.size() == 1) {
                /*
                 * The player expects two urls, so the single url is duplicated.
                 */
                urls.add(urls.get(0));
            }

            return urls;
        } else {

            mDrmError = CTVDRMError.CAN_NOT_GET_URL_FOR_PLAYING;

            return null;
        }
    }

    /**
     * This function will build the ew live channel urls
     *
     * @param ewTokenResponse  ew token
     * @param isPrimary  should we get primary or secondary url
     * @param channel   description url from the server
     *
     * @return ew live channel urls
     */
    private String buildEWUrl(CTVDRMResponse ewTokenResponse, boolean isPrimary, CTVChannelItem channel) {

        String manifestUrl = null;

        if(ewTokenResponse != null) {

            String token = ewTokenResponse.getId();
            int expireTime = ewTokenResponse.getExpirationTime();

            // An expiration time of 0 is treated as no token, even when an id is present.
            if(!TextUtils.isEmpty(token) && expireTime != 0){

                String tokenString = "?token=" + token;
                String expiresString = "&expires=" + String.valueOf(expireTime);

                if(!isPrimary){

                    manifestUrl = fetchAlternativeUrl(channel);

                    if(!TextUtils.isEmpty(manifestUrl)){

                        // if manifest contains '?'
                        if (manifestUrl.contains("?")) tokenString = tokenString.replace("?", "&");

                        manifestUrl = manifestUrl + tokenString + expiresString;
                    }else{

                        CTVLogUtils.e(TAG, "No alternative ew url found");
                        return null;
                    }

                }else{

                    CTVDeclaredStreams declaredStreams = channel.getDeclaredStreams();

                    if (declaredStreams != null){

                        List<CTVDeclaredStream> streams = declaredStreams.getMain();

                        if(streams != null){

                            if(streams.size()>0){

                                if(mProviderState == CTVDRMProviderState.HEARING_IMPAIRMENT){

                                    try {

                                        JSONObject description = new JSONObject(mChannel.getAttributes().getSubtitlesStream());

                                        if (description.has("url"))
                                            manifestUrl = description.getString("url");

                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                    }

                                    if(manifestUrl != null){

                                        // Like the other branches, this one switches '?' to '&'
                                        // when the subtitles URL already has a query.
                                        if (manifestUrl.contains("?")) tokenString = tokenString.replace("?", "&");

                                        return  manifestUrl + tokenString + expiresString;

                                    }else{

                                        // Control falls through to return null, because
                                        // manifestUrl is still null.
                                        CTVLogUtils.e(TAG, "No uri in the channel");
                                    }

                                }else {

                                    if (streams.get(0) != null && !TextUtils.isEmpty(streams.get(0).getUri())) {

                                        manifestUrl = streams.get(0).getUri();

                                        // if manifest contains '?'
                                        if (manifestUrl.contains("?")) tokenString = tokenString.replace("?", "&");

                                        manifestUrl = manifestUrl + tokenString + expiresString;

                                    } else {

                                        // Control falls through to return a null manifestUrl,
                                        // which checkConcurrency turns into a null result.
                                        CTVLogUtils.e(TAG, "No uri in the channel");
                                    }
                                }

                            }else{

                                CTVLogUtils.e(TAG, "Main count = 0");
                                return null;
                            }

                        }else{

                            CTVLogUtils.e(TAG, "No main in the channel");
                            return null;
                        }

                    }else{

                        CTVLogUtils.e(TAG, "No declaredStreams in the channel");
                        return null;
                    }
                }

            }else{

                CTVLogUtils.e(TAG, "buildEWUrl: token id or exipreDate are empty");
                return null;
            }

        }else{

            CTVLogUtils.e(TAG, "buildEWUrl: token not found");
            return null;
        }

        return manifestUrl;
    }

    /**
     * CheckTokensComplete If the Vimmi and EW have finished, we need to check if the primary provider VIMMI or EW
     * and get back the live urls.
     */
    private void checkTokensCompleted() {

        // Starts URL resolution as soon as either token flag is set, since each run fetches only
        // one provider's token. A retry that fails sets the flag and still reaches this point, so
        // the builder then sees a null token and records an error.
        if (mTokenForVimmiCompleted ||  mTokenForEWCompleted) {

            // URL building runs on a separate thread because the Vimmi path parses XML from a URL
            // built with the token. The token callbacks may arrive on a thread where that work
            // should not run.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    List<String> urls = null;

                    switch (mProviderState){

                        case PRIMARY:

                            /* Check if the Primary Provider is VIMMI or EW */
                            switch (mPrimaryProvider){

                                case PROVIDER_VIMMI:

                                    /*
                                      Return primary vimme urls
                                    */
                                    urls = fetchVimmeLiveChannelsUrls(mChannel, mVimmiTokenResponse,true);

                                    break;

                                case PROVIDER_EW:

                                    /*
                                      Return primary ew urls
                                    */
                                    urls = fetchEWLiveChannelsUrls(mChannel, mEWTokenResponse, true);

                                    break;
                            }

                            break;

                        case SECONDARY:

                            /* Check if the Primary Provider is VIMMI or EW */
                            switch (mPrimaryProvider){

                                case PROVIDER_VIMMI:

                                    /*
                                      Return secondary ew urls
                                    */
                                    urls = fetchEWLiveChannelsUrls(mChannel, mEWTokenResponse, false);

                                    break;

                                case PROVIDER_EW:

                                    /*
                                      Return secondary vimme urls
                                    */
                                    urls = fetchVimmeLiveChannelsUrls(mChannel, mVimmiTokenResponse, false);

                                    break;
                            }

                            break;
                        case HEARING_IMPAIRMENT: {

                            /* Check if the Primary Provider is VIMMI or EW */
                            switch (mPrimaryProvider){

                                case PROVIDER_VIMMI:

                                    /*
                                      Return primary vimme urls
                                    */
                                    urls = fetchVimmeLiveChannelsUrls(mChannel, mVimmiTokenResponse,true);

                                    break;

                                case PROVIDER_EW:

                                    /*
                                      Return primary ew urls
                                    */
                                    urls = fetchEWLiveChannelsUrls(mChannel, mEWTokenResponse, true);
                                    break;

                            }
                            break;
                        }

                    }
                    final List<String> urlsResult = urls;

                    // The result is handed to the main handler, so the listener always runs on the
                    // main thread and never on the worker or network thread.
                    CellcomTvSDK.getMainHandler().post(new Runnable() {

                        @Override
                        public void run() {

                            if(mListener != null){

                                // The listener is cleared after its one call, so the callback
                                // fires at most once even if checkTokensCompleted is reached
                                // again.
                                mListener.onChannelLiveUrlsComplete(urlsResult, mDrmError, mProviderState, mThrowable);

                                mListener = null;
                            }
                        }
                    });

                }

            }).start();
        }
    }

    /* @return mDrmError */
    public CTVDRMError getDrmError() {
        // This holds the last error recorded on any thread. It can change while the token
        // callbacks or the worker thread are still running.
        return mDrmError;
    }
}
