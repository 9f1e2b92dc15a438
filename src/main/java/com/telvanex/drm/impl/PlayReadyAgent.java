/*
 * PlayReady agent built on DrmAgent. It runs initiators from URLs or local files, generates
 * initiator challenges, and handles personalization. Personalization goes through the base class,
 * except for a debug URL that triggers a local flow: a bundled provisioning asset is copied into
 * the DRM directory and that directory is handed to native code. Native calls go through
 * JniDrmManager and return a VOStatusCode. Any non-success code becomes a VOException, or a
 * VOSoapException when the native side filled in a SOAP user message.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOSoapException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class PlayReadyAgent extends DrmAgent implements VOPlayreadyAgent {

	public PlayReadyAgent(Context context, VOPlayer player) {
		super(context, DrmAgent.EDrmType.DRM_TYPE_PLAYREADY, player);

		try {
			// A failure here is only printed, so construction still completes.
			DrmAgent.initialize(context);

		} catch (VOException e) {
			e.printStackTrace();
		}
	}

	private synchronized void performLocalPersonalization() throws VOException {
		try {
			checkEnvironment();
			Context ctx = DrmHelperUtils.getContext();
			AssetManager am = ctx.getAssets();
			InputStream is = am.open("PlayReady/provisioning.dat");
			// Copied through an 8000-byte buffer until the end of the asset.
			byte[] buffer = new byte[8000];
			int size;
			// This is the same directory PlatformUtils.getDrmDirPath returns. The native call
			// below receives this folder, not the copied file itself.
			File f = ctx.getDir("DxDrm", Context.MODE_PRIVATE);
			String provisioningPath = f.getPath().toString() + "/provisioning.dat";
			FileOutputStream fos = new FileOutputStream(provisioningPath);
			while ((size = is.read(buffer)) != -1) {
				fos.write(buffer, 0, size);
			}
			fos.close();

			VOStatusCode status = JniDrmManager.PerformLocalPersonalization(f.getPath().toString());

			if (status != VOStatusCode.SUCCESS) {
				DrmHelperUtils.throwVOException(status);
			}

		} catch (IOException e) {
			// IOException from opening the asset or writing the copy becomes a general failure.
			// VOException from checkEnvironment or from the status check passes through unchanged.
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		}
	}

	@Override
	public synchronized void executeInitiator(Uri initiatorUri) throws VOException {
		checkEnvironment();
		if(initiatorUri == null) {
			throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
		}
		String uriString = initiatorUri.toString();
		// Remote initiators go straight to native code, with the license acquisition cookies sent
		// as a header. Other URIs fall through to the String overload.
		if(uriString.startsWith("http://") || uriString.startsWith("https://")) {
			JniDrmUserMessage soapUserMessage = new JniDrmUserMessage();
			VOStatusCode status = JniDrmManager.ExecuteInitiatorUrl(uriString, generateCookiesHeader(super.getLicenseAcquisitionCookies()), soapUserMessage);

			if (status != VOStatusCode.SUCCESS) {
				if (soapUserMessage.isSet()) {
					throw new VOSoapException(status, soapUserMessage.getSoapMessage(), soapUserMessage.getCustomData(), soapUserMessage.getRedirectUrl());
				}
				else {
					DrmHelperUtils.throwVOException(status);
				}
			}
		} else{
			executeInitiator("file".equals(initiatorUri.getScheme()) ? initiatorUri.getPath() : uriString);
		}
	}

	@Override
	public synchronized void executeInitiator(String initiatorXmlFile) throws VOException {
		checkEnvironment();
		if(initiatorXmlFile == null) {
			throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
		}
		if(initiatorXmlFile.startsWith("http://") || initiatorXmlFile.startsWith("https://")) {
			executeInitiator(Uri.parse(initiatorXmlFile));
		} else {
			// A local initiator path must exist before the native call; otherwise
			// ERROR_FILE_ACCESS is thrown.
			if(!(new File(initiatorXmlFile)).exists()) {
				throw new VOException(VOStatusCode.ERROR_FILE_ACCESS);
			}
			JniDrmUserMessage soapUserMessage = new JniDrmUserMessage();
			VOStatusCode status = JniDrmManager.ExecuteInitiatorFile(initiatorXmlFile, generateCookiesHeader(super.getLicenseAcquisitionCookies()), soapUserMessage);

			if (status != VOStatusCode.SUCCESS) {
				if (soapUserMessage.isSet()) {
					throw new VOSoapException(status, soapUserMessage.getSoapMessage(), soapUserMessage.getCustomData(), soapUserMessage.getRedirectUrl());
				}
				else {
					DrmHelperUtils.throwVOException(status);
				}
			}
		}
	}

	@Override
	public int getMaxSecurityLevel() {
		return getSecurityLevel();
	}

	@Override
	public String getMaxSecurityLevelString() {
		return VOMediaDrmManager.securityLevelName(getMaxSecurityLevel());
	}

	@Override
	public int getSecurityLevel() {
		// The security level is fixed at 1, and getMaxSecurityLevel returns the same value.
		return 1;
	}

	@Override
	public String getSecurityLevelString() {
		return VOMediaDrmManager.securityLevelName(getSecurityLevel());
	}

	@Override
	public String getVersion() throws VOException {
		// The version is a constant string when PlayReady is supported, and "N/A" otherwise.
		return DrmAgent.isSupported(drmType, context) ? "PK 2.5.0" : "N/A";
	}

	@Override
	public synchronized void performPersonalization() throws VOException {
		String personaliationUrl = super.getPersonalizationServerUrl();
		if(personaliationUrl == null) {
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE, "Personalization server URL null");
		}
		// This debug URL selects local provisioning from the bundled asset instead of contacting a
		// personalization server.
		if(personaliationUrl.equals("debug://localpersonalization")) {
			performLocalPersonalization();
		} else {
			super.performPersonalization();
		}
	}

	@Override
	public boolean isSupported(){
		return DrmAgent.isSupported(DrmAgent.EDrmType.DRM_TYPE_PLAYREADY, context);
	}

	/**
	 * These setters, and setSecurityLevel below, have empty bodies, so this agent ignores the
	 * values passed in.
	 */
	@Override
	public void setLicenseAcquisitionType(VOMediaDrmAgent.EDrmLicenseAcquisitionType type) {
	}

	@Override
	public void setLicenseValidityThreshold(long thresholdMillis) {
	}

	@Override
	public synchronized VOCommonDrmAgent.VODrmChallenge generateInitiatorChallenge(String initiatorXmlFile) throws VOException {
		checkEnvironment();
		// Native code returns a status paired with a handle. A null pair counts as a general
		// failure, and the handle is wrapped only after SUCCESS; NativeChallenge also rejects a
		// zero handle.
		Map.Entry<VOStatusCode, Integer> entry = JniDrmManager.GenerateChallengeFromInitiator(this.drmType, initiatorXmlFile);
		if(entry == null){
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		}
		if(entry.getKey() != VOStatusCode.SUCCESS) {
			DrmHelperUtils.throwVOException(entry.getKey());
		}
		return new NativeChallenge(entry.getValue().intValue());
	}

	@Override
	public synchronized void setPersonalizationCustomData(String customData) {
		// The custom data is stored through DrmAgent as personalization public data.
		super.setPersonalizationPublicData(customData);
	}

	@Override
	public void setSecurityLevel(int securityLevel) {
	}

	// The settings VODownloader hands to the download engine (DRM agent V1).

	public String getServerUrl() {
		// These three getters map downloader settings onto the license acquisition configuration:
		// the URL, the custom data as the key, and the URL parameters as the setting.
		return getLicenseAcquisitionURL();
	}

	public String getAgentKey() {
		return getLicenseAcquisitionCustomData();
	}

	public String getAgentSetting() {
		return getLicenseAcquisitionURLParameters();
	}

	/** The DRM store directory (where the provisioning data is kept). */
	public String getLocalPath() {
		return PlatformUtils.getDrmDirPath();
	}
}
