package com.telvanex.voplayer;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.TextureView;

import androidx.lifecycle.Lifecycle;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.impl.BaseMediaDrmAgent;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer extends PlayerBase {

	/**
	 * Internal states of the player
	 */
	private enum InternalState {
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

	private static enum LiveSeekMode {
		LIVESEEK_MODE_POSITION_VARIABLE,
		LIVESEEK_MODE_POSITION_FIXED
	}
	
    public static enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm,
    }
	
	/**
	 * Unboxed by the handler on prepare and on 8005, so it must be non-null before those messages
	 * arrive.
	 */
	static Boolean autoPlayEnabled;
	private long m329t7p639082847842;
	private boolean initialized;
	private VOSurfaceView surfaceView = null;
	private VOTIFVideoOverlayView overlayView = null;
	private VOSurfaceView secondarySurfaceView = null;
	private PlayerLayout frameCallback = null;
	private long frameTimeNanos = 0L;
	private int codecsType = -1;
	private boolean isHdEnabled = false;
	private int displayMode = 0;
	private boolean isBuffering = false;
	private int effectiveBitrate = -1;
	private int alternateRank = -1;
	private int pendingWidth = -1;
	private int certificateType = -1;
	private int cachedCodec = -1;
	private int adMessageCode = -1;
	private int adPositionIndex = -1;
	private InternalState state = InternalState.CREATED;
	private VOPlaybackSessionReport sessionReport = null;
    private PlayerHandler2 internalHandler = null;
    private boolean adPlaying = false;
    private VOFingerprintData fingerprintData = null;
    /**
     * Wall-clock milliseconds; zero or less disables alternate bitrate tracking and the throttled
     * debug refresh.
     */
    private long alternateSwitchDeadline = 0L;
	/**
	 * 1-based rank of the current alternate among alternateInfos.
	 */
	private int alternateBitrateIndex = 0;
	private int alternateBitrateCount = 0;
	VOAlternateInfo[] alternateInfos = null;
	private double playbackRate = 1.0;

	/**
	 * Monitors for wait/notify handshakes that the handler completes on its looper.
	 */
	private final Object prepareLock = new Object();
	private final Object drmLock = new Object();
	private final Object lockC = new Object();
	
	private boolean isDrmReady = false;
	private boolean drmReady2 = false;
	private EDrmEngineType drmEngineType = EDrmEngineType.DefaultEngine;
	private int drmErrorCount = 0;
	private boolean deferErrors = false;
	private PersonalizationThread downloadThread = null;
	private ArrayList<LicenseAcquisitionThread> listenerThreads = null;
	private DrmEventListener drmEventListener = null;

	private boolean adPreloaded = false;
    private VOAdBannerManager adBannerManager = null;
    private boolean adBannerVisible = false;

    AdController adController = null;
	private Handler mainHandler = null;
	private Lifecycle lifecycle = null;
	private String logTag;
	
	public static class StateInfo {
		public PlayerState oldState = PlayerState.IDLE;
		public PlayerState newState = PlayerState.IDLE;
		
		public StateInfo(int oldState, int newState)
		{
			// Both values are PlayerState ordinals and must lie within PlayerState.values(), or
			// the lookup throws ArrayIndexOutOfBoundsException.
			this.oldState = PlayerState.values()[oldState];
			this.newState = PlayerState.values()[newState];
		}
		
		public StateInfo(PlayerState oldState, PlayerState newState)
		{
			this.oldState = oldState;
			this.newState = newState;
		}
	};
	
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

		public AdInformation(String mimeType, String mediaUri, int adId, int width, int height,
				int expandedWidth, int expandedHeight, boolean maintainAspectRatio, 
				boolean scalable, boolean closable) {
			super();
			this.adId = adId;
			this.mimeType = mimeType;
			this.mediaUri = mediaUri;
			this.width = width;
			this.height = height;
			this.expandedWidth = expandedWidth;
			this.expandedHeight = expandedHeight;
			this.maintainAspectRatio = maintainAspectRatio;
			this.scalable = scalable;
			this.closable = closable;
		}
	};

    /**
     * Interface definition for a callback to be invoked when the media
     * source is ready for playback.
     */
    public interface OnPreparedListener
    {
        /**
         * Called when the media file is ready for playback.
         *
         * @param mp the VOPlayer that is ready for playback
         */
        void onPrepared(VOPlayer mp);
    }
    
    /**
     * Interface definition for a callback to be invoked when playback of
     * a media source has completed.
     */
    public interface OnCompletionListener 
    {
        /**
         * Called when playback of a media source has completed.
         *
         * @param mp the VOPlayer that completed playback
         */
        void onCompletion(VOPlayer mp);
    }
    
    /**
     * Interface definition of a callback to be invoked indicating buffering
     * status of a media resource.
     */
    public interface OnBufferingUpdateListener
    {
        /**
         * Called to update the buffering status of a media stream.
         *
         * @param mp the VOPlayer the update pertains to
         * @param percent the buffered amount of the content
         */
        void onBufferingUpdate(VOPlayer mp, int percent);
    }
    
    public interface OnDownloadUpdateListener
    {
    	void onDownloadUpdate(VOPlayer player, int percent);
    }
    
    public interface OnSeekCompleteListener
    {
    	void onSeekComplete(VOPlayer player);
    }
    
    public interface OnVideoSizeChangedListener
    {
    	void onVideoSizeChanged(VOPlayer player, int width, int height);
    }
    
    /**
     * Interface definition of a callback to be invoked to communicate some
     * info and/or warning about the media or its playback.
     */
    public interface OnInfoListener
    {
    	boolean onInfo(VOPlayer player, int what, int extra);
    }
    
    /**
     * Interface definition of a callback to be invoked to communicate
     * information about the media or its playback, with an optional attachment.
     */
    public interface OnInformationListener
    {
    	boolean onInformation(VOPlayer player, int what, int extra, Object attachment);        
    }
    
    /**
     * Interface definition of a callback to be invoked indicating that
     * an error has occurred during an asynchronous operation.
     */
    public interface OnErrorListener
    {
        /**
         * Called to indicate an error.
         *
         * @param player the VOPlayer the error pertains to
         * @param what  the type of error
         * @param extra an extra code, specific to the error.
         * @return True if the method handled the error, false if it didn't.
         * Returning false, or not having an OnErrorListener at all, will
         * cause the OnCompletionListener to be called.
         */
    	boolean onError(VOPlayer player, int what, int extra);
    }
    
    /**
     * Copy-on-write sets let a listener register or unregister during dispatch without a
     * ConcurrentModificationException; adding the same listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
	private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
    private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadUpdateListeners;
    private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
    private CopyOnWriteArraySet<OnSeekCompleteListener> seekCompleteListeners;
    private CopyOnWriteArraySet<OnErrorListener> errorListeners;
    private CopyOnWriteArraySet<OnInfoListener> infoListeners;
    private CopyOnWriteArraySet<OnInformationListener> informationListeners;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;
    
	protected PlayerHandler eventHandler;
    
    /**
     * Runs on the looper it is given, so every listener callback arrives on that thread.
     */
    protected class PlayerHandler extends Handler {
        
        private VOPlayer player;
		
		protected PlayerHandler(VOPlayer player, Looper looper, String msg){
            super(looper);
            this.player = player;
        }

		@Override
		public void handleMessage(Message msg) {
			// Starts as the incoming message. The ad branch below swaps in a copy, so the VAST
			// hook, the listener dispatch and notifyVideoEvent then see that copy, whose obj is
			// null.
			Message infoMsg = msg;

		    // Do not handle the message once the native player is released
		    if (player.m329t7p639082847842 == 0L) return;

			// Message codes: 1 prepared, 2 complete, 3 buffering, 4 seek complete, 5 size change,
			// 6 download, 100 error, 200 info. Codes 11001 and up are internal requests.
			switch (msg.what) {
			case 1: { // prepared
			    state = InternalState.PREPARED;
				restoreVolume();

                // A deadline above zero turns on alternate tracking.
                if (alternateSwitchDeadline > 0) {
                	alternateInfos = getAlternatesInfo();
                	if (null != alternateInfos) {
	                	alternateBitrateCount = alternateInfos.length;
	                    alternateBitrateIndex = 1;
	                    
                		int selectedBitrate = getHttpStreamingAlternateBitrate();
                    	for (int index = 0; index < alternateBitrateCount; ++index) {
                            // alternateBitrateIndex is 1 plus the number of alternates below the
                            // selected bitrate. With alternates of 500k, 1M and 2M and 1M
                            // selected, the index is 2.
                            if (alternateInfos[index].getBitrate() < selectedBitrate) {
                                ++alternateBitrateIndex;
                            }
                        }
                    }
                }
				
                // Wakes a thread waiting in prepare. The error case notifies too, so that waiter
                // is released whether preparation succeeds or fails.
                synchronized (prepareLock) {
                    prepareLock.notify();
                }
                
                if (preparedListeners != null) {
                    for (OnPreparedListener listener : preparedListeners) {
                    	listener.onPrepared(player);
                    }
                }
                if (surfaceView != null) {
                    // Failures here are swallowed so the video size and surface size below are
                    // still applied.
                    try {
                        surfaceView.setRenderAlpha(getPixelAspectRatio());
                    } catch (IllegalArgumentException ignored) {
                    } catch (NullPointerException ignored) {
                    }
                	surfaceView.setVideoSize(displayMode, getVideoWidth(), getVideoHeight());
                    applySurfaceSize();
                }
                if (overlayView != null) {
                	overlayView.setVideoSize(displayMode, getVideoWidth(), getVideoHeight());
                	overlayView.setVideoPixelAspectRatio(getPixelAspectRatio());
                }
				if (autoPlayEnabled)
					updateCrashReportHeader();

				break;
			}
			case 2: { // playback complete

    			if (null != sessionReport) {
    				sessionReport.newValue("session_media_playback_complete", true);
    			}
				
				state = InternalState.STOPPED;
				pauseReportSession();

                if (completionListeners != null) {
                    for (OnCompletionListener listener : completionListeners) {
                    	listener.onCompletion(player);
                    }
                }
                // Looping is switched off after completion, and after an error below.
                setLooping2(false);
				break;
			}
			case 4: { // seek complete
				resetState();
                if (seekCompleteListeners != null) {
                    for (OnSeekCompleteListener listener : seekCompleteListeners) {
                    	listener.onSeekComplete(player);
                    }
                }
				break;
			}
			case 3: { // buffering update
			    reportBuffering(msg.arg1);
                if (bufferingListeners != null) {
                    for (OnBufferingUpdateListener listener : bufferingListeners) {
                    	listener.onBufferingUpdate(player, msg.arg1);
                    }
                }
				break;
			}
			case 6: { // download update
                if (downloadUpdateListeners != null) {
                    for (OnDownloadUpdateListener listener : downloadUpdateListeners) {
                    	listener.onDownloadUpdate(player, msg.arg1);
                    }
                }
				break;
			}
			case 5: { // video size changed
                if (videoSizeListeners != null) {
                    for (OnVideoSizeChangedListener listener : videoSizeListeners) {
                    	listener.onVideoSizeChanged(player, msg.arg1, msg.arg2);
                    }
                }
                if (surfaceView != null) {
                	surfaceView.setSurfaceOffset(msg.arg1, msg.arg2);
                }
                if (overlayView != null) {
                	overlayView.setVideoDimensions(msg.arg1, msg.arg2);
                }
        		if (sessionReport != null) {
        			sessionReport.newValue("resolution_width_height", new int[] {msg.arg1, msg.arg2});
        		}
				break;
			}
			case 100: { // error
			    state = InternalState.CREATED;
				if (sessionReport != null) {
					sessionReport.newValue("session_end_error", true);
				}
	            // Same wake-up as on success, so the thread waiting for preparation is not left
	            // blocked by a failed open.
	            synchronized (prepareLock) {
	            	prepareLock.notify();
	            }
				notifyError(msg.arg1, msg.arg2);
				
				reportError(player, msg.arg1, msg.arg2);
             
				// Error 3100 with extra 3112 on the MediaDrm engine asks the active agent to
				// refresh its license before any listener sees the error.
				if ((3100 == msg.arg1)
				 && (3112 == msg.arg2)
				 && (EDrmEngineType.MediaDrm == drmEngineType)) {
					BaseMediaDrmAgent drmAgent = getActiveDrmAgent();
                	if (null != drmAgent) {
            			drmAgent.refreshLicense();
                	}
				}
				
                // only the answer of the last error listener counts
                boolean onErrorOccurred = false;
                if (errorListeners != null) {
                    for (OnErrorListener listener : errorListeners) {
                    	onErrorOccurred = listener.onError(player, msg.arg1, msg.arg2);
                    }
                }
                
                // Completion listeners run unless the last error listener returned true. With no
                // error listeners, completion always follows an error.
                if (completionListeners != null && !onErrorOccurred) {
                    for (OnCompletionListener listener : completionListeners) {
                    	listener.onCompletion(player);
                    }
                }
                setLooping2(false);
				break;
			}
			case 200: { // info
				if (8003 == msg.arg2) {
	    			if (null != sessionReport) {
						sessionReport.newValue("first_frame_displayed", null);
	    			}
				}
				
				if (8003 == msg.arg2
            		|| 10001 == msg.arg2
                	|| 10002 == msg.arg2
                	|| 11001 == msg.arg2
                	|| 11002 == msg.arg2) {
					codecsType = getCodecsType();
					setBufferLevel(codecsType);
				} else if (1200 == msg.arg1) {
					if (informationListeners != null) {
		                for (OnInformationListener listener : informationListeners) {
		                	if (null != msg.obj) {
		                    	listener.onInformation(player, msg.arg1, msg.arg2, msg.obj);
		                	}
		                }
					}
				} else if (1300 == msg.arg1) {
					// arg2 carries the rate in hundredths: 150 gives 1.5. Listeners get extra 0
					// and no attachment, and are called only when obj is non-null.
					playbackRate = msg.arg2 / 100.0;
					if (informationListeners != null) {
		                for (OnInformationListener listener : informationListeners) {
							if (null != msg.obj) {
		                    	listener.onInformation(player, msg.arg1, 0, null);
							}
		                }
					}
				} else if (1400 == msg.arg1) {
				    // A recorded DRM error code takes precedence. It is passed to setSeekMode and
				    // the return skips the generic dispatch and notifyVideoEvent.
				    if (0 != drmErrorCount) {
				    	setSeekMode(drmErrorCount);
				    	return;
				    }
					if (EDrmEngineType.MediaDrm != drmEngineType) {
						return;
					}
                	// arg2 == 1 requests an audio license; any other value requests video.
                	VOMediaDrmAgent.EContentType requestType = (1 == msg.arg2)
                			? VOMediaDrmAgent.EContentType.AUDIO : VOMediaDrmAgent.EContentType.VIDEO;
                	if (informationListeners != null) {
		                for (OnInformationListener listener : informationListeners) {
							listener.onInformation(player, msg.arg1, msg.arg2, null);
		                }
					}
					// A license thread is started only when adPreloaded is set. It is kept in
					// listenerThreads.
					if (adPreloaded) {
                		LicenseAcquisitionThread thrdLicense = new LicenseAcquisitionThread(requestType);
						thrdLicense.start();
						listenerThreads.add(thrdLicense);
					}
				} else if (8008 == msg.arg2) {
					if (informationListeners != null) {
		                for (OnInformationListener listener : informationListeners) {
							if (null != msg.obj) {
								// obj holds the old and new PlayerState ordinals. The tracking
								// deadline is pushed 500 ms ahead once per listener.
								int[] states = (int[]) msg.obj;
								StateInfo info = new StateInfo(states[0], states[1]);
		                    	listener.onInformation(player, msg.arg1, msg.arg2, info);
								if (alternateSwitchDeadline > 0) {
					    			alternateSwitchDeadline = System.currentTimeMillis() + 500;
					    			updateDebugInfo(true);
								}
							}
		                }
					}
				} else if (8005 == msg.arg2) {
					// Returns early, so 8005 reaches no info listener and not notifyVideoEvent.
					state = InternalState.PLAYING;
					if (autoPlayEnabled)
						updateCrashReportHeader();
					return;
                } else if (2004 == msg.arg2) {
                	if (null != surfaceView) {
                        int ph = MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDISize();
                        if (ph > 0) {
                        	ByteBuffer data = ByteBuffer.allocateDirect(ph);
                        	if (null != data) {
                                fingerprintData.setBuffer(data, ph);
								if (MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDI(fingerprintData)) {
									setFingerprintData(fingerprintData);
								}
                        	}
                        }
                	}
                	// Drops any further queued 2004 messages so a burst is handled once.
                	player.eventHandler.removeMessages(2004);
                	return;
                } else if (2005 == msg.arg2) {
					fingerprintData.setBuffer(null, 0);
					setFingerprintData((VOFingerprintData)null);
                	player.eventHandler.removeMessages(2005);
                	return;
                } else if (3003 == msg.arg2) {
                	// Set before any branch runs, even when a stored DRM error short-circuits the
                	// license flow.
                	deferErrors = true;
                
                    if (0 != drmErrorCount) {
                        setSeekMode(drmErrorCount);
                    } else {
            			if (EDrmEngineType.MediaDrm == drmEngineType) {
    						// MediaDrm license acquisition needs API 18. Below it, code 3101 is
    						// passed instead; engines other than MediaDrm get 3107.
    						if (VOUtils.SDK_INT >= 18) {
								drmEventListener.setMediaCryptoPending(true);
		                		LicenseAcquisitionThread thrdLicense = new LicenseAcquisitionThread(VOMediaDrmAgent.EContentType.VIDEO);
								thrdLicense.start();
                                listenerThreads.add(thrdLicense);

    			                // Only one personalization thread is ever started per player.
    			                if (downloadThread == null) {    				                	 
    			                    downloadThread = new PersonalizationThread(this.player);
    			                    downloadThread.start();
                                }
                            } else {
                                setSeekMode(3101);
                            }
                        } else {
                            setSeekMode(3107);
                        }
                    }
				} else if (1001 == msg.arg2) {
					MTc2NkVBOTEwNTVGNDgzOEJENDNBRTYwODI0MzRDMzE();
					
					// Debug info refreshes at most every 500 ms: only once the deadline has
					// passed, after which it moves 500 ms ahead.
					if (alternateSwitchDeadline > 0
							&& alternateSwitchDeadline <= System.currentTimeMillis()) {
		    			alternateSwitchDeadline = System.currentTimeMillis() + 500;
		    			updateDebugInfo(true);
					}
				} else if (1002 == msg.arg2) {
		            if (alternateSwitchDeadline > 0) {
		            	alternateBitrateIndex = 1;
		                // Recomputes the 1-based rank after a switch, in the same way as on
		                // prepare.
		                int bitrateValue = getHttpStreamingAlternateBitrate();
		                for (int index = 0; index < alternateBitrateCount; ++index) {
                            if (alternateInfos[index].getBitrate() < bitrateValue) {
                                ++alternateBitrateIndex;
                            }
                        }
		            }
				} else if ((null != surfaceView || null != overlayView) && adPlaying
						&& (2100 == msg.arg1 || 2200 == msg.arg1)) {
					// While an ad is shown over a view, 2100/2200 info is reposted to
					// internalHandler as what 0 with the same arg1/arg2.
					Message msgRef1 = Message.obtain(null, 0, 2100, msg.arg2);
					Message msgRef2 = Message.obtain(null, 0, 2200, msg.arg2);
					
					internalHandler.removeMessages(0, msgRef1);
					internalHandler.removeMessages(0, msgRef2);
					infoMsg = Message.obtain(null, 0, msg.arg1, msg.arg2);
					internalHandler.sendMessage(infoMsg);
				} else if (8004 == msg.arg2
						&& null == adController) {
					// With no ad controller, 8004 is rewritten to 17000/17001, and listeners see
					// those codes instead.
					msg.arg1 = 17000;
					msg.arg2 = 17001;
				} else if (null != surfaceView
							&& (11007 == msg.arg2
							|| 11008 == msg.arg2)) {
					surfaceView.suspendPlayback();
                    if (11007 == msg.arg2
                    		&& null != msg.obj) {
                    	// 11007 carries the AdInformation to show; 11008 reuses that object's adId
                    	// as the display mode.
                    	surfaceView.setAdInformation((AdInformation)msg.obj);
                    }
					if (11008 == msg.arg2
							&& null != msg.obj) {
						surfaceView.setDisplayMode(((AdInformation)msg.obj).adId);
					}
				} else if ((1010 == msg.arg2)
						|| (1006 == msg.arg2)) {
					if (null != adController) {
						adController.setAdSuspended(false);
					}
				} else if (1005 == msg.arg2) {
					if (null != adController) {
						adController.setAdSuspended(true);
					}
					adBannerVisible = false;
				} else if (1004 == msg.arg2) {
					adBannerVisible = true;
				} else if (20005 == msg.arg2) {
                	verifyWmkLayout(msg.obj);
                } else if ((1018 == msg.arg2) && (informationListeners != null)) {
	                for (OnInformationListener listener : informationListeners) {
						if (null != msg.obj) {
	                    	listener.onInformation(player, msg.arg1, msg.arg2, msg.obj);
						}
	                }
				}

                if (11000 == infoMsg.arg1) {
                	internalOnVASTEvent(infoMsg.arg2, infoMsg.obj);
                }

                if (null != infoListeners) {
                	// Resume events 1010/1006 go to info listeners with extra 1013 in place of the
                	// original code.
                	if ((1010 == infoMsg.arg2) || (1006 == infoMsg.arg2)) {
					    for (OnInfoListener listener : infoListeners) {
					    	listener.onInfo(player, infoMsg.arg1, 1013);
					    }
		                for (OnInformationListener listener : informationListeners) {
		                	listener.onInformation(player, infoMsg.arg1, 1013, null);
		                }
                	} else if ((3003 != infoMsg.arg2)
                			&& (20000 != infoMsg.arg1)
                			&& (1200 != infoMsg.arg1)
                			&& (1300 != infoMsg.arg1)
                			&& (8008 != infoMsg.arg2)
                			&& (1400 != infoMsg.arg1)) {
					    for (OnInfoListener listener : infoListeners) {
					    	listener.onInfo(player, infoMsg.arg1, infoMsg.arg2);
					    }
		                for (OnInformationListener listener : informationListeners) {
		                	listener.onInformation(player, infoMsg.arg1, infoMsg.arg2, null);
		                }
                	}
                }

				// Every info message that did not return early ends here.
				notifyVideoEvent(infoMsg.arg1, infoMsg.arg2);
				break;
			}
			case 11001: {
	            getLicense();
				// Only an open still in PREOPENING goes on to prepare; the license request runs in
				// every state.
				if (InternalState.PREOPENING == state) {
					boolean prepareNow = true;
					// On API 16+, preparation is deferred to a BufferThread while the render
					// target is not ready. That means a TextureView whose texture is unavailable,
					// or a surface that is not valid when there is no TextureView.
					if (Build.VERSION.SDK_INT >= 16 && surfaceView != null) {
	        			TextureView texture = (TextureView)surfaceView.getSurfaceChildView();
	        			if (! isTextureAvailable() && null != texture
	        				|| ! isSurfaceValid() && null == texture) {
	                		(new BufferThread()).start();
	                		prepareNow = false;
	        			}
					}
					if (prepareNow) {
						prepare();
					}
				}
				break;
			}
			case 11002: {
				prepare();
				break;
			}
			case 11003: {
				QzExOEMzRjhFNkY3NDY3MUE1QzQ0N0E0RDc3OTMxQjk(frameTimeNanos, frameCallback.callbackId);
				break;
			}
			case 11004: {
				applySurfaceSize();
				break;
			}
			case 12000: {
            	if (msg.obj != null) {
            		// obj must be a VOSurfaceView; it is attached with mode 1.
            		player.attachSurfaceView((VOSurfaceView) msg.obj, 1);
            	}
            	break;
			}
			case 12001: {
                QzUwODQ2RThFM0YwNDVBQTk0RTRDRUY0RTcyNkM5RTM();
            	// When the DRM wait flag is set, the thread waiting on drmLock is woken. Otherwise
            	// the surface view is reattached with mode 0.
            	if (drmReady2) {
                    synchronized (drmLock) {
                    	drmLock.notify();
                    }
                } else {
                	attachSurfaceView(surfaceView, 0);
                }
				break;
			}
			case 12002: {
                QzUwODQ2RThFM0YwNDVBQTk0RTRDRUY0RTcyNkM5RTM();
            	// Same handshake as 12001, keyed on isDrmReady and lockC.
            	if (isDrmReady) {
                    synchronized (lockC) {
                    	lockC.notify();
                    }
                } else {
                	attachSurfaceView(surfaceView, 0);
                }
				break;
			}
            }
		}

	}
}
