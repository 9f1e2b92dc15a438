/*
 * Fetches the client ID from CTVCredential off the main thread, then notifies a listener at most
 * once.
 */
package com.zenbezo.cellcomtv.async_tasks;

import android.os.AsyncTask;

import com.zenbezo.cellcomtvsdk.data.CTVCredential;

public class FetchClientIDAsyncTask extends AsyncTask<Void, Void, String> {

    private Callback mCallback;

    public void setFetchClientIDCallbackListener(Callback listener) {
        this.mCallback = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return CTVCredential.getInstance().getClientID();
    }

    @Override
    protected void onPostExecute(String clientID) {
        if (isCancelled()) {
            mCallback = null;
        } else if(mCallback != null) {
            // The fetched ID is not passed on, so the listener only learns that the fetch
            // finished. The reference is then cleared so it cannot fire again.
            mCallback.OnGetClientIDDone();
            mCallback = null;
        }
    }

    public interface Callback {
        void OnGetClientIDDone();
    }
}
