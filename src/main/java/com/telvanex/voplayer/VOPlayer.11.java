package com.telvanex.voplayer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer extends PlayerBase {
	    /**
	     * stop() inspects and then clears this handler's queue, and it may be null there.
	     */
	    protected PlayerHandler eventHandler;

    public static enum VOPlayerType { TYPE_LEADER, TYPE_FOLLOWER }


    public static enum DebugModule {
        /** Module for LVMC Audio */
        DBG_MODULE_LVMC_AUDIO                 ,
        /** Module for LVMC JNI */
        DBG_MODULE_LVMC_JNI                   ,
        /** Module for LVMC Video */
        DBG_MODULE_LVMC_VIDEO                 ,
        /** Module for the network engine */
        DBG_MODULE_NET_ENG                    ,
        /** Module for the network engine audio callback*/
        DBG_MODULE_NET_ENG_AUCB               ,
        /** Module for Video Sink */
        DBG_MODULE_VIDEO_SINK                 ,
        /** Module for the player service */
        DBG_MODULE_VPS                        ,
        /** Module for the player service API */
        DBG_MODULE_VPS_API                    ,
        /** Module for the player service subtitles */
        DBG_MODULE_VPS_SUB                    ,
        /** Module for the player service interface layer */
        DBG_MODULE_VPSIL                      ,
        /** Module for the player service interface layer call backs */
        DBG_MODULE_VPSIL_CB                   ,
        /** Module for the player service interface layer others */
        DBG_MODULE_VPSIL_OTHERS               ,
        /** Module for the player service interface layer utils */
        DBG_MODULE_VPSIL_UTILS                ,
        /** Module for Video Decoder */
        DBG_MODULE_VIDEO_DECODER              ,
        /** Module for Video Presenter */
        DBG_MODULE_VIDEO_PRESENTER            ,
        /** Module for Video renderer */
        DBG_MODULE_VIDEO_RENDERER             ,
        /** Module for DRM */
        DBG_MODULE_DRM                        ,
        /** Module for LVVTB video */
        DBG_MODULE_LVVTB_VIDEO                ,
        /** Module for Audio presenter */
        DBG_MODULE_AUDIO_PRESENTER            ,
        /** Module for QP proxy */
        DBG_MODULE_QPPROXY                    ,
        /** Module for Audio Service */
        DBG_MODULE_AUDIO_SERVICE              ,
        /** Module for all sub modules Generic */
        DBG_MODULE_PLAYER_GENERIC             ,
        /** Module for offline viewing */
        DBG_MODULE_OFFLINE_VIEWING            ,
        /** Module for Subtitles Decoders */
        DBG_MODULE_SUBTITLE_DECODER           ,
        /** Module for SSM */
        DBG_MODULE_SSM                        ,
        /** Module for VAST */
        DBG_MODULE_VAST                       ,
        /** Module for VMAP */
        DBG_MODULE_VMAP                       ,
        /** Module for DRM agent */
        DBG_MODULE_DRM_AGENT                  ,
        /** Module for PGDL */
        DBG_MODULE_PGDL_ENG                   ,
        /** Module for HTTP stack */
        DBG_MODULE_HTTP_STACK                 ,
        /** Module for URI Handler */
        DBG_MODULE_M4TOOL_URI                 ,
        /** Module for Audio Decoder */
        DBG_MODULE_AUDIO_DECODER              ,
        /** Module for MSH */
        DBG_MODULE_MSH                        ,
        /** Module for VMX engine */
        DBG_MODULE_VMX                        ,
        /** Module for Depacketizer */
        DBG_MODULE_DEPACK                     ,
        /** Module for Demux */
        DBG_MODULE_DEMUX                      ,
        /** Module for Subtitle reader */
        DBG_MODULE_SUBTITLE_READER            ,
        /** Module for HTTP reader */
        DBG_MODULE_HTTPSTR_READER             ,
        /** Module for HSDM */
        DBG_MODULE_HSDM                       ,
        /** Module for Circular Buffer */
        DBG_MODULE_M4TOOL_CIRCBUF             ,
        /** Module for 3GP reader */
        DBG_MODULE_3GP_READER                 ,
        /** Module for Authentec   */
        DBG_MODULE_AUTHENTEC                  ,
        /** Module for WAO */
        DBG_MODULE_WAO
    }
    	
	private static String defaultSessionTag = null;
	
	private VOSurfaceView surfaceView = null;
	private VOSurfaceView secondarySurfaceView = null;
    private String dataSource = null;
	private boolean autoPlay = false;
	private int adMessageCode = -1;
	private int adPositionIndex = -1;
	
	

    private Context appContext = null;
    private String textValue;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeChangedListeners;

    private static enum WmkFlag {
            WMK_SURFACE_CHECKED,
            ENABLE_WMK_FOR_CLEAR_CONTENT
    }

    /**
     * StateInfo(int, int) maps numbers to these constants by position. Inserting or reordering
     * constants changes what each number means.
     */
    public enum PlayerState {
        IDLE,
        INITIALIZED,
        PREPARING,
        PREPARED,
        PLAYING,
        PLAYBACK_COMPLETE,
        PAUSED,
        ERROR,
        RELEASED,
        CASTING
    }

    private static enum InternalState {
                CREATED,
                PREOPENING,
                OPENING,
                PREPARED,
                PLAYING,
                PAUSED,
                BUFFERING,
                STOPPED,
                RELEASING
    }

    /**
     * Shared frame clock for all players. One Choreographer callback is kept alive while at least
     * one acquire is outstanding, and each tick is passed to every registered PlayerHandler as
     * message 11003.
     */
    private static class FrameTicker implements Choreographer.FrameCallback, Handler.Callback{
        private Choreographer choreographer = null;
        private int refCount = 0;

        private final HandlerThread thread;
        private final Handler handler;

        /**
         * Written on the handler thread in doFrame and read from other threads, hence volatile. It
         * holds 0 while no frame callback is active.
         */
        public volatile long frameTimeNanos = 0;
        private static CopyOnWriteArraySet<PlayerHandler> handlers;

        static {
            // The instance is not kept in a field. Its constructor starts the handler thread and
            // queues the init message before the handlers set below is assigned.
            new FrameTicker();
            handlers = new CopyOnWriteArraySet<PlayerHandler>();
        }

        private FrameTicker() {
            // Before Jelly Bean no thread or handler is created, so every path that touches
            // handler must check the same SDK level first.
            if(android.os.Build.VERSION_CODES.JELLY_BEAN <= VOUtils.SDK_INT) {
                thread = new HandlerThread("ChoreographerOwner:Handler");
                thread.start();
                handler = new Handler(thread.getLooper(), this);
                handler.sendEmptyMessage(0); // init the choreographer on the handler thread
            }else{
                thread = null;
                handler = null;
            }
        }


        /**
         * Runs only on the handler thread, through message 1, so refCount needs no locking. Only
         * the first acquire posts the callback. For example, three acquires post it once and leave
         * refCount at 3.
         */
        private void acquireFrameCallback() {
            if(++refCount == 1)
                choreographer.postFrameCallback(this);
        }


        /**
         * Choreographer.getInstance() returns the instance bound to the calling thread's Looper.
         * That is why this runs from message 0 on the handler thread. Message 0 is queued in the
         * constructor, ahead of any acquire or release, so choreographer is set before either uses
         * it.
         */
        private void initChoreographer() {
            choreographer = Choreographer.getInstance();
        }


        /**
         * Each release must match an earlier acquire. Only the release that brings refCount back
         * to 0 removes the callback. frameTimeNanos is then reset to 0, so 0 means no clock is
         * running.
         */
        private void releaseFrameCallback() {
            if(--refCount == 0) {
                choreographer.removeFrameCallback(this);
                frameTimeNanos = 0;
            }           
        }


        /**
         * Drops the handler from the tick list and queues one release on the handler thread. On
         * older SDKs this.handler is null, so the whole body is skipped.
         */
        protected void removeHandler(PlayerHandler handler) {
            if(android.os.Build.VERSION_CODES.JELLY_BEAN <= VOUtils.SDK_INT) {
                handlers.remove(handler);
                this.handler.sendEmptyMessage(2); // release the frame callback
            }
        }


        @Override
        public void doFrame(long frameTimeNanos) {
            // Iterating the CopyOnWriteArraySet walks a snapshot, so handlers added or removed
            // during a tick do not disturb this loop.
            this.frameTimeNanos = frameTimeNanos;

            Iterator<PlayerHandler> i = handlers.iterator();
            Handler handler;
            while(i.hasNext()) {
                handler = (PlayerHandler) i.next();
                if(handler != null)
                    handler.sendMessage(handler.obtainMessage(11003));
            }
            
            // Frame callbacks fire once per post. Removing any pending copy before reposting keeps
            // at most one queued callback.
            choreographer.removeFrameCallback(this);
            
            // Ticks are throttled to one every 500 ms instead of every vsync, so listeners get
            // about two 11003 messages per second.
            choreographer.postFrameCallbackDelayed(this, 500);
        }


        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {              
            case 0: // init
                initChoreographer();
                return true;

            case 1: // acquire
                acquireFrameCallback();
                return true;

            case 2: // release
                releaseFrameCallback();
                return true;

            default:
                break;
            }
            return false;
        }
    }
                
    // adband related
    private VOAdBannerManager adBannerManager = null;
    private boolean adBannerVisible = false;

	
    private Handler mainHandler=null;
    /**
     * stop() waits on this field while it is PREOPENING and resets it to CREATED when an open or
     * start message is still queued.
     */
    private InternalState state = InternalState.CREATED;
    private boolean cancelled = false;
    private VOPlaybackSessionReport sessionReport = null;
    
    //All Player api's are delegated to the delegate instance once it is set
    private PlayerStub delegate = null; 

    private String lastDrmError = null;
    private boolean isNetworkLost = false;
	
	
	/**
	 * Stops playback.
	 */
	public void stop(){
		if(delegate != null)
    		delegate.stop();
    	else {
    		// cancelled stays true only while the pending work below is cleared and the wait runs.
    		// It is set back to false before the player is reset.
    		cancelled = true;
    		cancelPendingTasks();
    		if(eventHandler != null) { 
                // a pending open or start request puts the player back to its created state
    		    if(eventHandler.hasMessages(11001)) {
    		        state = InternalState.CREATED;
    		    }
                // 11001, 11002 and 1 are treated alike: if any of them is still queued, state is
                // reset to CREATED before the queue is wiped.
                if(eventHandler.hasMessages(11002)) {
                    state = InternalState.CREATED;
                }
                if(eventHandler.hasMessages(1)) {
                    state = InternalState.CREATED;
                }
                // A null token removes every pending message and callback on eventHandler, not
                // only the three checked above.
                eventHandler.removeCallbacksAndMessages(null);
            }
    		int i = 0;
    		// Polls every 50 ms, so at most 20 sleeps. The calling thread is blocked while state
    		// stays PREOPENING. An interrupt does not end the wait early, and the thread's
    		// interrupt flag is not restored.
    		while( InternalState.PREOPENING == state && i < 1000 ) { // waits at most one second
                try {
                    Thread.sleep(50);
                }catch( InterruptedException e ) {
                    // nothing to do
                }
                i += 50;
    		}
    		clearSubtitles2();
    		cancelled = false;
    		adMessageCode = QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();
            adPositionIndex = Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
            setLooping2( false ); // disable looping
            QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzU();
            clearSubtitles();
            cancelPendingTasks();
            // Passing null with 0 detaches any attached surface before the source and session
            // values are applied again.
            attachSurfaceView(null,0);
	    	if (dataSource!=null) {
	    		MDdBNTA0OTY3QzdCNEZFRThBMjYzNEZEQzBENzY5Mzk(dataSource);
	    	} 
			// defaultSessionTag is static, so the value applied here is shared by every VOPlayer
			// instance.
			if (defaultSessionTag!=null) { 
				MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(defaultSessionTag);
				QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(appContext, defaultSessionTag, DrmAgent.useAndroidXDependency());
			}
            // appContext must be non-null here; stopping without a delegate before it is set
            // throws a NullPointerException.
            RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(appContext.getPackageName()); //store the owner package
	        N0U3NzVGQTlGMkEzNERBRDgyQTY5OTU4MUM2NDEzREU(autoPlay);
	        // After a local stop, isNetworkLost is always true.
	        isNetworkLost = true;
	        if (sessionReport!=null) {
	        	sessionReport.newValue("session_media_stop",true);
	        }
    	}
    }

	/**
	 * <p>
     * Returns the ad click-through url (VAST ad).
     * </p>
	 * @return VAST ad click-through url.
	 */
	public String vastClickThrough() {
	    String clickThrough = null;
		// With a delegate the delegate supplies the URL. Otherwise the result is whatever
		// lastDrmError holds once the preceding call returns, or null if it was never set.
		if(delegate != null) {
    		clickThrough = delegate.vastClickThrough();
    	}
    	else{
    	    Q0NGM0E1N0MxOTFBNEM1OEJCOUY5MzEwOEEwQThFNDE();
            clickThrough = lastDrmError;
    	}
		return clickThrough;
	}	
	
	
	/**
	 * Debug levels.
	 */
	public enum DebugLevel {
		DBG_LVL_NO,//No debug
		DBG_LVL_ERROR,
		DBG_LVL_WARNING,
		DBG_LVL_INFO,
		DBG_LVL_ENTRY,
		DBG_LVL_DEV
	}
	
	
	/**
	 * Debug options
	 */
	
	public enum DebugOption {
		DBG_OPT_FORCE_MIN_INFO, 
		/** Write log to a file */
		DBG_OPT_OUTPUT_TO_FILE,
        /** Show player info */
		DBG_OPT_SHOW_PLAYER_INFO,
        /** Disable the proguard check */
		DBG_OPT_DISABLE_PROGUARD_CHECK
	}
	
	

	/**
	 * Player Custom Mode
	 */
	
	public static class CustomMode {

		//CustomMode AdaptiveBitrateSensitivity values
		public static final int AUTOMATIC	= 0;
		/**
		 * LOW and HIGH reuse 1 and 2, the same numbers as IPV4 and IPV6 below. Only the mode name
		 * decides which reading applies.
		 */
		public static final int LOW 		= 1;
		public static final int HIGH 		= 2;
		
		//CustomMode PreferredIPResolveType values
		public static final int IPV4	= 1;
		public static final int IPV6	= 2;
		
		//Generic CustomMode values
		public static final int DEFAULT	= 0;
		/**
		 * ENABLE, FORCED and ALTERNATE all equal 1, and DEFAULT and AUTOMATIC both equal 0. A
		 * value alone cannot tell them apart; its meaning depends on the mode name it is paired
		 * with.
		 */
		public static final int ENABLE 	= 1;
		public static final int FORCED	= 1;
		public static final int DISABLED	= 2;
		public static final int ALTERNATE	= 1;
		
		//Generic CustomMode names
		public static final String SCRUBBING_MODE						 		= "ScrubbingMode";
		public static final String CUSTOM_DNS_SERVERS							= "CustomDNSServers";
		public static final String ALTERNATIVE_MEDIACODEC_MODE					= "AlternativeMediaCodecTime";
		public static final String API_MODE_FOR_HTTP_STREAMING_LIVESEEK			= "APIModeForHLSLiveSeek";
		public static final String FORCE_MSS_UPDATE_MANIFEST_MODE				= "SmoothStreamingUpdateManifest";
		public static final String FORCE_TEMPORARY_REDIRECT_AS_PERMANENT         = "TemporaryRedirectAsPermanent";
		
		public static final String CODEC_TYPE 									= "CodecType";
		public static final String FORCE_KEEP_LATENCY 	                        = "ForceKeepLatency";
		public static final String DISABLE_MAX_PLAYABLE_HEIGHT_MODE 	        = "DisableMaxPlayableHeight";
		public static final String ADAPTIVE_BITRATE_SENSITIVITY 	            = "AdaptiveBitrateSensitivity";
		public static final String AUTO_PAUSE_IF_HDMI_UNPLUGGED                 = "AutoPauseIfHdmiUnplugged";
		public static final String DOLBY_AUDIO                 = "DolbyAudio";

		public static final String LOW_LATENCY_CMAF	= "LowLatencyCMAF";
		public static final String LIVE_LATENCY	= "LiveLatency";
        	public static final String PREFERRED_IP_RESOLVE_TYPE	= "PreferredIPResolveType";
		public static final String FAAS_OFFLINE_MODE			= "FaasOfflineMode";

		public static final String AD_BANNER_MODE             = "AdBanner";
	}
	
	
	/**
	 * Audio presenter selection
	 */
	public enum AudioPresenter {
		OPENSL,
		AUDIOTRACK
	}
	
	
	/**
	 * Scrubbing thread priorities
	 */
	public static enum ThreadPriority {
	    SCRUBBING_THREAD_LOW,
	    SCRUBBING_THREAD_MEDIUM_LOW,
	    SCRUBBING_THREAD_MEDIUM,
	    SCRUBBING_THREAD_HIGH
	}

	/**
	 * Scrubbing bandwidth thresholds
	 */
	public static enum BandwidthThreshold {
	    SCRUBBING_BANDWIDTH_LOW,
	    SCRUBBING_BANDWIDTH_MEDIUM,
	    SCRUBBING_BANDWIDTH_HIGH
	}

	/**
	 * Scrubbing configuration data
	 */
	public static class ScrubbingConfiguration {
	    /**
	     * Neither map has an initializer, so both are null until a caller creates them.
	     */
	    public long liveStartPosition; //The position in seconds from live at which to start playback
	    public boolean isRedirectAsPermanent; //Flag to indicate if temporary redirects must be set to permanent
	    public HashMap<BandwidthThreshold, Integer> bandwidthThreshold; //Bandwidth thresholds for scrubbing thumbnails
	    public HashMap<ThreadPriority, Integer> threadPriority; //Scrubbing thread priority
	}

	/**
	 * ScrubbingSpriteInfo class handles sprite informations
	 */
	public static class ScrubbingSpriteInfo {
        public int mInterval;
        public int mSpriteColums;
        public int mSpriteLines;
	}
	
	/**
	 * Constants to identify proxy types.
	 */
	
	public enum ProxyType { 
		/** Proxy is not used */
		PROXY_TYPE_NONE,       	
		/** HTTP Proxy */
		PROXY_TYPE_HTTP,       	
		/** SOCKS version 4 */
		PROXY_TYPE_SOCKS_V4,    	
		/** SOCKS version 5 */
		PROXY_TYPE_SOCKS_V5,
		/** HTTPS Proxy */
		PROXY_TYPE_HTTPS        
	
	}

	
	
	private enum LiveSeekMode {
	    LIVESEEK_MODE_POSITION_VARIABLE,
	    LIVESEEK_MODE_POSITION_FIXED,
	}

	public static enum HttpHeaderFileType { 
	    VOMEDIA_HTTP_HEADER_FILE_TYPE_NONE, 
	    VOMEDIA_INFO_HEADER_FILE_TYPE_PLAYLIST,
	    VOMEDIA_INFO_HEADER_FILE_TYPE_FRAGMENT, 
	    VOMEDIA_INFO_HEADER_FILE_TYPE_ALL,  
	}
	
	/**
	 * Options for request ad during playback.
	 */

	 
	public static class AdRequestOptions {
 		
 		/**
	 	 * Sets if ad is closable or not when opened. 
		 * <p>
		 * default: false.
		 */		
		public boolean nonLinearClosable = false;

 		/**
	 	 * Overrides the non-linear creative display duration.
		 * <p>
		 * default: -1.
		 */		
		public int nonLinearDurationOverride = -1;
 		
 		/**
	 	 * Sets VMAP auto refresh enabled or not. 
		 * <p>
		 * default: false.
		 */		
		public boolean vmapAutoRefresh = false;

 		/**
	 	 * VMAP auto refresh period.
		 * <p>
		 * default: -1.
		 */		
		public int vmapAutoRefreshPeriod = -1;

 		/**
		 * Sets VMAP has skip offset status override flag.
		 * <p>
		 * default: -1.
		 */ 
		public int vmapSkipOffsetOverrideStatus = -1;

        /**
         * VMAP skip offset override value.
         * <p>
         * default: null.
         */
        public String vmapSkipOffsetOverrideValue = null;

 		 /**
	 	 * <p>
		 * default: 0.
		 */	
		
		public int vmapSeekBackwardPlayUpTo = 0;
 		/**
	 	 * <p>
		 * default: -1.
		 */		
		public int vmapSeekForwardPlayUpTo = -1;
		

 		/**
	 	 * <p>
		 * default: false. 
		 */		
		public boolean vastReportLastProgressEvent = false;

 	    /** 
	 	 * Option to use the VAST defined URL only.
		 * <p>
		 * default: false.
		 */
		public boolean vastDefineUrlOnly = false;

		
	}
	
	/**
	 * Ad request type
	 */
	 
	public enum AdRequestType {
		AD_REQUEST_VAST_URI,
		AD_REQUEST_VAST_BUFFER,
		AD_REQUEST_VMAP_URI,
		AD_REQUEST_VMAP_BUFFER
	}

	
    /**
     * <p>
     * Class storing ad banner parameters
  	 * </p>
 	 */

    public static class AdBannerParameters {
        public boolean visibility = false;
        public boolean closable = false;
        public int duration = -1;
        public String requestURL = null;
        OnAdBannerEventListener eventListener = null;
        
        /**
         * <p>
         * This method clears the current listener.
         * </p>
         * 
         * @param listener
         *            listener instance to remove; the current listener is cleared whatever it is.
         */
        public void removeOnAdBannerEventListener(OnAdBannerEventListener listener) {
            // The argument is ignored; whatever listener is set is cleared.
            eventListener = null;
        }

        /**
         * <p>
         * This method sets a new listener.
         * </p>
         * 
         * @param listener
         *            listener instance replacing the current one.
         */
        public void setOnAdBannerEventListener(OnAdBannerEventListener listener) {
            eventListener = listener;
        }

        /**
         * Listener for ad banner events.
         */
        public interface OnAdBannerEventListener {
            public void onAdBannerEvent(AdBannerEventType eventType, Object eventData);
        }

        /**
         * Encapsulates ad banner event types.
  	  	 */
        
        public enum AdBannerEventType {
            AD_BANNER_EVENT_CHANGED,				        /* Ad Banner content changes */                                          
            AD_BANNER_EVENT_CLICKED,                            /* Ad Banner is clicked by the user */             
            AD_BANNER_EVENT_REPORTED,                           /* Ad Banner is reported by the user */            
            AD_BANNER_EVENT_DIMENSIONS_CHANGED                  /* Ad Banner requested to resize */

        }


     }
    /**
     * <p>
     * Class storing requested ad parameters
  	 * </p>
 	 */

    public static class AdInformation {
    	
    	public int adId;
		public String mimeType;
		public String mediaUri;
		public int width;
		public int height;
		public int expandedWidth;
		public int expandedHeight;
		public boolean maintainAspectRatio;
		public boolean scalable;
		public boolean closable;
		
		/**
		 * The parameter order differs from the field order. mime and mediaUri come before adId, so
		 * positional callers must follow this signature, not the field list.
		 */
		public AdInformation(String mime, String mediaUri,int adId,int width,int height,int expandedWidth,int expandedHeight,boolean maintainAspectRatio,boolean scalable,boolean closable) {
			this.adId = adId;
			this.mimeType = mime;
			this.mediaUri = mediaUri;
			this.width = width;
			this.height = height;
			this.expandedWidth = expandedWidth;
			this.expandedHeight = expandedHeight;
			this.maintainAspectRatio = maintainAspectRatio;
			this.scalable = scalable;
			this.closable = closable;
		}
	}

	/**
	 * An interface definition for a callback to be invoked to communicate some
	 * info and/or warning about the media or its playback.
	 */
	
	public interface OnInfoListener {
	    public boolean onInfo(VOPlayer mp,
                           int arg1,
                           int arg2);
	}
	
	/**
	 * An interface definition for a callback to be invoked to communicate some
	 * info and/or warning about the media or its playback.
	 */
	
	public interface OnInformationListener {
	    public boolean onInformation(VOPlayer mp,
                int arg1,
                int arg2,
	            Object object);
	}
	
	
	/**
	 * An interface definition for a callback to be invoked when a media source
	 * is ready for playback.
	 */
	
	public interface OnPreparedListener {
	    public void onPrepared(VOPlayer mp);
	}


	/**
	 * An interface definition for a callback to be invoked when the end of a
	 * media source has been reached during playback.
	 */
	
	public interface OnCompletionListener {
		public void onCompletion(VOPlayer mp);
	}


	/**
	 * An interface definition for a callback to be invoked indicating buffering
	 * status of a media resource being streamed over the network.
	 */
	
	public interface OnBufferingUpdateListener {
		public void onBufferingUpdate(VOPlayer mp, int percent);
	}

	 /**
     * An interface definition for a callback to be invoked indicating download
     * status of a media resource being downloaded while streamed over the network.
     */
    
    public interface OnDownloadUpdateListener {
        public void onDownloadUpdate(VOPlayer mp, int percent);
    }
	
	
    public static class AbrControls {

        public int m_iMaxBufferValue = -1;
        public int m_iLatencyValue = -1;
        public boolean m_bDisableHlsv4AudioOnly = false;
        /**
         * Fixed bounds, 20 to 300, kept next to m_iMaxBufferValue. Both int controls above start
         * at -1.
         */
        public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MIN = 20;
        public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MAX = 300;
    }

    /**
     * An interface definition for a callback to be invoked when a seek
     * operation has been completed.
     */
    
    public interface OnSeekCompleteListener {
        public void onSeekComplete(VOPlayer mp);
    }

    /**
     * <p>
     * Interface for getting video size change calls
  	 * </p>
    */
	public interface OnVideoSizeChangedListener
	{
	/*
 	 * Called when the video size is known or updated
	 *
	 * @param mp the Player object that reports the video size.
	 * @param width the width of the video in pixels.
	 * @param height the height of the video in pixels.
  	 */
	public void onVideoSizeChanged(VOPlayer mp, int width, int height);	
	};
		
	
	/**
	 * An interface definition for a callback to be invoked when there has been
	 * an error during an asynchronous operation.
	 */
	
	public interface OnErrorListener {
		/**
		 * Called to indicate an error.
		 * 
		 * @param mp the Player the error pertains to
		 * @param what the type of error that has occurred.
		 * @param extra an extra code, specific to the error.
		 * @return True if the method handled the error, false if it didn't.
		 */
		public boolean onError(VOPlayer mp, int what, int extra);
	}			
	

    public static class StateInfo{

        public PlayerState oldState;
        public PlayerState newState;

        /**
         * Each int is used as an index into PlayerState.values(). For example, 0 and 4 give IDLE
         * and PLAYING. A negative value or anything above 9 throws ArrayIndexOutOfBoundsException.
         */
        public StateInfo(int old, int newState) {
            this.oldState = PlayerState.values()[old];
            this.newState = PlayerState.values()[newState];
        }

        public StateInfo(PlayerState old, PlayerState newState) {
            this.oldState = old;
            this.newState = newState;
        }
    }

}
