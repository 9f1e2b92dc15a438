/*
 * Renames CastPlaybackManager's operations for VOPlayer. Most methods forward to a single base
 * member; setDuration writes the base field streamDuration directly.
 */
package com.telvanex.voplayer;

import com.telvanex.drm.impl.DrmAgent;

/**
 * The player's Chromecast session as VOPlayer drives it: the calls VOPlayer makes, each handed to
 * the CastPlaybackManager member that does that work.
 */
class CastManager extends CastPlaybackManager {

	/**
	 * Built either from a message-channel namespace or from a cast context, matching the two base
	 * constructors.
	 */
	CastManager(String namespace, VOPlayer player) {
		super(namespace, player);
	}

	CastManager(Object castContext, VOPlayer player) {
		super(castContext, player);
	}

	static boolean isAvailable() {
		return isCastActive();
	}

	void setChannelName(String namespace) {
		initMessageChannel(namespace);
	}

	void setContext(Object castContext) {
		setCastContext(castContext);
	}

	void setMetadata(Object metadata) {
		setMediaMetadata(metadata);
	}

	/** The stream the next load sends to the receiver. */
	void onDataSourceChanged(String path) {
		setDefaultLicenseUrl(path);
	}

	void setAlternateParameters(String stream, String protectionSystem, DrmAgent.EDrmType drmType,
			String[] cookies, String[] customHeaders, String licenseCustomData,
			VOCCastExternalSubtitle[] externalSubtitles) {
		configure(stream, protectionSystem, drmType, cookies, customHeaders, licenseCustomData, externalSubtitles);
	}

	void updateDrmUrls(String[] cookies) {
		setDefaultCookies(cookies);
	}

	/**
	 * updateAltUrls and setAltUrls both end in setDefaultCustomHeaders, so each replaces whatever
	 * headers the other set.
	 */
	void updateAltUrls(String[] customHeaders) {
		setDefaultCustomHeaders(customHeaders);
	}

	void setAltUrls(String[] customHeaders) {
		setDefaultCustomHeaders(customHeaders);
	}

	int selectTrack(String trackName) {
		return selectAudioTrack(trackName);
	}

	int setSubtitleTrack(String trackName, int trackType) {
		return selectSubtitleTrack(trackName, trackType);
	}

	void hideSubtitles() {
		clearSubtitleSelection();
	}

	void seekTo(int position) {
		seek(position);
	}

	void pause() {
		pausePlayback();
	}

	/** Position the local player reached; a later cast starts from it. */
	void setPosition(int position) {
		setPlaybackPosition(position);
	}

	/**
	 * setPosition and setStartPosition share setPlaybackPosition, so getStartPosition returns
	 * whichever of the two was called last.
	 */
	void setStartPosition(int position) {
		setPlaybackPosition(position);
	}

	int getStartPosition() {
		return getPlaybackPosition();
	}

	/** The session's seekable window (event playlists, ad banner), sent with the next load. */
	void setDuration(int duration) {
		streamDuration = duration;
	}

	void reset() {
		stopPlayback();
	}

	/**
	 * Stops playback and then unregisters the session listener; reset stops playback but keeps the
	 * listener.
	 */
	void release() {
		stopPlayback();
		unregisterSessionListener();
	}
}
