/*
 * Process-wide singleton that holds a company name, boot address, client key and client secret,
 * and passes them to native code to create a client. Reading the version, releasing the client and
 * setting offline mode also call native methods. The key and secret are static and are overwritten
 * on every getInstanceWithKeys call, while the other fields belong to the single instance.
 */
package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

public class VerimatrixAgent implements VOVerimatrixAgent {

	private static VerimatrixAgent instance = null;

	private String companyName = null;
	private String bootAddress = null;
	private boolean offlineMode = false;

	private static String clientKey = null;
	private static String clientSecret = null;

	private native void JarSoAlignedMDRDNkRFMjMxMzE1NEQ4RUJDMEI1MEU5NzVFNjlBODk081303(String companyName, String bootAddress, String clientKey, String clientSecret);

	private final native String EOTA0NDhGNEU5MzczMzkQ0E2NEZCQkVFMkMxNDNDMzh();

	private native void Q0E2NEZCQkVFMkMxNDNDMzhEOTA0NDhGNEU5MzczMzk();

	private native void EOTA0NDhGNEU5MzczMzkQ0E2NEZCQkVFMkMxNDNDMzi(boolean isOffLine);

	private VerimatrixAgent(Context context) {
	}

	private VerimatrixAgent(VOPlayer player) {
	}

	/**
	 * Both factories are synchronized on the class, so only one instance is ever built. Both
	 * constructors have empty bodies, so the Context or VOPlayer argument is not kept.
	 */
	public synchronized static VerimatrixAgent getInstance(Context context){
		if(instance == null) {
			instance = new VerimatrixAgent(context);
		}
		return instance;
	}

	public synchronized static VerimatrixAgent getInstanceWithKeys(VOPlayer player, String clientKey, String clientSecret){
		if(instance == null) {
			instance = new VerimatrixAgent(player);
		}
		VerimatrixAgent.clientKey = clientKey;
		VerimatrixAgent.clientSecret = clientSecret;
		return instance;
	}

	public String getBootAddress() {
		return bootAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	@Override
	public synchronized void createClient() throws VOException {
		// All four values must be non-null, so setCompanyName, setBootAddress and
		// getInstanceWithKeys must have run first. Otherwise ERROR_BAD_ARGUMENTS is thrown.
		if(companyName != null && bootAddress != null && clientKey != null && clientSecret != null) {
			JarSoAlignedMDRDNkRFMjMxMzE1NEQ4RUJDMEI1MEU5NzVFNjlBODk081303(companyName, bootAddress, clientKey, clientSecret);
		} else {
			throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
		}
	}

	@Override
	public String getVersion() throws VOException {
		return EOTA0NDhGNEU5MzczMzkQ0E2NEZCQkVFMkMxNDNDMzh();
	}

	@Override
	public synchronized void releaseClient() {
		Q0E2NEZCQkVFMkMxNDNDMzhEOTA0NDhGNEU5MzczMzk();
	}

	@Override
	public void setBootAddress(String bootAddress) {
		this.bootAddress = bootAddress;
	}

	@Override
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	@Override
	public void setOfflineMode(boolean isOffline){
		// The flag is stored on the instance and also pushed to native code straight away;
		// createClient does not send it again.
		offlineMode = isOffline;
		EOTA0NDhGNEU5MzczMzkQ0E2NEZCQkVFMkMxNDNDMzi(offlineMode);
	}

}
