package com.telvanex.voplayer;

/**
 * A fragment of the stream that the engine has downloaded (VOPlayer.getDownloadedFragment).
 */
public class VODownloadedFragment {
}
