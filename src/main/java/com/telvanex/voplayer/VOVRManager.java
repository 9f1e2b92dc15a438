package com.telvanex.voplayer;

/**
 * VR Manager.
 * <p>
 * Allows to configure VR mode.
 * </p>
 *
 */
public class VOVRManager {

	/**
	 * Available VR layouts.
	 */
	public enum Layout {
		NONE(0),
		/** monoscopic 360 */
		MONO_360(1),
		/** 3D 360 */
		STEREO_360(2),
		/** 3D 180 */
		STEREO_180(3);

		/**
		 * Passed to the player as the layout code, so the numbers must not change.
		 */
		public final int value;

		Layout(int aValue) {
			value = aValue;
		}
	}

	/**
	 * Available VR rendering modes.
	 */
	public enum Mode {
		OFF(0),
		/** monoscopic rendering */
		MONO(1),
		/** stereoscopic rendering */
		STEREO(2);

		/**
		 * Passed to the player by setMode, so the numbers must not change.
		 */
		private final int value;

		Mode(int aValue) {
			value = aValue;
		}
	}

	/**
	 * Available VR audio modes.
	 */
	public enum AudioMode {
		OFF,
		/** binaural audio */
		BINAURALIZER
	}

	/** Reference to VOPlayer object. */
	private VOPlayer player;

	/**
	 * Test only trigger : if true, exceptions are thrown.
	 * Else exceptions are ignored.
	 */
	private boolean throwOnError = false;

	/** Current audio mode. */
	private AudioMode audioMode;

	/** Current VR mode. */
	private Mode mode;

	/** Current VR layout. */
	private Layout layout;

	/** Current Zoom. @see setZoom(). */
	private int zoom;

	/** Current Aspect Ratio. @see setAspectRatio(). */
	private float aspectRatio;

	/** Current Pupillary Distance. @see setPupillaryDistance(). */
	private int pupillaryDistance;

	/** Current Stereo Viewport Offset. @see setStereoViewportOffset(). */
	private int stereoViewportOffsetX;
	private int stereoViewportOffsetY;
	
	/**
	 * Creates an instance with default values.
	 * @param aPlayer is the VOPlayer instance that
	 * owns this manager.
	 */
	protected VOVRManager(VOPlayer aPlayer) {
		// Default values: zoom 70, aspect ratio 16:9 (about 1.778), all offsets 0. None is sent to
		// the player until a setter runs.
		setPlayer(aPlayer);
		audioMode = AudioMode.OFF;
		mode = Mode.OFF;
		layout = Layout.NONE;
		zoom = 70;
		aspectRatio = 16.0f / 9.0f;
		pupillaryDistance = 0;
		stereoViewportOffsetX = 0;
		stereoViewportOffsetY = 0;
	}

	/**
	 * Utility function to get parameters from the private cache and dispatch them to the VOPlayer for 
	 * setting purpose.
	 */
	private void notifyPlayer() {
		// Setters still update the cached values without a player. They are sent on the next
		// notifyPlayer call once a player is set.
		if (null != player) {
			player.setVrStereoParameters(zoom, aspectRatio, pupillaryDistance,
					  			stereoViewportOffsetX, stereoViewportOffsetY);
		}
	}

	/**
	 * Sets the parent player for the VR manager.
	 * @param aPlayer is a VOPlayer instance.
	 */
	protected void setPlayer(VOPlayer aPlayer) {
		this.player = aPlayer;
	}

	/**
	 * VR module exception generation trigger.
	 * For test purpose only.
	 * @param value if true, exceptions will be thrown.
	 */
	protected void forceExceptionsForTest(boolean value) {
		throwOnError = value;
	}

	/**
	 * Returns the current VR layout.
	 * @return Layout value
	 */
	public Layout geLayout() {
		return layout;
	}
	
	/**
	 * Returns the latest set aspect ratio value.
	 * @return aspect ratio
	 */
	public float getAspectRatio() {
		return aspectRatio;
	}
	
	/**
	 * Returns the current audio mode.
	 * @return AudioMode value
	 */
	public AudioMode getAudioMode() {
		return audioMode;
	}

	/**
	 * Returns the current VR mode.
	 * @return Mode value
	 */
	public Mode getMode() {
		return mode;
	}

	/**
	 * Returns the latest set pupillary distance.
	 * @return pupillary distance
	 */
	public int getPupillaryDistance() {
		return pupillaryDistance;
	}
	
	/**
	 * Returns the latest viewport X offset set.
	 * @return x value
	 */
	public int getStereoViewportOffsetX() {
		return stereoViewportOffsetX;
	}

	/**
	 * Returns the latest viewport Y offset set.
	 * @return y value
	 */
	public int getStereoViewportOffsetY() {
		return stereoViewportOffsetY;
	}
	
	/**
	 * Returns the latest set zoom.
	 * @return zoom factor
	 */
	public int getZoom() {
		return zoom;
	}

	/**
	 * Checks if VR is enabled.
	 * @return true if VR is currently enabled.
	 */
	public boolean isEnabled() {
		// VR counts as enabled if either audio or video VR is active.
		if (AudioMode.OFF != audioMode) {
			return true;
		}
		if (Mode.OFF != mode) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the video's aspect ratio.
	 * @param aValue aspect ratio value for the video
	 * (ratio = pixel display width divided by pixel display height).
	 */
	public void setAspectRatio(float aValue) {
		aspectRatio = aValue;
		notifyPlayer();
	}

	/**
	 * Sets the audio mode.
	 * @param aValue audio mode.
	 */
	public void setAudioMode(AudioMode aValue) {
		
		if (null == player) {
			return;
		}
		// audioMode is updated only if the player accepts the change. On
		// UnsupportedOperationException, the previous mode is kept.
		try {
			if (AudioMode.BINAURALIZER == aValue) {
				player.setBinauralizerEnabled(true);
			} else {
				player.setBinauralizerEnabled(false);
			}
			audioMode = aValue;
		} catch (UnsupportedOperationException e) {
			if (throwOnError) {
			  // Rethrown only when test mode is on; otherwise the failure is silent.
			  throw new UnsupportedOperationException("exception vrsamns");
			} else {
				// Ignore for the moment.
			}
		}
	}

	/**
	 * Sets the VR layout mode. 
	 * @param aValue layout mode.
	 */
	public void setLayout(Layout aValue) {
		// Without a player, the layout is not stored either, unlike the stereo parameters.
		if (null != player) {
			// A null layout is treated as NONE.
			if (null == aValue) {
				aValue = Layout.NONE;
			}
			layout = aValue;
			player.setVrLayout(aValue.value);
		}
	}

	/**
	 * Sets the VR rendering mode.
	 * @param aValue VR mode.
	 */
	public void setMode(Mode aValue) {

		if (null != player) {
			
			if (null == aValue) {
				aValue = Mode.OFF;
			}
			mode = aValue;
			player.setVrMode(aValue.value);
			// Stereo parameters set before switching to STEREO are pushed again here, so they
			// apply to the new mode.
			if (Mode.STEREO == mode) {
				notifyPlayer();
			}
		}

	}

	/**
	 * Sets the current VR or audio orientation. Interpretation of the
	 * parameters depends on the current VR or audio mode.
	 * @param aX x value.
	 * @param aY y value.
	 * @param aZ z value.
	 */
	public void setOrientation(float aX, float aY, float aZ) {
		
		if (null == player) {
			return;
		}
		
		// Both audio and video orientation may be updated by one call when both modes are active.
		if (AudioMode.BINAURALIZER == audioMode) {
			player.setAudioOrientation(aX, aY, aZ);
		}
		
		if (Mode.OFF != mode) {
			player.setVrOrientation(aX, aY, aZ);
		}
		
	}

	/**
	 * Sets the pupillary distance.
	 * @param aValue distance.
	 */
	public void setPupillaryDistance(int aValue) {
		pupillaryDistance = aValue;
		notifyPlayer();
	}

	/**
	 * Sets the stereo viewport X and Y offset.
	 * @param x offset value
	 * @param y offset value
	 */
	public void setStereoViewportOffset(int x, int y) {
		stereoViewportOffsetX = x;
		stereoViewportOffsetY = y;
		notifyPlayer();
	}

	/**
	 * Sets the transformation (VR matrix) zoom factor.
	 * @param aValue zoom factor.
	 */
	public void setZoom(int aValue) {
		zoom = aValue;
		notifyPlayer();
	}
	
}
