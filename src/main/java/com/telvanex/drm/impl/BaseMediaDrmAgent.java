/*
 * Android MediaDrm agent base: it collects init data, creates one session manager per init data
 * through the subclass factory, tracks which manager is current, and shares one MediaCrypto across
 * them. Rights requests (acquire, delete, info) run synchronously through executeRequest. It
 * builds a fresh VOPlayer on the current stream, gives a subclass agent copies of this agent's
 * settings, prepares that player, and then polls until a player or manager callback clears the
 * volatile waiting flag. Replaced managers move from activeManagers to pendingManagers, and the
 * oldest pending ones are stopped beyond maxManagers. Most public methods lock the agent itself,
 * while manager callbacks lock their own listener and managersLock.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.os.Build;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class BaseMediaDrmAgent extends DrmAgent implements
		VOMediaDrmAgent, VOPlayer.OnInformationListener,
		VOPlayer.OnErrorListener, VOPlayer.OnPreparedListener {

	/**
	 * Per-manager callback. addManager builds the listener before the manager exists, because
	 * createManager needs it, and binds the manager afterwards with setManager.
	 */
	private class ManagerEventListener implements VOMediaDrmManager.OnDrmManagerListener {

		private VOMediaDrmManager manager = null;

		public void setManager(VOMediaDrmManager manager) {
			this.manager = manager;
		}

		@Override
		synchronized public void onDrmEvent(int eventType) {
			// Event 1 makes this manager the agent's current one, which also moves the shared
			// MediaCrypto onto its session.
			if (eventType == 1) {
				setCurrentManager(manager);
			}
			// Events 2, 5 and 6 are treated as terminal: they end the blocking wait in
			// executeRequest, free the manager's DRM and drop it from activeManagers.
			if (eventType == 2
					|| eventType == 5
					|| eventType == 6) {
				waiting = false;

				// Release the session and remove it from the list once the
				// DRM session is finalized
				if (null != manager) {
					manager.releaseDrm();
				}

				// Locks on managersLock, so it works whether or not a listener has been set.
				synchronized (managersLock) {

					if (null != activeManagers) {
						activeManagers.remove(manager);
					}
				}
			}
			// drmListener is read once into a local, so that setDrmListener or waitForOsCheck
			// setting it to null cannot strike between the check and the call. Every event, the
			// terminal ones included, is forwarded.
			VOMediaDrmManager.OnDrmManagerListener listener = drmListener;
			if (listener != null) {
				listener.onDrmEvent(eventType);
			}
		}
	}

	/**
	 * Shared by all subclasses and advanced by each constructor without locking.
	 */
	private static int instanceCount;

	/**
	 * Guards removal from activeManagers inside manager callbacks, which run under the listener's
	 * monitor rather than the agent's.
	 */
	private final Object managersLock = new Object();

	// type and uuid definition
	protected UUID uuid = null;
	/**
	 * Cache for getMaxSecurityLevel, where 0 means not yet computed, so a level that stays 0 is
	 * looked up again on every call.
	 */
	private int maxSecurityLevel = 0;
	protected String storeName = null;

	// local flags
	private boolean errorOccurred = false;
	private boolean prepared = false;

	// various drm parameters
	protected VOMediaDrmManager.OnDrmManagerListener drmListener = null;
	protected VOMediaDrmManager currentManager = null;
	protected MediaCrypto mediaCrypto = null;

	// local data for DRM processing
	private volatile boolean waiting = false;
	/**
	 * Chooses the session mode in addManager and the error handling at the end of executeRequest.
	 * It stays at the last value set, since nothing resets it.
	 */
	private RequestType requestType = RequestType.UNKNOWN;
	/**
	 * Result of the latest INFO request. It is null when the temporary agent had no current
	 * manager or no available rights.
	 */
	private RightsInfoImpl rightsInfo = null;
	private String userAgent = null;

	// properties
	protected int securityLevel = 0;
	protected long licenseValidityThreshold = 0;
	protected EDrmLicenseAcquisitionType licenseAcquisitionType = EDrmLicenseAcquisitionType.PERSISTENT;

	// internal lists
	protected ArrayList<byte[]> initDataList = null;
	protected ArrayList<EContentType> contentTypes = null;

	/**
	 * Managers opened by addManager. A manager leaves this list when it ends or when it is
	 * replaced as current.
	 */
	protected ArrayList<VOMediaDrmManager> activeManagers = null;
	/**
	 * Managers replaced as current, oldest first, trimmed by setCurrentManager so that at most
	 * maxManagers remain.
	 */
	protected ArrayList<VOMediaDrmManager> pendingManagers = null;
	protected int maxManagers = 6;

	/**
	 * Returns null below API 18, where MediaDrm is unavailable, or when the scheme is unsupported,
	 * so every caller must check for null.
	 */
	private static MediaDrm createMediaDrm(final UUID uuid) {
		MediaDrm drm = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				drm = new MediaDrm(uuid);
			} catch (UnsupportedSchemeException e) { // NOSONAR
				// the caller handles the null result
			}
		}

		return drm;
	}

	public static boolean isSchemeSupported(final UUID uuid) {
		boolean flag = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			flag = MediaDrm.isCryptoSchemeSupported(uuid);
		}

		return flag;
	}

	/**
	 * Gives rights only when the current manager reports them available. executeRequest calls it
	 * on the temporary agent after an INFO request.
	 */
	private RightsInfoImpl getCurrentRightsInfo() {
		RightsInfoImpl result = null;
		if (null != currentManager) {
			if (currentManager.isRightsAvailable()) {
				result = currentManager.getRightsInfo();
			}
		}
		return result;
	}

	public BaseMediaDrmAgent(final Context context,
			final EDrmType drmType, final UUID uuid,
			final String storeName, final VOPlayer player) {

		super(context, drmType, player);

		// Builds an instance tag that is not stored; only the counter advances
		new String("VOBaseMediaDrmAgent#" + instanceCount++);

		this.uuid = uuid;

		this.storeName = storeName;
		// Parallel lists: entry i of contentTypes is the content type for entry i of initDataList,
		// kept aligned by addInitData.
		this.initDataList = new ArrayList<byte[]>();
		this.contentTypes = new ArrayList<VOMediaDrmAgent.EContentType>();
		this.activeManagers = new ArrayList<VOMediaDrmManager>();
		this.pendingManagers = new ArrayList<VOMediaDrmManager>();
	}

	protected abstract VOMediaDrmManager createManager(final Context context,
			final byte[] initData, final EContentType contentType,
			final VOMediaDrmManager.OnDrmManagerListener drmListener);

	protected abstract BaseMediaDrmAgent createAgent(VOPlayer sourcePlayer);

	synchronized public void setDrmListener(final VOMediaDrmManager.OnDrmManagerListener listener) {
		this.drmListener = listener;
	}

	/**
	 * The manager must be non-null, as it is dereferenced right away.
	 */
	synchronized public void setCurrentManager(final VOMediaDrmManager manager) {

		VOMediaDrmManager oldManager = currentManager;
		currentManager = manager;

		// Event 7 reaches the listener before the crypto switch whenever the new manager asks for
		// key renewal.
		if (currentManager.shouldRenewKeys() && drmListener != null) {
			drmListener.onDrmEvent(7);
		}

		// The first manager supplies the MediaCrypto. On API 23 and later, later managers rebind
		// that same object to their session, and any failure in doing so is swallowed.
		if (mediaCrypto == null) {
			mediaCrypto = currentManager.getMediaCrypto();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				mediaCrypto.setMediaDrmSession(currentManager.sessionId);
			} catch (Exception e) {
				// Nothing to do here..
			}
		}

		if (oldManager != null) {
			// Keep the previous manager aside, the oldest ones get stopped
			activeManagers.remove(oldManager);
			pendingManagers.add(oldManager);
		}
		// With maxManagers at 6, a seventh pending manager makes the size 7 > 6, so the entry at
		// index 0 is removed and stopped, leaving 6.
		while (maxManagers < this.pendingManagers.size()) {
			VOMediaDrmManager staleManager = pendingManagers.remove(0);

			if (staleManager != null)
				staleManager.stop();
		}
	}

	public void setRequestType(final RequestType requestType) {
		this.requestType = requestType;
	}

	/**
	 * Not synchronized. The mode follows requestType at call time, so setRequestType must come
	 * first for non-playback requests. The manager is listed before open() so that a terminal
	 * event raised during open can remove it.
	 */
	public void addManager(final byte[] initData,
			final EContentType contentType) throws VOException {

		ManagerEventListener listener = new ManagerEventListener();
		VOMediaDrmManager manager = createManager(context, initData,
				contentType, listener);

		listener.setManager(manager);

		switch (requestType) {
		case INFO:
			manager.setMode(VOMediaDrmManager.SessionMode.MODE_INFO);
			break;
		case ACQUIRE:
			manager.setMode(VOMediaDrmManager.SessionMode.MODE_QUERY);
			break;
		case DELETE:
			manager.setMode(VOMediaDrmManager.SessionMode.MODE_RELEASE);
			break;
		case UNKNOWN:
			manager.setMode(VOMediaDrmManager.SessionMode.MODE_PLAYBACK);
			break;
		}

		activeManagers.add(manager);
		manager.open();
	}

	@Override
	synchronized public void acquireRights() throws VOException {
		requestType = RequestType.ACQUIRE;
		executeRequest();
	}

	public void setUserAgent(final String value) {
		userAgent = value;
	}

	/**
	 * Returns true only for non-null, non-empty data that is not byte-equal to an entry already
	 * kept. The array reference is stored, and rejected data also leaves its content type
	 * unstored.
	 */
	synchronized public boolean addInitData(final byte[] initData,
			final EContentType contentType) {
		boolean result = false;

		if (initData != null && initData.length != 0) {
			boolean duplicate = false;
			for (int i = 0; i < initDataList.size() && !duplicate; i++) {
				byte[] data = initDataList.get(i);
				if (Arrays.equals(data, initData))
					duplicate = true;
			}

			if (!duplicate) {
				initDataList.add(initData);
				contentTypes.add(contentType);
				result = true;
			}
		}

		return result;

	}

	/**
	 * Stops managers without releasing them and drops the listener, so later events are no longer
	 * forwarded. Managers without a sessionId are skipped, but the current one is stopped
	 * regardless.
	 */
	public void waitForOsCheck() {
		this.waiting = false;
		this.drmListener = null;

		if (currentManager != null)
			currentManager.stop();

		for (int i = 0; i < this.activeManagers.size(); i++) {
			VOMediaDrmManager manager = this.activeManagers.get(i);

			if ((manager != null) && (manager.sessionId != null))
				manager.stop();
		}

		for (int i = 0; i < this.pendingManagers.size(); i++) {
			VOMediaDrmManager manager = this.pendingManagers.get(i);

			if ((manager != null) && (manager.sessionId != null))
				manager.stop();
		}

	}

	@Override
	synchronized public void deleteRights() throws VOException {
		requestType = RequestType.DELETE;
		executeRequest();
	}

	/**
	 * For each content id in the saved license store, opens a fresh MediaDrm, restores the key set
	 * from its hex string, removes those keys, closes the session and releases the MediaDrm, then
	 * deletes the store file. A NotProvisionedException ends the loop, but the file is still
	 * deleted. Other per-entry errors are only printed. A missing or empty store deletes nothing.
	 */
	@Override
	synchronized public void deleteStore() throws VOException {

		if (VOUtils.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			MediaDrm drm = null;

			boolean ok = true;
			JSONObject licenseStore = VOMediaDrmManager.loadLicenseStore(
					context, storeName);
			if (licenseStore != null && licenseStore.length() >= 1) {
				Iterator<String> iter = licenseStore.keys();

				while (iter.hasNext() && ok) {
					String contentId = iter.next();
					String keySetIdHex;
					byte[] licenseBytes = null;
					drm = createMediaDrm(uuid);

					if (drm == null) {
						DrmHelperUtils
								.throwVOException(VOStatusCode.ERROR_NOT_SUPPORTED);
					}

					try {
						keySetIdHex = licenseStore.getString(contentId);
						if (keySetIdHex != null && keySetIdHex.length() > 0) {
							licenseBytes = VOMediaDrmManager
									.hexToBytes(keySetIdHex);
						}
					} catch (JSONException e) {
						licenseBytes = null;
						e.printStackTrace();
					}
					if (licenseBytes != null && licenseBytes.length >= 1) {
						byte[] drmSessionId = null;
						try {
							drmSessionId = drm.openSession();
							drm.restoreKeys(drmSessionId, licenseBytes);
							drm.removeKeys(drmSessionId);

						} catch (NotProvisionedException e1) {
							e1.printStackTrace();
							ok = false;
						} catch (Exception e2) {
							e2.printStackTrace();
						}

						// close and release session in all cases
						if (drmSessionId != null) {
							drm.closeSession(drmSessionId);
						}
						drm.release();
					}
				}

				// A failed delete, such as when no file exists at that path, raises
				// ERROR_FILE_ACCESS.
				File directory = context.getFilesDir();
				if (directory != null) {
					boolean success = new File(
							directory.getAbsolutePath(), storeName).delete();

					if (!success) {
						DrmHelperUtils
								.throwVOException(VOStatusCode.ERROR_FILE_ACCESS);
					}
				}
			}
		} else {
			DrmHelperUtils.throwVOException(VOStatusCode.ERROR_NOT_SUPPORTED);
		}
	}

	/**
	 * Unlike waitForOsCheck, this releases the managers' DRM instead of stopping them, clears
	 * currentManager, and keeps the listener.
	 */
	public void waitForSdkReady() {
		this.waiting = false;

		if (currentManager != null) {
			currentManager.releaseDrm();
			currentManager = null;
		}

		for (int i = 0; i < activeManagers.size(); i++) {
			VOMediaDrmManager manager = activeManagers.get(i);

			if ((manager != null) && (manager.sessionId != null))
				manager.releaseDrm();
		}

		for (int i = 0; i < pendingManagers.size(); i++) {
			VOMediaDrmManager manager = pendingManagers.get(i);

			if ((manager != null) && (manager.sessionId != null))
				manager.releaseDrm();
		}
	}

	/**
	 * Only persistent licenses are removed. For any other acquisition type, or with no current
	 * manager, nothing happens.
	 */
	public void refreshLicense() {
		if (currentManager != null) {
			if (VOMediaDrmAgent.EDrmLicenseAcquisitionType.PERSISTENT == licenseAcquisitionType) {
				currentManager.removeLicense();
			}
		}
	}

	public VOMediaDrmAgent.EDrmLicenseAcquisitionType getLicenseAcquisitionType() {
		return licenseAcquisitionType;
	}

	@Override
	public int getMaxSecurityLevel() {
		// Nexus devices are pinned to 1. API 28 and later ask MediaDrm directly. API 18 to 27 open
		// a MediaDrm to parse its securityLevel property. Below API 18 the value stays 0.
		if (this.maxSecurityLevel == 0) {
			if (true == VOMediaDrmManager.isNexusDevice()) {
				maxSecurityLevel = 1;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				maxSecurityLevel = MediaDrm.getMaxSecurityLevel();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				MediaDrm drm = createMediaDrm(uuid);
				if (drm != null) {
					String securityLevelStr = drm
							.getPropertyString("securityLevel");
					this.maxSecurityLevel = VOMediaDrmManager
							.parseSecurityLevel(securityLevelStr);
					drm.release();
				}
			}
		}
		return this.maxSecurityLevel;
	}

	@Override
	public String getMaxSecurityLevelString() {
		return VOMediaDrmManager.securityLevelName(getMaxSecurityLevel());
	}

	@Override
	synchronized public VOCommonDrmAgent.VODrmRightsInfo[] getRightsInfo() throws VOException {
		VOCommonDrmAgent.VODrmRightsInfo[] result = null;

		requestType = RequestType.INFO;

		// Will throw up any exception
		executeRequest();

		if (null != rightsInfo) {
			result = new RightsInfoImpl[1];
			result[0] = rightsInfo;
		}

		return result;
	}

	@Override
	public int getSecurityLevel() {
		// A current manager's level takes precedence over the value given to setSecurityLevel.
		int returnedSecurityLevel = this.securityLevel;
		if (currentManager != null) {
			returnedSecurityLevel = currentManager.getSecurityLevel();
		}
		return returnedSecurityLevel;
	}

	@Override
	public String getSecurityLevelString() {
		return VOMediaDrmManager.securityLevelName(getSecurityLevel());
	}

	@Override
	public String getVersion() throws VOException {
		// Each property falls back to its N/A text if reading it throws, and the two parts are
		// joined with a single space.
		MediaDrm drm = createMediaDrm(uuid);
		if (drm == null) {
			DrmHelperUtils.throwVOException(VOStatusCode.ERROR_NOT_SUPPORTED);
		}

		String version = "Version: N/A";
		try {
			version = drm.getPropertyString("version");
		} catch (Exception e) { // NOSONAR
		}

		String vendor = "Vendor: N/A";
		try {
			vendor = drm.getPropertyString("vendor");
		} catch (Exception e) { // NOSONAR
		}

		if (drm != null) {
			drm.release();
		}

		return version + " " + vendor;
	}

	public long getLicenseValidityThreshold() {
		return licenseValidityThreshold;
	}

	/**
	 * Lazily takes the MediaCrypto from the current manager, and returns null while neither
	 * exists.
	 */
	synchronized public MediaCrypto getMediaCrypto() {
		if (mediaCrypto == null && currentManager != null) {
			mediaCrypto = currentManager.getMediaCrypto();
		}
		return mediaCrypto;
	}

	@Override
	public boolean isSupported() {
		// Creates and immediately releases a MediaDrm only to test that the scheme can be
		// instantiated.
		MediaDrm drm = createMediaDrm(uuid);
		boolean supported = (drm != null);
		if (drm != null) {
			drm.release();
		}
		return supported;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	@Override
	public boolean onError(final VOPlayer mediaPlayer, final int what,
			final int extra) {
		// Any player error ends the wait and marks the request as failed.
		this.waiting = false;
		this.errorOccurred = true;
		return false;
	}

	@Override
	public boolean onInformation(final VOPlayer mediaPlayer, final int what,
			final int extra, Object object) {
		// Only the end of rights acquisition, carried in extra, ends the wait. Other information
		// events are ignored.
		if (VOPlayer.MEDIA_INFO_DRM_RIGHTS_ACQUISITION_END == extra) {
			this.waiting = false;
		}
		return false;
	}

	@Override
	public void onPrepared(final VOPlayer mediaPlayer) {
		// A finished prepare also ends the wait, and executeRequest then reports the content as
		// not recognized.
		this.waiting = false;
		this.prepared = true;
	}

	@Override
	synchronized public void setContentIdentifier(final String cid)
			throws VOException {
		dataSourcePath = cid;
	}

	@Override
	public void setLicenseAcquisitionType(
			final EDrmLicenseAcquisitionType licenseAcquisitionType) {
		this.licenseAcquisitionType = licenseAcquisitionType;
	}

	@Override
	public void setLicenseValidityThreshold(final long thresholdInSeconds) {
		this.licenseValidityThreshold = thresholdInSeconds;

	}

	@Override
	public void setSecurityLevel(final int securityLevel) {
		this.securityLevel = securityLevel;
	}

	@Override
	synchronized public void useVOSecurityGateway(final boolean enable)
			throws VOException {
		// Only records the flag in the inherited configured field, which executeRequest copies to
		// the temporary agent.
		this.configured = enable;
	}

	/**
	 * Blocks the caller, sleeping 50 ms per loop, until onError, onPrepared, onInformation or a
	 * terminal manager event clears waiting. No time limit applies. The flags are reset just
	 * before prepareAsync so that results from an earlier request cannot decide this one.
	 */
	synchronized private void executeRequest() throws VOException {

		VOPlayer player = new VOPlayer(context);
		player.setOnInformationListener(this);
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);

		if (userAgent != null) {
			player.setUserAgent(userAgent);
		}

		try {
			// Uses the stream URI of the player this agent belongs to, and maps IO and argument
			// failures to VOException codes.
			player.setDataSource(this.player.getStreamUri());
		} catch (IOException e) {
			e.printStackTrace();
			DrmHelperUtils
					.throwVOException(VOStatusCode.ERROR_FILE_ACCESS);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			DrmHelperUtils
					.throwVOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
		}
				
		
		// The temporary agent receives this agent's license URL, parameters, cookies, headers,
		// acquisition type, threshold, security level, data path, gateway flag and request type.
		BaseMediaDrmAgent drmAgent = createAgent(player);

		drmAgent.setLicenseAcquisitionURL(getLicenseAcquisitionURL());
		drmAgent.setLicenseAcquisitionURLParameters(getLicenseAcquisitionURLParameters());
		drmAgent.setLicenseAcquisitionCookies(getLicenseAcquisitionCookies());
		drmAgent.setLicenseAcquisitionCustomHeaders(getLicenseAcquisitionCustomHeaders());
		
		drmAgent.setLicenseAcquisitionType(this.getLicenseAcquisitionType());
		drmAgent.setLicenseValidityThreshold(this.getLicenseValidityThreshold());
		drmAgent.setSecurityLevel(this.getSecurityLevel());

		drmAgent.dataSourcePath = this.dataSourcePath;
		drmAgent.configured = this.configured;
		drmAgent.setRequestType(requestType);

		waiting = true;
		errorOccurred = false;
		prepared = false;
		player.prepareAsync();
		while (waiting) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// For INFO, the rights are read from the agent held by the temporary player before that
		// player is released.
		if (requestType == RequestType.INFO) {
			rightsInfo = ((BaseMediaDrmAgent) player.getAgentWidevine())
					.getCurrentRightsInfo();
		}

		player.release();

		// A prepared player raises ERROR_DRM_CONTENT_NOT_RECOGNIZED. A player error raises
		// ERROR_GENERAL_FAILURE, except for an INFO request that found no rights, which returns
		// quietly with rightsInfo null.
		if (prepared) {
			DrmHelperUtils
					.throwVOException(VOStatusCode.ERROR_DRM_CONTENT_NOT_RECOGNIZED);
		}
		if (requestType != RequestType.INFO || rightsInfo != null) {
			if (errorOccurred) {
				DrmHelperUtils
						.throwVOException(VOStatusCode.ERROR_GENERAL_FAILURE);
			}
		}
	}

	/**
	 * UNKNOWN is the initial value and selects playback mode in addManager.
	 */
	public enum RequestType {
		ACQUIRE, DELETE, INFO, UNKNOWN
	}

}
