/*
 * Wraps a native DRM manager in one Java agent per DRM type, with startup shared by the whole
 * process and content handles held per instance. On newer SDKs a static block starts a
 * provisioning thread. initialize waits for that thread and sets up the native layer once under
 * the class lock, and ensureInitialized then waits until the native OS check stops reporting
 * not-initialized. Instance methods pass through checkEnvironment, open a native content handle
 * from a DRM header, a path or the player's stream URI, make one native call on it and turn any
 * non-success status into an exception. The no-argument forms cache the handle in contentHandle,
 * while overloads taking an id or header open a temporary handle and dispose of it in a finally
 * block.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOSoapException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map.Entry;

public class DrmAgent implements VOCommonDrmAgent {
	/**
	 * Keys accepted by configureFramework: the network timeout is handled on the Java side, and
	 * the other two keys are passed as strings to the native layer.
	 */
	public static enum EDrmFrameworkConfigurationKey{
		DRM_KEY_NETWORK_TIMEOUT,
		DRM_KEY_VODRM_HEAD_END_URL,
		DRM_KEY_HOUSE_HOLD
	};
	/**
	 * DRM families an agent can be bound to. Each constant carries a label that toString returns
	 * in place of the constant name.
	 */
	public static enum EDrmType{
		DRM_TYPE_UNKNOWN("UNKNOWN"),
		DRM_TYPE_PLAYREADY("PLAYREADY"),
		DRM_TYPE_WIDEVINE("WIDEVINE"),
		DRM_TYPE_VODRM("VODRM"),
		DRM_TYPE_VERIMATRIX("VERIMATRIX");
		
		private String label = null;
		private EDrmType(String label){
			this.label = label;
		}
		public String toString(){
			return label;
		}
	}
	
	/**
	 * Set only when the SDK is above JELLY_BEAN_MR1. waitForSdkReady polls its isProvisioned flag
	 * before native initialization goes ahead.
	 */
	private static ProvisionThread startupThread = null;
	
	static{
		// Runs once, when the class loads, so provisioning starts before any agent method is
		// called.
		if (VOUtils.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			startupThread = ProvisionThread.getInstance();
			if (startupThread != null) startupThread.start();
		}
	}
	
	/**
	 * Common gate for static entry points and checkEnvironment, run in this order: one-time
	 * initialization, a permission check that ignores non-fatal results, then the one-time wait
	 * for the native OS check.
	 */
	private static void ensureInitialized(Context context)  throws VOException {
		initialize(context);
		try {
			DrmHelperUtils.checkPermissions();
		} catch (VOException e) {
			if (isFatalStatus(e.getStatus())) throw e;
		}
		waitForOsCheck();
	}
	
	/**
	 * Maps this class's DRM enum onto the player's enum of the same name. DRM_TYPE_UNKNOWN, and
	 * any target without a case, never matches.
	 */
	private static final boolean matchesPlayerDrmType(EDrmType target, VOPlayer.EDrmType source) {
		switch(target) {
		case DRM_TYPE_VODRM: return (VOPlayer.EDrmType.VODRM == source);
		case DRM_TYPE_WIDEVINE: return (VOPlayer.EDrmType.WIDEVINE == source);
		case DRM_TYPE_PLAYREADY: return (VOPlayer.EDrmType.PLAYREADY == source);
		case DRM_TYPE_VERIMATRIX: return (VOPlayer.EDrmType.VERIMATRIX == source);
		default: return false;
		}
	}
	
	/**
	 * A status is fatal unless it is ERROR_SECURITY_MISSING_PERMISSION and the native version
	 * string contains one of the three listed markers. Any other status, or a missing version,
	 * counts as fatal.
	 */
	private static boolean isFatalStatus(VOStatusCode status) {
		if (VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION == status) {
			Entry<VOStatusCode, String> drmv = JniDrmManager.GetDrmVersion();
			if (drmv != null && drmv.getValue() != null &&
					(drmv.getValue().contains("_PR_") ||
					drmv.getValue().contains("_WVPR_") ||
					drmv.getValue().contains("_PRWV_")))
					return false;
		}
		return true;
	}
	
	/**
	 * Operator id read from the native layer during initialize. It is static, so every agent in
	 * the process shares it.
	 */
	protected static String opId = null;
	
	protected EDrmType drmType = null;
	private String personalizationServerUrl = null;
	private String personalizationAppVersion = null;
	private String personalizationPublicData = null;
	private String personalizationPrivateCustomData = null;
	private String licenseAcquisitionCustomData = null;
	private String licenseAcquisitionUrl = null;
	private String licenseAcquisitionUrlParameters = null;	
	private String[] licenseAcquisitionCookies = null;
	private String[] licenseAcquisitionCustomHeaders = null;
	private byte[] drmHeader = null;
	/**
	 * A value of -1 means no handle is open. The no-argument rights methods open one lazily, and
	 * releaseContentHandle resets the field to -1.
	 */
	protected int contentHandle = -1;
	protected boolean configured = false;
	protected String dataSourcePath = null;
	protected Context	context = null;
	protected VOPlayer player = null;
	
	/**
	 * Set only at the very end of a successful initialize, so a failed attempt leaves it false and
	 * the next call starts over.
	 */
	private static boolean initialized = false;
	/**
	 * Caches the outcome of waitForOsCheck, so the polling loop runs at most once successfully per
	 * process.
	 */
	private static boolean osCheckPassed = false;
	
	/**
	 * Applies one process-wide setting after making sure the framework is up. A value of the wrong
	 * type is rejected with ERROR_BAD_ARGUMENTS.
	 */
	public static void configureFramework(Context android, EDrmFrameworkConfigurationKey key, Object value) throws VOException {
		ensureInitialized(android);
		VOStatusCode cr = VOStatusCode.SUCCESS;
		switch (key) {
		case DRM_KEY_NETWORK_TIMEOUT: 
			if (!(value instanceof Integer)) throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
			int seconds = (Integer)value;
			// Clamps the timeout to the range 5 to 300 seconds: 2 becomes 5, 1000 becomes 300 and
			// 30 stays 30.
			if (seconds < 5) seconds = 5;
			if (seconds > 5 * 60) seconds = 5 * 60;
			DrmHelperUtils.setHttpTimeoutInSec(seconds);
			return;
		case DRM_KEY_VODRM_HEAD_END_URL:
		case DRM_KEY_HOUSE_HOLD: 
			if (!(value instanceof String)) throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
			// On success this returns at once. On failure cr is no longer SUCCESS, so control
			// falls through the default case without throwing there, leaves the switch and reaches
			// throwVOException(cr) with the native code.
			cr = JniDrmManager.SetConfigurationWithString(key, (String)value);
			if (cr == VOStatusCode.SUCCESS)	return;
		// Reached directly only by keys without a case of their own. cr is still SUCCESS there, so
		// such keys are reported as bad arguments.
		default: 
			if (cr == VOStatusCode.SUCCESS) throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
		}
		DrmHelperUtils.throwVOException(cr);
	}

	/**
	 * Rebuilds the cookie and header strings from the stored arrays on every call, then sends them
	 * with the custom data, URL and URL parameters to the native license request for the given
	 * handle.
	 */
	private synchronized void acquireRightsByHandle(int cHandle) throws VOException {
		String cookies = generateCookiesHeader(licenseAcquisitionCookies);
		String customHeader = generateCustomHeaders(licenseAcquisitionCustomHeaders); 
		JniDrmUserMessage message = new JniDrmUserMessage();
		VOStatusCode result = JniDrmManager.AcquireRightsByHandler(cHandle, licenseAcquisitionCustomData,
				licenseAcquisitionUrl, licenseAcquisitionUrlParameters, cookies, customHeader, message);
		if (result != VOStatusCode.SUCCESS) {
			// When the native layer filled the message object, the failure surfaces as a
			// VOSoapException carrying the SOAP message, custom data and redirect URL. Otherwise
			// only the status code is passed on.
			if (message.isSet()) throw new VOSoapException(result, message.getSoapMessage(),
					message.getCustomData(), message.getRedirectUrl());
			DrmHelperUtils.throwVOException(result);
		}
	}

	private synchronized void deleteRightsByHandle(int cHandle) throws VOException {
		VOStatusCode r = JniDrmManager.DeleteRightsByHandler(cHandle);
		if (r != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(r);
	}

	/**
	 * Reads a device identifier of the requested kind. A null native reply becomes
	 * ERROR_GENERAL_FAILURE, and any non-success code is handed to throwVOException.
	 */
	public static String getDeviceID(Context android, VOPlayer.EUniqueIdentifierType type) throws VOException {
		ensureInitialized(android);
		Entry<VOStatusCode, String> dev = JniDrmManager.GetDeviceUniqueID(type);
		
		if (dev == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		VOStatusCode result = dev.getKey();
		switch (result) {
		case SUCCESS:
			break;
		default:
			DrmHelperUtils.throwVOException(result);
		}
		return dev.getValue();
	}

	public static String getDrmVersion(Context android) throws VOException {
		ensureInitialized(android);
		Entry<VOStatusCode, String> drmv = JniDrmManager.GetDrmVersion();
		
		if (drmv == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		VOStatusCode result = drmv.getKey();
		if (result != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(result);
		return drmv.getValue();
	}

	/**
	 * Holds the class lock for the whole setup, so concurrent callers run it once. The null check
	 * comes before the initialized check, so a null context is rejected even after setup has
	 * finished.
	 */
	public static void initialize(Context android) throws VOException {
		synchronized(DrmAgent.class) {
			if (android == null) throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
			if (initialized) return;
			
			// Blocks for up to about six seconds until the provisioning thread reports ready,
			// before any native call is made.
			waitForSdkReady();
			
			try {
				Context app = android.getApplicationContext();
				try {
					//Move the quickplayer.lic file if present
					DrmHelperUtils.moveAssetFileInApplicationFolder(app, 
							"quickplayer.lic", null);
				} catch (VOException e) {
					//Ignore : not critical
				}
				
				// The application context is stored, not the caller's context, so the helper keeps
				// no reference to an activity.
				DrmHelperUtils.setContext(app);
				
				JniDrmManager.Init(DrmHelperUtils.useAndroidXDependencies());
				
				try {
					DrmHelperUtils.checkPermissions(app, true);
				} catch (VOException e) {
					// The same tolerance as ensureInitialized: a missing permission is ignored
					// only for native builds whose version carries one of the accepted markers.
					if (isFatalStatus(e.getStatus())) throw e;
				}
				DrmBroadcastReceiver.register();
				opId = JniDrmManager.GetOPID();
				initialized = true;
			} catch (VOException e) {
				throw e;
			} catch (Exception e) {
				throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
			}
		}
	}

	/**
	 * Turns the tampered status into a return value of true. SUCCESS gives false, and any other
	 * code is handed to throwVOException.
	 */
	public static boolean isOsTampered(Context android) throws VOException {
		ensureInitialized(android);
		VOStatusCode result = JniDrmManager.isOsTampered();
		switch (result) {
		case SUCCESS:
		case ERROR_SECURITY_OS_TAMPERED:
			break;
		default:
			DrmHelperUtils.throwVOException(result);	
		}
		return result == VOStatusCode.ERROR_SECURITY_OS_TAMPERED;
	}

	/**
	 * Any exception is swallowed and reported as unsupported. A DRM counts as supported when the
	 * player lists it with a value that is non-null and not equal to "None" or "Unknown".
	 */
	public static final boolean isSupported(EDrmType drm, Context app) {
		boolean result = false;
		try {
			// Builds a throwaway player on each call just to read its DRM capability list. The
			// loop stops at the first matching entry whose value is usable.
			VOPlayer p = new VOPlayer(app);
			ArrayList<Entry<VOPlayer.EDrmType, String>> capabilities = p.getDRMAgentCapabilities(app);
			for(int i = 0; i < capabilities.size(); i++) {
				Entry<VOPlayer.EDrmType, String> agent = capabilities.get(i);
				if (matchesPlayerDrmType(drm, agent.getKey())) {
					if (agent.getValue() != null && !"None".equals(agent.getValue()) && !"Unknown".equals(agent.getValue())) {
						result = true;
						break;
					}}}
		} catch(Exception e) {
			
		}
		return result;
	}
	
	public static boolean useAndroidXDependency() {
		return DrmHelperUtils.useAndroidXDependencies();
	}
	
	/**
	 * Polls the native OS check every 50 ms for up to 6000 ms until it returns anything other than
	 * ERROR_NOT_INITIALIZED. A tampered result also ends the wait, because only readiness is
	 * checked here.
	 */
	private static void waitForOsCheck() throws VOException {
		synchronized(DrmAgent.class) {
			if (osCheckPassed) return;
			VOStatusCode osState = VOStatusCode.SUCCESS;
			long maxWait = 6000; //6s
			boolean rightState = false;
			long start = System.currentTimeMillis();
			long end = start;
			while ((end - start < maxWait) && !rightState) {
				osState = JniDrmManager.isOsTampered();
				if (VOStatusCode.ERROR_NOT_INITIALIZED != osState) {
					rightState = true; 
					break;
				}
				
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					rightState = true;
				}
				
				end = System.currentTimeMillis();
			}
			
			// Thrown only when six seconds passed and every poll still reported
			// ERROR_NOT_INITIALIZED. osCheckPassed then stays false and the next call polls again.
			if (!rightState) throw new VOException(VOStatusCode.ERROR_NOT_INITIALIZED);
			osCheckPassed = true;
		}
	}
	
	/**
	 * Walks the native rights objects for a handle: prepare the iteration, read the count, fetch
	 * each entry by index, then terminate the iteration. Each entry is tagged with this agent's
	 * drmType.
	 */
	private VODrmRightsInfo[] readRightsInfo(int cHandle) throws VOException {
		VODrmRightsInfo[] rightsInfo = null;
		VOStatusCode res = JniDrmManager.PrepareRightsObjectIterationByHandler(cHandle);
		if (res != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(res);
		Entry<VOStatusCode, Integer> r = JniDrmManager.GetRightsObjectCountByHandler(cHandle);
		if (r == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		res = r.getKey();
		if (res != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(res);
		int rightsCount = r.getValue();
		// With a count of zero or less the method returns null, not an empty array, so callers
		// must check for null.
		if (rightsCount > 0) {
			Entry<VOStatusCode, VODrmRightsInfo> ri;
			rightsInfo = new VODrmRightsInfo[rightsCount];
			for (int i = 0; i < rightsCount; ri = null, i++) {
				ri = JniDrmManager.GetRightsObjectAtIndexByHandler(drmType, cHandle, i);
				if (ri == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
				if (ri.getKey() != VOStatusCode.SUCCESS) 
					DrmHelperUtils.throwVOException(ri.getKey());
				rightsInfo[i] = ri.getValue();
			}
		}
		JniDrmManager.TerminateRightsObjectIterationByHandler(cHandle);
		return rightsInfo;
	}
	
	/**
	 * Waits in 50 ms steps, for at most 6000 ms, until the provisioning thread reports ready. On
	 * SDK JELLY_BEAN_MR1 and older the wait ends on the first pass.
	 */
	private static void waitForSdkReady() throws VOException {
		long maxWait = 6000; //6s
		boolean rightState = false;
		long start = System.currentTimeMillis();
		long end = start;
		while ((end - start < maxWait) && !rightState) {
			if (VOUtils.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 || true == startupThread.isProvisioned()) {
				rightState = true;
				break;
			}
			
			if (!rightState) 
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// An interrupt ends the loop early, but the check after the loop still throws
					// if provisioning has not finished.
					rightState = true;
				}
			
			end = System.currentTimeMillis();
		}
		if (VOUtils.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && !startupThread.isProvisioned()) 
			throw new VOException(VOStatusCode.ERROR_NOT_INITIALIZED);
	}
	

	/**
	 * Converts ERROR_DRM_NO_RIGHTS into false and SUCCESS into true. Any other code is handed to
	 * throwVOException.
	 */
	private synchronized boolean verifyRightsByHandle(int cHandle) throws VOException {
		VOStatusCode res = JniDrmManager.VerifyRightsByHandler(cHandle);
		switch (res) {
		case SUCCESS:
		case ERROR_DRM_NO_RIGHTS:
			break;
		default:
			DrmHelperUtils.throwVOException(res);
		}
		return res == VOStatusCode.SUCCESS;
	}

	/**
	 * Opens a native handle for a path or content id after resolving it to a local path. The
	 * caller owns the returned handle and must dispose of it.
	 */
	protected synchronized int openDrmContentByPath(String dataSourcePath) throws VOException {
		checkEnvironment();
		if (dataSourcePath == null) throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
		// This reassigns the parameter, which hides the field of the same name, so the field
		// dataSourcePath is left unchanged.
		dataSourcePath = DrmHelperUtils.getLocalPath(this, dataSourcePath);
		
		Entry<VOStatusCode, Integer> result = JniDrmManager.OpenDrmContentByPath(drmType, dataSourcePath);
		if (result == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		VOStatusCode r = result.getKey();
		if (r != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(r);
		return result.getValue().intValue();
	}
	
	/**
	 * Opens a native handle from raw header bytes. A null or zero-length header is rejected before
	 * any native call.
	 */
	protected synchronized int openDrmContentByData(byte[] header) throws VOException {
		checkEnvironment();
		if (header == null || header.length < 1) throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);	
		Entry<VOStatusCode, Integer> result = JniDrmManager.OpenDrmContentByData(drmType, header);
		if (result == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		VOStatusCode r = result.getKey();
		if (r != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(r);
		return result.getValue().intValue();
	}
	
	/**
	 * Disposes of the cached handle if one is open and marks the cache empty with -1.
	 */
	protected synchronized void releaseContentHandle() {
		disposeContentHandle(contentHandle);
		contentHandle = -1;
	}
	/**
	 * Does nothing for -1, so finally blocks can call it even when opening the handle threw before
	 * cHandle was assigned.
	 */
	protected synchronized void disposeContentHandle(int cHandle) {
		if (cHandle != -1) {
			JniDrmManager.DisposeContentHandler(cHandle);
		}
	}
	
	/**
	 * Does not touch the native layer. The stored context is used later by checkEnvironment, which
	 * triggers initialization on the first DRM call.
	 */
	protected DrmAgent(Context context, EDrmType drmType, VOPlayer player) {
		super();
		
		this.context = context;
		this.drmType = drmType;
		this.player = player;
	}
	
	@Override
	public synchronized void acquireRights() throws VOException {
		// The handle stays cached after the request, so later no-argument calls on the same agent
		// reuse it.
		if (contentHandle == -1) resolveContentHandle();
		
		acquireRightsByHandle(contentHandle);
	}

	/**
	 * Uses a temporary handle for the given id and disposes of it in finally, whether or not the
	 * request succeeds.
	 */
	public synchronized void acquireRights(String contentId) throws VOException {
		int cHandle = -1;
		try {
			cHandle = openDrmContentByPath(contentId);
			acquireRightsByHandle(cHandle);
		} finally {
			disposeContentHandle(cHandle);
		}
	}
	
	public synchronized void acquireRights(byte[] header) throws VOException {
		int cHandle = -1;
		try {
			cHandle = openDrmContentByData(header);
			acquireRightsByHandle(cHandle);
		} finally {
			disposeContentHandle(cHandle);
		}
	}
	
	/**
	 * Always closes the cached handle first, then opens a new one. The stored DRM header takes
	 * priority over the player's stream URI, and with neither a header nor a player it fails with
	 * ERROR_BAD_ARGUMENTS.
	 */
	protected synchronized void resolveContentHandle() throws VOException {
		int cHandle;
		releaseContentHandle();
		byte[] md = drmHeader;
		if (md != null) {
			cHandle = openDrmContentByData(md);
		} else {
			if (player == null) throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
			cHandle = openDrmContentByPath(player.getStreamUri());
		}
		contentHandle = cHandle;
	}
	
	/**
	 * Every instance operation funnels through here. A null context makes initialize fail with
	 * ERROR_BAD_ARGUMENTS.
	 */
	protected void checkEnvironment() throws VOException {
		ensureInitialized(context);
	}
	
	@Override
	public synchronized void deletePersonalization() throws VOException {
		checkEnvironment();
		releaseContentHandle();
		VOStatusCode result = JniDrmManager.DeletePersonalization(drmType); //Nothing related to content handle
		if (result != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(result);
	}

	@Override
	public synchronized void deleteRights() throws VOException {
		if (contentHandle == -1) resolveContentHandle();
		try {
			deleteRightsByHandle(contentHandle);
		} finally {
			// Unlike acquireRights, the cached handle is always released afterwards, even if
			// deletion fails.
			releaseContentHandle();
		}
	}
	
	public synchronized void deleteRights(String contentId) throws VOException {
		int cHandle = -1;
		try {
			cHandle = openDrmContentByPath(contentId);
			deleteRightsByHandle(cHandle);
		} finally {
			disposeContentHandle(cHandle);
		}
	}
	
	public synchronized void deleteRights(byte[] header) throws VOException {
		int cHandle = -1;
		try {
			cHandle = openDrmContentByData(header);
			deleteRightsByHandle(cHandle);
		} finally {
			disposeContentHandle(cHandle);
		}
	}

	@Override
	public synchronized void deleteStore() throws VOException {
		checkEnvironment();
		releaseContentHandle();
		VOStatusCode result = JniDrmManager.DeleteDrmAssets(drmType); //Nothing related to content handle
		if (result != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(result);
	}

	@Override
	protected void finalize()
	{
		release();
	}
	
	/**
	 * Joins the cookies into one header value with "; " after each entry, including the last:
	 * ["a=1", null] gives "a=1; ; ". A null or empty array gives null.
	 */
	public synchronized String generateCookiesHeader(String[] cookies) {
		if (cookies != null && cookies.length >= 1) {
			String cookiesHeader = "";
			for (int i = 0; i < cookies.length; i++) {
				// Null entries are replaced in the caller's own array, so the stored cookie array
				// is changed by this call.
				if (cookies[i] == null) cookies[i] = "";
				cookiesHeader = cookiesHeader.concat(cookies[i] + "; ");
			}
			return cookiesHeader;
		}
		
		return null;
	}
	
	/**
	 * Joins the header lines with CRLF after each one: ["X: 1", "Y: 2"] gives "X: 1\r\nY: 2\r\n".
	 * Null entries become empty lines, and a null or empty array gives null.
	 */
	public synchronized String generateCustomHeaders(String[] customHeaders) {
		if (customHeaders != null && customHeaders.length >= 1) {
			String customHeader = "";
			for (int i = 0; i < customHeaders.length; i++) {
				if (customHeaders[i] == null) customHeaders[i] = "";
				customHeader = customHeader.concat(customHeaders[i] + "\r\n");
			}
			return customHeader;
		}
		
		return null;
	}
	
	//Not supported: always returns null
	public synchronized VODrmChallenge generateLicenseAcquisitionChallenge() throws VOException {
		return null;
	}

	/**
	 * Resolves the content id to a local path and asks the native layer for a license challenge.
	 * The native integer it returns is wrapped in a NativeChallenge.
	 */
	public synchronized VODrmChallenge generateLicenseAcquisitionChallenge(String contentId, String licenseAcquisitionCustomData) throws VOException {
		checkEnvironment();
		Entry<VOStatusCode, Integer> c = JniDrmManager.GenerateLicenseChallengeFromContent(drmType, DrmHelperUtils.getLocalPath(this, contentId), licenseAcquisitionCustomData);
		 
		if (c == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		VOStatusCode r = c.getKey();
		if (r != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(r);
		return new NativeChallenge(c.getValue());
	}
	
	/**
	 * Builds a license challenge from a header passed in as a string, without opening a content
	 * handle.
	 */
	public synchronized VODrmChallenge generateLicenseChallengeFromDrmHeader(String drmHeader) throws VOException {
		checkEnvironment();
		Entry<VOStatusCode, Integer> result = JniDrmManager.GenerateLicenseChallengeFromDrmHeader(drmType, drmHeader);
		if (result == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		VOStatusCode r = result.getKey();
		if (r != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(r);
		return new NativeChallenge(result.getValue());
	}
	
	@Override
	public synchronized VODrmChallenge generatePersonalizationChallenge() throws VOException {
		checkEnvironment();
		Entry<VOStatusCode, Integer> result = JniDrmManager.GeneratePersonalizationChallenge(drmType, personalizationAppVersion, personalizationPublicData, 
				personalizationPrivateCustomData, null);
		if (result == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		VOStatusCode r = result.getKey();
		switch (r) {
		case SUCCESS:
			break;
		default:
			DrmHelperUtils.throwVOException(r);
		}
		return new NativeChallenge(result.getValue());
	}
		
	/**
	 * Requests a trusted-time challenge for this DRM type. No content handle or stored settings
	 * are involved.
	 */
	public synchronized VODrmChallenge generateTrustedTimeChallenge() throws VOException {
		checkEnvironment();
		Entry<VOStatusCode, Integer> result = JniDrmManager.GenerateTrustedTimeChallenge(drmType);
		if (result == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		VOStatusCode r = result.getKey();
		if (r != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(r);
		return new NativeChallenge(result.getValue());
	}
	
	public byte[] getDrmHeader() {
		return drmHeader;
	}

	public String[] getLicenseAcquisitionCookies() {
		return licenseAcquisitionCookies;
	}

	public String getLicenseAcquisitionCustomData() {
		return licenseAcquisitionCustomData;
	}
	
	public String[] getLicenseAcquisitionCustomHeaders() {
		return licenseAcquisitionCustomHeaders;
	}

	public String getLicenseAcquisitionURL() {
		return licenseAcquisitionUrl;
	}

	public String getLicenseAcquisitionURLParameters() {
		return licenseAcquisitionUrlParameters;
	}

	public String getPersonalizationAppVersion() {
		return personalizationAppVersion;
	}

	public String getPersonalizationPrivateCustomData() {
		return personalizationPrivateCustomData;
	}
	public String getPersonalizationPublicData() {
		return personalizationPublicData;
	}

	public String getPersonalizationServerUrl() {
		return personalizationServerUrl;
	}

	@Override
	public VODrmRightsInfo[] getRightsInfo() throws VOException {
		// Resolves and caches the handle as acquireRights does, and keeps it open after reading.
		if (contentHandle == -1) resolveContentHandle();
		return readRightsInfo(contentHandle);
	}
	
	public VODrmRightsInfo[] getRightsInfo(String contentId) throws VOException {
		int cHandle = -1;
		try {
			cHandle = openDrmContentByPath(contentId);
			return readRightsInfo(cHandle);
		} finally {
			disposeContentHandle(cHandle);
		}
	}
	
	public VODrmRightsInfo[] getRightsInfo(byte[] header) throws VOException {
		int cHandle = -1;
		try {
			cHandle = openDrmContentByData(header);
			return readRightsInfo(cHandle);
		} finally {
			disposeContentHandle(cHandle);
		}
	}

	@Override
	public String getVersion() throws VOException {
		throw new VOException(VOStatusCode.ERROR_OPERATION_NOT_SUPPORTED);
	}

	@Override
	public synchronized boolean isDrmContent() throws VOException {
		byte[] md = drmHeader;
		if (md != null) return isDrmContent(md);
		else {
			if (player == null) throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS, "isDrmContent setDataSource first ");
			return isDrmContent(player.getStreamUri());
		}
	}

	@Override
	public synchronized boolean isDrmContent(String contentIdentifier) throws VOException {
		checkEnvironment();
		contentIdentifier = DrmHelperUtils.getLocalPath(this, contentIdentifier);
		VOStatusCode result = JniDrmManager.CheckDrmProtection(drmType, contentIdentifier); //Nothing related to content handle
		switch (result) {
		case SUCCESS:
			break;
		case ERROR_DRM_CONTENT_NOT_RECOGNIZED:
			break;
		default:
			DrmHelperUtils.throwVOException(result);
		}
		return result == VOStatusCode.SUCCESS;
	}
	
	/**
	 * The byte form of the protection check. It has no null or length check of its own, so the
	 * bytes go straight to the native call.
	 */
	public synchronized boolean isDrmContent(byte[] contentIdentifier) throws VOException {
		checkEnvironment();
		VOStatusCode result = JniDrmManager.CheckDrmProtectionByData(drmType, contentIdentifier);
		switch (result) {
		case SUCCESS:
			break;
		case ERROR_DRM_CONTENT_NOT_RECOGNIZED:
			break;
		default:
			DrmHelperUtils.throwVOException(result);
		}
		return result == VOStatusCode.SUCCESS;
	}

	@Override
	public synchronized void performPersonalization() throws VOException {
		checkEnvironment();
		
		if (personalizationServerUrl == null)
		{
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE, "Personalization server URL null");		
		}
		
		//A URL without a scheme gets "http://" prepended below
		String scheme = Uri.parse(personalizationServerUrl).getScheme();
		// Lowercasing with Locale.US makes the scheme check case-insensitive, so "HTTPS" is
		// accepted as it stands.
		String lowerScheme = scheme == null ? null : scheme.toLowerCase(Locale.US);
		if (! "http".equals(lowerScheme) && 
			! "https".equals(lowerScheme) &&
			! "mms".equals(lowerScheme) &&
			! "rstp".equals(lowerScheme) &&
			! "file".equals(lowerScheme))
		{
			// The field itself is rewritten, so later calls and getPersonalizationServerUrl see
			// the prefixed URL.
			personalizationServerUrl = "http://" + personalizationServerUrl;
		}
	
		VOStatusCode result = JniDrmManager.PerformPersonalization(drmType, personalizationAppVersion, 
				personalizationServerUrl, personalizationPublicData, 
				personalizationPrivateCustomData, null);
		switch (result) {
		case SUCCESS:
			break;
		default:
			DrmHelperUtils.throwVOException(result);
		}
	}

	/**
	 * Deletes the content cache this agent created, then closes any cached handle. It can be
	 * called more than once, since closing the handle resets it to -1.
	 */
	public void release() {
		DrmHelperUtils.deleteContentCache(this);
		releaseContentHandle();
	}

	@Override
	public synchronized void setContentIdentifier(String contentIdentifier) throws VOException {
		throw new VOException(VOStatusCode.ERROR_OPERATION_NOT_SUPPORTED);
	}
	
	/**
	 * Stores the array reference as given. Once set, it takes priority over the player's stream
	 * URI when the no-argument methods open content.
	 */
	public synchronized void setDrmHeader(byte[] drmHeader) {
		this.drmHeader = drmHeader;
	}

	@Override
	public synchronized void setLicenseAcquisitionCookies(String[] cookies) {
		licenseAcquisitionCookies = cookies;
	}

	@Override
	public synchronized void setLicenseAcquisitionCustomData(String licenseAcquisitionCustomData) {
		this.licenseAcquisitionCustomData = licenseAcquisitionCustomData;
	}

	@Override
	public synchronized void setLicenseAcquisitionCustomHeaders(String[] customHeaders) {
		licenseAcquisitionCustomHeaders = customHeaders;
	}

	@Override
	public synchronized void setLicenseAcquisitionURL(String licenseAcquisitionUrl) {
		this.licenseAcquisitionUrl = licenseAcquisitionUrl;
	}
	
	@Override
	public synchronized void setLicenseAcquisitionURLParameters(String licenseAcquisitionUrlParameters) {
		this.licenseAcquisitionUrlParameters = licenseAcquisitionUrlParameters;
	}

	public synchronized void setPersonalizationAppVersion(String appVersion) throws VOException {
		personalizationAppVersion = appVersion;
	}
	public synchronized void setPersonalizationPrivateCustomData(String privateCustomData) {
		personalizationPrivateCustomData = privateCustomData;
	}
	public synchronized void setPersonalizationPublicData(String personalizationPublicData) {
		this.personalizationPublicData = personalizationPublicData;
	}

	@Override
	public synchronized void setPersonalizationURL(String personalizationServerUrl) throws VOException {
		if (personalizationServerUrl == null) throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
		this.personalizationServerUrl = personalizationServerUrl;
	}

	@Override
	public synchronized void useVOSecurityGateway(boolean useVOGateway) throws VOException {
		throw new VOException(VOStatusCode.ERROR_OPERATION_NOT_SUPPORTED);
	}
	
	@Override
	public synchronized boolean verifyPersonalization() throws VOException {
		checkEnvironment();
		boolean result = true;
		VOStatusCode verifyPersonalization = JniDrmManager.VerifyPersonalization(drmType); //Nothing related to content handle
		switch (verifyPersonalization) {
		case SUCCESS:
		case ERROR_DRM_PROVISIONING_NOT_SET:
			break;
		default:
			DrmHelperUtils.throwVOException(verifyPersonalization);
		}
		if (verifyPersonalization != VOStatusCode.SUCCESS) result = false;
		return result;
	}

	public synchronized boolean verifyRights() throws VOException {
		// Opens the handle if needed and, like deleteRights, always closes it afterwards, so the
		// next no-argument call opens it again.
		if (contentHandle == -1) resolveContentHandle();
		try {
			return verifyRightsByHandle(contentHandle);
		} finally {
			releaseContentHandle();
		}
	}
	
	/**
	 * Checks rights through a temporary handle that is disposed of in finally, leaving the cached
	 * handle alone.
	 */
	public synchronized boolean verifyRights(String contentId) throws VOException{
		int cHandle = -1;
		try {
			cHandle = openDrmContentByPath(contentId);
			return verifyRightsByHandle(cHandle);
		} finally {
			disposeContentHandle(cHandle);
		}
	}

	public synchronized boolean verifyRights(byte[] contentIdentifier) throws VOException {
		int cHandle = -1;
		try {
			cHandle = openDrmContentByData(contentIdentifier);
			return verifyRightsByHandle(cHandle);
		} finally {
			disposeContentHandle(cHandle);
		}
	}
}
