package com.telvanex.drm;

import com.telvanex.exceptions.VOException;

/**
 * Verimatrix agent interface.
 * You MUST call {@link #createClient()} before doing any other call.
 * And you MUST call {@link #releaseClient()} when finished.
 */
public interface VOVerimatrixAgent {
	/** Enable or disable the offline mode of the client. */
	public void setOfflineMode(boolean offlineMode); 
  
	/** Set the boot address of the DRM server. */
	public void setBootAddress(String bootAddress);
	
	/** Set the company name. */
	public void setCompanyName(String tenantName);


	/**
	 * Get the version of the SDK.
	 * @return The version of the SDK. 
	 * @throws VOException Throw an exception if the SDK is not running.
	 */
	public String getVersion() throws VOException;

	/** Create the client.
	 * @throws VOException Throw an exception if the SDK is not running.
	 */
	public void createClient() throws VOException;
	
	/** Pair of {@link #createClient()}. */
	public void releaseClient();

};
