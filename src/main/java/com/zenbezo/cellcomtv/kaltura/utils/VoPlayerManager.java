package com.zenbezo.cellcomtv.kaltura.utils;

import com.zenbezo.cellcomtv.App;
import com.telvanex.voplayer.VOPlayer;

public class VoPlayerManager {

    private static final String TAG = "VoPlayerManager";
    private VOPlayer mMediaPlayer;

    /**
     * Runs once, when the holder class is first loaded. At that point mMediaPlayer is always null,
     * so a new player is created.
     */
    private VoPlayerManager() {

        if(mMediaPlayer!=null)
        {
            mMediaPlayer.reset();
        }
        else
        {
            mMediaPlayer = new VOPlayer(App.getAppContext());

        }


    }

    /**
     * Lazy Singleton Implementation.
     * Instance is created when getInstance() first invoked and cached for future access
     */
    private static class LazyHolder {
        /**
         * The JVM initializes the holder class lazily and thread-safely on the first getInstance()
         * call.
         */
        private static VoPlayerManager INSTANCE = new VoPlayerManager();
    }


    /**
     * Returns the singleton instance.
     */
    public static VoPlayerManager getInstance() {

        return VoPlayerManager.LazyHolder.INSTANCE;

    }

    public VOPlayer getMediaPlayer()
    {
        return mMediaPlayer;
    }


}
