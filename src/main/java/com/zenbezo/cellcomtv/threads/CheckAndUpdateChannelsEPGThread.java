/*
 * Runs a channel EPG check and update on its own thread and passes the outcome to one Callback.
 * run registers this object as a channels listener and then starts the check. The first completion
 * to arrive, for subscribed or unsubscribed channels, unregisters the listener and clears
 * mCallback. setCallback must be called before start, or the result is dropped.
 */
package com.zenbezo.cellcomtv.threads;

import com.zenbezo.cellcomtvsdk.data.CTVDataManager;

public class CheckAndUpdateChannelsEPGThread extends Thread implements CTVDataManager.CTVDataManagerChannelsCallback
{
    // ~ Members
    // ----------------------------------------------------------------------------------------------------------------

    private Callback mCallback;

    // ~ Override methods
    // ---------------------------------------------------------------------------------------------------------

    @Override
    public void run()
    {
        refreshChannelsEPG();
    }

    // ~ Private methods
    // ----------------------------------------------------------------------------------------------------------------

    private void refreshChannelsEPG()
    {
        // The listener is registered before the check starts so that a completion delivered during
        // or right after checkAndUpdateChannelsEPG still reaches this object.
        CTVDataManager.getInstance().addChannelsListeners(this);
        CTVDataManager.getInstance().checkAndUpdateChannelsEPG();
    }

    // ~ Listeners methods
    // -------------------------------------------------------------------------------------------------------------

    @Override
    public void onUnSubscribedChannelsCompleted(boolean success)
    {
        CTVDataManager.getInstance().removeChannelsListeners(this);

        if (mCallback != null)
        {
            mCallback.onUnSubscribedChannelsUpdateCompleted(success);
            // Clearing the callback makes the notification one-shot: any later completion finds
            // mCallback null and is ignored.
            mCallback = null;
        }
    }

    @Override
    public void onSubscribedChannelsCompleted(boolean success, boolean new_package)
    {
        CTVDataManager.getInstance().removeChannelsListeners(this);

        if (mCallback != null)
        {
            // new_package is not passed on; the Callback only receives success.
            mCallback.onSubscribedChannelsUpdateCompleted(success);
            mCallback = null;
        }
    }

    public void setCallback(Callback callback)
    {
        this.mCallback = callback;
    }

    public interface Callback
    {
        void onSubscribedChannelsUpdateCompleted(boolean success);

        void onUnSubscribedChannelsUpdateCompleted(boolean success);
    }
}
