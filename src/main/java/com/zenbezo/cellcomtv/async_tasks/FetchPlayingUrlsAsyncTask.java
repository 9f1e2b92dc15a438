/*
 * Background task built for either a subscribed channel or a VOD asset, together with a listener
 * whose interface takes a list of playing URLs and a DRM error.
 */
package com.zenbezo.cellcomtv.async_tasks;

import android.os.AsyncTask;

import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.List;

public class FetchPlayingUrlsAsyncTask extends AsyncTask<Void, Void, List<String>> {

    private PlayingUrlsResultCallbak mListener;

    private CTVSubscribedChannel mSubscribedChannel;
    private CTVVodAsset mVodAsset;
    private CTVDRMError mDrmError;
    

    /**
     * Each constructor sets only one of the channel and asset fields and leaves the other null.
     */
    public FetchPlayingUrlsAsyncTask(CTVSubscribedChannel subscribedChannel, PlayingUrlsResultCallbak listener) {
        mSubscribedChannel = subscribedChannel;
        mListener = listener;
    }

    public FetchPlayingUrlsAsyncTask(CTVVodAsset vodAsset, PlayingUrlsResultCallbak listener) {
        mVodAsset = vodAsset;
        mListener = listener;
    }


    @Override
    protected List<String> doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<String> playingUrls) {

        // When cancelled, the listener reference is dropped so the task no longer holds it.
        if (isCancelled()) {
            mListener = null;
        }
    }

    public interface PlayingUrlsResultCallbak {
        void onPlayingUrlsComplete(List<String> playingUrlsList, CTVDRMError drmError);
    }
}
