/*
 * Casts the player's media to a Google Cast receiver and mirrors its state back to the local
 * VOPlayer. setCastContext registers a session listener and a media-status callback; when a
 * session starts, the listener asks the player to prepare casting. load then sends the stream with
 * DRM custom data, or resumes media the receiver already has. Status updates move the state along:
 * the first PLAYING status builds the audio and subtitle track maps from the receiver's track list
 * and applies any selections made before playback, and BUFFERING applies a live seek that was held
 * back at load. The session, its active flag and its suspended flag are static, so every instance
 * shares them. When the session ends, playback returns to the local player at the stored position
 * with the same track names.
 */
package com.telvanex.voplayer;

import android.os.Build;
import android.os.Message;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.telvanex.drm.impl.DrmAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CastPlaybackManager {
	
	/**
	 * Static like currentSession, so isCastActive reports one state shared by every instance; set
	 * when a session starts or a message channel is attached to an existing session.
	 */
	private static boolean sessionActive = false;
	private static boolean sessionSuspended = false;
	private static CastSession currentSession;
	private CastContext castContext = null;
	private boolean initialized = false;
	private VOPlayer player = null; 
	private SessionManager sessionManager = null;
	private MediaMetadata mediaMetadata = null;
	/**
	 * Position kept by setPlaybackPosition and used by onSessionEnded to restart the local player;
	 * stopPlayback and a finished receiver reset it to 0.
	 */
	private int playbackPosition = 0;
	/** Duration (ms) of the session's seekable window sent with the load; unknown unless set. */
	protected long streamDuration = MediaInfo.UNKNOWN_DURATION;
	/**
	 * True from attach or load until the first PLAYING status has built the track maps and applied
	 * pending selections.
	 */
	private boolean pendingLoad = false;
	/**
	 * Live start position held back because live media loads at -1; applied and reset to -1 on the
	 * next BUFFERING status.
	 */
	private int pendingSeek = -1;
	/**
	 * Last receiver player state, or -1 when no status has arrived since construction or
	 * stopPlayback; the live range and position getters return 0 while it is -1.
	 */
	private int playerState = -1;
	/**
	 * Default DRM and request settings, used only where the matching per-media field set by
	 * configure is null.
	 */
	private String defaultLicenseUrl = null;
	private String defaultProtectionSystem = null;
	private String[] defaultCookies = null;
	private String[] defaultCustomHeaders = null;
	private String defaultLicenseCustomData = null; 
	private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
	/**
	 * Copied from the player in onSessionStarted and sent as the load's autoplay option.
	 */
	private boolean autoplay = true;
	/**
	 * Captured in onSessionEnding, so onSessionEnded can choose between startAt (was playing) and
	 * seekTo (was paused).
	 */
	private boolean resumePlayback = true;
	/**
	 * Set by the first PLAYING status and by a same-media reload; while false, track selections
	 * are only remembered by name.
	 */
	private boolean playbackStarted = false;
	/**
	 * Per-media overrides set by configure; each wins over its default when non-null.
	 */
	private String licenseUrl = null;
	private String protectionSystem = null;
	private String drmTypeName = null;
	private String[] cookies = null;
	private String[] customHeaders = null;
	private String licenseCustomData = null;
	/**
	 * Sent as text tracks with ids 0..n-1 at load; loadSubtitleTracks depends on that numbering.
	 */
	private VOCCastExternalSubtitle[] externalSubtitles = null;
	private MessageChannel messageChannel = null;
	private VOAudioTrack[] audioTracks = null;
	private VOSubtitleTrack[] subtitleTracks = null;
	/**
	 * Keyed by receiver track id and rebuilt from the receiver's track list; null means not built
	 * yet, which makes ensureTracksLoaded build it.
	 */
	private HashMap<Long, VOSubtitleTrack> subtitleTrackMap = null;
	private HashMap<Long, VOAudioTrack> audioTrackMap = null;
	/**
	 * Names of the chosen tracks; they act both as pending choices before playback and as a
	 * snapshot that onSessionEnded restores.
	 */
	private String subtitleTrackName = null;
	private int subtitleTrackType = 0;
	private String audioTrackName = null;
	/**
	 * These Lock objects serve only as monitors for synchronized blocks in this class; their
	 * lock() is not called here.
	 */
	private Lock audioLock = null;
	private Lock subtitleLock = null;
	private final RemoteMediaClient.Callback remoteCallback = new RemoteCallback();
	private SessionManagerListener sessionListener = null;
	

	/**
	 * Attaches the player first, so the monitors exist, then adopts the given CastContext and any
	 * current session.
	 */
	protected CastPlaybackManager(Object castContext, VOPlayer player) {
		
		this.attachPlayer(player);
		
		this.setCastContext((CastContext)castContext);	
	}
	
	/**
	 * Builds an instance that listens on a custom message namespace; no CastContext is set here.
	 */
	protected CastPlaybackManager(String namespace, VOPlayer player) {
		
		this.attachPlayer(player);
		
		this.initMessageChannel(namespace);
	}
	
	/**
	 * Rebuilds the receiver's active id list without the given id and sends it; for example,
	 * active [3, 7] minus 3 sends [7]. An id of -1, meaning not found, returns -1 and sends
	 * nothing.
	 */
	private int removeActiveTrack(long track) {
		ArrayList<Long> activeTracks = new ArrayList<Long>();
		long[] ids = this.getActiveTrackIds();
		
		if(-1 == track) {
			return -1;
		}		
		for(long id : ids) {
			if(id != track) {
				activeTracks.add(id);			
			}
		}
		
		return setActiveTracks(activeTracks);
	}
	
	/**
	 * Replaces the active track of the same type with the given one; for example, active [3, 7]
	 * with audio 3 active plus audio 5 sends [7, 5]. An id of -1 returns -1 before anything is
	 * sent.
	 */
	private int addActiveTrack(long track, int trackType) {
		ArrayList<Long> activeTracks = new ArrayList<Long>();
		long[] ids = this.getActiveTrackIds();
		long trackIdOfType = findActiveTrackId(trackType);		
		
		if(-1 == track) {
			return -1;
		}

		//Remove any existing tracks of the same type
		//There can be only one selected per type
		for(long id : ids) {
			if(id != trackIdOfType) {
				activeTracks.add(id);
			}
		}
		activeTracks.add(track);
		
		return setActiveTracks(activeTracks);
	}
	
	/**
	 * Unboxes the list into a primitive array for setActiveTrackIds; an empty list yields an empty
	 * array, which clears every selection.
	 */
	private int setActiveTracks(ArrayList<Long> activeTracks) {
		
		if(activeTracks == null) {
			return -1;
		}
		
		int size = activeTracks.size();
		long[] tracks = new long[size];
		int trackIndex = 0;
		
		for(trackIndex = 0; trackIndex < size; trackIndex++) {
			tracks[trackIndex] = activeTracks.get(trackIndex);
		}

		return setActiveTrackIds(tracks);
	} 

	/**
	 * Sends the id list to the receiver, then marks each known audio and subtitle track selected
	 * or not. This happens locally right away and does not wait for the result callback. Returns
	 * -1 without a client or with a null list. An empty list clears every track at once.
	 */
	private int setActiveTrackIds(long[] ids) {
		
		if(currentSession == null || currentSession.getRemoteMediaClient() == null) {
			return -1;
		}
		
		if(ids == null) {
			return -1;
		}
		
		for(long track : ids) {
		}
				
		currentSession.getRemoteMediaClient().setActiveMediaTracks(ids).setResultCallback(
	            new ResultCallback<Result>() {
	                @Override
	                public void onResult(Result result) {
	                    if (!(result instanceof RemoteMediaClient.MediaChannelResult)) {
	                    	return;
	                    }
	                    RemoteMediaClient.MediaChannelResult castResult = (RemoteMediaClient.MediaChannelResult) result;
	                    Status status = castResult.getStatus();
	                    if(!status.isSuccess()) {
	                    }
	                }
	            });
		
		// Boxed copy so contains() can test each id of the local maps below.
		ArrayList<Long> trackIds = new ArrayList<Long>();
		
		for(long trackId : ids) {
			trackIds.add(trackId);
		}
		
		// synchronized is reentrant, so the nested getAudioTrack call can take the same monitor
		// again.
		synchronized(audioLock) {
			if(audioTrackMap != null) {

				for (long trackId : audioTrackMap.keySet()) {	

					boolean selected = trackIds.contains(trackId);
					VOAudioTrack aTrack = getAudioTrack(trackId);					
					
					aTrack.setSelected(selected);
				}
			}
		}
		
		synchronized(subtitleLock) {
			if(subtitleTrackMap != null) {

				for (long trackId : subtitleTrackMap.keySet()) {	

					boolean selected = trackIds.contains(trackId);

					VOSubtitleTrack sTrack = getSubtitleTrack(trackId);
					
					sTrack.setSelected(selected);
				}
			}
			
			return 0;
		}
	}
	
	/**
	 * Only the first call takes effect, so the player and monitors are fixed for the instance's
	 * lifetime.
	 */
	private void attachPlayer(VOPlayer player) {
		
		if(!initialized == true) {
			
			this.player = player;
			
			initialized = true;
						
			audioLock = (new ReentrantReadWriteLock()).writeLock();
			
			subtitleLock = (new ReentrantReadWriteLock()).writeLock();
			
			pendingLoad = true;
		}
	}

	/**
	 * Builds MediaInfo and load options from the configured DRM data, cookies, headers, metadata
	 * and external subtitles and asks the receiver to load them. Per-media values win over
	 * defaults. A JSONException while building custom data abandons the load without notice.
	 * currentSession must be non-null.
	 */
	private void loadMedia(String stream, String drmUrl, String drmType, double position, boolean live) {
		
		// For live media the seek is deferred; e.g. position 90000 becomes pendingSeek 90000 and
		// start position -1, and RemoteCallback seeks on BUFFERING. Position 0 leaves no pending
		// seek.
		int streamType = live == true ? MediaInfo.STREAM_TYPE_LIVE: MediaInfo.STREAM_TYPE_BUFFERED;
		long startPosition = (long)position;
		
		if(live) {
		// Live: keep the requested position as a pending seek and load at position -1
			if(startPosition != 0) {
				pendingSeek = (int) startPosition;
			}
			startPosition = -1;
		}
		
		try {
			JSONObject customData = new JSONObject();
			customData.put("licenseUrl", drmUrl);
			customData.put("protectionSystem", drmType);
			String licenseCustomData = this.licenseCustomData == null ? defaultLicenseCustomData : this.licenseCustomData;
			customData.put("licenseCustomData", licenseCustomData);
			
			if(cookies != null || defaultCookies != null) {		

				// Cookies go into the custom data only on KitKat or later; on older devices they
				// are left out.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {	

					JSONArray jcookies = new JSONArray(cookies == null ? defaultCookies : cookies);
					customData.put("cookies", jcookies);	
				}
			}
			
			if(customHeaders != null || defaultCustomHeaders != null) {
						
				JSONArray jcustomHeaders = new JSONArray(customHeaders == null ? defaultCustomHeaders : customHeaders);
				customData.put("customHeaders", jcustomHeaders);
			}
			
			List<MediaTrack> tracks = new ArrayList<MediaTrack>();
			
			// The array index becomes the track id, so external subtitles occupy ids 0..n-1 in
			// receiver order.
			if(externalSubtitles != null && externalSubtitles.length > 0) {
				for(int index = 0; index < externalSubtitles.length; ++index) {
					tracks.add(new MediaTrack.Builder(index, MediaTrack.TYPE_TEXT)
				       .setName(externalSubtitles[index].getName())
				       .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
				       .setContentId(externalSubtitles[index].getUrl())
				       .setLanguage(externalSubtitles[index].getLanguage())
				       .build());
				}
			}
			
			RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
			
			if(remoteMediaClient != null && stream != null) {
							
				// No active track ids are requested; applyPendingSelections picks them after the
				// first PLAYING status.
				remoteMediaClient.load(new MediaInfo.Builder(stream)
				.setStreamType(streamType)
				.setStreamDuration(streamDuration)
				.setContentType(mimeTypeForUrl(stream))
				.setMetadata(mediaMetadata)
				.setMediaTracks(tracks)
				.setCustomData(customData)
				.build(),  new MediaLoadOptions.Builder()
				.setAutoplay(autoplay)
				.setPlayPosition(startPosition)
				.setActiveTrackIds(null).build());
			}
		}
		catch(JSONException e) {

		}
	}

	/**
	 * Compares with the receiver's loaded content id and the DRM fields in its custom data. If
	 * either side has a license URL, both the URL and the type must match; if neither has one, a
	 * matching content id is enough. Missing keys throw JSONException and leave the remaining
	 * loaded values null, which makes a DRM comparison fail.
	 */
	private boolean isSameMedia(String stream, String drmUrl, String drmType) {

		boolean result = false;
		
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();	
		
		String loadedStream = remoteMediaClient.getMediaInfo().getContentId();
		String loadedDrmUrl = null;
		String loadedDrmType = null;
		
		try {
			JSONObject customData = remoteMediaClient.getMediaInfo().getCustomData();
			
			if(customData != null) {
				loadedDrmUrl = customData.getString("licenseUrl");
				loadedDrmType = customData.getString("protectionSystem");
			}
		}
		catch(JSONException e) {

		}
		
		if(loadedStream != null && loadedStream.equals(stream)) {
			if(loadedDrmUrl != null || drmUrl != null) {
				if(loadedDrmUrl != null && loadedDrmUrl.equals(drmUrl)) {
					if(loadedDrmType != null && loadedDrmType.equals(drmType)) {
						result = true;
					}
				}
			}
			else {
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * Returns the id of the first track in the map whose name equals the given name, or -1 if none
	 * matches, the map is not built, or the type is neither text nor audio. Among duplicate names,
	 * HashMap iteration order decides which one is returned.
	 */
	private long findTrackIdByName(String name, int type) {
		
		long result = -1;
		
		switch(type) {
			case MediaTrack.TYPE_TEXT: 
				synchronized(subtitleLock) {
					if(subtitleTrackMap != null) {
						for (long trackId : subtitleTrackMap.keySet()) {
							if(name.equals(subtitleTrackMap.get(trackId).getName())) {
								result = trackId;
								break;
							}
						}
					}
				}
				break;
			
			case MediaTrack.TYPE_AUDIO:
				synchronized(audioLock) {
					if(audioTrackMap != null) {
						for (long trackId : audioTrackMap.keySet()) {
							if(name.equals(audioTrackMap.get(trackId).getName())) {
								result = trackId;
								break;
							}
						}
					}
				}
				break;
		}
		
		return result;
	}
	
	private VOAudioTrack getAudioTrack(long trackId) {
		
		VOAudioTrack result = null;
		
		synchronized(audioLock) {
			if(audioTrackMap != null && audioTrackMap.containsKey(trackId)) {
				result = audioTrackMap.get(trackId);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the first active receiver id present in the map for the given type, or -1; ids of
	 * the other type are skipped.
	 */
	private long findActiveTrackId(int type) {
		long result = -1;
		
		long[] trackIds = getActiveTrackIds();	
		
		for (long trackId : trackIds) {
			
			switch(type) {
				case MediaTrack.TYPE_TEXT:
					VOSubtitleTrack sTrack = getSubtitleTrack(trackId);
					if(null != sTrack) {
						result = trackId;
					}
					break;	
				case MediaTrack.TYPE_AUDIO:
					VOAudioTrack aTrack = getAudioTrack(trackId);
					if(null != aTrack) {
						result = trackId;
					}	
					break;
			}
			
			if(-1 != result ) {
				break;
			}
		}
		
		return result;
	}
	
	private VOSubtitleTrack getSubtitleTrack(long trackId) {
		
		VOSubtitleTrack result = null;
		
		synchronized(subtitleLock) {
			if(subtitleTrackMap != null && subtitleTrackMap.containsKey(trackId)) {
				result = subtitleTrackMap.get(trackId);
			}
		}
		
		return result;
	}

	/**
	 * Scales a position within the player's seekable range onto the receiver's live window at
	 * whole-percent granularity. Example: range 600, position 300, window 1,000,000 to 1,200,000:
	 * 300*100/600 = 50, then 50*200,000/100 = 100,000, plus the start gives 1,100,000. If the
	 * range or window is empty, or the end is 0 (unknown), the position is returned as it is.
	 */
	private int toLiveSeekPosition(int position) {
		
		int[] seekableRange = player.getHttpStreamingSeekableRange();
		
		int range = seekableRange[1] - seekableRange[0];					

		// Map the position within the player's seekable range onto the receiver's live seekable range
		if(range > 0) {	
			
			long end  = this.getLiveSeekableEnd();
			long start  = this.getLiveSeekableStart();
			long duration = end - start;
									
			if(0 != end && 0 < duration) {	
				long convPos = ((((position * 100) / range) * duration) / 100) + start;							
				position = (int) convPos;		
			}
		}	
		
		return position;
	}

	/**
	 * Index-based test: true for any index below the number of configured external subtitles,
	 * matching the ids given to them in loadMedia.
	 */
	private boolean hasExternalSubtitle(long trackId) {
		
		if(externalSubtitles != null && externalSubtitles.length > trackId) {
			return true;
		}
	
		return false;
	}

	/**
	 * Posts to the player's event handler: 200 sends a Chromecast playback error, 2 sends a
	 * message with zero arguments. Any other status still posts a message with what and arguments
	 * left at 0.
	 */
	private void sendStatusMessage(int status) {
		
		if(player != null) {

			long infoCode = 0;
			long infoExtra = 0;
			Message msg = player.eventHandler.obtainMessage();

			switch(status) {
				case 200:
					msg.what = 200;
					infoCode = VOPlayer.MEDIA_INFO_CHROMECAST;
					infoExtra = VOPlayer.MEDIA_INFO_CHROMECAST_ERROR_PLAYBACK;
					break;			

				case 2:
					msg.what = 2;
					infoCode = 0;
					infoExtra = 0;
					break;

				default:
					break;
			}		 

			msg.arg1 = (int) infoCode;
			msg.arg2  = (int) infoExtra;

			player.eventHandler.sendMessage(msg);					
		}
	}

	/**
	 * Substring checks in order, so the first of ".mpd", ".m3u8" and ".ism" found decides; a URL
	 * with none of them gets an empty content type. stream must be non-null.
	 */
	private String mimeTypeForUrl(String stream) {

		if(stream.indexOf(".mpd") != -1) {
			return "application/dash+xml";
		}
		else if(stream.indexOf(".m3u8") != -1) {
			return "application/x-mpegurl";
		}
		else if(stream.indexOf(".ism") != -1) {
			return "application/vnd.ms-sstr+xml";
		}

		return "";
	}
	
	/**
	 * Maps a receiver content type to the subtitle type code stored in VOSubtitleTrack; null or
	 * unknown types give 0. External subtitles get type 1 in loadSubtitleTracks instead.
	 */
	private int subtitleTypeForMime(String mimeType) {
		
		if(mimeType == null) {
			return 0;
		}
		else if(mimeType.equals("text/vtt")) {
			return  3;
		}
		else if(mimeType.equals("application/ttml+xml") || mimeType.equals("application/mp4")) {
			return 6;
		}
		else if(mimeType.equals("text/cea-708")) {
			return 2;
		}
		
		return 0;
	}

	/**
	 * Returns an empty array rather than null when there is no session, client, status or id list,
	 * so callers can loop over the result directly.
	 */
	private long[] getActiveTrackIds() {

		if(null != currentSession &&
				currentSession.getRemoteMediaClient() != null && 
						currentSession.getRemoteMediaClient().getMediaStatus() != null &&
								currentSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds() != null) {
			return (currentSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds());
		}
		else {
			return (new long[0]);
		}
	}

	/**
	 * Returns 0 until a status update has set playerState; callers read an end of 0 as no live
	 * window.
	 */
	private long getLiveSeekableEnd() {
		if(null != currentSession && currentSession.getRemoteMediaClient() != null && playerState != -1)	{
			return currentSession.getRemoteMediaClient().getApproximateLiveSeekableRangeEnd();
		}
		
		return 0;
	}

	private long getLiveSeekableStart() {

		if(null != currentSession &&
				currentSession.getRemoteMediaClient() != null && playerState != -1) {

			return currentSession.getRemoteMediaClient().getApproximateLiveSeekableRangeStart();
		}
		else {
			return 0;
		}
	}

	private long getStreamPosition() {
		if(null != currentSession &&
				currentSession.getRemoteMediaClient() != null && playerState != -1) {
			return currentSession.getRemoteMediaClient().getApproximateStreamPosition();
		}
		else {
			return 0;
		}
	}

	private List<MediaTrack> getMediaTracks() {
		if(null != currentSession &&
				currentSession.getRemoteMediaClient() != null && 
						currentSession.getRemoteMediaClient().getMediaInfo() != null && 
								currentSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() != null) {
			return currentSession.getRemoteMediaClient().getMediaInfo().getMediaTracks();
		}
		else {
			return new ArrayList<MediaTrack>(0);
		}
	}

	/**
	 * Static, so it reports the shared session state even for an instance without a context.
	 */
	protected static boolean isCastActive() {
		return (null != currentSession && sessionActive);
	}

	private boolean isLiveStream() {
	
		boolean result = false;
		if(null != currentSession && currentSession.getRemoteMediaClient() != null) {
			result = currentSession.getRemoteMediaClient().isLiveStream();
		}
		
		return result;
	}

	/**
	 * Snapshots the names of the active audio and subtitle tracks, plus the subtitle type, for
	 * onSessionEnded to restore. Names are cleared when no track of that kind is active; without a
	 * media status nothing changes.
	 */
	private void refreshTrackNames() {
		
		long[] trackIds = getActiveTrackIds();
		
		VOAudioTrack activeAudio = null;
		VOSubtitleTrack activeSText = null;

		if(null != currentSession &&
				currentSession.getRemoteMediaClient() != null && 
						currentSession.getRemoteMediaClient().getMediaStatus() != null) {
			
			for (long trackId : trackIds) {

				VOAudioTrack audioTrack = getAudioTrack(trackId);
				VOSubtitleTrack subtitleTrack = getSubtitleTrack(trackId);
				
				if(null != subtitleTrack) {
					activeSText = subtitleTrack;
				}
				
				if(null != audioTrack) {
					activeAudio = audioTrack;
				}
				
				if(null != activeAudio && null != activeSText) {
					break;
				}
			}
			
			audioTrackName = null;
			if( null != activeAudio) {
				audioTrackName = activeAudio.getName();
			}
			
			subtitleTrackType = 0;
			subtitleTrackName = null;
			if( null != activeSText) {
				subtitleTrackName = activeSText.getName();
				subtitleTrackType = activeSText.getSubtitleType();
			}
			
		}
	}
	
	/**
	 * Builds each map only if it is null, holding its monitor so that two callers cannot both
	 * build it.
	 */
	private void ensureTracksLoaded() {
		
		synchronized(subtitleLock) {
			if(subtitleTrackMap == null) {
				loadSubtitleTracks();
			}
		}
		
		synchronized(audioLock) {
			if(audioTrackMap == null) {
				loadAudioTracks();
			}
		}
	}
	
	/**
	 * Before playback starts, the name is only stored for applyPendingSelections and 0 is
	 * returned; afterwards an unknown name makes addActiveTrack return -1.
	 */
	protected int selectAudioTrack(String trackName) {
		
		int result = 0;
		
		if(playbackStarted == true) {	
		    	result = addActiveTrack(findTrackIdByName(trackName, MediaTrack.TYPE_AUDIO), MediaTrack.TYPE_AUDIO);				
		} 

		else {
		   	this.audioTrackName = trackName;
		}
		
		return result;
	}

	/**
	 * A null name after playback started clears the active subtitle; before that, a null name just
	 * clears the pending choice.
	 */
	protected int selectSubtitleTrack(String trackName, int trackType)	 {
		
		int result = 0;
		
		if(playbackStarted == true) {
			
			if(null != trackName) {
				result = addActiveTrack(findTrackIdByName(trackName, MediaTrack.TYPE_TEXT), MediaTrack.TYPE_TEXT);
			}
			else {
				clearSubtitleSelection();
			}
			
		}
		else {
			this.subtitleTrackName = trackName;
			this.subtitleTrackType = trackType;
		}
		
		return result;
	}

	/**
	 * Resolves the pending names to receiver ids and sends them as the complete active list, so
	 * any other active track is dropped. Names that are found are cleared, while unmatched names
	 * stay pending.
	 */
	protected void applyPendingSelections() {
		
		long subtitle = -1;
		long audio = -1;
		
		if(null != subtitleTrackName) {

			if(subtitleTrackMap != null) {
				for (long trackId : subtitleTrackMap.keySet()) {	
					VOSubtitleTrack sTrack = getSubtitleTrack(trackId);
					
					if(subtitleTrackName.equals(sTrack.getName())) {
						subtitle = trackId;
						subtitleTrackName = null;
						break;
					}
				}
			}
		}
		
		if(null != audioTrackName) {

			if(audioTrackMap != null) {
				for (long trackId : audioTrackMap.keySet()) {	
					VOAudioTrack aTrack = getAudioTrack(trackId);
					
					if(audioTrackName.equals(aTrack.getName())) {
						audio = trackId;
						audioTrackName = null;
						break;
					}
				}
			}
		}	
		
		// Fills from the end: with both found, audio goes to tracks[1] and subtitle to tracks[0];
		// with one found, size is 1 and it lands in tracks[0].
		int size = ((audio != -1) ? 1 : 0) + ((subtitle != -1) ? 1 : 0);
		long[] tracks = new long[size];
		int index = size;
		
		if(audio != -1) {
			tracks[--index] = audio;
		}
		
		if(subtitle != -1) {
			tracks[--index] = subtitle;
		}
		
		if(size > 0) {
			setActiveTrackIds(tracks);
		}	
	}

	/**
	 * Records the local tracks and chosen names, clears the maps so they are rebuilt from the
	 * receiver, and either resumes matching media on the receiver or stops it and loads anew.
	 * currentSession must be non-null.
	 */
	protected void load(double position, VOAudioTrack[] audioTracks, String audioTrackName, 
			VOSubtitleTrack[] subtitleTracks, String subtitleTrackName, boolean live) {
		
		// Per-media values from configure win over defaults; the DRM type name falls back to the
		// enum's string.
		String licenseUrl = this.licenseUrl == null ? defaultLicenseUrl : this.licenseUrl;
		String protectionSystem = this.protectionSystem == null ? defaultProtectionSystem : this.protectionSystem;
		String drmType = this.drmTypeName == null ? this.drmType.toString() : this.drmTypeName;
		
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
		
		if(remoteMediaClient != null) {
			
			this.audioTracks = audioTracks;
			this.subtitleTracks = subtitleTracks;
			this.audioTrackName = audioTrackName;
			
			// If no audio name is given, the first local track marked selected supplies it.
			if(null == audioTrackName && audioTracks != null) {
		
				for(VOAudioTrack t : audioTracks) {
					if(t.IsSelected()) {
						this.audioTrackName = t.getName();
						break;
					}
				}
			}
			
			this.subtitleTrackName = subtitleTrackName;
			this.subtitleTrackType = 0;
			this.audioTrackMap = null;
			this.subtitleTrackMap = null;
			pendingLoad = true;
			
			//If playback has started then stop it for remake the stream
			if(remoteMediaClient.hasMediaSession()) {
					
				if(remoteMediaClient.getMediaInfo() != null) {
					
					//No need to load media if the streams are the same
					if(isSameMedia(licenseUrl, protectionSystem, drmType)) {
						// Only resumes media that this instance had already started; otherwise the
						// same media is left in its current state.
						if(remoteMediaClient.isPaused() && playbackStarted) {
							remoteMediaClient.play();
						}
						
						playbackStarted = true;
						ensureTracksLoaded();
						return;
					}

					remoteMediaClient.stop();
				}
			}
			
			//Stream has been stopped or was never started in the 1st place
			//Load stream ...
			loadMedia(licenseUrl, protectionSystem, drmType, position, live);
		}
	}

	/**
	 * Live positions are converted from the player's seekable range to the receiver's window;
	 * others are sent as they are. currentSession must be non-null.
	 */
	protected void seek(int position) {
		
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
		
		if(remoteMediaClient != null) {
			remoteMediaClient.seek((isLiveStream()) ? toLiveSeekPosition(position): position);
		}
	}

	protected void setDrmType(com.telvanex.drm.impl.DrmAgent.EDrmType drmType) {
		this.drmType = drmType;
	}
	
	/**
	 * A non-null context registers the session listener, adopts the current session and hooks the
	 * message channel and status callback onto it. Null reverses the registrations and clears the
	 * shared session, the channel and playbackStarted.
	 */
	protected void setCastContext(Object castContext) {
	
		if(null != castContext) {
			
			this.castContext = (CastContext) castContext;
						
			// One listener is created and reused, so removing it later removes the same instance
			// that was added.
			if(sessionListener == null) {
				sessionListener = new SessionListener();
			}
			
			sessionManager = this.castContext.getSessionManager();
			
			sessionManager.addSessionManagerListener(sessionListener);
			
			currentSession = sessionManager.getCurrentCastSession();
			
			if(messageChannel != null && currentSession != null) {
				
				try {
					currentSession.setMessageReceivedCallbacks(messageChannel.getNamespace(), messageChannel);
				} catch (IOException e) {

				}
			}
			
			if(currentSession != null && currentSession.getRemoteMediaClient() != null) {
				currentSession.getRemoteMediaClient().registerCallback(remoteCallback);
			}
		}
		else {		
			this.castContext = null;
			
			if(sessionManager != null) {
				sessionManager.removeSessionManagerListener(sessionListener);
			}
			
			if(currentSession != null && currentSession.getRemoteMediaClient() != null) {
				currentSession.getRemoteMediaClient().unregisterCallback(remoteCallback);
			}
			
			sessionManager = null;
			currentSession = null;
			messageChannel = null;
			
			playbackStarted = false;
		}
		
	}
	
	/**
	 * Only non-null, non-empty arguments overwrite, so configure can change a setting but cannot
	 * clear it. Cookies and headers are copied into new arrays; the external subtitle array is
	 * stored as given.
	 */
	protected void configure(String licenseUrl, String protectionSystem, DrmAgent.EDrmType drmType, 
			String [] cookies, String[] customHeaders, String licenseCustomData, VOCCastExternalSubtitle[] externalSubtitles) {

		if(licenseUrl != null) {
			this.licenseUrl = licenseUrl;
		}
		
		if(protectionSystem != null && !protectionSystem.isEmpty()) {
			this.protectionSystem = protectionSystem;
		}
		
		if(drmType != null) {
			// An enum whose string is "UNKNOWN" leaves the previous DRM type name in place.
			if(!drmType.toString().equals("UNKNOWN")) {
				this.drmTypeName  = drmType.toString();
			}
		}
			
		if(cookies != null && (cookies.length != 0)) {
			this.cookies = new String[cookies.length];
			System.arraycopy(cookies, 0, this.cookies, 0, cookies.length);
		}
		
		if(customHeaders != null && (customHeaders.length != 0)) {
			this.customHeaders = new String[customHeaders.length];
			System.arraycopy(customHeaders, 0, this.customHeaders, 0, customHeaders.length);
		}
		
		if(licenseCustomData != null && !licenseCustomData.isEmpty()) {
			this.licenseCustomData = licenseCustomData;
		}
		
		if(externalSubtitles != null) {
			if(externalSubtitles.length > 0) {
				this.externalSubtitles = externalSubtitles;
			}
		}	
	}
	
	/**
	 * Splits the first entry on ";" into separate cookies; null clears them, and an empty array
	 * leaves the previous defaults.
	 */
	protected void setDefaultCookies(String[] cookies) {

		if(cookies != null) {
			for(String cookie : cookies) {
				this.defaultCookies = cookies[0].split(";");
			}
		}
		else {
			this.defaultCookies = null;
		}
	}
	
	protected void setPlaybackPosition(int position) {
		this.playbackPosition = position;
	}
	
	protected void setMediaMetadata(Object metadata) {
		if(metadata != null) {
			this.mediaMetadata = (MediaMetadata) metadata;
		}
		else {
			this.mediaMetadata = null;
		}
	}
	
	/**
	 * Creates the channel once; if a session already exists, marks casting active and registers
	 * the channel, ignoring IOException.
	 */
	protected void initMessageChannel(String namespace) {
		
		try {
			if(messageChannel == null) {
				messageChannel = new MessageChannel(namespace);
				if(currentSession != null) {
					sessionActive = true;
					currentSession.setMessageReceivedCallbacks(messageChannel.getNamespace(), messageChannel);
				}
					
			}
		}
		catch(IOException io) {
			
		}
	}
	
	protected void setDefaultCustomHeaders(String[] customHeaders) {
		this.defaultCustomHeaders = customHeaders;
	}
	
	/**
	 * Null until the map is built; the order follows HashMap iteration, not the receiver's track
	 * order.
	 */
	protected VOAudioTrack[] getAudioTracks() {
		
		if(audioTrackMap == null)
			return null;
		
		return audioTrackMap.values().toArray(new VOAudioTrack[audioTrackMap.size()]);
	}
	
	/**
	 * For live media with a known window, maps the receiver position back into the player's
	 * seekable range. Example: position 1,050,000 in window 1,000,000 to 1,200,000 with range 600:
	 * 50,000*600/200,000 = 150. A position before the window start returns the full range. Other
	 * media return the receiver position, or 0 before any status.
	 */
	protected int getPosition() {
		
		long start = getLiveSeekableStart();
		long end = getLiveSeekableEnd();
		long duration = end - start;
		long position =  getStreamPosition();
		
		if(isLiveStream() && (0 != end) && (0 < duration)) {	
			
			int[] seekableRange = player.getHttpStreamingSeekableRange();
			
			long range = (seekableRange[1] - seekableRange[0]);
									
			position = position - start;
			if(position < 0 || duration == 0 ) {
				position = range;
			}
			else {
				position = (position * range) / duration;  
			}
		}	
		
		return (int) position;
	}

	protected void setDefaultLicenseCustomData(String defaultLicenseCustomData) {
		if(defaultLicenseCustomData != null) {
			this.defaultLicenseCustomData = defaultLicenseCustomData;
		}
		else {
			this.defaultLicenseCustomData = null; 	
		}
	}

	protected int getPlaybackPosition() {
		return playbackPosition;
	}
	
	protected void setDefaultProtectionSystem(String defaultProtectionSystem) {
		if(defaultProtectionSystem != null) {
			this.defaultProtectionSystem = defaultProtectionSystem;
		}
		else {
			this.defaultProtectionSystem = null; 	
		}
	}
	
	protected void setDefaultLicenseUrl(String defaultLicenseUrl) {
		this.defaultLicenseUrl = defaultLicenseUrl;
	}
	
	protected VOSubtitleTrack[] getSubtitleTracks() {	

		if(subtitleTrackMap == null)
			return null;
		
		return subtitleTrackMap.values().toArray(new VOSubtitleTrack[subtitleTrackMap.size()]);	
	}
	
	protected boolean isPlaying() {
		
		boolean result = false;
		
		if(currentSession != null) {
			RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
			if(remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
				result = remoteMediaClient.isPlaying();
			}
		} 
		
		return result;
	}

	/**
	 * Builds the audio map from the receiver's track list. Receiver tracks without a name take
	 * names from the local audio tracks in order, counting only tracks that used one, and fall
	 * back to language. A track is selected if its id is active. The map is replaced in one
	 * assignment, so readers see either the old map or the new one.
	 */
	protected void loadAudioTracks() {
		
		if(	currentSession != null && 
				currentSession.getRemoteMediaClient() != null && 
						currentSession.getRemoteMediaClient().getMediaInfo() != null && 
								currentSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() != null &&
										currentSession.getRemoteMediaClient().getMediaStatus() != null &&
												currentSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds() != null) {
		
			List<MediaTrack> tracks = getMediaTracks();	
			long[] trackIds = getActiveTrackIds();
			
			HashMap<Long, VOAudioTrack> beAudioTracks = new HashMap<Long, VOAudioTrack>();
			
			int audioIndex = 0;

			for(int index = 0; index < tracks.size(); index++) {
			
				MediaTrack track = tracks.get(index);	
				
				if(track.getType() == MediaTrack.TYPE_AUDIO) {
					boolean selected = false;
					
					long id = track.getId();
					String name = track.getName();
					String language = track.getLanguage();
					String mimeType = track.getContentType();
					
					if(name == null) {
						if(this.audioTracks != null && audioIndex < this.audioTracks.length) {
							if(this.audioTracks[audioIndex] != null) {
								name = this.audioTracks[audioIndex].getName();
								audioIndex++;
							}
						}
					}

					name = name == null ? language : name;
					
					for(long trackId : trackIds) {	
						if(trackId == id) {
							selected = true;
							break;
						}
					}
					
					VOAudioTrack aTrack = new VOAudioTrack(name, language, mimeType, selected, false);
			
					
					beAudioTracks.put(id, aTrack);
				}
			}
		
			audioTrackMap = beAudioTracks;
		}
	}


	/**
	 * Same pattern as loadAudioTracks for text tracks. Tracks counted as external get type 1 and
	 * their name and language from the external entry at their id; the others get a type from
	 * their content type and the same name fallback.
	 */
	protected void loadSubtitleTracks() {

		if(	currentSession != null && 
				currentSession.getRemoteMediaClient() != null && 
						currentSession.getRemoteMediaClient().getMediaInfo() != null && 
								currentSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() != null &&
										currentSession.getRemoteMediaClient().getMediaStatus() != null &&
												currentSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds() != null) {

			List<MediaTrack> tracks = getMediaTracks();	
			long[] trackIds = getActiveTrackIds();
			
			HashMap<Long, VOSubtitleTrack> beSubtitleTracks = new HashMap<Long, VOSubtitleTrack>();

			int sttextIndex = 0;
			
			for(int index = 0; index < tracks.size(); index++) {
			
				MediaTrack track = tracks.get(index);		

				if(track.getType() == MediaTrack.TYPE_TEXT) {
			
					boolean selected = false;
					
					long id = track.getId();
					String name = track.getName();
					String language = track.getLanguage();
				    int subType = track.getSubtype();
					int trackType = 0;
					
					for(long trackId : trackIds) {	
						if(trackId == id) {
							selected = true;
							break;
						}
					}
				

					if(hasExternalSubtitle(index)) {
						trackType = 1;
						name = externalSubtitles[(int) id].getName();
						language = externalSubtitles[(int) id].getLanguage();
					}
					else {
						trackType = subtitleTypeForMime(track.getContentType());
						
						if(name == null) {
							if(subtitleTracks != null && sttextIndex < subtitleTracks.length) {
								if(subtitleTracks[sttextIndex] != null) {
									name = subtitleTracks[sttextIndex].getName();
									sttextIndex++;
                            	}
                            }
						}

						name = name == null ? language : name;
					}
					
					VOSubtitleTrack sTrack = new VOSubtitleTrack(name, language, trackType, selected, subType);
							
					beSubtitleTracks.put(id, sTrack);
				}
			}

			subtitleTrackMap = beSubtitleTracks;
		}
	}

	/**
	 * IllegalStateException from the client is swallowed, so pausing without loaded media is
	 * silently ignored. currentSession must be non-null.
	 */
	protected void pausePlayback() {
		
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
		
		if(remoteMediaClient != null) {
			
			try {
				remoteMediaClient.pause();
			}
			catch(IllegalStateException e) {
			}
		}
	}
	
	
	protected void unregisterSessionListener() {
		if( sessionManager != null) sessionManager.removeSessionManagerListener(sessionListener);
	}

	/**
	 * Stops the receiver and resets per-media state, so the next load starts from scratch; DRM
	 * settings and defaults are kept.
	 */
	protected void stopPlayback() {
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
		if(remoteMediaClient != null) {
			remoteMediaClient.stop();
		}
		
		externalSubtitles = null;
		audioTracks = null;
		subtitleTracks = null;
		audioTrackMap = null;
		subtitleTrackMap = null;
		audioTrackName = null;
		subtitleTrackName = null;
		subtitleTrackType = 0;
		pendingSeek = -1;
		playbackPosition = 0;
		playerState = -1;
	}

	/**
	 * With no active subtitle the id is -1 and nothing is sent, but the stored name and type are
	 * cleared anyway, so onSessionEnded restores no subtitle.
	 */
	protected void clearSubtitleSelection() {

		removeActiveTrack(findActiveTrackId(MediaTrack.TYPE_TEXT));
		
		subtitleTrackName = null;
		subtitleTrackType = 0;
	}
	
	/**
	 * Follows Cast session changes. When a session ends, even after a suspension, playback goes
	 * back to the local player at the last known position, with the same audio and subtitle choice.
	 */
	private class SessionListener implements SessionManagerListener {

		public void onSessionEnded(Session session, int error) {
			
			// A session that ends, even after a suspension, hands playback back.
			sessionSuspended = false;
			{
				sessionActive = false;
				currentSession = sessionManager.getCurrentCastSession();
				
				if(currentSession != null && currentSession.getRemoteMediaClient() != null) {
					currentSession.getRemoteMediaClient().unregisterCallback(remoteCallback);
				}
			
				try {
					// resumePlayback was captured in onSessionEnding, before the receiver went
					// away.
					if(resumePlayback) {
						player.startAt(playbackPosition);
					}
					else {
						player.seekTo(playbackPosition);
					}
				}
				catch(IllegalStateException e) {
				}

				// Subtitle tracks of type 1 are not restored here
				if(subtitleTrackName != null && subtitleTrackType != 1 ) {
					player.setSubtitleTrack(subtitleTrackName, subtitleTrackType);
				}
	
				if(audioTrackName != null) {
					player.setAudioTrack(audioTrackName);
				}
			}
		}

		/**
		 * Runs while the session can still be queried, capturing play state and active track names
		 * for onSessionEnded.
		 */
		public void onSessionEnding(Session session) {
			resumePlayback = isPlaying();
			
			refreshTrackNames();
		}

		public void onSessionResumeFailed(Session session, int error) {
		}
		
		/**
		 * Only the shared session is refreshed here; the channel and callback registrations are
		 * not repeated.
		 */
		public void onSessionResumed(Session session, boolean wasSuspended) {
			sessionSuspended = false;
			currentSession = sessionManager.getCurrentCastSession();
		}

		public void onSessionResuming(Session session, String sessionId) {
		}

		public void onSessionStartFailed(Session session, int error) {

		}

		/**
		 * Marks casting active and attaches the message channel and status callback to the new
		 * session before asking the player to prepare casting. Any IllegalStateException from the
		 * player is swallowed.
		 */
		public void onSessionStarted(Session session, String sessionId) {
			
			currentSession = sessionManager.getCurrentCastSession();
			sessionActive = true;
			sessionSuspended = false;
			
			if(messageChannel != null && currentSession != null) {
				
				try {
					currentSession.setMessageReceivedCallbacks(messageChannel.getNamespace(), messageChannel);
				} catch (IOException e) {

				}
			}
			
			if(currentSession != null && currentSession.getRemoteMediaClient() != null) {
				currentSession.getRemoteMediaClient().registerCallback(remoteCallback);
			}
			
			autoplay = player.isAutoplay();
			if(autoplay) {
				
			}
			
			try {
				player.prepareChromeCast();
			}
			catch(IllegalStateException e) {
			
			}
		}
		
		public void onSessionStarting(Session session) {
		}



		public void onSessionSuspended(Session session, int reason) {
			sessionSuspended = true;
		}

	}

	/**
	 * Receives messages on the custom namespace, parses each as a JSON object and reads its
	 * "type"; messages that are not JSON or lack a type are dropped by the JSONException catch.
	 */
	private class MessageChannel implements Cast.MessageReceivedCallback {
		
		private String namespace;

		MessageChannel(String namespace) {
			this.namespace = namespace;
		}

		public String getNamespace() {
			return namespace;
		}

		public void onMessageReceived(CastDevice castDevice, String namespace, String message) {

			try {
				JSONObject json = new JSONObject(message);
				
				String type = json.getString("type");
				if(type.equals("playbackerror")) {
					
				}
			}
			catch (JSONException e) {
				
			}
		}
	}
	
	private class RemoteCallback extends RemoteMediaClient.Callback {

		public RemoteCallback() {

		}

		/**
		 * Records the player state, which enables the position getters, and reacts to it. FINISHED
		 * posts completion and resets the position; ERROR posts an error; the first PLAYING after
		 * a load builds the track maps and applies pending selections once; BUFFERING applies a
		 * held-back live seek once.
		 */
		@Override
		public void	onStatusUpdated() {

			if(currentSession != null && currentSession.getRemoteMediaClient() != null) {
				int state = currentSession.getRemoteMediaClient().getPlayerState();
				playerState = state;
				
				switch(state) {
		
					case MediaStatus.PLAYER_STATE_IDLE:
						State:
						{
							int idleReason = currentSession.getRemoteMediaClient().getIdleReason();
							
							switch (idleReason) {
							
								case MediaStatus.IDLE_REASON_FINISHED:
									sendStatusMessage(2);
									playbackStarted = false;
									playbackPosition = 0;
									// Refreshes the track names so that a later session end
									// restores the tracks that were active when playback finished.
									refreshTrackNames();
									break;
									
								case MediaStatus.IDLE_REASON_ERROR:
									sendStatusMessage(200);
									playbackStarted = false;
									break;
								
								default:
									break;
							}
						}
						break;
						
					case MediaStatus.PLAYER_STATE_PAUSED:
						PausedState:
						break;
						
					case MediaStatus.PLAYER_STATE_PLAYING:
						PlayState:
						{
							playbackStarted = true;
							
							if(pendingLoad) {							
								ensureTracksLoaded();
								applyPendingSelections();
								pendingLoad = false;
							}
						}
					    break;
					    
					case MediaStatus.PLAYER_STATE_BUFFERING:
						SeekingState:		          
						if(pendingSeek != -1) {
							seek(pendingSeek);
							pendingSeek = -1;
						}
					
				}

				super.onMetadataUpdated();
			}
		}	
	}
}
