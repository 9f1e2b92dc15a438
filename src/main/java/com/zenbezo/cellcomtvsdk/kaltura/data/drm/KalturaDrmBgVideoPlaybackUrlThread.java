/*
 * Fetches playback sources for the background video used for unsubscribed play and reports one
 * result to a callback on the main thread. Starting the thread runs getPlaybackContexts, which
 * reads the media id from the session manager and starts an asset playback context request with
 * this object as its listener. A success goes to onGetPlaybackContext. An error first asks the
 * retry policy, whose executeRetry callback repeats the request. Every outcome goes through
 * notifyResult, which delivers at most once and then releases the retry policy.
 */
package com.zenbezo.cellcomtvsdk.kaltura.data.drm;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetPlaybackContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KResponseSource;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetPlaybackContextController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.List;

public class KalturaDrmBgVideoPlaybackUrlThread extends Thread implements ICTVResponse<AssetActionListResponse>, CTVRetryPolicy.IRetryPolicyCallback
{
    private final static String TAG = "KalturaDRMVodPlaybackUr";
    /**
     * Cleared after the first delivery on the main thread, which makes the callback one-shot.
     */
    private KalturaDrmBgVideoPlaybackUrlThread.KalturaDrmBgVideoUrlsThreadCallback mListener;
    /**
     * Released and nulled together with the listener when the first result is delivered.
     */
    private CTVRetryPolicy mRetryPolicy;

    public KalturaDrmBgVideoPlaybackUrlThread(KalturaDrmBgVideoUrlsThreadCallback listener)
    {
        mListener = listener;
        // This object is the retry callback, so a granted retry re-enters getPlaybackContexts
        // through executeRetry.
        mRetryPolicy = CTVRetryPolicy.create(1, 1000);
        mRetryPolicy.setRetryPolicyCallback(this);
    }

    @Override
    public void run()
    {
        getPlaybackContexts();
    }

    public void getPlaybackContexts()
    {
        String mediaId = KalturaSessionManager.getInstance().getBgVideoForUnsubscribedPlay();
        // With no media id, no request is made and the callback gets VOD_NOT_FOUND with no URL.
        if(mediaId == null) {

            notifyResult(null, null, CTVDRMError.VOD_NOT_FOUND, null);
            return;
        }

        AssetPlaybackContextController assetPlaybackContextController = new AssetPlaybackContextController(mediaId, "media", "PLAYBACK", false);
        assetPlaybackContextController.setListener(this);
        assetPlaybackContextController.start();
    }

    @Override
    public void onSuccess(CTVResponse ctvResponse)
    {
        CTVLogUtils.d(TAG, ctvResponse.getResponseType().toString());

        // Only the playback context response type is handled; any other type is ignored and
        // produces no callback.
        switch (ctvResponse.getResponseType())
        {
            case KALTURA_GET_PLAYBACK_CONTEXT:
                onGetPlaybackContext(ctvResponse.getResponse());
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(CTVResponseType ctvResponseType, Throwable throwable)
    {
        CTVLogUtils.d("Kaltura", "onError " + ctvResponseType);

        // While the policy grants another attempt, the retried request produces the result. Once
        // it refuses, the throwable is passed on with no URL or error code.
        if (mRetryPolicy.retry())
        {
            return;
        }

        notifyResult(null, null, null, throwable);
    }

    private void onGetPlaybackContext(Object response)
    {
        CTVLogUtils.d(TAG, response.toString());

        try
        {
            AssetPlaybackContextResponse responseObject = (AssetPlaybackContextResponse) response;
            // A server-side error yields an all-null result; the error message is only logged.
            if (responseObject.hasError())
            {
                CTVLogUtils.d(TAG, responseObject.getErrorMessage());
                notifyResult(null, null, null, null);
                return;
            }

            List<KResponseSource> sources = responseObject.getResult().getSourceList();
            if(sources != null && !sources.isEmpty()) {
                // Each source is posted as its own result, but the first post to run clears the
                // listener. With sources A and B, only A's URL reaches the caller.
                for(KResponseSource source : sources) {
                    notifyResult(source.getUrl(), source, null, null);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reached after a caught exception too. It delivers an all-null result only when nothing
        // was posted before, because earlier posts run first on the main queue and clear the
        // listener.
        notifyResult(null, null, null, null);
    }

    private void notifyResult(final String vodUrl, final KResponseSource assetPlaybackInfo, final CTVDRMError error, final Throwable t)
    {
        // Posting to the main handler moves the callback and the clearing of both fields onto the
        // main thread, in the order notifyResult was called.
        CellcomTvSDK.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mListener != null)
                {
                    mListener.onKalturaBgVideoUrlsComplete(vodUrl, assetPlaybackInfo, error, t);
                    mListener = null;
                }

                if (mRetryPolicy != null)
                {
                    mRetryPolicy.release();
                    mRetryPolicy = null;
                }
            }
        });
    }

    @Override
    public void executeRetry(Object requestObject)
    {
        getPlaybackContexts();
    }

    /**
     * vodUrl and assetPlaybackInfo are set on success, error only when the media id is missing,
     * and t only after retries run out.
     */
    public interface KalturaDrmBgVideoUrlsThreadCallback
    {
        void onKalturaBgVideoUrlsComplete(String vodUrl, KResponseSource assetPlaybackInfo, CTVDRMError error, Throwable t);
    }
}
